/*
 * Draws the playing grid, either straight to the screen or through an offscreen image the size of
 * the container when the layout asks for buffering. The buffer is redrawn only when the grid is
 * marked dirty or the running state changes, and is then copied to the container position on each
 * draw. drawGrid paints the container image and, while the game runs, each visible cell through
 * the block renderer.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class OffscreenLayer extends Scene
{

    public OffscreenLayer( final GameContext aResources )
    {
        clipRegion = new Point();
        resources = aResources;
    }

    public void onLeave( Frame aGame )
    {
        GameModel gamemodel = resources.getGameState();
        // Marks the grid dirty so the cached buffer is redrawn on the next draw after the scene is
        // shown again.
        gamemodel.grid.dirty = true;
    }

    public void onEnter( Frame aGame, Display aRenderContext )
    {
        try
        {
            // Any failure is swallowed, leaving containerImage as it was; while it is null, a
            // buffered redraw fills the buffer with black instead.
            containerImage = resources.getSettings().gameContext.loadImage( "container" );
        }
        catch ( Exception exception )
        {
        }
    }

    public void update( Frame aGame )
    {
    }

    public void draw( Display aRenderContext )
    {
        Graphics graphics = aRenderContext.getGraphics();
        ScreenLayout layout = resources.getSettings();
        if ( !layout.bufferedContainer )
        {
            // Turning buffering off drops the image, so it is rebuilt at the current size if
            // buffering is turned back on.
            buffer = null;
        }
        else
        {
            Size size = resources.getSettings().containerSizeInPixels;
            boolean recreate = false;
            if ( buffer == null )
            {
                recreate = true;
            }
            else if ( buffer.getWidth() != size.width || buffer.getHeight() != size.height )
            {
                // The buffer is rebuilt whenever the container size differs from it, for example
                // after a layout change.
                recreate = true;
            }
            if ( recreate )
            {
                buffer = Image.createImage( size.width, size.height );
            }
        }
        if ( layout.bufferedContainer )
        {
            Grid grid = resources.getGameState().grid;
            // drawGrid draws cells only while running, so a change in running state forces a
            // redraw of the cached image.
            if ( bufferReady != resources.isRunning() )
            {
                grid.dirty = true;
                bufferReady = resources.isRunning();
            }
            if ( grid.dirty )
            {
                Graphics offscreenGraphics = buffer.getGraphics();
                if ( containerImage == null )
                {
                    offscreenGraphics.setColor( 0 );
                    offscreenGraphics.fillRect( 0, 0, buffer.getWidth(), buffer.getHeight() );
                }
                Point containerPosition = resources.getSettings().containerPosition;
                // containerPosition is a shared layout Point: it is saved in clipRegion and zeroed
                // so drawGrid paints at the buffer origin, then restored so other drawing sees the
                // real position.
                clipRegion.copyFrom( containerPosition );
                containerPosition.y = 0;
                containerPosition.x = 0;
                drawGrid( offscreenGraphics );
                containerPosition.copyFrom( clipRegion );
            }
            Point containerPosition = layout.containerPosition;
            // Anchor 20 is Graphics.TOP | Graphics.LEFT, placing the buffer's top-left corner at
            // the container position.
            graphics.drawImage( buffer, containerPosition.x, containerPosition.y, 20 );
        }
        else
        {
            drawGrid( graphics );
        }
    }

    private final void drawGrid( final Graphics aGraphics )
    {
        ScreenLayout layout = resources.getSettings();
        Grid grid = resources.getGameState().grid;
        BlockRenderer cellRenderer = resources.getBlockRenderer();
        if ( containerImage != null )
        {
            Point containerPosition = layout.containerPosition;
            aGraphics.drawImage( containerImage, containerPosition.x, containerPosition.y, 20 );
        }
        if ( !resources.isRunning() )
        {
            // When not running, only the container image is drawn.
            return;
        }
        Point containerPosition = layout.containerPosition;
        int block_width = layout.blockSizeInPixels.width;
        int block_height = layout.blockSizeInPixels.height;
        int offset_y = containerPosition.y;
        int row = 0;
        for ( int y = 0; y < grid.height; y++ )
        {
            int offset_x = containerPosition.x;
            for ( int x = 0; x < grid.width; x++ )
            {
                // Cells are stored row-major, and row advances by width per line: in a grid 10
                // wide, cell (3, 2) is index 23 and is drawn at 3 block widths right and 2 block
                // heights down from the container.
                byte kind = grid.cells[ row + x ];
                // Cells of kind 9 or 10 are skipped, leaving the background visible.
                if ( kind != 9 && kind != 10 )
                {
                    cellRenderer.drawCell( aGraphics, offset_x, offset_y, kind );
                }
                offset_x += block_width;
            }

            offset_y += block_height;
            row += grid.width;
        }

    }

    private Image buffer;
    private boolean bufferReady;
    private Image containerImage;
    private final GameContext resources;
    private final Point clipRegion;
}
