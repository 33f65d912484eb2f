/*
 * Previews the dropper's current piece by centring it inside a four-by-four block box whose centre
 * is the layout's nextTilePosition. Nothing is drawn when there is no piece or it has no shape,
 * and update is empty.
 */
package unnamed;

public final class NextPieceRenderer extends Scene
{


    public final void update( final Frame frame )
    {
        // Does not use update()
    }


    public final void draw( final Display display )
    {
        final Piece tile = context.getGameState().dropper.current;
        // A piece without a shape has no grid to size or draw, so both cases return before any
        // layout work.
        if ( tile == null || tile.shape == null ) return;

        final ScreenLayout level = context.getSettings();
        drawPosition.copyFrom( level.nextTilePosition );

        final Size info = level.blockSizeInPixels;
        final int width = info.width;
        final int height = info.height;
        // The preview box is four blocks each way, for example 32 by 32 pixels with 8-pixel
        // blocks.
        final int mX = width << 2;
        final int mY = height << 2;

        final BlockRenderer positionRenderer = context.getBlockRenderer();
        drawPosition.copyFrom( level.nextTilePosition );
        // Moves from the box centre to its top-left corner; with centre (100, 50) and 8-pixel
        // blocks this gives (84, 34).
        drawPosition.x -= mX / 2;
        drawPosition.y -= mY / 2;
        // Centres the piece in the box: a piece two blocks wide leaves (32 - 16) / 2 = 8, so x
        // becomes 92.
        drawPosition.x += ( mX - ( tile.getWidth() * width ) ) / 2;
        drawPosition.y += ( mY - ( tile.getHeight() * height ) ) / 2;

        positionRenderer.drawGrid( display.getGraphics(), tile.shape, drawPosition, tile.rotation, tile.shape.id );
    }


    // Private

    private final GameContext context;

    /**
     * Reused on every draw and overwritten from nextTilePosition each time.
     */
    private final Point drawPosition = new Point();


    public NextPieceRenderer( final GameContext aContext )
    {
        context = aContext;
    }
}
