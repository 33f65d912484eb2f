/*
 * Menu command that flips the bufferedContainer flag in the application settings each time it
 * runs, turning it off if on and on if off.
 */
package unnamed;

final class TogglePrimaryFlagCommand extends MenuCommand 
{
   // From MenuCommand

   public final void execute()
   {
      game.app.getSettings().bufferedContainer = !game.app.getSettings().bufferedContainer;
   }

   // Implementation //

   TogglePrimaryFlagCommand( final GameScene game, final int pressId, final char pressChar, final String label )
   {
      super( game, 71, 'G', label );
      this.game = game;
   }

   private final GameScene game;
}
