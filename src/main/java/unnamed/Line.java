package unnamed;

public final class Line
{
	/** The rows of this part. */
	final ItemList items = new ItemList();
	
	/** The number of rows. */
	final int count;
	
	/** The number of letters in all rows. */
	final int length;
	
	
	public Line
	(
		String text,
		int start,
		int end
	)
	{
		int letters = 0;
		
		int rowStart = start;
		while (rowStart < end)
		{
			int rowEnd = text.indexOf('\n', rowStart);
			if (rowEnd == -1 || rowEnd > end)
				rowEnd = end;
			
			// the next row starts after the line break
			int next = rowEnd + 1;
			
			// drop the '\r' of a "\r\n" line break
			if (rowEnd > rowStart && text.charAt(rowEnd - 1) == '\r')
				rowEnd--;
			
			String row = text.substring(rowStart, rowEnd);
			items.add(row);
			letters += row.length();
			
			rowStart = next;
		}
		
		count = items.size;
		length = letters;
	}
}
