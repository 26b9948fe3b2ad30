package jclass.chart;

/** The editor of the rotation of an axis's annotation. */
public class AnnotationRotationEditor extends ChoiceEditor {

    public AnnotationRotationEditor() {
	super(JCAxis.annRotation_strings, JCAxis.annRotation_values);
    }
}
