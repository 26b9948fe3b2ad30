/*
 * Holds whether an area chart stacks to 100 percent; setting the flag reports the change through
 * changed().
 */
package jclass.chart;

/** Area chart settings: 100 percent stacking. */
public class JCAreaChartFormat extends JCChartFormat {
    protected boolean is100Percent;

    public JCAreaChartFormat(ChartDataView view) {
        super(view);
    }

    public boolean get100Percent() { return is100Percent; }
    public void set100Percent(boolean b) { is100Percent = b; changed(); }
}
