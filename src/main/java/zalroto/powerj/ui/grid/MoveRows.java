/*
 * Moves a block of rows using the same checks as MoveColumns, but whole row objects in grid.cells
 * move by reference rather than cell by cell. rowSeries renumbers series, labels, selection and
 * spans first. The stored rows are then rearranged, with rows past the end of grid.cells handled
 * as empty. Finally row heights, layout, spans and the display are updated.
 */
package zalroto.powerj.ui.grid;

class MoveRows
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
		if (origin < 0 || origin + orig_count > grid.rows)
		{
				return false;
		}
		if (dest < 0 || dest > grid.rows)
		{
				return false;
		}
		if (origin <= dest && dest < origin + orig_count)
		{
				return false;
		}
		// The block must be smaller than the unfrozen rows; with 8 rows and 1 frozen, at most 6
		// can move.
		if (orig_count >= grid.rows - grid.frozen_rows)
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

		if (origin + orig_count == dest)
		{
				return true;
		}

		rowSeries(grid, origin, orig_count, dest);

		// When the whole block lies past the stored rows, rows are added at dest through
		// AddRow.add. The method then returns before row heights, layout or repaint are touched
		// here.
		if (origin >= grid.cells.size())
		{
				// The moved rows have no stored cells; add new rows at the destination.
				for (int i = 0; i < orig_count; i++)
				{
						AddRow.add(grid, 6, dest + i, null, null);
				}
				return true;
		}

		// The edit is cancelled before rows move, since an edit at or below the first affected row
		// may refer to a different row afterwards.
		if (grid.hasText() && grid.edit_row >= Math.min(origin, dest))
		{
				grid.cancelEdit(true);
		}

		// num counts the block rows that exist in grid.cells. For example, 6 stored rows with
		// origin 4 and count 3 gives num 2, and temp[2] stays null.
		int num = Math.min(grid.cells.size() - origin, orig_count);
		// rows of the block past the stored cells move as empty rows
		Object[] temp = new Object[orig_count];
		for (int i = 0; i < num; i++)
		{
				temp[i] = grid.cells.elementAt(origin + i);
		}
		// The backward move mirrors Move.labels: rows in dest..origin-1 slide up from the top,
		// then the block fills dest onward.
		if (origin > dest)
		{
				for (int i = origin + orig_count - 1; i >= dest + orig_count; i--)
				{
						grid.cells.setElementAt(i, grid.cells.elementAt(i - orig_count));
				}
				for (int i = 0; i < orig_count; i++)
				{
						grid.cells.setElementAt(i + dest, temp[i]);
				}
		}
		else
		{
				// Forward move: rows shift down by num, each source slot is cleared, and the shift
				// stops at the last stored row.
				for (int i = origin; i < dest - num && i < grid.cells.size() - num; i++)
				{
						grid.cells.setElementAt(i, grid.cells.elementAt(i + num));
						grid.cells.setElementAt(i + num, null);
				}
				// Any slots between the old end of the stored rows and dest-num are cleared.
				for (int i = grid.cells.size() - num; i < dest - num && i < grid.cells.
						size(); i++)
				{
						grid.cells.setElementAt(i, null);
				}
				// The block, including null entries for unstored rows, is written into the slots
				// ending just before dest.
				for (int i = 0; i < orig_count; i++)
				{
						grid.cells.setElementAt(dest - orig_count + i, temp[i]);
				}
		}
		// Row heights get the same move.
		grid.row_heights.move(origin, orig_count, dest);
		Layout.doLayout(grid);
		if (grid.span_list.size() > 0)
		{
				Span.copy(grid);
		}
		if (grid.isShowing())
		{
				grid.repaint();
		}
		redisplayComponents(grid);
		return true;
}
}
