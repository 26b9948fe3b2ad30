package zalroto.powerj.ui.grid;

import java.awt.Component;
import java.awt.Event;
import java.awt.Point;
import java.awt.TextComponent;
import java.util.Vector;

class SelectAction extends Action {
	private static final int DISALLOWED    = -1000;
	private static final int TOGGLE        = -1001;

	// state_change values passed to the select listeners
	private static final int SELECT        = 1;
	private static final int DESELECT      = 2;

	// time of the last event passed to the listeners, used to count multi-clicks
	static long last_time;

private static void callCallback(Grid grid, boolean stage, int state_change, Event e, SelectEvent se) {

	Vector v = grid.selectListeners;
	if (v.size() == 0) return;

	// mouse downs close together in time count as a multi-click
	if (e.id == Event.MOUSE_DOWN) {
		if ((e.when - last_time > 0 && (e.when - last_time) < 250))
			e.clickCount++;
	}
	last_time = e.when;

	se.state_change = state_change;
	se.event = e;
	for (int i = 0; i < v.size(); i++) {
		if (stage)
			((SelectListener)v.elementAt(i)).selectBegin(se);
		else
			((SelectListener)v.elementAt(i)).selectEnd(se);
	}
}


private static void exit(Grid grid, String command, String originalCommand, Event e, SelectEvent se) {

	if(command.equals("END") ||
	   originalCommand.equals("CURRENT") ||
	   originalCommand.equals("PREVROW") ||
	   originalCommand.equals("NEXTROW")) {

		// when the selection ends, remove every earlier range that equals
		// the last one

		int len = grid.selected_cells.size();
		if (len >= 2) {
			CellRange cr = (CellRange)grid.selected_cells.lastElement();
			for (int j = len - 2; j >= 0; j--) {
				if (cr.equals(grid.selected_cells.elementAt(j)))
					grid.selected_cells.removeElementAt(j);
			}
		}

		int state_change = se.state_change;

		Vector v = grid.selectListeners;
		if (v.size() == 0) return;

		// mouse downs close together in time count as a multi-click
		if (e.id == Event.MOUSE_DOWN) {
			if ((e.when - last_time > 0 && (e.when - last_time) < 250))
				e.clickCount++;
		}
		last_time = e.when;

		se.state_change = state_change;
		se.event = e;
		for (int i = 0; i < v.size(); i++)
			((SelectListener)v.elementAt(i)).selectEnd(se);
	}
}

private static boolean IS_LISTMODE(Grid grid) { return grid.mode == 1; }

static boolean select(Event e, String command) {

	// Find the grid (and clip) the event was aimed at.
	if (e != null) {
		Action.clip = null;;		// clear the previous clip

		boolean found = false;

		if (e.target instanceof GridBase) {
			Action.grid = (GridBase)e.target;
			found = true;
		}
		else if (e.target instanceof Clip) {
			Action.clip = (Clip)e.target;
			Action.grid = Action.clip.grid;
			found = true;
		}
		else if (e.target instanceof TextComponent && ((Component)e.target).getParent() instanceof Clip) {
			Action.clip = (Clip)((Component)e.target).getParent();
			Action.grid = Action.clip.grid;
			found = true;
		}
		else if (((Component)e.target).getParent() instanceof GridBase) {
			Action.grid = (GridBase)((Component)e.target).getParent();
			Action.clip = null;
			found = true;
		}
		else if (((Component)e.target).getParent() instanceof Clip) {
			Action.clip = (Clip)((Component)e.target).getParent();
			Action.grid = Action.clip.grid;
			found=true;
		}

		// without a clip of its own, use the grid's clip
		if(found && (null == Action.clip))
			Action.clip = Action.grid.clip;
		else if(!found)
			return false;
	}

	// Only a grid supports selection.
	if (!Action.grid.isGrid) return false;
	Grid grid = (Grid)Action.grid;

	// A listener refused the previous selection: drop this event and keep
	// EXTEND and END from acting until a new selection starts.
	if (!grid.allow_select) {
		grid.allow_select = true;
		grid.select_last_row = DISALLOWED;
		return false;
	}

	// If the grid isn't repainted on the screen - do nothing
	if (!Action.grid.repaint) return false;

	if (command.equals("CANCEL")) {
		if (grid.selected_cells.size() != 0) {
			Vector v = (GVector)grid.selected_cells.clone();
			grid.selected_cells.removeAllElements();
			if (grid.repaint) {
				for (int i = 0; i < v.size(); i++)
					DrawRange.draw(grid,(CellRange)v.elementAt(i));
			}
			else
				grid.needs_repaint = true;
		}

		return false;
	}

	// no selection while a row or column is being resized
	if (Action.grid.resize_row != -999 ||
		Action.grid.resize_column != -999) return false;

	if (grid.selection_policy == 0) return false;

	// Figure out what row and column we are supposed to select.
	// If its not a grid or row window action, it will be a data,
	// rowheader, or colheader window action.  In this case we
	// need to convert the xy in the Event to a row and column.
	int row = -999, column = -999;
	String originalCommand = new String(command);
	if (command.equals("CURRENT")) {
		row = grid.edit_row;
		column = grid.edit_column;
		command = "START";
	} 
	else if ((command.equals("EXTEND") || command.equals("END")) && grid.select_last_row == DISALLOWED)
		return false;
	else if (!command.equals("NEXTROW") && !command.equals("PREVROW")) {
		Point xy;
		if (e.target instanceof GridBase)
			xy = new Point(e.x, e.y);
		else
			xy = new Point(e.x - ((Component)e.target).location().x, e.y - ((Component)e.target).location().y);

		if (xy == null) return false;
		CellPosition cp = Action.XYtoCell(true, false, xy);
		if (cp == null && !command.equals("END")) return false;

		if (cp != null) {
			row = cp.row;
			column = cp.column;
		}
	} 
	else {
		int low = Action.grid.rows;
		int high = -1;
		if (Action.grid.rows == 0) return false;

		if (grid.selected_cells.size() > 0) {
			for (int i = 0; i < grid.selected_cells.size(); i++) {
				CellRange cr = (CellRange)grid.selected_cells.elementAt(i);
				low = Math.min(low,cr.start_row);
				high = Math.max(high,cr.end_row);
			}
		}
		if (command.equals("PREVROW")) {
			if (low == 0) return false;
			row = low - 1;
		} else if (command.equals("NEXTROW")) {
			if (high == Action.grid.rows - 1) return false;
			row = high + 1;
		}
		column = -998;
		command = "START";
	}

	int select_policy = grid.selection_policy;

	// a whole row or a whole column in list mode is reported to the
	// listeners without further processing
	SelectEvent se = new SelectEvent(Action.grid,e,row,column,command);
	boolean use_event_policy =
		(row == -1 && column >= 0) ||			// whole column
		(column == -1 && row >= 0) &&			// whole row
		!IS_LISTMODE(grid);

	boolean display_override = 
		select_policy == 1 || IS_LISTMODE(grid); 

	if ((use_event_policy && display_override) && IS_LISTMODE(grid)) {
		if (command.equals("START")) {
			callCallback(grid,true,SELECT,e,se);
			// Return - dont process the command
			return true;
		} else if (command.equals("END")) {
			exit(grid, command, originalCommand,e,se);
			// Return - dont process the command
			return true;
		}
	}

	// In list mode, always select whole rows.
	if (IS_LISTMODE(grid) && row != -1)
		se.column = column = -998;

	if (command.equals("START") ||
		(command.equals("ADD") && select_policy == 3) ||
		(command.equals("EXTEND") && IS_LISTMODE(grid) && select_policy == 1)) {

		// Extending onto the same row, or after a toggle, does nothing.
		if (command.equals("EXTEND") && (row == grid.select_last_row || grid.select_start_row == TOGGLE))
			return false;

		callCallback(grid,true,SELECT,e,se);

		// A listener refused the selection; also drop the next event
		if (!se.doit) {
			grid.allow_select = false;
			return false;
		}

		// make the row or column visible before proceeding.
		if (!Action.grid.makeVisible(row,column)) return false;

		if (se.row == -998 || se.row == -997) row = -1;
		if (se.column == -998 || se.column == -997) column = -1;

		if (command.equals("START") || select_policy == 1) {

			// clicking the selected row again in single-select list mode marks a toggle
			if (IS_LISTMODE(grid) && select_policy == 1 && row == grid.select_last_row) {
				grid.select_start_row = TOGGLE;
				grid.select_last_row = -999;
				return false;
			}

			// in a single select policy, if row and column are
			// equal, we want to return without doing anything because
			// we would be cancelling and reselecting the same cell.
			if (row == grid.select_last_row && column == grid.select_last_column && select_policy == 1)
				return false;

			// tell the listeners the previous selection is being cleared
			callCallback(grid,true,DESELECT,e,se);

			// If we have some cells selected - clear them
			if (se.doit && grid.selected_cells.size() != 0) {
				Vector v = (GVector)grid.selected_cells.clone();
				grid.selected_cells.removeAllElements();
				if (grid.repaint) {
					for (int i = 0; i < v.size(); i++)
						DrawRange.draw(grid,(CellRange)v.elementAt(i));
				} else grid.needs_repaint = true;
			}


		}

		// Draw the range to be selected
		if (se.doit) {

			if (row == -998 && column == -998) grid.selected_cells.removeAllElements();

			int current_row = row, start_row = row;
			int current_column = column, start_column = column;

			// allow for all cells and a row, etc.
			if (row == -998 || row == -997 || row == -1) {
				start_row = 0; current_row = Integer.MAX_VALUE;
			}
			
			if (column == -998 || column == -997 || column == -1) {
				start_column = 0; current_column = Integer.MAX_VALUE;			 
			}

			CellRange cr = new CellRange(start_row,start_column,current_row,current_column);

			grid.selected_cells.addElement(cr);
			DrawRange.draw(grid,cr);

		}
		grid.select_last_row = row;
		grid.select_start_row = row; // save the start row for extend
		grid.select_last_column = column;
		grid.select_start_column = column; // save the start column for extend

	} else if (command.equals("EXTEND") && (select_policy == 2 || select_policy == 3)) {

		if (grid.selected_cells.size() == 0) return false;

		if (row == grid.select_last_row && column == grid.select_last_column) return false;

		if (!Action.grid.makeVisible(row,column)) return false;

		se.stage = 1;

		Vector v = grid.selectListeners;
		if (se != null && v.size() != 0) callCallback(grid,true,SELECT,e,se);
		if (!se.doit) return false;

		if (se.row == -998 || se.row == -997) row = -1;
		if (se.column == -998 || se.column == -997) column = -1;

		// extend the selection from its start to this cell
		Select.setSelectedRange(grid,row,column);

		grid.select_last_row = row;
		grid.select_last_column = column;

		// clear the text selection when editing the cell the selection started in
		if (grid.hasText() && grid.edit_row == grid.select_start_row && grid.edit_column == grid.select_start_column) {
			grid.text.select(0,0);
		}
	}

	// finish the selection for END and for the one-step commands
	exit(grid,command,originalCommand,e,se);
	return true;
}

}
