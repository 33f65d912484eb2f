/*
 * Declares the coordinator contract: accessors for the world, game model, scene, settings and
 * layout, lazily built UI pieces, screen launchers, and game-flow commands such as restart, undo,
 * redo and pause.
 */
package unnamed;

/**
 * Main interface for the game coordinator.
 */
public interface GameControl extends GameContext
{
    // ---------------- DATA ACCESS ----------------

    World getWorld();

    OptionsRecord getOptionsRecord();

    ControlSettings getControlSettings();

    /**
     * In GameController, getLevel and getGameState both return the model held by the scene.
     */
    GameModel getLevel();

    GameScene getGameStateHandle();

    Config getGameSettings();

    GameModel getGameState();

    // ---------------- UI SYSTEM ----------------

    ScreenLayout getVisualSettings();

    SoftKeyLabels getTextFont();

    Component getScreenStack();

    // ---------------- NAVIGATION ----------------

    void showMenuScreen();

    void showQuitScreen();

    void showLoadingScreen();

    // ---------------- GAME COMMANDS ----------------

    void restartLevel();

    /**
     * The implementation calls resetBoard on the model only when this flag is true.
     */
    void resetLevel
    (
        boolean keepProgress
    );

    void showOptionsScreen();

    void undoMove();

    void redoMove();

    void resetGame();

    void pauseScreen();
}
