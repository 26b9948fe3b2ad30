/*
 * Holds the chart type and the x and y axis indexes of each of NUM_VIEWS data views. These are
 * read from text per view id and written back the same way. Chart types are exchanged with live
 * views through setWrapperValues and setPropertyValues, but the axis indexes take part only in the
 * text forms.
 */
package jclass.chart;

/** The chart type of each data view and the indexes of its axes (set by MultiChart). */
public class MultiDataChartWrapper extends DataViewWrapper {
    public int[] charttype = new int[NUM_VIEWS];
    public int[] xaxis = new int[NUM_VIEWS];
    public int[] yaxis = new int[NUM_VIEWS];

    public void setWrapperValues(ChartDataView[] views) {
        for (int i = 0; i < n(views); i++)
            charttype[i] = views[i].getChartType();
    }

    public void setPropertyValues(ChartDataView[] views) {
        for (int i = 0; i < n(views); i++)
            views[i].setChartType(charttype[i]);
    }

    public MultiDataChartWrapper() {
    }

    /** From text (see WrapperText; ids data1 data2): chart types by name, x and y axes by axis id. */
    public MultiDataChartWrapper(String charttype, String xaxis, String yaxis) {
        String[] t = WrapperText.split(charttype, WrapperText.VIEW_IDS), x = WrapperText.split(xaxis, WrapperText.VIEW_IDS), y = WrapperText.split(yaxis, WrapperText.VIEW_IDS);
        for (int i = 0; i < NUM_VIEWS; i++) {
            // A missing or unknown chart type name becomes PLOT.
            this.charttype[i] = WrapperText.toEnum(t[i], ChartDataView.chartType_strings, ChartDataView.chartType_values, JCChart.PLOT);
            // Ids match AXIS_IDS without regard to case; an unmatched id gives index 0 for x and 1
            // for y.
            this.xaxis[i] = axisIndex(x[i], 0);
            this.yaxis[i] = axisIndex(y[i], 1);
        }
    }

    static int axisIndex(String id, int def) {
        for (int k = 0; id != null && k < WrapperText.AXIS_IDS.length; k++)
            if (WrapperText.AXIS_IDS[k].equalsIgnoreCase(id))
                return k;
        return def;
    }

    static String axisId(int i) {
        // Out-of-range indexes give null instead of throwing.
        return i >= 0 && i < WrapperText.AXIS_IDS.length ? WrapperText.AXIS_IDS[i] : null;
    }

    public String toString() {
        String[] t = new String[NUM_VIEWS], x = new String[NUM_VIEWS], y = new String[NUM_VIEWS];
        for (int i = 0; i < NUM_VIEWS; i++) {
            t[i] = WrapperText.fromEnum(charttype[i], ChartDataView.chartType_strings, ChartDataView.chartType_values);
            x[i] = axisId(xaxis[i]);
            y[i] = axisId(yaxis[i]);
        }
        return WrapperText.args(new String[] { WrapperText.join(t, WrapperText.VIEW_IDS), WrapperText.join(x, WrapperText.VIEW_IDS), WrapperText.join(y, WrapperText.VIEW_IDS) });
    }
}
