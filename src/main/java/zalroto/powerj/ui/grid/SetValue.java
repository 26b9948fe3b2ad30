package zalroto.powerj.ui.grid;

/**
 * Stores cell values.
 */
class SetValue
{
	/**
	 * Stores the value of a cell or label. moved tells that the value comes
	 * from another cell (rows or columns being moved), else from a value
	 * listener; either way it is kept as it is.
	 */
	static void cell(GridBase grid, int row, int column, Object value, boolean moved)
	{
		grid.setCellValue(row, column, value);
	}
}
