/*
 * Reads a parameter source into a Hashtable of names and values. read loads the whole stream, from
 * open, as UTF-8 text, and parse picks one of two formats for the whole text: HTML PARAM tags if
 * "<PARAM" appears anywhere in any case, else name=value lines. attribute pulls NAME and VALUE out
 * of each tag, and decode turns their entities back into characters.
 */
package jclass.util;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Hashtable;

/**
 * Reads a parameter source: a file or URL (relative to an applet's document
 * base) holding HTML &lt;PARAM NAME=... VALUE=...&gt; tags or name=value lines.
 */
public class JCFile {

    /** The parameters read from name, or null if it can't be read. */
    public static Hashtable read(Applet applet, String name) {
	if (name == null)
	    return null;
	InputStream in = null;
	try {
	    in = open(applet, name);
	    BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
	    Hashtable table = new Hashtable();
	    StringBuffer text = new StringBuffer();
	    String line;
	    while ((line = r.readLine()) != null)
		text.append(line).append('\n');
	    parse(text.toString(), table);
	    return table;
	} catch (Exception e) {
	    System.out.println("Cannot read parameters from " + name + ": " + e);
	    return null;
	} finally {
	    try {
		if (in != null) in.close();
	    } catch (Exception e) {
	    }
	}
    }

    static InputStream open(Applet applet, String name) throws Exception {
	if (name.indexOf(":/") > 1) {
	    return new URL(name).openStream();
	}
	if (applet != null) {
	    try {
		// A name the document base cannot resolve or open falls through to the local file.
		return new URL(applet.getDocumentBase(), name).openStream();
	    } catch (Exception e) {
	    }
	}
	return new FileInputStream(name);
    }

    static void parse(String text, Hashtable table) {
	String upper = text.toUpperCase();
	int pos = upper.indexOf("<PARAM");
	if (pos < 0) {
	    String[] lines = JCUtilConverter.toStringList(text, '\n');
	    for (int i = 0; i < lines.length; i++) {
		int eq = lines[i].indexOf('=');
		// Lines starting with '=' or '#' are skipped; a later line with the same name replaces the
		// earlier value.
		if (eq > 0 && !lines[i].trim().startsWith("#"))
		    table.put(lines[i].substring(0, eq).trim(), lines[i].substring(eq + 1).trim());
	    }
	    return;
	}
	while (pos >= 0) {
	    int end = text.indexOf('>', pos);
	    if (end < 0)
		break;
	    String tag = text.substring(pos, end);
	    String name = attribute(tag, "NAME");
	    String value = attribute(tag, "VALUE");
	    if (name != null && value != null)
		table.put(name, value);
	    pos = upper.indexOf("<PARAM", end);
	}
    }

    /** The value of attribute attr in tag, quoted or not. */
    static String attribute(String tag, String attr) {
	String upper = tag.toUpperCase();
	int i = 0;
	while ((i = upper.indexOf(attr, i)) >= 0) {
	    int j = i + attr.length();
	    boolean starts = i > 0 && Character.isWhitespace(upper.charAt(i - 1));
	    while (j < tag.length() && tag.charAt(j) == ' ') j++;
	    // A match not preceded by whitespace or not followed by '=' is skipped, and the search
	    // resumes after it.
	    if (!starts || j >= tag.length() || tag.charAt(j) != '=') {
		i = j;
		continue;
	    }
	    j++;
	    while (j < tag.length() && tag.charAt(j) == ' ') j++;
	    if (j < tag.length() && tag.charAt(j) == '"') {
		int end = tag.indexOf('"', j + 1);
		return decode(end < 0 ? tag.substring(j + 1) : tag.substring(j + 1, end));
	    }
	    int end = j;
	    while (end < tag.length() && !Character.isWhitespace(tag.charAt(end))) end++;
	    return decode(tag.substring(j, end));
	}
	return null;
    }

    /** The attribute value with its quote, angle bracket and ampersand entities decoded. */
    static String decode(String value) {
	// "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
	return value.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
