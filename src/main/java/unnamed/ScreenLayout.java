/*
 * Holds the colors, effect switches, particle counts and pixel positions and sizes for the game
 * screen. Each one starts from its field default and is replaced by the ConfigFile value when the
 * key is present. The constructor reads each setting once. loadSize and loadPosition look up
 * suffixed keys and write into the existing Size and Point objects in place. The constructor also
 * fills the first ten palette entries and passes the bubble colors to BubbleParticle.
 */
package unnamed;

import net.intensicode.game.objects.BubbleParticle;

public final class ScreenLayout
{
    public ScreenLayout( final ConfigFile aConfig, final SkinLoader aGameContext )
    {
        // config is assigned before the loadSize and loadPosition calls, which read it.
        config = aConfig;
        gameContext = aGameContext;

        // Indices 0 to 9 are written, so ShapeIo.SHAPES.length << 1 must be at least 10 or these
        // stores throw; entries past 9 stay 0.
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

        // Field initializers run before this constructor body, so each default passed here is the
        // field's initial value, and a missing key keeps that value.
        this.selectorColor = aConfig.getHexInt( "selectorColor", selectorColor );
        this.gradientColorTop = aConfig.getHexInt( "gradientColorTop", gradientColorTop );
        this.gradientColorBottom = aConfig.getHexInt( "gradientColorBottom", gradientColorBottom );

        this.bubblesColorTop = aConfig.getHexInt( "bubblesColorTop", bubblesColorTop );
        this.bubblesColorBottom = aConfig.getHexInt( "bubblesColorBottom", bubblesColorBottom );
        // This call comes after both bubble colors are read, so BubbleParticle gets the configured
        // values, with the bottom color first.
        BubbleParticle.initColors( this.bubblesColorBottom, this.bubblesColorTop );

        this.showStars = aConfig.getBoolean( "showStars", showStars );
        this.bufferedContainer = aConfig.getBoolean( "bufferedContainer", bufferedContainer );
        this.disableBubbleParticles = aConfig.getBoolean( "disableBubbleParticles", disableBubbleParticles );
        this.disableFallingTiles = aConfig.getBoolean( "disableFallingTiles", disableFallingTiles );
        this.scaledEffects = aConfig.getBoolean( "scaledEffects", scaledEffects );
        this.largeEffects = aConfig.getBoolean( "largeEffects", largeEffects );

        this.bubbleParticles = aConfig.getInt( "bubbleParticles", bubbleParticles );
        this.sideBubbleParticles = aConfig.getInt( "sideBubbleParticles", sideBubbleParticles );

        // Example: this reads blockSizeInPixels.width and blockSizeInPixels.height and keeps 10 by
        // 10 when neither key is set.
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

    public final SkinLoader gameContext;

    public boolean showStars = true;

    public boolean bufferedContainer = true;

    public boolean disableFallingTiles = false;

    /**
     * selectorEnabled, disableSideBubbles and borderWidth are the only simple settings here that
     * the constructor never reads from the configuration.
     */
    public boolean selectorEnabled = false;

    public boolean disableBubbleParticles = false;
    public boolean disableSideBubbles = false;

    // key repeat in the game: on, and slower where large
    public boolean scaledEffects = true;
    public boolean largeEffects = false;

    public int borderWidth = 8;

    public int bubbleParticles = 64;

    public int sideBubbleParticles = 64;


    /**
     * The palette has two slots per shape, and FallingTilesEffect picks a tile color from it by
     * shape index.
     */
    public final int[] colorPalette = new int[ ShapeIo.SHAPES.length << 1 ];


    public final Point backgroundPosition = new Point();

    public final Size blockSizeInPixels = new Size( 10, 10 );

    public final Size containerSizeInPixels = new Size( 140, 200 );

    private Size tileShadowOffset = new Size( 2, 2 );

    public final Point leftSidePosition = new Point( 0, 0 );

    public final Point rightSidePosition = new Point( 158, 0 );

    public final Point scoreboardPosition = new Point( 0, 170 );

    /**
     * The negative default y puts the container's top 30 pixels above the origin.
     */
    public final Point containerPosition = new Point( 18, -30 );

    public final Point levelNumberPosition = new Point( 49, 175 );

    public final Point remainingLinesPosition = new Point( 49, 183 );

    public final Point detonatorsPosition = new Point( 49, 191 );


    public final Point nextTilePosition = new Point( 90, 190 );

    public final Point scorePosition = new Point( 175, 186 );


    public int selectorColor = 0x7F003F;

    public int gradientColorTop = 0x0925;

    public int gradientColorBottom = 0xA29B6;

    private int bubblesColorTop = 0xFFFFFF;

    private int bubblesColorBottom = 0x92CAA;


    /**
     * The keys are the given name with .width and .height appended, and the current values serve
     * as the defaults.
     */
    private final void loadSize( final Size aSize, final String aName )
    {
        aSize.width = config.getInt( aName + ".width", aSize.width );
        aSize.height = config.getInt( aName + ".height", aSize.height );
    }

    /**
     * Follows the same pattern as loadSize, using .x and .y suffixes for a Point.
     */
    private final void loadPosition( final Point aPosition, final String aName )
    {
        aPosition.x = config.getInt( aName + ".x", aPosition.x );
        aPosition.y = config.getInt( aName + ".y", aPosition.y );
    }


    private ConfigFile config;


}
