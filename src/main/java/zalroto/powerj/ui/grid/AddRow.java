/*
 * Inserts a row into a grid's cell storage, optionally running each supplied value through the
 * validate-cell listeners, then updates the row count and label. After the data change it either
 * flags the grid for later recalculation or resizes, re-lays out, copies spans, cancels an
 * affected edit and repaints.
 */
package zalroto.powerj.ui.grid;

import java.util.Vector;

class AddRow extends Resize {

static boolean add(Grid grid, int mode, int row, Object string, Vector value) {
	boolean okay = true;

	// Integer.MAX_VALUE appends: with 5 rows, row becomes 5. An index outside 0..rows returns
	// false before anything changes.
	if (row == Integer.MAX_VALUE) {
		row = grid.rows;
	}
	else
	if (row < 0 || row > grid.rows) {
		/* error */
		okay = false;
		return okay;
	}

	if (	mode == 4
		&&	row < grid.rows	) {
		Shift.rowSeries(grid, row, 1, mode);
	}

	/* make sure new vector is added */
	if (row < grid.cells.size()) {
		// A null slot shifts later rows down one index; the slot is filled just below.
		grid.cells.insertElementAt(null, row);
	}

	if (value != null) {
		// Pads the caller's vector with empty strings up to grid.columns, so it is modified.
		for(int column = value.size(); column < grid.columns; column++) {
			value.addElement("");
		}
	}

	grid.cells.setElementAt(row, (GVector) value);

	// Validation runs only when bit 2 of validate_policy is set.
	if (value != null && (grid.validate_policy & 2) != 0) {
		ValidateCellEvent validate_event = new ValidateCellEvent(grid);

		for (int column = 0; column < value.size(); column++) {
			/* check value using cell datatype */

			Object cell_value = value.elementAt(column);

			validate_event.datatype = grid.getDatatype(row, column);

			validate_event.value = cell_value;
			boolean validate_okay = true;

			if (	validate_event.datatype != 5
				&&	!Validate.checkValue(cell_value, validate_event.datatype)	) {
				validate_okay = false;
			}
			else {
				/* notify listeners of a prechange */

				/** first convert the value **/
				if (	cell_value instanceof String
					&&	validate_event.datatype != 5	) {
					validate_event.value = GridConvertUtil.convert(
									(String) cell_value, validate_event.datatype);
				}

				validate_event.row = row;
				validate_event.column = column;

				validate_event.changed = true;
				validate_event.doit = true;

				Vector vectorListeners = grid.validateCellListeners;

				for (int i = 0; i < vectorListeners.size(); i++) {
					ValidateCellListener l
									= (ValidateCellListener)
										vectorListeners.elementAt(i);
					l.validateCellBegin(validate_event);
				}

				// Any listener clearing doit rejects the value, and the cell is stored as null.
				if (!validate_event.doit) {
					/* do not accept new change */
					validate_okay = false;
				}
			}

			if (!validate_okay) {
				/* reject new value */
				((GVector) grid.cells.elementAt(row)).setElementAt(null, column);
			}
			else {
				((GVector) grid.cells.elementAt(row)).setElementAt(validate_event.value, column);
			}
		}
	}

	// Keeps the pre-insert count for setDimensions.
	int rows = grid.rows;

	if (mode == 4) {
		grid.rows++;
	}

	if (string != null) {
		grid.setRowLabel(row, string);
	}

	// update the GUI by adding or showing eclipsed Components that
	// should now be revealed

	if (grid.getPeer() == null) {
		return okay;
	}

   	// With repaint off, layout is deferred via needs_recalc.
   	if (!grid.repaint) {
		grid.needs_recalc = true;
		return okay;
	}

	Size.setDimensions(	grid, 4,
			        	rows,		   grid.columns, row,		 1,
						-998,			 0,			 true);
	Layout.doLayout(grid);
	if (grid.span_list.size() > 0) {
		Span.copy(grid);
	}

	// An edit at or below the insert point has shifted, so it is cancelled.
	if (grid.hasText() && grid.edit_row >= row) {
		grid.cancelEdit(true);
	}

	if (grid.isShowing()) {
		grid.repaint();
	}
	Resize.redisplayComponents(grid);

	return okay;
}

/**
 * Mode 4 shifts existing rows and increments the row count.
 */
static boolean add(Grid grid, int row, Object string, Vector value) {
	return add(grid, 4, row, string, value);
}

}
