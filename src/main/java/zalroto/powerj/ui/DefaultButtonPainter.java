/*
 * Paints the three-dimensional edges of a button from its background colour: a brighter highlight,
 * a darker shadow and a black outline. Raised and sunken styles place these edges on opposite
 * sides. When the button has focus, a focus rectangle is drawn inside the edges.
 * `getSunkenContentsOffset` gives the (1, 1) shift for contents of a pressed button.
 */
package zalroto.powerj.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

public class DefaultButtonPainter
	implements ButtonPainter, Serializable
{
	static final long serialVersionUID = -7750239070070601302L;
	/**
	 * A single shared instance is returned to every caller, so callers must not modify it.
	 */
	protected static final Point _offset = new Point(1, 1);

	/**
	 * Constructs a new DefaultButtonPainter.
	 */
	public DefaultButtonPainter()
	{
	}

	/**
	 * Gets the pixel offset of button text and icon contents.
	 * @return A Point defining the text / icon offset
	 */
	public Point getSunkenContentsOffset()
	{
		return _offset;
	}

	/**
	 * Paint a raised button.
	 * @param button The button to be painted
	 * @param g The graphics context to paint the button into
	 * @param x The left edge of the area to be painted
	 * @param y The top edge of the area to be painted
	 * @param width The width of the area to be painted
	 * @param height The height of the area to be painted
	 * @param hasFocus Value of the button's has focus property
	 */
	public void paintRaised(Component button, Graphics g, int x, int y, int width, int height, boolean hasFocus)
	{
		Color bg = button.getBackground();
		// These are the inclusive bottom-right pixel coordinates; for example, x 0 and width 50
		// give `lr_x` 49.
		int lr_y = y + height - 1;
		int lr_x = x + width - 1;

		// Draw shadow

		g.setColor(bg.darker());
		// The shadow sits one pixel inside the bottom and right edges, leaving the outermost
		// pixels for the black outline drawn later.
		g.drawLine(x, lr_y - 1, lr_x, lr_y - 1);
		g.drawLine(lr_x - 1, y, lr_x - 1, lr_y);

		// Draw highlights

		g.setColor(bg.brighter());
		g.drawLine(x, y, lr_x, y);
		g.drawLine(x, y, x, lr_y);

		// Draw outline

		g.setColor(Color.black);
		g.drawLine(x, lr_y, lr_x, lr_y);
		g.drawLine(lr_x, y, lr_x, lr_y);

		// Draw focus rectangle

		if (hasFocus)
		{
			// Inset 3 pixels on each side, so a 50 by 20 button at (0, 0) gets a 44 by 14
			// rectangle at (3, 3).
			UiUtil.paintFocusRect(button, g, x + 3, y + 3, width - 6, height - 6);
		}
	}

	/**
	 * Paint a sunken button.
	 * @param button The button to be painted
	 * @param g The graphics context to paint the button into
	 * @param x The left edge of the area to be painted
	 * @param y The top edge of the area to be painted
	 * @param width The width of the area to be painted
	 * @param height The height of the area to be painted
	 * @param hasFocus Value of the button's has focus property
	 */
	public void paintSunken(Component button, Graphics g, int x, int y, int width, int height, boolean hasFocus)
	{
		Color bg = button.getBackground();
		int lr_y = y + height - 1;
		int lr_x = x + width - 1;

		// Draw shadow

		g.setColor(bg.darker());
		// The shadow runs one pixel inside the top and left edges and stops 2 pixels short of the
		// far edges.
		g.drawLine(x, y + 1, lr_x - 2, y + 1);
		g.drawLine(x + 1, y, x + 1, lr_y - 2);

		// Draw outline

		g.setColor(Color.black);
		g.drawLine(x, y, x, lr_y);
		g.drawLine(x, y, lr_x, y);

		// Draw highlights

		g.setColor(bg.brighter());
		// The highlight goes on the bottom and right edges, the reverse of the raised style, so
		// the button looks pressed in.
		g.drawLine(x, lr_y, lr_x, lr_y);
		g.drawLine(lr_x, y, lr_x, lr_y);

		// Draw focus rectangle

		if (hasFocus)
		{
			UiUtil.paintFocusRect(button, g, x + 3, y + 3, width - 6, height - 6);
		}
	}
}
