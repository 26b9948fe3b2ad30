package zalroto.powerj.ui.grid;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Vector;

/**
 * Computes the sizes of rows, columns and labels from the size series: a
 * pixel size (the whole cell) if set, 33001 for the size of the largest
 * value, else a size in characters of the font plus the margins and shadows.
 */
class Size
{
	static final int VARIABLE = 33001;

	private static FontMetrics metrics(GridBase grid, Font font)
	{
		return grid.getToolkit().getFontMetrics(font);
	}

	/** Average character width of the font. */
	private static int charWidth(FontMetrics fm)
	{
		String s = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		return Math.max(1, (fm.stringWidth(s) + s.length() - 1) / s.length());
	}

	/** True if the series value set at index i may cover a cell of the row (column -1: of the column). */
	private static boolean covers(int set, int index)
	{
		return set == index || set == -998 || (set == -997 && index >= 0);
	}

	/** The height of the largest font set for a cell of the row (or of the grid's font). */
	private static int maxFontHeight(GridBase grid, int row)
	{
		int h = metrics(grid, grid.getFont(row, row == -1 ? 0 : -1)).getHeight();
		Series s = grid.font_series;
		for (int i = 0; i < s.size(); i++) {
			SeriesValue v = (SeriesValue) s.elementAt(i);
			if (v.value instanceof Font && covers(v.row, row))
				h = Math.max(h, metrics(grid, (Font) v.value).getHeight());
		}
		return h;
	}

	/** The character width of the largest font set for a cell of the column (or of the grid's font). */
	private static int maxCharWidth(GridBase grid, int column)
	{
		int w = charWidth(metrics(grid, grid.getFont(column == -1 ? 0 : -1, column)));
		Series s = grid.font_series;
		for (int i = 0; i < s.size(); i++) {
			SeriesValue v = (SeriesValue) s.elementAt(i);
			if (v.value instanceof Font && covers(v.column, column))
				w = Math.max(w, charWidth(metrics(grid, (Font) v.value)));
		}
		return w;
	}

	/** The height of a row (-1 the column labels, its text height only). */
	static int rowHeight(GridBase grid, int row)
	{
		int extra = 2 * (grid.margin_height + grid.shadow_thickness);
		int pixels = grid.pixelheight_series.getIntValue(row, -998);
		int h;
		if (pixels == VARIABLE) {
			h = 0;
			for (int c = -1; c < grid.columns; c++)
				if (c >= 0 || row >= 0) h = Math.max(h, Cell.getHeight(grid, row, c));
			h += extra;
		}
		else if (pixels >= 0)
			h = pixels;
		else {
			h = grid.charheight_series.getIntValue(row, -998) * maxFontHeight(grid, row) + extra;
		}
		return row == -1 ? Math.max(0, h - extra) : h;
	}

	/** The width of a column (-1 the row labels, its text width only). */
	static int columnWidth(GridBase grid, int column)
	{
		int extra = 2 * (grid.margin_width + grid.shadow_thickness);
		int pixels = grid.pixelwidth_series.getIntValue(-998, column);
		int w;
		if (pixels == VARIABLE) {
			w = 0;
			for (int r = -1; r < grid.rows; r++)
				if (r >= 0 || column >= 0) w = Math.max(w, Cell.getWidth(grid, r, column));
			w += extra;
		}
		else if (pixels >= 0)
			w = pixels;
		else {
			w = grid.charwidth_series.getIntValue(-998, column) * maxCharWidth(grid, column) + extra;
		}
		return column == -1 ? Math.max(0, w - extra) : w;
	}

	private static boolean hasLabels(GridBase grid, Vector labels)
	{
		if (grid.labelValueListeners.size() > 0) return true;
		for (int i = 0; labels != null && i < labels.size(); i++)
			if (labels.elementAt(i) != null) return true;
		return false;
	}

	/** Computes every row height, column width and label size. */
	static void calcAll(GridBase grid)
	{
		grid.column_label_height = hasLabels(grid, grid.column_labels) ? rowHeight(grid, -1) : 0;
		grid.row_label_width = hasLabels(grid, grid.row_labels) ? columnWidth(grid, -1) : 0;
		Chain heights = new Chain();
		for (int r = 0; r < grid.rows; r++)
			heights.appendNocalc(rowHeight(grid, r));
		heights.calcPositions(0);
		Chain widths = new Chain();
		for (int c = 0; c < grid.columns; c++)
			widths.appendNocalc(columnWidth(grid, c));
		widths.calcPositions(0);
		grid.row_heights = heights;
		grid.column_widths = widths;
		totals(grid);
		grid.needs_recalc = false;
	}

	/** Computes the sizes of the scrolling cells. */
	static void totals(GridBase grid)
	{
		int fr = Math.min(grid.frozen_rows, grid.rows), fc = Math.min(grid.frozen_columns, grid.columns);
		grid.cell_total_height = grid.row_heights.getPosition(grid.rows) - grid.row_heights.getPosition(fr);
		grid.cell_total_width = grid.column_widths.getPosition(grid.columns) - grid.column_widths.getPosition(fc);
	}

	/** Recomputes the heights of rows r1 to r2 (the columns are not used). */
	static void getRowHeights(GridBase grid, int r1, int r2, int c1, int c2, Object unused)
	{
		if (grid.row_heights.size() != grid.rows) {
			calcAll(grid);
			return;
		}
		for (int r = Math.max(0, r1); r <= r2 && r < grid.rows; r++)
			grid.row_heights.setValue(r, r, rowHeight(grid, r));
		totals(grid);
	}

	/** Recomputes the widths of columns c1 to c2 (the rows are not used). */
	static void getColumnWidths(GridBase grid, int r1, int r2, int c1, int c2, Object unused)
	{
		if (grid.column_widths.size() != grid.columns) {
			calcAll(grid);
			return;
		}
		for (int c = Math.max(0, c1); c <= c2 && c < grid.columns; c++)
			grid.column_widths.setValue(c, c, columnWidth(grid, c));
		totals(grid);
	}

	/**
	 * Follows a change in the number of rows or columns: type 4 inserts
	 * row_count rows at start_row, 2 deletes them, 3 inserts column_count
	 * columns at start_column, 1 deletes them; old_rows and old_columns are
	 * the counts before. With labels, the label sizes are computed again.
	 */
	static void setDimensions(GridBase grid, int type, int old_rows, int old_columns,
		int start_row, int row_count, int start_column, int column_count, boolean labels)
	{
		if (grid.row_heights.size() != old_rows || grid.column_widths.size() != old_columns) {
			calcAll(grid);
			return;
		}
		switch (type) {
		case 4: {
			Chain add = new Chain();
			for (int r = start_row; r < start_row + row_count; r++)
				add.append(rowHeight(grid, r));
			grid.row_heights.insert(add, start_row);
			break;
		}
		case 2:
			if (row_count > 0) grid.row_heights.delete(start_row, start_row + row_count - 1);
			break;
		case 3: {
			Chain add = new Chain();
			for (int c = start_column; c < start_column + column_count; c++)
				add.append(columnWidth(grid, c));
			grid.column_widths.insert(add, start_column);
			break;
		}
		case 1:
			if (column_count > 0) grid.column_widths.delete(start_column, start_column + column_count - 1);
			break;
		}
		if (labels) {
			grid.column_label_height = hasLabels(grid, grid.column_labels) ? rowHeight(grid, -1) : 0;
			grid.row_label_width = hasLabels(grid, grid.row_labels) ? columnWidth(grid, -1) : 0;
		}
		totals(grid);
	}
}
