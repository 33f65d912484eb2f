package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PauseLayer extends Layer {
   public PauseLayer(final Game app) {
      this.app = app;
   }

   public final /*override*/ void layout(Context context, Surface surface) {
      center.x = surface.width() / 2;
      center.y = surface.height() / 2;
   }

   public final /*override*/ void update(Context context) {
   }

   public final /*override*/ void render(Surface surface) {
      final Graphics g = surface.graphics();
   
      final TextRenderer font = app.getTextRenderer();
   
      font.drawText(g, Strings.get("GAME PAUSED"), center, Graphics.HCENTER | Graphics.VCENTER);
   }

   private final Point center = new Point();
   private final Game app;
}
