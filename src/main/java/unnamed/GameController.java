package unnamed;

public final class GameController extends Screen implements TickListener, GameControl
{
    // =====================================================================
    // CORE SYSTEM
    // =====================================================================

    private GameSettings gameSettings;    // gameplay config wrapper
    private ScreenLayout visualSettings;  // layout and skin data
    private ControlSettings soundManager;
    private OptionsRecord uiHandler;

    private GameState gameState;     // central game logic state
    private ScreenStack screenStack;
    private boolean initialized;     // runtime init flag

    private int stage;

    private LoadingScreen loadingScreen; // loading UI
    private MenuScreen menuScreen;       // main menu
    private OptionsScreen optionsScreen; // settings menu
    private QuitScreen quitScreen;       // exit confirmation
    private GameScreen gameScreen;       // active gameplay screen

    private SoftKeyLabels textFont; // softkey labels drawn with the text font

    // =====================================================================
    // INITIALIZATION (runs once per game lifetime)
    // =====================================================================

    public final void onTick(GameContext context)
    {
        if (!initialized)
        {
            initialized = true;

            // --- settings setup ---
            this.soundManager = new ControlSettings();
            this.soundManager.copyFrom(context.settings);

            // --- UI handler setup ---
            this.uiHandler = new OptionsRecord(this);

            // --- main game state initialization ---
            this.gameState = new GameState(this);
            this.gameState.onEnter
            (
                context,
                this.getViewport()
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
                if (this.soundManager.hasSaved())
                {
                    this.soundManager.load();
                }
            }
            catch (Throwable e)
            {
                this.soundManager.reset(); // fallback on failure
            }

            // --- load saved UI settings ---
            try
            {
                if (this.uiHandler.hasRecord())
                {
                    this.uiHandler.load();
                }
            }
            catch (Throwable e)
            {
                this.uiHandler.reset(); // fallback on failure
            }
        }
    }

    // =====================================================================
    // GAME STATE ACCESS LAYER (used across subsystems)
    // =====================================================================

    public final World getWorld()
    {
        return this.gameState.model.levels;
    }

    public final OptionsRecord getUiHandler()
    {
        return this.uiHandler;
    }

    public final ControlSettings getSoundManager()
    {
        return this.soundManager;
    }

    public final GameModel getLevel()
    {
        return this.gameState.model;
    }

    public final GameStateHandle getGameStateHandle()
    {
        return this.gameState;
    }

    public final GameSettings getGameSettings()
    {
        return this.gameSettings;
    }

    public final GameState getGameState()
    {
        return this.gameState;
    }

    public final ScreenLayout getVisualSettings()
    {
        return this.visualSettings;
    }

    // =====================================================================
    // SCREEN STACK
    // =====================================================================

    public final ScreenStack getScreenStack()
    {
        if (this.screenStack == null)
        {
            this.screenStack = new GameStack
            (
                this.gameState
            );
        }
        return this.screenStack;
    }

    // =====================================================================
    // SOFTKEY LABELS
    // =====================================================================

    public final SoftKeyLabels getTextFont()
    {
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
        this.collectGarbage();

        if (this.menuScreen == null)
        {
            this.menuScreen =
                new MenuScreen(this);
        }

        this.getContext()
            .push(this.menuScreen);
    }

    public final void showQuitScreen()
    {
        this.collectGarbage();

        if (this.quitScreen == null)
        {
            this.quitScreen = new QuitScreen(this);
        }

        this.getContext()
            .push(this.quitScreen);
    }

    public final void showLoadingScreen()
    {
        this.collectGarbage();

        if (this.loadingScreen == null)
        {
            this.loadingScreen = new LoadingScreen(this);
        }

        this.getContext()
            .push(this.loadingScreen);
    }

    // =====================================================================
    // GAME CONTROL LAYER (runtime game flow commands)
    // =====================================================================

    public final void restartLevel()
    {
        if (this.gameState.model.canRestart())
        {
            this.resetGame();
        }
        else
        {
            this.resetLevel(true);
        }
    }

    public final void resetLevel(boolean keepScore)
    {
        this.collectGarbage();

        this.getContext()
            .push(this.gameState);

        GameModel model = this.getLevel();
        model.state = 0;

        for (int i = 0; i < model.blocks.size; i++)
        {
            SaveableState s =
                (SaveableState)model.blocks.get(i);

            s.onEnter();
        }

        if (model.gameOverScreen == null)
        {
            model.gameOverScreen =
                model.game
                    .assets
                    .find("detonated");

            model.pendingObject =
                model.game
                    .assets
                    .find("placed");

            model.listener =
                model.game
                    .assets
                    .find("line");

            model.pauseScreen =
                model.game
                    .assets
                    .find("selected");
        }

        this.gameState.boardLayer.clear();

        this.gameState.setLayerVisible
        (
            this.gameState.boardLayer,
            true
        );

        this.gameState.setLayerVisible
        (
            this.gameState.cursorLayer,
            false
        );

        this.gameState.setLayerVisible
        (
            this.gameState.scoreLayer,
            false
        );

        this.gameState.setLayerVisible
        (
            this.gameState.hudLayer,
            false
        );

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
                new OptionsScreen(
                    this,
                    this.getLevel()
                );
        }

        this.getContext()
            .push(this.optionsScreen);
    }

    public final void undoMove()
    {
        this.gameState.model.levels.undo();
    }

    public final void redoMove()
    {
        this.gameState.model.redo();
    }

    public final void resetGame()
    {
        this.resetLevel(false);

        this.getLevel()
            .clearBoard();

        this.getLevel()
            .resetBoard();

        this.gameState.boardLayer.clear();

        this.gameState.setLayerVisible(this.gameState.boardLayer, false);
        this.gameState.setLayerVisible(this.gameState.cursorLayer, false);
        this.gameState.setLayerVisible(this.gameState.scoreLayer, false);
        this.gameState.setLayerVisible(this.gameState.hudLayer, false);

        this.gameState.setActive(false);
    }

    public final void pauseScreen()
    {
        this.getContext().pause();
    }

    // =====================================================================
    // RESOURCE LOADING
    // =====================================================================

    public final void load
    (
        GameContext context,
        Viewport viewport
    )
    {
        ResourceLoader resources =
            context.resources;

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
            new GameSettings(gameConfig);

        int tileHeight =
            this.visualSettings
                .blockSizeInPixels
                .height;

        // rows of content that do not fit into the viewport
        int excessRows =
            (
                viewport.getContentHeight()
                - viewport.getHeight()
                + tileHeight
                - 1
            )
            / tileHeight;

        int verticalOffsetTiles =
            Math.max(
                0,
                excessRows
            );

        if (verticalOffsetTiles > 0)
        {
            viewport.getHeight();

            this.gameSettings.scroll
            (
                0,
                -verticalOffsetTiles
            );

            // move the container down and shrink it by the hidden rows
            int verticalOffset =
                -verticalOffsetTiles * tileHeight;

            ScreenLayout layout =
                this.visualSettings;

            layout.containerPosition.x += 0;
            layout.containerPosition.y -= verticalOffset;

            layout.containerSizeInPixels.width +=
                0;

            layout.containerSizeInPixels.height +=
                verticalOffset;
        }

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

        MenuItem.highlightColor =
            this.visualSettings
                .selectorColor;
    }

    // =====================================================================
    // STARTUP SEQUENCE
    // =====================================================================
    public final void update
    (
        GameContext context
    )
    {
        // =====================================================================
        // PHASE 0: SPLASH SCREEN INITIALIZATION
        // =====================================================================

        if (this.stage == 0)
        {
            SplashScreen splashScreen =
                new SplashScreen
                (
                    this.visualSettings.gameContext
                );

            splashScreen.buttons =
                this.getTextFont();

            splashScreen.listener =
                this;

            context.push
            (
                splashScreen
            );
        }

        // =====================================================================
        // PHASE 1: LANGUAGE SELECTION MENU
        // =====================================================================

        if (this.stage == 1)
        {
            BitmapFont menuFont =
                this.visualSettings
                    .gameContext
                    .loadFont("menufont");

            LanguageMenu languageMenu =
                new LanguageMenu(menuFont);

            languageMenu.setFont
            (
                this.createMenuFont()
            );

            languageMenu.nextScreen =
                this.getTextFont();

            context.push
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

            startMenu.setFont
            (
                this.createMenuFont()
            );

            startMenu.nextScreen =
                this.getTextFont();

            context.push
            (
                startMenu
            );
        }

        // =====================================================================
        // PHASE 3: GAME SCREEN HANDOFF
        // =====================================================================

        if (this.stage == 3)
        {
            this.collectGarbage();

            if (this.gameScreen == null)
            {
                this.gameScreen =
                    new GameScreen(this);
            }

            this.getContext()
                .push
                (
                    this.gameScreen
                );
        }

        // =====================================================================
        // INCREMENT GAME INITIALIZATION STAGE
        // =====================================================================

        if (this.stage != 3)
        {
            this.stage++;
        }

        // =====================================================================
        // MEMORY CLEANUP (EXPLICIT TRIGGER)
        // =====================================================================

        System.gc();
    }

    public final void render
    (
        Viewport viewport
    )
    {
    }

    private ScreenStack createMenuFont()
    {
        ScreenLayout layout = this.visualSettings;

        return new Font
        (
            layout.gradientColorTop,
            layout.gradientColorBottom
        );
    }

    // frees cached screens when less than half of the heap is free
    private void collectGarbage()
    {
        Runtime runtime =
            Runtime.getRuntime();

        if (runtime.freeMemory() > runtime.totalMemory() / 2L)
        {
            return;
        }

        System.gc();

        if (this.quitScreen != null)
        {
            this.getContext().remove(this.quitScreen);
            this.quitScreen = null;
        }

        System.gc();

        if (this.loadingScreen != null)
        {
            this.getContext().remove(this.loadingScreen);
            this.loadingScreen = null;
        }

        System.gc();

        if (this.optionsScreen != null)
        {
            this.getContext().remove(this.optionsScreen);
            this.optionsScreen = null;
        }

        System.gc();
        System.gc();
    }
}
