/*
 * Pause overlay scene: onShow caches the display's center in a reused Point, and each draw renders
 * the localized pause text in the large font centered on that point, while update does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PauseLayer extends Scene {
   public PauseLayer(final GameContext app) {
      this.app = app;
   }

   public final /*override*/ void onShow(Frame context, Display surface) {
      // Integer halving, so a display 241 pixels wide centers at x 120.
      center.x = surface.getWidth() / 2;
      center.y = surface.getHeight() / 2;
   }

   public final /*override*/ void update(Frame context) {
   }

   public final /*override*/ void draw(Display surface) {
      final Graphics g = surface.getGraphics();
   
      final TextRenderer font = app.getLargeFont();
   
      font.drawText(g, Localizer.localize("GAME PAUSED"), center, Graphics.HCENTER | Graphics.VCENTER);
   }

   private final Point center = new Point();
   private final GameContext app;
}
