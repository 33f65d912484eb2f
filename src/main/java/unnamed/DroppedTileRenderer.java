/*
 * Draws the falling-block playfield layer through the context's block renderer. Each active
 * dropped tile's piece is drawn first; then, only while the context reports it is running, the
 * controller's current piece is drawn on top if it has a shape. update is empty, so all state is
 * read fresh from the game state on every draw.
 */
package unnamed;

import net.intensicode.game.objects.DroppedTile;

public final class DroppedTileRenderer extends Scene
{
    // From Scene

    public final void update( final Frame aFrame )
    {
        // Does not use update()
    }


    public final void draw( final Display aDisplay )
    {
        final javax.microedition.lcdui.Graphics graphics = aDisplay.getGraphics();
        final PieceController scoreboard = context.getGameState().controller;
        final BlockRenderer positionRenderer = context.getBlockRenderer();

        ItemList the_tiles = context.getGameState().droppedTileType.tiles;
        // Only the first size entries of items are live, so the loop stops at size rather than at
        // the array length.
        for ( int i = 0 ; i < the_tiles.size ; i++ )
        {
            final DroppedTile tile = (DroppedTile) the_tiles.items[ i ];
            if( tile.active )
            {
                positionRenderer.drawObject( graphics, tile.piece );
            }
        }

        // Dropped tiles stay visible when the game is not running; only the current piece is
        // hidden, and drawing it last keeps it above the tiles.
        if ( !context.isRunning() ) return;
        if( scoreboard.currentPiece.hasShape() ) positionRenderer.drawObject( graphics, scoreboard.currentPiece );
    }


    // Public API

    public DroppedTileRenderer( final GameContext aContext )
    {
        context = aContext;
    }


    // Implementation

    private final GameContext context;

}
