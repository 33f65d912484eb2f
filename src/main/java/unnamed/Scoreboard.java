package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The score of the game. It is kept from level to level, GameModel.clearBoard starts it over.
 */
public final class Scoreboard extends SaveableState
{
    public int score;

    public Scoreboard( final Config aConfig )
    {
        config = aConfig;
    }

    /**
     * Adds the score of one cleared line.
     *
     * @return the points added
     */
    public final int addLine()
    {
        score += config.lineScore;
        return config.lineScore;
    }

    public final void save( final DataOutputStream aStream ) throws IOException
    {
        aStream.writeInt( score );
    }

    public final void load( final DataInputStream aStream ) throws IOException
    {
        score = aStream.readInt();
    }

    private final Config config;
}
