/*
 * A lazily built shared table of 1024 sine values in 12-bit fixed point, read with angles in
 * 1024ths of a turn and scaled to the caller's amplitude.
 */
package unnamed;

public final class SineTable
{
    public static final SineTable create()
    {
        if ( instance == null ) instance = new SineTable();
        return instance;
    }

    // angles count 1024 steps per full turn
    public final int sin( final int aAngle, final int aScale )
    {
        // The mask wraps any angle, negative ones too (-1 becomes 1023), and the long product
        // avoids overflow before the shift.
        return (int) ( (long) sine[ aAngle & ( STEPS - 1 ) ] * aScale >> 12 );
    }

    public final int cos( final int aAngle, final int aScale )
    {
        return sin( aAngle + ( STEPS >> 2 ), aScale );
    }

    // Implementation

    private SineTable()
    {
        for ( int idx = 0; idx < STEPS; idx++ )
        {
            // fixed point values with 12 fraction bits
            sine[ idx ] = (int) Math.floor( Math.sin( idx * 2 * Math.PI / STEPS ) * ( 1 << 12 ) + 0.5 );
        }
    }

    private static SineTable instance;

    private static final int STEPS = 1024;

    private final int[] sine = new int[ STEPS ];
}
