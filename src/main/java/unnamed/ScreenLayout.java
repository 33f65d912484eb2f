package unnamed;

import net.intensicode.game.objects.BubbleParticle;

public final class ScreenLayout
{
    public ScreenLayout( final Configuration aConfig, final GameContext aGameContext )
    {
        config = aConfig;
        gameContext = aGameContext;

        colorPalette[ 0 ] = ColorUtils.makeRGB( 255, 128, 0 );
        colorPalette[ 1 ] = ColorUtils.makeRGB( 255, 255, 0 );
        colorPalette[ 2 ] = ColorUtils.makeRGB( 128, 255, 0 );
        colorPalette[ 3 ] = ColorUtils.makeRGB( 0, 128, 0 );

        colorPalette[ 4 ] = ColorUtils.makeRGB( 0, 255, 128 );
        colorPalette[ 5 ] = ColorUtils.makeRGB( 0, 255, 255 );
        colorPalette[ 6 ] = ColorUtils.makeRGB( 0, 0, 255 );
        colorPalette[ 7 ] = ColorUtils.makeRGB( 255, 0, 0 );

        colorPalette[ 8 ] = ColorUtils.makeRGB( 32, 32, 32 );
        colorPalette[ 9 ] = ColorUtils.makeRGB( 32, 64, 32 );

        this.selectorColor = aConfig.getColor( "selectorColor", selectorColor );
        this.gradientColorTop = aConfig.getColor( "gradientColorTop", gradientColorTop );
        this.gradientColorBottom = aConfig.getColor( "gradientColorBottom", gradientColorBottom );

        this.bubblesColorTop = aConfig.getColor( "bubblesColorTop", bubblesColorTop );
        this.bubblesColorBottom = aConfig.getColor( "bubblesColorBottom", bubblesColorBottom );
        BubbleParticle.initColors( this.bubblesColorBottom, this.bubblesColorTop );

        this.showStars = aConfig.getBoolean( "showStars", showStars );
        this.bufferedContainer = aConfig.getBoolean( "bufferedContainer", bufferedContainer );
        this.disableBubbleParticles = aConfig.getBoolean( "disableBubbleParticles", disableBubbleParticles );
        this.disableFallingTiles = aConfig.getBoolean( "disableFallingTiles", disableFallingTiles );

        this.bubbleParticles = aConfig.getInt( "bubbleParticles", bubbleParticles );
        this.sideBubbleParticles = aConfig.getInt( "sideBubbleParticles", sideBubbleParticles );

        loadSize( blockSizeInPixels, "blockSizeInPixels" );
        loadSize( containerSizeInPixels, "containerSizeInPixels" );

        loadSize( tileShadowOffset, "tileShadowOffset" );
        loadPosition( backgroundPosition, "backgroundPosition" );
        loadPosition( leftSidePosition, "leftSidePosition" );
        loadPosition( rightSidePosition, "rightSidePosition" );

        loadPosition( scoreboardPosition, "scoreboardPosition" );

        loadPosition( containerPosition, "containerPosition" );

        loadPosition( levelNumberPosition, "levelNumberPosition" );
        loadPosition( remainingLinesPosition, "remainingLinesPosition" );
        loadPosition( detonatorsPosition, "detonatorsPosition" );

        loadPosition( nextTilePosition, "nextTilePosition" );

        loadPosition( scorePosition, "scorePosition" );
    }

    public final GameContext gameContext;

    public boolean showStars = true;

    public boolean bufferedContainer = true;

    public boolean disableFallingTiles = false;

    public boolean selectorEnabled = false;

    public boolean disableBubbleParticles = false;
    public boolean pauseOnLoss = false;

    public int borderWidth = 8;

    public int bubbleParticles = 64;

    public int sideBubbleParticles = 64;


    public final int[] colorPalette = new int[ TileShapes.shapes.length << 1 ];


    public final Position backgroundPosition = new Position();

    public final Size blockSizeInPixels = new Size( 10, 10 );

    public final Size containerSizeInPixels = new Size( 140, 200 );

    private Size tileShadowOffset = new Size( 2, 2 );

    public final Position leftSidePosition = new Position( 0, 0 );

    public final Position rightSidePosition = new Position( 158, 0 );

    public final Position scoreboardPosition = new Position( 0, 170 );

    public final Position containerPosition = new Position( 18, -30 );

    public final Position levelNumberPosition = new Position( 49, 175 );

    public final Position remainingLinesPosition = new Position( 49, 183 );

    public final Position detonatorsPosition = new Position( 49, 191 );


    public final Position nextTilePosition = new Position( 90, 190 );

    public final Position scorePosition = new Position( 175, 186 );


    public int selectorColor = 0x7F003F;

    public int gradientColorTop = 0x0925;

    public int gradientColorBottom = 0xA29B6;

    private int bubblesColorTop = 0xFFFFFF;

    private int bubblesColorBottom = 0x92CAA;


    private final void loadSize( final Size aSize, final String aName )
    {
        aSize.width = config.getInt( aName + ".width", aSize.width );
        aSize.height = config.getInt( aName + ".height", aSize.height );
    }

    private final void loadPosition( final Position aPosition, final String aName )
    {
        aPosition.x = config.getInt( aName + ".x", aPosition.x );
        aPosition.y = config.getInt( aName + ".y", aPosition.y );
    }


    private Configuration config;


}
