package jclass.util;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Rich text: runs of text, fonts, colours, images, line breaks and links.
 * parse() reads the markup [FONT=name-style-size], [COLOR=colour],
 * [DEFAULT_COLOR], [DEFAULT_FONT], [NEWLINE], [VERT_SPACE=pixels],
 * [HREF=url]...[/HREF] and [IMAGE=file or url]; any other bracket is text.
 */
public class JCString implements Serializable {

    /** Markers held in the list of items. */
    public static final Object NEWLINE = new Marker("NEWLINE");
    public static final Object DEFAULT_COLOR = new Marker("DEFAULT_COLOR");
    public static final Object DEFAULT_FONT = new Marker("DEFAULT_FONT");
    public static final Object HREF_END = new Marker("/HREF");

    /** A tag without value; one instance each, also after serialization. */
    static class Marker implements Serializable {
	String name;
	Marker(String name) { this.name = name; }
	Object readResolve() {
	    Object[] all = { NEWLINE, DEFAULT_COLOR, DEFAULT_FONT, HREF_END };
	    for (int i = 0; i < all.length; i++)
		if (((Marker) all[i]).name.equals(name)) return all[i];
	    return this;
	}
	public String toString() { return "[" + name + "]"; }
    }

    /** The start of a link. */
    public static class Href implements Serializable {
	public String url;
	Href(String url) { this.url = url; }
    }

    /** Extra space between lines. */
    public static class VertSpace implements Serializable {
	public int pixels;
	VertSpace(int pixels) { this.pixels = pixels; }
    }

    /** A run placed by layout(). */
    static class Piece {
	Object item;
	Font font;
	Color color;
	String url;
	int x, y, width, height, ascent;
    }

    protected Vector items = new Vector();
    // link areas of the last draw, in the coordinates drawn to
    transient Vector hotRects;
    transient Vector hotURLs;

    public JCString() {
    }

    public JCString(String s) {
	if (s != null && s.length() > 0)
	    items.addElement(s);
    }

    /** Appends a String, Font, Color, Image or marker. */
    public void add(Object item) {
	if (item != null)
	    items.addElement(item);
    }

    public static JCString parse(Component comp, String s) {
	JCString result = new JCString();
	if (s == null)
	    return result;
	StringBuffer text = new StringBuffer();
	int i = 0;
	while (i < s.length()) {
	    char c = s.charAt(i);
	    int end = c == '[' ? s.indexOf(']', i) : -1;
	    Object tag = end > 0 ? parseTag(comp, s.substring(i + 1, end)) : null;
	    if (tag == null) {
		text.append(c);
		i++;
		continue;
	    }
	    if (text.length() > 0) {
		result.items.addElement(text.toString());
		text.setLength(0);
	    }
	    result.items.addElement(tag);
	    i = end + 1;
	}
	if (text.length() > 0)
	    result.items.addElement(text.toString());
	return result;
    }

    /** The item for a tag (the text between the brackets), or null if it is none. */
    static Object parseTag(Component comp, String tag) {
	String name = tag, value = null;
	int eq = tag.indexOf('=');
	if (eq > 0) {
	    name = tag.substring(0, eq).trim();
	    value = tag.substring(eq + 1).trim();
	}
	name = name.toUpperCase();
	if (value == null) {
	    if (name.equals("NEWLINE")) return NEWLINE;
	    if (name.equals("DEFAULT_COLOR")) return DEFAULT_COLOR;
	    if (name.equals("DEFAULT_FONT")) return DEFAULT_FONT;
	    if (name.equals("/HREF")) return HREF_END;
	    return null;
	}
	if (name.equals("FONT")) return JCUtilConverter.toFont(value);
	if (name.equals("COLOR")) return JCUtilConverter.toColor(value);
	if (name.equals("HREF")) return new Href(value);
	if (name.equals("VERT_SPACE")) {
	    try {
		return new VertSpace(Integer.parseInt(value));
	    } catch (NumberFormatException e) {
		return null;
	    }
	}
	if (name.equals("IMAGE")) return loadImage(comp, value);
	return null;
    }

    static Image loadImage(Component comp, String name) {
	try {
	    Applet applet = null;
	    for (Component c = comp; c != null; c = c.getParent())
		if (c instanceof Applet) applet = (Applet) c;
	    Image img;
	    if (applet != null)
		img = applet.getImage(applet.getDocumentBase(), name);
	    else if (name.indexOf(":/") > 0)
		img = Toolkit.getDefaultToolkit().getImage(new URL(name));
	    else
		img = Toolkit.getDefaultToolkit().getImage(name);
	    if (img != null && comp != null) {
		java.awt.MediaTracker mt = new java.awt.MediaTracker(comp);
		mt.addImage(img, 0);
		mt.waitForID(0, 5000);
	    }
	    return img;
	} catch (Exception e) {
	    return null;
	}
    }

    /** Places the runs, top left at (0,0); the last piece holds the total size. */
    Vector layout(Component comp, Font font) {
	Vector pieces = new Vector();
	Font defaultFont = font != null ? font : new Font("Dialog", Font.PLAIN, 12);
	Font f = defaultFont;
	Color color = null;
	String url = null;
	int x = 0, y = 0, width = 0, space = 0;
	Vector line = new Vector();
	for (int i = 0; i <= items.size(); i++) {
	    Object item = i < items.size() ? items.elementAt(i) : NEWLINE;
	    if (item == NEWLINE) {
		int ascent = 0, descent = 0;
		if (line.size() == 0)
		    ascent = fontMetrics(comp, f).getHeight();
		for (int j = 0; j < line.size(); j++) {
		    Piece p = (Piece) line.elementAt(j);
		    ascent = Math.max(ascent, p.ascent);
		    descent = Math.max(descent, p.height - p.ascent);
		}
		y += space;
		for (int j = 0; j < line.size(); j++) {
		    Piece p = (Piece) line.elementAt(j);
		    p.y = y + ascent - p.ascent;
		    pieces.addElement(p);
		}
		if (i < items.size() || line.size() > 0 || pieces.size() == 0)
		    y += ascent + descent;
		width = Math.max(width, x);
		x = 0;
		space = 0;
		line = new Vector();
	    }
	    else if (item instanceof Font) f = (Font) item;
	    else if (item == DEFAULT_FONT) f = defaultFont;
	    else if (item instanceof Color) color = (Color) item;
	    else if (item == DEFAULT_COLOR) color = null;
	    else if (item instanceof Href) url = ((Href) item).url;
	    else if (item == HREF_END) url = null;
	    else if (item instanceof VertSpace) space += ((VertSpace) item).pixels;
	    else if (item instanceof String || item instanceof Image) {
		Piece p = new Piece();
		p.item = item;
		p.font = f;
		p.color = color;
		p.url = url;
		p.x = x;
		if (item instanceof String) {
		    FontMetrics fm = fontMetrics(comp, f);
		    p.width = fm.stringWidth((String) item);
		    p.ascent = fm.getAscent();
		    p.height = fm.getAscent() + fm.getDescent();
		}
		else {
		    p.width = Math.max(0, ((Image) item).getWidth(comp));
		    p.height = p.ascent = Math.max(0, ((Image) item).getHeight(comp));
		}
		x += p.width;
		line.addElement(p);
	    }
	}
	Piece total = new Piece();
	total.width = width;
	total.height = y;
	pieces.addElement(total);
	return pieces;
    }

    static FontMetrics fontMetrics(Component comp, Font f) {
	if (comp != null)
	    return comp.getFontMetrics(f);
	return Toolkit.getDefaultToolkit().getFontMetrics(f);
    }

    /** The width and height the string takes in the given font. */
    public Dimension getSize(Component comp, Font font) {
	Vector pieces = layout(comp, font);
	Piece total = (Piece) pieces.lastElement();
	return new Dimension(total.width, total.height);
    }

    /**
     * Draws the string with its top left at (x, y), in the given font and
     * colour unless the markup sets others; remembers where its links are.
     */
    public void draw(Component comp, Graphics g, int x, int y, Font font, Color fg) {
	Vector pieces = layout(comp, font);
	Vector rects = new Vector(), urls = new Vector();
	for (int i = 0; i < pieces.size() - 1; i++) {
	    Piece p = (Piece) pieces.elementAt(i);
	    if (p.item instanceof String) {
		g.setFont(p.font);
		g.setColor(p.color != null ? p.color : fg);
		g.drawString((String) p.item, x + p.x, y + p.y + p.ascent);
		if (p.url != null)
		    g.drawLine(x + p.x, y + p.y + p.ascent + 1, x + p.x + p.width - 1, y + p.y + p.ascent + 1);
	    }
	    else
		g.drawImage((Image) p.item, x + p.x, y + p.y, comp);
	    if (p.url != null) {
		rects.addElement(new Rectangle(x + p.x, y + p.y, p.width, p.height));
		urls.addElement(p.url);
	    }
	}
	hotRects = rects;
	hotURLs = urls;
    }

    /** The link drawn at (x, y), if any. */
    public String getURL(int x, int y) {
	if (hotRects == null)
	    return null;
	for (int i = 0; i < hotRects.size(); i++)
	    if (((Rectangle) hotRects.elementAt(i)).contains(x, y))
		return (String) hotURLs.elementAt(i);
	return null;
    }

    /** The link of the JCString s drawn at (x, y), or null. */
    public static String getURL(Applet applet, Object s, int x, int y) {
	if (!(s instanceof JCString))
	    return null;
	return ((JCString) s).getURL(x, y);
    }

    /** Opens url in the applet's context; false if it can't be shown there. */
    public static boolean showURL(String url, AppletContext context, Applet applet) {
	if (url == null || context == null)
	    return false;
	try {
	    URL u = applet != null ? new URL(applet.getDocumentBase(), url) : new URL(url);
	    context.showDocument(u);
	    return true;
	} catch (Exception e) {
	    return false;
	}
    }

    /** The text without its markup, lines joined by newlines. */
    public String getString() {
	StringBuffer b = new StringBuffer();
	for (int i = 0; i < items.size(); i++) {
	    Object item = items.elementAt(i);
	    if (item == NEWLINE)
		b.append('\n');
	    else if (item instanceof String)
		b.append((String) item);
	}
	return b.toString();
    }

    public String toString() {
	return getString();
    }

    /** An Image is not serializable: it is written as an ImageIcon, which carries its pixels. */
    private void writeObject(ObjectOutputStream out) throws IOException {
	Vector saved = items;
	items = new Vector();
	for (int i = 0; i < saved.size(); i++) {
	    Object item = saved.elementAt(i);
	    items.addElement(item instanceof Image ? new ImageIcon((Image) item) : item);
	}
	try {
	    out.defaultWriteObject();
	} finally {
	    items = saved;
	}
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	in.defaultReadObject();
	for (int i = 0; i < items.size(); i++)
	    if (items.elementAt(i) instanceof ImageIcon)
		items.setElementAt(((ImageIcon) items.elementAt(i)).getImage(), i);
    }
}
