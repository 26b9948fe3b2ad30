package zalroto.powerj.ui.grid;

/**
 * Tells the traverse cell listeners that the edit moves from one cell to the
 * next; a listener may change the next cell. param names the direction.
 */
public class TraverseCellEvent extends AWTEvent
{
	public static final int TRAVERSE_CELL = 5007;

	int row, column, next_row, next_column;
	String param;

	public TraverseCellEvent(GridBase grid, int row, int column, int next_row, int next_column, String param)
	{
		super(grid, TRAVERSE_CELL);
		this.row = row;
		this.column = column;
		this.next_row = next_row;
		this.next_column = next_column;
		this.param = param;
	}

	public int getRow()
	{
		return row;
	}

	public int getColumn()
	{
		return column;
	}

	public int getNextRow()
	{
		return next_row;
	}

	public void setNextRow(int row)
	{
		next_row = row;
	}

	public void setNextColumn(int column)
	{
		next_column = column;
	}
}
