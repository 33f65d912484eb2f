package unnamed;

public final class GameScene extends Screen {
   
   public GameScene(Game app) {
      this.app = app;
   }

   public final void layout(Context context, Surface surface) {
   
      final int unit = Context.unit;
   
      final Input input = context.input;
   	
      final Settings s = app.getSettings();
      if(s.scaledEffects) {
         int percentW = 30;
         int percentH = 10;
         if(s.largeEffects) {
            percentW = 50;
            percentH = 25;
         }
      
         input.touchWidth  = unit * percentW / 100;
         input.touchHeight = unit * percentH / 100;
      
         input.keysLatched[3] = true;
         input.keysLatched[5] = true;
         input.keysLatched[6] = true;
         input.keysLatched[9] = true;
         input.keysLatched[7] = true;
         input.keysLatched[8] = true;
      }
   }

   public final void enter(Context context, Surface surface) {   
      final ScreenLayout layout = app.getLayout();
   
      playfield = new Playfield(app);
      add(playfield);
   
      backdrop = Backdrop.create();
      add(backdrop);
   
      final GameModel model = app.getModel();
   
      add(new BackgroundPanel(layout));
   	
      add(new OffscreenLayer(app));
      
   	add(new ExtraLayer(app));
   	add(new PopUpLayer(app));
   	add(new ScoreOverlay(app));
   
      {
         final SpriteView v = new SpriteView(app, model.smokeParticleType, "smoke");
         add(v);   
      }   
      {
         final SpriteView v = new SpriteView(app, model.explodingBlockType, "exploding");
         add(v);
      }
      {
         final SpriteView v = new SpriteView(app, model.detonatingBlockType, "blocks");
         v.frameColumns = -1;
         add(v);
      }   
      {
         final SpriteView v = new SpriteView(app, model.explodeParticleType, "explosion");
         add(v);
      }
   	
      {
         final SpriteView v = new SpriteView(app, model.extraType, "extras");
         v.frameColumns = 8;
         add(v);
      }
   
      setLayerVisible(playfield, (layout.bufferedContainer == false));
   	
      if(backdrop != null) {
         setLayerVisible(backdrop, (layout.bufferedContainer == false) && layout.showStars);
      }
   }

   public final /*override*/ void update(Context context) {
      super.update(context);
   
      final ScreenLayout layout = app.getLayout();
   
      setLayerVisible(playfield, (layout.bufferedContainer == false));
   	
      if(backdrop != null) {
         setLayerVisible(backdrop, (layout.bufferedContainer == false) && layout.showStars);
      }
   }

   private final Game app;
   private Layer playfield;
   private Backdrop backdrop;   
}
