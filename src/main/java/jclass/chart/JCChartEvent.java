package jclass.chart;

import java.util.EventObject;

/** A change the user made to an axis of a chart. */
public class JCChartEvent extends EventObject {
    protected JCAxis axis;

    public JCChartEvent(JCChart chart, JCAxis axis) {
        super(chart);
        this.axis = axis;
    }

    public JCAxis getAxis() {
        return axis;
    }
}
