/*
 * Menu command that sets the controller's detonators count to zero, passing the fixed values 74
 * and 'J' to its superclass.
 */
package unnamed;

final class ResetCounterCommand extends MenuCommand 
{
   // From MenuCommand

   public final void execute()
   {
      game.model.controller.detonators = 0;
   }

   // Implementation //

   ResetCounterCommand( final GameScene game, final int pressId, final char pressChar, final String label )
   {
      super( game, 74, 'J', label );
      this.game = game;
   }

   private final GameScene game;
}
