/*
 * Checks the phone's start-up: the splash that appears first, starts the hub and leaves on a key
 * or after five seconds. It also checks how PlatformKeys finds the soft keys and that a
 * WorkerThread stopped and started again leaves one thread. Apart from the last two tests,
 * everything is driven by ticking the stopped engine by hand.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;

public class StartUpTest
{
    private Frame frame;

    @Before
    public void setUp() throws Exception
    {
        Phone.reset();
        frame = Phone.start();
    }

    @Test
    public void splashComesUpAndStartsTheHubThenLeavesOnAKey() throws Exception
    {
        assertTrue( Phone.top( frame ) instanceof SplashScreen );
        Phone.toSplashDone( frame );
        // Starting the hub does not end the splash; only the key below does.
        assertTrue( Phone.top( frame ) instanceof SplashScreen );

        Phone.key( frame, Phone.FIRE );
        // A tick after the press and release lets the language menu come up.
        frame.tick();
        assertTrue( Phone.top( frame ) instanceof LanguageMenu );
    }

    @Test
    public void splashLeavesByItselfAfterFiveSeconds() throws Exception
    {
        final SkinLoader skin = Phone.hub( frame ).getSettings().gameContext;
        // Waits up to about two seconds for the skin to report ready, so the ticks counted below
        // run only after the skin has loaded.
        for ( int i = 0; i < 2000 && !skin.isReady(); i++ ) Thread.sleep( 1 );
        // After four seconds of ticks the splash is still up; one more second makes it leave.
        for ( int i = 0; i < 4 * Frame.ticksPerSecond; i++ ) frame.tick();
        assertTrue( Phone.top( frame ) instanceof SplashScreen );
        for ( int i = 0; i < Frame.ticksPerSecond; i++ ) frame.tick();
        assertFalse( Phone.top( frame ) instanceof SplashScreen );
    }

    @Test
    public void aKeyHeldToSkipTheSplashChoosesNoLanguage() throws Exception
    {
        Phone.toSplashDone( frame );
        // FIRE held for four ticks skips the splash; after the release the language menu is still
        // on top, so the same press did not also pick a language.
        frame.keyPressed( Phone.FIRE );
        for ( int i = 0; i < 4; i++ ) frame.tick();
        frame.keyReleased( Phone.FIRE );
        frame.tick();
        assertTrue( Phone.top( frame ) instanceof LanguageMenu );
    }

    @Test
    public void softKeysAreFoundPastKeyCodesThePhoneRefuses()
    {
        final PlatformKeys keys = new PlatformKeys( new Canvas()
        {
            protected void paint( final Graphics aGraphics )
            {
            }

            public String getKeyName( final int aKeyCode )
            {
                if ( aKeyCode == -30 ) return "SOFT1";
                if ( aKeyCode == -31 ) return "SOFT2";
                // Every negative code except -30 and -31 throws, so PlatformKeys must pass over
                // the codes the canvas refuses to reach the soft keys.
                if ( aKeyCode < 0 ) throw new IllegalArgumentException();
                return "KEY";
            }
        } );
        assertEquals( -30, keys.leftSoftKeyCode );
        assertEquals( -31, keys.rightSoftKeyCode );
    }

    @Test
    public void aWorkerStoppedAndStartedAgainLeavesOneThread() throws Exception
    {
        final WorkerThread worker = new WorkerThread();
        final CountDownLatch running = new CountDownLatch( 1 ), release = new CountDownLatch( 1 );
        final Thread[] first = new Thread[ 1 ];
        // The task records its thread, signals that it runs, then blocks until released, so stop
        // and start both happen while it is still busy.
        worker.schedule( new Task()
        {
            public void execute() throws Exception
            {
                first[ 0 ] = Thread.currentThread();
                running.countDown();
                release.await();
            }

            public Task.Handler getHandler()
            {
                return null;
            }
        } );
        worker.start();
        running.await();
        worker.stop();
        worker.start();
        // Once released, the first thread must end within two seconds.
        release.countDown();
        first[ 0 ].join( 2000 );
        assertFalse( first[ 0 ].isAlive() );
    }
}
