package unnamed;

import static org.junit.Assert.*;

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
        assertTrue( Phone.top( frame ) instanceof SplashScreen );

        Phone.key( frame, Phone.FIRE );
        frame.tick();
        assertTrue( Phone.top( frame ) instanceof LanguageMenu );
    }

    @Test
    public void splashLeavesByItselfAfterFiveSeconds() throws Exception
    {
        final SkinLoader skin = Phone.hub( frame ).getSettings().gameContext;
        for ( int i = 0; i < 2000 && !skin.isReady(); i++ ) Thread.sleep( 1 );
        for ( int i = 0; i < 4 * Frame.ticksPerSecond; i++ ) frame.tick();
        assertTrue( Phone.top( frame ) instanceof SplashScreen );
        for ( int i = 0; i < Frame.ticksPerSecond; i++ ) frame.tick();
        assertFalse( Phone.top( frame ) instanceof SplashScreen );
    }

    @Test
    public void aKeyHeldToSkipTheSplashChoosesNoLanguage() throws Exception
    {
        Phone.toSplashDone( frame );
        frame.keyPressed( Phone.FIRE );
        for ( int i = 0; i < 4; i++ ) frame.tick();
        frame.keyReleased( Phone.FIRE );
        frame.tick();
        assertTrue( Phone.top( frame ) instanceof LanguageMenu );
    }
}
