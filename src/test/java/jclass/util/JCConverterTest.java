/*
 * Checks the converter's reading of parameter text: colors, fonts, enums, numbers, booleans, dates
 * and escaped lists, and that bad or missing text gives back the default passed in. It also reads
 * PARAM tags from an HTML file set as a component's parameter source and looks them up by prefix
 * and name.
 */
package jclass.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileWriter;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class JCConverterTest {
    /**
     * Paired by index with values, so Ctrl is 2 and Shift is 1.
     */
    static final String[] names = { "None", "Ctrl", "Shift" };
    static final int[] values = { 0, 2, 1 };
    JCConverter conv = new JCConverter();

    @Test
    public void convertsParameterText() {
	assertEquals(Color.darkGray, conv.toColor("DarkGray", null));
	// Colors can be red, green and blue parts joined by dashes.
	assertEquals(new Color(1, 2, 3), conv.toColor("1-2-3", null));
	// A font is name, style and size joined by dashes.
	assertEquals(new Font("arial", Font.BOLD | Font.ITALIC, 14), conv.toFont("arial-BoldItalic-14", null));
	// The leading space and lower case still match Ctrl, giving 2.
	assertEquals(2, conv.toEnum(" ctrl", "trigger", names, values, -1));
	assertEquals("Shift", JCUtilConverter.fromEnum(1, names, values));
	assertEquals(-12, conv.toInt(" -12 ", 0));
	assertEquals(2.5e3, conv.toDouble("2.5e3", 0), 0);
	assertEquals(true, conv.toBoolean("TRUE", false));
	// GregorianCalendar months start at 0, so 2 is March, matching the 03 in the text.
	assertEquals(new GregorianCalendar(2001, 2, 4).getTime(), conv.toDate("2001-03-04", null));
	// A backslash keeps the separator inside a field, and the empty field between two separators
	// is kept.
	assertArrayEquals(new String[] { "a", "b;c", "", "d" }, JCUtilConverter.toStringList("a;b\\;c;;d", ';'));
    }

    @Test
    public void badTextGivesTheDefault() {
	Date d = new Date(0);
	assertEquals(Color.red, conv.toColor("reddish", Color.red));
	// Two parts are too few for a color, so the default comes back.
	assertEquals(Color.red, conv.toColor("1-2", Color.red));
	// 300 is out of range for a color part; the static form has no default and returns null.
	assertNull(JCUtilConverter.toColor("300-0-0"));
	Font f = new Font("Dialog", Font.PLAIN, 9);
	assertEquals(f, conv.toFont("arial-heavy-12", f));
	assertEquals(f, conv.toFont("arial-plain-x", f));
	assertEquals(7, conv.toEnum("Hyper", "trigger", names, values, 7));
	// 3.5 is not integer text, so the default 3 is returned.
	assertEquals(3, conv.toInt("3.5", 3));
	assertEquals(1.5, conv.toDouble("abc", 1.5), 0);
	assertEquals(true, conv.toBoolean("yes", true));
	// Month 13 and the trailing x make the text unreadable as a date.
	assertEquals(d, conv.toDate("2001-13-45x", d));
	// missing text is the default, silently
	assertEquals(4, conv.toInt(null, 4));
    }

    @Test
    public void readsParametersFromAFile() throws Exception {
	File file = File.createTempFile("params", ".html");
	try {
	    FileWriter w = new FileWriter(file);
	    w.write("<APPLET CODE=x>\n<PARAM NAME=\"chart.background\" VALUE=\"blue\">\n"
		    + "<param name=foreground value=\"0-0-255\">\n</APPLET>\n");
	    w.close();
	    Canvas c = new Canvas();
	    // The file's text becomes c's parameter source; both the quoted upper-case tag and the
	    // unquoted lower-case one are read below.
	    JCUtilConverter.setParamSource(c, JCFile.read(null, file.getPath()));
	    // The prefix chart and name background match the tag named chart.background.
	    assertEquals("blue", conv.getParam(null, c, "chart", "background"));
	    assertEquals("0-0-255", conv.getParam(null, c, "chart", "foreground"));
	    // A name with no tag gives null.
	    assertNull(conv.getParam(null, c, "chart", "font"));
	    JCUtilConverter.setParamSource(c, null);
	    // Clearing the source leaves nothing to find.
	    assertNull(conv.getParam(null, c, "chart", "background"));
	    // Reading a file that does not exist gives null.
	    assertNull(JCFile.read(null, file.getPath() + ".missing"));
	} finally {
	    file.delete();
	}
    }
}
