package unnamed;

public final class SplashScreen extends Screen
{
       	/** The current part of the screen. */
    private int phase = 0;

    // timing
    private int exitDelay;
    private int animTicks;

    // logo
    private int logoFrame;
    private LogoAnimation logoAnim;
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
	
    public final void enter
    (
        GameContext context,
        Viewport viewport
    )
	{
		// close the screen by itself after five seconds
		exitDelay = 5*GameContext.frameRate;
		logoFrame = -1;
		
		animTicks = 0;
	}

	public final void load
	(
        GameContext context,
        Viewport viewport
    )
	{
		// load the logo and labels
        BitmapFont font = resources.loadFont("textfont");
		logoAnim = resources.loadAnimation("logo_anim");

		// look up the asset started with the logo
		logoKey = context.assets.find("psychocell");

		// add an empty screen
		add(new FillLayer(0));

		// add the loading icon
		LoadingLabel loadingLabel = new LoadingLabel(font, Labels.get("LOADING"));

		loadingLabel.position.x = viewport.getScreenWidth()/2;
		loadingLabel.position.y = viewport.getScreenHeight()/8;
		add(loadingLabel);
		
	    // add the buttons
		add(buttons);
 	}

	public final void unload
	(
        GameContext context
    )
	{
		resources.release
		(
		    "logo_anim", 
		    false 
	    );
	}


	public final void update
	(
        GameContext context
    )
	{
		super.update(context);
		
		// decrement the shutdown countdown timer
		if (exitDelay > 0)
			exitDelay--;

		switch (phase)
		{
		case 0: // animate the logo
			if (animTicks == 0)
				context.assets.play(logoKey);	

			if (animTicks < GameContext.frameRate)
			{
				animTicks++;
			}
			else
			{
				phase = 1;	// done
			}
			
			// update the logo
			logoFrame = animTicks*(logoAnim.frameCount - 1)
								  / GameContext.frameRate;
			break;

		case 1: // wait for the rest of the resources
			if (this.resources.isReady())
				phase = 2;	// done loading
			Thread.yield();	// let other threads run
			break;
			
		case 2: // notify the listener
			{
			    TickListener l = listener;
		        GameContext c = getContext();
		        getViewport();
		        
		        l.onTick(c);
		        phase = 3; // final state
			}
			break;
			
		default:
			// shutdown when the countdown expires
			if (exitDelay == 0)
			{
				context.dismiss(this);
			}
			
			// dismiss when the settings have changed
			if (context.settings.hasPendingChanges())
			{
				// make sure to release the logo asset
				if (logoKey != null)
					AssetManager.release
	            	(
	            	        context
	            	        .assets
	            	        .cache
	            	        .get(logoKey)
	                );
				
				context.dismiss(this);
			}
			break;
		}
		
		// update the softkeys
		if (phase == 3)
		{
			buttons.setLabels(Labels.get("SKIP"), 
					           Labels.get("EXIT"));
		}
		else
		{
			buttons.setLabels("", Labels.get("EXIT"));
		}
		
		// pause when the settings report it
		if (context.settings.isLoaded())
		    context.pause();
	}

	public final void render(Viewport viewport)
	{
		super.render(viewport);
		
		// nothing to draw before the animation starts
		if (logoFrame == -1)
			return;
		
		// draw the logo
		int x = (viewport.getScreenWidth() - logoAnim.width)/2;
		int y = (viewport.getScreenHeight() - logoAnim.height)/2;
		logoAnim.draw(viewport.getGraphics(), x, y, logoFrame);
	}
}
