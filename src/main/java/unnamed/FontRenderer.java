/*
 * Implements TextRenderer on top of a MIDP Font. Measuring delegates directly to the font. Each
 * drawing call sets white and the font on the Graphics before drawing, anchored top-left. The
 * constructor computes the widest digit once so getDigitWidth can return it cheaply.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class FontRenderer extends TextRenderer
  {
    public FontRenderer( final Font aFont )
      {
        font = aFont;
        int maxWidth = 0;
        // Fonts can be proportional, so the widest of '0' through '9' is kept; any single digit
        // fits in that width.
        for( char c = '0' ; c <= '9' ; c++ )
          {
            maxWidth =  Math.max( maxWidth, font.charWidth( c ) );
          }
        digitWidth = maxWidth;
      }

    public final int getLineHeight()
      {
        return font.getHeight();
      }

    public final int getCharWidth( final char aChar )
      {
        return font.charWidth( aChar );
      }

    public final int measureSubstring( final String aText, final int aStart, final int aEnd )
      {
        return font.substringWidth( aText, aStart, aEnd );
      }

    public final void drawSubstring( final Graphics aGraphics, final String aText, final int aFrom, final int aTo, final int aX, final int aY )
      {
        aGraphics.setColor( 0xffffff );
        aGraphics.setFont( font );
        // Graphics.drawSubstring takes a length, not an end index, so the exclusive end aTo is
        // turned into a count. From 2 to 5 draws three characters.
        aGraphics.drawSubstring( aText, aFrom, aTo - aFrom, aX, aY, Graphics.TOP | Graphics.LEFT );
      }

    // From TextRenderer

    public final void drawChar( final Graphics aGraphics, final int aRow, final int aCol, final int aChar )
      {
        aGraphics.setColor( 0xffffff );
        aGraphics.setFont( font );
        aGraphics.drawChar( ( char ) aChar, aRow, aCol, Graphics.TOP | Graphics.LEFT );
      }

    protected final int getDigitWidth()
      {
        return digitWidth;
      }

    // Private Part //

    private final Font font;

    private final int digitWidth;

  }
