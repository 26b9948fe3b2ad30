package jclass.chart;

/** The editor of where an axis's origin is placed. */
public class OriginPlacementEditor extends ChoiceEditor {

    public OriginPlacementEditor() {
	super(JCAxis.originPlacement_strings, JCAxis.originPlacement_values);
    }
}
