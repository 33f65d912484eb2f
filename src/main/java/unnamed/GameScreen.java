/*
 * Screen component that, on entering, adds a gradient background and then bubble and falling-tile
 * effects, all built from the shared layout settings. Each update turns the two effects on or off
 * from the settings flags.
 */
package unnamed;

public final class GameScreen extends Component
  {
    public GameScreen( final GameContext aGameContext )
      {
        this.settings = aGameContext.getSettings();
      }

    public final void onEnter( final Frame aFrame, final Display aDisplay )
      {
        super.onEnter( aFrame, aDisplay );

        final int gradientColorTop = settings.gradientColorTop;
        final int gradientColorBottom = settings.gradientColorBottom;
        final GradientBackground gradient = new GradientBackground( gradientColorTop, gradientColorBottom );
        add( gradient );

        statusBar = new BubbleSpawner( settings );
        add( statusBar );

        overlay = new FallingTilesEffect( settings );
        add( overlay );
      }

    public final void update( final Frame aFrame )
      {
        super.update( aFrame );

        // This runs on every frame, so changing a disable flag takes effect without rebuilding the
        // children.
        setActive( statusBar, !settings.disableBubbleParticles );
        // overlay stays null until onEnter has built it.
        if ( overlay != null )
          {
            setActive( overlay, !settings.disableFallingTiles );
          }
      }

    // Private Part //

    private FallingTilesEffect overlay;

    private BubbleSpawner statusBar;

    private final ScreenLayout settings;

  }
