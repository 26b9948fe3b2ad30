package symantec.itools.util;

/**
 * Small general-purpose helpers.
 */
public class GeneralUtils
{
	/**
	 * Tells whether two objects are equal, either of them possibly null.
	 */
	public static boolean objectsEqual(Object a, Object b)
	{
		if (a == b)
			return true;
		if (a == null || b == null)
			return false;
		return a.equals(b);
	}
}
