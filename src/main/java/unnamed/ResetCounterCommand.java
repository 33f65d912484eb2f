package unnamed;

final class ResetCounterCommand extends MenuCommand 
{
   // From MenuCommand

   public final void execute()
   {
      game.engine.model().counter.reset();
   }

   // Implementation //

   ResetCounterCommand( final GameState game, final int pressId, final char pressChar, final String label )
   {
      super( game, 74, 'J', label );
      this.game = game;
   }

   private final GameState game;
}
