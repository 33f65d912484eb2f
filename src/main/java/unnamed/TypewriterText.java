package unnamed;

public final class TypewriterText extends Component
{
	/*
		Shows the text line by line and lets the 
		letters of each line fall off the screen.
	*/
	
	private final BitmapFont font;
	
	/** The current line of text. */
	private Line currentLine;
	
	/** The animation effect for each letter of text. */
	private Glyph[] glyphs = new Glyph[128];
	
	/** The lines of the text. */
	private final ItemList lines = new ItemList();
	
	/** The current animation phase. */
	private int phase = 0;

	private int elapsedTicks = 0;
	private int lineIndex = -1;
	private int holdTicks;
	private int fadeInTicks;
	
	/** Used to generate random numbers. */
	private final RandomSource random = new RandomSource(1704L);
	
	
	
	/**
		Creates a new TypewriterText screen.
	*/
	public TypewriterText
	(
		BitmapFont font,
		String text
	)
	{
		this.font = font;
		
		// divide the text into lines
		int length = text.length();

		// A CR or LF at the start of a line is skipped. "a~~b" gives an empty middle line; a
		// trailing '~' adds no empty line.
		int start=0; 
		int end;
		
		while (start < length)
		{
			char ch = text.charAt(start);
			if (ch == '\r' || ch == '\n')
			{	// skip line breaks
				start++;	
			}
			else
			{	// lines are separated by '~'
				end = text.indexOf('~', start);
				
				if (end == -1)
					end = length;

				lines.add(new Line(text, start, end));

				// move to the next line
				start = end + 1;
			}
		}
	}


	/**
		Called when this screen is first displayed.
	*/
	public final void onEnter
	(
		Frame context, 
		Display viewport
	)
	{
		super.onEnter(context, viewport);
		
		// A 1.5 s hold in phase 1, then a further 2 s wait in phase 2 before letters drop.
		holdTicks = 3 * Frame.ticksPerSecond / 2;
		fadeInTicks = 2 * Frame.ticksPerSecond;
	}

	
	/**
		Updates the parts of the game that are animated 
		each frame.
	*/
	public final void update
	(
		Frame context
	)
	{
	    switch (phase)
    	{		
    		case 0:	// move to the next line
			    {
			    	lineIndex++;
			    	
        			// start over after the last line
        			if (lineIndex >= lines.size)
        			    lineIndex = 0;
			    
    			    currentLine = (Line)lines.get(lineIndex);
    				
    				// resize the glyph buffer if needed
    				int length = currentLine.length;
    				
    				// The buffer only grows, to the longest line seen so far. A new array starts
    				// with nulls, which are filled below.
    				boolean resized = 
    				    (glyphs==null || glyphs.length<length);
    				
    				if (resized)
    					glyphs = new Glyph[length];
    				
    				// create missing glyphs and hide all of them
    				for (int i = 0; i < glyphs.length; i++)
    				{
    					if (glyphs[i] == null)
    						glyphs[i] = new Glyph();
    					glyphs[i].visible = false;
    				}
    			    	
    				// setup each glyph for the animation
    				int i = 0;
    				// The first row is centred on two thirds of the screen height.
    				int y = (getScreen().getHeight()*2/3)
    				                -  font.getLineHeight()/2;
    				
    				for (int j = 0; j < currentLine.count; j++)
    				{
    				    Line line = currentLine;
    				    String s = (String)line.items.items[j];
    				    
        				int n = s.length();
    				    int x = (getScreen().getWidth()
    				                  - font.measureText(s))/2;
    				    
    					for (int k = 0; k < n; k++)
    					{
        					char ch = s.charAt(k);
        			
    						// i runs across all strings of the line, so currentLine.length must
    						// cover their combined characters.
    						Glyph glyph = glyphs[i++];
    						glyph.visible = true;
    						glyph.character = ch;
    						// Positions carry 12 fractional bits; velocity 1024 starts at a
    						// quarter pixel per tick.
    						glyph.x = x<<12;
    						glyph.y = y<<12;
    						glyph.velocity = 1024;
    						// At 20 ticks per second damping is 3, so each tick the speed grows by
    						// 1 plus a third of itself.
    						glyph.damping = Frame.ticksPerSecond/10 
    								                  + 1;
    						// The delay grows with the letter's index in its string, up to one
    						// second across the line, plus a random stagger.
    						glyph.delay = (k*Frame.ticksPerSecond)
        								              /currentLine.length 
        			                      + this.random.nextInt(Frame.ticksPerSecond*1/3);
    
    						x += font.getCharWidth(ch);
    					}
    					
    					// Rows are 8/7 of a line height apart: a 14 px font gives 112 / 7 = 16 px.
    					y += (font.getLineHeight() << 3)/7;
				    }
    				
    				elapsedTicks = 0;
    				phase = 1;
    				break;
			    }
			
    		case 1:	// hold the line on the screen
			    if (elapsedTicks >= holdTicks)
			    {
			    	elapsedTicks = 0;	
			    	phase = 2;
			    }
			    else
			    {
			    	elapsedTicks++;
			    }
			    break;
			
    		case 2:	
			    if (elapsedTicks >= fadeInTicks)
			    {	// start dropping the letters
			    	elapsedTicks = 0;	
			    	phase = 3;
			    }
			    else
			    {	// keep waiting
			    	elapsedTicks++;
			    }
			    break;
			
    		case 3: 	// update all glyphs
			    {
    				boolean visible = false;

    				// update all the letters in the line
    				int length = currentLine.length;
    				for (int i = 0; i < length; i++)
    				{
    					Glyph glyph = glyphs[i];
    					Display viewport = getScreen();

    					if 
    					(
    						glyph.visible
    					)
    					{
    						if (glyph.delay > 0)
    						{	// wait until the delay runs out
        						glyph.delay--;
    						}
    						else
    						{                                           
        						// The off-screen test uses the integer part; a glyph past the
        						// bottom stays hidden.
        						glyph.velocity += 1 + glyph.velocity/glyph.damping;
        						glyph.y += glyph.velocity;
        									
        						// hide when off the screen
        						if ((glyph.y >> 12) >= viewport.getHeight())
        							glyph.visible = false;
    						}
    					}
    					
    					// Phase returns to 0 only when no glyph is visible.
    					visible = visible | glyph.visible;
    				}
    					
    				// if all glyphs are off the screen, 
    				// move back to the first state
    				if (!visible)
    				{
    					elapsedTicks = 0;
    					phase = 0;
    				}
			    }
			    break;
			
    		default:
        }
	}
	
	
	/**
		Draws the current text line.
	*/
	public final void draw(Display viewport)
	{
		// Nothing is drawn before the first update picks a line.
		if (currentLine == null)
			return;

		// draw each letter
		int len = currentLine.length;
		for (int i = 0; i < len; i++)
		{
			Glyph glyph = glyphs[i];
		
			if (glyph.visible)
				font.drawChar(viewport.getGraphics(), glyph.x >> 12, glyph.y >> 12, glyph.character);
		}
	}
}
