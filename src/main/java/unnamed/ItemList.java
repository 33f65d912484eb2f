/*
 * A growable object array: items holds the elements in slots 0 to size-1 and grows by a fixed
 * increment when full; removeAt shifts the later items down and nulls the freed slot.
 */
package unnamed;

public final class ItemList
{
    public Object[] items;

    public int size;

    public ItemList()
    {
        this( 10, 10 );
    }

    public ItemList( final int aInitialSize, final int aIncrement )
    {
        items = new Object[ aInitialSize ];
        increment = aIncrement;
    }

    public final void add( final Object aObject )
    {
        if ( size == items.length )
        {
            // With the defaults, the eleventh add grows the array from 10 to 20.
            final Object[] newItems = new Object[ items.length + increment ];
            System.arraycopy( items, 0, newItems, 0, size );
            items = newItems;
        }
        items[ size++ ] = aObject;
    }

    public final Object get( final int aIndex )
    {
        // Checks only the array bounds, not size, so unused slots read as null.
        return items[ aIndex ];
    }

    public final Object removeAt( final int aIndex )
    {
        final Object removed = get( aIndex );
        // Moves the size - aIndex - 1 later items down one slot: removing index 2 of 5 moves two
        // items.
        System.arraycopy( items, aIndex + 1, items, aIndex, size - aIndex - 1 );
        items[ --size ] = null;
        return removed;
    }

    public final void clear()
    {
        for ( int idx = 0; idx < size; idx++ ) items[ idx ] = null;
        size = 0;
    }

    private final int increment;
}
