package jclass.chart;

/** Where an axis stands: the data view using it, the view's other axis, and whether it is that view's x axis. */
public class AxisInfoWrapper {
    public ChartDataView axis_cdv;
    public JCAxis axis_other_axis;
    public boolean axis_xory;

    public void getAxisInformation(JCAxis axis) {
        axis_cdv = null;
        axis_other_axis = null;
        axis_xory = axis.chartArea == null || axis.chartArea.isXAxis(axis);
        JCChart chart = axis.parent;
        for (int i = 0; chart != null && i < chart.getNumData(); i++) {
            ChartDataView v = chart.getDataView(i);
            if (v.getXAxis() == axis || v.getYAxis() == axis) {
                axis_cdv = v;
                axis_xory = v.getXAxis() == axis;
                axis_other_axis = axis_xory ? v.getYAxis() : v.getXAxis();
                return;
            }
        }
    }
}
