package unnamed;

public final class Glyph
{
	boolean visible;
	
	char character;
	
	/** The position, fixed point with 12 fraction bits. */
	int x;
	int y;
	
	/** The falling speed per tick, fixed point. */
	int velocity;
	
	/** The speed grows by velocity/damping each tick. */
	int damping;
	
	/** The ticks to wait before falling. */
	int delay;
}
