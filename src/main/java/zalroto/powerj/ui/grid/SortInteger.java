/*
 * Orders Integer values by their long difference, which cannot overflow for two int values; any
 * order other than ASCENDING reverses the sign.
 */
package zalroto.powerj.ui.grid;

public class SortInteger implements Sortable
{
	public int order; 

	public final static int ASCENDING = 0;
	public final static int DESCENDING = 1;


	public SortInteger()
	{
		this(ASCENDING); 
	}

	
	public SortInteger(int order)
	{
		this.order = order; 
	}


	final public long compare (Object a, Object b)
	{
		long value = ((Integer)a).longValue() - ((Integer)b).longValue();
		if (order == ASCENDING)
			return value; 
		return - value; 
	}

}
