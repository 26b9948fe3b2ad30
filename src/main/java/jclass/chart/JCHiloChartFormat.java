package jclass.chart;

/** The settings of a data view's hilo chart. */
public class JCHiloChartFormat extends JCChartFormat {

    public JCHiloChartFormat(ChartDataView view) {
        super(view);
    }
}
