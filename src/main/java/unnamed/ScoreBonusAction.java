package unnamed;

final class ScoreBonusAction extends MenuCommand
  {

    ScoreBonusAction( final GameState aState, final int aResultCode, final char anIcon, final String aLabel )
      {
        super( aState, 80, 'P', aLabel );
        owner = aState;
      }

    // From Command

    public final void execute()
      {
        owner.context.getGameState().scoreboard.points += 10;
      }

    // Private Part //

    private final GameState owner;

  }
