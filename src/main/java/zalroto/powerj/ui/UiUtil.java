/*
 * Static helpers shared by the painted controls: waiting for an image to load, an offscreen
 * buffer for double buffering, text in the etched disabled look and the dotted focus rectangle.
 */
package zalroto.powerj.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class UiUtil
{
	/**
	 * Blocks until the image is fully loaded (or has failed to load), so that its width and
	 * height are known when the component is laid out and painted.
	 */
	public static void waitForImage(Component component, Image image)
	{
		MediaTracker tracker = new MediaTracker(component);
		tracker.addImage(image, 0);
		try
		{
			tracker.waitForID(0);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		tracker.removeImage(image);
	}

	/**
	 * Returns an offscreen image of the given size to paint the component into, or null when
	 * none can be had (the size is empty or the component has no peer yet); the caller then
	 * paints directly.
	 */
	public static Image getOffscreenBuffer(Component component, int width, int height)
	{
		if (width <= 0 || height <= 0)
		{
			return null;
		}
		return component.createImage(width, height);
	}

	/**
	 * Draws a string in the disabled look: a highlight copy one pixel down and right, then the
	 * string itself in a shade darker than the component's background.
	 */
	public static void drawGrayedString(Component component, Graphics g, String s, int x, int y)
	{
		Color saved = g.getColor();
		Color bg = component.getBackground();
		if (bg == null)
		{
			bg = Color.lightGray;
		}
		g.setColor(bg.brighter());
		g.drawString(s, x + 1, y + 1);
		g.setColor(bg.darker());
		g.drawString(s, x, y);
		g.setColor(saved);
	}

	/**
	 * Draws a dotted rectangle, every other pixel set, in the component's foreground colour.
	 */
	public static void paintFocusRect(Component component, Graphics g, int x, int y, int width, int height)
	{
		if (width <= 0 || height <= 0)
		{
			return;
		}
		Color saved = g.getColor();
		Color fg = component.getForeground();
		g.setColor(fg == null ? Color.black : fg);
		int right = x + width - 1;
		int bottom = y + height - 1;
		for (int i = x; i <= right; i += 2)
		{
			g.drawLine(i, y, i, y);
			g.drawLine(i, bottom, i, bottom);
		}
		for (int j = y; j <= bottom; j += 2)
		{
			g.drawLine(x, j, x, j);
			g.drawLine(right, j, right, j);
		}
		g.setColor(saved);
	}
}
