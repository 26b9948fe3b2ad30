/*
 * Base for range sort algorithms: sort stores the list, comparator and optional index array, then
 * hands the clamped range to the subclass, which reorders through swap and do_compare. With an
 * index array the list stays in place and only the indexes are permuted.
 */
package zalroto.powerj.ui.grid;

public abstract class SortAlgorithm
{

	int[] indexes;
	Object[] list;
	Sortable compare;


	public synchronized void sort(Object[] list, int first, int last, 
	int count, Sortable compare, int[] indexes)	
	{
		this.compare = compare;
		this.list = list;
		this.indexes = indexes;

		int i;

		// Indexes are seeded before clamping, so with first 0, last 10 and count 5 slots 0 to 4
		// are set and the sort covers 0 to 4.
		if (indexes != null) {
			for (i = first; (i <= last)&&(i < count); i++) {
				indexes[i] = i;
			}
		}

		first = Math.max(0, first);
		last = Math.min(last, count - 1);

		sort(first, last); 
	}
	

	abstract void sort (int iFirst, int iLast);


	final protected void swap(int x, int y)
	{
		if (indexes == null) {
			Object temp = list[x];
			list[x] = list[y];
			list[y] = temp;
		} else {
			int temp = indexes[x];
			indexes[x] = indexes[y]; 
			indexes[y] = temp;
		}
	}

	
	protected long do_compare (int x, int y)
	{
		if (indexes == null) {
			return compare.compare( list[x], list[y] );
		}

		return compare.compare( list[indexes[x]], list[indexes[y]] );
	}

} // class SortAlgorithm.java
