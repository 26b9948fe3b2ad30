package zalroto.powerj.ui.grid;

import java.util.Date;

/**
 * Converts a cell's text to its datatype: 0 Boolean, 1 Date, 2 Double,
 * 3 Float, 4 Integer, 5 String. Empty text becomes null; text that does not
 * convert stays as it is.
 */
class GridConvertUtil
{
	static Object convert(String s, int datatype)
	{
		if (s == null || datatype == 5) return s;
		String t = s.trim();
		if (t.length() == 0) return null;
		try {
			switch (datatype) {
			case 0:
				return (t.equalsIgnoreCase("true") || t.equals("t")) ? Boolean.TRUE : Boolean.FALSE;
			case 1:
				return new Date(Date.parse(t));
			case 2:
				return Double.valueOf(t);
			case 3:
				return Float.valueOf(t);
			case 4:
				return Integer.valueOf(t);
			}
		}
		catch (Exception e) {
		}
		return s;
	}
}
