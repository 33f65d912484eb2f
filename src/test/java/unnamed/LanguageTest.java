package unnamed;

import static org.junit.Assert.*;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;

public class LanguageTest
{
    @After
    public void tearDown()
    {
        Localizer.setSource( new ConfigFile() );
    }

    private Frame toLanguageMenu() throws Exception
    {
        Phone.reset();
        final Frame frame = new Frame();
        Phone.toSplashDone( frame );
        Phone.key( frame, Phone.FIRE );
        Phone.tickUntilTop( frame, LanguageMenu.class );
        return frame;
    }

    @Test
    public void deutschLoadsTheGermanStrings() throws Exception
    {
        final Frame frame = toLanguageMenu();
        Phone.key( frame, Phone.DOWN );
        Phone.key( frame, Phone.FIRE );
        assertEquals( "ENDE", Localizer.localize( "EXIT" ) );
        assertEquals( "/intro_de.txt", Localizer.localize( "/intro.txt" ) );
        assertTrue( Phone.tickUntilTop( frame, StartMenu.class ) instanceof StartMenu );
    }

    @Test
    public void aMissingLanguageFileIsSkipped() throws Exception
    {
        // the test resources name "de" and "xx"; there is no strings_xx.config
        final LanguageMenu menu = (LanguageMenu) Phone.top( toLanguageMenu() );
        assertEquals( 2, menu.items.size );
        assertEquals( "DEUTSCH", ( (MessageBar) menu.items.get( 1 ) ).text );
    }

    @Test
    public void englishGivesTheKeysThemselves() throws Exception
    {
        final Frame frame = toLanguageMenu();
        Localizer.setSource( new ConfigFile( "EXIT=ENDE" ) );
        Phone.key( frame, Phone.FIRE );
        assertEquals( "EXIT", Localizer.localize( "EXIT" ) );
    }

    @Test
    public void missingKeysAndBadValuesGiveTheDefault()
    {
        final ConfigFile config = new ConfigFile( "count=12x\ncolor=FFZZ\nflag=yes\nname=BLOCK" );
        assertEquals( 7, config.getInt( "missing", 7 ) );
        assertEquals( "none", config.getString( "missing", "none" ) );
        assertEquals( 7, config.getInt( "count", 7 ) );
        assertEquals( 7, config.getHexInt( "color", 7 ) );
        assertTrue( config.getBoolean( "flag", true ) );
        assertEquals( 7, config.getInt( "name", 7 ) );
    }

    @Test
    public void commentsAndEmptyValuesAreSkipped()
    {
        final ConfigFile config = new ConfigFile( "# a=1\r\n// b=2\r\ncc=\r\n e = 5 \r\nf=A0\r\ng.h=3" );
        assertNull( config.getString( "# a", null ) );
        assertNull( config.getString( "// b", null ) );
        assertEquals( "x", config.getString( "cc", "x" ) );
        assertEquals( 5, config.getInt( "e", 0 ) );
        assertEquals( 160, config.getHexInt( "f", 0 ) );
        assertEquals( 3, config.getInt( "g", "h", 0 ) );
    }

    @Test
    public void stringArraysAreSplitAndTrimmed()
    {
        final ConfigFile config = new ConfigFile( "list= de , en,fr" );
        assertArrayEquals( new String[]{ "de", "en", "fr" }, config.getStringArray( "list", "", "," ) );
        assertArrayEquals( new String[]{ "a", "b" }, config.getStringArray( "none", "a;b", ";" ) );
        assertEquals( 0, config.getStringArray( "none", "", "," ).length );
    }

    @Test
    public void skinRefusesMissingEntriesAndSheetsWithoutCellSizes()
    {
        Phone.reset();
        final SkinLoader skin = new SkinLoader( new ResourceLoader( Frame.class ), new ConfigFile( "container=/container.png" ) );
        try
        {
            skin.loadImage( "nothing" );
            fail();
        }
        catch ( final IOException e )
        {
        }
        try
        {
            skin.loadSpriteSheet( "container" );
            fail();
        }
        catch ( final IOException e )
        {
        }
    }
}
