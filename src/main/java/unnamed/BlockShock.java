/*
 * Entry point: the first startApp builds the frame, pushes the game controller screen and shows
 * the frame, and every startApp starts the frame's tick thread again; pause and destroy stop that
 * thread.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public final class BlockShock extends MIDlet
{
    protected final void startApp()
    {
        // startApp can run again after pauseApp, so the frame and its screens are built only once.
        if ( frame == null )
        {
            frame = new Frame();
            frame.midlet = this;
            frame.pushScreen( new GameController() );
            javax.microedition.lcdui.Display.getDisplay( this ).setCurrent( frame );
        }
        frame.start();
    }

    protected final void pauseApp()
    {
        frame.stop();
    }

    protected final void destroyApp( final boolean aUnconditional )
    {
        frame.stop();
    }

    private Frame frame;
}
