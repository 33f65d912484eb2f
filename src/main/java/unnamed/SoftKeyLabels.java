/*
 * Draws up to two soft-key captions in the bottom corners: the left one left-aligned at the margin
 * and the right one right-aligned; a null label is skipped. Screens call setLabels from onShow,
 * and update does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SoftKeyLabels extends Scene {
   public SoftKeyLabels(final TextRenderer theFont) {
      font = theFont;
   }
   
   public final void setLabels(final String left, final String right) {
      leftLabel = left;
      rightLabel = right;
   }
   
   public final void resetMargins(final int left, final int bottom) {
      marginX = left;
      marginY = bottom;
   }
   
   public final /*override*/ void update(Frame context) {
   }

   public final /*override*/ void draw(Display surface) {
      
      if(leftLabel != null) {
         labelPos.x = marginX;
         // With the BOTTOM anchor, the bottom of the text sits marginY pixels above the screen
         // edge; the default margins are 4 across and 2 up.
         labelPos.y = surface.getHeight() - marginY;
         
         final Graphics g = surface.getGraphics();
         
         font.drawText(g, leftLabel, labelPos, Graphics.LEFT | Graphics.BOTTOM);
      }
   
      if(rightLabel != null) {
         labelPos.x = surface.getWidth() - marginX;
         labelPos.y = surface.getHeight() - marginY;
         
         final Graphics g = surface.getGraphics();
         
         font.drawText(g, rightLabel, labelPos, Graphics.RIGHT | Graphics.BOTTOM);
      }
   }

   private int marginX = 4;
   private int marginY = 2;
   
   private String leftLabel;
   private String rightLabel; 
   
   /**
    * One Point is reused for both labels and overwritten before each draw.
    */
   private Point labelPos = new Point();
   
   private TextRenderer font;
}
