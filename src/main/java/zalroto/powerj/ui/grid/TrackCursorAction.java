/*
 * Sets the mouse cursor of the Frame that encloses a grid as the pointer moves over it, choosing
 * among the default, text, crosshair, resize and hand cursors. track resolves the grid and clip
 * from the event target into the shared grid and clip fields. It then drops moves that are too
 * close in time and space to the last handled one, maps the point to a cell, and picks a cursor
 * from resize borders, spans, embedded components, hyperlinks in GString cells and traversability.
 * The chosen cursor is cached in grid.cursor so the Frame is told only when it changes, and the
 * throttle state in the static fields is shared by every grid.
 */
package zalroto.powerj.ui.grid;

import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Point;
import java.awt.TextComponent;

/**
The TrackCursorAction class is used to implement "mouse traversal" mode,
   managing cursor movement when the mouse moves over the Grid.  The
   "public" method of this class is "track".
**/

class TrackCursorAction extends Action {
  /**
   * Cursor ids are AWT Frame cursor constants; track stores the chosen one in grid.cursor, where 0
   * is the default cursor.
   */
  private static int CORNER_CURSOR  = Frame.SE_RESIZE_CURSOR;
  private static int HORIZ_CURSOR   = Frame.E_RESIZE_CURSOR;
  private static int NONTRAV_CURSOR = Frame.CROSSHAIR_CURSOR;
  private static int TRAV_CURSOR    = Frame.TEXT_CURSOR;
  private static int VERT_CURSOR    = Frame.S_RESIZE_CURSOR;

  /**
   * State of the last processed mouse move, shared across all grids; the starting position of -999
   * is far from any real pointer position, so the first move passes the distance test.
   */
  private static long last_event = System.currentTimeMillis();
  private static int  last_x     = -999;
  private static int  last_y     = -999;

  //------------------------------------------------------------------------
  private static Component locate(int x,int y) {
    // This routine locates the component under the specified
    //    container-relative coordinates.
    // On exit, returns null if not found.
    if (!grid.inside(x,y)) return null;
    // Children are tested in getComponents order and the first whose bounds contain the point
    // wins; a point inside the grid but on no child returns the grid itself, which callers tell
    // apart from a Clip.
    Component comps[] = grid.getComponents();
    for (int i = 0;i < comps.length;i++)
      if (null != comps[i] && comps[i].bounds().inside(x,y))
        return comps[i];
    return grid;
  }

  //------------------------------------------------------------------------
  private static Frame getFrame(Container container) {
    // Returns the Frame that is the specified container or encloses it.
    // On exit, returns null if there is none.
    Component comp = container;
    // parent trails comp by one step: the first pass leaves parent on the container itself, then
    // each pass moves parent to comp and comp to its parent, until a Frame is reached or the chain
    // ends in null.
    Container parent = container;
    while (parent != null && !(parent instanceof Frame)) {
      parent = (Container)comp;
      comp = (comp == null) ? null : comp.getParent();
    }
    return (Frame)parent;
  }

  //------------------------------------------------------------------------
  static boolean track(Event event) {
    boolean rtnValue;

    // The purpose of this method is to implement the behavior
    //    associated with "mouse traversal" mode, managing cursor movement
    //    (including cursor changes) when the mouse moves over the Grid.

    // On exit, returns whether an event was successfully processed.

    clip = null;

    // Target resolution order: the grid itself, a Clip, a text component inside a Clip, any child
    // of the grid, then any child of a Clip; anything else is not handled.
    if (event.target instanceof GridBase) {
      grid = (GridBase)event.target;
      rtnValue = true;
    } else if (event.target instanceof Clip) {
      clip = (Clip)event.target;
      grid = clip.grid;
      rtnValue = true;
    } else if (event.target instanceof TextComponent &&
      ((Component)event.target).getParent() instanceof Clip) {
      clip = (Clip)((Component)event.target).getParent();
      grid = clip.grid;
      rtnValue = true;
    } else if (((Component)event.target).getParent() instanceof GridBase) {
      grid = (GridBase)((Component)event.target).getParent();
      clip = null;
      rtnValue = true;
    } else if (((Component)event.target).getParent() instanceof Clip) {
      clip = (Clip)((Component)event.target).getParent();
      grid = clip.grid;
      rtnValue = true;
    } else
      rtnValue = false;

    if (rtnValue) {
      // A target resolved without a clip falls back to the grid's own clip for the steps below.
      if (clip == null) clip = grid.clip;
      rtnValue = true;
    }

    if (!rtnValue) return false;

    if (event.id == Event.MOUSE_EXIT) {
      // If the mouse exits the window, change the cursor back to the
      //    default.

      if (grid.cursor != 0) {
        Frame frame = getFrame(grid);
        if (frame != null) frame.setCursor(0);
        grid.cursor = 0;
      }
      return true;
    }

    //
    // Mouse events that arrive less than 100 milliseconds after the last
    //    processed one and less than 2 pixels away from it are ignored, to
    //    limit the time spent in processing cursor requests when the mouse
    //    is moved rapidly over the Grid.
    //

    if (
     (event.when - last_event < 100) &&
     (Math.abs(event.x - last_x) < 2) &&
     (Math.abs(event.y - last_y) < 2)
    ) {
      return true;
    }

    // The reference point moves only when an event is processed: with the last one at time 1000
    // and (50,50), a move at 1080 to (51,50) is dropped, while one at 1080 to (52,50) is handled
    // and becomes the new reference.
    last_event = event.when;
    last_x     = event.x;
    last_y     = event.y;

    // Only events aimed at the grid or the resolved clip pick a cursor; events from other children
    // fall through to the reset at the end and return false.
    if (event.target == grid || event.target == clip) {
      if (event.target == grid) {
        Component comp = locate(event.x,event.y);
        // locate returns the grid when no child is under the point, so a grid-level event outside
        // every Clip resets the cursor.
        if (!(comp instanceof Clip)) {
          if (grid.cursor != 0) {
            Frame frame = getFrame(grid);
            if (frame != null) frame.setCursor(0);
            grid.cursor = 0;
          }
          return false;
        }
      }
      if (clip == null) return false;
      int row    = -999;
      int column = -999;
      // url is cleared on every processed move and set again only when a hyperlink is found under
      // the pointer.
      grid.url   = null;
      Point p;
      // A grid target already gives grid coordinates; for any other target its location is
      // subtracted from the event point before the cell lookup.
      if (event.target instanceof GridBase)
        p = new Point(event.x,event.y);
      else
        p = new Point(event.x -
          ((Component)event.target).location().x,
          event.y -
          ((Component)event.target).location().y);
      if (p == null) {
        if (grid.cursor != 0) {
          Frame frame = getFrame(grid);
          if (frame != null) frame.setCursor(0);
          grid.cursor = 0;
        }
        return false;
      }
      CellPosition position = XYtoCell(false,true,p);
      if (position == null) return false;
      row    = position.row;
      column = position.column;

      // -999 in either coordinate means the point is on no cell.
      if (!(row == -999 || column == -999)) {
        // A cell holding an embedded component keeps the default cursor, and the event counts as
        // handled.
        if (grid.isGrid && Widget.getComponent((Grid)grid,
          row,column,false) != null) {
          if (grid.cursor != 0) {
            Frame frame = getFrame(grid);
            if (frame != null) frame.setCursor(0);
            grid.cursor = 0;
          }
          return true;
        }

        int x = p.x;
        int y = p.y;

        int cursor;

        // On a resize border the cursor follows resize_row and resize_column: both set gives the
        // corner cursor, only the row gives the vertical one, otherwise the horizontal one; with
        // allow_cell_resize 0 the border is ignored and the traversal cursor applies.
        if (ResizeCellAction.getResizePosition(row,column,x,y)) {
          if (grid.allow_cell_resize == 0) {
            if (grid.IS_TRAVERSABLE(row,column))
              cursor = TRAV_CURSOR;
            else
              cursor = NONTRAV_CURSOR;
          } else if (resize_row != -999 && resize_column != -999)
            cursor = CORNER_CURSOR;
          else if (resize_row != -999)
            cursor = VERT_CURSOR;
          else
            cursor = HORIZ_CURSOR;
        } else {
          if (grid.isGrid && event.target == ((Grid)grid).text) {
            if (grid.cursor != 0) {
              Frame frame = getFrame(grid);
              if (frame != null) frame.setCursor(0);
              grid.cursor = 0;
            }
            return false;
          }

          // A span whose start cell is this cell is taken at once, otherwise the first span
          // containing it; its range is copied into Span.cell_range and its start cell replaces
          // row and column. For a span from (2,3) to (4,5), a pointer at (3,4) is treated as
          // (2,3).
          if (grid.span_list.size() > 0) {
            CellPosition position1 = new CellPosition();
            GridBase self = grid;
            CellRange range, cell_range = Span.cell_range;
            int candidate_index, index, matching_index = -999;
            for (index = 0;index < self.span_list.size();index++) {
              range = (CellRange)self.span_list.elementAt(index);
              if (range.inside(row,column)) {
                if (row == range.start_row && column == range.start_column) {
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
              column = position1.column;
            }
          }

          // && binds tighter than ||, so this reads: an applet context exists, and either a data
          // cell (row and column at least 0) has no cell value listeners, or a label cell (row -1
          // with column at least 0, or column -1 with row at least 0) has no label value
          // listeners.
          if (grid.applet_context != null &&

           (
            ((row >= 0 && column >= 0) ?
            true : false) &&
            grid.cellValueListeners.size() == 0 ||
            ((row == -1) ? (column >= 0) : ((column == -1) ? (row >= 0) : false)) &&
            grid.labelValueListeners.size() == 0
           )
          ) {
            GridBase self = grid;
            Object obj = self.getComponent(row,column);
            if (obj == null) obj = self.getCell(row,column);
            // The cell's component, or else its value, is checked by class name; a GString that
            // yields a URL at the point switches to the hand cursor and ends processing.
            if (obj != null && obj.getClass().getName().indexOf("GString") != -1) {
              grid.url = GString.getURL(grid.applet,
               grid.getCell(row,column),x,y);
              if (grid.url != null) {
                if (grid.cursor != Frame.HAND_CURSOR) {
                  Frame frame = getFrame(grid);
                  if (frame != null) frame.setCursor(Frame.HAND_CURSOR);
                  grid.cursor = Frame.HAND_CURSOR;
                }
                return true;
              }
            }
          }

          if (grid.IS_TRAVERSABLE(row,column))
            cursor = TRAV_CURSOR;
          else
            cursor = NONTRAV_CURSOR;
        }

        if (cursor != 0) {
          if (grid.cursor != cursor) {
            Frame frame = getFrame(grid);
            if (frame != null) frame.setCursor(cursor);
            grid.cursor = cursor;
          }
        }
        return true;
      } else
        return false;
    }

    if (grid.cursor != 0) {
      Frame frame = getFrame(grid);
      if (frame != null) frame.setCursor(0);
      grid.cursor = 0;
    }

    return false;
  }

}
