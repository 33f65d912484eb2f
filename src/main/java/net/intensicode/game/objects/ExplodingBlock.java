/*
 * Takes an exploding-block effect from the model's pool and runs it for half a second at a
 * fixed-point position; model must be set first.
 */
package net.intensicode.game.objects;

import unnamed.Frame;
import unnamed.GameModel;
import unnamed.TimedEffect;

public final class ExplodingBlock extends TimedEffect {

   public static GameModel model;

   public static void explode(int theX, int theY) {
      final TimedEffect block = model.explodingBlockType.obtain();
      block.setPosition(theX, theY);
      block.setTiming(0, Frame.ticksPerSecond / 2);
      block.activate();
   }
}
