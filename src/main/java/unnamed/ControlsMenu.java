package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ControlsMenu extends Screen {
   
   public ControlsMenu(GameControl app) {
      this.app = app;
   
      titleFont = app.getFonts().getTitleFont();
      itemFont = app.getFonts().getItemFont();
   
      dialog = new KeyRedefineScreen(app, items);
   }

   public final void enter(Context context, Surface surface) {
      add(app.getHeader());
      add(app.getSoftKeys());
   
      addOption(CMD_ROTATE, Strings.get("ROTATE"));
      addOption(CMD_MOVE_LEFT, Strings.get("MOVE LEFT"));
      addOption(CMD_MOVE_RIGHT, Strings.get("MOVE RIGHT"));
      addOption(CMD_MOVE_DOWN, Strings.get("MOVE DOWN"));
      addOption(CMD_DROP_TILE, Strings.get("DROP TILE"));
      addOption(CMD_DETONATE_TILE, Strings.get("DETONATE TILE"));
      addOption(CMD_DROP_TILE_ALT, Strings.get("DROP TILE ALT"));
      addOption(CMD_DETONATE_TILE_ALT, Strings.get("DETONATE TILE ALT"));
      addOption(CMD_LEFT_MENUKEY, Strings.get("LEFT MENUKEY"));
      addOption(CMD_RIGHT_MENUKEY, Strings.get("RIGHT MENUKEY"));
   
   	// Setup position
      menuPosition.x = surface.width() / 2;
      menuPosition.y = titleFont.getLineHeight() * 2;
   
      selectItem(0);
   	
      ControlSettings s = app.getControls();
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

   public final void layout(Context context, Surface surface) {
      SoftKeyLabels k = app.getSoftKeys();
      k.setLabels(Strings.get("ACCEPT"), Strings.get("CANCEL"));
   }

   public final void update(Context context) {
      final Input input = context.input;
   	
      if(input.isUp())
         selectItem(selectedIndex - 1);
      else
         if(input.isDown())
            selectItem(selectedIndex + 1);
         	
         else if(input.isLeft() || input.isRight()) {
            MenuItem selected = (MenuItem)(items.get(selectedIndex));
            dialog.item = selected;
            dialog.keyReceived = false;
            dialog.cancelled = false;
            dialog.timeout = Context.unit / 3;
            getDisplay().show(dialog);
         }
         else if(input.isFire()) {
            context.popScreen(this);
         
            ControlSettings s = app.getControls();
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
            app.getControls().save();
         }
         else if(input.isBack()) {
            ControlSettings s = app.getControls();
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
         	
            context.popScreen(this);
         }
   	
      super.update(context);
   }

   public final void render(Surface surface) {
      super.render(surface);
   	
      final Graphics g = surface.graphics();
   
      titleFont.drawText(g, Strings.get("CONTROLS"), menuPosition, Graphics.HCENTER | Graphics.VCENTER);
   }

   private final void addOption(final int id, final String name) {
      if(items.count == 0)
         selectedIndex = 0;
   	
      final Point itemPos = new Point();   
      itemPos.x = itemFont.getLineHeight();
      itemPos.y = (titleFont.getLineHeight() * 4) + items.count * (itemFont.getLineHeight() * 3 / 2);
      
      final MenuItem item = new MenuItem(itemFont, name, itemPos);
   
      add(item);
       
      item.id =  id;
      items.add(item);
   }

   private final void selectItem(int index) {
      final int count = items.count;
      index = (index + count) % count;
      selectedIndex = index;
      
      for(int i = 0; i < count; ++i) {
         final MenuItem item = (MenuItem)(items.get(i));
         item.selected = (i == selectedIndex);
      }
   }

   private final MenuItem findItemById(int id) {
      final int count = items.count;
      for(int i = 0; i < count; ++i) {
         final MenuItem item = (MenuItem)(items.get(i));
         if(item.id == id)
            return item;
      }
   
      throw new IllegalArgumentException(Integer.toString(id));
   }

   private final GameControl app;

   private final Point menuPosition = new Point();

   private final TextRenderer itemFont;
   private final TextRenderer titleFont;
   private final ItemList items = new ItemList(5, 5);
   private final KeyRedefineScreen dialog;

   private int selectedIndex = 0;
   private int scrollOffset = 0;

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
