package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class OptionsRecord extends Record {
   public static final byte CMD_SHOW_ENGINE_STATS = 0;
   public static final byte CMD_FULL_SCREEN = 1;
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
      final ScreenLayout layout = app.getLayout();
      final boolean enabled = in.readBoolean();
      switch(id) {
         case CMD_SHOW_ENGINE_STATS: {
            Context.showEngineStats = enabled;
            break;
         }
         case CMD_FULL_SCREEN: {
            layout.showStars = enabled;
            break;
         }
         case CMD_BUFFERED_CONTAINER: {
            layout.bufferedContainer = enabled;
            break;
         }
         case CMD_BUFFERED_FONTGEN: {
            FontSettings.bufferedFontGen = enabled;
            break;
         }
         case CMD_BUFFERED_GRADIENTS: {
            GradientSettings.bufferedGradients = enabled;
            break;
         }
         case CMD_FALLING_TILES: {
            layout.disableFallingTiles = enabled;
            break;
         }
         case CMD_BACKGROUND_BUBBLES: {
            layout.disableBubbleParticles = enabled;
            break;
         }
         case CMD_SIDE_BUBBLES: {
            layout.pauseOnLoss = enabled;
            break;
         }
         case CMD_SHOW_SELECTOR: {
            layout.selectorEnabled = enabled;
            break;
         }
         default:
            break;
      }
   }

   protected final /*override*/ void writeEntries(DataOutputStream out) throws IOException {
      final ScreenLayout layout = app.getLayout();
      
      writeEntry(out, CMD_SHOW_ENGINE_STATS, Context.showEngineStats);
      writeEntry(out, CMD_FULL_SCREEN, layout.showStars);
      writeEntry(out, CMD_BUFFERED_CONTAINER, layout.bufferedContainer);
      writeEntry(out, CMD_BUFFERED_FONTGEN, FontSettings.bufferedFontGen);
      writeEntry(out, CMD_BUFFERED_GRADIENTS, GradientSettings.bufferedGradients);
      writeEntry(out, CMD_FALLING_TILES, layout.disableFallingTiles);
      writeEntry(out, CMD_BACKGROUND_BUBBLES, layout.disableBubbleParticles);
      writeEntry(out, CMD_SIDE_BUBBLES, layout.pauseOnLoss);
      writeEntry(out, CMD_SHOW_SELECTOR, layout.selectorEnabled);
   }
   
   private final GameControl app;
}
