package net.intensicode.effects;

import unnamed.Frame;
import unnamed.TimedEffect;

public final class FallingTile extends TimedEffect {

   // fixed point values with 12 fraction bits
   public int x;
   public int y;

   public int angle;

   public int size;

   public int color;

   public int tileIndex;

   private int speed;

   public void init(int theTileIndex, int theSpeed) {
      tileIndex = theTileIndex;
      speed = theSpeed;
      angle = 0;
      // falling at more than a screen height per second it has left the screen after two seconds
      setTiming(0, Frame.ticksPerSecond * 2);
   }

   // the colour is blended toward black: 128 far .. 255 near
   public void setSize(int theSize, int theColor, int theAlpha) {
      size = theSize;
      final int r = ((theColor >> 16) & 0xFF) * theAlpha / 255;
      final int g = ((theColor >> 8) & 0xFF) * theAlpha / 255;
      final int b = (theColor & 0xFF) * theAlpha / 255;
      color = r << 16 | g << 8 | b;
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

      y += speed / Frame.ticksPerSecond;
      angle = (angle + TURN_PER_SECOND / Frame.ticksPerSecond) % FULL_TURN;
   }

   private static final int FULL_TURN = 360 << 12;

   private static final int TURN_PER_SECOND = 180 << 12;
}
