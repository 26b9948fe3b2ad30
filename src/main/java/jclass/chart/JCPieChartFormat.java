package jclass.chart;

import java.awt.Color;

import jclass.util.JCString;

/**
 * Pie chart settings: slices smaller than thresholdValue percent go into
 * one "other" slice, drawn in its own style with its own label.
 */
public class JCPieChartFormat extends JCChartFormat {
    protected double thresholdValue = 0;
    protected String otherLabel = "Other";
    protected transient JCString realOtherLabel;
    protected JCChartStyle otherStyle;

    public JCPieChartFormat(ChartDataView view) {
        super(view);
    }

    public double getThresholdValue() { return thresholdValue; }
    public void setThresholdValue(double v) { thresholdValue = v; changed(); }

    public JCString getRealOtherLabel() {
        if (realOtherLabel == null)
            realOtherLabel = JCString.parse(view != null ? view.getParent() : null, otherLabel);
        return realOtherLabel;
    }

    public JCChartStyle getOtherStyle() {
        if (otherStyle == null) {
            otherStyle = new JCChartStyle();
            otherStyle.setFillStyle(new JCFillStyle(Color.lightGray, JCFillStyle.SOLID));
            if (view != null)
                otherStyle.addParent(view);
        }
        return otherStyle;
    }
}
