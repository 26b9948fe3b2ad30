/*
 * Shared helpers that renumber grid metadata when a block of orig_count columns or rows starting
 * at origin moves to sit just before index dest, where dest is counted in the layout before the
 * move. columnSeries and rowSeries are the entry points. Each remaps every series value, then the
 * labels (only when no label value listeners are registered), then the selected ranges and the
 * span ranges, all with one index mapping. MoveColumns and MoveRows call them before moving the
 * cell data itself.
 */
package zalroto.powerj.ui.grid;

class Move
/* package */
extends Resize
{
/* package */
static void labels(GVector list, int origin, int orig_count, int dest)
{
		// A null list is ignored, as is a move where neither the block nor the destination reaches
		// into the stored labels.
		if (list == null || (origin >= list.size() && dest >= list.size()))
		{
				return;
		}
		// Block entries that lie past the end of the list stay null in temp, so they move as empty
		// labels.
		Object temp[] = new Object[orig_count];
		for (int i = 0; i < orig_count && i + origin < list.size(); i++)
		{
				temp[i] = list.elementAt(i + origin);
		}
		// The list is grown so that both the block and the destination slot fit before the array
		// copy is taken.
		list.setMinSize(Math.max(origin, dest) + orig_count);
		Object data[] = list.getArrayCopy();
		if (origin > dest)
		{
				// Backward move: entries in dest..origin-1 slide up by orig_count, walking from
				// the top so nothing is overwritten before it is read. For example, origin 5,
				// count 2, dest 1 copies 4→6, 3→5, 2→4 and 1→3, and then the block fills 1 and 2.
				for (int i = origin + orig_count - 1; i >= dest + orig_count; i--)
				{
						data[i] = data[i - orig_count];
				}
				for (int i = 0; i < orig_count; i++)
				{
						data[i + dest] = temp[i];
				}
		}
		else
		{
				// Forward move: entries from origin+orig_count up to dest-1 slide down by
				// orig_count, and the block fills the gap that ends just before dest. For example,
				// origin 1, count 2, dest 5 copies 3→1 and 4→2, then puts the block at 3 and 4.
				for (int i = origin; i + orig_count < data.length && i < dest - orig_count; i++)
				{
						data[i] = data[i + orig_count];
				}
				for (int i = 0; i < orig_count; i++)
				{
						// Slots that would fall below zero or past the array are skipped rather
						// than written.
						if (dest - orig_count + i >= 0 && dest - orig_count + i < data.length)
						{
								data[dest - orig_count + i] = temp[i];
						}
				}
		}
		// The reordered array replaces the list contents.
		list.copyFrom(data);
}

/* package */
static void selectColumns(Grid grid, int origin, int orig_count, int dest)
{
		if (grid.selected_cells.size() == 0)
		{
				return;
		}
		// The walk runs backwards so that removing an element does not shift the ones still to be
		// visited.
		for (int i = grid.selected_cells.size() - 1; i >= 0; i--)
		{
				CellRange range = (CellRange)grid.selected_cells.elementAt(i);
				// Ranges whose end column is Integer.MAX_VALUE are left as they are.
				if (range.end_column != Integer.MAX_VALUE)
				{
						// Start and end may be stored in either order, so the overlap test uses
						// the sorted pair.
						int start = Math.min(range.start_column, range.end_column);
						int end = Math.max(range.start_column, range.end_column);

						// A selection that touches the moved block or straddles the destination
						// would be split by the move, so it is dropped instead of remapped.
						if (end >= origin && start <= origin + orig_count - 1 ||
									start < dest && dest <= end)
						{
								grid.selected_cells.removeElementAt(i);
								continue;
						}
						// Each remaining endpoint gets the same mapping the labels use. With
						// origin 5, count 2, dest 1, a range on columns 2..3 lies in
						// dest..origin-1 and becomes 4..5. Indices outside the affected span keep
						// their value.
						int new_start = range.start_column;
						if (origin > dest)
						{
								if (new_start >= dest && new_start < origin)
								{
										new_start += orig_count;
								}
								else if (new_start >= origin && new_start < origin + orig_count)
								{
										new_start -= (origin - dest);
								}
						}
						else
						{
								if (new_start >= origin + orig_count && new_start < dest)
								{
										new_start -= orig_count;
								}
								else if (new_start >= origin && new_start < origin + orig_count)
								{
										new_start += (dest - origin - orig_count);
								}
						}
						range.start_column = new_start;

						int new_end = range.end_column;
						if (origin > dest)
						{
								if (new_end >= dest && new_end < origin)
								{
										new_end += orig_count;
								}
								else if (new_end >= origin && new_end < origin + orig_count)
								{
										new_end -= (origin - dest);
								}
						}
						else
						{
								if (new_end >= origin + orig_count && new_end < dest)
								{
										new_end -= orig_count;
								}
								else if (new_end >= origin && new_end < origin + orig_count)
								{
										new_end += (dest - origin - orig_count);
								}
						}
						range.end_column = new_end;
				}
		}
}

/* package */
static void selectRows(Grid grid, int origin, int orig_count, int dest)
{
		// Row counterpart of selectColumns, with the same removal rule and the same remapping
		// applied to start_row and end_row.
		if (grid.selected_cells.size() == 0)
		{
				return;
		}
		for (int i = grid.selected_cells.size() - 1; i >= 0; i--)
		{
				CellRange range = (CellRange)grid.selected_cells.elementAt(i);
				if (range.end_row != Integer.MAX_VALUE)
				{
						int start = Math.min(range.start_row, range.end_row);
						int end = Math.max(range.start_row, range.end_row);

						if (end >= origin && start <= origin + orig_count - 1 ||
									start < dest && dest <= end)
						{
								grid.selected_cells.removeElementAt(i);
								continue;
						}
						int new_start = range.start_row;
						if (origin > dest)
						{
								if (new_start >= dest && new_start < origin)
								{
										new_start += orig_count;
								}
								else if (new_start >= origin && new_start < origin + orig_count)
								{
										new_start -= (origin - dest);
								}
						}
						else
						{
								if (new_start >= origin + orig_count && new_start < dest)
								{
										new_start -= orig_count;
								}
								else if (new_start >= origin && new_start < origin + orig_count)
								{
										new_start += (dest - origin - orig_count);
								}
						}
						range.start_row = new_start;

						int new_end = range.end_row;
						if (origin > dest)
						{
								if (new_end >= dest && new_end < origin)
								{
										new_end += orig_count;
								}
								else if (new_end >= origin && new_end < origin + orig_count)
								{
										new_end -= (origin - dest);
								}
						}
						else
						{
								if (new_end >= origin + orig_count && new_end < dest)
								{
										new_end -= orig_count;
								}
								else if (new_end >= origin && new_end < origin + orig_count)
								{
										new_end += (dest - origin - orig_count);
								}
						}
						range.end_row = new_end;
				}
		}
}

/* package */
static void spanColumns(GridBase grid, int origin, int orig_count,
												int dest)
{
		// Works on span_list_orig. The moves call Span.copy afterwards whenever span_list is
		// non-empty.
		if (grid.span_list_orig == null || grid.span_list_orig.size() == 0)
		{
				return;
		}
		for (int i = 0; i < grid.span_list_orig.size(); i++)
		{
				CellRange range = (CellRange)grid.span_list_orig.elementAt(i);
				int start = range.start_column;
				int end = range.end_column;
				// Skip spans anchored at special positions or reaching to the end.
				if (start == -998 || start == -997 ||
									end == -998 || end == -997 ||
									end == Integer.MAX_VALUE)
				{
						continue;
				}
				// Only the start is remapped, and the end is then set so that the span keeps its
				// width. For example, a span on columns 2..4 whose start maps to 4 ends at 6.
				// Spans overlapping the block are remapped by their start rather than removed.
				int new_start = range.start_column;
				if (origin > dest)
				{
						if (new_start >= dest && new_start < origin)
						{
								new_start += orig_count;
						}
						else if (new_start >= origin && new_start < origin + orig_count)
						{
								new_start -= (origin - dest);
						}
				}
				else
				{
						if (new_start >= origin + orig_count && new_start < dest)
						{
								new_start -= orig_count;
						}
						else if (new_start >= origin && new_start < origin + orig_count)
						{
								new_start += (dest - origin - orig_count);
						}
				}
				range.start_column = new_start;
				range.end_column = range.start_column + end - start;
		}
}

/* package */
static void spanRows(GridBase grid, int origin, int orig_count, int dest)
{
		// Row counterpart of spanColumns, with the same skip rules and the same width-preserving
		// remap.
		if (grid.span_list_orig == null || grid.span_list_orig.size() == 0)
		{
				return;
		}
		for (int i = 0; i < grid.span_list_orig.size(); i++)
		{
				CellRange range = (CellRange)grid.span_list_orig.elementAt(i);
				int start = range.start_row;
				int end = range.end_row;
				// Skip spans anchored at special positions or reaching to the end.
				if (start == -998 || start == -997 ||
									end == -998 || end == -997 ||
									end == Integer.MAX_VALUE)
				{
						continue;
				}
				int new_start = range.start_row;
				if (origin > dest)
				{
						if (new_start >= dest && new_start < origin)
						{
								new_start += orig_count;
						}
						else if (new_start >= origin && new_start < origin + orig_count)
						{
								new_start -= (origin - dest);
						}
				}
				else
				{
						if (new_start >= origin + orig_count && new_start < dest)
						{
								new_start -= orig_count;
						}
						else if (new_start >= origin && new_start < origin + orig_count)
						{
								new_start += (dest - origin - orig_count);
						}
				}
				range.start_row = new_start;
				range.end_row = range.start_row + end - start;
		}
}

/* package */
static void columnSeries(Grid grid, int origin, int orig_count, int dest)
{
		// Every value in every series has its column remapped with the rule the labels use.
		for (int i = 0; i < grid.series_list.size(); i++)
		{
				Series series = (Series)grid.series_list.elementAt(i);
				// This reset happens for each series, even one none of whose values move.
				series.last_index = -999;
				for (int j = 0; j < series.size(); j++)
				{
						SeriesValue sv = (SeriesValue)series.elementAt(j);
						int new_column = sv.column;
						if (origin > dest)
						{
								if (new_column >= dest && new_column < origin)
								{
										new_column += orig_count;
								}
								else if (new_column >= origin && new_column < origin + orig_count)
								{
										new_column -= (origin - dest);
								}
						}
						else
						{
								if (new_column >= origin + orig_count && new_column < dest)
								{
										new_column -= orig_count;
								}
								else if (new_column >= origin && new_column < origin + orig_count)
								{
										new_column += (dest - origin - orig_count);
								}
						}
						sv.column = new_column;
				}
		}
		// While label value listeners are registered, the stored column_labels list keeps its old
		// order.
		if (grid.labelValueListeners.size() == 0)
		{
				labels(grid.column_labels, origin, orig_count, dest);
		}
		// Selection and spans are remapped after the series, all against the same origin, count
		// and dest.
		selectColumns(grid, origin, orig_count, dest);
		spanColumns(grid, origin, orig_count, dest);
}

/* package */
static void rowSeries(Grid grid, int origin, int orig_count, int dest)
{
		// Row counterpart of columnSeries: series rows, row labels, row selections and row spans
		// are remapped in that order.
		for (int i = 0; i < grid.series_list.size(); i++)
		{
				Series series = (Series)grid.series_list.elementAt(i);
				series.last_index = -999;
				for (int j = 0; j < series.size(); j++)
				{
						SeriesValue sv = (SeriesValue)series.elementAt(j);
						int new_row = sv.row;
						if (origin > dest)
						{
								if (new_row >= dest && new_row < origin)
								{
										new_row += orig_count;
								}
								else if (new_row >= origin && new_row < origin + orig_count)
								{
										new_row -= (origin - dest);
								}
						}
						else
						{
								if (new_row >= origin + orig_count && new_row < dest)
								{
										new_row -= orig_count;
								}
								else if (new_row >= origin && new_row < origin + orig_count)
								{
										new_row += (dest - origin - orig_count);
								}
						}
						sv.row = new_row;
				}
		}
		if (grid.labelValueListeners.size() == 0)
		{
				labels(grid.row_labels, origin, orig_count, dest);
		}
		selectRows(grid, origin, orig_count, dest);
		spanRows(grid, origin, orig_count, dest);
}
}
