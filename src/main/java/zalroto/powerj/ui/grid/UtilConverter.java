package zalroto.powerj.ui.grid;

/**
 * Text helpers for cell values.
 */
class UtilConverter
{
	/** Returns the value's text without leading and trailing blanks ("" for null). */
	static String trim(Object o)
	{
		return o == null ? "" : o.toString().trim();
	}
}
