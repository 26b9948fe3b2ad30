/*
 * Keeps the formula that ties one axis to its originator, and marks the owning axis changed at
 * level 2 whenever the originator, multiplier or constant is set. loadParams reads the three
 * settings from chart parameters under a prefix, keeping the current value when a parameter is
 * absent. saveParams writes them with their defaults of none, 1 and 0.
 */
package jclass.chart;

import java.io.Serializable;

/**
 * Derives an axis from another (its originator): each value of the axis is
 * the originator's value times multiplier plus constant.
 */
public class JCAxisFormula implements Serializable, HTMLHandler {
    protected JCAxis axis;
    protected JCAxis originator;
    protected double multiplier = 1.0;
    protected double constant = 0.0;

    public JCAxisFormula(JCAxis axis) {
        this.axis = axis;
    }

    public JCAxis getOriginator() { return originator; }

    public void setOriginator(JCAxis a) {
        // An axis cannot derive from itself, so naming its own axis clears the originator instead.
        originator = a == axis ? null : a;
        changed();
    }

    public double getMultiplier() { return multiplier; }
    public void setMultiplier(double m) { multiplier = m; changed(); }
    public double getConstant() { return constant; }
    public void setConstant(double c) { constant = c; changed(); }

    void changed() {
        if (axis != null)
            axis.setChanged(true, 2);
    }

    /** The value of the derived axis at the originator's value v. */
    public double derive(double v) {
        // For example, multiplier 2 and constant 1 map an originator value of 3 to 7.
        return v * multiplier + constant;
    }

    public void loadParams(String prefix, JCChart chart) {
        String o = chart.getParam(prefix + ".originator");
        if (o != null)
            setOriginator(new JCChartConverter().toAxis(chart, o, originator));
        setMultiplier(JCChart.getConverter().toDouble(chart.getParam(prefix + ".multiplier"), multiplier));
        setConstant(JCChart.getConverter().toDouble(chart.getParam(prefix + ".constant"), constant));
    }

    public void saveParams(String prefix, HTMLSaveDriver d) {
        d.writeParam(prefix + ".originator", null, originator);
        d.writeParam(prefix + ".multiplier", 1.0, multiplier);
        d.writeParam(prefix + ".constant", 0.0, constant);
    }
}
