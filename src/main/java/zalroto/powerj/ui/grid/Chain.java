package zalroto.powerj.ui.grid;

import java.io.Serializable;
import java.util.Vector;

/**
 * A run-length list of cell sizes (row heights or column widths).
 * Each Run holds the cells start..end that share one value, and
 * sum, the position of its first cell (the sizes before it).
 * Cells past the end of the chain have no size.
 */
public class Chain implements Serializable
{
	/** Up to this many runs a cell is looked up by a linear search, beyond it by a binary search. */
	static int MAXSIZE = 1000;

	Vector runs = new Vector();

	public Chain()
	{
	}

	/** Creates a chain of count cells of size 0. */
	public Chain(int count)
	{
		if (count > 0) {
			Run r = new Run();
			r.start = 0;
			r.end = count - 1;
			runs.addElement(r);
		}
	}

	static void changeMaxSize(int max)
	{
		MAXSIZE = max;
	}

	/** Returns the number of cells. */
	int size()
	{
		if (runs.size() == 0) return 0;
		return run(runs.size() - 1).end + 1;
	}

	private Run run(int i)
	{
		return (Run) runs.elementAt(i);
	}

	/** Returns the index of the run holding cell i (0 <= i < size). */
	private int findRun(int i)
	{
		int count = runs.size();
		if (count <= MAXSIZE) {
			for (int k = 0; k < count; k++) {
				if (run(k).end >= i) return k;
			}
			return count;
		}
		int lo = 0, hi = count - 1;
		while (lo < hi) {
			int mid = (lo + hi) / 2;
			if (run(mid).end < i) lo = mid + 1;
			else hi = mid;
		}
		return lo;
	}

	private void check(int i, int max)
	{
		if (i < 0 || i > max)
			throw new ArrayIndexOutOfBoundsException(i);
	}

	/** Makes cell i start a run; returns that run's index (the run count when i is the size). */
	private int split(int i)
	{
		if (i >= size()) return runs.size();
		int k = findRun(i);
		Run r = run(k);
		if (r.start == i) return k;
		Run n = new Run();
		n.copy(r);
		n.start = i;
		r.end = i - 1;
		runs.insertElementAt(n, k + 1);
		return k + 1;
	}

	/** Renumbers the runs from 0, joins neighbours of equal value and computes the positions. */
	private void normalize()
	{
		int next = 0;
		for (int k = 0; k < runs.size(); k++) {
			Run r = run(k);
			int len = r.end - r.start + 1;
			if (len <= 0) {
				runs.removeElementAt(k--);
				continue;
			}
			if (k > 0 && run(k - 1).value == r.value) {
				run(k - 1).end += len;
				runs.removeElementAt(k--);
				next += len;
				continue;
			}
			r.start = next;
			r.end = next + len - 1;
			next += len;
		}
		calcPositions(0);
	}

	/** Recomputes the positions of the runs from run s on. */
	void calcPositions(int s)
	{
		int sum = 0;
		if (s > 0 && s <= runs.size()) {
			Run p = run(s - 1);
			sum = p.sum + (p.end - p.start + 1) * p.value;
		}
		else
			s = 0;
		for (int k = s; k < runs.size(); k++) {
			Run r = run(k);
			r.sum = sum;
			sum += (r.end - r.start + 1) * r.value;
		}
	}

	/** Adds one cell of size v at the end. */
	void append(int v)
	{
		appendNocalc(v);
		calcPositions(runs.size() - 1);
	}

	/** Adds one cell of size v at the end without computing positions (see calcPositions). */
	void appendNocalc(int v)
	{
		int n = runs.size();
		if (n > 0 && run(n - 1).value == v) {
			run(n - 1).end++;
			return;
		}
		Run r = new Run();
		r.start = r.end = size();
		r.value = v;
		runs.addElement(r);
	}

	/** Inserts a copy of chain c before cell at (at may be the size). */
	void insert(Chain c, int at)
	{
		if (c == null) return;
		check(at, size());
		int k = split(at);
		for (int i = 0; i < c.runs.size(); i++) {
			Run r = new Run();
			r.copy(c.run(i));
			runs.insertElementAt(r, k + i);
		}
		normalize();
	}

	/** Deletes the cells a to b inclusive. */
	void delete(int a, int b)
	{
		if (runs.size() == 0) return;
		checkRange(a, b);
		int k1 = split(a);
		int k2 = split(b + 1);
		for (int k = k2 - 1; k >= k1; k--)
			runs.removeElementAt(k);
		normalize();
	}

	private void checkRange(int a, int b)
	{
		int size = size();
		check(a, size - 1);
		check(b, size - 1);
		if (b < a) throw new ArrayIndexOutOfBoundsException(b);
	}

	/** Sets the cells a to b inclusive to size v. */
	void setValue(int a, int b, int v)
	{
		checkRange(a, b);
		int k1 = split(a);
		int k2 = split(b + 1);
		for (int k = k1; k < k2; k++)
			run(k).value = v;
		normalize();
	}

	/** Moves count cells from src to before cell dest (dest counted before the move). */
	void move(int src, int count, int dest)
	{
		int size = size();
		check(src, size - 1);
		check(count, size - src);
		check(dest, size);
		if (count == 0 || (dest >= src && dest <= src + count)) return;
		Chain moved = new Chain();
		int k1 = split(src);
		int k2 = split(src + count);
		for (int k = k1; k < k2; k++) {
			Run r = new Run();
			r.copy(run(k));
			moved.runs.addElement(r);
		}
		delete(src, src + count - 1);
		insert(moved, dest > src ? dest - count : dest);
	}

	/** Returns the size of cell i. */
	int getValue(int i)
	{
		check(i, Integer.MAX_VALUE);
		if (i >= size()) return 0;
		return run(findRun(i)).value;
	}

	/** Returns the sum of the sizes of the cells before cell i. */
	int getPosition(int i)
	{
		check(i, Integer.MAX_VALUE);
		if (runs.size() == 0) return 0;
		Run r = (i >= size()) ? run(runs.size() - 1) : run(findRun(i));
		return r.sum + (Math.min(i, r.end + 1) - r.start) * r.value;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer("{");
		for (int k = 0; k < runs.size(); k++) {
			Run r = run(k);
			if (k > 0) sb.append(", ");
			sb.append(r.end - r.start + 1).append('*').append(r.value);
		}
		return sb.append('}').toString();
	}
}
