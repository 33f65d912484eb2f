/*
 * Each tick it passes the last key to the current game state's command handler and clears it, and
 * when keyInput reports a finished pattern it clears that flag and pauses the frame.
 */
package unnamed;

public final class InputListener implements TickListener
{
    public InputListener( final GameControl aGameControl )
    {
        gameControl = aGameControl;
    }

    // From TickListener

    public final void onTick( final Frame aFrame )
    {
        final KeyInput keys = aFrame.keyInput;
        // 0 means no key since the last tick.
        if ( keys.lastKey != 0 )
        {
            gameControl.getGameStateHandle().runCommand( keys.lastKey );
            keys.lastKey = 0;
        }
        if ( keys.patternDone )
        {
            keys.patternDone = false;
            aFrame.pause();
        }
    }

    private final GameControl gameControl;
}
