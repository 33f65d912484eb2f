/*
 * Fills the screen with a vertical gradient from startColor at the top to endColor at the bottom,
 * drawn as 64 solid bands. When cacheEnabled is set, the bands are painted once into an off-screen
 * image the size of the screen, and that image is copied on each draw. Otherwise the bands are
 * painted straight onto the display every frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GradientBackground extends Scene
{
	// From Scene

	public final void update( final Frame aFrame )
	{
		// Does not use update()
	}

	public final void draw( final Display aDisplay )
	{
		if ( cacheEnabled )
		{
			if ( cachedImage != null )
			{
				// A change in screen size drops the cache so it is rebuilt at the new size.
				if( cachedImage.getWidth() != ( getScreen().getWidth() ) || cachedImage.getHeight() != ( getScreen().getHeight() ) )
				{
					this.cachedImage = null;
				}
			}
			if ( cachedImage == null )
			{
				this.cachedImage = Image.createImage( getScreen().getWidth(), getScreen().getHeight() );
                 paintGradient( aDisplay, cachedImage.getGraphics() );
			}
		}
        else
		{
            cachedImage = null;
		}
		if ( cacheEnabled )
		{
			getScreen().getGraphics().drawImage( cachedImage, 0, 0, Graphics.TOP | Graphics.LEFT );
		}
        else
		{
            paintGradient( aDisplay, aDisplay.getGraphics() );
		}
	}

	/**
	 * Static, so it switches caching for every instance at once.
	 */
	public static boolean cacheEnabled = true;

	// Implementation

	private final int startColor;

	private final int endColor;

    private Image cachedImage;

	public GradientBackground( final int aStartColor, final int anEndColor )
	{
		startColor = aStartColor;
		endColor = anEndColor;
	}

    private void paintGradient( final Display aDisplay, final Graphics aGraphics )
	{
		final int r1 = ( startColor >> 16 ) & 0xFF;
		final int g1 = ( startColor >> 8 ) & 0xFF;
		final int b1 = startColor & 0xFF;

		final int r2 = ( endColor >> 16 ) & 0xFF;
		final int g2 = ( endColor >> 8 ) & 0xFF;
		final int b2 = endColor & 0xFF;

		final int gradientSteps = 64;
        for( int idx = 0; idx < gradientSteps; idx++ )
		{
            // Band edges scale with the display height: for height 100, band 0 covers rows 0 to 1
            // and band 1 covers rows 1 to 3, so the bands tile without gaps.
            final int lineStart = ( idx * aDisplay.getHeight() ) / gradientSteps;
            final int lineEnd = ( ( idx + 1 ) * aDisplay.getHeight() ) / gradientSteps;
			final int r = ( r1 * ( gradientSteps - idx ) + r2 * idx ) / gradientSteps;
			final int g = ( g1 * ( gradientSteps - idx ) + g2 * idx ) / gradientSteps;
			final int b = ( b1 * ( gradientSteps - idx ) + b2 * idx ) / gradientSteps;
			final int rgbColor = r << 16 | g << 8 | b;
            aGraphics.setColor( rgbColor );
            aGraphics.fillRect( 0, lineStart, aDisplay.getWidth(), lineEnd - lineStart );
		}
	}

}
