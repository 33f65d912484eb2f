/*
 * Undo and redo over serialized model snapshots. record drops any snapshots past the current
 * position, and the oldest one when 16 are kept, then writes the model into a new byte array and
 * makes it current. undo and redo move one step and read that snapshot back into the model.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class World
{
    public World( final GameModel aModel )
    {
        model = aModel;
    }

    // The snapshots that redo would have restored are dropped
    public final void record()
    {
        // Recording after an undo discards the later snapshots: with 5 snapshots at position 2,
        // two are dropped.
        while ( snapshots.size > position + 1 )
        {
            snapshots.removeAt( snapshots.size - 1 );
        }
        if ( snapshots.size == MAX_SNAPSHOTS )
        {
            // When the list is full, the oldest snapshot goes, so position ends at 15.
            snapshots.removeAt( 0 );
        }

        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try
        {
            model.writeData( new DataOutputStream( bytes ) );
        }
        catch ( final IOException e )
        {
            // Only the message of the IOException is kept in the unchecked exception.
            throw new RuntimeException( e.toString() );
        }
        snapshots.add( bytes.toByteArray() );
        position = snapshots.size - 1;
    }

    public final void undo()
    {
        // Position 0 is the oldest snapshot kept, and -1 means nothing has been recorded, so both
        // stop undo.
        if ( position <= 0 ) return;
        position--;
        restore();
    }

    public final void redo()
    {
        if ( position >= snapshots.size - 1 ) return;
        position++;
        restore();
    }

    // Private Part //

    private void restore()
    {
        final byte[] snapshot = (byte[]) snapshots.get( position );
        model.readData( new DataInputStream( new ByteArrayInputStream( snapshot ) ) );
    }

    private static final int MAX_SNAPSHOTS = 16;

    private final GameModel model;

    private final ItemList snapshots = new ItemList();

    private int position = -1;
}
