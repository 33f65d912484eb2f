/*
 * A rising bubble effect. Each control tick while active, it moves y up by riseSpeed per second
 * and sets xOffset to a sine swing of amplitude wobble. It also fades color from the shared
 * bottomColor to topColor as progress runs to duration. The colours are static, so initColors
 * affects every bubble at once.
 */
package net.intensicode.game.objects;

import unnamed.Frame;
import unnamed.SineTable;
import unnamed.TimedEffect;

public final class BubbleParticle extends TimedEffect {

   public static void initColors(int theBottomColor, int theTopColor) {
      bottomColor = theBottomColor;
      topColor = theTopColor;
   }

   // fixed point values with 12 fraction bits
   public int x;
   public int y;

   public int xOffset;

   public int timer;

   public int color;

   public int riseSpeed;

   public int wobble;

   public void reset() {
      super.reset();
      x = y = xOffset = 0;
      timer = 0;
      color = 0;
      riseSpeed = 0;
      wobble = 0;
   }

   public void setPosition(int theX, int theY) {
      super.setPosition(theX, theY);
      x = theX;
      y = theY;
   }

   public void onControlTick(Frame c) {
      super.onControlTick(c);
      if (active == false)
         return;

      timer++;
      // The speed is divided by the tick rate in integers, so a riseSpeed below
      // Frame.ticksPerSecond leaves y unchanged.
      y -= riseSpeed / Frame.ticksPerSecond;
      // one wobble to and fro each second
      xOffset = SineTable.create().sin(timer * 1024 / Frame.ticksPerSecond, wobble);
      color = blend(bottomColor, topColor, progress, duration);
   }

   private static int bottomColor;

   private static int topColor;

   private static int blend(int theFrom, int theTo, int theStep, int theSteps) {
      final int r = blendChannel((theFrom >> 16) & 0xFF, (theTo >> 16) & 0xFF, theStep, theSteps);
      final int g = blendChannel((theFrom >> 8) & 0xFF, (theTo >> 8) & 0xFF, theStep, theSteps);
      final int b = blendChannel(theFrom & 0xFF, theTo & 0xFF, theStep, theSteps);
      return r << 16 | g << 8 | b;
   }

   /**
    * Linear interpolation: going from 0 to 200 at step 3 of 4 gives 0 + 200 * 3 / 4 = 150. It
    * needs a nonzero theSteps.
    */
   private static int blendChannel(int theFrom, int theTo, int theStep, int theSteps) {
      return theFrom + (theTo - theFrom) * theStep / theSteps;
   }
}
