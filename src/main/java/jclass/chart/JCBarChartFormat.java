package jclass.chart;

/** Bar chart settings: the cluster width in percent of the room a point has, and 100 percent stacking. */
public class JCBarChartFormat extends JCChartFormat {
    protected int clusterWidth = 80;
    protected boolean is100Percent;

    public JCBarChartFormat(ChartDataView view) {
        super(view);
    }

    public int getClusterWidth() { return clusterWidth; }
    public boolean get100Percent() { return is100Percent; }
}
