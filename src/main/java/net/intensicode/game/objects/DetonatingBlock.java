/*
 * Turns a timed effect into a burst: on any tick after which the base class leaves it inactive, it
 * spawns a half-second explosion particle and a quarter-second-delayed smoke particle at its
 * position.
 */
package net.intensicode.game.objects;

import unnamed.Frame;
import unnamed.GameModel;
import unnamed.Grid;
import unnamed.TimedEffect;

public final class DetonatingBlock extends TimedEffect {

   /**
    * Shared by all instances and must be set before the first such tick, since its owner supplies
    * both particle pools.
    */
   public static Grid grid;

   public void onControlTick(Frame c) {
      super.onControlTick(c);
      if (active)
         return;

      final GameModel model = grid.owner;

      final TimedEffect explosion = model.explodeParticleType.obtain();
      explosion.setPosition(posX, posY);
      explosion.setTiming(0, Frame.ticksPerSecond / 2);
      explosion.activate();

      final TimedEffect smoke = model.smokeParticleType.obtain();
      smoke.setPosition(posX, posY);
      smoke.setTiming(Frame.ticksPerSecond / 4, Frame.ticksPerSecond);
      smoke.activate();
   }
}
