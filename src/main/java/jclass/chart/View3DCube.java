/*
 * Preview panel for a View3DEditor that draws a cube from the depth, elevation and rotation typed
 * into the parent's text fields. Dragging the mouse rewrites those fields. Each paint re-reads the
 * fields through calculateDeltas, which turns them into a pixel offset for the cube's top and side
 * faces. A press snapshots the starting values. Drags then set new values relative to that
 * snapshot, changing depth or angles depending on the parent's depth checkbox. Every setter
 * notifies the parent.
 */
package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class View3DCube
	extends JPanel
	implements MouseListener, MouseMotionListener
{

	View3DEditor parent;
	int deltaX, deltaY;
	boolean inDepthChange = false;
	Point first, last;
	/**
	 * Starting values captured at mouse press, plus the scale area size from the last paint, which
	 * sets degrees per dragged pixel.
	 */
	int firstDepth, firstElevation, firstRotation, scaleWidth, scaleHeight;

	View3DCube(View3DEditor parent)
	{
		this.parent = parent;
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	private int getDepth()
	{
		// Integer.parseInt throws NumberFormatException if the field does not hold an integer.
		return Integer.parseInt(parent.textDepth.getText());
	}

	private void setDepth(int i)
	{
		parent.textDepth.setText(Integer.toString(i));
		parent.setSelectedValue(true);
	}

	private int getElevation()
	{
		return Integer.parseInt(parent.textElevation.getText());
	}

	private void setElevation(int i)
	{
		parent.textElevation.setText(Integer.toString(i));
		parent.setSelectedValue(true);
	}

	private int getRotation()
	{
		return Integer.parseInt(parent.textRotation.getText());
	}

	private void setRotation(int i)
	{
		parent.textRotation.setText(Integer.toString(i));
		parent.setSelectedValue(true);
	}

	private boolean getChangeDepth()
	{
		return parent.cbDepth.isSelected();
	}

	public void paint(Graphics gfx)
	{
		if (gfx == null)
			return;

		super.paint(gfx);

		Graphics g = gfx.create();
		Rectangle bounds = getBounds(null);

		// The front face is a centred square whose side is one third of the smaller panel
		// dimension.
		int midWidth = bounds.width / 3;
		int midHeight = bounds.height / 3;
		Color c = Color.black;

		int size = Math.min(midWidth, midHeight);
		Rectangle rect = new Rectangle((bounds.width - size) / 2,
									   (bounds.height - size) / 2,
									   size, size);
		JCFillStyle fill = new JCFillStyle(Color.red, 0);
		fill.fillOutlineRect(g, rect.x, rect.y, rect.width, rect.height, c);


		// The scale area is the gap between the square and the panel edge, less 8 pixels. It
		// bounds the offset and is reused by mouseDragged.
		scaleWidth = (bounds.width - rect.width) / 2 - 8;
		scaleHeight = (bounds.height - rect.height) / 2 - 8;
		calculateDeltas(scaleWidth, scaleHeight);

		// A zero offset means the view is head-on, so only the front face is drawn.
		if (deltaX == 0 && deltaY == 0)
		{
			g.dispose();
			return;
		}

		Point points[] = new Point[4];

		// first draw the top view
		if (deltaY < 0)
			points[0] =
				new Point(rect.x, rect.y);
		else
			points[0] =
				new Point(rect.x, rect.y + rect.height);
		points[1] = new Point(deltaX, deltaY);
		points[2] = new Point(rect.width, 0);
		points[3] = new Point(-deltaX, -deltaY);
		Polygon top = JCChartUtil.pointsToPolygon(points);
		// The top face starts at the top edge when the offset points up and at the bottom edge
		// otherwise. It is highlighted when seen from above and shadowed when seen from below.
		if (deltaY <= 0)
			fill.fillOutlinePolygonHighlight(g, top, c);
		else
			fill.fillOutlinePolygonShadow(g, top, c);

		// then draw the side
		if (deltaX < 0)
			points[0] = new Point(rect.x, rect.y);
		else
			points[0] = new Point(rect.x + rect.width, rect.y);
		points[1] = new Point(deltaX, deltaY);
		points[2] = new Point(0, rect.height);
		points[3] = new Point(-deltaX, -deltaY);
		Polygon left = JCChartUtil.pointsToPolygon(points);
		// The side face starts at the left or right edge depending on the sign of deltaX and is
		// shaded the same way.
		if (deltaX <= 0)
			fill.fillOutlinePolygonHighlight(g, left, c);
		else
			fill.fillOutlinePolygonShadow(g, left, c);
		g.dispose();
	}

	void calculateDeltas(int width, int height)
	{
		// Without a parent, the deltas keep their previous values.
		if (parent == null)
		{
			return;
		}

		int depth, elevation, rotation;
		try
		{
			depth = getDepth();
			elevation = getElevation();
			rotation = getRotation();
		}
		catch (NumberFormatException ex)
		{
			return;
		}

		double rotationRadians = JCChartUtil.degToRad(rotation);
		double elevationRadians = JCChartUtil.degToRad(elevation);

		double sinRotation = Math.sin(rotationRadians);
		double sinElevation = Math.sin(elevationRadians);
		double cosElevation = Math.cos(elevationRadians);

		double deltaFactor = depth / 80d;
		// Example: depth 80 gives deltaFactor 1. With rotation 90, elevation 0 and width 40,
		// factor is 40 / (1 + 1) = 20, so deltaX = 20 and deltaY = 0.
		double factor = JCChartUtil.max(1d, width) / (1d + (JCChartUtil.abs(sinRotation) * cosElevation * deltaFactor));
		double delta = deltaFactor * factor;

		deltaX = (int)(delta * sinRotation * cosElevation);
		deltaY = (int)(-delta * sinElevation);
		// don't allow depth to cover the entire screen
		int max = width;
		// Clamps each offset to the scale area, so elevation 90 with height 30 yields deltaY =
		// -30.
		if (Math.abs(deltaX) > max)
		{
			deltaX = (deltaX < 0) ? -max : max;
		}
		max = height;
		if (Math.abs(deltaY) > max)
		{
			deltaY = (deltaY < 0) ? -max : max;
		}
	}

	public void mousePressed(MouseEvent e)
	{
		// Depth mode and starting values are fixed at press time. Each drag then computes from the
		// press point, so rounding does not build up across events.
		inDepthChange = getChangeDepth();
		first = new Point(e.getX(), e.getY());
		last = null;
		try
		{
			firstDepth = getDepth();
			firstElevation = getElevation();
			firstRotation = getRotation();
		}
		catch (NumberFormatException ex)
		{
			first = null;
		}
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
		first = null;
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mouseDragged(MouseEvent e)
	{
		if (first == null)
		{
			return;
		}

		int x = e.getX();
		int y = e.getY();
		// The first drag event only records the position and changes nothing.
		if (last == null)
		{
			last = new Point(x, y);
			return;
		}

		if (x == last.x && y == last.y)
		{
			// no change
			return;
		}

		int deltaDY = y - first.y;
		int deltaDX = x - first.x;

		last.x = x;
		last.y = y;

		if (inDepthChange)
		{
			// In depth mode, each pixel dragged downward adds one to the depth.
			setDepth(firstDepth + deltaDY);
		}
		else
		{
			// dragging across the scale area corresponds to 90 degrees
			double degreesPerPixelX = 90.0d / scaleWidth;
			// Example: scaleWidth 45 gives 2 degrees per pixel. Dragging 10 pixels right lowers
			// rotation by 20, and dragging down raises elevation.
			double degreesPerPixelY = 90.0d / scaleHeight;

			int oldElevation = firstElevation;
			int oldRotation = firstRotation;

			int newElevation = (int)(oldElevation + (deltaDY * degreesPerPixelY));
			int newRotation = (int)(oldRotation - (deltaDX * degreesPerPixelX));

			setElevation(newElevation);
			setRotation(newRotation);
		}
	}

	public void mouseMoved(MouseEvent e)
	{
	}
}
