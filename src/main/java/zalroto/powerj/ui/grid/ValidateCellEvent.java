package zalroto.powerj.ui.grid;

/**
 * Tells the validate cell listeners of a new cell value: validateCellBegin
 * may change the value or refuse it, validateCellEnd follows once it is stored.
 */
public class ValidateCellEvent extends AWTEvent
{
	public static final int VALIDATE_CELL = 5009;

	int row, column, datatype;
	boolean changed, doit = true;
	Object value;

	public ValidateCellEvent(GridBase grid)
	{
		super(grid, VALIDATE_CELL);
	}

	public int getRow()
	{
		return row;
	}

	public int getColumn()
	{
		return column;
	}

	public Object getValue()
	{
		return value;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}

	public boolean getChanged()
	{
		return changed;
	}

	/** Accepts or refuses the value (in validateCellBegin). */
	public void setAllowValue(boolean allow)
	{
		doit = allow;
	}
}
