/*
 * Picks the full-screen background image for the play area from a numbered set of PNG resources,
 * switching image as the move count grows. onEnter must run before update, since it fills the path
 * list and creates the sprite that update assigns images to. Each frame, update reads the move
 * count from the game state. When numbered images exist, it loads a new one only when the chosen
 * number changes, releasing the previous image first.
 */
package unnamed;

import java.io.IOException;

public final class BackgroundSelector extends Component
{
	// From Component

	public final void onEnter( final Frame aFrame, final Display aDisplay )
	{
		// Probes /background01.png, /background02.png and so on, stopping at the first number with
		// no resource, so the numbering must have no gaps.
		for( ;; )
		{
			final int bg_num = paths.size + 1;
			final String bg_path = backgroundPath( bg_num );
			if ( getGame().loader.findResource( bg_path ) == null ) break;
			paths.add( backgroundPath( bg_num ) );
		}

		backgroundSprite = new JitterBackground( null );
		backgroundSprite.tiled = false;
		backgroundSprite.layer = 0;
        add( backgroundSprite );
	}

	public final void update( final Frame aFrame )
	{
		super.update( aFrame );

		try
		{
        if ( paths.size == 0 )
        {
            backgroundSprite.image = level.gameContext.loadImage( "background" );
            backgroundSprite.position.copyFrom( level.backgroundPosition );
        }
        else
        {
            // Cycle through the numbered backgrounds as the move count grows
            final int moves = stage.controller.moveCount;
            // With 3 images, move 4 gives 1 + 3 % 3 = 1. Move 0 gives a remainder of -1 in Java,
            // so imageNum is 0 and the check below skips it.
            final int imageNum = 1 + ( moves - 1 ) % paths.size;
            if ( imageNum >= 1 && currentIndex != imageNum )
            {
                if ( backgroundSprite.image != null )
                {
                    final String oldPath = backgroundPath( currentIndex );
                    level.gameContext.releaseImage( oldPath, true );
                }
    			final String imagePath = backgroundPath( imageNum );
                backgroundSprite.image = level.gameContext.loadImage( imagePath );
                currentIndex = imageNum;
                backgroundSprite.position.copyFrom( level.backgroundPosition );
            }
        }
		}
		catch ( final IOException e )
		{
			// no such image: nothing is drawn
			backgroundSprite.image = null;
		}
	}

	// Public API

	public BackgroundSelector( final GameContext aGameContext )
	{
		level = aGameContext.getSettings();
		stage = aGameContext.getGameState();
	}
    
    // Implementation

    private final ScreenLayout level;

    private final GameModel stage;

	private final ItemList paths = new ItemList();

	private BackgroundSprite backgroundSprite;

	private int currentIndex;

	private static String backgroundPath( final int aNumber )
	{
        final StringBuffer buffer = new StringBuffer();
        buffer.append( "/background" );
        // Pads to two digits, so 7 becomes /background07.png while 12 stays /background12.png.
        if ( aNumber < 10 ) buffer.append( '0' );
        buffer.append( aNumber );
        buffer.append( ".png" );
        return buffer.toString();
	}

}
