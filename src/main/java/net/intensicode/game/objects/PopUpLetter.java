/*
 * A letter effect that rises by one fixed-point unit per second once its delay has passed. save
 * and load extend the base state with the character, width and offset, in the same order.
 */
package net.intensicode.game.objects;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import unnamed.Frame;
import unnamed.TimedEffect;

public final class PopUpLetter extends TimedEffect {

   public char character;

   public int widthUnits;

   public int offsetUnits;

   public void onControlTick(Frame c) {
      super.onControlTick(c);
      if (active && delay == 0)
         posY -= (1 << 12) / Frame.ticksPerSecond;
   }

   public void save(DataOutputStream out) throws IOException {
      super.save(out);
      out.writeChar(character);
      out.writeInt(widthUnits);
      out.writeInt(offsetUnits);
   }

   public void load(DataInputStream in) throws IOException {
      super.load(in);
      character = in.readChar();
      widthUnits = in.readInt();
      offsetUnits = in.readInt();
   }
}
