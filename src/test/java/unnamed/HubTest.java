/*
 * Drives the game on the headless phone from Phone and checks what the GameController and its
 * GameModel hold afterwards. Each test empties the record stores, starts the engine and walks to
 * the main menu. It then presses keys and ticks the frame by hand. Several tests write to model
 * fields such as the score, state or grid cells before pressing a key, so they depend on
 * getGameState returning the model the game scene plays. The cases cover restarting, undo and
 * redo, pausing, a game saved on leaving and loaded at the next start, typed key sequences, and
 * the clock that raises rows.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;

public class HubTest
{
    private Frame frame;

    private GameController hub;

    @Before
    public void setUp() throws Exception
    {
        // Reset runs before start so that saved game, options or controls from an earlier test
        // cannot change what this one loads.
        Phone.reset();
        frame = Phone.start();
        hub = Phone.toMainMenu( frame );
    }

    @Test
    public void gameOverAndFireStartsANewGame() throws Exception
    {
        final GameModel model = Phone.toGame( frame, hub );
        model.scoreboard.score = 500;
        // Puts the model in state 4 by hand; after FIRE the state and the score set above must
        // both read 0, so the key started a fresh game.
        model.state = 4;
        Phone.key( frame, Phone.FIRE );
        assertSame( hub.getGameStateHandle(), Phone.top( frame ) );
        assertEquals( 0, model.state );
        assertEquals( 0, model.scoreboard.score );
    }

    @Test
    public void startGameAgainKeepsTheScore() throws Exception
    {
        final GameModel model = Phone.toGame( frame, hub );
        model.scoreboard.score = 500;
        // Cell 0 is marked with one shape before leaving; after starting again it holds
        // SHAPE_ID_J, so the grid is rebuilt while the score of 500 is kept.
        model.grid.cells[ 0 ] = Tetromino.SHAPE_ID_A;
        Phone.key( frame, Phone.SOFT_RIGHT );
        assertTrue( Phone.top( frame ) instanceof MainMenu );
        Phone.key( frame, Phone.FIRE );
        Phone.tickUntilTop( frame, GameScene.class );
        assertEquals( 0, model.state );
        assertEquals( 500, model.scoreboard.score );
        assertEquals( Tetromino.SHAPE_ID_J, model.grid.cells[ 0 ] );
    }

    @Test
    public void undoAndRedoStepThroughThePlacedPieces() throws Exception
    {
        final GameModel model = Phone.toGame( frame, hub );
        // Pressing DOWN up to 60 times until moveCount reaches 2, then one more tick, leaves the
        // grid with the placed pieces in it.
        for ( int i = 0; i < 60 && model.controller.moveCount < 2; i++ ) Phone.key( frame, Phone.DOWN );
        frame.tick();
        // The copy is taken before undo, so after redo the grid can be compared against this exact
        // state.
        final byte[] placed = (byte[]) model.grid.cells.clone();
        hub.undoMove();
        assertEquals( 1, model.controller.moveCount );
        assertFalse( java.util.Arrays.equals( placed, model.grid.cells ) );
        hub.redoMove();
        assertEquals( 2, model.controller.moveCount );
        assertArrayEquals( placed, model.grid.cells );
    }

    @Test
    public void leftSoftKeyPausesAndAnyKeyGoesOn() throws Exception
    {
        final GameModel model = Phone.toGame( frame, hub );
        Phone.key( frame, Phone.SOFT_LEFT );
        assertTrue( frame.paused );
        final int y = model.controller.currentPiece.position.y;
        // Three seconds of ticks while paused; an unchanged y shows the piece did not fall.
        for ( int i = 0; i < 3 * Frame.ticksPerSecond; i++ ) frame.tick();
        assertEquals( y, model.controller.currentPiece.position.y );

        final int x = model.controller.currentPiece.position.x;
        // The key that ends the pause is used up by it: the piece does not move left.
        Phone.key( frame, Phone.LEFT );
        assertFalse( frame.paused );
        assertEquals( x, model.controller.currentPiece.position.x );
    }

    @Test
    public void gameLeftWithTheRightSoftKeyGoesOnAtTheNextStart() throws Exception
    {
        final GameModel model = Phone.toGame( frame, hub );
        Phone.key( frame, Phone.LEFT );
        model.scoreboard.score = 700;
        Phone.key( frame, Phone.SOFT_RIGHT );
        assertTrue( Phone.top( frame ) instanceof MainMenu );

        // A second start without reset keeps the stores written when SOFT_RIGHT left the game, so
        // FIRE on the start menu goes straight into the loaded game.
        final Frame next = Phone.start();
        final GameController nextHub = Phone.toStartMenu( next );
        Phone.key( next, Phone.FIRE );
        assertSame( nextHub.getGameStateHandle(), Phone.top( next ) );
        final GameModel loaded = nextHub.getGameState();
        assertEquals( 2, loaded.state );
        assertEquals( 700, loaded.scoreboard.score );
        assertEquals( model.controller.currentPiece.position.x, loaded.controller.currentPiece.position.x );
    }

    /** Types the keys and counts the grids printed meanwhile (the last row of a grid starts with "19 "). */
    private int gridsPrinted( final int[] aKeys )
    {
        // The real stream is kept so that the finally block can restore it; otherwise later output
        // would go into this buffer.
        final PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut( new PrintStream( printed ) );
        try
        {
            Phone.keys( frame, aKeys );
            // Ten more ticks give the typed command time to run and print.
            for ( int i = 0; i < 10; i++ ) frame.tick();
        }
        finally
        {
            System.setOut( out );
        }
        // The leading newline lets a grid printed first also match "\n19 "; splitting gives one
        // more piece than there are matches, e.g. two grids give three pieces and a count of 2.
        return ( "\n" + printed ).split( "\n19 " ).length - 1;
    }

    @Test
    public void keySequenceRunsItsCommandOnce() throws Exception
    {
        Phone.toGame( frame, hub );
        assertEquals( 1, gridsPrinted( new int[]{ Phone.HASH, Phone.STAR, '3', '5', '7', '8' } ) );
        // The same keys with an extra '4' print nothing, so only the exact sequence runs its
        // command.
        assertEquals( 0, gridsPrinted( new int[]{ Phone.HASH, Phone.STAR, '3', '4', '5', '7', '8' } ) );
    }

    @Test
    public void pauseSequencePausesTheEngine() throws Exception
    {
        Phone.toGame( frame, hub );
        Phone.keys( frame, new int[]{ Phone.HASH, Phone.STAR, '1', '5', '9' } );
        frame.tick();
        assertTrue( frame.paused );
    }

    /** The rows at the bottom of the grid that the clock raised: each cell one of the I piece. */
    private static int raisedRows( final Grid aGrid )
    {
        for ( int y = aGrid.height - 1; y >= 0; y-- )
        {
            for ( int x = 0; x < aGrid.width; x++ )
            {
                if ( aGrid.cells[ x + y * aGrid.width ] != Tetromino.SHAPE_I.id ) return aGrid.height - 1 - y;
            }
        }
        return aGrid.height;
    }

    @Test
    public void clockRaisesARowEachIntervalUntilItsRowsAreUp() throws Exception
    {
        final GameModel model = Phone.toGame( frame, hub );
        // Types the key sequence this test's name says starts the clock.
        Phone.keys( frame, new int[]{ Phone.HASH, Phone.STAR, '3', '5', '7', '0' } );
        model.clock.line = 2; // the last two of its rows
        // Ticks for up to one interval until the first row appears, so the count below starts from
        // that row.
        for ( int i = 0; i < 2 * Frame.ticksPerSecond && raisedRows( model.grid ) == 0; i++ ) frame.tick();
        assertEquals( 1, raisedRows( model.grid ) );
        // After the first row, 2 * ticksPerSecond - 1 ticks still show one row and the next tick
        // shows two, which pins the interval to exactly 2 * ticksPerSecond ticks.
        for ( int i = 1; i < 2 * Frame.ticksPerSecond; i++ ) frame.tick();
        assertEquals( 1, raisedRows( model.grid ) );
        frame.tick();
        assertEquals( 2, raisedRows( model.grid ) );
        for ( int i = 0; i < 2 * Frame.ticksPerSecond; i++ ) frame.tick();
        assertEquals( 2, raisedRows( model.grid ) );
    }
}
