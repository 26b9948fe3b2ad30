/*
 * Draws a filled triangle pointing LEFT, RIGHT, UP or DOWN on the face of a ButtonBase, and
 * exposes direction, arrow indent and arrow colour as bean properties. Each setter fires a
 * vetoable change before storing the value, then repaints and fires the property change. paintFace
 * insets the face by arrowIndent plus the shrinkTriangle amounts and trims the longer side of that
 * box to twice the shorter. It then fills the triangle in the arrow colour, faded when the button
 * is disabled.
 */
package symantec.itools.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;

import java.beans.PropertyVetoException;


import symantec.itools.awt.util.ColorUtils;


import symantec.itools.util.GeneralUtils;

/**
 * A button showing a triangular arrow pointing LEFT, RIGHT, UP or DOWN.
 */
public class DirectionButton extends ButtonBase
{
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int UP = 2;
	public static final int DOWN = 3;

	/**
	 * Expected to be one of the four constants; paintFace draws any other value as DOWN.
	 */
	protected int direction;
	protected int arrowIndent = 2;
	protected Color arrowColor = Color.black;

	// Extra amounts the triangle is shrunk by on each side.
	protected int left = 0;
	protected int right = 0;
	protected int top = 0;
	protected int bottom = 0;


	public DirectionButton()
	{
		this(LEFT);
	}

	public DirectionButton(int d)
	{
		direction = d;
	}

	public void setDirection(int d) throws PropertyVetoException
	{
		if (direction != d) {
			Integer oldValue = new Integer(direction);
			Integer newValue = new Integer(d);
			// A veto thrown here leaves direction and the display unchanged.
			vetos.fireVetoableChange("Direction", oldValue, newValue);
			direction = d;
			repaint();
			changes.firePropertyChange("Direction", oldValue, newValue);
		}
	}

	public int getDirection()
	{
		return direction;
	}

	public void setArrowIndent(int indent) throws PropertyVetoException
	{
		if (arrowIndent != indent) {
			Integer oldValue = new Integer(arrowIndent);
			Integer newValue = new Integer(indent);
			vetos.fireVetoableChange("ArrowIndent", oldValue, newValue);
			arrowIndent = indent;
			repaint();
			changes.firePropertyChange("ArrowIndent", oldValue, newValue);
		}
	}

	public int getArrowIndent()
	{
		return arrowIndent;
	}

	public void setArrowColor(Color color) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(arrowColor, color)) {
			Color oldValue = arrowColor;
			vetos.fireVetoableChange("ArrowColor", oldValue, color);
			arrowColor = color;
			repaint();
			changes.firePropertyChange("ArrowColor", oldValue, color);
		}
	}

	public Color getArrowColor()
	{
		return arrowColor;
	}

	/**
	 * Makes the arrow smaller by the given number of pixels on its left,
	 * right, top and bottom.
	 */
	public void shrinkTriangle(int l, int r, int t, int b)
	{
		left = l;
		right = r;
		top = t;
		bottom = b;
		repaint();
	}

	protected void paintFace(Graphics g, int x, int y, int width, int height)
	{
		// Example: width 16 and height 15 at 0,0, indent 2, LEFT, no shrink gives x0 2, x1 13, y0
		// 2, y1 12, so w is 11 and h is 10. Since 11 > 10/2, the box narrows to x0 5, x1 10, and
		// the points are (10,2), (10,12) and (5,7).
		int x0 = x + arrowIndent + left;
		int x1 = x + width - 1 - arrowIndent - right;
		int y0 = y + arrowIndent + top;
		int y1 = y + height - 1 - arrowIndent - bottom;
		// Nothing is drawn when the insets leave no room.
		if (x1 < x0 || y1 < y0)
			return;

		// Keep the triangle's point a right angle: the long side is at
		// most twice the short one.
		int w = x1 - x0, h = y1 - y0;
		if (direction == LEFT || direction == RIGHT) {
			if (h > 2 * w) { y0 += (h - 2 * w) / 2; y1 = y0 + 2 * w; }
			else if (w > h / 2) { x0 += (w - h / 2) / 2; x1 = x0 + h / 2; }
		} else {
			if (w > 2 * h) { x0 += (w - 2 * h) / 2; x1 = x0 + 2 * h; }
			else if (h > w / 2) { y0 += (h - w / 2) / 2; y1 = y0 + w / 2; }
		}

		Polygon p = new Polygon();
		// Each case lists the two base corners first, then the tip at the middle of the far side.
		switch (direction) {
		case LEFT:
			p.addPoint(x1, y0); p.addPoint(x1, y1); p.addPoint(x0, (y0 + y1) / 2);
			break;
		case RIGHT:
			p.addPoint(x0, y0); p.addPoint(x0, y1); p.addPoint(x1, (y0 + y1) / 2);
			break;
		case UP:
			p.addPoint(x0, y1); p.addPoint(x1, y1); p.addPoint((x0 + x1) / 2, y0);
			break;
		default:
			p.addPoint(x0, y0); p.addPoint(x1, y0); p.addPoint((x0 + x1) / 2, y1);
			break;
		}

		Color c = (arrowColor != null) ? arrowColor : Color.black;
		// A disabled button's arrow is blended halfway toward light grey.
		if (!isEnabled())
			c = ColorUtils.fade(c, Color.lightGray, 0.5);
		g.setColor(c);
		g.fillPolygon(p);
		// Drawing the outline after filling makes the triangle's edges part of the arrow too.
		g.drawPolygon(p);
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(16, 15);
	}

	public void setEnabled(boolean b)
	{
		// The call is skipped when the state is unchanged, so no extra repaint happens.
		if (b != isEnabled()) {
			super.setEnabled(b);
			repaint();
		}
	}
}
