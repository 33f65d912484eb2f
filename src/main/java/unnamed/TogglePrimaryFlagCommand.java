package unnamed;

final class TogglePrimaryFlagCommand extends MenuCommand 
{
   // From MenuCommand

   public final void execute()
   {
      game.primaryFlag = !game.primaryFlag;
   }

   // Implementation //

   TogglePrimaryFlagCommand( final GameState game, final int pressId, final char pressChar, final String label )
   {
      super( game, 71, 'G', label );
      this.game = game;
   }

   private final GameState game;
}
