/*
 * Adds rows through the owner's dropper on a countdown. While active, each tick decrements
 * countdown; when it reaches zero a row is added and line is decremented, and countdown restarts
 * at interval until line runs out. onEnter resets it to inactive, and save and load handle the
 * four fields in matching order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Clock extends SaveableState
{
    public boolean active;

    // rows still to rise
    public int line;

    // ticks until the next row rises
    public int countdown;

    public int interval;

    public final Grid grid;

    public Clock( final Grid aGrid )
    {
        grid = aGrid;
    }

    public final void onEnter()
    {
        super.onEnter();
        active = false;
        line = countdown = 0;
    }

    public final void onTick( final Frame aFrame )
    {
        if ( !active ) return;
        // Pre-decrement: a countdown of 3 adds a row on the third tick, and a countdown of 0 or
        // less adds one on the next tick.
        if ( --countdown > 0 ) return;

        owner.dropper.addRow();
        line--;
        // When line drops from 1 to 0, the row just added was the last one and the clock stops.
        if ( line > 0 )
        {
            countdown = interval;
        }
        else
        {
            active = false;
            countdown = 0;
        }
    }

    public final void save( final DataOutputStream aStream ) throws IOException
    {
        aStream.writeBoolean( active );
        aStream.writeInt( line );
        aStream.writeInt( countdown );
        aStream.writeInt( interval );
    }

    public final void load( final DataInputStream aStream ) throws IOException
    {
        active = aStream.readBoolean();
        line = aStream.readInt();
        countdown = aStream.readInt();
        interval = aStream.readInt();
    }
}
