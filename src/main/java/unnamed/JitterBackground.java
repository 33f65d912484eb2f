/*
 * Background sprite that shakes its drawn position by a random offset each frame. About once in a
 * hundred frames it holds the shake still for one second's worth of ticks.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class JitterBackground extends BackgroundSprite
  {
    public final RandomSource random = new RandomSource( System.currentTimeMillis() );

    /**
     * Must be nonzero, since the offsets are taken modulo this value.
     */
    public int amplitude = 4;


    public JitterBackground( final Image anImage )
      {
        super( anImage );
      }

    public final void update( final Frame aFrame )
      {
        super.update( aFrame );

        if ( holdFrames > 0 )
          {
            holdFrames--;
            return;
          }

        // If nextInt(n) yields 0 to n-1, only 99 passes, which is a 1-in-100 chance per frame.
        if ( random.nextInt( 100 ) > 98 )
          {
            holdFrames = Frame.ticksPerSecond;
          }

        offset.x += random.nextInt( 1000 ) % amplitude;
        offset.y += random.nextInt( 1000 ) % amplitude;

        // Each axis grows by 0 to amplitude-1 and wraps modulo twice the amplitude, so amplitude 4
        // keeps offsets within 0..7.
        final int length = amplitude << 1;
        offset.x = offset.x % length;
        offset.y = offset.y % length;
      }

    // From Sprite

    protected final Point getPosition()
      {
        final Point position = super.getPosition();
        position.x += offset.x;
        position.y += offset.y;
        return position;
      }

    // Private Part //

    private final Point offset = new Point();
    
    private int holdFrames;

  }
