/*
 * Menu command that adds ten points to the owning scene's scoreboard score each time it runs.
 */
package unnamed;

final class ScoreBonusAction extends MenuCommand
  {

    ScoreBonusAction( final GameScene aState, final int aResultCode, final char anIcon, final String aLabel )
      {
        super( aState, 80, 'P', aLabel );
        owner = aState;
      }

    // From Command

    public final void execute()
      {
        owner.model.scoreboard.score += 10;
      }

    // Private Part //

    private final GameScene owner;

  }
