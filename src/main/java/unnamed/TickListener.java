/*
 * Callback that receives the Frame timer for tick-driven updates.
 */
package unnamed;

public interface TickListener
{
    void onTick( Frame aTimer );
}
