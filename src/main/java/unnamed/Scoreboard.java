/*
 * Keeps the score: addLine adds the configured line score and returns that amount, and save and
 * load handle only the score.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Scoreboard extends SaveableState
{
    public int score;

    public Scoreboard( final Config aConfig )
    {
        config = aConfig;
    }

    public final int addLine()
    {
        score += config.lineScore;
        // Returns the same config value that was just added.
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
