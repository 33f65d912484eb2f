/*
 * Debug command that prints the model's grid to standard output, one line per row: the row index
 * padded to two characters, then one symbol per cell. The cells are read row-major at x + width *
 * y.
 */
package unnamed;

final class PrintGridCommand extends MenuCommand
{
    private final GameScene menu;

    PrintGridCommand( final GameScene menu, final int key, final char ascii, final String text )
    {
        // The key and character handed to the superclass are fixed at 78 and 'N'.
        super( menu, 78, 'N', text );
        this.menu = menu;
    }

    public void execute()
    {
        GameModel model = menu.model;
        Grid grid = model.grid;
        for ( int y = 0; y < grid.height; y++ )
        {
            if ( y < 10 )
            {
                System.out.print( ' ' );
            }
            System.out.print( y );
            System.out.print( ' ' );
            for ( int x = 0; x < grid.width; x++ )
            {
                byte cell = grid.cells[ x + grid.width * y ];
                System.out.print( Tetromino.symbolFor( cell ) );
            }

            System.out.println();
        }
    }
}
