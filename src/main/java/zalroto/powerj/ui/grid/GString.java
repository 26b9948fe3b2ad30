package zalroto.powerj.ui.grid;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.net.URL;

/**
 * A cell value: a string, with an optional URL that a click on the string
 * shows in the applet's browser.
 */
public class GString
{
	String string;
	URL url;

	// where the string was last drawn, in clip coordinates, and the clip's origins then
	Rectangle drawn = new Rectangle();
	int url_x, url_y;

	public GString(String string, URL url)
	{
		this.string = string;
		this.url = url;
	}

	String getString()
	{
		return string;
	}

	public String toString()
	{
		return string;
	}

	int getWidth(GridBase grid, Font font)
	{
		return string == null ? 0 : grid.getToolkit().getFontMetrics(font).stringWidth(string);
	}

	int getHeight(GridBase grid, Font font)
	{
		return string == null ? 0 : grid.getToolkit().getFontMetrics(font).getHeight();
	}

	void setURLoffset(int x, int y)
	{
		url_x = x;
		url_y = y;
	}

	/** Draws the string in r justified (0 left, 1 centre, 2 right), underlined if it has a URL. */
	void draw(GridBase grid, Graphics gc, Rectangle r, int justification)
	{
		if (string == null) return;
		FontMetrics fm = gc.getFontMetrics();
		int w = fm.stringWidth(string);
		int x = r.x;
		if (justification == 1) x += (r.width - w) / 2;
		else if (justification == 2) x += r.width - w;
		int base = r.y + fm.getAscent();
		gc.drawString(string, x, base);
		if (url != null) gc.drawLine(x, base + 1, x + w, base + 1);
		drawn.reshape(x, r.y, w, fm.getHeight());
	}

	/**
	 * Returns the URL of value if it is a GString with one and x, y (clip
	 * coordinates plus the clip's origins) fall on its string.
	 */
	static URL getURL(Applet applet, Object value, int x, int y)
	{
		if (!(value instanceof GString)) return null;
		GString g = (GString) value;
		if (g.url == null) return null;
		return g.drawn.inside(x - g.url_x, y - g.url_y) ? g.url : null;
	}

	/** Shows the URL through the applet context; false if there is none. */
	static boolean showURL(URL url, AppletContext context, Applet applet)
	{
		if (url == null || context == null) return false;
		context.showDocument(url);
		return true;
	}
}
