package jclass.chart;

/** The editor of the placement of an axis. */
public class PlacementEditor extends ChoiceEditor {

    public PlacementEditor() {
	super(JCAxis.placement_strings, JCAxis.placement_values);
    }
}
