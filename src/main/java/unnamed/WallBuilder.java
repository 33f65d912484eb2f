/*
 * Builds a segment list from rotation 0 of a tetromino. Every set cell in its width by height box
 * adds two Segment entries at the cell position shifted by the rotation-0 offset, one with the
 * flag false and one with it true. For example, an offset of (3, 0) and a set cell at column 1,
 * row 2 add segments at (4, 2, false) and (4, 2, true). Cells that are not set add nothing, so an
 * empty shape leaves the list empty.
 */
package unnamed;

public final class WallBuilder
{
    final SineTable sineTable =
        SineTable.create();

    // two triangles for each filled cell
    final ItemList segments =
        new ItemList();

    public WallBuilder
    (
        Tetromino tetromino
    )
    {
        int offsetX;
        int offsetY;

        offsetX =
            tetromino.getOffsetX
            (
                0
            );

        offsetY =
            tetromino.getOffsetY
            (
                0
            );

        // Width, height, offsets and cell tests all use rotation 0 only.
        for (int row = 0;
                 row < tetromino.getHeight
                       (
                           0
                       );
                 row++)
        {
            for (int col = 0;
                     col < tetromino.getWidth
                           (
                               0
                           );
                     col++)
            {
                if (tetromino.isCellSet
                    (
                        col, row, 0
                    ))
                {
                    this.segments.add
                    (
                        new Segment
                        (
                            col + offsetX,
                            row + offsetY,
                            false
                        )
                    );
                    this.segments.add
                    (
                        new Segment
                        (
                            col + offsetX,
                            row + offsetY,
                            true
                        )
                    );
                }
            }
        }
    }
}
