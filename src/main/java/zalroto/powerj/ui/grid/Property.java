package zalroto.powerj.ui.grid;

/**
 * Brings the display up to date after a property of the grid changed. The
 * flags say what changed: 65536 the attributes of one cell (repainted
 * alone), 262144 colours (all repainted); any other flags may change sizes,
 * so the sizes are computed again and the grid is laid out and repainted.
 * old_rows and old_columns hold the counts before setNumRows/setNumColumns.
 */
class Property
{
	static int old_rows, old_columns;

	static void set(GridBase grid, int flags, int row, int column)
	{
		if (!grid.repaint) {
			grid.needs_repaint = true;
			if (flags != 65536 && flags != 262144) grid.needs_recalc = true;
			return;
		}
		if (flags == 65536 && row >= -1 && column >= -1 && !grid.needs_recalc) {
			grid.paint(row, column);
			return;
		}
		if (flags != 262144 || grid.needs_recalc) {
			Size.calcAll(grid);
			if (grid.top_row >= grid.rows) grid.top_row = 0;
			if (grid.left_column >= grid.columns) grid.left_column = 0;
			Layout.doLayout(grid);
			Span.copy(grid);
		}
		old_rows = grid.rows;
		old_columns = grid.columns;
		grid.needs_repaint = false;
		grid.repaint();
		for (int i = 0; i < grid.clip_list.length; i++)
			if (grid.clip_list[i].isVisible()) grid.clip_list[i].repaint();
	}

	/** Sets a cell or label value, sizing variable rows and columns to it, and shows it. */
	static void setCellValue(Grid grid, int row, int column, Object value)
	{
		int sizing = VarSize.calc(grid, row, column, value,
			grid.pixelwidth_series.getIntValue(-998, column),
			grid.pixelheight_series.getIntValue(row, -998));
		if (!grid.repaint) return;
		boolean labels_new = (row == -1 && grid.column_label_height == 0 && value != null)
			|| (column == -1 && grid.row_label_width == 0 && value != null);
		if (sizing != 0 || labels_new || grid.needs_recalc)
			set(grid, 64, row, column);
		else
			grid.paint(row, column);
	}
}
