/*
 * Draws pieces as grids of block sprites from the "blocks" sheet, placed relative to the level's
 * container. drawObject turns a piece's grid column and row into a pixel origin, drawGrid walks
 * the rotated shape's bounding box, and drawCell paints one sprite frame for each set cell.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class BlockRenderer {
	private final int cellWidth;
	private final int cellHeight;
	private final ScreenLayout level;
	private final Point cellPosition;
	private SpriteSheet blockSprites;

	public BlockRenderer(ScreenLayout level) {
		this.cellPosition = new Point();
		this.level = level;
		Size blockSize = this.level.blockSizeInPixels;
		this.cellWidth = blockSize.width;
		this.cellHeight = blockSize.height;
		try {
			this.blockSprites = this.level.gameContext.loadSpriteSheet("blocks");
		} catch (IOException e) {
		}
	}

	public final void drawObject(Graphics graphics, Piece piece) {
		Point containerPos = this.level.containerPosition;
		int column = piece.getX();
		int row = piece.getY();
		// Grid to pixels: with the container at (10,20) and 8x8 cells, column 3 and row 2 give
		// (34,36). cellPosition is reused on every call, so drawGrid must not keep a reference to
		// it.
		this.cellPosition.x = containerPos.x + column * this.cellWidth;
		this.cellPosition.y = containerPos.y + row * this.cellHeight;
		drawGrid(graphics, piece.shape, this.cellPosition, piece.rotation, piece.shape.id);
	}

	public final void drawGrid(Graphics graphics, Tetromino shape, Point origin, int rotation, int cell) {
		int colCount = shape.getWidth(rotation);
		int rowCount = shape.getHeight(rotation);
		int dstY = origin.y;
		for (int row = 0; row < rowCount; row++) {
			int dstX = origin.x;
			for (int col = 0; col < colCount; col++) {
				if (shape.isCellSet(col, row, rotation)) {
					drawCell(graphics, dstX, dstY, cell);
				}
				// Advances past unset cells too, so every column stays aligned to the grid.
				dstX += this.cellWidth;
			}
			dstY += this.cellHeight;
		}
	}

	public final void drawCell(Graphics graphics, int dstX, int dstY, int cell) {
		// cells 9 and 10 are not drawn
		if (cell == 9 || cell == 10) {
			return;
		}
		// The cell value is used directly as the frame index in the sprite sheet.
		this.blockSprites.drawFrame(graphics, dstX, dstY, cell);
	}
}
