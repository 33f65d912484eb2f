/*
 * A particle that drifts up one fixed-point unit per second once its delay has passed, after the
 * base tick has run.
 */
package net.intensicode.game.objects;

import unnamed.Frame;
import unnamed.TimedEffect;

public final class SmokeParticle extends TimedEffect {

   public void onControlTick(Frame c) {
      super.onControlTick(c);
      if (active && delay == 0)
         posY -= (1 << 12) / Frame.ticksPerSecond;
   }
}
