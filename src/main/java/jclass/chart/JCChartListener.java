package jclass.chart;

import java.util.EventListener;

/** Told when the user changes an axis (zoom, translate) and after each paint of a chart. */
public interface JCChartListener extends EventListener {
    public void changeChart(JCChartEvent e);
    public void paintChart(JCChart chart);
}
