/*
 * Turns a ChartDataView into parameters. getDataString builds the data text, and save writes that
 * text together with the chart type, the showing and inverted flags, and the axes through an
 * HTMLSaveDriver. Every writeParam call after the data passes a fixed or chart-derived value
 * alongside the view's own.
 */
package jclass.chart;

import jclass.util.JCUtilConverter;

/** Writes a data view's parameters and its data in the text form VectorDataSource reads. */
public class ChartDataViewHTMLSave {
    protected ChartDataView view;

    public ChartDataViewHTMLSave(ChartDataView view) {
        this.view = view;
    }

    /** The view's data in the text form, or null if it has none. */
    public String getDataString() {
        int n = view.getNumSeries();
        if (n == 0)
            return null;
        // A view with a shared x array is written as ARRAY, with one x row ahead of all the
        // series. Otherwise it is written as GENERAL, with an x row ahead of every series.
        boolean shared = view.getX() != null;
        StringBuffer b = new StringBuffer(shared ? "ARRAY " : "GENERAL ");
        if (view.getName() != null)
            b.append(VectorDataSource.quote(view.getName())).append(' ');
        int points = 0;
        // The point count is the largest maxIndex plus one over all series. For example, maxIndex
        // values of 4 and 7 give 8 points for every row.
        for (int s = 0; s < n; s++)
            points = Math.max(points, view.getSeries(s).maxIndex() + 1);
        b.append(n).append(' ').append(points).append('\n');
        String[] pl = view.getPointLabels();
        if (pl != null) {
            for (int i = 0; i < pl.length; i++)
                b.append(i > 0 ? " " : "").append(VectorDataSource.quote(pl[i]));
            b.append('\n');
        }
        if (shared)
            row(b, view.getX(), points);
        for (int s = 0; s < n; s++) {
            ChartDataViewSeries cdvs = view.getSeries(s);
            if (!shared)
                row(b, cdvs.getX(), points);
            // The series label is preferred, and the name is used only when the label is null.
            // With neither, the row is written without a leading title.
            String label = cdvs.getLabel() != null ? cdvs.getLabel() : cdvs.getName();
            if (label != null)
                b.append(VectorDataSource.quote(label)).append(' ');
            row(b, cdvs.getY(), points);
        }
        return b.toString();
    }

    void row(StringBuffer b, double[] v, int points) {
        for (int i = 0; i < points; i++) {
            // A null array, positions past its end, and values equal to the view's hole value all
            // print as the word hole, which pads shorter rows to the full point count.
            double d = v != null && i < v.length ? v[i] : view.getHoleValue();
            b.append(i > 0 ? " " : "").append(d == view.getHoleValue() ? "hole" : VectorDataSource.format(d));
        }
        b.append('\n');
    }

    public void save(String prefix, HTMLSaveDriver d) {
        String data = getDataString();
        if (data != null)
            d.writeParam(prefix, data);
        d.writeParam(prefix + ".chartType", "PLOT",
                     JCUtilConverter.fromEnum(view.getChartType(), ChartDataView.chartType_strings, ChartDataView.chartType_values));
        d.writeParam(prefix + ".isShowing", true, view.getIsShowing());
        d.writeParam(prefix + ".isInverted", false, view.getIsInverted());
        // Axes are written only for a view attached to a chart, passing that chart area's first x
        // and y axes.
        if (view.getParent() != null) {
            d.writeParam(prefix + ".xaxis", view.getParent().getChartArea().getXAxis(0), view.getXAxis());
            d.writeParam(prefix + ".yaxis", view.getParent().getChartArea().getYAxis(0), view.getYAxis());
        }
    }
}
