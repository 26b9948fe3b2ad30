package zalroto.powerj.ui.grid;

/**
 * One value of a Series: the attribute of a cell, a whole row or column
 * (-998) or all rows or columns (-997).
 */
public class SeriesValue
{
	int row, column;
	Object value;

	SeriesValue(int row, int column, Object value)
	{
		this.row = row;
		this.column = column;
		this.value = value;
	}
}
