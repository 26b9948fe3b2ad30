/*
 * Sorts a grid's rows by one column and moves every row-bound piece of state to match. Qsort over
 * the grid cells yields NewArrangement, where entry i is the new row of old row i. sortByColumn
 * then remaps series values, row labels, row heights and the edit position through that array. It
 * notifies sort listeners and flags the grid for recalculation. The three private helpers perform
 * the same steps as separate methods.
 */
package zalroto.powerj.ui.grid;

class Sort
{

// --------------------------------------------------------------------------------
// Method:	labels_reorder
// Notes:	Moves each label of V to the row given by NewArrangement.
//
// --------------------------------------------------------------------------------
    private static void labels_reorder (GVector V, int[] NewArrangement)
    {
        int	col;

        if (V.size() == 0)
                return;

        // The result must hold the largest target row, so with 2 labels and NewArrangement {3,0}
        // the array grows to 4: label 0 lands in slot 3, label 1 in slot 0, and slots 1 and 2 stay
        // null.
        int ArraySize = V.size();
        for (col = 0; col < NewArrangement.length; col++) {
            ArraySize = Math.max(ArraySize, NewArrangement[col] + 1);
        }
        Object[] new_list = new Object[ArraySize];
        // don't assume that row labels contains every row or doesn't contain holes
        for (col = 0; col < V.size(); col++) {
            // Labels past the end of the arrangement keep their own row.
            if (col < NewArrangement.length)
                new_list[ NewArrangement[col] ] = V.elementAt(col);
            else
                new_list[col] = V.elementAt(col);
        }
        V.copyFrom(new_list);
    }


// --------------------------------------------------------------------------------
// Method:	reorder_row_series
// Notes:	Moves the series values of the grid to their new rows.
//
// --------------------------------------------------------------------------------
    private static void reorder_row_series (GridBase Grid, int[] NewArrangement)
    {
        int	k;
        int	i;

        for (i = 0; i < Grid.series_list.size(); i++) {
            Series S = (Series) Grid.series_list.elementAt(i);
            S.last_index = -999;
            for (k = 0; k < S.size(); k++) {
                SeriesValue v = (SeriesValue) S.elementAt(k);
                // Values with a negative row or a row outside the arrangement are left unchanged.
                if ((v.row >= 0)&&(v.row < NewArrangement.length))
                    v.row = NewArrangement[v.row];
            }
        }
    }


// --------------------------------------------------------------------------------
// Method:	reorder_row_heights
// Notes:	Rebuilds the row heights of the grid in the new row order.
//
// --------------------------------------------------------------------------------
    private static void reorder_row_heights (GridBase Grid, int[] NewArrangement)
    {
        int	i;

        Chain NewHeights = new Chain();
        // rows inverts the mapping so each new row can look up its old row: NewArrangement {2,0,1}
        // gives rows {1,2,0}, so new row 0 takes the height of old row 1.
        int[] rows = new int[NewArrangement.length];		// map old location to index
        for (i = 0; i < NewArrangement.length; i++) {
            rows[ NewArrangement[i] ] = i;
        }
        // Heights are rebuilt for each new row in order; rows beyond the arrangement keep the
        // height they had.
        for (i = 0; i < Grid.rows; i++) {
            int h;
            if (i < NewArrangement.length) {
                int r = rows[i];
                if (r < -1)
                    h = 0;
                else if (r == -1)
                    h = Grid.column_label_height +
                            (Grid.margin_height+Grid.shadow_thickness)*2;
                else
                    h = (Grid.rows > 0) ? Grid.row_heights.getValue(r) : 0;
                NewHeights.appendNocalc(h);
            }
            else {
                if (i < -1)
                    h = 0;
                else if (i == -1)
                    h = Grid.column_label_height +
                            (Grid.margin_height+Grid.shadow_thickness)*2;
                else
                    h = (Grid.rows > 0) ? Grid.row_heights.getValue(i) : 0;
                NewHeights.appendNocalc(h);
            }
        }
        // Heights are appended with appendNocalc and positions are computed once at the end,
        // starting from 0, before the new chain replaces the grid's.
        NewHeights.calcPositions(0);
        Grid.row_heights = NewHeights;
    }


// --------------------------------------------------------------------------------
// Method:	sortByColumn
// Notes:	Sorts rows of grid by supplied column using sort order 0.
//
// --------------------------------------------------------------------------------
    static boolean sortByColumn (GridBase Grid, int iColumnNumber, SortInterface Interface)
    {
        return sortByColumn(Grid, iColumnNumber, Interface, 0);
    }


// --------------------------------------------------------------------------------
// Method:	sortByColumn
// Notes:	Sorts rows of grid by supplied column in the given
//		sortOrder.
//
// --------------------------------------------------------------------------------
    static boolean sortByColumn (GridBase Grid, int iColumnNumber, 
            SortInterface Interface, int sortOrder)
    {
        int	k;
        int	col;
        int	i;

        // With no cells nothing is sorted or moved and false is returned.
        if (Grid.cells.size() == 0)
                return false;

        Qsort Sort = new Qsort(Grid.cells, Interface);
        // NewArrangement[i] is the new row of old row i; every remap below reads it in that
        // direction, except heights, which need the inverse.
        int[] NewArrangement = Sort.sort(iColumnNumber, sortOrder);

        // Same remap as reorder_row_series.
        for (i = 0; i < Grid.series_list.size(); i++) {
            Series S = (Series) Grid.series_list.elementAt(i);
            S.last_index = -999; 
            for (k = 0; k < S.size(); k++) {
                SeriesValue v = (SeriesValue) S.elementAt(k); 
                if ((v.row >= 0)&&(v.row < NewArrangement.length))
                    v.row = NewArrangement[v.row]; 
            }
        }

        GVector V = Grid.row_labels;
        // Same relocation as labels_reorder, applied to the grid's row labels.
        if (V.size() != 0) {
            int ArraySize = V.size();
            for (col = 0; col < NewArrangement.length; col++) {
                ArraySize = Math.max(ArraySize, NewArrangement[col] + 1);
            }
            Object[] new_list = new Object[ArraySize];
            // don't assume that row labels contains every row or doesn't contain holes
            for (col = 0; col < V.size(); col++) {
                if (col < NewArrangement.length)
                    new_list[ NewArrangement[col] ] = V.elementAt(col);
                else
                    new_list[col] = V.elementAt(col);				
            }
            V.copyFrom(new_list);
        }

        Chain NewHeights = new Chain();
        // Same inverse-mapping rebuild as reorder_row_heights.
        int[] rows = new int[NewArrangement.length];		// map old location to index 
        for (i = 0; i < NewArrangement.length; i++) {
            rows[ NewArrangement[i] ] = i; 
        }
        for (i = 0; i < Grid.rows; i++) {
            int h;
            if (i < NewArrangement.length) {
                int r = rows[i];
                if (r < -1) 
                    h = 0;
                else if (r == -1) 
                    h = Grid.column_label_height +
                            (Grid.margin_height+Grid.shadow_thickness)*2;
                else
                    h = (Grid.rows > 0) ? Grid.row_heights.getValue(r) : 0; 
                NewHeights.appendNocalc(h);
            }
            else {
                if (i < -1) 
                    h = 0;
                else if (i == -1) 
                    h = Grid.column_label_height +
                            (Grid.margin_height+Grid.shadow_thickness)*2;
                else
                    h = (Grid.rows > 0) ? Grid.row_heights.getValue(i) : 0; 
                NewHeights.appendNocalc(h);				
            }
        }
        NewHeights.calcPositions(0);
        Grid.row_heights = NewHeights;

        // An open edit on a text grid follows its row to the new position in the same column; if
        // the edited row is not in the arrangement the edit is cancelled.
        if (Grid.isGrid) {
            Grid g = (Grid) Grid; 
            if (g.hasText()) {
                if ((g.edit_row >= 0)&&(g.edit_row < NewArrangement.length)) {
                    g.traverse(NewArrangement[g.edit_row], g.edit_column,
                            true, false);
                } else {
                    g.cancelEdit(true); 
                }
            }
        } 

        // Any grid that is not a Grid or has no text ends with edit_row at -999, whatever its
        // previous row was.
        if (!Grid.isGrid || !((Grid) Grid).hasText())
            Grid.edit_row = -999; 

        // Each listener receives one shared event whose new rows are this same NewArrangement
        // array, in the order of sortListeners.
        if (Grid.sortListeners.size() > 0) {
                SortEvent event = new SortEvent(Grid, iColumnNumber, NewArrangement); 
                for (i = 0; i < Grid.sortListeners.size(); i++) {
                        SortListener l = (SortListener) Grid.sortListeners.elementAt(i);
                        l.sort(event);				
                }
        }

        // The grid is flagged for recalculation after all row state has moved, and true reports
        // that a sort took place.
        Grid.needs_recalc = true;
        Property.set(Grid, 64, 0, 0);
        return true;
    }
}
