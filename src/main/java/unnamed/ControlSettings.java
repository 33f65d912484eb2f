package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ControlSettings extends PersistentSettings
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

    public final void copyFrom( final ControlContext aControlContext )
    {
        leftControl = aControlContext.leftCode;
        dropControl = aControlContext.dropCode;
        rightControl = aControlContext.rightCode;
        rotateControl = aControlContext.rotateCode;
        pauseControl = aControlContext.pauseCode;
        restartControl = aControlContext.restartCode;
        softLeftControl = aControlContext.softLeftCode;
        softRightControl = aControlContext.softRightCode;
        fireControl = aControlContext.fireCode;
        menuControl = aControlContext.menuCode;
    }

    protected final void readValue( final int aId, final DataInputStream aStream ) throws IOException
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

    protected final void writeValues( final DataOutputStream aStream ) throws IOException
    {
        writeEntry( aStream, 0, leftControl );
        writeEntry( aStream, 1, rightControl );
        writeEntry( aStream, 2, rotateControl );
        writeEntry( aStream, 3, dropControl );

        writeEntry( aStream, 4, softLeftControl );
        writeEntry( aStream, 5, softRightControl );
        writeEntry( aStream, 8, pauseControl );
        writeEntry( aStream, 9, restartControl );

        writeEntry( aStream, 6, fireControl );
        writeEntry( aStream, 7, menuControl );
    }
}
