package jclass.chart;

/** The editor of the time unit of an axis's time labels. */
public class CompTimeUnitEditor extends ChoiceEditor {

    public CompTimeUnitEditor() {
	super(JCAxis.timeUnit_strings, JCAxis.timeUnit_values);
    }
}
