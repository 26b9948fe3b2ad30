package jclass.chart;

/** The settings of a data view's candle chart. */
public class JCCandleChartFormat extends JCChartFormat {

    public JCCandleChartFormat(ChartDataView view) {
        super(view);
    }
}
