package jclass.chart;

/** The editor of how an axis is annotated. */
public class AnnotationMethodEditor extends ChoiceEditor {

    public AnnotationMethodEditor() {
	super(JCAxis.annotationMethod_strings, JCAxis.annotationMethod_values);
    }
}
