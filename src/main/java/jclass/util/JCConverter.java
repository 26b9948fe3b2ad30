package jclass.util;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * Turns parameter text into values. Text that is missing gives the default;
 * text that is not valid gives the default too, after a message naming it.
 */
public class JCConverter {

    /** Date forms read by toDate, tried in turn. */
    static final String[] date_patterns = {
	"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "MMMM d, yyyy", "MMM d, yyyy" };

    protected void error(String what, String s) {
	System.out.println("Invalid " + what + ": \"" + s + "\"");
    }

    /**
     * The value of a component's parameter: from the table set with
     * JCUtilConverter.setParamSource, else from the applet; "name.param"
     * is tried before "param".
     */
    public String getParam(Applet applet, Component comp, String name, String param) {
	Hashtable table = JCUtilConverter.getParamSource(comp);
	String[] keys = (name == null || name.length() == 0) ? new String[] { param }
	    : new String[] { name + "." + param, param };
	for (int i = 0; i < keys.length; i++) {
	    String value = null;
	    if (table != null)
		value = (String) table.get(keys[i]);
	    else if (applet != null) {
		try {
		    value = applet.getParameter(keys[i]);
		} catch (Exception e) {
		}
	    }
	    if (value != null)
		return value;
	}
	return null;
    }

    public boolean toBoolean(String s, boolean def) {
	if (s == null)
	    return def;
	if (s.trim().equalsIgnoreCase("true"))
	    return true;
	if (s.trim().equalsIgnoreCase("false"))
	    return false;
	error("boolean", s);
	return def;
    }

    public int toInt(String s, int def) {
	if (s == null)
	    return def;
	try {
	    return Integer.parseInt(s.trim());
	} catch (NumberFormatException e) {
	    error("integer", s);
	    return def;
	}
    }

    public double toDouble(String s, double def) {
	if (s == null)
	    return def;
	try {
	    return Double.valueOf(s.trim()).doubleValue();
	} catch (NumberFormatException e) {
	    error("number", s);
	    return def;
	}
    }

    public Color toColor(String s, Color def) {
	return s == null ? def : (Color) valid(JCUtilConverter.toColor(s), "color", s, def);
    }

    public Font toFont(String s, Font def) {
	return s == null ? def : (Font) valid(JCUtilConverter.toFont(s), "font", s, def);
    }

    /** v, else def after a message that s is no valid what. */
    Object valid(Object v, String what, String s, Object def) {
	if (v == null) {
	    error(what, s);
	    return def;
	}
	return v;
    }

    public Date toDate(String s, Date def) {
	if (s == null)
	    return def;
	for (int i = 0; i < date_patterns.length; i++) {
	    ParsePosition pos = new ParsePosition(0);
	    Date d = new SimpleDateFormat(date_patterns[i]).parse(s.trim(), pos);
	    if (d != null && pos.getIndex() == s.trim().length())
		return d;
	}
	error("date", s);
	return def;
    }

    /** The value whose string (any case) is s; name says what is set, in the message. */
    public int toEnum(String s, String name, String[] strings, int[] values, int def) {
	int i = s == null ? -1 : indexOf(s, name, strings, values.length);
	return i < 0 ? def : values[i];
    }

    public long toEnum(String s, String name, String[] strings, long[] values, long def) {
	int i = s == null ? -1 : indexOf(s, name, strings, values.length);
	return i < 0 ? def : values[i];
    }

    /** The index of s (any case) among the first n strings, else -1 after a message. */
    int indexOf(String s, String name, String[] strings, int n) {
	for (int i = 0; i < strings.length && i < n; i++)
	    if (strings[i].equalsIgnoreCase(s.trim()))
		return i;
	error(name, s);
	return -1;
    }
}
