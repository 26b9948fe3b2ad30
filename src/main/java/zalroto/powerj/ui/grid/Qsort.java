package zalroto.powerj.ui.grid;

import java.util.Vector;

/**
 * Sorts the rows of a grid (a Vector of row Vectors) in place by the values
 * of one column. With a SortInterface, compare(a, b) is given the two cell
 * values and answers true when a belongs after b; without one, Integers
 * compare by SortInteger and other values by their text through SortString.
 * Empty cells go last.
 */
class Qsort
{
	Vector rows;
	SortInterface sort_interface;
	int column;
	Sortable comparison;

	Qsort(Vector rows, SortInterface sort_interface)
	{
		this.rows = rows;
		this.sort_interface = sort_interface;
	}

	/**
	 * Sorts by the column in the order (0 ascending, 1 descending) and
	 * returns, for each old row index, the row's new index.
	 */
	int[] sort(int column, int order)
	{
		this.column = column;
		int n = rows.size();
		int[] index = new int[n];
		for (int i = 0; i < n; i++) index[i] = i;
		Object[] values = new Object[n];
		boolean all_integers = true;
		for (int i = 0; i < n; i++) {
			values[i] = value(i);
			if (values[i] != null && !(values[i] instanceof Integer)) all_integers = false;
		}
		comparison = all_integers ? (Sortable) new SortInteger(order) : (Sortable) new SortString(order);
		quicksort(values, index, 0, n - 1, order);

		Object[] sorted = new Object[n];
		int[] new_rows = new int[n];
		for (int i = 0; i < n; i++) {
			sorted[i] = rows.elementAt(index[i]);
			new_rows[index[i]] = i;
		}
		for (int i = 0; i < n; i++)
			rows.setElementAt(sorted[i], i);
		return new_rows;
	}

	private Object value(int row)
	{
		Object r = rows.elementAt(row);
		if (!(r instanceof Vector)) return null;
		Vector v = (Vector) r;
		return (column >= 0 && column < v.size()) ? v.elementAt(column) : null;
	}

	/** True if a belongs after b. */
	private boolean after(Object a, Object b, int order)
	{
		if (a == null || b == null) return a == null && b != null;
		if (sort_interface != null) {
			return order == 0 ? sort_interface.compare(a, b) : sort_interface.compare(b, a);
		}
		if (comparison instanceof SortInteger) return comparison.compare(a, b) > 0;
		return comparison.compare(a.toString(), b.toString()) > 0;
	}

	private void quicksort(Object[] values, int[] index, int lo, int hi, int order)
	{
		while (lo < hi) {
			Object pivot = values[index[(lo + hi) >>> 1]];
			int i = lo, j = hi;
			while (i <= j) {
				while (after(pivot, values[index[i]], order)) i++;
				while (after(values[index[j]], pivot, order)) j--;
				if (i <= j) {
					int t = index[i]; index[i] = index[j]; index[j] = t;
					i++; j--;
				}
			}
			if (j - lo < hi - i) {
				quicksort(values, index, lo, j, order);
				lo = i;
			}
			else {
				quicksort(values, index, i, hi, order);
				hi = j;
			}
		}
	}
}
