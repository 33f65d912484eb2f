/*
 * Draws one menu line of text, optionally over a full-width highlight bar and with the name of a
 * bound key right-aligned near the screen edge; update does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MessageBar extends Scene
{

    MessageBar( final TextRenderer aTextRenderer, final String aText, final Point aPosition )
    {
        font = aTextRenderer;
        text = aText;
        position = aPosition;
    }

    void setHighlighted( boolean aHighlighted )
    {
        highlighted = aHighlighted;
    }

    public void update( Frame aGame )
    {
    }

    public void draw( Display aRenderContext )
    {
        Graphics graphics = aRenderContext.getGraphics();
        if ( highlighted )
        {
            // The bar is one line high and centred on position.y: with y 100 and a line height of
            // 16, it spans 92 to 108.
            int barY = position.y - font.getLineHeight() / 2;
            int barWidth = aRenderContext.getWidth();
            int barHeight = font.getLineHeight();
            graphics.setColor( highlightColor );
            graphics.fillRect( 0, barY, barWidth, barHeight );
        }
        font.drawText( graphics, text, position, 3 );
        // A value of 0 shows no key name.
        if ( value != 0 )
        {
            // The right edge of the key name is inset from the screen edge by one line height.
            valuePosition.x = aRenderContext.getWidth() - font.getLineHeight();
            valuePosition.y = position.y;
            font.drawText( graphics, keyName( value ), valuePosition, Graphics.RIGHT | Graphics.VCENTER );
        }
    }

    // the name of a bound key: values up to 12 are game actions, the others key codes
    private final String keyName( final int aKey )
    {
        try
        {
            // Values 1 to 12 are first turned into key codes with getKeyCode, and other values are
            // named directly; if either call rejects the value with IllegalArgumentException, the
            // number itself is shown.
            return getGame().getKeyName( aKey > 0 && aKey <= 12 ? getGame().getKeyCode( aKey ) : aKey ).toUpperCase();
        }
        catch ( final IllegalArgumentException e )
        {
            return String.valueOf( aKey );
        }
    }

    /**
     * Static, so changing it recolours the highlight bar of every MessageBar.
     */
    public static int highlightColor = 0xff7f0000;
    public int id;
    // the key bound to this item (ControlsMenu)
    public int value;
    private final Point valuePosition = new Point();
    public final Point position;
    private TextRenderer font;
    String text;
    private boolean highlighted;
}
