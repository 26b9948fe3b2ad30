package jclass.chart;

/** The editor of the chart type of a data view. */
public class ChartTypeEditor extends ChoiceEditor {

    public ChartTypeEditor() {
	super(ChartDataView.chartType_strings, ChartDataView.chartType_values);
    }
}
