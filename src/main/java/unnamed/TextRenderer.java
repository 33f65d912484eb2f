/*
 * Provides font drawing on top of per-font metrics and glyph drawing that subclasses supply. Text
 * and numbers are first measured, then shifted to an anchor by align, then drawn through
 * drawSubstring or drawChar. drawWrappedText breaks a string into lines by summing character
 * widths against a box width. The point returned by align is one static object shared by all
 * instances and is overwritten by the next align call, so callers use it at once.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class TextRenderer 
{
 	/** The anchor point for the current operation. */
	private static final Point scratch = new Point();
	
	/**
	 * With location (100, 50), width 40, height 10 and HCENTER|VCENTER, the result is (80, 45); no
	 * horizontal or vertical flag leaves that coordinate unchanged.
	 */
	private static Point align
	(
	        Point location,
	        int width,
	        int height,
	        int anchor
    )
	{
	    
		// align the x-coordinate
		scratch.x = location.x;
		scratch.y = location.y;
		
		// HCENTER is tested before RIGHT, and VCENTER before BOTTOM, so centering wins when both
		// bits are set.
		if ((anchor & Graphics.HCENTER) != 0)
			scratch.x -= width/2;
		else if ((anchor & Graphics.RIGHT) != 0)
			scratch.x -= width;
		
		// align the y-coordinate
		if ((anchor & Graphics.VCENTER) != 0)
			scratch.y -= height/2;
		else if ((anchor & Graphics.BOTTOM) != 0)
			scratch.y -= height;
		
		return scratch;
	}

	/** The horizontal advance of one digit. */
	protected abstract int getDigitWidth();
	
	public abstract int getLineHeight();
	
	public abstract int getCharWidth(char ch);
	
	public final int measureText(String text)
	{
	    return measureSubstring
	    (
	            text,
	            0,
	            text.length()
        );
	}
	
	public abstract int measureSubstring
	(
	        String text,
	        int offset,
	        int length
    );
	
	public final void drawText(final Graphics gc, 
		                      String text, 
		                      final Point location, 
		                      int anchor)
	{
		// align the text to the anchor point
		int length = text.length();
		int width = measureText(text);
		int height = getLineHeight();

		Point origin = align(location, width, height, anchor);

		// draw each letter
		drawSubstring
		(
			gc, text, 0, length, origin.x, origin.y
		);
	}

	public abstract void drawChar
	(
	        Graphics gc,
	        int x,
	        int y,
	        int ch
    );
	
	public abstract void drawSubstring
	(
	        Graphics gc,
	        String text,
	        int offset,
	        int length,
	        int x,
	        int y
    );
	
	
	public final void drawWrappedText
	(
	        Graphics g,
	        String text,
	        PositionData textBox
    )
	{
	    // textBox.firstValue is the left x, secondValue the top y and thirdValue the maximum line
	    // width.
	    int size = 
	        text.length();
        int y = textBox.secondValue;
        int start = 0;
        int end;
	    
        do
        {
            end = size;
	        
            for (int i = start, lw = 0;
                     i < size; i++)
            {
                char ch = text.charAt(i);
                lw += getCharWidth(ch);
	        
                // end the line before it gets too wide
                if (lw >= textBox.thirdValue)
                {
                    // With 6-pixel characters and a width of 20, the sum reaches 24 at i = 3, so
                    // end = 2 and the next line starts at 2. The start + 1 minimum makes every
                    // line advance by at least one character.
                    end = Math.max( i - 1, start + 1 );
                    break;
                }
            }
	    
            // draw the current line
            drawSubstring(g, text, 
                             start, end, textBox.firstValue, y);
		
            y += getLineHeight();
            start = end;
        }
        while (end < size);
	}
	
	public final void drawNumber(Graphics gc, 
		                         Point location, 
		                         int number, 
		                         int anchor)
	{
		int charWidth = getDigitWidth();

		// count the digits
		int length = 1;
		// -305 gives length 3, and 0 keeps length 1.
		for (int divisor = Math.abs(number); divisor > 9; divisor /= 10)
		{
			length++;
		}
		
		// align the x-coordinate
		int width = charWidth*length;
		int height = getLineHeight();
		Point origin = align(location, width, height, anchor);

		// draw each digit, from right to left
		int value = Math.abs(number);
		// Digits are drawn from the rightmost slot leftwards; after the loop x sits one digit
		// width left of the first digit, where the minus sign goes. The sign is not counted in the
		// width used for alignment.
		int x = origin.x + charWidth*(length - 1);
		for (int i = 0; i < length; i++)
		{
			int ch;
			
			int digit = (value % 10);
			// 48 is the character code of '0', and 45 below is '-'.
			ch = digit + 48;
			
			drawChar(gc, x, origin.y, ch);
			x -= charWidth;
			value /= 10;
		}
			
		// draw minus sign
		if (number < 0)
		{
		    drawChar(gc, x, origin.y, 45);
		}
	}
}
