/*
 * Walks the menus reached from the main menu. The tests cover highlight wrap, options and control
 * bindings that are saved, loaded or cancelled, damaged records at start-up, the help and quit
 * screens, and text wrapping. Pixel checks paint the frame into an image through Phone.paint and
 * compare each row with its first pixel. The falling tiles and bubbles are switched off before
 * painting, so only text can differ from the background. Rows below nine tenths of the pixel array
 * are left out, since the soft key labels sit there.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class MenuTest
{
    private Frame frame;

    @Before
    public void setUp() throws Exception
    {
        Phone.reset();
        frame = Phone.start();
    }

    private static MessageBar item( final Component aMenu, final String aText )
    {
        // Finds a MessageBar child by its text; the AssertionError carries the text, so a failure
        // names the item that was not found.
        for ( int i = 0; i < aMenu.children.size; i++ )
        {
            final Object child = aMenu.children.items[ i ];
            if ( child instanceof MessageBar && ( (MessageBar) child ).text.equals( aText ) ) return (MessageBar) child;
        }
        throw new AssertionError( aText );
    }

    @Test
    public void mainMenuHighlightWrapsAround() throws Exception
    {
        Phone.toMainMenu( frame );
        final MainMenu menu = (MainMenu) Phone.top( frame );
        Phone.key( frame, Phone.UP );
        // UP on the first item wraps to the last one, and DOWN from there wraps back to 0.
        assertEquals( menu.items.size - 1, menu.selectedIndex );
        Phone.key( frame, Phone.DOWN );
        assertEquals( 0, menu.selectedIndex );
    }

    @Test
    public void optionsAreSavedOnBackAndRestored() throws Exception
    {
        final GameController hub = Phone.toMainMenu( frame );
        final ScreenLayout layout = hub.getSettings();
        final boolean before = layout.disableFallingTiles;
        // The third main menu item opens the options; DOWN then FIRE toggles the falling tiles
        // setting.
        Phone.keys( frame, new int[]{ Phone.DOWN, Phone.DOWN, Phone.FIRE } );
        assertTrue( Phone.top( frame ) instanceof OptionsMenu );
        Phone.keys( frame, new int[]{ Phone.DOWN, Phone.FIRE } );
        assertEquals( !before, layout.disableFallingTiles );

        Phone.key( frame, Phone.SOFT_RIGHT );
        assertTrue( Phone.top( frame ) instanceof MainMenu );
        // The field is set back by hand, so the toggled value can only come back through loading
        // the record.
        layout.disableFallingTiles = before;
        final OptionsRecord record = new OptionsRecord( hub );
        assertTrue( record.hasSavedData() );
        record.load();
        assertEquals( !before, layout.disableFallingTiles );
    }

    @Test
    public void helpShowsTheTextWrappedToTheScreenScrollsAndGoesBack() throws Exception
    {
        final ScreenLayout layout = Phone.toMainMenu( frame ).getSettings();
        layout.disableFallingTiles = layout.disableBubbleParticles = true; // a background that stands still
        Phone.keys( frame, new int[]{ Phone.DOWN, Phone.FIRE } );
        assertTrue( Phone.top( frame ) instanceof HelpScreen );
        final int[] page = Phone.paint( frame );
        final int w = frame.getWidth();
        // above the soft keys no text reaches the edges: each row is the background there
        for ( int row = 0; row < page.length * 9 / 10; row += w )
        {
            // Checks w / 32 columns at each edge against the row's first pixel; on a
            // 240-pixel-wide screen that is 7 columns on each side.
            for ( int x = 0; x < w / 32; x++ ) assertTrue( page[ row + x ] == page[ row ] && page[ row + w - 1 - x ] == page[ row ] );
        }
        Phone.key( frame, Phone.DOWN );
        // DOWN must change the painted page, so the text scrolled.
        assertFalse( java.util.Arrays.equals( page, Phone.paint( frame ) ) );
        Phone.key( frame, Phone.SOFT_RIGHT );
        assertTrue( Phone.top( frame ) instanceof MainMenu );
    }

    /** Counts the bands of rows above the soft keys where something stands out from the row's background. */
    private static int textBands( final Frame aFrame )
    {
        final int[] page = Phone.paint( aFrame );
        final int w = aFrame.getWidth();
        int bands = 0;
        boolean inBand = false;
        for ( int row = 0; row < page.length * 9 / 10; row += w )
        {
            boolean text = false;
            // Starts at x = 1 and compares with pixel 0; a band is counted on the first row with
            // text after a row without any.
            for ( int x = 1; x < w; x++ ) text |= page[ row + x ] != page[ row ];
            if ( text && !inBand ) bands++;
            inBand = text;
        }
        return bands;
    }

    @Test
    public void aHelpTextShorterThanAPageShowsEachLine() throws Exception
    {
        final ScreenLayout layout = Phone.toMainMenu( frame ).getSettings();
        layout.disableFallingTiles = layout.disableBubbleParticles = true;
        // no newline after its last line, and a word wider than the screen on its second
        Localizer.setSource( new ConfigFile( "/help.txt=/short_help.txt" ) );
        // The extra DOWN on a page shorter than the screen must not scroll any line out of view.
        Phone.keys( frame, new int[]{ Phone.DOWN, Phone.FIRE, Phone.DOWN } );
        assertTrue( Phone.top( frame ) instanceof HelpScreen );
        // the title, the first line, the wide word in two and the last line
        assertEquals( 5, textBands( frame ) );
    }

    @Test
    public void brokenRecordsMakeTheHubFallBack() throws Exception
    {
        // Each store gets a record the hub cannot use, as the assertions show; the options record
        // ends on a command with no value after it.
        Phone.writeRecord( "options", new byte[]{ OptionsRecord.CMD_FALLING_TILES, 1, OptionsRecord.CMD_SIDE_BUBBLES } );
        Phone.writeRecord( "controls", new byte[]{ 0, 48, 1 } );
        Phone.writeRecord( "gamemodel", new byte[]{ 0, 3, 'B', 'A', 'D', 0, 0, 0, 2 } );
        final GameController hub = Phone.toMainMenu( frame );
        assertTrue( Phone.top( frame ) instanceof MainMenu );
        assertFalse( hub.getOptionsRecord().hasSavedData() );
        assertFalse( hub.getGameState().hasSavedData() );
        // Left control 2 and keyTwo 2 are the values the hub falls back to when no usable control
        // record is stored.
        assertEquals( 2, hub.getControlSettings().leftControl );
        assertEquals( 2, frame.keyInput.keyTwo );
    }

    /** Opens CONTROLS and redefines MOVE LEFT (the second item) with the RIGHT key. */
    private ControlsMenu redefineMoveLeftWithRight() throws Exception
    {
        // The fourth main menu item opens CONTROLS; DOWN moves to MOVE LEFT, and RIGHT there opens
        // the redefine screen.
        Phone.keys( frame, new int[]{ Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE } );
        final ControlsMenu menu = (ControlsMenu) Phone.top( frame );
        Phone.keys( frame, new int[]{ Phone.DOWN, Phone.RIGHT } );
        assertTrue( Phone.top( frame ) instanceof KeyRedefineScreen );
        for ( int i = 0; i < Frame.ticksPerSecond; i++ ) frame.tick();
        Phone.key( frame, Phone.RIGHT );
        assertSame( menu, Phone.top( frame ) );
        assertEquals( frame.getGameAction( Phone.RIGHT ), item( menu, "MOVE LEFT" ).value );
        // RIGHT was already bound to MOVE RIGHT, so that item takes LEFT's action and the two
        // bindings swap.
        assertEquals( frame.getGameAction( Phone.LEFT ), item( menu, "MOVE RIGHT" ).value );
        return menu;
    }

    @Test
    public void acceptedBindingsAreSavedAndMapTheKeys() throws Exception
    {
        Phone.toMainMenu( frame );
        redefineMoveLeftWithRight();
        Phone.key( frame, Phone.SOFT_LEFT );
        assertTrue( Phone.top( frame ) instanceof MainMenu );

        // A new ControlSettings reads the stored record, which shows that SOFT_LEFT saved the
        // bindings.
        final ControlSettings saved = new ControlSettings();
        saved.load();
        assertEquals( frame.getGameAction( Phone.RIGHT ), saved.leftControl );
        assertEquals( frame.getGameAction( Phone.LEFT ), saved.rightControl );
        // A raw press and a tick: consumeKey( 1 ) seeing it shows that RIGHT now maps to the slot
        // LEFT used.
        frame.keyPressed( Phone.RIGHT );
        frame.tick();
        assertTrue( frame.keyInput.consumeKey( 1 ) );
    }

    @Test
    public void cancelRestoresTheShownBindings() throws Exception
    {
        final GameController hub = Phone.toMainMenu( frame );
        final ControlsMenu menu = redefineMoveLeftWithRight();
        // SOFT_RIGHT discards the change: the items go back to the hub's settings, keyTwo maps
        // LEFT again and nothing is stored.
        Phone.key( frame, Phone.SOFT_RIGHT );
        assertTrue( Phone.top( frame ) instanceof MainMenu );
        assertEquals( hub.getControlSettings().leftControl, item( menu, "MOVE LEFT" ).value );
        assertEquals( hub.getControlSettings().rightControl, item( menu, "MOVE RIGHT" ).value );
        assertEquals( frame.getGameAction( Phone.LEFT ), frame.keyInput.keyTwo );
        assertFalse( hub.getControlSettings().hasSavedData() );
    }

    @Test
    public void quitContinueReturnsToTheMainMenu() throws Exception
    {
        Phone.toMainMenu( frame );
        // UP from the first item wraps to the last, which opens the quit screen; FIRE there
        // returns to the main menu.
        Phone.keys( frame, new int[]{ Phone.UP, Phone.FIRE } );
        assertTrue( Phone.top( frame ) instanceof QuitScreen );
        Phone.key( frame, Phone.FIRE );
        assertTrue( Phone.top( frame ) instanceof MainMenu );
    }

    @Test
    public void quitScreenShowsEachEntryOnItsOwnLine() throws Exception
    {
        Phone.toMainMenu( frame );
        Phone.keys( frame, new int[]{ Phone.UP, Phone.FIRE } );
        final QuitScreen quit = (QuitScreen) Phone.top( frame );
        for ( int i = 0; i < Frame.ticksPerSecond; i++ ) frame.tick(); // the blinking frame is off
        final int bands = textBands( frame );
        // One added entry must add exactly one band, so each entry gets its own line.
        quit.items.addElement( "ONE MORE" );
        assertEquals( bands + 1, textBands( frame ) );
    }

    @Test( timeout = 5000 )
    public void wrappingIntoABoxNarrowerThanTwoLettersEnds() throws Exception
    {
        final TextRenderer font = Phone.toMainMenu( frame ).getSmallFont();
        final PositionData box = new PositionData();
        // A width of one and a half Q's fits no two letters; the timeout fails the test if the
        // wrapping never ends.
        box.thirdValue = font.getCharWidth( 'Q' ) * 3 / 2;
        // The 8 by 8 image only serves as something to draw on.
        font.drawWrappedText( javax.microedition.lcdui.Image.createImage( 8, 8 ).getGraphics(), "QUIT", box );
    }
}
