package unnamed;

final class IncrementCounterCommand extends MenuCommand 
{
   // From MenuCommand

   public final void execute()
   {
      game.engine.model().counter.value++;
   }

   // Implementation //

   IncrementCounterCommand( final GameState game, final int pressId, final char pressChar, final String label )
   {
      super( game, 75, 'K', label );
      this.game = game;
   }

   private final GameState game;
}
