package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FillLayer extends Layer {
   
   public FillLayer() {
      this(0);
   }
   
   public FillLayer(final int background) {
   }

   public final /*override*/ void update(Context context) {
   }

   public final /*override*/ void render(Surface surface) {
      final Graphics g = surface.graphics();

      g.setColor(color);
      g.fillRect(0, 0, surface.width(), surface.height());
   }
   
   private int color = 0;
}
