/*
 * Stores the display and cache flags in a record named "options" as id-tagged booleans. writeData
 * writes one entry per flag, and readEntry maps each id back to the same setting. RecordStorage
 * decides when the two run. The ids are the keys of the stored entries, so changing a value makes
 * earlier records load into a different setting.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class OptionsRecord extends RecordStorage {
   public static final byte CMD_SHOW_ENGINE_STATS = 0;
   public static final byte CMD_SHOW_STARS = 1;
   public static final byte CMD_BUFFERED_CONTAINER = 2;
   public static final byte CMD_BUFFERED_FONTGEN = 3;
   public static final byte CMD_BUFFERED_GRADIENTS = 5;
   public static final byte CMD_FALLING_TILES = 6;
   public static final byte CMD_BACKGROUND_BUBBLES = 7;
   public static final byte CMD_SIDE_BUBBLES = 8;  
   public static final byte CMD_SHOW_SELECTOR = 9;
   
   public OptionsRecord(GameControl app) {
      super("options");
      this.app = app;
   }
   
   protected final /*override*/ void readEntry(int id, DataInputStream in) throws IOException {
      final ScreenLayout layout = app.getSettings();
      // The boolean is read before the switch, so the stream stays aligned even for ids with no
      // case.
      final boolean enabled = in.readBoolean();
      switch(id) {
         case CMD_SHOW_ENGINE_STATS: {
            Frame.showEngineStats = enabled;
            break;
         }
         case CMD_SHOW_STARS: {
            layout.showStars = enabled;
            break;
         }
         case CMD_BUFFERED_CONTAINER: {
            layout.bufferedContainer = enabled;
            break;
         }
         case CMD_BUFFERED_FONTGEN: {
            BitmapFont.useCache = enabled;
            break;
         }
         case CMD_BUFFERED_GRADIENTS: {
            GradientBackground.cacheEnabled = enabled;
            break;
         }
         case CMD_FALLING_TILES: {
            // The stored value is the disable flag itself, matching what writeData writes, not the
            // inverted on state the menu shows.
            layout.disableFallingTiles = enabled;
            break;
         }
         case CMD_BACKGROUND_BUBBLES: {
            layout.disableBubbleParticles = enabled;
            break;
         }
         case CMD_SIDE_BUBBLES: {
            layout.disableSideBubbles = enabled;
            break;
         }
         case CMD_SHOW_SELECTOR: {
            layout.selectorEnabled = enabled;
            break;
         }
         // An unknown id is ignored after its value has been consumed.
         default:
            break;
      }
   }

   protected final /*override*/ void writeData(DataOutputStream out) throws IOException {
      final ScreenLayout layout = app.getSettings();
      
      // Nine flags are written; the menu's music and sound settings are not among them.
      writeFlag(out, CMD_SHOW_ENGINE_STATS, Frame.showEngineStats);
      writeFlag(out, CMD_SHOW_STARS, layout.showStars);
      writeFlag(out, CMD_BUFFERED_CONTAINER, layout.bufferedContainer);
      writeFlag(out, CMD_BUFFERED_FONTGEN, BitmapFont.useCache);
      writeFlag(out, CMD_BUFFERED_GRADIENTS, GradientBackground.cacheEnabled);
      writeFlag(out, CMD_FALLING_TILES, layout.disableFallingTiles);
      writeFlag(out, CMD_BACKGROUND_BUBBLES, layout.disableBubbleParticles);
      writeFlag(out, CMD_SIDE_BUBBLES, layout.disableSideBubbles);
      writeFlag(out, CMD_SHOW_SELECTOR, layout.selectorEnabled);
   }
   
   private final GameControl app;
}
