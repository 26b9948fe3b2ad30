package zalroto.powerj.ui.grid;

/**
 * Tells the resize cell listeners that a row or column is resized by the
 * mouse: resizeCellBegin may refuse it, resizeCellEnd may change the new sizes
 * (-999 for the one not resized).
 */
public class ResizeCellEvent extends AWTEvent
{
	public static final int RESIZE_CELL = 5004;

	int row, column;
	boolean doit = true;
	int new_column_width, new_row_height;

	public ResizeCellEvent(GridBase grid, int row, int column, String type, int column_width, int row_height)
	{
		super(grid, RESIZE_CELL);
		this.row = row;
		this.column = column;
		new_column_width = column_width;
		new_row_height = row_height;
	}

	public int getRow()
	{
		return row;
	}

	public int getColumn()
	{
		return column;
	}

	public void setNewColumnWidth(int width)
	{
		new_column_width = width;
	}

	public void setNewRowHeight(int height)
	{
		new_row_height = height;
	}

	/** Allows or refuses the resize (in resizeCellBegin). */
	public void setAllowResize(boolean allow)
	{
		doit = allow;
	}
}
