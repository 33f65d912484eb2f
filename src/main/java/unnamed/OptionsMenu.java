package unnamed;

import javax.microedition.lcdui.Graphics;

public final class OptionsMenu extends Screen {
   
   public OptionsMenu(GameControl app) {
      this.app = app;
   
      titleFont = app.getFonts().getTitleFont();
      itemFont = app.getFonts().getItemFont();
   }

   public final void enter(Context context, Surface surface) {
      add(app.getHeader());
      add(app.getSoftKeys());
   
      addOption(CMD_SHOW_ENGINE_STATS, Strings.get("SHOW ENGINE STATS"));
      addOption(CMD_FALLING_TILES, Strings.get("FALLING TILES"));
      addOption(CMD_BACKGROUND_BUBBLES, Strings.get("BACKGROUND BUBBLES"));
      addOption(CMD_SIDE_BUBBLES, Strings.get("SIDE BUBBLES"));
   
      addOption(CMD_BUFFERED_GRADIENTS, Strings.get("BUFFERED GRADIENTS"));
      addOption(CMD_BUFFERED_CONTAINER, Strings.get("BUFFERED CONTAINER"));
      addOption(CMD_BUFFERED_FONTGEN, Strings.get("BUFFERED FONTGEN"));
      addOption(CMD_FULL_SCREEN, Strings.get("SHOW STARS"));
      
      addOption(CMD_PLAY_MUSIC, Strings.get("PLAY MUSIC"));
      addOption(CMD_PLAY_SOUND, Strings.get("PLAY SOUND")); 
   
      // Setup position
      menuPosition.x = surface.width() / 2;
      menuPosition.y = titleFont.getLineHeight() * 2;
   
      selectItem(0);
   }

   public final void layout(Context context, Surface surface) {
      SoftKeyLabels k = app.getSoftKeys();
      k.setLabels(Strings.get("SELECT"), Strings.get("BACK"));
   }

   public final void update(Context context) {
      final Input input = context.input;
   	
      if(input.isUp())
         selectItem(selectedIndex - 1);
      else
         if(input.isDown())
            selectItem(selectedIndex + 1);
          
         else if(input.isFire() || input.isLeft() || input.isRight())
            toggleOption(selectedIndex);
         
         else if(input.isSoftLeft() || input.isSoftRight())
            toggleOption(selectedIndex);
         
         else if(input.isBack()) {
            context.popScreen(this);
            app.getSettings().save();
         }
   	
      final ScreenLayout layout = app.getLayout();
      
      findItemById(CMD_FULL_SCREEN).value = layout.showStars;
      findItemById(CMD_BUFFERED_CONTAINER).value = layout.bufferedContainer;
      findItemById(CMD_BUFFERED_FONTGEN).value = FontSettings.bufferedFontGen;
      findItemById(CMD_SHOW_ENGINE_STATS).value = Context.showEngineStats;
      findItemById(CMD_BUFFERED_GRADIENTS).value = GradientSettings.bufferedGradients;
      findItemById(CMD_FALLING_TILES).value = (layout.disableFallingTiles == false);
      findItemById(CMD_BACKGROUND_BUBBLES).value = (layout.disableBubbleParticles == false);
      findItemById(CMD_SIDE_BUBBLES).value = (layout.pauseOnLoss == false);
   
      findItemById(CMD_PLAY_MUSIC).value = (getDisplay().audio.musicEnabled == false);
      findItemById(CMD_PLAY_SOUND).value = (getDisplay().audio.soundEnabled == false);
   	
      super.update(context);
   }

   public final void render(Surface surface) {
      super.render(surface);
   	
      final Graphics g = surface.graphics();
   
      titleFont.drawText(g, Strings.get("OPTIONS"), menuPosition, Graphics.HCENTER | Graphics.VCENTER);
   }

   private final void addOption(final int id, final String name) {
      final Point itemPos = new Point();   
      itemPos.x = itemFont.getLineHeight();
      itemPos.y = (titleFont.getLineHeight() * 4) + items.count * (itemFont.getLineHeight() * 3 / 2);
      
      final ToggleItem item = new ToggleItem(itemFont, name, itemPos);
      
      item.id = id;
      add(item);
      items.add(item);   
   
      if(items.count == 0)
         selectedIndex = 0;
   }

   private final void selectItem(int index) {
      final int count = items.count;
      index = (index + count) % count;
      selectedIndex = index;
      
      for(int i = 0; i < count; ++i) {
         final ToggleItem item = (ToggleItem)(items.get(i));
         item.selected = (i == selectedIndex);
      }
   }

   private final ToggleItem findItemById(int id) {
      for(int i = 0; i < items.count; ++i) {
         final ToggleItem item = (ToggleItem)(items.get(i));
         if(item.id == id)
            return item;
      }
   
      throw new IllegalArgumentException();
   }

   private final void toggleOption(final int index) {
      final ScreenLayout layout = app.getLayout();
      final ToggleItem toggle = (ToggleItem)(items.get(index));
      switch(toggle.id) {
         case CMD_FULL_SCREEN: {
            layout.showStars = !layout.showStars;
            break;
         }
         case CMD_BUFFERED_CONTAINER: {
            layout.bufferedContainer = !layout.bufferedContainer;
            break;
         }
         case CMD_BUFFERED_FONTGEN: {
            FontSettings.bufferedFontGen = !FontSettings.bufferedFontGen;
            break;
         }
         case CMD_SHOW_ENGINE_STATS: {
            Context.showEngineStats = !Context.showEngineStats;
            break;
         }
         case CMD_BUFFERED_GRADIENTS: {
            GradientSettings.bufferedGradients = !GradientSettings.bufferedGradients;
            break;
         }
         case CMD_FALLING_TILES: {
            layout.disableFallingTiles = !layout.disableFallingTiles;
            break;
         }
         case CMD_BACKGROUND_BUBBLES: {
            layout.disableBubbleParticles = !layout.disableBubbleParticles;
            break;
         }
         case CMD_SIDE_BUBBLES: {
            layout.pauseOnLoss = !layout.pauseOnLoss;
            break;
         }
         case CMD_SHOW_SELECTOR: {
            layout.selectorEnabled = !layout.selectorEnabled;
            break;
         }
         case CMD_PLAY_SOUND: {
            getDisplay().audio.soundEnabled = !getDisplay().audio.soundEnabled;
            break;
         }
         case CMD_PLAY_MUSIC: {
            getDisplay().audio.musicEnabled = !getDisplay().audio.musicEnabled;
            break;
         }
      }
   	
      selectItem(selectedIndex);
   }

   private final GameControl app;

   private final Point menuPosition = new Point();

   private final TextRenderer itemFont;
   private final TextRenderer titleFont;
   private final ItemList items = new ItemList(5, 5);

   private int selectedIndex = 0;

   public static final byte CMD_SHOW_ENGINE_STATS = 0;
   public static final byte CMD_FULL_SCREEN = 1;
   public static final byte CMD_BUFFERED_CONTAINER = 2;
   public static final byte CMD_BUFFERED_FONTGEN = 3;
   public static final byte CMD_PLAY_MUSIC = -1;
   public static final byte CMD_PLAY_SOUND = -2;
   public static final byte CMD_BUFFERED_GRADIENTS = 5;
   public static final byte CMD_FALLING_TILES = 6;
   public static final byte CMD_BACKGROUND_BUBBLES = 7;
   public static final byte CMD_SIDE_BUBBLES = 8;
   public static final byte CMD_SHOW_SELECTOR = 9;
}
