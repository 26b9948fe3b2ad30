package zalroto.powerj.ui.grid;

import java.util.Vector;

class AddColumn extends Resize {

static boolean add(Grid grid, int mode, int column, Object string, Vector value) {
	boolean okay = true;

	if (column == Integer.MAX_VALUE) {
		column = grid.columns;
	}
	else
	if (column < 0 || column > grid.columns) {
		/* error */
		okay = false;
		return okay;
	}

	if (	mode == 3
		&&	column < grid.columns	) {
		Shift.columnSeries(grid, column, 1, mode);
	}

	/* validate the new values if the validate policy asks for it */
	boolean validate_new =	value != null
							&&	(grid.validate_policy & 2) != 0;

	ValidateCellEvent validate_event = null;

	if (validate_new) {
		validate_event = new ValidateCellEvent(grid);
	}

	/* make sure that the columns have enough rows down there */

	if (value != null) {
		if (grid.cells.size() < value.size()) {
			grid.cells.setElementAt(value.size() - 1, new GVector());
		}
	}
	if (value != null) {
		for(int row = value.size(); row < grid.rows; row++) {
			value.addElement("");
		}
	}

	int row = 0;
	int index = 0;

	while (row < grid.cells.size()) {
		GVector column_vector = (GVector) grid.cells.elementAt(row);
		if (column_vector == null) {
			grid.cells.setElementAt(row, column_vector = new GVector());
		}

		if (column < column_vector.size()) {
			column_vector.insertElementAt(null, column);
		}

		Object cell_value = null;

		if (value != null && index < value.size()) {
			cell_value = value.elementAt(index);
		}

		/* if a new value is validated, check with the validate value listeners */
		if (validate_new) {
			/* check value using cell datatype */

			validate_event.datatype = grid.getDatatype(row, column);

			validate_event.value = cell_value;
			boolean validate_okay = true;

			if (	validate_event.datatype != 5
				&&	!Validate.checkValue(cell_value, validate_event.datatype)	) {
				validate_okay = false;
			}
			else {
				/* notify listeners of a prechange */

				/* first convert the value */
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

				if (!validate_event.doit) {
					/* do not accept new change */
					validate_okay = false;
				}
			}

			if (!validate_okay) {
				/* reject new value */
				cell_value = null;
			}
			else {
				cell_value = validate_event.value;
			}
		}

		column_vector.setElementAt(column, cell_value);

		row++;
		index++;
	}

	if (mode == 3) {
		grid.columns++;
	}

	if (string != null) {
		grid.setColumnLabel(column, string);
	}

	// update the GUI by adding or showing eclipsed Components that
	// should now be revealed

	if (grid.getPeer() == null) {
		return okay;
	}

   	if (!grid.repaint) {
		grid.needs_recalc = true;
		return okay;
	}

	Size.setDimensions(	grid, 3,
			        	grid.rows,     grid.columns - 1, -998, 0,
						column,           1,			 true);
	Layout.doLayout(grid);
	if (grid.span_list.size() > 0) {
		Span.copy(grid);
	}

	if (grid.hasText() && grid.edit_column >= column) {
		grid.cancelEdit(true);
	}

	if (grid.isShowing()) {
		grid.repaint();
	}
	Resize.redisplayComponents(grid);

	return okay;
}

static boolean add(Grid grid, int column, Object string, Vector value) {
	return add(grid, 3, column, string, value);
}

}
