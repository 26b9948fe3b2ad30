package jclass.chart;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats the dates of a time axis, in a pattern or the default one of a unit. */
public class JCChartDateFormat implements Serializable {
    protected Locale locale = Locale.getDefault();

    public void setLocale(Locale l) {
        locale = l == null ? Locale.getDefault() : l;
    }

    /** The default pattern for labels a unit apart. */
    public static String defaultFormat(long unit) {
        if (unit >= JCAxis.YEARS) return "yyyy";
        if (unit >= JCAxis.MONTHS) return "MMM yy";
        if (unit >= JCAxis.DAYS) return "d MMM";
        if (unit >= JCAxis.HOURS) return "HH:mm";
        if (unit >= JCAxis.MINUTES) return "HH:mm";
        return "HH:mm:ss";
    }

    /**
     * The SimpleDateFormat pattern for a format in the older %-code form
     * (%y %Y year, %m month, %b %B month name, %d day, %a %A weekday, %j day
     * of year, %H %I hour, %M minute, %S second, %p AM/PM, %% a percent);
     * other text is kept as it is.
     */
    public static String oldFormat2NewPattern(String format) {
        if (format == null)
            return null;
        String codes = "yYmbBdaAjHIMSp";
        String[] patterns = { "yy", "yyyy", "MM", "MMM", "MMMM", "dd", "EEE", "EEEE", "DDD", "HH", "hh", "mm", "ss", "a" };
        StringBuffer b = new StringBuffer(), text = new StringBuffer();
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            int k = c == '%' && i + 1 < format.length() ? codes.indexOf(format.charAt(i + 1)) : -1;
            if (k >= 0) {
                quote(b, text);
                b.append(patterns[k]);
                i++;
            }
            else {
                if (c == '%' && i + 1 < format.length() && format.charAt(i + 1) == '%')
                    i++;
                text.append(c);
            }
        }
        quote(b, text);
        return b.toString();
    }

    static void quote(StringBuffer b, StringBuffer text) {
        if (text.length() == 0)
            return;
        String t = text.toString();
        boolean letters = false;
        for (int i = 0; i < t.length(); i++)
            letters |= Character.isLetter(t.charAt(i)) || t.charAt(i) == '\'';
        b.append(letters ? "'" + t.replace("'", "''") + "'" : t);
        text.setLength(0);
    }

    public String timeLabel(String pattern, Date d) {
        if (d == null)
            return "";
        try {
            return new SimpleDateFormat(pattern == null || pattern.length() == 0 ? "yyyy-MM-dd HH:mm:ss" : pattern, locale).format(d);
        } catch (IllegalArgumentException e) {
            return d.toString();
        }
    }

    public String timeLabel(Date d) {
        return timeLabel(null, d);
    }
}
