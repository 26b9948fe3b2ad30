package zalroto.powerj.ui.grid;

import java.awt.Component;
import java.awt.Event;
import java.awt.Point;
import java.awt.TextComponent;
import java.util.Vector;

/**
The TraverseAction class is used to implement the traversal of cells within
   the Grid.  This traversal can go to the cell under the pointer (in
   response to a mouse event at a particular point) as well as single-step
   in a specific direction passed into it.  This traversal is implemented
   also to understand the concept of "spans" (cell blocks logically joined
   into one) and calls the traverse-cell listeners if any.  The "public"
   methods of this class are "findTraversableCell", which locates a
   traversable cell in a given direction from the beginning point, and
   "traverse", which traverses from the current location to a new location.
**/

class TraverseAction extends Action {

  //------------------------------------------------------------------------
  static CellPosition findTraversableCell(Grid grid,String direction,
    int start_row,int start_column) {
    // The purpose of this method is to return the row-column location of
    //    the first traversable cell.

    boolean next_row_ok = false;

    if (!grid.traversable) return null;

    // On entry, grid is the Grid to traverse, direction is the direction in
    //    which to move ("RIGHT", "LEFT", "DOWN", or "UP"), and start_row and
    //    start_column are the starting row-column coordinates.

    // On exit, returns a CellPosition providing the row-column position of
    //    the first traversable cell.  Otherwise, returns null.

    if (start_row < 0 || start_column < 0) return null;

    CellPosition return_position;

    int column,row;

    row = start_row;
    column = start_column;
    if (direction.equals("RIGHT")) {
      search:
      for (column = start_column + 1;!(column == start_column &&
        row == start_row);column = 0) {
        for (;column < grid.columns;column++) {
          // Back at the starting cell: it decides the result.
          if (row == start_row && column == start_column) break search;
          if (next_row_ok = grid.isTraversable(row,column)) break search;
        }

        if (row == grid.rows - 1)
          row = 0;
        else
          ++row;
      }
    } else if (direction.equals("LEFT")) {
      search:
      for (column = start_column - 1;!(column == start_column &&
        row == start_row);column = grid.columns - 1) {
        for (;column >= 0;column--) {
          if (row == start_row && column == start_column) break search;
          if (next_row_ok = grid.isTraversable(row,column)) break search;
        }

        if (row == 0)
          row = grid.rows - 1;
        else
          --row;
      }
    } else if (direction.equals("DOWN")) {
      search:
      for (row = start_row + 1;!(row == start_row && column ==
        start_column);row = 0) {
        for (;row < grid.rows;row++) {
          if (row == start_row && column == start_column) break search;
          if (next_row_ok = grid.isTraversable(row,column)) break search;
        }

        if (column == grid.columns - 1)
          column = 0;
        else
          ++column;
      }
    } else if (direction.equals("UP")) {
      search:
      for (row = start_row - 1;!(row == start_row && column ==
        start_column);row = grid.rows - 1) {
        for (;row >= 0;row--) {
          if (row == start_row && column == start_column) break search;
          if (next_row_ok = grid.isTraversable(row,column)) break search;
        }

        if (column == 0)
          column = grid.columns - 1;
        else
          --column;
      }
    }

    if (!(next_row_ok || grid.isTraversable(row,column))) return null;

    return_position = new CellPosition(row,column);
    return return_position;
  }

  //------------------------------------------------------------------------
  static boolean traverse(Event event,String direction) {
    // The purpose of this method is to traverse the Grid, either to the
    //    cell under the pointer or in the given direction.

    // On entry, event is the event that triggered the traversal and
    //    direction is the direction in which to move.

    // On exit, returns whether the traversal was successfully processed.

    clip = null;

    boolean valid;

    if (event.target instanceof GridBase) {
      grid = (GridBase)event.target;
      valid = true;
    } else if (event.target instanceof Clip) {
      clip = (Clip)event.target;
      grid = clip.grid;
      valid = true;
    } else if (event.target instanceof TextComponent &&
      ((Component)event.target).getParent() instanceof Clip) {
      clip = (Clip)((Component)event.target).getParent();
      grid = clip.grid;
      valid = true;
    } else if (((Component)event.target).getParent() instanceof GridBase) {
      grid = (GridBase)((Component)event.target).getParent();
      clip = null;
      valid = true;
    } else if (((Component)event.target).getParent() instanceof Clip) {
      clip = (Clip)((Component)event.target).getParent();
      grid = clip.grid;
      valid = true;
    } else
      valid = false;

    if (!valid) return false;

    if (!grid.isGrid) return false;
    if (!grid.traversable) return false;

    Grid widget = (Grid)grid;

    int current_row = widget.edit_row;
    int current_column = widget.edit_column;

    if (direction.equals("POINTER") &&
      (grid.resize_row != -999 || grid.resize_column != -999))
      return false;

    int row,column;

    if (direction.equals("POINTER") ||
      direction.equals("")) {
      Point p;
      if (event.target instanceof GridBase)
        p = new Point(event.x,event.y);
      else
        p = new Point(event.x -
          ((Component)event.target).location().x,
          event.y -
          ((Component)event.target).location().y);
      if (p == null) return false;
      CellPosition position = XYtoCell(true,true,p);
      if (position == null) return false;
      row    = position.row;
      column = position.column;

      if (!(row == -999 || column == -999)) {
        if (row == -1) {
          if (column >= 0) return true;
        } else if (column == -1) {
          if (row >= 0) return true;
        }
      }
    } else {
      CellPosition position;
      if ((position = findTraversableCell((Grid)grid,direction,
        current_row,current_column)) == null) return false;
      row    = position.row;
      column = position.column;
    }

    if (!Edit.commit((Grid)grid,false)) return false;

    Vector listener = ((Grid)grid).traverseCellListeners;
    if (listener.size() > 0) {
      TraverseCellEvent traverse_event = new TraverseCellEvent(grid,
        widget.edit_row,widget.edit_column,row,column,direction);
      for (int i = 0;i < listener.size();i++) {
        ((TraverseCellListener)
          listener.elementAt(i)).traverseCell(traverse_event);
        row = traverse_event.next_row;
        column = traverse_event.next_column;
      }
    }

    if (direction.equals("POINTER") ||
      !(row == widget.edit_row && column == widget.edit_column))
      Text.traverse(widget,row,column,false,event,direction,true);

    // Whenever traversing from one cell to the next, focus needs to be put
    //    into the TextComponent.

    if (widget.text != null) widget.text.requestFocus();

    return true;
  }

}
