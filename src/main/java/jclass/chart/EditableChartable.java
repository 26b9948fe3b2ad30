package jclass.chart;

/** A Chartable whose values the chart may write back (the edit action). */
public interface EditableChartable extends Chartable {
    /** Sets the value at a point of a row; false if it is not taken. */
    public boolean setDataItem(int row, int column, Object item);
}
