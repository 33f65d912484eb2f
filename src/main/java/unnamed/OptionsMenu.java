/*
 * Lists ten on/off settings as ToggleItems. The confirm keys and pollSeven flip the highlighted
 * setting directly in ScreenLayout, in static cache flags or in the game's assets, and the back
 * key leaves and saves app.getOptionsRecord(). Each update rereads every setting into the items'
 * on flags, so the display follows the live values; the items hold no setting state of their own.
 * Unlike the controls screen, changes apply at once and there is no cancel.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class OptionsMenu extends Component {
   
   public OptionsMenu(GameControl app) {
      this.app = app;
   
      titleFont = app.getLargeFont();
      itemFont = app.getSmallFont();
   }

   public final void onEnter(Frame context, Display surface) {
      add(app.getScreenStack());
      add(app.getTextFont());
   
      // Rows follow call order, not id values; music and sound use the negative ids -1 and -2 and
      // are not among the flags OptionsRecord writes.
      addOption(CMD_SHOW_ENGINE_STATS, Localizer.localize("SHOW ENGINE STATS"));
      addOption(CMD_FALLING_TILES, Localizer.localize("FALLING TILES"));
      addOption(CMD_BACKGROUND_BUBBLES, Localizer.localize("BACKGROUND BUBBLES"));
      addOption(CMD_SIDE_BUBBLES, Localizer.localize("SIDE BUBBLES"));
   
      addOption(CMD_BUFFERED_GRADIENTS, Localizer.localize("BUFFERED GRADIENTS"));
      addOption(CMD_BUFFERED_CONTAINER, Localizer.localize("BUFFERED CONTAINER"));
      addOption(CMD_BUFFERED_FONTGEN, Localizer.localize("BUFFERED FONTGEN"));
      addOption(CMD_SHOW_STARS, Localizer.localize("SHOW STARS"));
      
      addOption(CMD_PLAY_MUSIC, Localizer.localize("PLAY MUSIC"));
      addOption(CMD_PLAY_SOUND, Localizer.localize("PLAY SOUND")); 
   
      // Setup position
      menuPosition.x = surface.getWidth() / 2;
      menuPosition.y = titleFont.getLineHeight() * 2;
   
      // Must follow the addOption calls: selectItem takes the index modulo items.size.
      selectItem(0);
   }

   public final void onShow(Frame context, Display surface) {
      SoftKeyLabels k = app.getTextFont();
      k.setLabels(Localizer.localize("SELECT"), Localizer.localize("BACK"));
   }

   public final void update(Frame context) {
      final KeyInput input = context.keyInput;
   	
      // The confirm keys and pollSeven both toggle; the single if/else chain allows at most one
      // toggle per frame.
      if(input.pollThree())
         selectItem(selectedIndex - 1);
      else
         if(input.pollFour())
            selectItem(selectedIndex + 1);
          
         else if(input.pollFiveOrSix() || input.pollOne() || input.pollTwo())
            toggleOption(selectedIndex);
         
         else if(input.pollSeven())
            toggleOption(selectedIndex);
         
         else if(input.pollEight()) {
            // Saves the record as the screen leaves; earlier toggles were already live.
            context.removeScreen(this);
            app.getOptionsRecord().save();
         }
   	
      // Syncing after input shows a toggle from this frame at once; the three disable flags are
      // inverted so that on means the feature runs.
      final ScreenLayout layout = app.getSettings();
      
      findItemById(CMD_SHOW_STARS).on = layout.showStars;
      findItemById(CMD_BUFFERED_CONTAINER).on = layout.bufferedContainer;
      findItemById(CMD_BUFFERED_FONTGEN).on = BitmapFont.useCache;
      findItemById(CMD_SHOW_ENGINE_STATS).on = Frame.showEngineStats;
      findItemById(CMD_BUFFERED_GRADIENTS).on = GradientBackground.cacheEnabled;
      findItemById(CMD_FALLING_TILES).on = (layout.disableFallingTiles == false);
      findItemById(CMD_BACKGROUND_BUBBLES).on = (layout.disableBubbleParticles == false);
      findItemById(CMD_SIDE_BUBBLES).on = (layout.disableSideBubbles == false);
   
      // The audio flags live on the game's assets, reached through getGame().
      findItemById(CMD_PLAY_MUSIC).on = (getGame().assets.midiDisabled == false);
      findItemById(CMD_PLAY_SOUND).on = (getGame().assets.amrDisabled == false);
   	
      super.update(context);
   }

   public final void draw(Display surface) {
      super.draw(surface);
   	
      final Graphics g = surface.getGraphics();
   
      titleFont.drawText(g, Localizer.localize("OPTIONS"), menuPosition, Graphics.HCENTER | Graphics.VCENTER);
   }

   private final void addOption(final int id, final String name) {
      final Point itemPos = new Point();   
      // All labels share one left x of one item line height; rows step by 1.5 item lines below a
      // header of four title lines, as on the controls screen.
      itemPos.x = itemFont.getLineHeight();
      itemPos.y = (titleFont.getLineHeight() * 4) + items.size * (itemFont.getLineHeight() * 3 / 2);
      
      final ToggleItem item = new ToggleItem(itemFont, name, itemPos);
      
      // index holds the option id, not the row position; findItemById and toggleOption match on
      // it.
      item.index = id;
      add(item);
      items.add(item);   
   
      if(items.size == 0)
         selectedIndex = 0;
   }

   private final void selectItem(int index) {
      final int count = items.size;
      // Wraps both ways: with 10 items, 10 becomes 0 and -1 becomes 9.
      index = (index + count) % count;
      selectedIndex = index;
      
      for(int i = 0; i < count; ++i) {
         final ToggleItem item = (ToggleItem)(items.get(i));
         item.selected = (i == selectedIndex);
      }
   }

   private final ToggleItem findItemById(int id) {
      for(int i = 0; i < items.size; ++i) {
         final ToggleItem item = (ToggleItem)(items.get(i));
         if(item.index == id)
            return item;
      }
   
      // Any id not added in onEnter throws.
      throw new IllegalArgumentException();
   }

   private final void toggleOption(final int index) {
      final ScreenLayout layout = app.getSettings();
      final ToggleItem toggle = (ToggleItem)(items.get(index));
      // Dispatches on the item's id, not its row; an id with no case leaves all settings
      // unchanged.
      switch(toggle.index) {
         case CMD_SHOW_STARS: {
            layout.showStars = !layout.showStars;
            break;
         }
         case CMD_BUFFERED_CONTAINER: {
            layout.bufferedContainer = !layout.bufferedContainer;
            break;
         }
         case CMD_BUFFERED_FONTGEN: {
            BitmapFont.useCache = !BitmapFont.useCache;
            break;
         }
         case CMD_SHOW_ENGINE_STATS: {
            Frame.showEngineStats = !Frame.showEngineStats;
            break;
         }
         case CMD_BUFFERED_GRADIENTS: {
            GradientBackground.cacheEnabled = !GradientBackground.cacheEnabled;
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
            layout.disableSideBubbles = !layout.disableSideBubbles;
            break;
         }
         case CMD_SHOW_SELECTOR: {
            layout.selectorEnabled = !layout.selectorEnabled;
            break;
         }
         case CMD_PLAY_SOUND: {
            getGame().assets.amrDisabled = !getGame().assets.amrDisabled;
            break;
         }
         case CMD_PLAY_MUSIC: {
            getGame().assets.midiDisabled = !getGame().assets.midiDisabled;
            break;
         }
      }
   	
      // Reapplies the selection flags for the current row.
      selectItem(selectedIndex);
   }

   private final GameControl app;

   private final Point menuPosition = new Point();

   private final TextRenderer itemFont;
   private final TextRenderer titleFont;
   private final ItemList items = new ItemList(5, 5);

   private int selectedIndex = 0;

   /**
    * Ids only need to be distinct; 0 to 3 and 5 to 9 equal OptionsRecord's constants, which tag
    * the same settings in storage.
    */
   public static final byte CMD_SHOW_ENGINE_STATS = 0;
   public static final byte CMD_SHOW_STARS = 1;
   public static final byte CMD_BUFFERED_CONTAINER = 2;
   public static final byte CMD_BUFFERED_FONTGEN = 3;
   /**
    * Negative ids mark the two audio options.
    */
   public static final byte CMD_PLAY_MUSIC = -1;
   public static final byte CMD_PLAY_SOUND = -2;
   public static final byte CMD_BUFFERED_GRADIENTS = 5;
   public static final byte CMD_FALLING_TILES = 6;
   public static final byte CMD_BACKGROUND_BUBBLES = 7;
   public static final byte CMD_SIDE_BUBBLES = 8;
   public static final byte CMD_SHOW_SELECTOR = 9;
}
