package zalroto.powerj.ui.grid;

/**
 * Asks the cell value and label value listeners for the value of a cell or
 * label the grid does not hold; with store set the grid keeps the answer.
 */
public class ValueEvent extends AWTEvent
{
	public static final int VALUE = 5001;

	int row, column;
	Object value;
	boolean store;

	public ValueEvent(GridBase grid, int row, int column)
	{
		super(grid, VALUE);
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

	public void setValue(Object value)
	{
		this.value = value;
	}

	public void setStore(boolean store)
	{
		this.store = store;
	}
}
