/*
 * Keeps a grid's stored attributes in step when rows or columns are inserted or deleted. rowSeries
 * and columnSeries renumber each value in every Series of series_list through shift and drop
 * values whose index is deleted. They then move any stored labels and edit span_list_orig. A mode
 * other than the insert one deletes. span_list itself is not touched here; Span.copy rebuilds it
 * from span_list_orig.
 */
package zalroto.powerj.ui.grid;

/**
 * Moves the per-cell attributes, the labels and the spans of rows or
 * columns that are inserted or deleted. mode 4 (rows) or 3 (columns)
 * inserts count at start; 2 (rows) or 1 (columns) deletes them.
 */
class Shift
{
	static void rowSeries(Grid grid, int start, int count, int mode)
	{
		boolean insert = mode == 4;
		for (int i = 0; i < grid.series_list.size(); i++) {
			Series series = (Series) grid.series_list.elementAt(i);
			// Removing or renumbering values would leave the cached lookup index pointing at the
			// wrong value, so it is cleared.
			series.last_index = -999;
			// Walking backwards keeps the indexes of values not yet visited valid when one is
			// removed.
			for (int j = series.size() - 1; j >= 0; j--) {
				SeriesValue sv = (SeriesValue) series.elementAt(j);
				int r = shift(sv.row, start, count, insert);
				if (r == -999) series.removeElementAt(j);
				else sv.row = r;
			}
		}
		// Labels a listener supplies are not stored, so only a stored label list is moved.
		if (grid.labelValueListeners.size() == 0 && grid.row_labels != null)
			labels(grid.row_labels, start, count, insert);
		spans(grid, start, count, insert, true);
	}

	static void columnSeries(Grid grid, int start, int count, int mode)
	{
		boolean insert = mode == 3;
		for (int i = 0; i < grid.series_list.size(); i++) {
			Series series = (Series) grid.series_list.elementAt(i);
			series.last_index = -999;
			for (int j = series.size() - 1; j >= 0; j--) {
				SeriesValue sv = (SeriesValue) series.elementAt(j);
				int c = shift(sv.column, start, count, insert);
				if (c == -999) series.removeElementAt(j);
				else sv.column = c;
			}
		}
		if (grid.labelValueListeners.size() == 0 && grid.column_labels != null)
			labels(grid.column_labels, start, count, insert);
		spans(grid, start, count, insert, false);
	}

	/** The new index of index i; -999 if it is deleted. Labels and wildcards stay. */
	private static int shift(int i, int start, int count, boolean insert)
	{
		// Labels (-1) and the wildcards -998 and -997 fall below any start of 0 or more, so they
		// keep their index.
		if (i < start) return i;
		if (insert) return i + count;
		if (i < start + count) return -999;
		return i - count;
	}

	private static void labels(GVector labels, int start, int count, boolean insert)
	{
		if (start >= labels.size()) return;
		if (insert)
			for (int i = 0; i < count; i++) labels.insertElementAt(null, start);
		else
			labels.removeElementsAt(start, count);
	}

	private static void spans(Grid grid, int start, int count, boolean insert, boolean rows)
	{
		GVector list = grid.span_list_orig;
		for (int i = list == null ? -1 : list.size() - 1; i >= 0; i--) {
			CellRange r = (CellRange) list.elementAt(i);
			int a = rows ? r.start_row : r.start_column, b = rows ? r.end_row : r.end_column;
			int na = shift(a, start, count, insert), nb = shift(b, start, count, insert);
			// Example: a span on rows 5 to 9, deleting rows 4 to 6 (start 4, count 3), becomes
			// rows 4 to 6. A span lying wholly inside the deleted rows gets nhi below nlo and is
			// removed.
			if (!insert && (na == -999 || nb == -999)) {
				// the span loses its deleted part
				int lo = Math.min(a, b), hi = Math.max(a, b);
				int nlo = lo < start ? lo : start, nhi = hi < start + count ? start - 1 : hi - count;
				if (nhi < nlo) {
					list.removeElementAt(i);
					continue;
				}
				na = nlo;
				nb = nhi;
			}
			if (rows) { r.start_row = na; r.end_row = nb; }
			else { r.start_column = na; r.end_column = nb; }
		}
	}
}
