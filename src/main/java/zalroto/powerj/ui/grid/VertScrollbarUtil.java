/*
 * Applies a vertical scroll position to a grid. ScrollListeners may adjust the value in
 * scrollBegin, Jump may snap it, and then the scrollbar is set. Each vertical Clip shifts its
 * existing pixels with copyArea and repaints only the exposed strip, or repaints fully when the
 * move reaches the clip height. The edit component is then repositioned, top_row and any Widget
 * components follow, and scrollEnd reports the final position. grid.scrolling is true only while
 * the clips repaint.
 */
package zalroto.powerj.ui.grid;

import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.util.Vector;

class VertScrollbarUtil {

	private static void scroll(Clip clip, int position, Rectangle saveRect) {
		if (position == clip.vert_origin)
			return;

        int diff = position - clip.vert_origin;
        int abs_diff = Math.abs(diff);
        clip.vert_origin = position;

        if (abs_diff >= clip.size().height) {
			saveRect.reshape(0,0, clip.size().width, clip.size().height);
			clip.paint(null, saveRect);
		} else {
			int height = clip.size().height - abs_diff;
			Graphics g = clip.getGraphics();
			if (g == null) return;
			clip.copyArea(g, 0, diff > 0 ? diff : 0,
				clip.size().width, height, 0, -diff);
			saveRect.reshape(0, diff > 0 ? height : 0,
				clip.size().width, abs_diff);
			clip.paint(g, saveRect);
			g.dispose();
		}
	}

	static void scroll(GScrollbar s, GridBase grid, Event evt, int pos) {
		if (s == null)
			return;
		int value = pos;
		Vector scrollListeners = grid.scrollListeners;
		ScrollEvent scrollEvent = null;
		
		// Value is reread after each listener, so each listener sees the position left by the
		// listeners before it.
		if (scrollListeners.size() > 0) {
			scrollEvent = new ScrollEvent(grid, s, Scrollbar.VERTICAL, evt, value);
			for (int i = 0; i < scrollListeners.size(); i++){
				((ScrollListener) scrollListeners.elementAt(i)).scrollBegin(scrollEvent);
				value = scrollEvent.value;
			}
		}
		int rePosition = value;

		// Jump applies only to event-driven scrolls with bit 2 of grid.jump set. A result of -999
		// aborts the scroll, and no scrollEnd is sent.
		if (evt != null && (grid.jump & 2) != 0) {
			rePosition = Jump.scroll(s, evt, value);
			if (rePosition == -999) return;
		}
		if (s != null)
			s.setValue(rePosition);
		int new_top = grid.YtoRow(rePosition + grid.clip.yOffset());

		if (grid.repaint) {
			grid.scrolling = true;

			for (int i = 0; i < grid.clip_list.length; i++) {
				Clip clip = grid.clip_list[i];

				if (!clip.isVertical())
					continue;
				{
					Rectangle saveRect = s.saveRect;
		
					if (rePosition == clip.vert_origin)
						continue;
		
		        	// Example: clip height 200, scrolling from 50 to 80 gives diff 30. Pixels from
		        	// y 30 are copied 170 high up to y 0, and the strip y 170, height 30, is
		        	// repainted. Scrolling back up copies downward and repaints y 0.
		        	int diff = rePosition - clip.vert_origin;
		        	int abs_diff = Math.abs(diff);
		        	clip.vert_origin = rePosition;

		        	// A move of at least the clip height keeps no pixels, so the whole clip is
		        	// repainted.
		        	if (abs_diff >= clip.size().height) {
						saveRect.reshape(0,0, clip.size().width, clip.size().height);
						clip.paint(null, saveRect);
					} else {
						int height = clip.size().height - abs_diff;
						Graphics g = clip.getGraphics();
						// The clip's vert_origin is already updated when it is skipped for lack of
						// Graphics.
						if (g == null) continue;
						clip.copyArea(g, 0, diff > 0 ? diff : 0,
							clip.size().width, height, 0, -diff);
						saveRect.reshape(0, diff > 0 ? height : 0,
							clip.size().width, abs_diff);
						clip.paint(g, saveRect);
						g.dispose();
					}
				}
			}

			if (grid.hasText()) {
				Component c = ((Grid)grid).text;
				// we need to reset the position of the editcomponent in the clip
				if (c != null) {
					Clip clip = (Clip)c.getParent();
					int x, y;
					switch(0) {
						case 0: // automatically place component
							Point p = new Point(0, 0);
							// getPosition fills p for the edit cell. An x of Integer.MAX_VALUE
							// leaves the component where it is.
							clip.grid.getPosition(((Grid)clip.grid).edit_row, ((Grid)clip.grid).edit_column, p);
							if (p.x != Integer.MAX_VALUE) {
								x = p.x;
								y = p.y;
								c.move(x,y);
							}
							break;
						case 1: // horizontal
							x = c.location().x + clip.horiz_origin - rePosition;
							y = c.location().y;
							c.move(x,y);
							break;
						case 2: // vertical
							x = c.location().x;
							y = c.location().y + clip.vert_origin - rePosition;
							c.move(x,y);
					}
				}
			}
			grid.scrolling = false;
		}
		// top_row is updated even when repainting is off.
		grid.top_row = new_top;

		if (grid.isGrid && ((Grid)grid).component_series.size() > 0)
			Widget.scroll((Grid)grid, 2);
		int newPosition = rePosition;
		scrollListeners = grid.scrollListeners;
		scrollEvent = null;
		
		if (scrollListeners.size() > 0) {
			scrollEvent = new ScrollEvent(grid, s, Scrollbar.VERTICAL, evt, newPosition);
			for (int i = 0; i < scrollListeners.size(); i++) ((ScrollListener) scrollListeners.elementAt(i)).scrollEnd(scrollEvent);
		}

	}

}
