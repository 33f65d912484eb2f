/*
 * Menu row showing a label on the left and a localized ON or OFF on the right, with a full-width
 * bar behind it when selected; update does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ToggleItem extends Scene 
{
   ToggleItem( final TextRenderer font, final String label, final Point position )
   {
      this.font = font;
      this.label = label;
      this.position = position;
   }

   // From Scene //

   public final void update( final Frame frame )
   {
   }

   public final void draw( final Display display )
   {
      final Graphics g = display.getGraphics();
      if ( selected )
      {
         g.setColor( -8454144 );
         // The bar is one line tall and centred on position.y, matching the VCENTER text anchor.
         final int top = position.y - font.getLineHeight() / 2;
         final int width = display.getWidth();
         final int height = font.getLineHeight();
         g.fillRect( 0, top, width, height );
      }
      font.drawText( g, label, position, Graphics.LEFT | Graphics.VCENTER );
      // Mirroring position.x gives the value the same margin from the right edge as the label has
      // from the left.
      valuePos.x = display.getWidth() - position.x;
      valuePos.y = position.y;
      font.drawText( g, on ? Localizer.localize( "ON" ) : Localizer.localize( "OFF" ), valuePos, Graphics.RIGHT | Graphics.VCENTER );
   }

   // Implementation //

   int index;

   boolean selected;

   boolean on;

   private final TextRenderer font;

   private final String label;

   private final Point position;

   private final Point valuePos = new Point();
}
