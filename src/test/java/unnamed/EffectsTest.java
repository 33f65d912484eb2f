/*
 * Tests the background effects, the engine stats overlay, the numbered background and the
 * typewriter text against frames painted by the Phone harness. changedPixels measures motion by
 * counting screen pixels in a column band that differ across ten ticks. The effect tests switch
 * layout flags one at a time and check which bands still move. The typewriter test draws through a
 * one-pixel-per-glyph font, so the drawn text can be read back from pixel colours.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;


import org.junit.Before;
import org.junit.Test;

public class EffectsTest
{
    private Frame frame;

    @Before
    public void setUp() throws Exception
    {
        Phone.reset();
        frame = Phone.start();
    }

    /** Pixels of the painted screen in the columns from x to x + width that change over ten ticks. */
    private int changedPixels( final int aX, final int aWidth )
    {
        frame.tick();
        final int[] before = Phone.paint( frame );
        for ( int i = 0; i < 10; i++ ) frame.tick();
        final int[] after = Phone.paint( frame );
        int changed = 0;
        for ( int i = 0; i < after.length; i++ )
        {
            // paint returns pixels row-major, so a pixel's column is its index modulo the frame
            // width.
            final int x = i % frame.getWidth();
            if ( x >= aX && x < aX + aWidth && before[ i ] != after[ i ] ) changed++;
        }
        return changed;
    }

    @Test
    public void backgroundEffectsMoveUntilSwitchedOff() throws Exception
    {
        final GameController hub = Phone.toMainMenu( frame );
        final ScreenLayout layout = hub.getSettings();
        final int w = frame.getWidth();
        final int[] menu = Phone.paint( frame );
        int gradientTop = 0;
        // Counts the top-row pixels in the gradient's top colour, ignoring alpha; more than half
        // must match.
        for ( int x = 0; x < w; x++ ) if ( ( menu[ x ] & 0xFFFFFF ) == layout.gradientColorTop ) gradientTop++;
        assertTrue( gradientTop > w / 2 );

        layout.disableFallingTiles = true;
        // With falling tiles off, the bubbles alone must still move; with both effects off,
        // nothing may change.
        assertTrue( changedPixels( 0, w ) > 0 ); // the bubbles
        layout.disableBubbleParticles = true;
        assertEquals( 0, changedPixels( 0, w ) );
        layout.disableFallingTiles = false;
        assertTrue( changedPixels( 0, w ) > 0 ); // the falling tiles

        // in the game the side bubbles rise beside the container
        Phone.toGame( frame, hub );
        final int right = layout.rightSidePosition.x;
        // Only the bands left of the container and right of the right side panel are measured.
        assertTrue( changedPixels( 0, layout.containerPosition.x ) + changedPixels( right, w - right ) > 0 );
        layout.disableSideBubbles = true;
        assertEquals( 0, changedPixels( 0, layout.containerPosition.x ) + changedPixels( right, w - right ) );
    }

    @Test
    public void slowTicksSwitchTheBackgroundEffectsOff() throws Exception
    {
        final ScreenLayout layout = Phone.toMainMenu( frame ).getSettings();
        // A one-second threshold, with 250 ms between ticks for at most 20 ticks (five seconds),
        // must turn both effects off.
        LowCounterConfig.thresholdSeconds = 1; // the hub reads it anew at each start
        for ( int i = 0; i < 20 && !layout.disableFallingTiles; i++ )
        {
            Thread.sleep( 250 );
            frame.tick();
        }
        assertTrue( layout.disableFallingTiles );
        assertTrue( layout.disableBubbleParticles );
    }

    @Test
    public void engineStatsAreDrawnWhenShown() throws Exception
    {
        Phone.toMainMenu( frame );
        // Two DOWN presses move from START GAME to OPTIONS. The assertion then only needs turning
        // showEngineStats off to change the picture.
        Phone.keys( frame, new int[]{ Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.FIRE } );
        final int[] shown = Phone.paint( frame );
        Frame.showEngineStats = false;
        assertFalse( java.util.Arrays.equals( shown, Phone.paint( frame ) ) );
    }

    @Test
    public void numberedBackgroundFollowsTheMoveCount() throws Exception
    {
        final GameController hub = Phone.toMainMenu( frame );
        final GameModel model = Phone.toGame( frame, hub );
        final SkinLoader skin = hub.getSettings().gameContext;
        hub.getSettings().bufferedContainer = false;
        hub.getSettings().backgroundPosition.y = 7;
        final BackgroundSelector selector = (BackgroundSelector) hub.getGameStateHandle().children.get( 0 );
        final BackgroundSprite sprite = (BackgroundSprite) selector.children.get( 0 );

        model.controller.moveCount = 2;
        frame.tick();
        frame.tick();
        // loadImage returns the cached instance, so assertSame proves the sprite holds the very
        // image chosen for move count 2.
        assertSame( skin.loadImage( "/background02.png" ), sprite.image );
        assertEquals( 7, sprite.position.y );
        model.controller.moveCount = 3;
        frame.tick();
        // Move count 3 switches the sprite to background01 after one tick.
        assertSame( skin.loadImage( "/background01.png" ), sprite.image );
    }

    /** The letters of the drawn text in order of their codes, each glyph of the font being one pixel whose red value is its code - 31. */
    private static String drawnLetters( final Scene aScene, final Display aDisplay, final Image aImage )
    {
        final Graphics g = aDisplay.graphics;
        g.setColor( 0 );
        g.fillRect( 0, 0, aImage.getWidth(), aImage.getHeight() );
        aScene.draw( aDisplay );
        final int[] pixels = new int[ aImage.getWidth() * aImage.getHeight() ];
        aImage.getRGB( pixels, 0, aImage.getWidth(), 0, 0, aImage.getWidth(), aImage.getHeight() );
        final char[] letters = new char[ 96 ];
        int count = 0;
        for ( int i = 0; i < pixels.length; i++ )
        {
            final int red = ( pixels[ i ] >> 16 ) & 0xFF;
            // The black background reads as red 0 and is skipped. Red r stands for the character r
            // + 31, so 'A' (65) is drawn as red 34.
            if ( red != 0 ) letters[ count++ ] = (char) ( red + 31 );
        }
        java.util.Arrays.sort( letters, 0, count );
        return new String( letters, 0, count );
    }

    @Test
    public void typewriterShowsEachPartThenStartsOver()
    {
        final Image sheet = Image.createImage( 96, 1 );
        final Graphics g = sheet.getGraphics();
        for ( int i = 0; i < 96; i++ )
        {
            // Glyph i gets red i + 1, which keeps every glyph distinct from the black background.
            g.setColor( ( i + 1 ) << 16 );
            g.fillRect( i, 0, 1, 1 );
        }
        // The test expects two parts, AB and CD, split at '~'.
        final TypewriterText text = new TypewriterText( new BitmapFont( new SpriteSheet( sheet, 1, 1 ) ), "AB~CD" );
        final Image target = Image.createImage( frame.getWidth(), frame.getHeight() );
        final Display display = new Display( frame );
        display.graphics = target.getGraphics();
        text.enter( frame, display );

        final StringBuffer shown = new StringBuffer();
        String last = "";
        for ( int i = 0; i < 1000 && shown.length() < 6; i++ )
        {
            text.update( frame );
            final String letters = drawnLetters( text, display, target );
            // Only complete two-letter frames that differ from the previous frame are recorded, so
            // partial typing and repeated frames are skipped. ABCDAB proves the text starts over
            // after the last part.
            if ( letters.length() == 2 && !letters.equals( last ) ) shown.append( letters );
            last = letters;
        }
        assertEquals( "ABCDAB", shown.toString() );
    }
}
