package unnamed;

public interface TickListener
{
    void onTick( Timing aTimer );
}
