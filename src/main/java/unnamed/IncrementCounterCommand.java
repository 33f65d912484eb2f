/*
 * Menu command that adds one to the controller's detonators count each time it runs, passing the
 * fixed values 75 and 'K' to its superclass.
 */
package unnamed;

final class IncrementCounterCommand extends MenuCommand 
{
   // From MenuCommand

   public final void execute()
   {
      game.model.controller.detonators++;
   }

   // Implementation //

   IncrementCounterCommand( final GameScene game, final int pressId, final char pressChar, final String label )
   {
      super( game, 75, 'K', label );
      this.game = game;
   }

   private final GameScene game;
}
