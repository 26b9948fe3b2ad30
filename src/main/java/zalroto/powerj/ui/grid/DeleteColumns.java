/*
 * Removes a range of columns from a grid's cell rows and reduces the column count, after checks on
 * the count, the range and the frozen columns. Shift.columnSeries then receives the removed range.
 * With no peer the grid's data is updated and nothing else happens; with repainting off the grid
 * is only marked for recalculation. Otherwise sizes, visible and left columns, layout and spans
 * are recomputed, any edit is cancelled and the grid is redrawn.
 */
package zalroto.powerj.ui.grid;

/**
 * An internal utility class that deletes columns from a grid.
 */
class DeleteColumns extends Resize {

/**
 * Deletes <code>count</code> columns starting at <code>col</code>. Returns
 * <code>false</code> if nothing can be deleted: a non-positive count, a range
 * outside the grid, or more columns than are not frozen. When the grid has a
 * peer and repaints, sizes and layout are recomputed, any edit is cancelled
 * and the grid is repainted; without repainting it is only marked for
 * recalculation.
 * @param grid a Grid instance
 * @param col the first column to delete
 * @param count the number of columns to delete
 */
static boolean delete(final Grid grid,
					  int col,
					  int count) {
	if (count <= 0) return false;
	if (col < 0 || (col + count > grid.columns))
		return false;
	// The frozen columns must remain; for example, with 10 columns and 2 frozen, at most 8 can go.
	if (count > (grid.columns - grid.frozen_columns)) return false;
	GVector v;
	// Each row vector loses the same column range; null rows are skipped.
	for (int j = 0; j < grid.cells.size(); j++) {
		if ((v = (GVector)grid.cells.elementAt(j)) != null)
			v.removeElementsAt(col, count);
		}
	grid.columns -= count;
	Shift.columnSeries(grid, col, count, 1);
	// Without a peer there is nothing on screen to update.
	if (grid.getPeer() == null) return true;
	if (!grid.repaint) {
		grid.needs_recalc = true;
		return true;
		}

	// recompute the sizes for the removed columns
	Size.setDimensions(grid, 1, grid.rows, grid.columns + count,
				  -998, 0, col, count, true);
	// The visible column count is clamped to the columns that are not frozen and still exist.
	if (grid.visible_columns > grid.columns - grid.frozen_columns)
		grid.visible_columns = grid.columns - grid.frozen_columns;
	// If the leftmost shown column no longer exists, the horizontal scroll position returns to the
	// start.
	if (grid.left_column >= grid.columns) {
		grid.clip.horiz_origin = 0;
		grid.left_column = 0;
		}
	GridBase gs =(GridBase)grid;
	Layout.doLayout(gs);
	if (gs.span_list.size() > 0) Span.copy(gs);

	// drop any edit in progress
	grid.cancelEdit(true);

	if (grid.isShowing())
		grid.repaint();

	redisplayComponents(grid);
	return true;
	}

} // end of DeleteColumns
