/*
 * Shows a quit confirmation over a black screen with a red border that blinks, an optional wrapped
 * title, a list of item lines and CONTINUE and EXIT labels at the bottom corners. update advances
 * a counter that cycles every two seconds and drives the blink. Keys seven or five remove this
 * screen from the frame; keys eight or six exit the frame.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class QuitScreen extends Scene
{
    // From Scene

	public final void update( final Frame aFrame )
    {
		// Incrementing before comparing keeps the counter in 0 to 2 * ticksPerSecond - 1; with 20
		// ticks per second it runs 0 to 39.
		if ( ++tickCounter == ( Frame.ticksPerSecond << 1 ) ) tickCounter = 0;

		final KeyInput input = aFrame.keyInput;
		// The else makes the continue keys win when continue and exit keys arrive in the same
		// tick.
		if ( input.pollSeven() || input.pollFive() ) aFrame.removeScreen( this );
		else if ( input.pollEight() || input.pollSix() ) aFrame.exit();
    }


	public final void draw( final Display aDisplay )
    {
    	final int w = aDisplay.getWidth();
    	final int h = aDisplay.getHeight();

		final javax.microedition.lcdui.Graphics g = aDisplay.getGraphics();
		g.setColor( 0 );
		g.fillRect( 0, 0, aDisplay.getWidth(), aDisplay.getHeight() );
		g.setColor( 0xCC0000 );

		// The border shows only in the first half of each cycle, so it is on for one second and
		// off for one.
		if( tickCounter < Frame.ticksPerSecond )
		{
			g.fillRect( 0, 0, w, 6 );
			g.fillRect( 0, h - 6, w, 6 );
			g.fillRect( 0, 0, 6, h );
			g.fillRect( w - 6, 0, 6, h );
		}

		// An empty or null title is skipped, leaving the area above the items blank.
		if ( title != null && title.length() > 0 )
		{
            textBox.firstValue = 16;
            textBox.secondValue = 16;
            textBox.thirdValue = w - 32;
			textRenderer.drawWrappedText( g, title, textBox );
		}

        for ( int idx = 0; idx < items.size(); idx++ )
        {
            textBox.firstValue = 16;
            // Items start 80 pixels down and advance one line height each, however many lines a
            // wrapped item takes.
            textBox.secondValue = 80 + idx * textRenderer.getLineHeight();
            textBox.thirdValue = w - 32;
	        textRenderer.drawWrappedText( g, items.elementAt( idx ).toString(), textBox );
        }

        // Both labels sit 12 pixels above the bottom, anchored by their bottom edge, one to each
        // side.
        buttonPos.y = h - 12;
        buttonPos.x = 12;
		textRenderer.drawText( g, "CONTINUE", buttonPos, Graphics.BOTTOM | Graphics.LEFT );
        buttonPos.x = w - 12;
		textRenderer.drawText( g, "EXIT", buttonPos, Graphics.BOTTOM | Graphics.RIGHT );
    }

    // Public API

    public QuitScreen( final TextRenderer aTextRenderer )
    {
        textRenderer = aTextRenderer;
	}

    /**
     * Neither title nor items is filled in this class; they are read on every draw.
     */
    String title;

    final Vector items = new Vector();

    // Implementation

    int tickCounter = 0;

    private final TextRenderer textRenderer;

    private final Point buttonPos = new Point();
    
    private final PositionData textBox = new PositionData();
}
