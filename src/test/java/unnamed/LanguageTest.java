/*
 * Checks the language menu shown after the splash, and the ConfigFile that Localizer reads.
 * Choosing the second entry loads the German strings, and choosing the first makes localize give
 * each key back unchanged. The teardown sets an empty ConfigFile as the source so that a chosen
 * language does not carry over into other tests.
 */
package unnamed;

import static org.junit.Assert.*;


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
        final Frame frame = Phone.start();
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
    public void englishGivesTheKeysThemselves() throws Exception
    {
        final Frame frame = toLanguageMenu();
        // A source that would translate EXIT is set before English is chosen; EXIT coming back
        // unchanged shows the choice replaced it.
        Localizer.setSource( new ConfigFile( "EXIT=ENDE" ) );
        Phone.key( frame, Phone.FIRE );
        assertEquals( "EXIT", Localizer.localize( "EXIT" ) );
    }

    @Test
    public void stringArraysAreSplitAndTrimmed()
    {
        final ConfigFile config = new ConfigFile( "list= de , en,fr" );
        assertArrayEquals( new String[]{ "de", "en", "fr" }, config.getStringArray( "list", "", "," ) );
        // A missing key falls back to the default, split on the given ";" separator.
        assertArrayEquals( new String[]{ "a", "b" }, config.getStringArray( "none", "a;b", ";" ) );
        // An empty default gives an empty array, not one empty string.
        assertEquals( 0, config.getStringArray( "none", "", "," ).length );
    }
}
