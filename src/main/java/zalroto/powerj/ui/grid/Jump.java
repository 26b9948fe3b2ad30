package zalroto.powerj.ui.grid;

import java.awt.Event;
import java.awt.Scrollbar;

/**
 * Jump scrolling: the grid scrolls by whole rows or columns.
 */
class Jump
{
	/**
	 * Returns the position of the row (column) start nearest to value, one
	 * further in the event's direction for a line or page step that would
	 * not move; -999 if the grid is already there.
	 */
	static int scroll(GScrollbar s, Event evt, int value)
	{
		GridBase grid = s.grid;
		boolean vertical = s.getOrientation() == Scrollbar.VERTICAL;
		Chain sizes = vertical ? grid.row_heights : grid.column_widths;
		int count = vertical ? grid.rows : grid.columns;
		int offset = vertical ? grid.clip.yOffset() : grid.clip.xOffset();
		int current = vertical ? grid.clip.vert_origin : grid.clip.horiz_origin;
		int max = vertical ? grid.cell_total_height - grid.cell_height : grid.cell_total_width - grid.cell_width;
		int index = vertical ? grid.YtoRow(value + offset) : grid.XtoColumn(value + offset);
		if (index < 0 || index >= count) return Math.max(0, Math.min(value, max));
		int start = sizes.getPosition(index) - offset;
		if (value - start > sizes.getValue(index) / 2 && index + 1 < count)
			start = sizes.getPosition(index + 1) - offset;
		if (start == current && evt != null) {
			if ((evt.id == Event.SCROLL_LINE_DOWN || evt.id == Event.SCROLL_PAGE_DOWN) && index + 1 < count)
				start = sizes.getPosition(index + 1) - offset;
			else if ((evt.id == Event.SCROLL_LINE_UP || evt.id == Event.SCROLL_PAGE_UP) && start > value)
				start = sizes.getPosition(index) - offset;
			else if ((evt.id == Event.SCROLL_LINE_UP || evt.id == Event.SCROLL_PAGE_UP) && index > 0 && start >= value)
				start = sizes.getPosition(index - 1) - offset;
		}
		start = Math.max(0, Math.min(start, Math.max(0, max)));
		return start == current ? -999 : start;
	}
}
