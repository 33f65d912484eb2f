package unnamed;

final class ShrinkGridCommand extends MenuCommand
{
    private final GameMenu menu;

    ShrinkGridCommand( final GameMenu menu, final int key, final char ascii, final String text )
    {
        super( menu, 77, 'M', text );
        this.menu = menu;
    }

    public void execute()
    {
        GameModel model = menu.resources.getModel();
        Grid grid = model.grid;
        grid.setHeight( grid.height - 1 );
    }
}
