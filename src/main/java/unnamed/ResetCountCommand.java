package unnamed;

final class ResetCountCommand extends MenuCommand
{
    private final GameMenu menu;

    ResetCountCommand( final GameMenu menu, final int key, final char ascii, final String text )
    {
        super( menu, 76, 'L', text );
        this.menu = menu;
    }

    public void execute()
    {
        GameModel model = menu.resources.getModel();
        model.dropper.count = 0;
    }
}
