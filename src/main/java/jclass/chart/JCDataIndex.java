/*
 * Records which point of which series of a data view a pick or a parameter set names, and keeps
 * the view, series index and series object in step. The index constructors and loadParams look the
 * series up from the view and index. The series constructor works back to the view and index.
 * Equality compares point, index, view identity and obj, and hashing uses only point and index.
 */
package jclass.chart;

import java.io.Serializable;

/**
 * A place in a chart's data: a point of a series of a data view (-1 where
 * it is none), the pixel distance to it when a pick found it, or another
 * object (obj) a pick found, such as a title.
 */
public class JCDataIndex implements Serializable {
    public int point = -1;
    public int seriesIndex = -1;
    protected ChartDataView dataView;
    protected ChartDataViewSeries series;
    protected int distance;
    public Object obj;

    public JCDataIndex() {
    }

    public JCDataIndex(int point, ChartDataView dataView, int seriesIndex) {
        this(point, dataView, seriesIndex, 0);
    }

    public JCDataIndex(int point, ChartDataView dataView, int seriesIndex, int distance) {
        this.point = point;
        this.dataView = dataView;
        this.seriesIndex = seriesIndex;
        this.distance = distance;
        // The series stays null when the index is -1 or past the last series, so getSeries can
        // return null.
        if (dataView != null && seriesIndex >= 0 && seriesIndex < dataView.getNumSeries())
            series = dataView.getSeries(seriesIndex);
    }

    public JCDataIndex(int point, ChartDataViewSeries series) {
        this.point = point;
        this.series = series;
        if (series != null) {
            dataView = series.getParent();
            if (dataView != null)
                seriesIndex = dataView.getSeriesIndex(series);
        }
    }

    public int getPoint() { return point; }
    public int getSeriesIndex() { return seriesIndex; }
    public ChartDataView getDataView() { return dataView; }
    public ChartDataViewSeries getSeries() { return series; }
    public int getDistance() { return distance; }

    public boolean equals(Object o) {
        if (!(o instanceof JCDataIndex))
            return false;
        JCDataIndex d = (JCDataIndex) o;
        // Views and obj compare by identity, and series and distance are left out, so two picks of
        // one point at different distances are equal.
        return d.point == point && d.seriesIndex == seriesIndex && d.dataView == dataView && d.obj == obj;
    }

    public int hashCode() {
        // Uses only fields that equals also checks, so equal indexes hash alike; point 2, series 1
        // gives 63.
        return point * 31 + seriesIndex;
    }

    /** Reads prefix.dataView (a data view's name), prefix.series and prefix.point. */
    public void loadParams(String prefix, JCChart chart) {
        String v = chart.getParam(prefix + ".dataView");
        if (v != null && chart.dataviewHashtable != null && chart.dataviewHashtable.get(v) != null)
            dataView = (ChartDataView) chart.dataviewHashtable.get(v);
        // Falls back to the chart's first view when no view was set before and the name is absent
        // or not in the table.
        if (dataView == null)
            dataView = chart.getDataView(0);
        // The current value is the fallback, so a missing parameter leaves -1 on a fresh index.
        seriesIndex = JCChart.getConverter().toInt(chart.getParam(prefix + ".series"), seriesIndex);
        point = JCChart.getConverter().toInt(chart.getParam(prefix + ".point"), point);
        if (dataView != null && seriesIndex >= 0 && seriesIndex < dataView.getNumSeries())
            series = dataView.getSeries(seriesIndex);
    }

    public String toString() {
        return "series " + seriesIndex + ", point " + point;
    }
}
