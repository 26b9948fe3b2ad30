package jclass.chart;

/** The editor of where the legend is anchored. */
public class AnchorEditor extends ChoiceEditor {

    public AnchorEditor() {
	super(JCLegend.anchor_strings, JCLegend.anchor_values);
    }
}
