package unnamed;

final class ScoreBoostCommand extends MenuCommand 
{
   // From MenuCommand

   public final void execute()
   {
      game.engine.model().score.value += 1000;
   }

   // Implementation //

   ScoreBoostCommand( final GameState game, final int pressId, final char pressChar, final String label )
   {
      super( game, 73, 'I', label );
      this.game = game;
   }

   private final GameState game;
}
