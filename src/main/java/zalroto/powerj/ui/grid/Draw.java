package zalroto.powerj.ui.grid;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Drawing helpers: the current cell's frame and shadowed borders.
 */
class Draw
{
	/**
	 * Draws the frame that marks the current cell, inside its border, in
	 * colour c (its background erases it). With gc null, on the graphics of
	 * the clip that shows the cell.
	 */
	static void drawRect(GridBase grid, Graphics gc, int row, int column, Color c)
	{
		Clip clip = grid.getClip(row, column);
		if (clip == null || !clip.isShowing() || c == null) return;
		Rectangle b = new Rectangle();
		Cell.getBounds(grid, null, row, column, b);
		if (b.width <= 0 || b.height <= 0) return;
		boolean own = gc == null;
		if (own) {
			gc = clip.getGraphics();
			if (gc == null) return;
		}
		int t = grid.shadow_thickness;
		gc.setColor(c);
		gc.drawRect(b.x + t, b.y + t, b.width - 2 * t - 1, b.height - 2 * t - 1);
		if (own) gc.dispose();
	}

	/**
	 * Draws a border of the given thickness on the sides (1 left, 2 top,
	 * 4 bottom, 8 right) of r: top and left in tl, bottom and right in br.
	 */
	static void border(Graphics g, Rectangle r, int thickness, int sides, Color tl, Color br)
	{
		for (int i = 0; i < thickness; i++) {
			int x1 = r.x + i, y1 = r.y + i, x2 = r.x + r.width - 1 - i, y2 = r.y + r.height - 1 - i;
			if (x2 < x1 || y2 < y1) return;
			g.setColor(tl);
			if ((sides & 1) != 0) g.drawLine(x1, y1, x1, y2);
			if ((sides & 2) != 0) g.drawLine(x1, y1, x2, y1);
			g.setColor(br);
			if ((sides & 4) != 0) g.drawLine(x1, y2, x2, y2);
			if ((sides & 8) != 0) g.drawLine(x2, y1, x2, y2);
		}
	}
}
