package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MessageBar extends Layer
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

    public void onTick( Game aGame )
    {
    }

    public void paint( RenderContext aRenderContext )
    {
        Graphics graphics = aRenderContext.getGraphics();
        if ( highlighted )
        {
            int barY = position.y - font.getLineHeight() / 2;
            int barWidth = aRenderContext.getWidth();
            int barHeight = font.getLineHeight();
            graphics.setColor( highlightColor );
            graphics.fillRect( 0, barY, barWidth, barHeight );
        }
        font.drawText( graphics, text, position, 3 );
    }

    public static int highlightColor = 0xff7f0000;
    public int unused;
    public final Point position;
    private TextRenderer font;
    private String text;
    private boolean highlighted;
}
