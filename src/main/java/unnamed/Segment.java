/*
 * Holds the three corners of a triangle covering half of a unit grid cell, fixed when constructed.
 */
package unnamed;

public final class Segment
{
    final int x1; final int y1;
    final int x2; final int y2;
    final int x3; final int y3;

    // the three corners of one half of the cell at (x, y)
    public Segment
    (
        int x,
        int y,
        boolean secondHalf
    )
    {
        // Both halves share the diagonal from (x+1, y) to (x, y+1); cell (2, 3) gives second half
        // (3,3), (3,4), (2,4).
        if (secondHalf)
        {
            this.x1 = x + 1;
            this.y1 = y;
            this.x2 = x + 1;
            this.y2 = y + 1;
            this.x3 = x;
            this.y3 = y + 1;
        }
        else
        {
            this.x1 = x;
            this.y1 = y;
            this.x2 = x + 1;
            this.y2 = y;
            this.x3 = x;
            this.y3 = y + 1;
        }

    }
}
