/*
 * A playfield of width by height cells, stored row-major in one byte array with cell x, y at x + y
 * * width, where SHAPE_ID_J marks an empty cell. canPlace tests a piece, lockPiece writes it in
 * and clears the rows it completes, and removePiece turns it into detonation effects. A cleared
 * row spawns an exploding line, a score pop-up and a sound through owner, and lowers the dropper's
 * count. Each change to cells sets dirty; save and load keep only height and cells.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.intensicode.game.objects.DetonatingBlock;
import net.intensicode.game.objects.ExplodingLine;
import net.intensicode.game.objects.PopUpLetter;

public final class Grid extends SaveableState
{
    public int width;

    public int height;

    public byte[] cells;

    // Set whenever the cells change
    public boolean dirty;

    public final Point spawnPoint;

    public Grid( final Config aConfig )
    {
        width = aConfig.gridWidth;
        height = aConfig.gridHeight;
        spawnPoint = new Point( aConfig.spawnX, aConfig.spawnY );
        cells = new byte[ width * height ];
        clear();
    }

    public final void clear()
    {
        for ( int idx = 0; idx < cells.length; idx++ )
        {
            cells[ idx ] = Tetromino.SHAPE_ID_J;
        }
        dirty = true;
    }

    // Cells above the top row are allowed
    public final boolean canPlace( final Piece aPiece )
    {
        final int left = aPiece.getX();
        final int top = aPiece.getY();
        for ( int row = 0; row < aPiece.getHeight(); row++ )
        {
            for ( int col = 0; col < aPiece.getWidth(); col++ )
            {
                if ( !aPiece.isCellSet( col, row ) ) continue;

                final int x = left + col;
                final int y = top + row;
                // A cell left or right of the grid, or below the bottom, fails; a cell with y < 0
                // is only checked against the sides.
                if ( x < 0 || x >= width || y >= height ) return false;
                // Cells inside the grid must still hold the empty marker.
                if ( y >= 0 && cells[ x + y * width ] != Tetromino.SHAPE_ID_J ) return false;
            }
        }
        return true;
    }

    /**
     * Expects a piece that canPlace accepted: x is not range-checked here, and cells above the top
     * row are dropped.
     */
    public final void lockPiece( final Piece aPiece )
    {
        final int left = aPiece.getX();
        final int top = aPiece.getY();
        for ( int row = 0; row < aPiece.getHeight(); row++ )
        {
            for ( int col = 0; col < aPiece.getWidth(); col++ )
            {
                final int y = top + row;
                if ( y < 0 || !aPiece.isCellSet( col, row ) ) continue;

                cells[ left + col + y * width ] = aPiece.shape.id;
            }
        }
        dirty = true;
        owner.queuePlacedSound();

        // Only the rows of the piece can have been completed
        for ( int y = top; y < top + aPiece.getHeight(); y++ )
        {
            // Rows are checked top to bottom. Clearing row y only shifts the rows above it, so the
            // rows below keep their indexes for the next checks.
            if ( y >= 0 && isRowFull( y ) ) clearRow( y );
        }
    }

    /**
     * Leaves cells untouched. It spawns one half-second DetonatingBlock per set cell, centred in
     * its cell (the cell index shifted by 12 plus 2048, half a cell in 12-bit fixed point), with
     * age carrying the shape id, and then queues one detonated sound.
     */
    public final void removePiece( final Piece aPiece )
    {
        final int left = aPiece.getX();
        final int top = aPiece.getY();
        for ( int row = 0; row < aPiece.getHeight(); row++ )
        {
            for ( int col = 0; col < aPiece.getWidth(); col++ )
            {
                if ( !aPiece.isCellSet( col, row ) ) continue;

                final DetonatingBlock block = (DetonatingBlock) owner.detonatingBlockType.obtain();
                block.age = aPiece.shape.id;
                block.setPosition( ( ( left + col ) << 12 ) + 2048, ( ( top + row ) << 12 ) + 2048 );
                block.setTiming( 0, Frame.ticksPerSecond / 2 );
                block.activate();
            }
        }
        owner.queueSound( owner.detonatedSound );
    }

    // The top row is lost, the bottom row keeps its cells
    public final void shiftRows()
    {
        // arraycopy copes with the overlapping ranges; the bottom row is left as it was, so it now
        // appears twice.
        System.arraycopy( cells, width, cells, 0, ( height - 1 ) * width );
        dirty = true;
    }

    // The bottom rows are kept
    public final void setHeight( final int aHeight )
    {
        final byte[] newCells = new byte[ width * aHeight ];
        for ( int idx = 0; idx < newCells.length; idx++ )
        {
            newCells[ idx ] = Tetromino.SHAPE_ID_J;
        }
        final int rows = Math.min( height, aHeight );
        // Rows stay aligned at the bottom. Shrinking from 20 to 18 copies from row 2 to row 0;
        // growing from 20 to 22 copies row 0 to row 2 and leaves the two new top rows empty.
        System.arraycopy( cells, ( height - rows ) * width, newCells, ( aHeight - rows ) * width, rows * width );
        cells = newCells;
        height = aHeight;
        dirty = true;
    }

    public final void save( final DataOutputStream aStream ) throws IOException
    {
        // Width is not written; load sizes cells with this grid's current width, so it must match
        // the grid that saved.
        aStream.writeInt( height );
        aStream.write( cells );
    }

    public final void load( final DataInputStream aStream ) throws IOException
    {
        height = aStream.readInt();
        cells = new byte[ width * height ];
        aStream.readFully( cells );
        dirty = true;
    }

    // Private Part //

    private boolean isRowFull( final int aRow )
    {
        for ( int x = 0; x < width; x++ )
        {
            if ( cells[ x + aRow * width ] == Tetromino.SHAPE_ID_J ) return false;
        }
        return true;
    }

    private void clearRow( final int aRow )
    {
        // The rows above move down by one, the top row becomes empty
        System.arraycopy( cells, 0, cells, width, aRow * width );
        for ( int x = 0; x < width; x++ )
        {
            cells[ x ] = Tetromino.SHAPE_ID_J;
        }

        final ExplodingLine line = (ExplodingLine) owner.explodingLineType.obtain();
        line.setPosition( 0, ( aRow << 12 ) + 2048 );
        line.setTiming( 0, width );
        line.activate();

        final int points = owner.scoreboard.addLine();
        // width << 11 is half the grid width in 12-bit fixed point, which places the pop-up at the
        // horizontal centre of the grid.
        popUp( Integer.toString( points ), ( width << 11 ), ( aRow << 12 ) + 2048 );

        // The count never goes below zero.
        if ( owner.dropper.count > 0 ) owner.dropper.count--;
        owner.queueSound( owner.lineSound );
    }

    // Lets the letters of the text pop up, centred on the given position
    private void popUp( final String aText, final int aPosX, final int aPosY )
    {
        for ( int idx = 0; idx < aText.length(); idx++ )
        {
            final PopUpLetter letter = (PopUpLetter) owner.popUpLetterType.obtain();
            letter.character = aText.charAt( idx );
            // All letters share one position; widthUnits and offsetUnits carry the text length and
            // the letter's index for their layout. Empty text spawns nothing.
            letter.widthUnits = aText.length();
            letter.offsetUnits = idx;
            letter.setPosition( aPosX, aPosY );
            letter.setTiming( 0, Frame.ticksPerSecond );
            letter.activate();
        }
    }
}
