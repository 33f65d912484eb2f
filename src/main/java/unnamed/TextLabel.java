/*
 * Draws a text string through a TextRenderer at a movable offset with a fixed font id. Update does
 * nothing, and the text is set only at construction.
 */
package unnamed;

public final class TextLabel extends Scene
{
	// From Scene

	public final void update( final Frame aFrame )
	{
		// Does not use update()
	}

	public final void draw( final Display aDisplay )
	{
        // A label built with null text draws nothing.
        if ( text != null ) textRenderer.drawText( aDisplay.getGraphics(), text, offset, fontId );
	}


	// Public API

    public final Point offset = new Point();


    public TextLabel( final TextRenderer aTextRenderer, final String aText )
    {
		this( aTextRenderer );
        text = aText;
    }


    public TextLabel( final TextRenderer aTextRenderer, final String aText, final int aPosX, final int aPosY, final int aStartY )
    {
        this( aTextRenderer, aText );
        offset.x = aPosX;
        offset.y = aPosY;
        fontId = 3;
    }


	// Implementation

	private int fontId = 3;

	private String text;

	private final TextRenderer textRenderer;

    /**
     * Both public constructors chain through here, so the renderer is always set.
     */
    private TextLabel( final TextRenderer aTextRenderer )
    {
		textRenderer = aTextRenderer;
    }

}
