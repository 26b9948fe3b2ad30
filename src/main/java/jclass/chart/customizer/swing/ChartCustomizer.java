package jclass.chart.customizer.swing;

/**
 * The customizer page that a chart's customize trigger and JCChartEditor
 * load by name: the chart's property editors, each loaded from the chart
 * and applying its changes to it.
 */
public class ChartCustomizer extends JCChartCustomizer {
}
