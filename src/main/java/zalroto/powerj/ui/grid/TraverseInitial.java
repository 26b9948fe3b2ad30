/*
 * Makes one cell of a Grid current and outlines it in black, either at start-up or when moving to
 * a given cell. The two-argument traverse picks a start cell: the current one, or the top-left
 * visible one when none is set. If that cell cannot be traversed it searches right for one, lets
 * the traverse-cell listeners redirect the choice, and hands the result to the six-argument
 * traverse. That method moves the target to the start of any span holding it, brings it into view,
 * checks that it can be traversed, notifies enter-cell listeners, moves the outline and focus,
 * updates edit_row and edit_column, and can select the new cell. eraseRect removes the outline
 * from the old cell.
 */
package zalroto.powerj.ui.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.util.Vector;

// Makes a cell of the widget current at the start:
// if no current cell is defined by the programmer, the first traversable
// cell from the top-left visible cell becomes current.
// The current cell is outlined in black.
class TraverseInitial {
    static void traverse(GridBase gridBase, boolean flag) {
    if(!gridBase.isGrid)
        return;
    Grid grid = (Grid)gridBase;
    // An edit_row of -996 makes the call do nothing; -999 means no current cell is set.
    if(grid.edit_row == -996)
        return;
    int sRow, sCol;
    if(grid.edit_row == -999)
    {
        // start from the top left visible cell
        sRow = grid.YtoRow(grid.clip.vert_origin);
        sCol = grid.XtoColumn(grid.clip.horiz_origin);
    }
    else
    {
        // use the current cell
        sRow = grid.edit_row;
        sCol = grid.edit_column;
    }
    // find the first traverable cell from the starting point.
    if(!grid.IS_TRAVERSABLE(sRow, sCol))
    {
        // find the first traversable cell to the right
        CellPosition position = TraverseAction.findTraversableCell(grid, "RIGHT", sRow, sCol);
        if(position == null)
            return ;
        sRow = position.row;
        sCol = position.column;
    }

    // check with traverseCellListener to see if another traverable cell should be
    // current instead
    Vector vector = grid.traverseCellListeners;
    if(vector.size() > 0)
    {
         // With no previous cell the old position is passed as -999,-999 and the direction as
         // null; each listener sees the cell chosen by the one before it through the shared event,
         // and the last choice is used.
         TraverseCellEvent traversecellevent = new TraverseCellEvent(grid, -999, -999, sRow, sCol, null);
        for(int j = 0; j < vector.size(); j++)
        {
            ((TraverseCellListener)vector.elementAt(j)).traverseCell(traversecellevent);
            sRow = traversecellevent.next_row;
            sCol = traversecellevent.next_column;
        }
    }
    // A selection_policy of 0 turns off selecting the new cell.
    if(grid.selection_policy == 0)
        flag = false;
    traverse(grid, sRow, sCol, flag, null, null);
}
static void eraseRect(GridBase base, int row, int col) {
    if(!base.hasText() && base.isVisible(row, col))
    {
        // With margins wider than one pixel the outline is overdrawn in the cell's background
        // colour; otherwise edit_row is cleared to -999 before the cell is repainted, and traverse
        // sets it again afterwards.
        if(base.margin_width > 1 && base.margin_height > 1)
        {
            Draw.drawRect(base, null, row, col, base.getBackground(row, col));
        }
        else
        {
            base.edit_row = -999;
            base.paint(row, col);
        }
    }
}
static boolean traverse(GridBase gridBase, int row, int col, boolean setSelection, Event event, String direction) {
    if(!gridBase.isGrid)
        return false;
    Grid grid = (Grid)gridBase;
    // Same span rule as in cursor tracking: a span starting at this cell wins, else the first span
    // containing it, and that span's start cell becomes the target.
    if (grid.span_list.size() > 0) {
      CellPosition position1 = new CellPosition();
      GridBase self = grid;
      CellRange range, cell_range = Span.cell_range;
      int candidate_index, index, matching_index = -999;
      for (index = 0;index < self.span_list.size();index++) {
        range = (CellRange)self.span_list.elementAt(index);
        if (range.inside(row,col)) {
          if ((row == range.start_row && col == range.start_column)) {
            matching_index = index;
            break;
          } else if (matching_index == -999)
            matching_index = index;
        }
      }

      if (matching_index != -999) {
        range = (CellRange)self.span_list.elementAt(matching_index);
        if (cell_range != null) cell_range.reshape(range);
        candidate_index = matching_index;
      } else
        candidate_index = -999;

      if (candidate_index != -999 && position1 != null) {
        position1.row = Span.cell_range.start_row;
        position1.column = Span.cell_range.start_column;
      }

      if (candidate_index != -999) {
        row = position1.row;
        col = position1.column;
      }
    }
    // If the cell cannot be brought into view or cannot be traversed, false is returned before any
    // listener is told or the current cell changes.
    if(!grid.makeVisible(row, col))
        return false;
    if(!grid.IS_TRAVERSABLE(row, col))
        return false;
    Vector vector = grid.enterCellListeners;
    // notify the enter-cell listeners
    if(vector.size() > 0)
    {
            // enterCellBegin is sent even when the target is already the current cell.
            EnterCellEvent entercellevent = new EnterCellEvent(grid, row, col, direction);
            for(int k = 0; k < vector.size(); k++)
            {
                ((EnterCellListener)vector.elementAt(k)).enterCellBegin(entercellevent);
            }
    }
    int oldRow = grid.edit_row;
    int oldCol = grid.edit_column;
    boolean cell_changed = false;
    if(oldRow != row || oldCol != col)
    {
        // Only a real move erases the old outline and hides and releases the edit text component.
        eraseRect(grid, oldRow, oldCol);
        if (grid.text != null) {
          grid.text.hide();
          grid.text = null;
        }
        GridBase swSelf = grid;

        Component comp, rtn = null;
        if (swSelf != null) {
          for (int index = 0;index < swSelf.clip_list.length;index++) {
            Clip scratch_clip = swSelf.clip_list[index];
            if (!scratch_clip.isVisible()) continue;

            // Each visible clip with a range (start_row not -999) is tested with its bounds
            // ordered either way: start_row 5 and end_row 2 give min_x 2 and max_x 5; min_x and
            // max_x hold rows, min_y and max_y columns. The first clip holding the cell gets
            // focus.
            if (scratch_clip.range.start_row != -999) {
              int min_x, max_x;
              min_x = (scratch_clip.range.start_row <
                scratch_clip.range.end_row) ?
                scratch_clip.range.start_row : scratch_clip.range.end_row;
              max_x = (scratch_clip.range.start_row >
                scratch_clip.range.end_row) ?
                scratch_clip.range.start_row : scratch_clip.range.end_row;
              if ((min_x <= row && max_x >= row)) {
                int min_y, max_y;
                min_y = (scratch_clip.range.start_column <
                  scratch_clip.range.end_column) ?
                  scratch_clip.range.start_column : scratch_clip.range.end_column;
                max_y = (scratch_clip.range.start_column >
                  scratch_clip.range.end_column) ?
                  scratch_clip.range.start_column : scratch_clip.range.end_column;
                if ((min_y <= col && max_y >= col)) {
                  rtn = scratch_clip;
                  break;
                }
              }
            }
          }
        }
        comp = rtn;
        if(comp != null)
            comp.requestFocus();
        Draw.drawRect(grid, null, row, col, Color.black);
        cell_changed = true;
    }
    // edit_row and edit_column are set after the erase and before the repaint, so the old cell is
    // repainted once the new cell is current.
    grid.edit_row = row;
    grid.edit_column = col;
    if(setSelection)
    {
        // Selection goes through SelectAction with a synthetic event whose target is the grid and
        // whose id is 0, selecting the current cell.
        Event event1 = new Event(grid, 0, null);
        SelectAction.select(event1, "CURRENT");
    }
    // repaint the previously current cell
    if(cell_changed)
        grid.paint(oldRow, oldCol);
    return true;
}
}
