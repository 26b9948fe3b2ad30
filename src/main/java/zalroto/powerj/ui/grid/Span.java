package zalroto.powerj.ui.grid;

import java.awt.Dimension;

/**
 * Cells spanning several rows and columns. The program sets span_list_orig;
 * copy makes span_list, the spans that fit the grid.
 */
class Span
{
	/** Scratch range the drawing code copies the span found into. */
	static CellRange cell_range = new CellRange();

	/**
	 * Rebuilds span_list from span_list_orig: each span ordered, -998/-997
	 * taken as the whole row or column, cut to the grid and kept if it
	 * covers more than one cell and does not cross the frozen rows or columns.
	 */
	static void copy(GridBase grid)
	{
		GVector list = new GVector();
		GVector orig = grid.span_list_orig;
		for (int i = 0; orig != null && i < orig.size(); i++) {
			CellRange r = (CellRange) orig.elementAt(i);
			if (r == null) continue;
			int r1 = Math.min(r.start_row, r.end_row), r2 = Math.max(r.start_row, r.end_row);
			int c1 = Math.min(r.start_column, r.end_column), c2 = Math.max(r.start_column, r.end_column);
			if (r1 == -998 || r1 == -997) { r1 = 0; r2 = grid.rows - 1; }
			if (c1 == -998 || c1 == -997) { c1 = 0; c2 = grid.columns - 1; }
			if (r1 < 0 || c1 < 0) continue;
			r2 = Math.min(r2, grid.rows - 1);
			c2 = Math.min(c2, grid.columns - 1);
			if (r2 < r1 || c2 < c1 || (r1 == r2 && c1 == c2)) continue;
			if ((r1 < grid.frozen_rows) != (r2 < grid.frozen_rows)) continue;
			if ((c1 < grid.frozen_columns) != (c2 < grid.frozen_columns)) continue;
			list.addElement(new CellRange(r1, c1, r2, c2));
		}
		grid.span_list = list;
	}

	/**
	 * Finds the span holding the cell; sets range to it and d to its size
	 * and returns its index, or -999.
	 */
	static int find(GridBase grid, int row, int column, CellRange range, Dimension d)
	{
		for (int i = 0; i < grid.span_list.size(); i++) {
			CellRange r = (CellRange) grid.span_list.elementAt(i);
			if (!r.inside(row, column)) continue;
			if (range != null) range.reshape(r);
			if (d != null) {
				d.width = grid.column_widths.getPosition(r.end_column + 1) - grid.column_widths.getPosition(r.start_column);
				d.height = grid.row_heights.getPosition(r.end_row + 1) - grid.row_heights.getPosition(r.start_row);
			}
			return i;
		}
		return -999;
	}
}
