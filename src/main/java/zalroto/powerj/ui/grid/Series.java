package zalroto.powerj.ui.grid;

import java.util.Vector;

/**
 * A per-cell attribute: a Vector of SeriesValue and a default. A value may
 * be set for one cell, for a whole row or column (-998, labels too) or for
 * all rows or columns (-997, not the labels). getValue(row, column) answers
 * the most specific value that covers the cell (a number beats -997, which
 * beats -998; of two as specific, the one set last), else the default.
 */
public class Series extends Vector
{
	/** Index of the value last found by an exact lookup (-999 none). */
	int last_index = -999;

	Object default_value;

	Series(GridBase grid)
	{
		this(grid, (Object) null);
	}

	Series(GridBase grid, boolean value)
	{
		this(grid, value ? Boolean.TRUE : Boolean.FALSE);
	}

	Series(GridBase grid, int value)
	{
		this(grid, new Integer(value));
	}

	Series(GridBase grid, Object value)
	{
		default_value = value;
		if (grid != null && grid.series_list != null)
			grid.series_list.addElement(this);
	}

	/** How specifically the stored index s covers the asked index q: 2 exactly, 1 by -997, 0 by -998, -1 not. */
	private static int covers(int s, int q)
	{
		if (s == q) return 2;
		if (s == -997 && q >= 0) return 1;
		if (s == -998) return 0;
		return -1;
	}

	private int find(int row, int column)
	{
		if (last_index >= 0 && last_index < size()) {
			SeriesValue v = (SeriesValue) elementAt(last_index);
			if (v.row == row && v.column == column) return last_index;
		}
		for (int i = size() - 1; i >= 0; i--) {
			SeriesValue v = (SeriesValue) elementAt(i);
			if (v.row == row && v.column == column) return last_index = i;
		}
		return -1;
	}

	/** Returns the value stored at index i. */
	Object getValue(int i)
	{
		return ((SeriesValue) elementAt(i)).value;
	}

	Object getValue(int row, int column)
	{
		int exact = find(row, column);
		if (exact >= 0) return getValue(exact);
		int best = -1, best_score = -1;
		for (int i = size() - 1; i >= 0; i--) {
			SeriesValue v = (SeriesValue) elementAt(i);
			int r = covers(v.row, row), c = covers(v.column, column);
			if (r < 0 || c < 0) continue;
			if (r + c > best_score) {
				best_score = r + c;
				best = i;
			}
		}
		return best >= 0 ? getValue(best) : default_value;
	}

	int getIntValue(int row, int column)
	{
		Object v = getValue(row, column);
		return (v instanceof Number) ? ((Number) v).intValue() : 0;
	}

	boolean getBooleanValue(int row, int column)
	{
		Object v = getValue(row, column);
		return (v instanceof Boolean) && ((Boolean) v).booleanValue();
	}

	void setValue(int row, int column, Object value)
	{
		int i = find(row, column);
		if (i >= 0)
			((SeriesValue) elementAt(i)).value = value;
		else {
			addElement(new SeriesValue(row, column, value));
			last_index = size() - 1;
		}
	}

	void setValue(int row, int column, boolean value)
	{
		setValue(row, column, value ? Boolean.TRUE : Boolean.FALSE);
	}

	void setValue(int row, int column, int value)
	{
		setValue(row, column, new Integer(value));
	}

	/** True if some cell can have value o: a stored value, or the default unless all cells are set. */
	boolean containsValue(Object o)
	{
		boolean all_set = false;
		for (int i = 0; i < size(); i++) {
			SeriesValue v = (SeriesValue) elementAt(i);
			if (o == null ? v.value == null : o.equals(v.value)) return true;
			if ((v.row == -997 || v.row == -998) && (v.column == -997 || v.column == -998)) all_set = true;
		}
		return !all_set && (o == null ? default_value == null : o.equals(default_value));
	}
}
