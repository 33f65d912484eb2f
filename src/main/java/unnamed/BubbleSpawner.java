/*
 * Keeps a pool of bubble particles topped up to settings.bubbleParticles and draws them as single
 * pixels. update spawns at most one particle per call near the bottom of the screen, with a random
 * lifetime, rise speed and wobble, then ticks the whole pool; draw walks the pool's items
 * directly.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import net.intensicode.game.objects.BubbleParticle;

public final class BubbleSpawner extends Scene 
{
   public BubbleSpawner( final ScreenLayout settings )
   {
      this.settings = settings;
   }

   // From Scene //

   public final void update( final Frame frame )
   {
      final int particlesActive = particles.countActive();
      if ( particlesActive < settings.bubbleParticles )
      {
         final int screenWidth = getScreen().getWidth();
         final int screenHeight = getScreen().getHeight();
         final BubbleParticle particle = (BubbleParticle) particles.obtain();
         final int screen90th = screenHeight * 90 / 100;
         // positions and speeds are fixed point values with 12 fraction bits
         particle.setPosition( random.nextInt( screenWidth ) << 12, ( screen90th << 12 ) + random.nextInt( screenHeight * 10 / 100 << 12 ) );
         final int newValue = random.nextInt( 100 );
         // Lifetime is four seconds plus up to three more; at 20 ticks per second and newValue 50
         // that is 80 + 60*50/100 = 110 ticks.
         particle.setTiming( 0, ( Frame.ticksPerSecond << 2 ) + ( Frame.ticksPerSecond * 3 ) * newValue / 100 );
         particle.activate();
         // Reusing newValue makes longer-lived bubbles also rise faster, from 10% to just under
         // 30% of screen height.
         particle.riseSpeed = ( screenHeight * 10 / 100 << 12 ) + ( screenHeight * 20 / 100 << 12 ) * newValue / 100;
         particle.wobble = ( random.nextInt( 2 << 12 ) );
      }
      particles.onTick( frame );
   }

   public final void draw( final Display display )
   {
      final Graphics g = display.getGraphics();
      for ( int i = 0; i < particles.tiles.size; i++ )
      {
         final BubbleParticle b;
         if ( ( b = (BubbleParticle) particles.tiles.items[ i ] ) == null ) continue;
         if ( b.active )
         {
            if ( b.timer != 0 )
            {
               final int x = FixedMath.toInt( b.x + b.xOffset );
               final int y = FixedMath.toInt( b.y );
               g.setColor( b.color );
               g.drawLine( x, y, x, y );
            }
         }
      }
   }

   // Implementation //

   private final RandomSource random = RandomSource.instance;

   private final FallingTilePool particles = new FallingTilePool( "net.intensicode.game.objects.BubbleParticle" );

   private ScreenLayout settings;
}
