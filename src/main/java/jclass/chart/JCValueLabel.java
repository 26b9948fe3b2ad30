package jclass.chart;

import java.io.Serializable;

/** An annotation of an axis: a value and the text shown at it. */
public class JCValueLabel implements Serializable {
    public double value;
    protected String text;
    protected ChartText chartText;

    public JCValueLabel(double value, String text) {
        this.value = value;
        this.text = text == null ? "" : text;
        chartText = new ChartText(this.text);
    }

    public double getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    public ChartText getChartText() {
        return chartText;
    }

    public void setParent(JCAxis axis) {
        chartText.setParentRegion(axis);
    }
}
