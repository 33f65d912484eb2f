/*
 * Menu command that flips the showStars flag in the application settings on each execution,
 * turning it off if on and on if off.
 */
package unnamed;

final class ToggleSecondaryFlagCommand extends MenuCommand 
{
   // From MenuCommand

   public final void execute()
   {
      game.app.getSettings().showStars = !game.app.getSettings().showStars;
   }

   // Implementation //

   ToggleSecondaryFlagCommand( final GameScene game, final int pressId, final char pressChar, final String label )
   {
      super( game, 72, 'H', label );
      this.game = game;
   }

   private final GameScene game;
}
