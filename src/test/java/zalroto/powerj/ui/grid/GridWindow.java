package zalroto.powerj.ui.grid;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;

/**
 * Shows a Grid in a Frame on the (Xvfb) screen for the GUI tests, and reads
 * back what it painted.
 */
class GridWindow
{
	final Frame frame = new Frame("grid test");
	final Grid grid;
	final Robot robot;

	GridWindow(Grid grid, int width, int height) throws Exception
	{
		this.grid = grid;
		robot = new Robot();
		robot.setAutoDelay(20);
		frame.setLayout(null);
		frame.add(grid);
		frame.setBounds(0, 0, width + 40, height + 60);
		grid.setBounds(20, 40, width, height);
		frame.setVisible(true);
		settle();
	}

	void settle() throws Exception
	{
		robot.waitForIdle();
		Thread.sleep(300);
		robot.waitForIdle();
	}

	void close()
	{
		frame.dispose();
	}

	/** The cell's bounds on the screen (its clip must show it). */
	Rectangle screenBounds(int row, int column)
	{
		Rectangle r = new Rectangle();
		grid.getBounds(row, column, r);
		Point p = grid.getClip(row, column).getLocationOnScreen();
		r.translate(p.x, p.y);
		return r;
	}

	BufferedImage capture(Rectangle r)
	{
		return robot.createScreenCapture(r);
	}

	/** The box of the pixels in r (screen) that are near colour c, or null. */
	Rectangle pixels(Rectangle r, Color c)
	{
		BufferedImage img = capture(r);
		Rectangle box = null;
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++) {
				Color p = new Color(img.getRGB(x, y));
				if (Math.abs(p.getRed() - c.getRed()) + Math.abs(p.getGreen() - c.getGreen())
					+ Math.abs(p.getBlue() - c.getBlue()) > 60) continue;
				Rectangle one = new Rectangle(r.x + x, r.y + y, 1, 1);
				box = box == null ? one : box.union(one);
			}
		return box;
	}

	/** The box of the text (foreground pixels) inside the cell's border and margins. */
	Rectangle text(int row, int column, Color fg)
	{
		Rectangle b = screenBounds(row, column);
		int t = grid.shadow_thickness + 1;
		b.grow(-t, -t);
		return pixels(b, fg);
	}

	void click(int x, int y) throws Exception
	{
		robot.mouseMove(x, y);
		robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		settle();
	}

	void key(int code) throws Exception
	{
		robot.keyPress(code);
		robot.keyRelease(code);
		settle();
	}
}
