package jclass.chart;

/** Makes the text of an axis's value annotation for a value. */
public interface JCLabelGenerator {
    public String makeLabel(double value, JCAxis axis);
}
