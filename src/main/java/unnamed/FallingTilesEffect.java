/*
 * Runs a decorative shower of rotating tile shapes. The constructor builds one WallBuilder per
 * ShapeIo.SHAPES entry and a pool of FallingTile objects. update advances the pool and at a fixed
 * interval activates a tile with a random shape, position, size and alpha. draw walks the pool's
 * tile list and fills each active tile's segments as rotated triangles. The tile's shape index
 * selects both its WallBuilder and its ScreenLayout palette color, and position and angle carry 12
 * fractional bits.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import net.intensicode.effects.FallingTile;

public final class FallingTilesEffect extends Scene
{
    public FallingTilesEffect( final ScreenLayout aScreenLayout )
    {
        layout = aScreenLayout;

        fallingTiles = new FallingTilePool( "net.intensicode.effects.FallingTile" );
        shapes = new WallBuilder[ ShapeIo.SHAPES.length ];
        for ( int idx = 0; idx < shapes.length; idx++ )
            shapes[ idx ] = new WallBuilder( ShapeIo.SHAPES[ idx ] );
    }

    public final void update( final Frame aTimer )
    {
        fallingTiles.onTick( aTimer );

        tickCounter++;
        // A tile is spawned once per quarter second's worth of ticks, and the counter restarts at
        // zero after each spawn.
        if ( tickCounter >= Frame.ticksPerSecond / 4 )
        {
            final FallingTile myTile = ( FallingTile )fallingTiles.obtain();
            final int x = random.nextInt( getScreen().getWidth() );
            // A negative y starts the tile up to a quarter screen height above the top edge.
            final int y = -random.nextInt( getScreen().getHeight() / 4 );
            final int speed = getScreen().getHeight() * 5 / 4;
            // Speed and position are shifted left by 12 into the fixed-point form that
            // FixedMath.toInt turns back into pixels in draw.
            myTile.init( random.nextInt( ShapeIo.SHAPES.length ), speed << 12 );
            myTile.setPosition( ( x << 12 ), ( y << 12 ) );
            myTile.activate();
            final int min = getScreen().getWidth() / 32;
            final int var = getScreen().getWidth() / 32;
            final int myRandom = RandomSource.instance.nextInt( var );
            // Example for a 256 pixel wide screen: min and var are both 8, so a random value of 4
            // gives size 12 and alpha 128 + 508 / 8 = 191, making bigger tiles more opaque.
            final int size = min + myRandom;
            final int alpha = ( 128 + ( ( myRandom * 127 ) / var ) );
            myTile.setSize( size, layout.colorPalette[ myTile.tileIndex ], alpha );
            tickCounter = 0;
        }
    }

    public final void draw( final Display aScreen )
    {
        final Graphics g = aScreen.getGraphics();
        g.setClip( 0, 0, aScreen.getWidth(), aScreen.getHeight() );

        final ItemList tiles = fallingTiles.tiles;
        for ( int idx = 0; idx < tiles.size; idx++ )
        {
            final FallingTile myTile = ( FallingTile )tiles.items[ idx ];
            if ( myTile.active )
            {
                final int x = FixedMath.toInt( myTile.x );
                final int y = FixedMath.toInt( myTile.y );
                final WallBuilder myShape = shapes[ myTile.tileIndex ];

                // tiles are drawn without their shadow here
                final boolean shadow = false;
                if ( shadow ) g.setColor( 0xFF202020 );
                else g.setColor( myTile.color );

                // fixed point degrees converted to 1024 steps per full turn
                final int myDegrees = myTile.angle >> 12;
                // Example: 90 degrees gives (90 << 10) / 360 = 256, a quarter of the 1024 step
                // turn.
                final int myAngle = ( myDegrees << 10 ) / 360;
                final int sin = myShape.sineTable.sin( myAngle, 512 );
                final int cos = myShape.sineTable.cos( myAngle, 512 );

                final int xPos = shadow ? x + myTile.size / 2 : x;
                final int yPos = shadow ? y + myTile.size / 3 : y;
                for ( int segIdx = 0; segIdx < myShape.segments.size; segIdx++ )
                {
                    final Segment mySegment = ( Segment )myShape.segments.items[ segIdx ];
                    final int size = myTile.size;
                    // Each vertex is rotated by the tile angle, scaled by its size and divided by
                    // 512, the scale given to the table lookups; with cos 512 and sin 0, a vertex
                    // (1, 1) at size 10 lands at (x + 10, y - 10).
                    g.fillTriangle( xPos + mySegment.x1 * size * cos / 512 + mySegment.y1 * size * sin / 512,
                                    yPos + mySegment.x1 * size * sin / 512 - mySegment.y1 * size * cos / 512,
                                    xPos + mySegment.x2 * size * cos / 512 + mySegment.y2 * size * sin / 512,
                                    yPos + mySegment.x2 * size * sin / 512 - mySegment.y2 * size * cos / 512,
                                    xPos + mySegment.x3 * size * cos / 512 + mySegment.y3 * size * sin / 512,
                                    yPos + mySegment.x3 * size * sin / 512 - mySegment.y3 * size * cos / 512 );
                }
            }
        }

    }

    private final WallBuilder[] shapes;

    private final FallingTilePool fallingTiles;

    private int tickCounter;

    /**
     * A fixed seed makes the spawn positions and shapes repeat in the same order on every run.
     */
    private final RandomSource random = new RandomSource( 1704L );

    private final ScreenLayout layout;
}
