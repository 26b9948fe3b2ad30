package zalroto.powerj.ui.grid;

import java.util.EventListener;

/**
 * Supplies the values of row and column labels the grid does not hold.
 */
public interface LabelValueListener extends EventListener
{
	public void columnLabelValue(ValueEvent e);
	public void rowLabelValue(ValueEvent e);
}
