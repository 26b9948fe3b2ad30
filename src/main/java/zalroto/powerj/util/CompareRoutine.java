package zalroto.powerj.util;

//----------------------------------------------------------------------------
/**
 * The CompareRoutine interface is used by the sort algorithms that
 * take a routine for performing comparisons.
 */
public interface CompareRoutine
{


	//----------------------------------------------------------------------------
	/**
	 * This method compares two objects and returns 
	 * &lt;0 if value1 &lt; value2
	 * =  0 if value1 == value2
	 * &gt;0 if value1 &gt; value2
	 * Example for alphabetical strings:
	 * <pre>
	 * private class _strASC implements CompareRoutine
	 * {
	     public int compare(Object value1, Object value2)
	     {
	         return value1.toString().compareTo(value2.toString());
	     }
	   }
	 * </pre>
	 * @param value1 First object to compare
	 * @param value2 Second object to compare
	 * @return value &lt;0, =0, or &gt;0 as described above.
	 */
	public int compare(Object value1, Object value2);

	//----------------------------------------------------------------------------
}
