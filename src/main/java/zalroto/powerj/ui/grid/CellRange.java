/*
 * Describes a rectangle of grid cells by two corner cells and tests whether a cell or another
 * range falls in it. Every test orders each corner pair with min and max first, so the range works
 * whichever corner comes first.
 */
package zalroto.powerj.ui.grid;

/**
 * A rectangular range of cells. Its start may lie after its end; the tests
 * take the range between the two.
 */
public class CellRange
{
	public int start_row, start_column, end_row, end_column;

	public CellRange()
	{
	}

	public CellRange(int start_row, int start_column, int end_row, int end_column)
	{
		this.start_row = start_row;
		this.start_column = start_column;
		this.end_row = end_row;
		this.end_column = end_column;
	}

	private static boolean between(int v, int a, int b)
	{
		return v >= Math.min(a, b) && v <= Math.max(a, b);
	}

	boolean inRowRange2(int row)
	{
		return between(row, start_row, end_row);
	}

	boolean inColumnRange2(int column)
	{
		return between(column, start_column, end_column);
	}

	boolean inside(int row, int column)
	{
		return inRowRange2(row) && inColumnRange2(column);
	}

	/** True if the ranges share a cell. */
	boolean intersects(CellRange r)
	{
		// Two ranges share a cell when, on both axes, the larger of their low ends is at most the
		// smaller of their high ends. For example, rows 2..5 and 4..9 give max(2,4)=4 <=
		// min(5,9)=5, so they meet, while rows 2..3 and 4..9 give 4 > 3.
		return Math.max(Math.min(start_row, end_row), Math.min(r.start_row, r.end_row))
			<= Math.min(Math.max(start_row, end_row), Math.max(r.start_row, r.end_row))
			&& Math.max(Math.min(start_column, end_column), Math.min(r.start_column, r.end_column))
			<= Math.min(Math.max(start_column, end_column), Math.max(r.start_column, r.end_column));
	}

	boolean overlaps(CellRange r)
	{
		return intersects(r);
	}

	/** Returns the cells the ranges share, or null. */
	CellRange intersection(CellRange r)
	{
		if (!intersects(r)) return null;
		// The shared cells run from the larger low end to the smaller high end on each axis, so
		// the result always has its start at or before its end.
		return new CellRange(
			Math.max(Math.min(start_row, end_row), Math.min(r.start_row, r.end_row)),
			Math.max(Math.min(start_column, end_column), Math.min(r.start_column, r.end_column)),
			Math.min(Math.max(start_row, end_row), Math.max(r.start_row, r.end_row)),
			Math.min(Math.max(start_column, end_column), Math.max(r.start_column, r.end_column)));
	}

	/** Copies r into this range. */
	void reshape(CellRange r)
	{
		start_row = r.start_row;
		start_column = r.start_column;
		end_row = r.end_row;
		end_column = r.end_column;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof CellRange)) return false;
		CellRange r = (CellRange) o;
		// Corners are compared as stored, so two ranges naming the same cells with swapped corners
		// are unequal.
		return r.start_row == start_row && r.start_column == start_column
			&& r.end_row == end_row && r.end_column == end_column;
	}

	public int hashCode()
	{
		// Uses the same four fields as equals, so equal ranges hash alike.
		return ((start_row * 31 + start_column) * 31 + end_row) * 31 + end_column;
	}
}
