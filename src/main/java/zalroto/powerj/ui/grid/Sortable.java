/*
 * Comparator whose long result orders a before, with or after b by its sign.
 */
package zalroto.powerj.ui.grid;

public interface Sortable
{
	public final static long LESS_THAN = -1;
	public final static long EQUAL = 0;
	public final static long GREATER_THAN = +1;


	public long compare (Object a, Object b);

}
