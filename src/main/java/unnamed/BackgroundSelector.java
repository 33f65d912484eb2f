package unnamed;

public final class BackgroundSelector extends Component
{
	// From Component

	public final void init( final Frame aFrame, final Display aDisplay )
	{
		for( ;; )
		{
			final int bg_num = paths.size + 1;
			final String bg_path = backgroundPath( bg_num );
			if ( getGame().assets.find( bg_path ) == null ) break;
			paths.add( backgroundPath( bg_num ) );
		}

		backgroundSprite = new BackgroundSprite( null );
		backgroundSprite.tiled = false;
		backgroundSprite.layer = 0;
        addSprite( backgroundSprite );
	}

	public final void update( final Frame aFrame )
	{
        if ( paths.size == 0 )
        {
            backgroundSprite.image = level.gameContext.loadImage( "background" );
            backgroundSprite.position.copyFrom( level.backgroundPosition );
        }
        else
        {
            // Cycle through the numbered backgrounds as the move count grows
            final int moves = stage.dropper.moveCount;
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
        if ( aNumber < 10 ) buffer.append( '0' );
        buffer.append( aNumber );
        buffer.append( ".png" );
        return buffer.toString();
	}

}
