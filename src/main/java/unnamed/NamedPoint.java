/*
 * Holds a grid column and row with a text label; toString prints them space-separated, such as "3
 * 5 exit".
 */
package unnamed;

public final class NamedPoint
{
	public int col;

	public int row;

	String label;

	public NamedPoint( final int aCol, final int aRow, final String aLabel )
	{
		col = aCol;
		row = aRow;
		label = aLabel;
	}

	public final String toString()
	{
		final StringBuffer r = new StringBuffer();
		r.append( col );
		r.append( ' ' );
		r.append( row );
		r.append( ' ' );
		r.append( label );
		return r.toString();
	}
}
