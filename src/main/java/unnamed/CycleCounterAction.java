/*
 * Menu command that steps the owning scene's model state through 0 to 4, one step per run,
 * wrapping back to 0.
 */
package unnamed;

final class CycleCounterAction extends MenuCommand
  {

    CycleCounterAction( final GameScene aState, final int aResultCode, final char anIcon, final String aLabel )
      {
        super( aState, 79, 'O', aLabel );
        owner = aState;
      }

    // From Command

    public final void execute()
      {
        owner.model.state += 1;
        // From 4 the increment gives 5, which resets to 0.
        if ( owner.model.state == 5 )
          {
            owner.model.state = 0;
          }
      }

    // Private Part //

    private final GameScene owner;

  }
