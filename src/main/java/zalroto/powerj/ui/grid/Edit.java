package zalroto.powerj.ui.grid;

import java.util.Vector;

/**
 * Ends the edit of the current cell.
 */
class Edit
{
	/**
	 * Stores the editor's text as the cell value if it was changed and the
	 * validate cell listeners accept it (validateCellBegin, which may change
	 * or refuse it; validateCellEnd once it is stored). Returns false, with
	 * the editor left open, if the value is refused. With hide, the editor
	 * is hidden afterwards.
	 */
	static boolean commit(Grid grid, boolean hide)
	{
		if (!grid.hasText()) return true;
		Clip clip = (Clip) grid.text.getParent();
		int row = grid.edit_row, column = grid.edit_column;
		if (clip != null && clip.changed && row >= -1 && column >= -1) {
			ValidateCellEvent event = new ValidateCellEvent(grid);
			if (!Validate.value(grid, event, row, column, true, grid.text.getText()))
				return false;
			clip.changed = false;
			Property.setCellValue(grid, event.row, event.column, event.value);
			Vector v = grid.validateCellListeners;
			for (int i = 0; i < v.size(); i++)
				((ValidateCellListener) v.elementAt(i)).validateCellEnd(event);
		}
		if (hide) {
			grid.text.hide();
			grid.paint(row, column);
		}
		return true;
	}
}
