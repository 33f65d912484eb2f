/*
 * While it is active and past its delay, each tick explodes one block at column progress, at the
 * cell centre (progress 3 gives 14336, 3.5 cells).
 */
package net.intensicode.game.objects;

import unnamed.Frame;
import unnamed.Grid;
import unnamed.TimedEffect;

public final class ExplodingLine extends TimedEffect {

   public static Grid grid;

   public void onControlTick(Frame c) {
      if (active && delay == 0 && progress < grid.width)
         ExplodingBlock.explode((progress << 12) + 2048, posY);

      super.onControlTick(c);
   }
}
