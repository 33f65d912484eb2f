/*
 * Base for a menu action: subclasses implement execute, while id and label are fixed at
 * construction.
 */
package unnamed;

public abstract class MenuCommand {
   public MenuCommand(GameScene menu, int theId, char shortcut, String theLabel) {
      id = theId;
      label = theLabel;
   }   
      
   public abstract void execute();
   
   public final int id;
   public final String label;
}
