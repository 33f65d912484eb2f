/*
 * Base state for an effect that waits delay ticks, then advances progress by one per tick up to
 * duration, then switches itself off. It only advances while active and only when onControlTick is
 * called. save and load handle the same seven fields in the same order, so the two must change
 * together.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class TimedEffect {
   
   public boolean active;
   public int age;
   
   public int progress;
   public int duration;
   public int delay;
   
   public int posX;
   public int posY;

   public void reset() {
      active = false;
      age = 0;
   
      progress = 0;
      duration = 0;
      delay = 0;
   
      posX = 0;
      posY = 0;
   }

   public void setPosition(int x, int y) {
      posX = x;
      posY = y;
   }

   public void setTiming(int theDelay, int theDuration) {
      delay = theDelay;
      duration = theDuration;
   }

   public void activate() {
      active = true;
   }

   public void onControlTick(Frame c) {
      if (active == false)
         return;
   
      // Example: with delay 2 and duration 3, two ticks count the delay down, three raise progress
      // to 3, and the sixth clears active; duration 0 clears it on the first tick after the delay.
      if(delay > 0) {
         --delay;
      }
      else {
         if(progress < duration)
            ++progress;
         else
            active = false;
      }
   }
   
   public void save(DataOutputStream out) throws IOException {
      out.writeBoolean(active);
      out.writeInt(age);
      
      out.writeInt(progress);
      out.writeInt(duration);
      out.writeInt(delay);      
   
      out.writeInt(posX);
      out.writeInt(posY);
   }
   
   public void load(DataInputStream in) throws IOException {   
      active = in.readBoolean();
      age = in.readInt();
   
      progress = in.readInt();
      duration = in.readInt();
      delay = in.readInt();
   
      posX = in.readInt();
      posY = in.readInt();
   }
}
