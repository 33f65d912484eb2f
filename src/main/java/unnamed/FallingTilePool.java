package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class FallingTilePool extends SaveableState
{
    public FallingTilePool( final String aTileClassName )
    {
        tileClassName = aTileClassName;
    }

    public final int countActive()
    {
        int rCount = 0;
        for ( int idx = 0; idx < tiles.size; idx++ )
        {
            final GameObject myTile = ( GameObject )tiles.get( idx );
            if ( myTile.active ) rCount++;
        }
        return rCount;
    }

    public final GameObject obtain()
    {
        for ( int idx = 0; idx < tiles.size; idx++ )
        {
            final GameObject myTile = ( GameObject )tiles.objects[ idx ];
            if ( myTile.active == false )
            {
                myTile.reset();
                return myTile;
            }
        }

        final GameObject myTile = createInstance();
        tiles.add( myTile );
        return myTile;
    }


    public final void onEnter()
    {
        super.onEnter();
        tiles.clear();
    }

    public final void onTick( final Timing aTimer )
    {
        for ( int idx = 0; idx < tiles.size; idx++ )
        {
            final GameObject myTile = ( GameObject )tiles.objects[ idx ];
            if ( myTile.active ) myTile.onControlTick( aTimer );
        }
    }


    public final void save2( final DataOutputStream aDataStream ) throws IOException
    {
        final DynamicArray tiles = this.tiles;

        for ( int idx = tiles.size - 1; idx >= 0; idx-- )
            if ( tiles.objects[ idx ] == null ) tiles.remove( idx );

        aDataStream.writeInt( this.tiles.size );
        for ( int idx = 0; idx < this.tiles.size; idx++ )
        {
            final GameObject myCurrentTile = ( GameObject )this.tiles.get( idx );
            myCurrentTile.save( aDataStream );
        }
    }

    public final void load2( final DataInputStream aDataStream ) throws IOException
    {
        tiles.clear();
        final int myCount = aDataStream.readInt();
        for ( int idx = 0; idx < myCount; idx++ )
        {
            final GameObject myNextTile = obtain();
            myNextTile.load( aDataStream );
        }
    }

    public final DynamicArray tiles = new DynamicArray();

    private final GameObject createInstance()
    {
        try
        {
            final Class myClass = Class.forName( tileClassName );
            return ( GameObject )myClass.newInstance();
        }
        catch ( final Throwable e )
        {
            throw new RuntimeException();
        }
    }

    private final String tileClassName;
}
