package zalroto.powerj.ui.grid;

import java.util.EventListener;

/**
 * The listener interface for receiving display component events on a grid.
 * <code>displayComponent</code> is called when a component is about to be
 * displayed in a cell.
 * @see GridBase
 * @see DisplayComponentEvent
 * @see Grid
 */

public interface DisplayComponentListener extends EventListener {

	/**
	* Called to process a display component event invoked on a grid.
	*/
	public void displayComponent(DisplayComponentEvent e);
	}
