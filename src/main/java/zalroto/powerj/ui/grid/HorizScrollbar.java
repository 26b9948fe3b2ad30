/*
 * Scrolls the grid horizontally, driven by scrollbar events or by setValue with notify. The
 * instance scroll passes to the static scroll, which first lets the scroll listeners change the
 * target in scrollBegin. When an event is given and bit 1 of jump is set, Jump may then move the
 * target. The static scroll sets the scrollbar and shifts every horizontal clip's horiz_origin,
 * reusing the pixels still shown. It then moves the open editor, updates left_column and reports
 * the final position in scrollEnd.
 */
package zalroto.powerj.ui.grid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.util.Vector;

/**
 * The grid's horizontal scrollbar, the twin of VertScrollbar.
 */
public class HorizScrollbar extends GScrollbar
{
	public HorizScrollbar(GridBase g)
	{
		super(g, Scrollbar.HORIZONTAL);
	}

	public Dimension preferredSize()
	{
		Dimension temp = super.preferredSize();
		// The height is fixed at 16, the base that horizSBheight adds the offset to.
		return new Dimension(temp.width, 16);
	}

	public void scroll(Event evt, int pos)
	{
		scroll(this, grid, evt, pos);
	}

	/** Scrolls the clips that follow the horizontal origin to pos, telling the scroll listeners. */
	static void scroll(GScrollbar s, GridBase grid, Event evt, int pos)
	{
		if (s == null) return;
		int value = pos;
		Vector scrollListeners = grid.scrollListeners;
		ScrollEvent scrollEvent = null;

		if (scrollListeners.size() > 0) {
			scrollEvent = new ScrollEvent(grid, s, Scrollbar.HORIZONTAL, evt, value);
			for (int i = 0; i < scrollListeners.size(); i++) {
				((ScrollListener) scrollListeners.elementAt(i)).scrollBegin(scrollEvent);
				// All listeners share one event, so each sees the value the one before it set, and
				// the last one's value is used.
				value = scrollEvent.value;
			}
		}
		int rePosition = value;

		if (evt != null && (grid.jump & 1) != 0) {
			rePosition = Jump.scroll(s, evt, value);
			// A -999 result cancels the scroll before anything changes, so scrollEnd is not sent.
			if (rePosition == -999) return;
		}
		s.setValue(rePosition);
		// XtoColumn takes cell-area positions, so the clip's xOffset is added to the origin.
		int new_left = grid.XtoColumn(rePosition + grid.clip.xOffset());

		if (grid.repaint) {
			grid.scrolling = true;
			for (int i = 0; i < grid.clip_list.length; i++) {
				Clip clip = grid.clip_list[i];
				if (!clip.isHorizontal() || rePosition == clip.horiz_origin) continue;
				Rectangle saveRect = s.saveRect;
				int diff = rePosition - clip.horiz_origin;
				int abs_diff = Math.abs(diff);
				clip.horiz_origin = rePosition;
				if (!clip.isVisible()) continue;
				// A shift at least as wide as the clip leaves nothing to copy, so the whole clip
				// repaints.
				if (abs_diff >= clip.size().width) {
					saveRect.reshape(0, 0, clip.size().width, clip.size().height);
					clip.paint(null, saveRect);
				}
				else {
					int width = clip.size().width - abs_diff;
					Graphics g = clip.getGraphics();
					if (g == null) continue;
					// For example, with width 300 and diff 40, pixels 40 to 299 move to 0, and the
					// strip at x 260, width 40, is repainted.
					clip.copyArea(g, diff > 0 ? diff : 0, 0, width, clip.size().height, -diff, 0);
					saveRect.reshape(diff > 0 ? width : 0, 0, abs_diff, clip.size().height);
					clip.paint(g, saveRect);
					g.dispose();
				}
			}
			if (grid.hasText()) {
				Component c = ((Grid) grid).text;
				Clip clip = (Clip) c.getParent();
				Point p = new Point(0, 0);
				clip.grid.getPosition(((Grid) clip.grid).edit_row, ((Grid) clip.grid).edit_column, p);
				// The editor follows its cell; MAX_VALUE means no clip shows that cell.
				if (p.x != Integer.MAX_VALUE) c.move(p.x, p.y);
			}
			grid.scrolling = false;
		}
		else
			for (int i = 0; i < grid.clip_list.length; i++)
				if (grid.clip_list[i].isHorizontal()) grid.clip_list[i].horiz_origin = rePosition;
		grid.left_column = new_left;

		if (grid.isGrid && ((Grid) grid).component_series.size() > 0)
			Widget.scroll((Grid) grid, 1);

		if (scrollListeners.size() > 0) {
			scrollEvent = new ScrollEvent(grid, s, Scrollbar.HORIZONTAL, evt, rePosition);
			for (int i = 0; i < scrollListeners.size(); i++)
				((ScrollListener) scrollListeners.elementAt(i)).scrollEnd(scrollEvent);
		}
	}
}
