/*
 * Command bound to key 77 and character 'M' that makes the model's grid one row shorter through
 * setHeight, each time it runs.
 */
package unnamed;

final class ShrinkGridCommand extends MenuCommand
{
    private final GameScene menu;

    ShrinkGridCommand( final GameScene menu, final int key, final char ascii, final String text )
    {
        super( menu, 77, 'M', text );
        this.menu = menu;
    }

    public void execute()
    {
        GameModel model = menu.model;
        Grid grid = model.grid;
        grid.setHeight( grid.height - 1 );
    }
}
