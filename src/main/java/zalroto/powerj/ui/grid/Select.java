package zalroto.powerj.ui.grid;

/**
 * The selected cells of a grid: a GVector of CellRange, where a whole
 * row or column runs from 0 to Integer.MAX_VALUE.
 */
class Select
{
	static boolean isSelected(Grid grid, int row, int column)
	{
		if (row < 0 || column < 0) return false;
		for (int i = 0; i < grid.selected_cells.size(); i++) {
			CellRange r = (CellRange) grid.selected_cells.elementAt(i);
			if (r != null && r.inside(row, column)) return true;
		}
		return false;
	}

	/** Makes the grid keep its own copies of the selected ranges it was given. */
	static void copy(Grid grid)
	{
		GVector list = new GVector();
		for (int i = 0; grid.selected_cells != null && i < grid.selected_cells.size(); i++) {
			CellRange r = (CellRange) grid.selected_cells.elementAt(i);
			if (r != null) list.addElement(new CellRange(r.start_row, r.start_column, r.end_row, r.end_column));
		}
		grid.selected_cells = list;
	}

	/** Repaints the cells of the old selection and of the new one. */
	static void drawList(Grid grid, GVector old)
	{
		if (!grid.repaint) {
			grid.needs_repaint = true;
			return;
		}
		for (int i = 0; old != null && i < old.size(); i++)
			DrawRange.draw(grid, (CellRange) old.elementAt(i));
		for (int i = 0; i < grid.selected_cells.size(); i++)
			DrawRange.draw(grid, (CellRange) grid.selected_cells.elementAt(i));
	}

	/**
	 * Extends the last selected range from where the selection started to
	 * the cell (-1 for a whole row or column) and repaints the change.
	 */
	static void setSelectedRange(Grid grid, int row, int column)
	{
		if (grid.selected_cells.size() == 0) return;
		CellRange last = (CellRange) grid.selected_cells.lastElement();
		CellRange old = new CellRange(last.start_row, last.start_column, last.end_row, last.end_column);
		int sr = grid.select_start_row, sc = grid.select_start_column;
		if (row == -1 || sr == -1) {
			last.start_row = 0;
			last.end_row = Integer.MAX_VALUE;
		}
		else {
			last.start_row = sr;
			last.end_row = row;
		}
		if (column == -1 || sc == -1) {
			last.start_column = 0;
			last.end_column = Integer.MAX_VALUE;
		}
		else {
			last.start_column = sc;
			last.end_column = column;
		}
		if (!grid.repaint) {
			grid.needs_repaint = true;
			return;
		}
		DrawRange.draw(grid, old);
		DrawRange.draw(grid, last);
	}
}
