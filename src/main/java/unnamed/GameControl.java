package unnamed;

/**
 * Main interface for the game coordinator.
 */
public interface GameControl
{
    // ---------------- DATA ACCESS ----------------

    World getWorld();

    OptionsRecord getUiHandler();

    ControlSettings getSoundManager();

    GameModel getLevel();

    GameStateHandle getGameStateHandle();

    GameSettings getGameSettings();

    GameState getGameState();

    // ---------------- UI SYSTEM ----------------

    ScreenLayout getVisualSettings();

    SoftKeyLabels getTextFont();

    ScreenStack getScreenStack();

    // ---------------- NAVIGATION ----------------

    void showMenuScreen();

    void showQuitScreen();

    void showLoadingScreen();

    // ---------------- GAME COMMANDS ----------------

    void restartLevel();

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
