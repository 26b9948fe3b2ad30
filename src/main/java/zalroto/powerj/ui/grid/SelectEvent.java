package zalroto.powerj.ui.grid;

import java.awt.Event;

/**
 * Tells the select listeners that cells are being selected (selectBegin,
 * which may refuse it) or have been (selectEnd). A row or column of -998
 * stands for a whole row or column, -1 for a label.
 */
public class SelectEvent extends AWTEvent
{
	public static final int SELECT = 5005;

	int row, column;
	/** 0 for the start of a selection, 1 while it is extended. */
	int stage;
	/** 1 for select, 2 for deselect. */
	int state_change;
	boolean doit = true;
	Event event;

	public SelectEvent(GridBase grid, Event event, int row, int column, String command)
	{
		super(grid, SELECT);
		this.event = event;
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

	public void setColumn(int column)
	{
		this.column = column;
	}

	/** Allows or refuses the selection (in selectBegin). */
	public void setAllowSelection(boolean allow)
	{
		doit = allow;
	}
}
