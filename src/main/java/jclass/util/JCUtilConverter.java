package jclass.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Conversions between parameter text and values that answer null when the
 * text is not valid, and the parameter sources set for components.
 */
public class JCUtilConverter {

    static final String[] color_names = {
	"black", "blue", "cyan", "darkgray", "gray", "green", "lightgray",
	"lightblue", "magenta", "orange", "pink", "red", "yellow", "white" };
    static final Color[] color_values = {
	Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray,
	Color.green, Color.lightGray, new Color(173, 216, 230), Color.magenta,
	Color.orange, Color.pink, Color.red, Color.yellow, Color.white };

    static final String[] style_names = { "plain", "bold", "italic", "bolditalic" };
    static final int[] style_values = { Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD | Font.ITALIC };

    // parameter tables read from files, by component
    static Hashtable paramSources = new Hashtable();

    /** A colour from its name ("darkGray") or its "r-g-b" parts; null if it is neither. */
    public static Color toColor(String s) {
	if (s == null)
	    return null;
	s = s.trim();
	for (int i = 0; i < color_names.length; i++)
	    if (color_names[i].equalsIgnoreCase(s))
		return color_values[i];
	String[] rgb = toStringList(s, '-');
	if (rgb == null || rgb.length != 3)
	    return null;
	try {
	    return new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()),
			     Integer.parseInt(rgb[2].trim()));
	} catch (Exception e) {
	    return null;
	}
    }

    /** The name of a named colour, else its "r-g-b" text. */
    public static String fromColor(Color c) {
	if (c == null)
	    return null;
	for (int i = 0; i < color_values.length; i++)
	    if (color_values[i].equals(c))
		return color_names[i];
	return c.getRed() + "-" + c.getGreen() + "-" + c.getBlue();
    }

    /** A font from "name-style-size" ("arial-plain-12"); null if the text is not one. */
    public static Font toFont(String s) {
	String[] parts = toStringList(s, '-');
	if (parts == null || parts.length != 3 || parts[0].trim().length() == 0)
	    return null;
	try {
	    int style = -1;
	    for (int i = 0; i < style_names.length; i++)
		if (style_names[i].equalsIgnoreCase(parts[1].trim()))
		    style = style_values[i];
	    int size = Integer.parseInt(parts[2].trim());
	    if (style < 0 || size <= 0)
		return null;
	    return new Font(parts[0].trim(), style, size);
	} catch (NumberFormatException e) {
	    return null;
	}
    }

    public static String fromFont(Font f) {
	if (f == null)
	    return null;
	return f.getName() + "-" + style_names[f.getStyle() & 3] + "-" + f.getSize();
    }

    /** The string that stands for value in strings, or null. */
    public static String fromEnum(int value, String[] strings, int[] values) {
	for (int i = 0; i < values.length && i < strings.length; i++)
	    if (values[i] == value)
		return strings[i];
	return null;
    }

    public static String fromEnum(long value, String[] strings, long[] values) {
	for (int i = 0; i < values.length && i < strings.length; i++)
	    if (values[i] == value)
		return strings[i];
	return null;
    }

    /** Splits s at delim; a backslash takes the next character as it is. */
    public static String[] toStringList(String s, char delim) {
	if (s == null)
	    return null;
	Vector list = new Vector();
	StringBuffer b = new StringBuffer();
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    if (c == '\\' && i + 1 < s.length())
		b.append(s.charAt(++i));
	    else if (c == delim) {
		list.addElement(b.toString());
		b.setLength(0);
	    }
	    else
		b.append(c);
	}
	list.addElement(b.toString());
	String[] result = new String[list.size()];
	list.copyInto(result);
	return result;
    }

    /** Makes the component read its parameters from table (null: from its applet again). */
    public static void setParamSource(Component comp, Hashtable table) {
	if (table == null)
	    paramSources.remove(comp);
	else
	    paramSources.put(comp, table);
    }

    public static Hashtable getParamSource(Component comp) {
	return comp == null ? null : (Hashtable) paramSources.get(comp);
    }
}
