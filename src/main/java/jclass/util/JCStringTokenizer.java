package jclass.util;

/**
 * Splits a string at a delimiter given with each call; empty tokens are
 * kept, so "1,,3" gives "1", "" and "3".
 */
public class JCStringTokenizer {
    String str;
    int pos = 0;

    public JCStringTokenizer(String str) {
	this.str = str;
    }

    public boolean hasMoreTokens() {
	return str != null && pos <= str.length();
    }

    /** Returns the text up to the next delimiter, or null when none is left. */
    public String nextToken(char delim) {
	if (!hasMoreTokens())
	    return null;
	int end = str.indexOf(delim, pos);
	if (end < 0)
	    end = str.length();
	String token = str.substring(pos, end);
	pos = end + 1;
	return token;
    }
}
