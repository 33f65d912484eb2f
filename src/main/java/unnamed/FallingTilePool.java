/*
 * Pools TimedEffect objects of one class, created by reflection from a class name, and reuses
 * inactive ones before growing the list. onTick forwards the frame only to active tiles. save and
 * load write and rebuild the whole list, inactive tiles included, as a count followed by each
 * tile's own data.
 */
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
            final TimedEffect myTile = ( TimedEffect )tiles.get( idx );
            if ( myTile.active ) rCount++;
        }
        return rCount;
    }

    /**
     * Returns the first inactive tile after reset, and grows the list only when no tile is free.
     * For example, with three tiles where the second is inactive, that tile is returned and size
     * stays 3.
     */
    public final TimedEffect obtain()
    {
        for ( int idx = 0; idx < tiles.size; idx++ )
        {
            final TimedEffect myTile = ( TimedEffect )tiles.items[ idx ];
            if ( myTile.active == false )
            {
                myTile.reset();
                return myTile;
            }
        }

        final TimedEffect myTile = createInstance();
        tiles.add( myTile );
        return myTile;
    }


    public final void onEnter()
    {
        super.onEnter();
        tiles.clear();
    }

    public final void onTick( final Frame aTimer )
    {
        for ( int idx = 0; idx < tiles.size; idx++ )
        {
            final TimedEffect myTile = ( TimedEffect )tiles.items[ idx ];
            if ( myTile.active ) myTile.onControlTick( aTimer );
        }
    }


    public final void save( final DataOutputStream aDataStream ) throws IOException
    {
        final ItemList tiles = this.tiles;

        // Walks backwards so that removeAt shifting later entries never skips a null; the count
        // written next then matches the tiles saved.
        for ( int idx = tiles.size - 1; idx >= 0; idx-- )
            if ( tiles.items[ idx ] == null ) tiles.removeAt( idx );

        aDataStream.writeInt( this.tiles.size );
        for ( int idx = 0; idx < this.tiles.size; idx++ )
        {
            final TimedEffect myCurrentTile = ( TimedEffect )this.tiles.get( idx );
            myCurrentTile.save( aDataStream );
        }
    }

    public final void load( final DataInputStream aDataStream ) throws IOException
    {
        // Clearing first means obtain finds no free tile and creates a new instance for every
        // saved entry.
        tiles.clear();
        final int myCount = aDataStream.readInt();
        for ( int idx = 0; idx < myCount; idx++ )
        {
            final TimedEffect myNextTile = obtain();
            myNextTile.load( aDataStream );
        }
    }

    public final ItemList tiles = new ItemList();

    private final TimedEffect createInstance()
    {
        try
        {
            final Class myClass = Class.forName( tileClassName );
            return ( TimedEffect )myClass.newInstance();
        }
        catch ( final Throwable e )
        {
            // Any failure to look up, instantiate or cast the class becomes a RuntimeException
            // with no cause.
            throw new RuntimeException();
        }
    }

    private final String tileClassName;
}
