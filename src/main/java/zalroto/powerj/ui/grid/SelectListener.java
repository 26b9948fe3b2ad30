/*
 * Listener the grid's selection code calls when selections begin and end.
 */
package zalroto.powerj.ui.grid;

import java.util.EventListener;

public interface SelectListener extends EventListener {
	/**
	 * Setting se.doit false here refuses the pending selection.
	 */
	public abstract void selectBegin(SelectEvent se);
	public abstract void selectEnd(SelectEvent se);
}
