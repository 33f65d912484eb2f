/*
 * The canvas and the game loop. A thread ticks at ticksPerSecond: each tick reads keys, runs every
 * tick listener, updates the top screen of a stack, then repaints and sleeps for the rest of the
 * tick. Ticking and painting both lock the frame, so the top screen is never updated and drawn at
 * the same time, while key events lock only keyInput. Removing the top screen re-enters the one
 * below it. Tick and frame counts are published once a second for the optional stats line.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class Frame extends Canvas implements Runnable
{
    /**
     * Movement code divides per-second amounts by this, so the default 20 gives a 50 ms tick.
     */
    public static int ticksPerSecond = 20;

    public static boolean showEngineStats;

    public final KeyInput keyInput = new KeyInput();

    public final ResourceLoader loader = new ResourceLoader( Frame.class );

    public final SoundPlayer assets;

    public boolean paused;

    public MIDlet midlet;

    public Frame()
    {
        setFullScreenMode( true );
        display = new Display( this );
        assets = new SoundPlayer( this );
        keyInput.createView( this );
        // The soft key codes come from the view built just above, so createView must run first.
        keyInput.keySoftLeft = keyInput.view.leftSoftKeyCode;
        keyInput.keySoftRight = keyInput.view.rightSoftKeyCode;
    }

    public static final void log( final String aMessage, final Throwable aThrowable )
    {
        System.out.println( aMessage );
        if ( aThrowable != null ) aThrowable.printStackTrace();
    }

    public final void pushScreen( final Scene aScreen )
    {
        screens.add( aScreen );
        aScreen.enter( this, display );
    }

    public final void popScreen()
    {
        if ( screens.size > 0 ) removeScreen( (Scene) screens.items[ screens.size - 1 ] );
    }

    public final void removeScreen( final Scene aScreen )
    {
        // Searches from the top down and removes only the first match.
        for ( int idx = screens.size - 1; idx >= 0; idx-- )
        {
            if ( screens.items[ idx ] != aScreen ) continue;
            final boolean wasTop = idx == screens.size - 1;
            screens.removeAt( idx );
            aScreen.onLeave( this );
            // Only removing the top screen re-enters the new top; removing a covered screen leaves
            // the current top alone.
            if ( wasTop && screens.size > 0 ) ( (Scene) screens.items[ screens.size - 1 ] ).enter( this, display );
            return;
        }
    }

    public final void addListener( final TickListener aListener )
    {
        listeners.add( aListener );
    }

    // stops updating the screens until the next key press
    public final void pause()
    {
        paused = true;
    }

    public final void start()
    {
        // A second start while a thread is running does nothing.
        if ( thread != null ) return;
        thread = new Thread( this );
        thread.start();
    }

    public final void stop()
    {
        // run compares thread with the thread it started on, so clearing it ends the loop after
        // its current tick.
        thread = null;
    }

    public final void exit()
    {
        stop();
        if ( midlet != null ) midlet.notifyDestroyed();
    }

    final void tick()
    {
        synchronized ( keyInput )
        {
            keyInput.update();
        }
        if ( paused )
        {
            // While paused, ticks do nothing until a key is pending; then keys 0 to 10 are
            // consumed before the tick goes on.
            if ( !keyInput.hasPending() ) return;
            paused = false;
            for ( int key = 0; key < 11; key++ ) keyInput.consumeKey( key );
        }
        for ( int idx = 0; idx < listeners.size; idx++ ) ( (TickListener) listeners.items[ idx ] ).onTick( this );
        // Only the top screen is updated.
        if ( screens.size > 0 ) ( (Scene) screens.items[ screens.size - 1 ] ).update( this );
        ticks++;
    }

    // From Runnable

    public final void run()
    {
        // Each loop keeps its own thread, so after stop and start the old loop exits while the new
        // one runs.
        final Thread myThread = thread;
        long second = System.currentTimeMillis();
        while ( thread == myThread )
        {
            final long start = System.currentTimeMillis();
            try
            {
                synchronized ( this )
                {
                    tick();
                }
            }
            catch ( final Throwable t )
            {
                // A failing tick is logged, and the loop goes on with the next one.
                log( "tick failed", t );
            }
            repaint();
            // serviceRepaints blocks until paint returns, so drawing finishes before the sleep and
            // the next tick.
            serviceRepaints();

            if ( start - second >= 1000 )
            {
                ticksLastSecond = ticks;
                framesLastSecond = frames;
                ticks = frames = 0;
                second = start;
            }
            // Sleeps for what is left of the tick: at 20 ticks per second, a 30 ms tick leaves 20
            // ms; an overrun still sleeps 1 ms.
            final long rest = 1000 / ticksPerSecond - ( System.currentTimeMillis() - start );
            try
            {
                Thread.sleep( Math.max( 1, rest ) );
            }
            catch ( final InterruptedException e )
            {
                // An interrupt ends the loop.
                return;
            }
        }
    }

    // From Canvas

    protected final void paint( final Graphics aGraphics )
    {
        synchronized ( this )
        {
            display.graphics = aGraphics;
            if ( screens.size > 0 ) ( (Scene) screens.items[ screens.size - 1 ] ).draw( display );
        }
        // The clip is reset so the stats line can be drawn whatever clip the screen left.
        aGraphics.setClip( 0, 0, getWidth(), getHeight() );
        if ( showEngineStats )
        {
            aGraphics.setColor( 0xFFFFFF );
            aGraphics.drawString( framesLastSecond + " FPS " + ticksLastSecond + " TPS", 0, 0, Graphics.TOP | Graphics.LEFT );
        }
        frames++;
    }

    protected final void keyPressed( final int aKeyCode )
    {
        synchronized ( keyInput )
        {
            keyInput.handleKey( aKeyCode, gameAction( aKeyCode ) );
        }
    }

    protected final void keyReleased( final int aKeyCode )
    {
        synchronized ( keyInput )
        {
            keyInput.queueKey( aKeyCode, gameAction( aKeyCode ) );
        }
    }

    // Implementation

    private final int gameAction( final int aKeyCode )
    {
        try
        {
            // getGameAction throws IllegalArgumentException for codes that are not valid keys;
            // those map to 0.
            return getGameAction( aKeyCode );
        }
        catch ( final IllegalArgumentException e )
        {
            return 0;
        }
    }

    private final Display display;

    /**
     * The last item is the top screen, the only one that is updated and drawn.
     */
    final ItemList screens = new ItemList();

    private final ItemList listeners = new ItemList();

    private Thread thread;

    private int ticks;

    private int frames;

    private int ticksLastSecond;

    private int framesLastSecond;
}
