/*
 * Tracks the real tick rate. It counts ticks per wall-clock second; after thresholdSeconds low
 * seconds in a row, where a low second has fewer than ticksPerSecond minus fpsMargin ticks, it
 * turns off falling tiles and bubble particles in the settings and logs this.
 */
package unnamed;

public final class LowCounterConfig implements TickListener
{
    public static int fpsMargin = 5;

    public static int thresholdSeconds = 5;

    public LowCounterConfig( final GameContext aGameContext )
    {
        gameContext = aGameContext;
    }

    // From TickListener

    public final void onTick( final Frame aFrame )
    {
        final long now = System.currentTimeMillis();
        if ( secondStart == 0 ) secondStart = now;
        ticks++;
        if ( now - secondStart < 1000 ) return;

        // At 20 ticks per second with a margin of 5, a second with 14 ticks counts as low and one
        // with 15 does not; any normal second resets the streak.
        if ( ticks < Frame.ticksPerSecond - fpsMargin ) lowSeconds++;
        else lowSeconds = 0;
        ticks = 0;
        secondStart = now;

        if ( lowSeconds < thresholdSeconds ) return;
        // The streak starts over, so another full run of low seconds is needed before the next
        // check.
        lowSeconds = 0;

        final ScreenLayout layout = gameContext.getSettings();
        // If both effects are already off, nothing changes and nothing is logged again.
        if ( layout.disableFallingTiles && layout.disableBubbleParticles ) return;
        layout.disableFallingTiles = true;
        layout.disableBubbleParticles = true;
        Frame.log( "tick rate low: background effects switched off", null );
    }

    private final GameContext gameContext;

    private long secondStart;

    private int ticks;

    private int lowSeconds;
}
