package zalroto.powerj.ui.grid;

/**
 * Tells the enter cell listeners that a cell's editor has been entered.
 */
public class EnterCellEvent extends AWTEvent
{
	public static final int ENTER_CELL = 5000;

	int row, column;

	public EnterCellEvent(GridBase grid, int row, int column, String cause)
	{
		super(grid, ENTER_CELL);
		this.row = row;
		this.column = column;
	}

	public int getRow()
	{
		return row;
	}

	public int getColumn()
	{
		return column;
	}
}
