/*
 * Shows the left side, right side and scoreboard images and keeps a pool of rising bubble
 * particles over the two side strips. onEnter loads the three images through the game context; a
 * failed load leaves that image null, and it is then skipped when drawing. Each update spawns at
 * most one particle while fewer than the configured number are active, alternating between the
 * left and right strip, and then ticks the pool. Drawing paints the images at their layout
 * positions and then each live particle as one pixel. Particle coordinates and speeds use 12-bit
 * fixed point, where a pixel value is shifted left by 12.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import net.intensicode.game.objects.BubbleParticle;

/**
 * Draws the side images and the scoreboard and lets bubble particles rise along the sides.
 */
public final class BubbleEffect extends Scene
  {
    public BubbleEffect( final ScreenLayout aSettings )
      {
        settings = aSettings;
        random = RandomSource.instance;
      }

    public final void onEnter( final Frame aFrame, final Display aDisplay )
      {
        leftImage = loadImage( "left_side" );
        rightImage = loadImage( "right_side" );
        scoreboardImage = loadImage( "scoreboard" );
      }

    public final void update( final Frame aFrame )
      {
        // Spawn ranges come from the left image's size and the right offset from the right image's
        // width, so bubbles need both images loaded. Returning here also skips the pool tick.
        if ( settings.disableSideBubbles || leftImage == null || rightImage == null ) return;

        final int count = bubblePool.countActive();
        if ( count < settings.sideBubbleParticles )
          {
            final int screenOffset;
            if ( leftSide )
              {
                screenOffset = 0;
              }
            else
              {
                // The right strip is placed flush with the right screen edge. For example, a
                // 240-pixel screen and a 40-pixel image give an offset of 200.
                screenOffset = getScreen().getWidth() - rightImage.getWidth();
              }
            leftSide = !leftSide;
            final BubbleParticle part = ( BubbleParticle ) bubblePool.obtain();
            // X falls in the middle 60% of the left image width, from 20% to 80%, plus the strip
            // offset. For a 50-pixel image that is pixels 10 to 39. Y falls in the band from 90%
            // to 95% of the image height. The percentages use integer division before the shift.
            part.setPosition(
              random.nextInt( leftImage.getWidth() * 60 / 100 << 12 ) + ( leftImage.getWidth() * 20 / 100 << 12 ) + ( screenOffset << 12 ),
              random.nextInt( leftImage.getHeight() * 5 / 100 << 12 ) + ( leftImage.getHeight() * 90 / 100 << 12 ) );
            // The lifetime is four seconds plus up to three more, counted in ticks.
            part.setTiming( 0, ( Frame.ticksPerSecond << 2 ) + random.nextInt( Frame.ticksPerSecond * 3 ) );
            part.activate();
            // The rise speed is 10% to 30% of the image height, in fixed point. The wobble is a
            // fixed-point value below 2.
            part.riseSpeed = ( leftImage.getHeight() * 10 / 100 << 12 ) + random.nextInt( leftImage.getHeight() * 20 / 100 << 12 );
            part.wobble = random.nextInt( 2 << 12 );
          }

        bubblePool.onTick( aFrame );
      }

    public final void draw( final Display aDisplay )
      {
        final ScreenLayout settings = this.settings;
        // drawImage returns its argument, so these assignments leave the fields unchanged.
        leftImage = drawImage( leftImage, settings.leftSidePosition );
        rightImage = drawImage( rightImage, settings.rightSidePosition );
        scoreboardImage = drawImage( scoreboardImage, settings.scoreboardPosition );

        // The images are still drawn when bubbles are disabled; only the particles are skipped.
        if ( settings.disableSideBubbles ) return;

        final Graphics graphics = aDisplay.getGraphics();
        for ( int i = 0; i < bubblePool.tiles.size; i++ )
          {
            final BubbleParticle particle;
            // Empty pool slots, inactive particles and particles whose timer has reached zero are
            // not drawn.
            if ( ( particle = ( BubbleParticle ) bubblePool.tiles.items[i] ) == null || !particle.active || particle.timer == 0 ) continue;
            final int pixelX = FixedMath.toInt( particle.x + particle.xOffset );
            final int pixelY = FixedMath.toInt( particle.y );
            graphics.setColor( particle.color );
            // A line from a point to itself plots a single dot.
            graphics.drawLine( pixelX, pixelY, pixelX, pixelY );
          }
      }

    // Private Part //
    private final FallingTilePool bubblePool = new FallingTilePool( "net.intensicode.game.objects.BubbleParticle" );

    private final ScreenLayout settings;

    private final RandomSource random;

    private Image leftImage;

    private Image rightImage;

    private Image scoreboardImage;

    private boolean leftSide;

    private Image loadImage( final String aName )
      {
        try
          {
            return settings.gameContext.loadImage( aName );
          }
        catch ( final IOException e )
          {
            // A missing image becomes null, which both update and drawImage handle.
            return null;
          }
      }

    private Image drawImage( final Image aImage, final Point aPosition )
      {
        // This draws on the scene's own screen graphics, not on the Display passed to draw.
        final Graphics graphics = getScreen().getGraphics();
        if ( aImage != null )
          {
            graphics.drawImage( aImage, aPosition.x, aPosition.y, Graphics.TOP | Graphics.LEFT );
          }
        return aImage;
      }

  }
