package zalroto.powerj.ui.grid;

import java.util.EventListener;

/**
 * Listens for a cell's editor being entered.
 */
public interface EnterCellListener extends EventListener
{
	public void enterCellBegin(EnterCellEvent e);
	public void enterCellEnd(EnterCellEvent e);
}
