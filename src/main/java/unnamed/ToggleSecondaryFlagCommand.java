package unnamed;

final class ToggleSecondaryFlagCommand extends MenuCommand 
{
   // From MenuCommand

   public final void execute()
   {
      game.secondaryFlag = !game.secondaryFlag;
   }

   // Implementation //

   ToggleSecondaryFlagCommand( final GameState game, final int pressId, final char pressChar, final String label )
   {
      super( game, 72, 'H', label );
      this.game = game;
   }

   private final GameState game;
}
