/*
 * Coordinates startup, screens and game commands. onEnter runs first and reads /skin.properties,
 * /visual.properties and /game.properties into the layout and config, then shrinks the grid so the
 * board container fits the viewport. update advances one startup stage per call. The splash screen
 * it pushes gets this object as listener and calls onTick, which builds the control settings,
 * options record, GameScene and listeners and restores saved data. Accessors that go through
 * gameState need that init to have run. Menus, dialogs and fonts are built on first use and kept
 * in fields, and collectGarbage drops some screens when memory runs short.
 */
package unnamed;

public final class GameController extends Component implements TickListener, GameControl
{
    // =====================================================================
    // CORE SYSTEM
    // =====================================================================

    private Config gameSettings;    // gameplay config wrapper
    private ScreenLayout visualSettings;  // layout and skin data
    /**
     * Created in onTick and null until then.
     */
    private ControlSettings controlSettings;
    /**
     * Created in onTick with this controller as owner and filled from saved data when present.
     */
    private OptionsRecord optionsRecord;

    /**
     * Created in onTick; getWorld, getLevel, getGameState and every game command dereference it,
     * so they need onTick to have run.
     */
    private GameScene gameState;     // central game logic state
    /**
     * Filled lazily by getScreenStack with its own GameScreen, separate from the gameScreen field.
     */
    private Component screenStack;
    /**
     * Set before any setup step, so a later onTick call skips the whole block even if a step
     * threw.
     */
    private boolean initialized;     // runtime init flag

    /**
     * Startup counter for update: 0 splash, 1 language menu, 2 start menu, 3 game handoff; it
     * never goes past 3.
     */
    private int stage;

    /**
     * Quit, loading and options screens may be set back to null by collectGarbage and are rebuilt
     * by their next show call.
     */
    private LoadingScreen loadingScreen; // loading UI
    private MainMenu menuScreen;         // main menu
    private OptionsMenu optionsScreen; // settings menu
    private QuitScreen quitScreen;       // exit confirmation
    /**
     * Created in onTick, and again in update stage 3 if still null.
     */
    private GameScreen gameScreen;       // active gameplay screen

    /**
     * Built lazily by getTextFont; the splash, language and start menus all receive this same
     * instance.
     */
    private SoftKeyLabels textFont; // softkey labels drawn with the text font
    private BlockRenderer blockRenderer; // cell renderer of the board
    /**
     * Each font below is loaded on first request by its getter and reused afterwards.
     */
    private TextRenderer smallFont;      // text font
    private TextRenderer largeFont;      // menu font
    private TextRenderer symbolFont;     // score font

    // =====================================================================
    // INITIALIZATION (runs once per game lifetime)
    // =====================================================================

    public final void onTick(Frame context)
    {
        // Only the first call does any work.
        if (!initialized)
        {
            initialized = true;

            // --- settings setup ---
            this.controlSettings = new ControlSettings();
            // Seeding from the live key input means that when nothing is saved, applyTo below
            // writes the current keys back unchanged.
            this.controlSettings.copyFrom(context.keyInput);

            // --- options record setup ---
            this.optionsRecord = new OptionsRecord(this);

            // --- main game state initialization ---
            this.gameState = new GameScene(this);
            // The scene must exist before getLevel is used below, because getLevel reads
            // gameState.model.
            this.gameState.enter
            (
                context,
                this.getScreen()
            );

            // --- init gameplay screen ---
            this.gameScreen = new GameScreen
            (
                this
            );

            // --- register listeners ---
            context.addListener
            (
                new LowCounterConfig
                (
                    this
                )
            );
            context.addListener
            (
                new InputListener
                (
                    this
                )
            );

            // --- load saved settings ---
            try
            {
                if (this.controlSettings.hasSavedData())
                {
                    this.controlSettings.load();
                }
                // applyTo runs whether or not saved data was loaded; a throw from load or applyTo
                // lands in the catch.
                this.controlSettings.applyTo(context.keyInput);
            }
            catch (Throwable e)
            {
                // After a failed load the settings are copied from the key input again, so they
                // match the keys in use.
                this.controlSettings.copyFrom(context.keyInput); // fallback on failure
            }

            // --- a game left at the last run goes on ---
            try
            {
                // If loading the saved level throws, the catch deletes its store.
                if (this.getLevel().hasSavedData())
                {
                    this.getLevel().load();
                }
            }
            catch (Throwable e)
            {
                this.getLevel().deleteStore();
            }

            // --- load saved UI settings ---
            try
            {
                // Same pattern as the level: load if present, delete the store if loading throws.
                if (this.optionsRecord.hasSavedData())
                {
                    this.optionsRecord.load();
                }
            }
            catch (Throwable e)
            {
                this.optionsRecord.deleteStore(); // fallback on failure
            }
        }
    }

    // =====================================================================
    // GAME STATE ACCESS LAYER (used across subsystems)
    // =====================================================================

    public final World getWorld()
    {
        // The World held by the current model; undoMove goes through this same object.
        return this.gameState.model.levels;
    }

    public final OptionsRecord getOptionsRecord()
    {
        return this.optionsRecord;
    }

    public final ControlSettings getControlSettings()
    {
        return this.controlSettings;
    }

    public final GameModel getLevel()
    {
        return this.gameState.model;
    }

    public final GameScene getGameStateHandle()
    {
        return this.gameState;
    }

    public final Config getGameSettings()
    {
        return this.gameSettings;
    }

    public final GameModel getGameState()
    {
        return this.gameState.model;
    }

    public final ScreenLayout getVisualSettings()
    {
        return this.visualSettings;
    }

    // =====================================================================
    // SCREEN STACK
    // =====================================================================

    public final Component getScreenStack()
    {
        // Built on first request only.
        if (this.screenStack == null)
        {
            this.screenStack = new GameScreen
            (
                this
            );
        }
        return this.screenStack;
    }

    // =====================================================================
    // SOFTKEY LABELS
    // =====================================================================

    public final SoftKeyLabels getTextFont()
    {
        // Reads visualSettings, so onEnter must have run; the first call loads textfont and wraps
        // it, later calls return the cached labels.
        if (this.textFont == null)
        {
            BitmapFont font =
                this.visualSettings.gameContext
                    .loadFont
                    (
                        "textfont"
                    );

            this.textFont = new SoftKeyLabels(font);

            this.textFont.resetMargins
            (
                0,
                0
            );
        }
        return this.textFont;
    }

    // =====================================================================
    // UI SCREEN LAUNCHERS (menus, overlays, transitions)
    // =====================================================================

    public final void showMenuScreen()
    {
        // Called first so that, under memory pressure, cached screens are released before another
        // screen is pushed.
        this.collectGarbage();

        if (this.menuScreen == null)
        {
            this.menuScreen =
                new MainMenu(this);
        }

        this.getGame()
            .pushScreen(this.menuScreen);
    }

    public final void showQuitScreen()
    {
        this.collectGarbage();

        if (this.quitScreen == null)
        {
            // Built once with the small font; its title and single item are localized at creation,
            // so text from a later language change appears only after collectGarbage drops and
            // rebuilds the screen.
            this.quitScreen = new QuitScreen(this.getSmallFont());

            this.quitScreen.title =
                Localizer.localize("QUIT");

            this.quitScreen.items
                .addElement(Localizer.localize("REALLY QUIT?"));
        }

        this.getGame()
            .pushScreen(this.quitScreen);
    }

    public final void showLoadingScreen()
    {
        this.collectGarbage();

        if (this.loadingScreen == null)
        {
            this.loadingScreen = new LoadingScreen(this);
        }

        this.getGame()
            .pushScreen(this.loadingScreen);
    }

    // =====================================================================
    // GAME CONTROL LAYER (runtime game flow commands)
    // =====================================================================

    public final void restartLevel()
    {
        // When the model allows a restart the whole game is reset, otherwise resetLevel(true)
        // runs, which also calls resetBoard.
        if (this.gameState.model.canRestart())
        {
            this.resetGame();
        }
        else
        {
            this.resetLevel(true);
        }
    }

    /**
     * Pushes the scene, sets the model state to 0, re-enters every block, loads the sounds on
     * first use, then shows only the board layer.
     */
    public final void resetLevel(boolean keepScore)
    {
        this.collectGarbage();

        this.getGame()
            .pushScreen(this.gameState);

        GameModel model = this.getLevel();
        model.state = 0;

        // Every element of blocks must be a SaveableState or the cast throws ClassCastException.
        for (int i = 0; i < model.blocks.size; i++)
        {
            SaveableState s =
                (SaveableState)model.blocks.get(i);

            s.onEnter();
        }

        // Only detonatedSound is tested, so all four sounds are loaded together the first time and
        // reused afterwards.
        if (model.detonatedSound == null)
        {
            model.detonatedSound =
                model.game
                    .assets
                    .loadAmr("detonated");

            model.placedSound =
                model.game
                    .assets
                    .loadAmr("placed");

            model.lineSound =
                model.game
                    .assets
                    .loadAmr("line");

            model.selectedSound =
                model.game
                    .assets
                    .loadAmr("selected");
        }

        this.gameState.boardLayer.refreshText();

        // Board layer on and cursor, score and hud layers off; resetGame later turns the board
        // layer off as well.
        this.gameState.setActive
        (
            this.gameState.boardLayer,
            true
        );

        this.gameState.setActive
        (
            this.gameState.cursorLayer,
            false
        );

        this.gameState.setActive
        (
            this.gameState.scoreLayer,
            false
        );

        this.gameState.setActive
        (
            this.gameState.hudLayer,
            false
        );

        // Only true calls resetBoard; resetGame passes false and then clears and resets the board
        // itself.
        if (keepScore)
        {
            this.getLevel()
                .resetBoard();
        }
    }

    public final void showOptionsScreen()
    {
        this.collectGarbage();

        if (this.optionsScreen == null)
        {
            this.optionsScreen =
                new OptionsMenu(
                    this
                );
        }

        this.getGame()
            .pushScreen(this.optionsScreen);
    }

    public final void undoMove()
    {
        // Undo goes through the World, while redoMove calls the model directly.
        this.gameState.model.levels.undo();
    }

    public final void redoMove()
    {
        this.gameState.model.redo();
    }

    public final void resetGame()
    {
        // resetLevel(false) pushes the scene and re-enters the blocks but skips resetBoard, which
        // runs below after clearBoard.
        this.resetLevel(false);

        this.getLevel()
            .clearBoard();

        this.getLevel()
            .resetBoard();

        this.gameState.boardLayer.refreshText();

        // All four layers end up inactive, including the board layer that resetLevel just enabled.
        this.gameState.setActive(this.gameState.boardLayer, false);
        this.gameState.setActive(this.gameState.cursorLayer, false);
        this.gameState.setActive(this.gameState.scoreLayer, false);
        this.gameState.setActive(this.gameState.hudLayer, false);

        // Finally the scene itself is deactivated within this component.
        this.setActive(this.gameState, false);
    }

    public final void pauseScreen()
    {
        this.getGame().pause();
    }

    // =====================================================================
    // RESOURCE LOADING
    // =====================================================================

    public final void onEnter
    (
        Frame context,
        Display viewport
    )
    {
        // The skin settings feed the SkinLoader, and the layout is built from the visual settings
        // together with that loader.
        ResourceLoader resources =
            context.loader;

        ConfigFile skinConfig =
            resources.loadProperties("/skin.properties");

        SkinLoader skinLoader =
            new SkinLoader(
                resources,
                skinConfig
            );

        ConfigFile visualConfig =
            resources.loadProperties("/visual.properties");

        this.visualSettings =
            new ScreenLayout
            (
                visualConfig,
                skinLoader
            );

        ConfigFile gameConfig =
            resources.loadProperties("/game.properties");

        this.gameSettings =
            new Config(gameConfig);

        // The tile height drives the check below, which counts how many tile rows of the container
        // reach past the bottom of the viewport.
        int tileHeight =
            this.visualSettings
                .blockSizeInPixels
                .height;

        // rows of content that do not fit into the viewport
        int excessRows =
            (
                this.visualSettings.containerPosition.y + this.visualSettings.containerSizeInPixels.height
                - viewport.getHeight()
                + tileHeight
                - 1
            )
            / tileHeight;

        // Adding tileHeight - 1 rounds up: a container at y 20 with height 300, a viewport of 280
        // and tiles of 16 give (40 + 15) / 16 = 3. When the container fits, the numerator can be
        // negative, e.g. -25 / 16 = -1 with truncation, so max clamps it to 0.
        int verticalOffsetTiles =
            Math.max(
                0,
                excessRows
            );

        if (verticalOffsetTiles > 0)
        {
            // Passes 0 for the first dimension and minus the hidden row count for the second.
            this.gameSettings.resizeGrid
            (
                0,
                -verticalOffsetTiles
            );

            // move the container down and shrink it by the hidden rows
            int verticalOffset =
                -verticalOffsetTiles * tileHeight;

            ScreenLayout layout =
                this.visualSettings;

            // With 3 hidden rows and tiles of 16, verticalOffset is -48: y goes from 20 to 68 and
            // height from 300 to 252.
            layout.containerPosition.y -= verticalOffset;

            layout.containerSizeInPixels.height +=
                verticalOffset;
        }

        // The current static values are passed as the fallback argument, so a missing key leaves a
        // value unchanged.
        LowCounterConfig.fpsMargin =
            visualConfig.getInt(
                "lowCounterFpsMargin",
                LowCounterConfig.fpsMargin
            );

        LowCounterConfig.thresholdSeconds =
            visualConfig.getInt(
                "lowCounterThresholdInSeconds",
                LowCounterConfig.thresholdSeconds
            );

        // A static field, so the color applies to every MessageBar.
        MessageBar.highlightColor =
            this.visualSettings
                .selectorColor;
    }

    // =====================================================================
    // STARTUP SEQUENCE
    // =====================================================================
    public final void update
    (
        Frame context
    )
    {
        // =====================================================================
        // PHASE 0: SPLASH SCREEN INITIALIZATION
        // =====================================================================

        if (this.stage == 0)
        {
            // Each call handles at most one stage, because the stage checks all run before the
            // increment at the end.
            SplashScreen splashScreen =
                new SplashScreen
                (
                    this.visualSettings.gameContext
                );

            splashScreen.buttons =
                this.getTextFont();

            // The splash calls listener.onTick once its resources are ready, which triggers the
            // one-time init in onTick.
            splashScreen.listener =
                this;

            context.pushScreen
            (
                splashScreen
            );
        }

        // =====================================================================
        // PHASE 1: LANGUAGE SELECTION MENU
        // =====================================================================

        if (this.stage == 1)
        {
            // menufont is loaded again for each menu rather than through getLargeFont.
            BitmapFont menuFont =
                this.visualSettings
                    .gameContext
                    .loadFont("menufont");

            LanguageMenu languageMenu =
                new LanguageMenu(menuFont);

            languageMenu.add
            (
                this.createMenuBackground()
            );

            // The same shared softkey labels that getTextFont gives the splash screen.
            languageMenu.nextScreen =
                this.getTextFont();

            context.pushScreen
            (
                languageMenu
            );
        }

        // =====================================================================
        // PHASE 2: START MENU
        // =====================================================================

        if (this.stage == 2)
        {
            BitmapFont menuFont =
                this.visualSettings
                    .gameContext
                    .loadFont("menufont");

            StartMenu startMenu =
                new StartMenu(menuFont);

            startMenu.add
            (
                this.createMenuBackground()
            );

            startMenu.nextScreen =
                this.getTextFont();

            context.pushScreen
            (
                startMenu
            );
        }

        // =====================================================================
        // PHASE 3: GAME SCREEN HANDOFF
        // =====================================================================

        if (this.stage == 3)
        {
            // Stage 3 pushes the game screen first and the main menu second.
            this.collectGarbage();

            if (this.gameScreen == null)
            {
                this.gameScreen =
                    new GameScreen(this);
            }

            this.getGame()
                .pushScreen
                (
                    this.gameScreen
                );

            this.showMenuScreen();

            // a game left at the last run goes on
            if (this.getLevel().state == 2)
            {
                // State 2 marks a restored game; here the sounds are loaded from the game's assets
                // without the null check that resetLevel uses, and then the scene is pushed after
                // the menu.
                GameModel model = this.getLevel();
                SoundPlayer assets = this.getGame().assets;
                model.detonatedSound = assets.loadAmr("detonated");
                model.placedSound = assets.loadAmr("placed");
                model.lineSound = assets.loadAmr("line");
                model.selectedSound = assets.loadAmr("selected");

                this.getGame()
                    .pushScreen(this.gameState);
            }
        }

        // =====================================================================
        // INCREMENT GAME INITIALIZATION STAGE
        // =====================================================================

        if (this.stage != 3)
        {
            // The stage stays at 3, so the handoff block above runs again on every later update
            // call.
            this.stage++;
        }

        // =====================================================================
        // MEMORY CLEANUP (EXPLICIT TRIGGER)
        // =====================================================================

        System.gc();
    }

    /**
     * The controller itself draws nothing.
     */
    public final void draw
    (
        Display viewport
    )
    {
    }

    /**
     * Builds a new gradient from the layout's top and bottom colors on each call, so each menu has
     * its own background.
     */
    private GradientBackground createMenuBackground()
    {
        ScreenLayout layout = this.visualSettings;

        return new GradientBackground
        (
            layout.gradientColorTop,
            layout.gradientColorBottom
        );
    }

    // frees cached screens when less than half of the heap is free
    private void collectGarbage()
    {
        // Returns early while free memory exceeds half the total, e.g. 2.5 MB free of 4 MB. At 1.5
        // MB free it removes the quit, loading and options screens from the game and clears their
        // fields, so the next show call rebuilds them. The main menu and the game screen are never
        // released here.
        Runtime runtime =
            Runtime.getRuntime();

        if (runtime.freeMemory() > runtime.totalMemory() / 2L)
        {
            return;
        }

        System.gc();

        if (this.quitScreen != null)
        {
            this.getGame().removeScreen(this.quitScreen);
            this.quitScreen = null;
        }

        System.gc();

        if (this.loadingScreen != null)
        {
            this.getGame().removeScreen(this.loadingScreen);
            this.loadingScreen = null;
        }

        System.gc();

        if (this.optionsScreen != null)
        {
            this.getGame().removeScreen(this.optionsScreen);
            this.optionsScreen = null;
        }

        System.gc();
        System.gc();
    }

    // =====================================================================
    // GAME CONTEXT (accessors used by the layers)
    // =====================================================================

    public final boolean isRunning()
    {
        return !this.getGame().paused;
    }

    /**
     * getSettings and getBoard return the same objects as getVisualSettings and getGameSettings.
     */
    public final ScreenLayout getSettings()
    {
        return this.visualSettings;
    }

    public final Config getBoard()
    {
        return this.gameSettings;
    }

    public final BlockRenderer getBlockRenderer()
    {
        // Built once from the layout, so onEnter must have set visualSettings first.
        if (this.blockRenderer == null)
        {
            this.blockRenderer =
                new BlockRenderer(this.visualSettings);
        }
        return this.blockRenderer;
    }

    public final TextRenderer getSmallFont()
    {
        if (this.smallFont == null)
        {
            // Loaded separately from the font inside getTextFont, although both use textfont.
            this.smallFont =
                this.visualSettings
                    .gameContext
                    .loadFont("textfont");
        }
        return this.smallFont;
    }

    public final TextRenderer getLargeFont()
    {
        if (this.largeFont == null)
        {
            this.largeFont =
                this.visualSettings
                    .gameContext
                    .loadFont("menufont");
        }
        return this.largeFont;
    }

    public final TextRenderer getSymbolFont()
    {
        if (this.symbolFont == null)
        {
            this.symbolFont =
                this.visualSettings
                    .gameContext
                    .loadFont("scorefont");
        }
        return this.symbolFont;
    }
}
