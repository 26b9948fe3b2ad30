package jclass.chart;

import java.awt.Color;
import java.awt.Font;
import java.util.Date;

import jclass.util.JCUtilConverter;

/**
 * The text form the wrappers are built from and written in
 * (getJavaInitializationString): each argument of a wrapper's string
 * constructor holds one property, for each axis or data view a group
 * "(id value)" - ids x1 y1 x2 y2 for axes, data1 data2 for data views - in
 * which a backslash takes the next character as it is and \n is a newline.
 * Enums are given by name, in any case; an empty argument or a missing
 * group leaves the property unset.
 */
public class WrapperText {
    public static final String[] AXIS_IDS = MultiChart.AXIS_RADIO_IDS;
    public static final String[] VIEW_IDS = MultiChart.DATA_RADIO_IDS;

    /** The value for each id, null where there is none. */
    public static String[] split(String s, String[] ids) {
        String[] values = new String[ids.length];
        if (s == null)
            return values;
        int i = 0;
        while ((i = s.indexOf('(', i)) >= 0) {
            StringBuffer b = new StringBuffer();
            int j = i + 1;
            for (; j < s.length() && s.charAt(j) != ')'; j++) {
                char c = s.charAt(j);
                if (c == '\\' && j + 1 < s.length()) {
                    c = s.charAt(++j);
                    b.append(c == 'n' ? '\n' : c);
                }
                else
                    b.append(c);
            }
            String group = b.toString().trim();
            int sp = group.indexOf(' ');
            String id = sp < 0 ? group : group.substring(0, sp);
            for (int k = 0; k < ids.length; k++)
                if (ids[k].equalsIgnoreCase(id))
                    values[k] = sp < 0 ? "" : group.substring(sp + 1).trim();
            i = j + 1;
        }
        return values;
    }

    /** The groups for the values that are not null. */
    public static String join(String[] values, String[] ids) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < values.length && i < ids.length; i++) {
            if (values[i] == null)
                continue;
            b.append('(').append(ids[i]).append(' ');
            for (int j = 0; j < values[i].length(); j++) {
                char c = values[i].charAt(j);
                if (c == '\n') b.append("\\n");
                else if (c == ')' || c == '(' || c == '\\') b.append('\\').append(c);
                else b.append(c);
            }
            b.append(')');
        }
        return b.toString();
    }

    /** s as a Java string literal. */
    public static String quote(String s) {
        if (s == null)
            return "\"\"";
        StringBuffer b = new StringBuffer("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c == '\n') b.append("\\n");
            else b.append(c);
        }
        return b.append('"').toString();
    }

    /** The quoted arguments, comma separated. */
    public static String args(String[] args) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < args.length; i++)
            b.append(i > 0 ? ", " : "").append(quote(args[i]));
        return b.toString();
    }

    static boolean set(String v) {
        return v != null && v.length() > 0;
    }

    public static int toEnum(String v, String[] names, int[] values, int def) {
        if (!set(v))
            return def;
        for (int i = 0; i < names.length; i++)
            if (names[i].equalsIgnoreCase(v.trim()))
                return values[i];
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long toEnum(String v, String[] names, long[] values, long def) {
        if (!set(v))
            return def;
        for (int i = 0; i < names.length; i++)
            if (names[i].equalsIgnoreCase(v.trim()))
                return values[i];
        return def;
    }

    public static String fromEnum(int v, String[] names, int[] values) {
        String s = JCUtilConverter.fromEnum(v, names, values);
        return s != null ? s : String.valueOf(v);
    }

    public static int toInt(String v, int def) {
        try {
            return set(v) ? Integer.parseInt(v.trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double toDouble(String v, double def) {
        try {
            return set(v) ? Double.valueOf(v.trim()).doubleValue() : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean toBoolean(String v, boolean def) {
        return set(v) ? v.trim().equalsIgnoreCase("true") : def;
    }

    public static Color toColor(String v, Color def) {
        Color c = set(v) ? JCUtilConverter.toColor(v) : null;
        return c != null ? c : def;
    }

    public static Font toFont(String v, Font def) {
        Font f = set(v) ? JCUtilConverter.toFont(v) : null;
        return f != null ? f : def;
    }

    public static Date toDate(String v, Date def) {
        return set(v) ? new jclass.util.JCConverter().toDate(v, def) : def;
    }

    public static String fromDate(Date d) {
        return d == null ? null : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    /** Helpers that turn arrays of values into the per-id strings. */
    public static String[] strings(int[] v) {
        String[] s = new String[v.length];
        for (int i = 0; i < v.length; i++) s[i] = String.valueOf(v[i]);
        return s;
    }

    public static String[] strings(boolean[] v) {
        String[] s = new String[v.length];
        for (int i = 0; i < v.length; i++) s[i] = String.valueOf(v[i]);
        return s;
    }

    /** The values, null where the flag says unset. */
    public static String[] strings(double[] v, boolean[] isdef) {
        String[] s = new String[v.length];
        for (int i = 0; i < v.length; i++)
            s[i] = (isdef != null && isdef[i]) || v[i] == Double.MAX_VALUE ? null : String.valueOf(v[i]);
        return s;
    }
}
