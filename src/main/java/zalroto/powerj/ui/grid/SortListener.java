/*
 * Listener called by Sort.sortByColumn with a SortEvent after each sort of a non-empty grid.
 */
package zalroto.powerj.ui.grid;

import java.util.EventListener;

public interface SortListener extends EventListener
{
	public void sort (SortEvent e);
}
