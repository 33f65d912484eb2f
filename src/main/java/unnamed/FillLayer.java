/*
 * A scene that fills the whole surface with one colour every frame and does nothing on update; the
 * default colour 0 is black as an RGB value.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FillLayer extends Scene {
   
   public FillLayer() {
      this(0);
   }
   
   public FillLayer(final int background) {
      color = background;
   }

   public final /*override*/ void update(Frame context) {
   }

   public final /*override*/ void draw(Display surface) {
      final Graphics g = surface.getGraphics();

      g.setColor(color);
      g.fillRect(0, 0, surface.getWidth(), surface.getHeight());
   }
   
   private int color = 0;
}
