package zalroto.powerj.ui.grid;

import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Point;
import java.awt.TextComponent;

/**
 * Figures out the grid this action belongs too and the column.
 * @see Grid
 */
class Action {

/**
* The clip this action belongs too.
* @see Grid
*/
static Clip clip;

/**
* The grid this action belongs too.
* @see Grid
*/
static GridBase grid;

/**
* The row this action involves (e.g. resized).
*/
static int resize_row;
/**
* The column this action involves (e.g. resized).
*/
static int resize_column;

/**
* Which side of the cell (e.g. top or right) this action involves.
*/
static int sides;

/**
 * Returns the nearest frame parent.
 * @see Action
 */
static Frame getFrame() {
	Component comp = grid;

	while (true) {
		if (!(	comp != null
			&&	!(comp instanceof Frame)	)) break;

		comp = comp.getParent();
	}

	return (Frame) comp;
}

/**
 * Sets the cursor back to default.
 * @see Action
 */
static void setDefaultCursor(GridBase g) {
	grid = g;

	if (grid.cursor != Frame.DEFAULT_CURSOR) {
		Frame frame = getFrame();
		if (frame != null) {
			frame.setCursor(Frame.DEFAULT_CURSOR);
		}
		grid.cursor = Frame.DEFAULT_CURSOR;
	}
}

/**
 * Sets the cursor for frame this grid lives in.
 * @see Action
 */
static void setCursor(int cursor) {
	if (grid.cursor == cursor) return;

	Frame frame = getFrame();
	if (frame != null) {
		frame.setCursor(cursor);
	}
	grid.cursor = cursor;
}

/**
 * Determines the grid and clip this event is within.
 * @see Action
 */
static boolean check_widget2(Event event) {
	clip = null;

	if (event.target instanceof GridBase) {
		grid = (GridBase) event.target;
	}
	else
	if (event.target instanceof Clip) {
		clip = (Clip) event.target;
		grid = clip.grid;
	}
	else
	if (	event.target instanceof TextComponent
		&&	((Component) event.target).getParent() instanceof Clip	) {
		clip = (Clip) ((Component) event.target).getParent();
		grid = clip.grid;
	}
	else
	if (((Component) event.target).getParent() instanceof GridBase) {
		grid = (GridBase) ((Component) event.target).getParent();
		clip = null;
	}
	else
	if (((Component) event.target).getParent() instanceof Clip) {
		clip = (Clip) ((Component) event.target).getParent();
		grid = clip.grid;
	}
	else {
		return false;
	}

	return true;
}

/**
 * Determines the grid and clip this event is within.
 * @see Action
 */
static boolean check_widget(Event event) {
	boolean okay = true;
	clip = null;

	if (event.target instanceof GridBase) {
		grid = (GridBase) event.target;
	}
	else
	if (event.target instanceof Clip) {
		clip = (Clip) event.target;
		grid = clip.grid;
	}
	else
	if (	event.target instanceof TextComponent
		&&	((Component) event.target).getParent() instanceof Clip	) {
		clip = (Clip) ((Component) event.target).getParent();
		grid = clip.grid;
	}
	else
	if (((Component) event.target).getParent() instanceof GridBase) {
		grid = (GridBase) ((Component) event.target).getParent();
		clip = null;
	}
	else
	if (((Component) event.target).getParent() instanceof Clip) {
		clip = (Clip) ((Component) event.target).getParent();
		grid = clip.grid;
	}
	else {
		okay = false;
	}

	if (okay) {
		if (clip == null) {
			clip = grid.clip;
		}

		return true;
	}
    else {
		clip = null;
		return false;
	}
}

/**
 * Determines the clip.
 * @see Action
 */
static boolean check_widget(GridBase grid) {
	clip = grid.clip;
	if (clip == null) {
		return false;
	}

	return true;
}

/**
 * Converts an AWT event to x-y coordinates from the top-left corner
 * of the current component.
 * @see Action
 */
static Point eventToXY(Event event) {
	Point point;
	if (event.target instanceof GridBase) {
		point = new Point(event.x, event.y);
	}
	else {
		point =	new Point(
					event.x
					-	((Component) event.target).location().x,
					event.y
					-	((Component) event.target).location().y
					);
	}

	return point;
}

/**
 * Converts an XY coordinate to a cell grid position.  If the cell is not
 * found than null is returned.
 * @param translateXY If true, the point is made relative to the cell found, else it is made absolute to the grid.
 * @see Action
 */
static CellPosition XYtoCell(	boolean translateXY,
								boolean only_visible_cells,
								Point point
								) {
	if (point == null) {
		return null;
	}

	int x = point.x;
	int y = point.y;

	if (clip == null) {
		return null;
	}
	grid = clip.grid;

	int row = -999;
	int column = -999;

	switch (clip.type) {
		case 4:
		case 6:
			row = grid.YtoRow(y + clip.yOffset() + clip.vert_origin);
			column = -1;

			if (row >= grid.rows || row < 0) {
				return null;
			}
			break;

		case 5:
		case 7:
			row = -1;
			column = grid.XtoColumn(x + clip.xOffset() + clip.horiz_origin);

			if (column >= grid.columns || column < 0) {
				return null;
			}
			break;

		default:
			row = grid.YtoRow(y + clip.yOffset() + clip.vert_origin);
			column = grid.XtoColumn(x + clip.xOffset() + clip.horiz_origin);

			if (row >= grid.rows || row < 0) {
				return null;
			}
			if (column >= grid.columns || column < 0) {
				return null;
			}
			break;
	}

	/* make sure the cell is visible */

	if (clip.type != 0 && only_visible_cells) {
		if (	clip.isVertical()
			&&	!grid.isRowVisible(row)	) {
			return null;
		}

		if (	clip.isHorizontal()
			&&	!grid.isColumnVisible(column)	) {
			return null;
		}
	}

	if (translateXY) {
		int cell_xpos = (column == -1) ? (grid.column_label_placement == 1)
							? (grid.rows > 0 ? grid.row_heights.getPosition(grid.frozen_rows) : 0)
							+	grid.cell_height + grid.column_label_offset + 2 * grid.frame_shadow
							: 0
							: grid.column_widths.getPosition(column);
		x -= cell_xpos - clip.horiz_origin;

		int cell_ypos = (row == -1) ? (grid.row_label_placement == 0)
	                        ?	(grid.columns > 0 ? grid.column_widths.getPosition(grid.frozen_columns) : 0)
                                	+	grid.cell_width + grid.row_label_offset + 2 * grid.frame_shadow
	                                : 0
	                                : grid.row_heights.getPosition(row);
		y -= cell_ypos - clip.vert_origin;
	}
	else {
		x += clip.horiz_origin;
		y += clip.vert_origin;
	}

	point.x = x;
	point.y = y;

	return new CellPosition(row, column);
}

/**
 * Converts an AWT event to a grid cell position or null if a cell was not found.
 * @see Action
 */
static CellPosition eventToCell(Event event) {
	if (!check_widget2(event)) {
		return null;
	}

	if (	grid != null
		&&	!(event.target instanceof GridBase)	) {
		/* see if the component itself is placed in a cell */

		CellPosition cell = grid.getPosition((Component) event.target, null);

		if (cell != null) {
			return cell;
		}
	}

	return XYtoCell(true, false, eventToXY(event));
}

}
