package jclass.chart;

/** Candle chart settings: whether the candles are drawn in full (filled bodies). */
public class JCCandleChartFormat extends JCChartFormat {
    protected boolean showTicks = true;

    public JCCandleChartFormat(ChartDataView view) {
        super(view);
    }

    public boolean getShowTicks() { return showTicks; }
    public void setShowTicks(boolean b) { showTicks = b; changed(); }
}
