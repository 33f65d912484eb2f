/*
 * Runs one play session. onEnter builds a GameModel and adds the background, effect, sprite and
 * overlay scenes as children. Each update first updates the children, then steps a state machine
 * over model.state. That state machine moves between level info, play, level complete and game
 * over, chooses which overlays are active, and plays the sounds the model queued. onShow tunes key
 * repeat when scaled effects are on, runCommand dispatches the key-sequence commands registered in
 * the constructor, and onLeave saves the model.
 */
package unnamed;

public final class GameScene extends Component {
   
   public GameScene(GameControl app) {
      this.app = app;

      // the key-sequence commands: # * 3 5 7 and a digit
      commands.add(new StartCommand(this, 70, 'F', "START CLOCK"));
      commands.add(new TogglePrimaryFlagCommand(this, 71, 'G', "BUFFERED CONTAINER"));
      commands.add(new ToggleSecondaryFlagCommand(this, 72, 'H', "SHOW STARS"));
      commands.add(new ScoreBoostCommand(this, 73, 'I', "SCORE BOOST"));
      commands.add(new ResetCounterCommand(this, 74, 'J', "NO DETONATORS"));
      commands.add(new IncrementCounterCommand(this, 75, 'K', "ONE MORE DETONATOR"));
      commands.add(new ResetCountCommand(this, 76, 'L', "LEVEL DONE"));
      commands.add(new ShrinkGridCommand(this, 77, 'M', "SHRINK GRID"));
      commands.add(new PrintGridCommand(this, 78, 'N', "PRINT GRID"));
      commands.add(new CycleCounterAction(this, 79, 'O', "NEXT STATE"));
      commands.add(new ScoreBonusAction(this, 80, 'P', "SCORE BONUS"));
   }

   /**
    * Runs every command whose id matches, not only the first; the constructor assigns ids 70 to
    * 80.
    */
   public final void runCommand(final int id) {
      for(int i = 0; i < commands.size; i++) {
         final MenuCommand command = (MenuCommand)commands.items[i];
         if(command.id == id) command.execute();
      }
   }

   public final void onShow(Frame context, Display surface) {
   
      // Repeat times are percentages of one second in ticks: at 30 ticks per second, 30%/10% give
      // a delay of 9 and a rate of 3, and 50%/25% give 15 and 7 after integer division.
      final int unit = Frame.ticksPerSecond;
   
      final KeyInput input = context.keyInput;
   	
      final ScreenLayout s = app.getSettings();
      if(s.scaledEffects) {
         int percentW = 30;
         int percentH = 10;
         if(s.largeEffects) {
            percentW = 50;
            percentH = 25;
         }
      
         input.repeatDelay = unit * percentW / 100;
         input.repeatRate = unit * percentH / 100;
      
         // These six fixedKeys entries are set only here and only with scaled effects on; nothing
         // in this class clears them.
         input.fixedKeys[3] = true;
         input.fixedKeys[5] = true;
         input.fixedKeys[6] = true;
         input.fixedKeys[9] = true;
         input.fixedKeys[7] = true;
         input.fixedKeys[8] = true;
      }
   }

   public final void onEnter(Frame context, Display surface) {   
      final ScreenLayout layout = app.getSettings();
      // A new GameModel is built from the game settings on each entry and kept in the field that
      // updateState and onLeave use.
      model = new GameModel(app.getGameSettings(), context);
   
      playfield = new BackgroundSelector(app);
      add(playfield);
   
      backdrop = new BubbleSpawner(layout);
      add(backdrop);
   
      // This local shadows the field, so the sprite views below take their types from
      // app.getGameState(), not from the model just built.
      final GameModel model = app.getGameState();
   
      add(new BubbleEffect(layout));
   	
      add(new OffscreenLayer(app));
      
   	add(new NextPieceRenderer(app));
   	add(cursorLayer = new DroppedTileRenderer(app));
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
         // Only this view and the extras view change frameColumns, to -1 and 8; the others keep
         // SpriteView's default.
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

      add(boardLayer = new LevelInfoPanel(app));
      add(scoreLayer = new GameOverOverlay(app));
      add(hudLayer = new PauseLayer(app));
   
      // The playfield and the star backdrop are active only when the container is not buffered,
      // and stars also need showStars; update repeats this check so option changes apply while
      // playing.
      setActive(playfield, (layout.bufferedContainer == false));
   	
      if(backdrop != null) {
         setActive(backdrop, (layout.bufferedContainer == false) && layout.showStars);
      }
   }

   public final /*override*/ void update(Frame context) {
      // Children are updated before updateState runs.
      super.update(context);
      updateState(context);
   
      final ScreenLayout layout = app.getSettings();
   
      setActive(playfield, (layout.bufferedContainer == false));
   	
      if(backdrop != null) {
         setActive(backdrop, (layout.bufferedContainer == false) && layout.showStars);
      }
   }

   public final void onLeave(Frame context) {
      super.onLeave(context);
      // The model is saved each time the screen is left, after the base class has handled its own
      // leave.
      model.save();
   }

   // the model's states: 0 level info, 2 playing, 4 game over, 5 level complete
   private final void updateState(final Frame context) {
      final KeyInput keys = context.keyInput;
      // fire goes on from the level info, level complete and game over; in play it is the controller's
      final boolean fire = model.state != 2 && keys.pollFiveOrSix();
      // The pause overlay is cleared every frame and is set again only in a frame where the pause
      // key is polled during play.
      setActive(hudLayer, false);

      if(model.state == 0) {
         // Level info lasts two seconds of ticks (60 at 30 per second) unless fire is pressed;
         // stateTicks counts only in states 0 and 5 and is reset when either one ends.
         if(fire || ++stateTicks > Frame.ticksPerSecond * 2) {
            model.queueSound(model.selectedSound);
            model.state = 2;
            stateTicks = 0;
         }
      }
      else if(model.state == 2) {
         // The game is attached every frame during play; controller phase 3 ends the game,
         // otherwise a dropper count of zero or less completes the level, so game over takes
         // precedence.
         model.attachGame(context);
         if(model.controller.phase == 3) model.state = 4;
         else if(model.dropper.count <= 0) model.state = 5;
         // levels.record runs once for each change in the controller's move count, not once per
         // frame.
         if(model.controller.moveCount != recordedMoves) {
            recordedMoves = model.controller.moveCount;
            model.levels.record();
         }
         if(keys.pollSeven()) {
            setActive(hudLayer, true);
            app.pauseScreen();
         }
      }
      else if(model.state == 5) {
         if(fire || ++stateTicks > Frame.ticksPerSecond * 2) {
            // Every block gets onExit before the level advances, and the info panel text is
            // refreshed after the advance.
            for(int i = 0; i < model.blocks.size; i++) ((SaveableState)model.blocks.items[i]).onExit();
            model.dropper.advanceLevel();
            boardLayer.refreshText();
            model.state = 0;
            stateTicks = 0;
         }
      }
      else if(model.state == 4 && (fire || keys.pollSeven())) {
         context.removeScreen(this);
         app.restartLevel();
      }

      // The back key leaves from any state; it is checked after the state handling above.
      if(keys.pollEight()) context.removeScreen(this);

      // The level info panel shows only in state 0, the dropped-tile renderer in every other
      // state, and the end overlay in states 4 and 5.
      setActive(boardLayer, model.state == 0);
      setActive(cursorLayer, model.state != 0);
      setActive(scoreLayer, model.state == 4 || model.state == 5);

      // play the sounds queued by the model
      for(int i = 0; i < model.queuedSounds.size; i++) context.assets.playAmr(model.queuedSounds.items[i]);
      // The queue is cleared after playback, so each queued sound plays once.
      model.queuedSounds.clear();
   }

   final GameControl app;
   private Scene playfield;
   private BubbleSpawner backdrop;   

   GameModel model;
   LevelInfoPanel boardLayer;
   DroppedTileRenderer cursorLayer;
   GameOverOverlay scoreLayer;
   PauseLayer hudLayer;

   private final ItemList commands = new ItemList();
   /**
    * Ticks spent so far in the current timed state.
    */
   private int stateTicks;
   /**
    * Last move count seen, used to detect a change.
    */
   private int recordedMoves;
}
