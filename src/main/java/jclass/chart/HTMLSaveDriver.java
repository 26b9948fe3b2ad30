package jclass.chart;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import jclass.util.JCUtilConverter;

/**
 * Writes applet parameters as HTML PARAM tags. The three-argument forms
 * take the default and the value, and write only a value that differs.
 */
public class HTMLSaveDriver {
    protected OutputStream out;
    protected String prefix = "";

    public HTMLSaveDriver(OutputStream out) {
        this.out = out;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
    }

    public void writeParam(String name, String value) {
        if (value == null || out == null)
            return;
        StringBuffer v = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"') v.append("&quot;");
            else if (c == '\n') v.append("[NEWLINE]");
            else v.append(c);
        }
        try {
            out.write(("<PARAM NAME=\"" + prefix + name + "\" VALUE=\"" + v + "\">\n").getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace(System.out);
        }
    }

    public void writeParam(String name, String def, String value) {
        if (value != null && !value.equals(def))
            writeParam(name, value);
    }

    public void writeParam(String name, boolean def, boolean value) {
        if (def != value)
            writeParam(name, String.valueOf(value));
    }

    public void writeParam(String name, int def, int value) {
        if (def != value)
            writeParam(name, String.valueOf(value));
    }

    public void writeParam(String name, double def, double value) {
        if (def != value)
            writeParam(name, String.valueOf(value));
    }

    public void writeParam(String name, int value) {
        writeParam(name, String.valueOf(value));
    }

    public void writeParam(String name, double value) {
        writeParam(name, String.valueOf(value));
    }

    public void writeParam(String name, Color value) {
        writeParam(name, JCUtilConverter.fromColor(value));
    }

    public void writeParam(String name, Date value) {
        if (value != null)
            writeParam(name, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(value));
    }

    /** Writes the axis by its parameter name (xaxis, xaxis2, yaxis ...) unless it is the default. */
    public void writeParam(String name, JCAxis def, JCAxis value) {
        if (value != null && value != def && value.parent != null)
            writeParam(name, JCChartConverter.axisName(value.parent, value));
    }
}
