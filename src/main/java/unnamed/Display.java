/*
 * Gives scenes the canvas size and the Graphics from the latest paint, which Frame sets just
 * before the top screen draws.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class Display
{
    Display( final Canvas aCanvas )
    {
        canvas = aCanvas;
    }

    public final Graphics getGraphics()
    {
        return graphics;
    }

    public final int getWidth()
    {
        return canvas.getWidth();
    }

    public final int getHeight()
    {
        return canvas.getHeight();
    }

    Graphics graphics;

    private final Canvas canvas;
}
