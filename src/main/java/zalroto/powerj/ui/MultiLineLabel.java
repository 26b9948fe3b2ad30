/*
 * A label that shows its text over several lines: a line break in the text starts a new line,
 * and a line wider than the label is wrapped at the last space that fits.
 */
package zalroto.powerj.ui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

public class MultiLineLabel extends Canvas
{
	/**
	 * Space in pixels between the edge of the label and its text.
	 */
	protected static final int MARGIN = 2;
	protected String _text = "";

	/**
	 * Sets the text to show; null shows nothing.
	 */
	public synchronized void setText(String text)
	{
		_text = (text == null) ? "" : text;
		repaint();
	}

	/**
	 * Breaks the text into the lines shown for the given width; a width of zero or less breaks
	 * only at line breaks.
	 */
	protected Vector breakLines(FontMetrics fm, int width)
	{
		Vector lines = new Vector();
		int start = 0;
		while (start <= _text.length())
		{
			int end = _text.indexOf('\n', start);
			if (end < 0)
			{
				end = _text.length();
			}
			String line = _text.substring(start, end);
			if (line.endsWith("\r"))
			{
				line = line.substring(0, line.length() - 1);
			}
			// Wrap at the last space that fits; a single word wider than the label stays whole.
			while (width > 0 && fm.stringWidth(line) > width)
			{
				int cut = line.lastIndexOf(' ');
				while (cut > 0 && fm.stringWidth(line.substring(0, cut)) > width)
				{
					cut = line.lastIndexOf(' ', cut - 1);
				}
				if (cut <= 0)
				{
					break;
				}
				lines.addElement(line.substring(0, cut));
				line = line.substring(cut + 1);
			}
			lines.addElement(line);
			start = end + 1;
		}
		return lines;
	}

	public synchronized void paint(Graphics g)
	{
		Font font = getFont();
		if (font == null)
		{
			return;
		}
		g.setFont(font);
		g.setColor(getForeground());
		FontMetrics fm = g.getFontMetrics();
		Vector lines = breakLines(fm, getSize().width - 2 * MARGIN);
		int y = MARGIN + fm.getAscent();
		for (int i = 0; i < lines.size(); i++)
		{
			g.drawString((String) lines.elementAt(i), MARGIN, y);
			y += fm.getHeight();
		}
	}

	/**
	 * The size that shows every line unwrapped.
	 */
	public synchronized Dimension getPreferredSize()
	{
		Font font = getFont();
		if (font == null)
		{
			return new Dimension(2 * MARGIN, 2 * MARGIN);
		}
		FontMetrics fm = getFontMetrics(font);
		Vector lines = breakLines(fm, 0);
		int width = 0;
		for (int i = 0; i < lines.size(); i++)
		{
			width = Math.max(width, fm.stringWidth((String) lines.elementAt(i)));
		}
		return new Dimension(width + 2 * MARGIN, lines.size() * fm.getHeight() + 2 * MARGIN);
	}
}
