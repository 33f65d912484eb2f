/*
 * Checks the clip that plays when a piece locks. Each test plays from the main menu, and
 * givePlayer puts a Proxy Player in the frame's map for a clip, which records the clip in started
 * at each start call. The assertions read that list, the frame's current clip and the model's
 * sound queue.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

public class SoundTest
{
    private Frame frame;

    private GameModel model;

    private final List<String> started = new ArrayList<String>();

    @Before
    public void setUp() throws Exception
    {
        Phone.reset();
        frame = Phone.start();
        model = Phone.toGame( frame, Phone.toMainMenu( frame ) );
    }

    /** MicroEmulator makes no AMR player: this one notes its clip at each start. */
    private void givePlayer( final String aClip )
    {
        // The proxy answers hashCode with the clip's hash and methods returning long with 0,
        // because a null returned for a primitive result would throw; every other call returns
        // null.
        frame.assets.amrPlayers.put( aClip, Proxy.newProxyInstance( Player.class.getClassLoader(), new Class[]{ Player.class }, ( proxy, method, args ) ->
        {
            if ( method.getName().equals( "start" ) ) started.add( aClip );
            if ( method.getName().equals( "hashCode" ) ) return aClip.hashCode();
            return method.getReturnType() == long.class ? Long.valueOf( 0 ) : null;
        } ) );
    }

    private void moveDownUntilLocked()
    {
        // A lock raises moveCount, so DOWN is pressed up to 40 times until the count differs from
        // the one at spawn.
        final int spawned = model.controller.moveCount;
        for ( int i = 0; i < 40 && model.controller.moveCount == spawned; i++ ) Phone.key( frame, Phone.DOWN );
    }

    @Test
    public void lockedPieceIsHeard()
    {
        givePlayer( "placed" );
        moveDownUntilLocked();
        assertEquals( "[placed]", started.toString() );
        assertEquals( "placed", frame.assets.currentAmr );
        assertEquals( 0, model.queuedSounds.size );
    }

    @Test
    public void aClipWithoutPlayerLeavesTheNextHeard()
    {
        moveDownUntilLocked();
        // With no player for the clip nothing becomes current, and the next lock, once a player is
        // given, still starts it.
        assertNull( frame.assets.currentAmr );
        givePlayer( "placed" );
        moveDownUntilLocked();
        assertEquals( "[placed]", started.toString() );
    }

    @Test
    public void disabledSoundPlaysNothing()
    {
        // With AMR disabled nothing starts, and the queue is still emptied.
        frame.assets.amrDisabled = true;
        givePlayer( "placed" );
        moveDownUntilLocked();
        assertEquals( "[]", started.toString() );
        assertEquals( 0, model.queuedSounds.size );
    }

    @Test
    public void gameFoundAgainAtStartUpIsHeard() throws Exception
    {
        Phone.key( frame, Phone.SOFT_RIGHT ); // the game in play is saved
        // Starting again without reset keeps the saved game; the field is pointed at the loaded
        // model so that moveDownUntilLocked watches the game in play.
        frame = Phone.start();
        final GameController hub = Phone.toStartMenu( frame );
        Phone.key( frame, Phone.FIRE );
        model = hub.getGameState();
        givePlayer( "placed" );
        moveDownUntilLocked();
        assertEquals( "[placed]", started.toString() );
    }
}
