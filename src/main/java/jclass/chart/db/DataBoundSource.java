/*
 * A chart data source that fills itself from a DataBindableObject. For each chosen series column
 * it runs a "select column from table" query over the current row window and converts the results
 * to doubles; an optional label column is queried the same way for point labels. Changing the
 * columns or the row window re-queries at once, while refreshChart re-queries everything when the
 * bound object reports an update. Series 0 is always a generated x series 0..n-1, and the queried
 * columns follow from index 1. Column setters keep only names whose type passes the numeric check
 * for series, or the character or time/date check for labels.
 */
package jclass.chart.db;

import java.util.Vector;

import jclass.chart.VectorDataSource;

public class DataBoundSource extends VectorDataSource implements DBUpdateListener {

    /**
     * Defines the starting point in the series' list where points are plotted.
     */
    public static final int START_POINT = 0;

    /**
     * Defines the ending point in the series' list where points are plotted.
     */
    public static final int END_POINT = 100;

    /**
     * Column names in series order; the setters admit only numeric-typed columns, so position i
     * here is data series i+1.
     */
    private Vector seriesColumns;

    /**
     * Null until set; the empty string marks labels that were cleared on purpose.
     */
    private String pointLabelsColumn;

    private int startPoint = START_POINT;

    private int endPoint = END_POINT;

    /**
     * Every query and column-type check uses this name, so it must be set before columns are
     * chosen.
     */
    private String table;

    private DataBindableObject db;

    private boolean allRows = false;

    public DataBoundSource(DataBindableObject db) {

        super();

        this.db = db;
        if (db != null) {
            db.addDBUpdateListener(this);
        }

        seriesColumns = new Vector();
    }

    /**
     * Valid indices run from 0 to size-1; anything else throws IllegalArgumentException.
     */
    public String getSeriesColumns(int i) throws IllegalArgumentException{
        if (i < 0 || i >= seriesColumns.size()) {
            throw new IllegalArgumentException();
        } else {
            return (String)seriesColumns.elementAt(i);
        }
    }

    public void setSeriesColumns(int i, String column) throws IllegalArgumentException {
        synchronized (this) {
        		if (i < 0 || i >= seriesColumns.size()) {
            		throw new IllegalArgumentException();
	        	} else {
		            // A column that is not numeric is silently not stored, yet the series and
		            // labels are still rebuilt below.
		            if (DataBindableObject.isNumeric(db.getColumnType(table, column))) {
        		        seriesColumns.setElementAt(column, i);
                	}
        	    }
        }
        refreshSeries();
        setLabelsForSeries();
    }

    /**
     * Returns null rather than an empty array when no columns are set; otherwise it returns a new
     * array, so changes to it do not reach the vector.
     */
    public String[] getSeriesColumns() {

        if (seriesColumns == null || seriesColumns.size() == 0) {
            return null;
        } else {
        		String str[] = new String[seriesColumns.size()];
        		for (int i=0; i<str.length;i++) {
	            str[i] = (String)(seriesColumns.elementAt(i));
       	     	}
            return str;
        }
    }

    /**
     * e must not be null. Example: for [a, b, c] where b is not numeric, the list becomes [a, c],
     * giving data series 1 and 2 labelled a and c.
     */
    public void setSeriesColumns(String[] e) {
        synchronized (this) {
        		seriesColumns.removeAllElements();
        		for (int i=0; i<e.length;i++) {
            		if (DataBindableObject.isNumeric(db.getColumnType(table, e[i]))) {
	                seriesColumns.addElement(e[i]);
        	    	}
        	}
            refreshSeries();
            setLabelsForSeries();
        }
    }

    public int getNumSeriesColumns() {
        return seriesColumns.size();
    }

    public void setPointLabelsColumn(String column) {

        if (column == null) {
            return;
        }

        // Check to see if the same point labels column is set again.
        if (pointLabelsColumn != null && pointLabelsColumn.compareTo(column) == 0) {
            return;
        }

        boolean canFire = false;
        synchronized (this) {
            // Only character or time/date columns are accepted as labels.
            if (DataBindableObject.isCharacter(db.getColumnType(table, column)) || DataBindableObject.isTimeDate(db.getColumnType(table, column))) {
                pointLabelsColumn = column;
                canFire = true;
            }
        }

        if (canFire) {
                // copyInto below requires every returned value to be a String.
                Vector v = db.getData("select " + pointLabelsColumn + " from " + table, startPoint, endPoint, allRows);
                String[] data = new String[v.size()];
                v.copyInto(data);
    		setPointLabels(data);
        } else {
            // Of the rejected names, only the empty string clears the labels; any other rejected
            // name leaves the state unchanged.
            if (column.compareTo("") == 0) {
                pointLabelsColumn = column;
                pointLabels.removeAllElements();
                updateChart(17,0,0);
            }
        }
    }

    public String getPointLabelsColumn() {
        return pointLabelsColumn;
    }

    /**
     * Null and a repeat of the current table are ignored. Setting a new table does not re-query;
     * the data changes only on the next column or range change or on refreshChart.
     */
    public void setTable(String table) {

        if (table == null) {
            return;
        }

        // Check to see if the same table is being set again.
        if (this.table != null && this.table.compareTo(table) == 0) {
            return;
        }

        this.table = table;

        // Use the table name as the name of the data source.
        setName(this.table);
    }

    public String getTable() {
        return table;
    }

    /**
     * The same value is a no-op; otherwise both series and labels are queried again over the new
     * window.
     */
    public synchronized void setEndPoint(int end) {

        // Bail out if the end points are the same.
        if (endPoint == end) {
            return;
        } else {
            endPoint = end;
        }

        refreshSeries();
        refreshPointLabels();
    }

    public int getEndPoint() {
        return endPoint;
    }

    public synchronized void setStartPoint(int start) {

        // Bail out if the start points are the same.
        if (startPoint == start) {
            return;
        } else {
            startPoint = start;
        }

        refreshSeries();
        refreshPointLabels();
    }

    public int getStartPoint() {
        return startPoint;
    }

    public void setAllRows(boolean b) {

        // Bail out if the Boolean values are the same.
        if (allRows == b) {
            return;
        } else {
            allRows = b;
        }

        refreshSeries();
        refreshPointLabels();
    }
    public boolean getAllRows() {
        return allRows;
    }

    /**
     * init resets the table, columns, label column and range, so they must all be set again after
     * the object is swapped.
     */
    public void setDataBindableObject(DataBindableObject db) {

        if (this.db != null) {
            this.db.removeDBUpdateListener(this);
        }
        this.db = db;
        if (db != null) {
            db.addDBUpdateListener(this);
        }
        // (Re)initialize the datasource when the dbobject changes.
        init();
    }

    public DataBindableObject getDataBindableObject() {
        return db;
    }

    /**
     * The table, columns and window are kept; only the data object is taken from the event, and
     * everything is then re-queried.
     */
    public void refreshChart(DBUpdateEvent evt) {

        db = evt.getDataBindableObject();
        setData(null);
        refreshSeries();
        setLabelsForSeries();
        refreshPointLabels();
    }

    /**
     * The series labels are the column names, in the same order as the series they name.
     */
    private void setLabelsForSeries() {

        String lbls[] = new String[seriesColumns.size()];
        seriesColumns.copyInto(lbls);
        setSeriesLabels(lbls);
    }

    private void init() {

        // Set the list of series columns to be empty.
        seriesColumns = null;

        // There should be no point labels associated with this datasource.
        pointLabelsColumn = null;

        // Set up the range to start and end at the default points.
        startPoint = START_POINT;
        endPoint = END_POINT;

        // Clear the table and don't ask for all the rows (yet).
        allRows = false;
        table = null;

        // We're ready to deal with series, if you ask.
        seriesColumns = new Vector();
    }

    /**
     * The array has one extra slot, for the x series. Example: two columns returning 5 and 3 rows
     * give x = 0..4, series 1 of length 5 and series 2 of length 3. With no columns the only
     * series is an empty x series.
     */
    private void refreshSeries() {

        // Create an empty series array for this source.
        double[][] series = new double[seriesColumns.size()+1][]; // We add one for the x-series (ticks).

        int xlen = 0;
        // Loop through the series columns and create each series
        // from the values in the database.
        for (int i = 0; i < series.length - 1; i++) {

            String column = (String)seriesColumns.elementAt(i);

            // Create the query for the series.
            String query = "select " + column + " from " + table;

            // Get the series' data from the database.
            Vector v = db.getData(query, startPoint, endPoint, allRows);

            // Make the maximum size of the data the one for the longest series.
            int len = v.size();
            // xlen ends up as the length of the longest series.
            if (xlen <= len) {
                xlen = len;
            }
            // Convert the strings into their numeric values.
            series[i+1] = new double[len];
            for (int j = 0; j < len; j++) {
                if (v.elementAt(j) == null) {
                    // Do nothing ... already inited to zero.
                } else {
                    try {
                        // Each value goes through toString and Double.valueOf; a value that cannot
                        // be parsed is printed and left at 0.0, just like a null.
                        series[i+1][j] = (Double.valueOf(v.elementAt(j).toString())).doubleValue();
                    } catch (NumberFormatException _e) {
                            System.out.println(v.elementAt(j).toString());
                    }
                }
            }
        }

        // The x series is actually ticks, we'll just do it inline here.
        series[0] = new double[xlen];
        for (int j = 0; j < xlen; j++) {
            series[0][j] = j;
        }

        // Set the final data series in the datasource.
        setData(series);
    }

    private void refreshPointLabels() {

        // With no label column, or an empty one, nothing is queried and the current point labels
        // stay as they are.
        if (pointLabelsColumn != null && pointLabelsColumn.compareTo("") != 0) {

            // Create the query for the point labels.
            String query = "select " + pointLabelsColumn + " from " + table;

            // Get the point labels' data from the database.
            Vector v = db.getData(query, startPoint, endPoint, allRows);

            // Strip out the string labels and put them into the chart source.
            String labels[] = new String[v.size()];
            v.copyInto(labels);

            setPointLabels(labels);
        }
    }
}
