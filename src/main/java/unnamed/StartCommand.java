package unnamed;

final class StartCommand extends MenuCommand
{
    private final GameMenu menu;

    StartCommand( final GameMenu menu, final int key, final char ascii, final String text )
    {
        super( menu, 70, 'F', text );
        this.menu = menu;
    }

    public void execute()
    {
        menu.resources.getModel().startClock();
    }

}
