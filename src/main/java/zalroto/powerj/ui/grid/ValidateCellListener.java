/*
 * Listener callbacks that receive a ValidateCellEvent; clearing doit in validateCellBegin rejects
 * the value.
 */
package zalroto.powerj.ui.grid;

import java.util.EventListener;

public interface ValidateCellListener extends EventListener {

	public void validateCellBegin(ValidateCellEvent e);
	public void validateCellEnd(ValidateCellEvent e);

}
