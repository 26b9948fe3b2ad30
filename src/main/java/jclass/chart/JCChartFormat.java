package jclass.chart;

import java.io.Serializable;

/** The settings of one chart type for a data view; a change redraws the view. */
public class JCChartFormat implements Serializable {
    protected ChartDataView view;

    public JCChartFormat(ChartDataView view) {
        this.view = view;
    }

    protected void changed() {
        if (view != null)
            view.setChanged(true, 0xa2);
    }
}
