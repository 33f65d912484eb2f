/*
 * Menu command that adds 1000 to the current game's scoreboard score each time it is executed.
 */
package unnamed;

final class ScoreBoostCommand extends MenuCommand 
{
   // From MenuCommand

   public final void execute()
   {
      game.model.scoreboard.score += 1000;
   }

   // Implementation //

   ScoreBoostCommand( final GameScene game, final int pressId, final char pressChar, final String label )
   {
      super( game, 73, 'I', label );
      this.game = game;
   }

   private final GameScene game;
}
