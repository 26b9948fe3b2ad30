package jclass.chart;

/** Hilo-open-close chart settings: whether the open and close ticks show. */
public class JCHLOCChartFormat extends JCChartFormat {
    protected boolean showTicks = true;

    public JCHLOCChartFormat(ChartDataView view) {
        super(view);
    }

    public boolean getShowTicks() { return showTicks; }
}
