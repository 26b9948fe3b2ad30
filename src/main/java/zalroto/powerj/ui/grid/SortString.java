/*
 * Orders String values by compareTo; any order other than ASCENDING negates the result, reversing
 * it.
 */
package zalroto.powerj.ui.grid;

public class SortString implements Sortable
{
	public int order; 

	public final static int ASCENDING = 0;
	public final static int DESCENDING = 1;


	public SortString()
	{
		this(ASCENDING); 
	}

	
	public SortString(int order)
	{
		this.order = order; 
	}


	final public long compare (Object a, Object b)
	{
		long value = ((String)a).compareTo((String)b);
		if (order == ASCENDING)
			return value; 
		return - value; 
	}
}
