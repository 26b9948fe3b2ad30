/*
 * Turns a mouse event on a grid into a column sort. It finds the grid and clip from the event
 * target and converts the event point to a cell through XYtoCell. It sorts only when a column
 * label was hit, showing the wait cursor on the enclosing Frame while Sort.sortByColumn runs.
 */
package zalroto.powerj.ui.grid;

import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Point;
import java.awt.TextComponent;
import java.awt.Toolkit;

class SortAction extends Action
{

	static boolean sort (Event event)
	{
		boolean		valid;

		// clip is cleared first so a clip from an earlier event is not reused; a target that is
		// not a clip falls back to the grid's own clip.
		clip = null;
		if (event.target instanceof GridBase) {
			grid = (GridBase) event.target;
			valid = true; 
		} else if (event.target instanceof Clip) {
			clip = (Clip) event.target;
			grid = clip.grid;
			valid = true;
		} else if ((event.target instanceof TextComponent)&&(((Component) event.target).getParent() instanceof Clip)) {
			clip = (Clip) ((Component) event.target).getParent();
			grid = clip.grid;
			valid = true;			
		} else if (((Component) event.target).getParent() instanceof GridBase) {
			grid = (GridBase) ((Component) event.target).getParent();
			clip = null;
			valid = true;
		} else if (((Component) event.target).getParent() instanceof Clip) {
			clip = (Clip) ((Component) event.target).getParent();
			grid = clip.grid;
			valid = true;			
		} else {
			valid = false;
		}

		if (valid) {
			if (clip == null) {
				clip = grid.clip;
			}
			valid = true; 
		} else {
			valid = false; 
		}

		if (! valid) {
			return false;
		}

		Point p;
		// Points on the grid are used as they are; for a child component the child's location is
		// subtracted from the event coordinates.
		if (event.target instanceof GridBase) {
			p = new Point(event.x, event.y);
		} else {
			p = new Point(
				event.x - ((Component) event.target).location().x,
				event.y - ((Component) event.target).location().y
				);
		}

		if (p == null) {
			return false;
		}

		CellPosition pos = XYtoCell(true, false, p);

		if (pos == null) {
			return false;
		}

		int r = pos.row;
		int c = pos.column;

		boolean validSort;

		// Only a label cell with a non-negative index on the other axis passes: (-1, 3) sorts
		// column 3, while a row label (2, -1) or the corner (-1, -1) does not.
		if (r == -1) {
			validSort = c < 0 ? false : true; 
		} else if (c == -1) {
			validSort = r < 0 ? false : true; 
		} else {
			validSort = false;
		}

		// only a click on a column label sorts
		if (validSort && (r == -1))
			validSort = true;
		else
			validSort = false;

		if (! validSort) {
			return false; 
		}

		// Walks up the parents to the enclosing Frame to show the wait cursor, recording it in
		// grid.cursor so it is set only once.
		if ((grid.cursor != Frame.WAIT_CURSOR))
		{
			Component me = grid;
			while (me != null && !(me instanceof Frame)) 
				me = (Container)(me == null ? null : me.getParent()); 
			Frame frame = (Frame)me;
			if (frame != null)
				frame.setCursor(Frame.WAIT_CURSOR);
			grid.cursor = Frame.WAIT_CURSOR;
		}

		// sync flushes pending drawing so the cursor change shows before the sort runs.
		Toolkit.getDefaultToolkit().sync();

		// No SortInterface is passed, and sort order 0 is used.
		boolean successful = Sort.sortByColumn(grid, c, null, 0);

		if ((grid.cursor != Frame.DEFAULT_CURSOR)) {
			Component me = grid; 
			while (me != null && !(me instanceof Frame)) 
				me = (Container)(me == null ? null : me.getParent()); 
			Frame frame = (Frame)me;

			if (frame != null) {
				frame.setCursor(Frame.DEFAULT_CURSOR);
			}
			grid.cursor = Frame.DEFAULT_CURSOR;
		}

		Toolkit.getDefaultToolkit().sync();

		return successful; 

	}

}
