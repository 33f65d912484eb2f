/*
 * Holds the state of one game: a grid, clock, block spawner, scoreboard, piece controller and
 * eight pools of game objects, each registered as a saveable block. The order in which the
 * constructor registers the blocks is the order in which writeData saves them and readData loads
 * them, after a header string and the state integer, so the two methods and the constructor must
 * stay in step. Sounds are collected in a queue in which queueSound keeps each object only once,
 * newest last.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.intensicode.game.objects.DetonatingBlock;
import net.intensicode.game.objects.DroppedTile;
import net.intensicode.game.objects.ExplodingBlock;
import net.intensicode.game.objects.ExplodingLine;
import net.intensicode.game.objects.Extra;

public final class GameModel extends RecordStorage
{
    /**
     * Saved and loaded as a plain int ahead of all blocks; canRestart compares it with 4.
     */
    public int state = 0;


    public final GoalList goals = new GoalList();

    public final FallingTilePool explodeParticleType;
    public final FallingTilePool detonatingBlockType;
    public final FallingTilePool explodingBlockType;
    public final FallingTilePool explodingLineType;
    public final FallingTilePool smokeParticleType;
    public final FallingTilePool droppedTileType;
    public final FallingTilePool popUpLetterType;
    public final FallingTilePool extraType;
    public final Grid grid;
    public final Scoreboard scoreboard;
    public final BlockSpawner dropper;
    public final PieceController controller;
    public final World levels;

    public final Clock clock;
    public final Config config;
    final Frame game;

    public GameModel( final Config aConfig, final Frame aGame )
    {
        super( "gamemodel" );
        game = aGame;

        // Each addBlock call appends to blocks, so this sequence fixes the layout of the saved
        // stream; inserting or reordering a block changes what readData expects to find.
        addBlock( grid = new Grid( aConfig ) );
        addBlock( clock = new Clock( grid ) );
        addBlock( dropper = new BlockSpawner( grid ) );
        addBlock( scoreboard = new Scoreboard( aConfig ) );
        addBlock( controller = new PieceController( aConfig ) );

        addBlock( explodeParticleType = new FallingTilePool( "net.intensicode.game.objects.ExplodeParticle" ) );
        addBlock( detonatingBlockType = new FallingTilePool( "net.intensicode.game.objects.DetonatingBlock" ) );
        addBlock( explodingBlockType = new FallingTilePool( "net.intensicode.game.objects.ExplodingBlock" ) );
        addBlock( explodingLineType = new FallingTilePool( "net.intensicode.game.objects.ExplodingLine" ) );
        addBlock( smokeParticleType = new FallingTilePool( "net.intensicode.game.objects.SmokeParticle" ) );
        addBlock( popUpLetterType = new FallingTilePool( "net.intensicode.game.objects.PopUpLetter" ) );
        addBlock( droppedTileType = new FallingTilePool( "net.intensicode.game.objects.DroppedTile" ) );
        addBlock( extraType = new FallingTilePool( "net.intensicode.game.objects.Extra" ) );

        // Static back references used by the pooled game objects
        ExplodingBlock.model = this;
        // Being static, these references are shared by all instances, so constructing another
        // GameModel repoints every pooled object of these classes to the newest model.
        DroppedTile.model = this;
        Extra.model = this;
        DetonatingBlock.grid = grid;
        ExplodingLine.grid = grid;

        // config is assigned before this is handed to World, so a World that reads it while being
        // built sees it set.
        config = aConfig;
        levels = new World( this );
    }

    private void addBlock( final SaveableState aBlock )
    {
        blocks.add( aBlock );
        // Gives the block a link back to this model.
        aBlock.owner = this;
    }

    public boolean reachedFirstGoal()
    {
        // Compares against the goal at index 0 of the goal list.
        return scoreboard.score >= goals.goalAt( 0 ).score;
    }

    public boolean reachedLastGoal()
    {
        // Uses the entry at index size - 1, the end of the goal list.
        return scoreboard.score >= goals.goalAt( goals.entries.size - 1 ).score;
    }

    public void startClock()
    {
        clock.active = true;
        clock.line = clock.grid.height;
        // Both countdown and interval get two seconds' worth of ticks; with 20 ticks per second
        // each becomes 40.
        clock.countdown = clock.interval = Frame.ticksPerSecond << 1;
    }

    public boolean canRestart()
    {
        return state == 4 || dropper.level == 0;
    }

    // the first piece spawns when play starts
    public void resetBoard()
    {
        grid.clear();
        controller.phase = 2;
    }

    public void clearBoard()
    {
        scoreboard.score = 0;
    }

    public void redo()
    {
        levels.redo();
    }

    /**
     * Queues the placed sound, see queueSound.
     */
    public void queuePlacedSound()
    {
        // If placedSound is still null, queueSound returns at once and nothing is queued.
        queueSound( placedSound );
    }

    public void readData( final DataInputStream aStream )
    {
        try
        {
            String header = aStream.readUTF();
            if ( header.equals( "BLOCKSHOCK" ) == false )
            {
                // A header mismatch is treated as a read failure and leaves through the same path
                // as any stream error.
                throw new IOException();
            }

            state = aStream.readInt();

            // Blocks are read in registration order, matching writeData, and each block consumes
            // exactly its own part of the stream.
            for ( int idx = 0; idx < blocks.size; idx++ )
            {
                SaveableState block = (SaveableState) blocks.get( idx );
                block.load( aStream );
            }
        }
        catch ( IOException e )
        {
            // The IOException itself escapes to the caller unwrapped, even though readData
            // declares no checked exception.
            throw GameModel.<RuntimeException>rethrowUnchecked( e );
        }
    }

    public void writeData( final DataOutputStream aStream ) throws IOException
    {
        aStream.writeUTF( "BLOCKSHOCK" );

        aStream.writeInt( state );

        for ( int idx = 0; idx < blocks.size; idx++ )
        {
            SaveableState block = (SaveableState) blocks.get( idx );
            block.save( aStream );
        }
    }

    final void attachGame( Frame aGame )
    {
        for ( int idx = 0; idx < blocks.size; idx++ )
        {
            SaveableState block = (SaveableState) blocks.get( idx );
            // Calls onTick on every registered block with the given frame, in registration order.
            block.onTick( aGame );
        }
    }

    public void queueSound( final Object aObject )
    {
        if ( aObject == null )
        {
            return;
        }
        // Each call removes one earlier entry; looping until none is left clears all of them, so
        // the object ends up once, at the end. For a queue [a, b, a], queueSound(a) leaves [b, a].
        while ( removeQueued( aObject ) )
        {
            // Drop every earlier occurrence
        }

        // Append the object once at the end of the list
        queuedSounds.add( aObject );
    }

    /**
     * Package-private and null until set elsewhere.
     */
    Object placedSound;

    /**
     * Removes the first entry identical to o by reference, not by equals, and reports whether one
     * was found.
     */
    private boolean removeQueued( final Object o )
    {
        final ItemList list = queuedSounds;
        for ( int i = 0; i < list.size; i++ )
        {
            if ( list.items[ i ] == o )
            {
                list.removeAt( i );
                return true;
            }
        }

        return false;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException rethrowUnchecked( final Throwable aThrown ) throws T
    {
        // T is inferred as RuntimeException at the call site, and the cast is unchecked after
        // erasure, so the original checked exception is thrown as is; the declared return type
        // lets callers write throw in front of the call.
        throw (T) aThrown;
    }

    public Object lineSound;
    public Object selectedSound;
    public Object detonatedSound;

    // List of all contained game blocks
    final ItemList blocks = new ItemList();
    final ItemList queuedSounds = new ItemList();

}
