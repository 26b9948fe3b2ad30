package jclass.chart;

import java.util.EventObject;

/** The point a pick found (its data index may be null: nothing there). */
public class JCPickEvent extends EventObject {
    protected JCDataIndex pickResult;

    public JCPickEvent(JCChart chart, JCDataIndex pickResult) {
        super(chart);
        this.pickResult = pickResult;
    }

    public JCDataIndex getPickResult() {
        return pickResult;
    }
}
