package jclass.chart;

/** Hilo chart settings: whether the high-low line is drawn in the series' line style. */
public class JCHiloChartFormat extends JCChartFormat {
    protected boolean showTicks = true;

    public JCHiloChartFormat(ChartDataView view) {
        super(view);
    }

    public boolean getShowTicks() { return showTicks; }
    public void setShowTicks(boolean b) { showTicks = b; changed(); }
}
