/*
 * Moves a block of columns to a new position. checkArgs validates the request, and columnSeries
 * renumbers series, labels, selection and spans. Each stored row's cell values are then shifted in
 * place through SetValue.cell, after which column widths, layout, spans, any active edit and the
 * display are updated.
 */
package zalroto.powerj.ui.grid;

class MoveColumns
/* package */
extends Move
{
/* package */
static boolean checkArgs(GridBase grid, int origin, int orig_count, int dest)
{
		if (orig_count <= 0)
		{
				return false;
		}
		// The block must lie within 0..columns. dest may equal columns, which moves the block to
		// the end.
		if (origin < 0 || origin + orig_count > grid.columns)
		{
				return false;
		}
		if (dest < 0 || dest > grid.columns)
		{
				return false;
		}
		// A dest inside the block is rejected. A dest equal to origin+orig_count passes and is
		// treated as a no-op by move.
		if (origin <= dest && dest < origin + orig_count)
		{
				return false;
		}
		// The block must be smaller than the unfrozen columns; with 10 columns and 2 frozen, at
		// most 7 can move.
		if (orig_count >= grid.columns - grid.frozen_columns)
		{
				return false;
		}
		return true;
}

/* package */
static boolean move(Grid grid, int origin, int orig_count, int dest)
{
		if (!checkArgs(grid, origin, orig_count, dest))
		{
				return false;
		}
		// The block already sits just before dest, so nothing changes and the call still reports
		// success.
		if (origin + orig_count == dest)
		{
				return true;
		}
		// Metadata is renumbered before the cell values shift.
		columnSeries(grid, origin, orig_count, dest);
		Object[] temp = new Object[orig_count];
		for (int i = 0; i < grid.cells.size(); i++)
		{
				for (int j = 0; j < orig_count; j++)
				{
						temp[j] = grid.cellValue(i, origin + j);
				}
				// Per row, the shift follows the same two directions as Move.labels, reading
				// values through cellValue.
				if (origin > dest)
				{
						for (int j = origin + orig_count - 1; j >= dest + orig_count; j--)
						{
								SetValue.cell(grid, i, j, grid.cellValue(i, j - orig_count),
														true);
						}
						for (int j = 0; j < orig_count; j++)
						{
								SetValue.cell(grid, i, j + dest, temp[j], true);
						}
				}
				else
				{
						for (int j = origin; j < dest - orig_count; j++)
						{
								SetValue.cell(grid, i, j, grid.cellValue(i, j + orig_count),
														true);
						}
						for (int j = 0; j < orig_count; j++)
						{
								SetValue.cell(grid, i, dest - orig_count + j, temp[j], true);
						}
				}
		}
		grid.column_widths.move(origin, orig_count, dest);
		Layout.doLayout(grid);
		if (grid.span_list.size() > 0)
		{
				Span.copy(grid);
		}
		// An edit at or to the right of the leftmost affected column may now point at a different
		// cell, so it is cancelled.
		if (grid.hasText() && grid.edit_column >= Math.min(origin, dest))
		{
				grid.cancelEdit(true);
		}
		if (grid.isVisible())
		{
				grid.repaint();
		}
		redisplayComponents(grid);
		return true;
}
}
