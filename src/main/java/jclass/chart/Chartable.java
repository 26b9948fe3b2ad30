package jclass.chart;

import java.util.Vector;

/**
 * A source of chart data: rows of values. With ARRAY interpretation row 0
 * holds the x values that every series shares and each further row is a
 * series of y values; with GENERAL interpretation the rows pair up, an x
 * row then a y row for each series.
 */
public interface Chartable {
    public static final int ARRAY = 0;
    public static final int GENERAL = 1;

    /** ARRAY or GENERAL. */
    public int getDataInterpretation();
    /** The value at a point of a row, a Number (or a String of one); null for a hole. */
    public Object getDataItem(int row, int column);
    /** The values of a row. */
    public Vector getRow(int row);
    public int getNumRows();
    public String[] getPointLabels();
    /** The name of series row (counting series from 0), or null. */
    public String getSeriesName(int row);
    /** The label of series row (counting series from 0), shown in the legend, or null. */
    public String getSeriesLabel(int row);
    /** The data's name, or null. */
    public String getName();
}
