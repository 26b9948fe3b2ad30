package jclass.chart;

import java.io.Serializable;

/** The base of the wrappers that hold one value of a property for each data view of a MultiChart. */
public abstract class DataViewWrapper implements Serializable {
    /** The number of data views a MultiChart has. */
    public static final int NUM_VIEWS = 2;

    public abstract void setWrapperValues(ChartDataView[] views);

    static int n(ChartDataView[] views) {
        return views == null ? 0 : views.length;
    }
}
