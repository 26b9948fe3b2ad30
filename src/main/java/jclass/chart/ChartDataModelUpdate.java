package jclass.chart;

import java.io.Serializable;

/**
 * What changed in a data source: a message (one of the constants) and the
 * row (series row of the source) and column (point) it concerns.
 */
public class ChartDataModelUpdate implements Serializable {
    public static final int CHANGE_VALUE = 0;
    public static final int ADD_VALUE = 1;
    public static final int REMOVE_VALUE = 2;
    public static final int CHANGE_ROW = 3;
    public static final int ADD_ROW = 4;
    public static final int REMOVE_ROW = 5;
    public static final int CHANGE_COLUMN = 6;
    public static final int ADD_COLUMN = 7;
    public static final int REMOVE_COLUMN = 8;
    public static final int CHANGE_POINT_LABEL = 9;
    public static final int CHANGE_SERIES_NAME = 10;
    public static final int CHANGE_SERIES_LABEL = 11;
    /** row columns were appended from column on */
    public static final int APPEND_DATA = 12;
    public static final int CHANGE_CHART_TYPE = 13;
    public static final int RESET = 14;
    public static final int NEW_SOURCE = 15;
    public static final int RELOAD = 16;
    public static final int CHANGE_POINT_LABELS = 17;
    public static final int CHANGE_SERIES_NAMES = 18;
    public static final int CHANGE_SERIES_LABELS = 19;
    public static final int CHANGE_NAME = 20;
    public static final int RESET_OFFSET = 21;
    public static final int REMOVE_SOURCE = 22;

    public int message;
    public int row;
    public int column;

    public ChartDataModelUpdate(int message, int row, int column) {
        this.message = message;
        this.row = row;
        this.column = column;
    }
}
