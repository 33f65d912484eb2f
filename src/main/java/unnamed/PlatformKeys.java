/*
 * Works out the handset family and its left soft, right soft and clear key codes once, from a
 * Canvas. detectPlatform runs first and returns a short id string. The three key detectors then
 * branch on the stored id, so the constructor has to keep this order. Each detector returns a
 * fixed code for families with a known layout, and otherwise reads key names from
 * Canvas.getKeyName and looks for words such as SOFT, LEFT, RIGHT or CLEAR. It falls back to a
 * default code when nothing matches or when a throwable escapes. The results are kept in public
 * final fields.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class PlatformKeys
{
    public PlatformKeys( final Canvas aCanvas )
    {
        // platform must be assigned before the detectors below, because they read it through the
        // field.
        platform = detectPlatform( aCanvas );
        leftSoftKeyCode = detectLeftSoftKey( aCanvas );
        rightSoftKeyCode = detectRightSoftKey( aCanvas );
        clearKeyCode = detectClearKey( aCanvas );

        // Only the sonyericsson id gets the -11 offset, and every other platform gets 0.
        sonyEricssonKeyOffset = platform.equals( "sonyericsson" ) ? -11 : 0;
    }


    public final String platform;

    public final int leftSoftKeyCode;

    public final int rightSoftKeyCode;

    public final int clearKeyCode;

    public final int sonyEricssonKeyOffset;

    /**
     * Probes run in a fixed order and the first hit wins, so a device exposing classes of several
     * families is reported as the earlier one.
     */
    private static String detectPlatform( final Canvas aCanvas )
    {
        try
        {
            // check various platform specific properties exposed by cldc
            final String value = System.getProperty( "microedition.platform" );
            // A null property makes indexOf throw into the catch below. A non-null value with none
            // of these markers skips the Nokia canvas check and goes straight on to the class
            // probes.
            if ( value.indexOf( "Nokia" ) != -1 ) return "nokia";
            if ( value.indexOf( "SonyEricsson" ) != -1 ) return "sonyericsson";
            if ( value.indexOf( "SunMicrosystems" ) != -1 ) return "sun";
            if ( value.indexOf( "intent" ) != -1 ) return "intent";
        }
        catch ( final Throwable ex )
        {
            // no usable platform property - look for the Nokia specific canvas
            try
            {
                // Class.forName throws when the class is absent, so reaching the return means the
                // class is present; the same holds for every probe below.
                Class.forName( "com.nokia.mid.ui.FullCanvas" );
                return "nokia";
            }
            catch ( final Throwable ex2 )
            {
                // ignore
            }
        }

        // check more platform specific classes
        try
        {
            Class.forName( "com.samsung.util.Vibration" );
            return "samsung";
        }
        catch ( final Throwable ex )
        {
            // ignore
        }

        try
        {
            // Any one of these four Motorola classes is enough to report motorola.
            Class.forName( "com.motorola.multimedia.Vibrator" );
            return "motorola";
        }
        catch ( final Throwable ex )
        {
            // ignore
        }

        try
        {
            Class.forName( "com.motorola.graphics.j3d.Effect3D" );
            return "motorola";
        }
        catch ( final Throwable ex )
        {
            // ignore
        }

        try
        {
            Class.forName( "com.motorola.multimedia.Lighting" );
            return "motorola";
        }
        catch ( final Throwable ex )
        {
            // ignore
        }

        try
        {
            Class.forName( "com.motorola.multimedia.FunLight" );
            return "motorola";
        }
        catch ( final Throwable ex )
        {
            // ignore
        }

        // each further key code is only tried when the previous one is not supported
        try
        {
            // Key names are upper-cased so SOFT matches whatever case the device reports.
            if ( aCanvas.getKeyName( -21 ).toUpperCase().indexOf( "SOFT" ) > -1 ) return "motorola";
        }
        catch ( final Throwable ex )
        {
            try
            {
                if ( aCanvas.getKeyName( 21 ).toUpperCase().indexOf( "SOFT" ) > -1 ) return "motorola";
            }
            catch ( final Throwable ex2 )
            {
                try
                {
                    if ( aCanvas.getKeyName( -20 ).toUpperCase().indexOf( "SOFT" ) > -1 ) return "motorola";
                }
                catch ( final Throwable ex3 )
                {
                    // ignore
                }
            }
        }

        try
        {
            Class.forName( "com.siemens.mp.io.File" );
            return "siemens";
        }
        catch ( final Throwable ex )
        {
            // ignore
        }

        try
        {
            Class.forName( "mmpp.media.MediaPlayer" );
            return "lg";
        }
        catch ( final Throwable ex )
        {
            // ignore
        }

        try
        {
            Class.forName( "mmpp.phone.Phone" );
            return "lg";
        }
        catch ( final Throwable ex )
        {
            // ignore
        }

        try
        {
            Class.forName( "mmpp.lang.MathFP" );
            return "lg";
        }
        catch ( final Throwable ex )
        {
            // ignore
        }

        try
        {
            Class.forName( "mmpp.media.BackLight" );
            return "lg";
        }
        catch ( final Throwable ex )
        {
            // ignore
        }

        // This is also the result when the property matched nothing and no class or key name probe
        // succeeded.
        return "NA";
    }

    /**
     * Returns -6 when no rule below yields a code, and also when any throwable escapes from the
     * checks.
     */
    private int detectLeftSoftKey( final Canvas aCanvas )
    {
        int rCode = 0;
        try
        {
            if ( platform.equals( "motorola" ) )
            {
                String myKeyName1 = "";
                try
                {
                    // A key code the canvas rejects leaves its name empty, which matches none of
                    // the checks below.
                    myKeyName1 = aCanvas.getKeyName( -21 ).toUpperCase();
                }
                catch ( final IllegalArgumentException ex )
                {
                    // ignore
                }
                String myKeyName2 = "";
                try
                {
                    myKeyName2 = aCanvas.getKeyName( 21 ).toUpperCase();
                }
                catch ( final IllegalArgumentException ex )
                {
                    // ignore
                }
                String myKeyName3 = "";
                try
                {
                    myKeyName3 = aCanvas.getKeyName( -20 ).toUpperCase();
                }
                catch ( final IllegalArgumentException ex )
                {
                    // ignore
                }

                // Names with SOFT and 1 are preferred over names with SOFT and LEFT, and within
                // each group the codes are tried as -21, 21, -20. Example: if -21 is named LEFT
                // SOFT and 21 is named SOFT1, the result is 21.
                if ( myKeyName1.indexOf( "SOFT" ) >= 0 && myKeyName1.indexOf( "1" ) >= 0 ) return -21;
                if ( myKeyName2.indexOf( "SOFT" ) >= 0 && myKeyName2.indexOf( "1" ) >= 0 ) return 21;
                if ( myKeyName3.indexOf( "SOFT" ) >= 0 && myKeyName3.indexOf( "1" ) >= 0 ) return -20;
                if ( myKeyName1.indexOf( "SOFT" ) >= 0 && myKeyName1.indexOf( "LEFT" ) >= 0 ) return -21;
                if ( myKeyName2.indexOf( "SOFT" ) >= 0 && myKeyName2.indexOf( "LEFT" ) >= 0 ) return 21;
                if ( myKeyName3.indexOf( "SOFT" ) >= 0 && myKeyName3.indexOf( "LEFT" ) >= 0 ) return -20;
            }
            else if ( platform.equals( "nokia" ) )
            {
                return -6;
            }
            else if ( platform.equals( "samsung" ) )
            {
                return -6;
            }
            else if ( platform.equals( "siemens" ) )
            {
                // If -1 is rejected, the throw reaches the outer catch and gives -6. A name
                // lacking SOFT, or lacking both 1 and LEFT, also ends at -6.
                final String myKeyName = aCanvas.getKeyName( -1 ).toUpperCase();
                if ( myKeyName.indexOf( "SOFT" ) >= 0 )
                {
                    if ( myKeyName.indexOf( "1" ) >= 0 ) return -1;
                    if ( myKeyName.indexOf( "LEFT" ) >= 0 ) return -1;
                }
            }
            else if ( platform.equals( "sonyericsson" ) )
            {
                return -6;
            }
            else if ( platform.equals( "sun" ) )
            {
                return -6;
            }
            else if ( platform.equals( "intent" ) )
            {
                return 57345;
            }
            else if ( platform.equals( "NA" ) )
            {
                // Scans upward from -125 and stops at the first name containing SOFT together with
                // 1 or LEFT, so the most negative matching code wins; rejected codes are skipped.
                for ( int keyCode = -125; keyCode <= 125; keyCode++ )
                {
                    // This step guarantees that 0 is never passed to getKeyName.
                    if ( keyCode == 0 ) keyCode++;

                    final String myKeyName;
                    try
                    {
                        myKeyName = aCanvas.getKeyName( keyCode ).toUpperCase();
                    }
                    catch ( final IllegalArgumentException ex )
                    {
                        continue;
                    }
                    if ( myKeyName.indexOf( "SOFT" ) >= 0 )
                    {
                        if ( myKeyName.indexOf( "1" ) >= 0 )
                        {
                            rCode = keyCode;
                            break;
                        }
                        if ( myKeyName.indexOf( "LEFT" ) >= 0 )
                        {
                            rCode = keyCode;
                            break;
                        }
                    }
                }
            }
            // Branches that do not return directly leave rCode at 0, so 0 stands for not found
            // here.
            if ( rCode != 0 ) return rCode;

            // Return whatever is most likely:
            return -6;
        }
        catch ( final Throwable ex )
        {
            // ignore
        }

        // Return whatever is most likely:
        return -6;
    }

    /**
     * Follows the layout of detectLeftSoftKey, with -7 as the fallback and 2, 4 or RIGHT as the
     * name markers.
     */
    private int detectRightSoftKey( final Canvas aCanvas )
    {
        int rCode = 0;
        try
        {
            if ( platform.equals( "motorola" ) )
            {
                String myKeyName1 = "";
                try
                {
                    // Names are read for codes 21, -22 and 22, and a rejected code leaves its name
                    // empty.
                    myKeyName1 = aCanvas.getKeyName( 21 ).toUpperCase();
                }
                catch ( final IllegalArgumentException ex )
                {
                    // ignore
                }
                String myKeyName2 = "";
                try
                {
                    myKeyName2 = aCanvas.getKeyName( -22 ).toUpperCase();
                }
                catch ( final IllegalArgumentException ex )
                {
                    // ignore
                }
                String myKeyName3 = "";
                try
                {
                    myKeyName3 = aCanvas.getKeyName( 22 ).toUpperCase();
                }
                catch ( final IllegalArgumentException ex )
                {
                    // ignore
                }

                // Names with SOFT and 2 are checked before names with SOFT and RIGHT. The first
                // matching line returns the code written in it, and -7 follows when none match.
                if ( myKeyName1.indexOf( "SOFT" ) >= 0 && myKeyName1.indexOf( "2" ) >= 0 ) return -22;
                if ( myKeyName2.indexOf( "SOFT" ) >= 0 && myKeyName2.indexOf( "2" ) >= 0 ) return -22;
                if ( myKeyName3.indexOf( "SOFT" ) >= 0 && myKeyName3.indexOf( "2" ) >= 0 ) return 22;
                if ( myKeyName2.indexOf( "SOFT" ) >= 0 && myKeyName2.indexOf( "RIGHT" ) >= 0 ) return -21;
                if ( myKeyName1.indexOf( "SOFT" ) >= 0 && myKeyName1.indexOf( "RIGHT" ) >= 0 ) return 22;
                if ( myKeyName3.indexOf( "SOFT" ) >= 0 && myKeyName3.indexOf( "RIGHT" ) >= 0 ) return -22;
            }
            else if ( platform.equals( "nokia" ) )
            {
                return -7;
            }
            else if ( platform.equals( "samsung" ) )
            {
                return -7;
            }
            else if ( platform.equals( "siemens" ) )
            {
                // Siemens accepts -4 when its name has SOFT and either 4 or RIGHT; otherwise the
                // result is -7, including when -4 is rejected.
                final String myKeyName = aCanvas.getKeyName( -4 ).toUpperCase();
                if ( myKeyName.indexOf( "SOFT" ) >= 0 )
                {
                    if ( myKeyName.indexOf( "4" ) >= 0 ) return -4;
                    if ( myKeyName.indexOf( "RIGHT" ) >= 0 ) return -4;
                }
            }
            else if ( platform.equals( "sonyericsson" ) )
            {
                return -7;
            }
            else if ( platform.equals( "sun" ) )
            {
                return -7;
            }
            else if ( platform.equals( "intent" ) )
            {
                return 57346;
            }
            else if ( platform.equals( "NA" ) )
            {
                // Uses the same ascending scan as for the left key, accepting SOFT with 2, 4 or
                // RIGHT. A name such as SOFT1 is not accepted here.
                for ( int keyCode = -125; keyCode <= 125; keyCode++ )
                {
                    if ( keyCode == 0 ) keyCode++;

                    final String myKeyName;
                    try
                    {
                        myKeyName = aCanvas.getKeyName( keyCode ).toUpperCase();
                    }
                    catch ( final IllegalArgumentException ex )
                    {
                        continue;
                    }

                    if ( myKeyName.indexOf( "SOFT" ) >= 0 )
                    {
                        if ( myKeyName.indexOf( "2" ) >= 0 )
                        {
                            rCode = keyCode;
                            break;
                        }
                        if ( myKeyName.indexOf( "4" ) >= 0 )
                        {
                            rCode = keyCode;
                            break;
                        }
                        if ( myKeyName.indexOf( "RIGHT" ) >= 0 )
                        {
                            rCode = keyCode;
                            break;
                        }
                    }
                }
            }

            if ( rCode != 0 ) return rCode;

            // Return whatever is most likely:
            return -7;
        }
        catch ( final Throwable ex )
        {
            // ignore
        }

        // Return whatever is most likely:
        return -7;
    }

    /**
     * Returns -8 for nokia, sonyericsson and sun. Samsung gets -8 only when key -8 is named with
     * CLEAR, and every other platform gets 0.
     */
    private int detectClearKey( final Canvas aCanvas )
    {
        try
        {
            if ( platform.equals( "nokia" ) ) return -8;
            if ( platform.equals( "samsung" ) )
            {
                // If getKeyName throws for -8, the catch below makes the method return -8 rather
                // than 0.
                if ( aCanvas.getKeyName( -8 ).toUpperCase().indexOf( "CLEAR" ) >= 0 ) return -8;
                return 0;
            }
            if ( platform.equals( "sonyericsson" ) ) return -8;
            if ( platform.equals( "sun" ) ) return -8;
            return 0;

        }
        catch ( final Throwable ex )
        {
            // ignore
        }

        // Return whatever is most likely:
        return -8;
    }
}
