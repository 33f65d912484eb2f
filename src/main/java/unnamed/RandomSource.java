/*
 * A 48-bit linear congruential generator: setSeed keeps the seed for getSeed and mixes it into the
 * state, and each nextInt steps the state once.
 */
package unnamed;

public final class RandomSource
{
    public static final RandomSource instance = new RandomSource( System.currentTimeMillis() );

    public RandomSource( final long aSeed )
    {
        setSeed( aSeed );
    }

    public final void setSeed( final long aSeed )
    {
        seed = aSeed;
        state = ( aSeed ^ MULTIPLIER ) & MASK;
    }

    public final long getSeed()
    {
        return seed;
    }

    public final int nextInt( final int aLimit )
    {
        state = ( state * MULTIPLIER + 0xBL ) & MASK;
        // Takes the top 31 of the 48 state bits, so bits is never negative and a positive aLimit
        // gives a value from 0 to aLimit - 1; a zero limit throws ArithmeticException.
        final int bits = (int) ( state >>> 17 );
        return bits % aLimit;
    }

    private long seed;

    private long state;

    private static final long MULTIPLIER = 0x5DEECE66DL;

    private static final long MASK = ( 1L << 48 ) - 1;
}
