package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class StartUpTest
{
    private Frame frame;

    @Before
    public void setUp()
    {
        Phone.reset();
        frame = new Frame();
    }

    @Test
    public void hubShowsTheSplashFirst()
    {
        frame.pushScreen( new GameController() );
        frame.tick();
        assertTrue( Phone.top( frame ) instanceof SplashScreen );
    }

    @Test
    public void splashStartsTheHubThenLeavesOnAKey() throws Exception
    {
        final GameController hub = Phone.toSplashDone( frame );
        assertNotNull( hub.getSoundManager() );
        assertNotNull( hub.getGameState() );
        assertTrue( Phone.top( frame ) instanceof SplashScreen );

        Phone.key( frame, Phone.FIRE );
        frame.tick();
        assertTrue( Phone.top( frame ) instanceof LanguageMenu );
    }

    @Test
    public void splashLeavesByItselfAfterFiveSeconds() throws Exception
    {
        frame.pushScreen( new GameController() );
        for ( int i = 0; i < 4 * Frame.ticksPerSecond; i++ ) frame.tick();
        assertTrue( Phone.top( frame ) instanceof SplashScreen );
        assertTrue( Phone.tickUntilTop( frame, LanguageMenu.class ) instanceof LanguageMenu );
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
