package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import net.intensicode.game.objects.BubbleParticle;

import org.junit.Before;
import org.junit.Test;

public class EffectsTest
{
    private Frame frame;

    @Before
    public void setUp()
    {
        Phone.reset();
        frame = new Frame();
    }

    @Test
    public void bubbleRisesAndExpires()
    {
        final BubbleParticle bubble = new BubbleParticle();
        bubble.setPosition( 50 << 12, 100 << 12 );
        bubble.riseSpeed = 20 << 12;
        bubble.setTiming( 0, 10 );
        bubble.activate();
        for ( int i = 0; i < 10; i++ ) bubble.onControlTick( frame );
        assertTrue( bubble.active );
        assertEquals( 90, bubble.y >> 12 );
        bubble.onControlTick( frame );
        assertFalse( bubble.active );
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
        assertSame( skin.loadImage( "/background02.png" ), sprite.image );
        assertEquals( 7, sprite.position.y );
        model.controller.moveCount = 3;
        frame.tick();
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
            g.setColor( ( i + 1 ) << 16 );
            g.fillRect( i, 0, 1, 1 );
        }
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
            if ( letters.length() == 2 && !letters.equals( last ) ) shown.append( letters );
            last = letters;
        }
        assertEquals( "ABCDAB", shown.toString() );
    }
}
