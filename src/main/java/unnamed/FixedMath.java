package unnamed;

/**
 * Fixed point helpers for values with 12 fraction bits.
 */
public final class FixedMath
{
    public static final int toInt( final int aFixedValue )
    {
        return aFixedValue >> 12;
    }
}
