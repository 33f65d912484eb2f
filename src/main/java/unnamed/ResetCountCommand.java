/*
 * Command bound to key 76 and character 'L' that sets the count field of the model's dropper to
 * zero.
 */
package unnamed;

final class ResetCountCommand extends MenuCommand
{
    private final GameScene menu;

    ResetCountCommand( final GameScene menu, final int key, final char ascii, final String text )
    {
        super( menu, 76, 'L', text );
        this.menu = menu;
    }

    public void execute()
    {
        GameModel model = menu.model;
        model.dropper.count = 0;
    }
}
