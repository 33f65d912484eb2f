/*
 * Command bound to key 70 and character 'F' that starts the model's clock.
 */
package unnamed;

final class StartCommand extends MenuCommand
{
    private final GameScene menu;

    StartCommand( final GameScene menu, final int key, final char ascii, final String text )
    {
        super( menu, 70, 'F', text );
        this.menu = menu;
    }

    public void execute()
    {
        menu.model.startClock();
    }

}
