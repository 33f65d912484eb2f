package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class SoundTest
{
    private Frame frame;

    private GameModel model;

    @Before
    public void setUp() throws Exception
    {
        Phone.reset();
        frame = Phone.start();
        model = Phone.toGame( frame, Phone.toMainMenu( frame ) );
        // the clip played last has ended (without a player for AMR no STOPPED event ever comes)
        frame.assets.currentAmr = null;
    }

    private void moveDownUntilLocked()
    {
        final int spawned = model.controller.moveCount;
        for ( int i = 0; i < 40 && model.controller.moveCount == spawned; i++ ) Phone.key( frame, Phone.DOWN );
    }

    @Test
    public void lockedPieceIsHeard()
    {
        moveDownUntilLocked();
        assertEquals( "placed", frame.assets.currentAmr );
        assertEquals( 0, model.pendingRemovals.size );
    }

    @Test
    public void disabledSoundPlaysNothing()
    {
        frame.assets.amrDisabled = true;
        moveDownUntilLocked();
        assertNull( frame.assets.currentAmr );
        assertEquals( 0, model.pendingRemovals.size );
    }

    @Test
    public void gameFoundAgainAtStartUpIsHeard() throws Exception
    {
        Phone.key( frame, Phone.SOFT_RIGHT ); // the game in play is saved
        frame = Phone.start();
        final GameController hub = Phone.toStartMenu( frame );
        Phone.key( frame, Phone.FIRE );
        model = hub.getGameState();
        frame.assets.currentAmr = null;
        moveDownUntilLocked();
        assertEquals( "placed", frame.assets.currentAmr );
    }
}
