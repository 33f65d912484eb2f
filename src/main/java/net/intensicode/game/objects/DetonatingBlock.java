package net.intensicode.game.objects;

import unnamed.Frame;
import unnamed.GameModel;
import unnamed.Grid;
import unnamed.TimedEffect;

/**
 * A block of a detonated piece (age is its block id). When its time is up it bursts into an explosion and smoke.
 */
public final class DetonatingBlock extends TimedEffect {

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
