package unnamed;

/**
 * This interface provides global access to the most important game state and service objects.
 */
public interface GameContext
  {
    /**
     * @return <code>true</code> if the game is running, otherwise <code>false</code>.
     */
    boolean isRunning();

    ScreenLayout getSettings();

    Config getBoard();

    BlockRenderer getBlockRenderer();

    GameModel getGameState();

    /**
     * Counterpart of getLargeFont, returning the TextRenderer used for smaller text.
     */
    TextRenderer getSmallFont();

    /**
     * @return The TextRenderer used for displaying larger text items.
     */
    TextRenderer getLargeFont();

    TextRenderer getSymbolFont();

  }
