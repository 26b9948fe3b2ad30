package zalroto.powerj.ui.grid;

import java.util.EventListener;

/**
 * Listens for the grid being scrolled.
 */
public interface ScrollListener extends EventListener
{
	public void scrollBegin(ScrollEvent e);
	public void scrollEnd(ScrollEvent e);
}
