package jclass.chart;

import java.io.Serializable;

/** An annotation of an axis: a value and the text shown at it. */
public class JCValueLabel implements Serializable {
    public double value;
    protected String text;
    protected ChartText chartText;
    protected JCAxis axis;

    public JCValueLabel() {
        this(0, "");
    }

    public JCValueLabel(double value, String text) {
        this.value = value;
        this.text = text == null ? "" : text;
        chartText = new ChartText(this.text);
    }

    public double getValue() {
        return value;
    }

    public void setValue(double v) {
        value = v;
        if (axis != null) axis.setChanged(true, 2);
    }

    public String getText() {
        return text;
    }

    public void setText(String s) {
        text = s == null ? "" : s;
        chartText.setText(text);
        if (axis != null) axis.setChanged(true, 2);
    }

    public ChartText getChartText() {
        return chartText;
    }

    public void setParent(JCAxis axis) {
        this.axis = axis;
        chartText.setParentRegion(axis);
    }

    public JCAxis getParent() {
        return axis;
    }

    public String toString() {
        return value + "," + text;
    }
}
