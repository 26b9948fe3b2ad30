package zalroto.powerj.ui.grid;

import java.awt.Event;
import java.awt.Rectangle;
import java.awt.Scrollbar;

/**
 * A scrollbar that scrolls its grid.
 */
public abstract class GScrollbar extends Scrollbar
{
	GridBase grid;
	/** Scratch rectangle for the area to repaint after a scroll. */
	Rectangle saveRect = new Rectangle();

	public GScrollbar(GridBase grid, int orientation)
	{
		super(orientation);
		this.grid = grid;
	}

	/** Scrolls the grid to pos; evt is the scrollbar event, or null. */
	public abstract void scroll(Event evt, int pos);

	/** Sets the value (kept within the scroll range); with notify the grid scrolls to it. */
	public void setValue(int value, boolean notify)
	{
		value = Math.max(getMinimum(), Math.min(value, getMaximum() - getVisibleAmount()));
		if (notify)
			scroll(null, value);
		else
			setValue(value);
	}

	/** Sets the values; a page is the visible amount. */
	public synchronized void setValues(int value, int visible, int minimum, int maximum)
	{
		super.setValues(value, visible, minimum, maximum);
		setPageIncrement(Math.max(1, visible));
	}

	public void reshape(Rectangle r)
	{
		reshape(r.x, r.y, r.width, r.height);
	}

	public boolean handleEvent(Event evt)
	{
		switch (evt.id) {
		case Event.SCROLL_LINE_UP:
		case Event.SCROLL_LINE_DOWN:
		case Event.SCROLL_PAGE_UP:
		case Event.SCROLL_PAGE_DOWN:
		case Event.SCROLL_ABSOLUTE:
			scroll(evt, evt.arg instanceof Integer ? ((Integer) evt.arg).intValue() : getValue());
			return true;
		}
		return super.handleEvent(evt);
	}
}
