/*
 * Converts 12-bit fixed point to int with an arithmetic shift, which rounds down, so -2048 gives
 * -1.
 */
package unnamed;

public final class FixedMath
{
    public static final int toInt( final int aFixedValue )
    {
        return aFixedValue >> 12;
    }
}
