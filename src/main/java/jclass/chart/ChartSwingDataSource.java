/*
 * Serves a Swing TableModel as chart data, where each table row is one point and series k (k ≥ 1)
 * reads column k-1. getDataItem returns numbers as they are, parses strings into Doubles, and
 * replaces anything else, or any failure, with 0. The model-taking constructor registers this
 * object as a table listener. tableChanged then turns each TableModelEvent into chart data events
 * for listeners added through ChartDataSupport. With the no-argument constructor the model stays
 * null, and the accessors return null, false or 0.
 */
package jclass.chart;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
* Chart data source backed by a Swing TableModel.
* Series 0 holds the row indices; each table column is a further series.
*/

public class ChartSwingDataSource extends ChartDataSupport implements EditableChartable, TableModelListener, Serializable {

    TableModel tableModel;

    public ChartSwingDataSource() {}

    public ChartSwingDataSource(TableModel model) {
        tableModel = model;
        tableModel.addTableModelListener(this);
    }

    /**
    * Get the way data from this data source are interpreted.
    * Always returns 0.
    */
    public int getDataInterpretation() {
        return 0;
    }

    public synchronized Object getDataItem(int seriesIndex, int pointIndex) {
        // The point index is the table row and the series index minus one is the column. So
        // getDataItem(2, 5) reads row 5, column 1, and getDataItem(0, 5) returns 5.0.
        if(tableModel == null) {
            return null;
        }
        Object out = null;
        try {
            if(seriesIndex == 0) {
                out = new Double(pointIndex);
            } else {
                out = tableModel.getValueAt(pointIndex,seriesIndex-1);
                if(out instanceof Number) {
                    // already numeric, use as is
                } else if(out instanceof String) {
                    out = new Double((String)out);
                } else {
                    out = new Double(0);
                }
            }
        } catch(Exception e) {
            out = new Double(0);
        }
        return out;
    }


    public synchronized boolean setDataItem(int seriesIndex, int pointIndex, Object o) {
        if(tableModel == null) {
            return false;
        }
        // Series 0 is generated from row positions and has no cell to write, so the call returns
        // false.
        if(seriesIndex == 0) {
            return false;
        }
        tableModel.setValueAt(o,pointIndex,seriesIndex-1);
        return true;
    }

    public synchronized Vector getRow(int series) {
        // Unlike getDataItem, this method converts only strings. Other non-numeric values, null
        // included, go into the vector unchanged, and exceptions from the model are not caught.
        if(tableModel == null) {
            return null;
        }
        Vector out = new Vector();
        int len = tableModel.getRowCount();
        if(series == 0) {
            for(int i=0; i < len; i++) {
                out.addElement(new Double(i));
            }
        } else {
            for(int i=0; i < len; i++) {
                Object outx = tableModel.getValueAt(i,series-1);
                if(outx instanceof String) {
                    try {
                        out.addElement( new Double((String)outx));
                    } catch(Exception e) {
                        out.addElement(new Double(0));
                    }
                } else {
                    out.addElement(outx);
                }
            }
        }
        return out;
    }

    public synchronized int getNumRows() {
        if(tableModel == null) {
            return 0;
        }
        // Counts series, not table rows: one per column plus the index series, so a 3-column table
        // gives 4.
        return tableModel.getColumnCount() + 1;
    }

    public String[] getPointLabels() {
        return null;
    }

    public String getSeriesName(int row) {
        return null;
    }

    public String getSeriesLabel(int row) {
        if(tableModel == null) {
            return null;
        }
        // Uses row directly as the column index, without the minus-one shift the data accessors
        // apply. A name made only of whitespace returns null.
        if(tableModel.getColumnName(row).trim().length() == 0) {
            return null;
        }
        return tableModel.getColumnName(row);
    }

    public String getName() {
        return "Legend";
    }

    public void tableChanged(TableModelEvent tme) {
        int first = tme.getFirstRow();
        // Header changes send a single event and return before the event type is checked.
        if(first == TableModelEvent.HEADER_ROW) {
            this.fireChartDataEvent(14,0,0);
            return;
        }
        int type = tme.getType();
        int col = tme.getColumn();
        boolean all = false;
        int count = 0;
        // A last row of Integer.MAX_VALUE marks an open-ended range. Otherwise count covers the
        // inclusive span, so rows 2 to 4 give 3.
        if(tme.getLastRow() == Integer.MAX_VALUE) {
            all = true;
        } else {
            count = tme.getLastRow() - first + 1;
        }

        if(type == TableModelEvent.UPDATE) {
            if(col == TableModelEvent.ALL_COLUMNS) {
                if(all) {
                    this.fireChartDataEvent(14,0,0);
                    return;
                }
                for(int i=0; i < count; i++) {
                    this.fireChartDataEvent(6,0,first+i);
                }
                return;
            }
            if(all) {
                this.fireChartDataEvent(3,col+1,0);
                return;
            }
            // Sends one event per changed row, shifted to series col+1. For example, rows 2 to 4
            // of column 1 give events for series 2 at points 2, 3 and 4.
            for(int i=0; i < count; i++) {
                this.fireChartDataEvent(0,col+1,first+i);
            }
            return;
        } else if(type == TableModelEvent.INSERT) {
            // Inserts and deletes send the same event code used for header and whole-table
            // updates, whatever rows they cover. Any other event type sends nothing.
            this.fireChartDataEvent(14,0,0);
            return;
        } else if(type == TableModelEvent.DELETE) {
            this.fireChartDataEvent(14,0,0);
            return;
        }
    }
}
