package jclass.chart;

import java.io.Serializable;
import java.util.Observable;
import java.util.Vector;

import jclass.util.JCVector;

/**
 * Reads a Chartable into a ChartDataView and follows its changes. With
 * ARRAY data, row 0 holds the x values the series share and row i+1 the
 * y values of series i; with GENERAL data series i has its x values in row
 * 2i and its y values in row 2i+1.
 */
public class DataInterpretation implements Serializable {
    protected ChartDataView view;
    protected Chartable source;

    protected DataInterpretation(ChartDataView view, Chartable source) {
        this.view = view;
        this.source = source;
    }

    /** The interpretation of source for view, with the data loaded. */
    public static DataInterpretation getData(ChartDataView view, Chartable source) {
        DataInterpretation d = new DataInterpretation(view, source);
        d.loadData(source);
        // like the view, it keeps only a source that changes (so a chart with a plain one can be serialized)
        if (!(source instanceof EditableChartable) && !(source instanceof Observable) && !(source instanceof ChartData))
            d.source = null;
        return d;
    }

    boolean general() {
        return source.getDataInterpretation() == Chartable.GENERAL;
    }

    int numSeries() {
        int rows = source.getNumRows();
        return general() ? rows / 2 : Math.max(0, rows - 1);
    }

    /** The source row of series i's y values. */
    int yRow(int series) {
        return general() ? 2 * series + 1 : series + 1;
    }

    /** Reads all the data of source into the view. */
    public void loadData(Chartable source) {
        this.source = source;
        int n = numSeries();
        JCVector series = new JCVector();
        double[] x = general() ? null : view.toDoubleArray(source.getRow(0));
        for (int i = 0; i < n; i++) {
            ChartDataViewSeries s = i < view.series.size() ? (ChartDataViewSeries) view.series.elementAt(i) : new ChartDataViewSeries();
            double[] sx = general() ? view.toDoubleArray(source.getRow(2 * i)) : null;
            s.init(sx, view.toDoubleArray(source.getRow(yRow(i))), view);
            s.setDrawingOrder(i);
            series.addElement(s);
        }
        view.series = series;
        view.setX(x);
        changeSeriesNames();
        changeSeriesLabels();
        changePointLabels();
        view.setChanged(true, 0xa2);
    }

    void reload() {
        loadData(source);
    }

    /** Takes the new value at point column of source row row. */
    public void changeValue(int row, int column) {
        Object o = source.getDataItem(row, column);
        double v = o instanceof Number ? ((Number) o).doubleValue()
            : (o instanceof String ? Double.valueOf((String) o).doubleValue() : view.getHoleValue());
        double[] target;
        if (!general() && row == 0)
            target = view.getX();
        else {
            int series = general() ? row / 2 : row - 1;
            if (series < 0 || series >= view.series.size()) {
                reload();
                return;
            }
            ChartDataViewSeries s = (ChartDataViewSeries) view.series.elementAt(series);
            target = (general() && row % 2 == 0) ? s.xvalues : s.yvalues;
        }
        if (target == null || column < 0 || column >= target.length) {
            reload();
            return;
        }
        target[column] = v;
    }

    public void addValue(int row, int column) { reload(); }
    public void removeValue(int row, int column) { reload(); }
    public void changeRow(int row, int column) { reload(); }
    public void addRow(int row, int column) { reload(); }
    public void removeRow(int row, int column) { reload(); }
    public void changeColumn(int row, int column) { reload(); }
    public void addColumn(int row, int column) { reload(); }
    public void removeColumn(int row, int column) { reload(); }
    public void appendColumns(int row, int column, int count) { reload(); }
    public void reset(int row, int column) { reload(); }

    public void changePointLabel(int row, int column) { changePointLabels(); }
    public void changeSeriesName(int row, int column) { changeSeriesNames(); }
    public void changeSeriesLabel(int row, int column) { changeSeriesLabels(); }

    public void changePointLabels() {
        String[] pl = source.getPointLabels();
        view.pointLabels = pl == null ? new JCVector() : new JCVector(pl);
    }

    public void changeSeriesNames() {
        for (int i = 0; i < view.series.size(); i++)
            ((ChartDataViewSeries) view.series.elementAt(i)).setName(source.getSeriesName(i));
    }

    public void changeSeriesLabels() {
        for (int i = 0; i < view.series.size(); i++)
            ((ChartDataViewSeries) view.series.elementAt(i)).setLabel(source.getSeriesLabel(i));
        if (view.chart != null && view.chart.legend != null)
            view.chart.legend.setChanged(true, 2, false);
    }

    public void changeName() {
        view.setName(source.getName());
    }

    /** Writes value back as the y value of a point of a series; false if the source won't take it. */
    public boolean editPoint(int series, int point, double value) {
        if (!(source instanceof EditableChartable))
            return false;
        return ((EditableChartable) source).setDataItem(yRow(series), point, Double.valueOf(value));
    }
}
