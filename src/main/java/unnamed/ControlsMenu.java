/*
 * Shows ten rebindable actions as MessageBars, each holding a key code in its value field copied
 * from ControlSettings when the screen is entered. The up and down keys move a wrapping highlight.
 * The select keys push KeyRedefineScreen with the highlighted bar; that screen was given the same
 * items list in the constructor. One back key copies the bars into ControlSettings, saves them and
 * applies them to KeyInput; another reloads the bars from ControlSettings and leaves without
 * saving. onEnter must run before update, because findItemById throws while no bars exist.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ControlsMenu extends Component {
   
   public ControlsMenu(GameControl app) {
      this.app = app;
   
      titleFont = app.getLargeFont();
      itemFont = app.getSmallFont();
   
      // The dialog is built once and receives the items list that addOption fills later in
      // onEnter.
      dialog = new KeyRedefineScreen(app, items);
   }

   public final void onEnter(Frame context, Display surface) {
      // Children are added each time the screen is entered, and the option bars below are created
      // again on each entry.
      add(app.getScreenStack());
      add(app.getTextFont());
   
      // Call order sets each bar's row, because addOption places a bar by items.size; ids and rows
      // differ, so CMD_DROP_TILE_ALT (8) is the seventh row.
      addOption(CMD_ROTATE, Localizer.localize("ROTATE"));
      addOption(CMD_MOVE_LEFT, Localizer.localize("MOVE LEFT"));
      addOption(CMD_MOVE_RIGHT, Localizer.localize("MOVE RIGHT"));
      addOption(CMD_MOVE_DOWN, Localizer.localize("MOVE DOWN"));
      addOption(CMD_DROP_TILE, Localizer.localize("DROP TILE"));
      addOption(CMD_DETONATE_TILE, Localizer.localize("DETONATE TILE"));
      addOption(CMD_DROP_TILE_ALT, Localizer.localize("DROP TILE ALT"));
      addOption(CMD_DETONATE_TILE_ALT, Localizer.localize("DETONATE TILE ALT"));
      addOption(CMD_LEFT_MENUKEY, Localizer.localize("LEFT MENUKEY"));
      addOption(CMD_RIGHT_MENUKEY, Localizer.localize("RIGHT MENUKEY"));
   
   	// Setup position
      menuPosition.x = surface.getWidth() / 2;
      // The title is centred two title lines down; the option rows start at four title lines (see
      // addOption).
      menuPosition.y = titleFont.getLineHeight() * 2;
   
      // Must follow the addOption calls: selectItem takes the index modulo items.size, and with
      // zero items that divides by zero.
      selectItem(0);
   	
      // Each bar's value is paired with one ControlSettings field; the save and cancel branches in
      // update use the same pairing, so all three blocks must change together.
      ControlSettings s = app.getControlSettings();
      findItemById(CMD_MOVE_LEFT).value = s.leftControl;
      findItemById(CMD_MOVE_RIGHT).value = s.rightControl;
      findItemById(CMD_ROTATE).value = s.rotateControl;
      findItemById(CMD_MOVE_DOWN).value = s.dropControl;
      findItemById(CMD_DROP_TILE).value = s.softLeftControl;
      findItemById(CMD_DETONATE_TILE).value = s.softRightControl;
      findItemById(CMD_DROP_TILE_ALT).value = s.pauseControl;
      findItemById(CMD_DETONATE_TILE_ALT).value = s.restartControl;
      findItemById(CMD_LEFT_MENUKEY).value = s.fireControl;
      findItemById(CMD_RIGHT_MENUKEY).value = s.menuControl;
   }

   public final void onShow(Frame context, Display surface) {
      SoftKeyLabels k = app.getTextFont();
      k.setLabels(Localizer.localize("ACCEPT"), Localizer.localize("CANCEL"));
   }

   public final void update(Frame context) {
      final KeyInput input = context.keyInput;
   	
      // The key checks form one if/else chain, so at most one action is taken per frame, in this
      // priority order.
      if(input.pollThree())
         selectItem(selectedIndex - 1);
      else
         if(input.pollFour())
            selectItem(selectedIndex + 1);
         	
         else if(input.pollOne() || input.pollTwo()) {
            // The dialog gets the highlighted bar and a fresh state: not waiting for a key, prompt
            // hidden, and a countdown of a third of a second in ticks, e.g. 10 at 30 ticks per
            // second.
            MessageBar selected = (MessageBar)(items.get(selectedIndex));
            dialog.selected = selected;
            dialog.waitingForKey = false;
            dialog.showPrompt = false;
            dialog.countdown = Frame.ticksPerSecond / 3;
            context.pushScreen(dialog);
         }
         else if(input.pollSeven() || input.pollFiveOrSix()) {
            // Removal is requested first; the rest of this block still runs in the same frame.
            context.removeScreen(this);
         
            ControlSettings s = app.getControlSettings();
            s.leftControl = findItemById(CMD_MOVE_LEFT).value;
            s.rightControl = findItemById(CMD_MOVE_RIGHT).value;
            s.rotateControl = findItemById(CMD_ROTATE).value;
            s.dropControl = findItemById(CMD_MOVE_DOWN).value;
            s.softLeftControl = findItemById(CMD_DROP_TILE).value;
            s.softRightControl = findItemById(CMD_DETONATE_TILE).value;
            s.pauseControl = findItemById(CMD_DROP_TILE_ALT).value;
            s.restartControl = findItemById(CMD_DETONATE_TILE_ALT).value;
            s.fireControl = findItemById(CMD_LEFT_MENUKEY).value;
            s.menuControl = findItemById(CMD_RIGHT_MENUKEY).value;
            // The settings are persisted and then pushed into the live KeyInput, so the new
            // bindings take effect at once.
            app.getControlSettings().save();
            s.applyTo(context.keyInput);
         }
         else if(input.pollEight()) {
            // Cancel resets the bars from the stored settings, discarding edits made in the
            // dialog, then leaves without saving.
            ControlSettings s = app.getControlSettings();
            findItemById(CMD_MOVE_LEFT).value = s.leftControl;
            findItemById(CMD_MOVE_RIGHT).value = s.rightControl;
            findItemById(CMD_ROTATE).value = s.rotateControl;
            findItemById(CMD_MOVE_DOWN).value = s.dropControl;
            findItemById(CMD_DROP_TILE).value = s.softLeftControl;
            findItemById(CMD_DETONATE_TILE).value = s.softRightControl;
            findItemById(CMD_DROP_TILE_ALT).value = s.pauseControl;
            findItemById(CMD_DETONATE_TILE_ALT).value = s.restartControl;
            findItemById(CMD_LEFT_MENUKEY).value = s.fireControl;
            findItemById(CMD_RIGHT_MENUKEY).value = s.menuControl;
         	
            context.removeScreen(this);
         }
   	
      // Children, including the option bars, are updated after the key handling.
      super.update(context);
   }

   public final void draw(Display surface) {
      super.draw(surface);
   	
      final Graphics g = surface.getGraphics();
   
      // The title is drawn after the children.
      titleFont.drawText(g, Localizer.localize("CONTROLS"), menuPosition, Graphics.HCENTER | Graphics.VCENTER);
   }

   private final void addOption(final int id, final String name) {
      // True only for the first option; the selection is reset before any bar exists.
      if(items.size == 0)
         selectedIndex = 0;
   	
      final Point itemPos = new Point();   
      // x is the bar's centre: one line height of margin plus half the text width, so every label
      // starts at the same left edge; e.g. line height 12 and width 60 give x = 42.
      itemPos.x = itemFont.getLineHeight() + itemFont.measureText(name) / 2;
      // Rows are 1.5 item lines apart below a header of four title lines; with title height 16 and
      // item height 12, the third item (size 2) gets y = 64 + 2 * 18 = 100.
      itemPos.y = (titleFont.getLineHeight() * 4) + items.size * (itemFont.getLineHeight() * 3 / 2);
      
      final MessageBar item = new MessageBar(itemFont, name, itemPos);
   
      // Each bar is added as a child and also listed in items, which gives its row, its selection
      // index and the lookup by id.
      add(item);
       
      item.id =  id;
      items.add(item);
   }

   private final void selectItem(int index) {
      final int count = items.size;
      // Wraps both ways: with 10 items, -1 becomes 9 and 10 becomes 0.
      index = (index + count) % count;
      selectedIndex = index;
      
      // Exactly one bar ends up highlighted and all others are cleared.
      for(int i = 0; i < count; ++i) {
         final MessageBar item = (MessageBar)(items.get(i));
         item.setHighlighted(i == selectedIndex);
      }
   }

   private final MessageBar findItemById(int id) {
      final int count = items.size;
      for(int i = 0; i < count; ++i) {
         final MessageBar item = (MessageBar)(items.get(i));
         if(item.id == id)
            return item;
      }
   
      // An unknown id throws, with the id as the message, instead of returning null.
      throw new IllegalArgumentException(Integer.toString(id));
   }

   private final GameControl app;

   private final Point menuPosition = new Point();

   private final TextRenderer itemFont;
   private final TextRenderer titleFont;
   /**
    * Holds the MessageBars in row order; the dialog holds the same list.
    */
   private final ItemList items = new ItemList(5, 5);
   private final KeyRedefineScreen dialog;

   /**
    * Row of the highlighted bar, kept in range by selectItem.
    */
   private int selectedIndex = 0;
   private int scrollOffset = 0;

   /**
    * Action ids stored in each bar's id field; they only need to be distinct, because rows follow
    * addOption order rather than these values.
    */
   public static final byte CMD_ROTATE = 0;
   public static final byte CMD_MOVE_LEFT = 1;
   public static final byte CMD_MOVE_RIGHT = 2;
   public static final byte CMD_MOVE_DOWN = 3;
   public static final byte CMD_DROP_TILE = 4;
   public static final byte CMD_DETONATE_TILE = 5;
   public static final byte CMD_LEFT_MENUKEY = 6;
   public static final byte CMD_RIGHT_MENUKEY = 7;
   public static final byte CMD_DROP_TILE_ALT = 8;
   public static final byte CMD_DETONATE_TILE_ALT = 9;
}
