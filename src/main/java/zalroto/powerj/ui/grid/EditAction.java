package zalroto.powerj.ui.grid;

import java.awt.Event;

/**
 * The edit actions of the keyboard.
 */
class EditAction extends Action
{
	/**
	 * Drops the changes of the current edit of the event's grid: hide
	 * "TRUE" hides the editor, else its text goes back to the cell value.
	 */
	static boolean cancel(Event event, String hide)
	{
		if (!check_widget2(event) || !grid.isGrid) return false;
		Grid g = (Grid) grid;
		if (g.hasText()) ((Clip) g.text.getParent()).changed = false;
		return g.cancelEdit("TRUE".equalsIgnoreCase(hide));
	}
}
