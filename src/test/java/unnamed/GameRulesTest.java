/*
 * Tests the game rules on a GameModel driven directly by a Frame: spawning, falling, wall stops
 * and kicks, line clears, dropped tiles, detonators and saving. Game over and level completion go
 * through the full Phone start instead. RULES sets an 8 by 10 grid with spawn at column 4, row 1,
 * and two detonators. Each test tick advances the frame and then calls model.attachGame.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class GameRulesTest
{
    // an 8x10 grid; at startY=100000 a piece falls a row only every 2000 ticks
    private static final String RULES = "startY=100000\nstartDetonators=2\ngridWidth=8\ngridHeight=10\nspawnX=4\nspawnY=1\n";

    private Frame frame;

    private GameModel model;

    private Piece piece;

    @Before
    public void setUp()
    {
        Phone.reset();
        frame = new Frame();
        model = newModel( RULES );
    }

    /** A model as resetLevel prepares it, in play: the first tick spawns a piece. */
    private GameModel newModel( final String aRules )
    {
        final GameModel m = new GameModel( new Config( new ConfigFile( aRules ) ), frame );
        for ( int i = 0; i < m.blocks.size; i++ ) ( (SaveableState) m.blocks.get( i ) ).onEnter();
        m.resetBoard();
        m.state = 2;
        // model is assigned first because tick reads that field.
        model = m;
        // piece is captured before the spawning tick; the tests rely on the model reusing this
        // Piece object.
        piece = m.controller.currentPiece;
        tick( 1 );
        return m;
    }

    private void tick( final int aTicks )
    {
        for ( int i = 0; i < aTicks; i++ )
        {
            frame.tick();
            model.attachGame( frame );
        }
    }

    private void key( final int aKey )
    {
        frame.keyPressed( aKey );
        frame.keyReleased( aKey );
        // The key is pressed and released before the ticks, giving the model two ticks to act on
        // it.
        tick( 2 );
    }

    /** Moves the piece down until it locks and the next one spawns. */
    private void downUntilLocked()
    {
        final int spawned = model.controller.moveCount;
        // moveCount changes when the next piece spawns; at most 20 presses, enough for a 10-row
        // grid.
        for ( int i = 0; i < 20 && model.controller.moveCount == spawned; i++ ) key( Phone.DOWN );
    }

    private void fillRow( final int aRow, final int aGap )
    {
        // Row-major index for the 8-wide grid; the gap column stays empty for a piece to fill.
        for ( int x = 0; x < 8; x++ ) if ( x != aGap ) model.grid.cells[ x + aRow * 8 ] = Tetromino.SHAPE_ID_A;
    }

    @Test
    public void pieceSpawnsAtTheSpawnPoint()
    {
        assertEquals( 1, model.controller.phase );
        assertTrue( piece.hasShape() );
        assertEquals( 4, piece.position.x );
        assertEquals( 1, piece.position.y );
    }

    @Test
    public void pieceFallsARowAtTheLevelSpeed()
    {
        newModel( "gridWidth=8\ngridHeight=10\nspawnX=4\nspawnY=1\n" );
        // Without RULES the default of 1000 ms per row applies. A second of ticks after the spawn
        // tick leaves the piece on row 1, and one more tick reaches row 2.
        tick( Frame.ticksPerSecond );
        assertEquals( 1, piece.position.y );
        tick( 1 );
        assertEquals( 2, piece.position.y );
    }

    @Test
    public void movesStopAtTheWalls()
    {
        // Eight presses exceed any distance in an 8-wide grid, so the piece must stop at each
        // wall.
        for ( int i = 0; i < 8; i++ ) key( Phone.LEFT );
        assertEquals( 0, piece.getX() );
        for ( int i = 0; i < 8; i++ ) key( Phone.RIGHT );
        assertEquals( 8, piece.getX() + piece.getWidth() );
    }

    @Test
    public void turnKicksOffTheWalls()
    {
        piece.set( Tetromino.SHAPE_H, 1, 0, 4 );
        // Turning at the left wall ends at rotation 0, flush with column 0, which shows the kick.
        key( Phone.UP );
        assertEquals( 0, piece.rotation );
        assertEquals( 0, piece.getX() );

        piece.set( Tetromino.SHAPE_H, 1, 7, 4 );
        key( Phone.UP );
        assertEquals( 0, piece.rotation );
        assertEquals( 8, piece.getX() + piece.getWidth() );

        newModel( RULES + "wallKickEnabled=false\n" );
        piece.set( Tetromino.SHAPE_H, 1, 7, 4 );
        key( Phone.UP );
        // With kicks off, the turn at the right wall is refused and rotation stays 1.
        assertEquals( 1, piece.rotation );
    }

    @Test
    public void fullLineIsClearedAndScores()
    {
        fillRow( 9, 0 );
        // Cell (5, 8) sits just above the row to be cleared.
        model.grid.cells[ 5 + 8 * 8 ] = Tetromino.SHAPE_ID_B;
        piece.set( Tetromino.SHAPE_H, 1, 0, 4 );
        model.placedSound = "placed";
        model.lineSound = "line";
        downUntilLocked();
        assertEquals( "placed", model.queuedSounds.get( 0 ) );
        assertEquals( "line", model.queuedSounds.get( 1 ) );
        // 100 is the default lineScore, and the dropper count goes down by one to 9.
        assertEquals( 100, model.scoreboard.score );
        assertEquals( 9, model.dropper.count );
        // After the clear, row 8 becomes row 9. The B cell and the piece's cell above the gap land
        // there, while column 1 of the new row 9 is empty.
        assertEquals( Tetromino.SHAPE_ID_B, model.grid.cells[ 5 + 9 * 8 ] );
        assertEquals( Tetromino.SHAPE_ID_H, model.grid.cells[ 9 * 8 ] );
        assertEquals( Tetromino.SHAPE_ID_J, model.grid.cells[ 1 + 9 * 8 ] );
    }

    @Test
    public void droppedTileLandsAndLocks()
    {
        piece.set( Tetromino.SHAPE_H, 0, 4, 1 );
        key( Phone.FIRE );
        // Fire turns the piece into a falling tile effect, so the piece loses its shape while the
        // tile falls in phase 2.
        assertFalse( piece.hasShape() );
        assertEquals( 1, model.droppedTileType.countActive() );
        for ( int i = 0; i < 50 && model.droppedTileType.countActive() > 0; i++ )
        {
            assertEquals( 2, model.controller.phase );
            tick( 1 );
        }
        for ( int x = 2; x < 6; x++ ) assertEquals( Tetromino.SHAPE_ID_H, model.grid.cells[ x + 9 * 8 ] );
        tick( 1 );
        // One tick after the tile lands, play returns to phase 1.
        assertEquals( 1, model.controller.phase );
    }

    @Test
    public void detonatorsWaitTheirDelayAndRunOut()
    {
        key( Phone.HASH );
        assertEquals( 1, model.controller.detonators );
        assertTrue( model.detonatingBlockType.countActive() > 0 );
        tick( 1 );
        // A second detonation within lockDelay is refused: both the count and the piece stay.
        key( Phone.HASH );
        assertEquals( 1, model.controller.detonators );
        assertTrue( piece.hasShape() );

        tick( Frame.ticksPerSecond );
        key( Phone.HASH );
        assertEquals( 0, model.controller.detonators );
        tick( Frame.ticksPerSecond );
        key( Phone.HASH );
        assertTrue( piece.hasShape() );
        assertEquals( 0, model.controller.detonators );
    }

    @Test
    public void blockedSpawnEndsTheGame() throws Exception
    {
        final Frame game = Phone.start();
        final GameModel m = Phone.toGame( game, Phone.toMainMenu( game ) );
        for ( int i = 0; i < m.grid.cells.length; i++ ) m.grid.cells[ i ] = Tetromino.SHAPE_ID_A;
        m.controller.currentPiece.reset();
        m.controller.phase = 2;
        game.tick();
        // A spawn onto a full grid sets phase 3 and game state 4.
        assertEquals( 3, m.controller.phase );
        assertEquals( 4, m.state );
    }

    @Test
    public void completedLevelGoesOnFasterWithOneMoreDetonator() throws Exception
    {
        final Frame game = Phone.start();
        final GameModel m = Phone.toGame( game, Phone.toMainMenu( game ) );
        final int speed = m.dropper.speed;
        final int detonators = m.controller.detonators;
        // A zero dropper count completes the level on the next tick.
        m.dropper.count = 0;
        game.tick();
        assertEquals( 5, m.state );
        Phone.key( game, Phone.FIRE );
        assertEquals( 0, m.state );
        assertEquals( 2, m.dropper.level );
        assertEquals( 10, m.dropper.count );
        assertTrue( m.dropper.speed < speed );
        // Fire starts level 2 with a count of 10, a smaller speed value and one more detonator.
        assertEquals( detonators + 1, m.controller.detonators );
    }

    @Test
    public void savedGameLoadsBack() throws Exception
    {
        key( Phone.LEFT );
        model.scoreboard.score = 300;
        fillRow( 9, 3 );
        model.save();

        final RecordStore store = RecordStore.openRecordStore( "gamemodel", false );
        // The record starts with the UTF header BLOCKSHOCK.
        assertEquals( "BLOCKSHOCK", new DataInputStream( new ByteArrayInputStream( store.getRecord( 1 ) ) ).readUTF() );
        store.closeRecordStore();

        final GameModel loaded = new GameModel( new Config( new ConfigFile( RULES ) ), frame );
        loaded.load();
        assertEquals( 2, loaded.state );
        assertEquals( 300, loaded.scoreboard.score );
        assertArrayEquals( model.grid.cells, loaded.grid.cells );
        assertSame( piece.shape, loaded.controller.currentPiece.shape );
        assertEquals( piece.position.x, loaded.controller.currentPiece.position.x );
        assertEquals( 1, loaded.controller.phase );
        assertEquals( 1, loaded.dropper.level );
        assertSame( model.dropper.current.shape, loaded.dropper.current.shape );
    }
}
