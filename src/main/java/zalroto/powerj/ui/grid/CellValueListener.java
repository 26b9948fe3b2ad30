/*
 * Callback invoked with a ValueEvent through cellValue.
 */
package zalroto.powerj.ui.grid;

import java.util.EventListener;

public interface CellValueListener extends EventListener
{
	public void cellValue (ValueEvent event);
}
