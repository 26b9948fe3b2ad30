package jclass.chart;

import java.util.EventListener;

/** Told of the changes of a ChartData source. */
public interface ChartDataListener extends EventListener {
    public void chartDataChange(ChartDataEvent e);
}
