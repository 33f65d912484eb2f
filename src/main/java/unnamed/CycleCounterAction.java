package unnamed;

final class CycleCounterAction extends MenuCommand
  {

    CycleCounterAction( final GameState aState, final int aResultCode, final char anIcon, final String aLabel )
      {
        super( aState, 79, 'O', aLabel );
        owner = aState;
      }

    // From Command

    public final void execute()
      {
        owner.cycleCount += 1;
        if ( owner.cycleCount == 5 )
          {
            owner.cycleCount = 0;
          }
      }

    // Private Part //

    private final GameState owner;

  }
