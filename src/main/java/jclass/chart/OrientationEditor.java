package jclass.chart;

/** The editor of how the legend is laid out. */
public class OrientationEditor extends ChoiceEditor {

    public OrientationEditor() {
	super(JCLegend.orientation_strings, JCLegend.orientation_values);
    }
}
