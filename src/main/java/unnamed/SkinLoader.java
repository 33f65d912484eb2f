/*
 * Loads skin images, sprite sheets, fonts and sprites by name. A name starting with "/" is itself
 * a resource path. Any other name is looked up in the skin config as a comma-separated entry whose
 * first field is the path and, for sheets, whose next two fields are cell sizes. Images are cached
 * in a locked table shared with a worker thread that preloads the names listed under "preload".
 * pending counts the unfinished preloads, and isReady turns true once each has loaded or failed.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SkinLoader
{
    public SkinLoader( final ResourceLoader aLoader, final ConfigFile aSkin )
    {
        loader = aLoader;
        skin = aSkin;

        final String[] names = aSkin.getStringArray( "preload", "", "," );
        pending = names.length;
        // pending is set before the worker starts, so isReady cannot report true while tasks are
        // still queued.
        for ( int idx = 0; idx < names.length; idx++ ) worker.schedule( new PreloadTask( names[ idx ] ) );
        worker.start();
    }

    public final boolean isReady()
    {
        return pending == 0;
    }

    public final Image loadImage( final String aName ) throws IOException
    {
        synchronized ( images )
        {
            final Image cached = (Image) images.get( aName );
            // A cached image is returned as is; only a miss opens the resource. The finally block
            // closes the stream even when decoding throws.
            if ( cached != null ) return cached;

            final InputStream stream = loader.openResource( entry( aName )[ 0 ] );
            try
            {
                final Image image = Image.createImage( stream );
                images.put( aName, image );
                return image;
            }
            finally
            {
                stream.close();
            }
        }
    }

    public final void releaseImage( final String aName, final boolean aCollectGarbage )
    {
        synchronized ( images )
        {
            images.remove( aName );
        }
        if ( aCollectGarbage ) System.gc();
    }

    public final SpriteSheet loadSpriteSheet( final String aName ) throws IOException
    {
        final String[] entry = entry( aName );
        // A "/" path yields a single field, so it cannot be loaded as a sheet.
        if ( entry.length < 3 ) throw new IOException( "no cell size for " + aName );
        return new SpriteSheet( loadImage( aName ), Integer.parseInt( entry[ 1 ] ), Integer.parseInt( entry[ 2 ] ) );
    }

    public final SpriteSheet loadAnimation( final String aName )
    {
        try
        {
            return loadSpriteSheet( aName );
        }
        catch ( final IOException e )
        {
            // Passes the IOException on unchanged and undeclared; the throw keyword only lets the
            // compiler see that the method ends here.
            throw SkinLoader.<RuntimeException>rethrowUnchecked( e );
        }
    }

    public final BitmapFont loadFont( final String aName )
    {
        return new BitmapFont( loadAnimation( aName ) );
    }

    public final Sprite loadSprite( final String aName )
    {
        final SpriteSheet sheet = loadAnimation( aName );
        try
        {
            // loadImage returns the image already cached by loadAnimation.
            return new Sprite( loadImage( aName ), sheet.cellSize, sheet.rowHeight );
        }
        catch ( final IOException e )
        {
            throw SkinLoader.<RuntimeException>rethrowUnchecked( e );
        }
    }

    // Implementation

    private final String[] entry( final String aName ) throws IOException
    {
        if ( aName.startsWith( "/" ) ) return new String[]{ aName };
        final String[] entry = skin.getStringArray( aName, "", "," );
        if ( entry.length == 0 ) throw new IOException( "no skin entry " + aName );
        return entry;
    }

    // Throws the given exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked( final Throwable aThrown ) throws T
    {
        // The cast to the erased type T is unchecked, so any Throwable, checked ones included,
        // leaves here unchanged.
        throw (T) aThrown;
    }

    private final class PreloadTask implements Task, Task.Handler
    {
        PreloadTask( final String aName )
        {
            name = aName;
        }

        public final void execute() throws IOException
        {
            loadImage( name );
            pending--;
        }

        public final Task.Handler getHandler()
        {
            return this;
        }

        public final void handle( final Throwable aThrowable )
        {
            Frame.log( "skin entry " + name + " failed", aThrowable );
            // Failures also count down, so one bad entry cannot keep isReady false.
            pending--;
        }

        private final String name;
    }

    private final ResourceLoader loader;

    private final ConfigFile skin;

    private final Hashtable images = new Hashtable();

    private final WorkerThread worker = new WorkerThread();

    private volatile int pending;
}
