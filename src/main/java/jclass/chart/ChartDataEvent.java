package jclass.chart;

import java.util.EventObject;

/** A change of a ChartData source (its source), described by a ChartDataModelUpdate. */
public class ChartDataEvent extends EventObject {
    protected ChartDataModelUpdate update;

    public ChartDataEvent(Object source, ChartDataModelUpdate update) {
        super(source);
        this.update = update;
    }

    public ChartDataEvent(Object source, int message, int row, int column) {
        this(source, new ChartDataModelUpdate(message, row, column));
    }

    public ChartDataModelUpdate getDataUpdate() {
        return update;
    }
}
