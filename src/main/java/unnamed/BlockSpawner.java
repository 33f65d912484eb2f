/*
 * Spawns the pieces and garbage rows for each level of play. advanceLevel raises the level,
 * derives the fall speed from the owner's config, and reseeds the generator with the level number,
 * so each level deals the same piece sequence. pickNext moves the current piece into previous and
 * draws a new one. On leaving a level, onExit adds rows to the pending count, and onTick later
 * inserts them one at a time on a fixed interval. save and load write and read the same fields in
 * the same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class BlockSpawner extends SaveableState
{
    public int level;

    public int count;

    public int speed;

    public final Piece current = new Piece();

    public final Piece previous = new Piece();

    public BlockSpawner( final Grid aGrid )
    {
        grid = aGrid;
    }

    /**
     * Rotation is drawn from 0 to 2, since nextInt(3) excludes 3.
     */
    public void pickNext()
    {
        previous.shape = current.shape;
        previous.rotation = current.rotation;
        int maxShapeIndex = ShapeIo.SHAPES.length;
        current.shape = ShapeIo.SHAPES[ random.nextInt( maxShapeIndex ) ];
        current.rotation = random.nextInt( 3 );
    }

    public void advanceLevel()
    {
        level++;
        int previousLevel = level - 1;
        Config config = owner.config;
        int startY = config.startY;
        int stepY = config.stepY;
        // Speed drops by stepY per level after the first: with startY 1000, stepY 50 and level 3,
        // delay is 900 and speed is (900 << 12) / 1000 = 3686.
        int diff = previousLevel * stepY;
        int delay = startY - diff;
        speed = ( delay << 12 ) / 1000;
        count = 10;
        random.setSeed( level );
        // Only the first level after onEnter has a null shape, so later levels keep the piece
        // already in play.
        if ( current.shape == null )
        {
            pickNext();
        }
    }

    public void addRow()
    {
        grid.shiftRows();
        int width = grid.width;
        int height = grid.height;
        // Start index of the bottom row in the row-major cells, for example 190 when width is 10
        // and height is 20.
        int row = ( height - 1 ) * width;
        for ( int x = 0; x < width; x++ )
        {
            grid.cells[ x + row ] = Tetromino.SHAPE_I.id;
        }
    }

    public void onEnter()
    {
        super.onEnter();
        level = 0;
        current.shape = null;
        previous.shape = null;
        speed = 0;
        count = 0;
        // Brings level to 1, where diff is 0 and delay equals startY; pending and ticks are left
        // as they were.
        advanceLevel();
    }

    public void onExit()
    {
        super.onExit();
        int height = grid.height;
        int maxRows = height / 3;
        int level = this.level;
        int maxLevels = ( level - 1 ) / 2;
        // Capped at a third of the grid height: height 20 and level 7 give min(6, 3) = 3 rows, and
        // level 1 or 2 gives none.
        int newPending = Math.min( maxRows, maxLevels );
        pending += newPending;
    }

    public void onTick( Frame aGame )
    {
        super.onTick( aGame );
        int interval = Frame.ticksPerSecond / 3;
        // The counter climbs to interval and the next call resets it, so a row goes in once per
        // interval + 1 ticks.
        if ( ticks < interval )
        {
            ticks++;
            return;
        }
        ticks = 0;
        if ( pending > 0 )
        {
            pending--;
            addRow();
        }
    }

    public void save( DataOutputStream aOutputStream ) throws IOException
    {
        aOutputStream.writeInt( level );
        aOutputStream.writeInt( count );
        aOutputStream.writeInt( speed );
        aOutputStream.writeInt( pending );
        aOutputStream.writeInt( ticks );
        aOutputStream.writeLong( random.getSeed() );
        current.save( aOutputStream );
        previous.save( aOutputStream );
    }

    /**
     * Must read in exactly the order save writes.
     */
    public void load( DataInputStream aInputStream ) throws IOException
    {
        level = aInputStream.readInt();
        count = aInputStream.readInt();
        speed = aInputStream.readInt();
        pending = aInputStream.readInt();
        ticks = aInputStream.readInt();
        random.setSeed( aInputStream.readLong() );
        current.load( aInputStream );
        previous.load( aInputStream );
    }

    // Pending row spawn count
    private int pending;
    /**
     * Ticks counted since the last row insertion, from 0 up to the interval.
     */
    private int ticks;
    private final Grid grid;
    // Reseeded with the level number on every new level
    private final RandomSource random = new RandomSource( 0L );
}
