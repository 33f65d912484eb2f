package net.intensicode.game.objects;

import unnamed.Frame;
import unnamed.GameModel;
import unnamed.TimedEffect;

/**
 * A block of a cleared line that bursts (the four frames of "exploding").
 */
public final class ExplodingBlock extends TimedEffect {

   public static GameModel model;

   /**
    * Lets a block explode at the given position (cell units, fixed point).
    */
   public static void explode(int theX, int theY) {
      final TimedEffect block = model.explodingBlockType.obtain();
      block.setPosition(theX, theY);
      block.setTiming(0, Frame.ticksPerSecond / 2);
      block.activate();
   }
}
