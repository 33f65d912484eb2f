/*
 * Draws numbered cells from an image grid, counted left to right and then top to bottom. columns
 * and rows come from integer division, so partial cells at the right and bottom edges are never
 * drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteSheet
{
    public final int cellSize;

    public final int rowHeight;

    public final int columns;

    public final int rows;

    public SpriteSheet( final Image aImage, final int aCellWidth, final int aCellHeight )
    {
        image = aImage;
        cellSize = aCellWidth;
        rowHeight = aCellHeight;
        columns = aImage.getWidth() / aCellWidth;
        rows = aImage.getHeight() / aCellHeight;
    }

    public final void drawFrame( final Graphics aGraphics, final int aX, final int aY, final int aFrame )
    {
        // Frame numbers outside the grid draw nothing.
        if ( aFrame < 0 || aFrame >= columns * rows ) return;
        // With 4 columns, frame 6 gives column 2 and row 1.
        final int srcX = ( aFrame % columns ) * cellSize;
        final int srcY = ( aFrame / columns ) * rowHeight;
        aGraphics.drawRegion( image, srcX, srcY, cellSize, rowHeight, Sprite.TRANS_NONE, aX, aY, Graphics.TOP | Graphics.LEFT );
    }

    private final Image image;
}
