/*
 * Event sent to sort listeners with the sorted column and the old-to-new row array, under id SORT.
 */
package zalroto.powerj.ui.grid;

public class SortEvent extends AWTEvent
{
	public static final int SORT = 5008;

	int column;
	int[] new_rows;

	
	public int getColumn()
	{
		return column;
	}


	public int[] getNewRows()
	{
		return new_rows;
	}


	public SortEvent (GridBase target, int column, int[] new_rows)
	{
		super(target, SortEvent.SORT);
		this.column = column; 
		this.new_rows = new_rows; 
	}

} // class SortEvent.java
