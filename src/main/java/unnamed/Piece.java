package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Piece
{

    public Piece()
    {
        this( Tetromino.SHAPE_J );
    }

    private Piece( Tetromino aShape )
    {
        position = new Point();
        shape = aShape;
    }

    public boolean isCustom()
    {
        return this != kPiece && this != jPiece && this != iPiece;
    }

    public boolean hasShape()
    {
        return shape != Tetromino.SHAPE_J;
    }

    /**
     * Puts the piece back to its empty state, off-grid at (-1, -1).
     */
    public void reset()
    {
        shape = Tetromino.SHAPE_J;
        rotation = 0;
        position.y = -1;
        position.x = -1;
    }

    /**
     * Copies shape and rotation from the other piece but takes the position from the given point.
     */
    public void set( Piece aBaseBlock, Point aPosition )
    {
        shape = aBaseBlock.shape;
        rotation = aBaseBlock.rotation;
        position.copyFrom( aPosition );
    }

    public void set( Piece aBaseBlock )
    {
        set( aBaseBlock.shape, aBaseBlock.rotation, aBaseBlock.position.x, aBaseBlock.position.y );
    }

    public void set( Tetromino aShape, int aRotation, int aX, int aY )
    {
        shape = aShape;
        position.x = aX;
        position.y = aY;
        rotation = aRotation;
    }

    public boolean isCellSet( final int x, final int y )
    {
        return shape.isCellSet( x, y, rotation );
    }

    public int getWidth()
    {
        return shape.getWidth( rotation );
    }

    public int getHeight()
    {
        return shape.getHeight( rotation );
    }

    public int getOffsetX()
    {
        return shape.getOffsetX( rotation );
    }

    public int getOffsetY()
    {
        return shape.getOffsetY( rotation );
    }

    /**
     * Grid column of the shape's first occupied cell: the position plus the shape's x offset for
     * the current rotation.
     */
    public int getX()
    {
        return position.x + getOffsetX();
    }

    public int getY()
    {
        return position.y + getOffsetY();
    }

    public void save( DataOutputStream aOutputStream ) throws IOException
    {
        ShapeIo.writeShape( aOutputStream, shape );
        aOutputStream.writeInt( rotation );
        aOutputStream.writeInt( position.x );
        aOutputStream.writeInt( position.y );
    }

    public void load( DataInputStream aInputStream ) throws IOException
    {
        shape = ShapeIo.readShape( aInputStream );
        rotation = aInputStream.readInt();
        position.x = aInputStream.readInt();
        position.y = aInputStream.readInt();
    }

    private static Piece kPiece = new Piece( Tetromino.SHAPE_K );
    private static Piece jPiece = new Piece( Tetromino.SHAPE_J );
    private static Piece iPiece = new Piece( Tetromino.SHAPE_I );
    public int rotation;
    public final Point position;
    public Tetromino shape;
}
