/*
 * Packs three channels into a 0xRRGGBB int, keeping only the low eight bits of each.
 */
package unnamed;

public final class ColorUtils
{
    public static final int makeRGB( final int aRed, final int aGreen, final int aBlue )
    {
        return ( aRed & 0xFF ) << 16 | ( aGreen & 0xFF ) << 8 | ( aBlue & 0xFF );
    }
}
