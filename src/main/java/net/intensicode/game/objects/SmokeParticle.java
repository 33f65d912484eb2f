package net.intensicode.game.objects;

import unnamed.Frame;
import unnamed.TimedEffect;

/**
 * A puff of smoke (the four frames of "smoke") that rises one cell per second.
 */
public final class SmokeParticle extends TimedEffect {

   public void onControlTick(Frame c) {
      super.onControlTick(c);
      if (active && delay == 0)
         posY -= (1 << 12) / Frame.ticksPerSecond;
   }
}
