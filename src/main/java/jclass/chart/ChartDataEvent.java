package jclass.chart;

import java.util.EventObject;

/** A change of a ChartData source (its source), described by a ChartDataModelUpdate. */
public class ChartDataEvent extends EventObject {
    protected ChartDataModelUpdate update;

    public ChartDataEvent(Object source, int message, int row, int column) {
        super(source);
        update = new ChartDataModelUpdate(message, row, column);
    }

    public ChartDataModelUpdate getDataUpdate() {
        return update;
    }
}
