/*
 * Removes a range of rows from a grid's cell store and reduces the row count, after checks on the
 * count, the range and the frozen rows. Shift.rowSeries then receives the removed range. With no
 * peer or with repainting off, the work ends there, in the second case with a recalculation flag.
 * Otherwise sizes, visible and top rows, layout and spans are recomputed, the edit is cancelled
 * and the grid is redrawn.
 */
package zalroto.powerj.ui.grid;

/**
 * An internal utility class that deletes rows from a grid.
 */
class DeleteRows extends Resize {

/**
 * Deletes <code>count</code> rows starting at <code>row</code>. Returns
 * <code>false</code> if nothing can be deleted: a non-positive count, a range
 * outside the grid, or more rows than are not frozen. When the grid has a
 * peer and repaints, sizes and layout are recomputed, any edit is cancelled
 * and the grid is repainted; without repainting it is only marked for
 * recalculation.
 * @param grid a Grid instance
 * @param row the first row to delete
 * @param count the number of rows to delete
 */
static boolean delete(final Grid grid,
					   int row,
					   int count) {
	if (count <= 0) return false;
	if (row < 0 || (row + count > grid.rows))
		return false;
	// The frozen rows must remain; for example, 12 rows with 2 frozen allows deleting 10.
	if (count > (grid.rows - grid.frozen_rows)) return false;
	grid.cells.removeElementsAt(row, count);
	grid.rows -= count;
	Shift.rowSeries(grid, row, count, 2);
	if (grid.getPeer() == null) return true;
	if (!grid.repaint) {
		grid.needs_recalc = true;
		return true;
		}

	// recompute the sizes for the removed rows
	Size.setDimensions(grid, 2, grid.rows + count,
				  grid.columns, row, count, -998, 0, true);
	// The visible row count is clamped to the rows that remain outside the frozen ones.
	if (grid.visible_rows > grid.rows - grid.frozen_rows)
		grid.visible_rows = grid.rows - grid.frozen_rows;
	// If the top shown row was deleted, the vertical scroll position returns to the start.
	if (grid.top_row >= grid.rows) {
		grid.clip.vert_origin = 0;
		grid.top_row = 0;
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

} // end of DeleteRows
