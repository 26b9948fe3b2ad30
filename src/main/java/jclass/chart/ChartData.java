package jclass.chart;

/** A Chartable that tells its listeners of its changes with ChartDataEvents. */
public interface ChartData extends Chartable {
    public void addChartDataListener(ChartDataListener l);
    public void removeChartDataListener(ChartDataListener l);
}
