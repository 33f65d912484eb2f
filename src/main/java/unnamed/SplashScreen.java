package unnamed;

/**
 * Plays the logo animation, waits for resources, calls the listener once, then closes when the
 * countdown ends or input is pending.
 */
public final class SplashScreen extends Component
{
       	/** The current part of the screen. */
    private int phase = 0;

    // timing
    private int exitDelay;
    private int animTicks;

    // logo
    private int logoFrame;
    private SpriteSheet logoAnim;
    private Object logoKey;

    public TickListener listener;
    public SoftKeyLabels buttons;
    private final SkinLoader resources;

    public SplashScreen
    (
        SkinLoader sl
    )
    {
        this.resources = sl;
	}
	
    public final void onShow
    (
        Frame context,
        Display viewport
    )
	{
		// close the screen by itself after five seconds
		exitDelay = 5*Frame.ticksPerSecond;
		// -1 keeps draw from showing the logo until the first update.
		logoFrame = -1;
		
		animTicks = 0;
	}

	public final void onEnter
	(
        Frame context,
        Display viewport
    )
	{
		// load the logo and labels
        BitmapFont font = resources.loadFont("textfont");
		logoAnim = resources.loadAnimation("logo_anim");

		// look up the asset started with the logo
		logoKey = context.assets.loadAmr("psychocell");

		// add an empty screen
		add(new FillLayer(0));

		// add the loading icon
		TextLabel loadingLabel = new TextLabel(font, Localizer.localize("LOADING"));

		loadingLabel.offset.x = viewport.getWidth()/2;
		loadingLabel.offset.y = viewport.getHeight()/8;
		add(loadingLabel);
		
	    // add the buttons
		add(buttons);
 	}

	public final void onLeave
	(
        Frame context
    )
	{
		resources.releaseImage
		(
		    "logo_anim", 
		    false 
	    );
	}


	public final void update
	(
        Frame context
    )
	{
		super.update(context);
		
		// decrement the shutdown countdown timer
		if (exitDelay > 0)
			exitDelay--;

		switch (phase)
		{
		case 0: // animate the logo
			// The sound plays only on the first tick of the phase.
			if (animTicks == 0)
				context.assets.playAmr(logoKey);	

			// animTicks runs from 0 to ticksPerSecond, so logoFrame runs from 0 to the last cell.
			// A 4 x 4 sheet at 20 ticks per second shows frame 10 * 15 / 20 = 7 at tick 10.
			if (animTicks < Frame.ticksPerSecond)
			{
				animTicks++;
			}
			else
			{
				phase = 1;	// done
			}
			
			// update the logo
			logoFrame = animTicks*(logoAnim.columns * logoAnim.rows - 1)
								  / Frame.ticksPerSecond;
			break;

		case 1: // wait for the rest of the resources
			if (this.resources.isReady())
				phase = 2;	// done loading
			Thread.yield();	// let other threads run
			break;
			
		case 2: // notify the listener
			{
		        // The single call that starts the listener's initialisation; phase 3 keeps it from
		        // repeating.
		        listener.onTick(getGame());
		        phase = 3; // final state
			}
			break;
			
		// exitDelay counts from onShow, so if loading took over five seconds the screen closes on
		// its first tick here.
		default:
			// shutdown when the countdown expires
			if (exitDelay == 0)
			{
				context.removeScreen(this);
			}
			
			// dismiss when the settings have changed
			if (context.keyInput.hasPending())
			{
				// make sure to release the logo asset
				if (logoKey != null)
					SoundPlayer.stopPlayer
	            	(
	            	        context
	            	        .assets
	            	        .amrPlayers
	            	        .get(logoKey)
	                );
				
				// the key that skips the splash is used up here
				for (int key = 0; key < 11; key++) context.keyInput.consumeKey(key);
				context.removeScreen(this);
			}
			break;
		}
		
		// update the softkeys
		if (phase == 3)
		{
			// SKIP is offered only once the listener has been notified.
			buttons.setLabels(Localizer.localize("SKIP"), 
					           Localizer.localize("EXIT"));
		}
		else
		{
			buttons.setLabels("", Localizer.localize("EXIT"));
		}
		
		// pause when the settings report it
		if (context.keyInput.patternDone)
		    context.pause();
	}

	public final void draw(Display viewport)
	{
		super.draw(viewport);
		
		// nothing to draw before the animation starts
		if (logoFrame == -1)
			return;
		
		// draw the logo
		int x = (viewport.getWidth() - logoAnim.cellSize)/2;
		int y = (viewport.getHeight() - logoAnim.rowHeight)/2;
		logoAnim.drawFrame(viewport.getGraphics(), x, y, logoFrame);
	}
}
