/*
 * Mutable row and column pair; both fields stay at -999 until a constructor or reshape sets them.
 */
package zalroto.powerj.ui.grid;

import java.io.Serializable;

/**
 * A class used to request positions from the Grid widget.
 *
 * @see CellRange
 */
public class CellPosition implements Serializable
{
	public int row = -999;
	public int column = -999;

	public CellPosition ()
	{
	}

	public CellPosition (int row, int column)
	{
		this.row = row;
		this.column = column;
	}

	/**
	 * Compares by value, but it overloads rather than overrides Object.equals, so collections
	 * still compare by reference.
	 */
	public boolean equals (CellPosition range)
	{
		if (range.row == row &&
			range.column == column)
			return true;
		return false;
	}

	public boolean equals (int row, int column)
	{
		if (row == this.row &&
			column == this.column)
			return true;
		return false;
	}

	public void reshape (int row, int column)
	{
		this.row = row;
		this.column = column;
	}
}
