package raldevel.component;

/**
 * This class encapsulates a pair of strings.
 */
public class StringPair {
	public String start, end;

	/**
	 * Constructs a pair of strings.
	 * 
	 * @param s
	 *            a string represents start.
	 * @param e
	 *            a string represents end.
	 */
	public StringPair(String s, String e) {
		start = s;
		end = e;
	}
}
