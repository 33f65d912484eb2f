/*
 * Keeps ten control key codes, copies them to and from a KeyInput, and persists them through
 * RecordStorage under the record name "controls". copyFrom and applyTo use the same field-to-key
 * pairing, so applyTo after copyFrom restores the same ten KeyInput values. writeData emits each
 * field with a numeric id through writeValue, and readEntry maps each id back to its field.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ControlSettings extends RecordStorage
{
    public int leftControl;

    public int rightControl;

    public int rotateControl;

    public int dropControl;

    public int pauseControl;

    public int restartControl;

    public int softLeftControl;

    public int softRightControl;

    public int fireControl;

    public int menuControl;

    public ControlSettings()
    {
        super( "controls" );
    }

    /**
     * Takes a snapshot of the KeyInput's current codes into the fields, so that a later save
     * persists them.
     */
    public final void copyFrom( final KeyInput aControlContext )
    {
        leftControl = aControlContext.keyTwo;
        dropControl = aControlContext.keySix;
        rightControl = aControlContext.keyFive;
        rotateControl = aControlContext.keyOne;
        pauseControl = aControlContext.keyStar;
        restartControl = aControlContext.keyHash;
        softLeftControl = aControlContext.keyEight;
        softRightControl = aControlContext.keyTen;
        fireControl = aControlContext.keySoftLeft;
        menuControl = aControlContext.keySoftRight;
    }

    /**
     * Overwrites the ten KeyInput key fields with the stored codes; call it after a load for the
     * loaded values to take effect.
     */
    public final void applyTo( final KeyInput aKeyInput )
    {
        aKeyInput.keyTwo = leftControl;
        aKeyInput.keySix = dropControl;
        aKeyInput.keyFive = rightControl;
        aKeyInput.keyOne = rotateControl;
        aKeyInput.keyStar = pauseControl;
        aKeyInput.keyHash = restartControl;
        aKeyInput.keyEight = softLeftControl;
        aKeyInput.keyTen = softRightControl;
        aKeyInput.keySoftLeft = fireControl;
        aKeyInput.keySoftRight = menuControl;
    }

    /**
     * The byte is read before the switch, so an unknown id still consumes its value and leaves
     * every field unchanged. Because the value is read as a signed byte, only codes in -128..127
     * come back as stored.
     */
    protected final void readEntry( final int aId, final DataInputStream aStream ) throws IOException
    {
        final byte myValue = aStream.readByte();
        switch ( aId )
        {
            case 0:
                leftControl = myValue;
                break;

            case 1:
                rightControl = myValue;
                break;

            case 2:
                rotateControl = myValue;
                break;

            case 3:
                dropControl = myValue;
                break;

            case 4:
                softLeftControl = myValue;
                break;

            case 5:
                softRightControl = myValue;
                break;

            case 6:
                fireControl = myValue;
                break;

            case 7:
                menuControl = myValue;
                break;

            case 8:
                pauseControl = myValue;
                break;

            case 9:
                restartControl = myValue;
                break;
        }
    }

    /**
     * The id, not the write position, decides the target field on reading, so writing 8 and 9
     * before 6 and 7 still restores every field correctly. A new field needs a fresh id here and a
     * matching case in readEntry.
     */
    protected final void writeData( final DataOutputStream aStream ) throws IOException
    {
        writeValue( aStream, 0, leftControl );
        writeValue( aStream, 1, rightControl );
        writeValue( aStream, 2, rotateControl );
        writeValue( aStream, 3, dropControl );

        writeValue( aStream, 4, softLeftControl );
        writeValue( aStream, 5, softRightControl );
        writeValue( aStream, 8, pauseControl );
        writeValue( aStream, 9, restartControl );

        writeValue( aStream, 6, fireControl );
        writeValue( aStream, 7, menuControl );
    }
}
