package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Test support: a headless MicroEmulator phone with its record stores in memory, and the steps a player takes.
 */
final class Phone
{
    /**
     * Key codes as keyPressed takes them; HASH and STAR are the ASCII codes of '#' and '*'.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    static final int HASH = 35, STAR = 42;

    private static boolean ready;

    /** Sets up the phone once per JVM and empties the record stores of the game. */
    static synchronized void reset()
    {
        // MicroEmulator is set up only on the first call in a JVM; later calls only empty the
        // stores.
        if ( !ready )
        {
            ready = true;
            final EmulatorContext context = new EmulatorContext()
            {
                final DisplayComponent dc = new NoUiDisplayComponent();
                final InputMethod im = new J2SEInputMethod();
                final DeviceDisplay dd = new J2SEDeviceDisplay( this );
                final FontManager fm = new J2SEFontManager();
                public DisplayComponent getDisplayComponent() { return dc; }
                public InputMethod getDeviceInputMethod() { return im; }
                public DeviceDisplay getDeviceDisplay() { return dd; }
                public FontManager getDeviceFontManager() { return fm; }
                public InputStream getResourceAsStream( final String aName ) { return getClass().getResourceAsStream( aName ); }
                public boolean platformRequest( final String aUrl ) { return false; }
            };
            final ArrayList params = new ArrayList();
            // Record stores kept in memory, so nothing outlasts the JVM.
            params.add( "--rms" );
            params.add( "memory" );
            new Common( context ).initParams( params, new DeviceEntry( "Default device", null,
                    "org/microemu/device/default/device.xml", true, false ), J2SEDevice.class );
        }
        final String[] stores = { "gamemodel", "options", "controls" };
        for ( int i = 0; i < stores.length; i++ )
        {
            // Deleting a store that is not there throws; it is ignored, as an absent store is the
            // aim.
            try
            {
                RecordStore.deleteRecordStore( stores[ i ] );
            }
            catch ( final Exception e )
            {
            }
        }
    }

    static void writeRecord( final String aStore, final byte[] aData ) throws Exception
    {
        final RecordStore store = RecordStore.openRecordStore( aStore, true );
        store.addRecord( aData, 0, aData.length );
        store.closeRecordStore();
    }

    /** Presses and releases the key, then runs the two ticks that take the press and the release. */
    static void key( final Frame aFrame, final int aKey )
    {
        // Both events are queued before any tick; the two ticks take the press and then the
        // release.
        aFrame.keyPressed( aKey );
        aFrame.keyReleased( aKey );
        aFrame.tick();
        aFrame.tick();
    }

    static void keys( final Frame aFrame, final int[] aKeys )
    {
        for ( int i = 0; i < aKeys.length; i++ ) key( aFrame, aKeys[ i ] );
    }

    /** Paints the engine as the phone does and gives the pixels painted. */
    static int[] paint( final Frame aFrame )
    {
        final int w = aFrame.getWidth(), h = aFrame.getHeight();
        final Image image = Image.createImage( w, h );
        aFrame.paint( image.getGraphics() );
        final int[] pixels = new int[ w * h ];
        image.getRGB( pixels, 0, w, 0, 0, w, h );
        return pixels;
    }

    static Scene top( final Frame aFrame )
    {
        // The top screen is the last on the stack, and the hub always the first.
        return (Scene) aFrame.screens.items[ aFrame.screens.size - 1 ];
    }

    /** Ticks until the top screen is of the class, at most 2000 ticks. */
    static Scene tickUntilTop( final Frame aFrame, final Class aClass ) throws InterruptedException
    {
        // The 1 ms sleeps give the background loading time; the top is returned even if the class
        // never came up, so callers assert on it.
        for ( int i = 0; i < 2000 && !aClass.isInstance( top( aFrame ) ); i++ )
        {
            aFrame.tick();
            Thread.sleep( 1 );
        }
        return top( aFrame );
    }

    /** Starts the game as the phone does; once the engine's loop has ticked it is stopped, and the test ticks. */
    static Frame start() throws InterruptedException
    {
        final BlockShock midlet = new BlockShock();
        midlet.startApp();
        final javax.microedition.lcdui.Display display = javax.microedition.lcdui.Display.getDisplay( midlet );
        // Waits about two seconds at most for startApp to show the engine's canvas.
        for ( int i = 0; i < 2000 && display.getCurrent() == null; i++ ) Thread.sleep( 1 );
        final Frame frame = (Frame) display.getCurrent();
        final AtomicReference<Thread> loop = new AtomicReference<Thread>();
        synchronized ( frame )
        {
            frame.addListener( new TickListener()
            {
                public void onTick( final Frame aFrame )
                {
                    // The first tick notes the thread of the engine's loop.
                    loop.compareAndSet( null, Thread.currentThread() );
                }
            } );
        }
        for ( int i = 0; i < 2000 && loop.get() == null; i++ ) Thread.sleep( 1 );
        // pauseApp stops the loop and join waits for its end, so from here on only the test's own
        // calls tick the frame.
        midlet.pauseApp();
        if ( loop.get() == null ) throw new AssertionError( "the engine does not tick" );
        loop.get().join();
        return frame;
    }

    static GameController hub( final Frame aFrame )
    {
        return (GameController) aFrame.screens.items[ 0 ];
    }

    /** Ticks until the splash has run the hub's start (the skin loads in the background). */
    static GameController toSplashDone( final Frame aFrame ) throws InterruptedException
    {
        final GameController hub = hub( aFrame );
        // Control settings appear once the hub's start has run.
        for ( int i = 0; i < 2000 && hub.getControlSettings() == null; i++ )
        {
            aFrame.tick();
            Thread.sleep( 1 );
        }
        if ( hub.getControlSettings() == null ) throw new AssertionError( "the splash does not start the hub" );
        return hub;
    }

    /** The start-up as a player runs it: skip the splash, choose ENGLISH, up to the start menu. */
    static GameController toStartMenu( final Frame aFrame ) throws InterruptedException
    {
        final GameController hub = toSplashDone( aFrame );
        key( aFrame, FIRE );
        tickUntilTop( aFrame, LanguageMenu.class );
        key( aFrame, FIRE );
        tickUntilTop( aFrame, StartMenu.class );
        return hub;
    }

    /** On from the start menu with START, up to the main menu. */
    static GameController toMainMenu( final Frame aFrame ) throws InterruptedException
    {
        final GameController hub = toStartMenu( aFrame );
        key( aFrame, FIRE );
        tickUntilTop( aFrame, MainMenu.class );
        return hub;
    }

    /** From the main menu: START GAME, past the level info, until the first piece is in play. */
    static GameModel toGame( final Frame aFrame, final GameController aHub ) throws InterruptedException
    {
        key( aFrame, FIRE );
        tickUntilTop( aFrame, GameScene.class );
        key( aFrame, FIRE );
        final GameModel model = aHub.getGameState();
        // At most 100 ticks until the controller's phase is 1; the model is returned either way.
        for ( int i = 0; i < 100 && model.controller.phase != 1; i++ ) aFrame.tick();
        return model;
    }
}
