/*
 * Adjusts a grid's row and column counts, and re-sends display notices for the components placed
 * in its cells. The cells method checks repaint first, then changes rows before columns through
 * Size.setDimensions. The redisplay method walks the grid's component series and tells each
 * display listener about every showing component and its clones, then repaints that cell.
 */
package zalroto.powerj.ui.grid;

import java.awt.Component;
import java.util.Vector;

class Resize
{

// Resize changes a grid to accommodate new dimensions.

  static void cells(GridBase grid, int r, int c)
  {
    // While repainting is off, no sizes change; the grid is only marked as needing a
    // recalculation, so the change is applied later.
    if(!grid.repaint)
    {
      grid.needs_recalc = true;
      return;
    }
    // srow is the row count the column change must cover, taken before the row change runs:
    // shrinking 10 rows to r = 6 gives srow = 6, and growing 10 rows to r = 12 keeps srow = 10.
    int srow = grid.rows;
    if(grid.rows > r)
    {
      srow = r;
      Size.setDimensions(grid, 4, r, c, r, grid.rows - r, -998, 0, grid.columns <= c);
    }
    else
    if(grid.rows < r)
    {
      srow = grid.rows;
      Size.setDimensions(grid, 2, r, c, grid.rows, r - grid.rows, -998, 0, grid.columns <= c);
    }
    // Columns are handled after rows, over rows 0 to srow. Only one column branch can run, and
    // equal counts leave the columns unchanged.
    if(grid.columns > c)
    {
      Size.setDimensions(grid, 3, r, c, 0, srow, c, grid.columns - c, true);
      return;
    }
    if(grid.columns < c)
    {
      Size.setDimensions(grid, 1, r, c, 0, srow, grid.columns, c - grid.columns, true);
      return;
    } else
    {
      return;
    }
  }

  /**
   * Lays the grid out again, then copies spans only when the span list holds any.
   */
  static void resize_grid(GridBase grid)
  {
    Layout.doLayout(grid);
    if (grid.span_list.size() > 0)
    {
      Span.copy(grid);
    }
  }

  // Send the number of a row/column and the component to be displayed to every
  // display component listener.
  private static void displayComponent(Grid grid, Component component, int text_row, int text_column)
  {
    // A position counts if both indexes are 0 or more, or if exactly one is -1 and the other is 0
    // or more. Any other position, or a component that is not showing, sends nothing.
    boolean valid = ((text_row >= 0) && (text_column >= 0)) || ((text_row == -1) && (text_column >= 0)) || ((text_column == -1) && (text_row >= 0));
    if(!valid || !component.isShowing()) return;
    Vector v = grid.displayComponentListeners;
    if (v.size() > 0)
    {
      DisplayComponentEvent event = new DisplayComponentEvent(grid, text_row, text_column, component);
      for (int i = 0; i < v.size(); i++)
        ((DisplayComponentListener) v.elementAt(i)).displayComponent(event);
    }
    grid.paint(text_row, text_column);
  }

  static void redisplayComponents(Grid grid)
  {
    Series series = grid.component_series;
    for (int i = 0; i < series.size(); i++)
    {
      // Null entries are skipped. The row and column of the main component come from the series
      // element, while each clone gets its own entry from the parallel row and column arrays.
      WidgetSeriesValue value = (WidgetSeriesValue) series.getValue(i);
      if (value == null) continue;
      int row = ((SeriesValue) series.elementAt(i)).row;
      int column = ((SeriesValue) series.elementAt(i)).column;
      Component component = value.component;
      boolean valid = ((row >= 0) && (column >= 0)) || ((row == -1) && (column >= 0)) || ((column == -1) && (row >= 0));
      if(valid && component.isShowing())
      {
        Vector v = grid.displayComponentListeners;
        if (v.size() > 0)
        {
          DisplayComponentEvent event = new DisplayComponentEvent(grid, row, column, component);
          for (int j = 0; j < v.size(); j++)
            ((DisplayComponentListener) v.elementAt(j)).displayComponent(event);
        }
        grid.paint(row, column);
      }
      for (int j = 0; j < value.clones.length; j++)
      {
        component = value.clones[j];
        row = value.row[j];
        column = value.column[j];
        valid = ((row >= 0) && (column >= 0)) || ((row == -1) && (column >= 0)) || ((column == -1) && (row >= 0));
        if(valid && component.isShowing())
        {
          Vector v = grid.displayComponentListeners;
          if (v.size() > 0)
          {
            DisplayComponentEvent event = new DisplayComponentEvent(grid, row, column, component);
            for (int k = 0; k < v.size(); k++)
              ((DisplayComponentListener) v.elementAt(k)).displayComponent(event);
          }
          grid.paint(row, column);
        }
      }
    }
  }

}
