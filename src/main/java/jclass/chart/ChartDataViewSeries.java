package jclass.chart;

import java.io.Serializable;

import jclass.util.JCString;

/**
 * A series of a data view: its x and y values (x may be the view's shared
 * values), its name and legend label, the range of points shown, and
 * whether it shows (isShowing) and counts for the axes' ranges (isIncluded).
 */
public class ChartDataViewSeries implements Serializable {
    protected ChartDataView parent;
    protected double[] xvalues;
    protected double[] yvalues;
    protected String name;
    protected String label;
    protected transient JCString realLabel;
    public boolean isShowing = true;
    public boolean isIncluded = true;
    protected int firstPoint = 0;
    protected int lastPoint = Integer.MAX_VALUE;
    protected int drawingOrder;

    public ChartDataViewSeries() {
    }

    /** Takes its values (a null x means the view's shared x values) and its view. */
    public void init(double[] x, double[] y, ChartDataView parent) {
        this.xvalues = x;
        this.yvalues = y;
        this.parent = parent;
    }

    public ChartDataView getParent() {
        return parent;
    }

    public double[] getX() {
        if (xvalues != null || parent == null)
            return xvalues;
        return parent.getX();
    }

    public double[] getY() {
        return yvalues;
    }

    double hole() {
        return parent != null ? parent.getHoleValue() : Double.MAX_VALUE;
    }

    public double getX(int i) {
        double[] x = getX();
        return x != null && i >= 0 && i < x.length ? x[i] : hole();
    }

    public double getY(int i) {
        return yvalues != null && i >= 0 && i < yvalues.length ? yvalues[i] : hole();
    }

    /** The index of the last point that has both an x and a y value. */
    public int maxIndex() {
        double[] x = getX();
        if (x == null || yvalues == null)
            return -1;
        return Math.min(x.length, yvalues.length) - 1;
    }

    public int getFirstPoint() { return firstPoint; }
    public int getLastPoint() { return Math.min(lastPoint, maxIndex()); }

    void rangeOf(boolean xs, MinMax m) {
        double h = hole();
        for (int i = getFirstPoint(); i <= getLastPoint(); i++) {
            double x = getX(i), y = getY(i);
            if (x == h || y == h)
                continue;
            m.union(xs ? x : y);
        }
    }

    public void getXMinMax(MinMax m) { rangeOf(true, m); }
    public void getYMinMax(MinMax m) { rangeOf(false, m); }

    /** Makes axis.step no more than the smallest gap between neighbouring x values. */
    public void calcStep(JCAxis axis) {
        double h = hole();
        for (int i = getFirstPoint() + 1; i <= getLastPoint(); i++) {
            double a = getX(i - 1), b = getX(i);
            if (a != h && b != h && a != b)
                axis.step = Math.min(axis.step, Math.abs(b - a));
        }
    }

    public String getName() { return name; }
    public void setName(String s) {
        name = s;
        realLabel = null;
        changed();
    }

    public String getLabel() { return label; }

    public void setLabel(String s) {
        label = s;
        realLabel = null;
        changed();
    }

    /** The label to show (the name if no label is set), parsed. */
    public JCString getRealLabel() {
        if (realLabel == null) {
            String s = label != null ? label : name;
            realLabel = JCString.parse(parent != null ? parent.getParent() : null, s != null ? s : "");
        }
        return realLabel;
    }

    public void setDrawingOrder(int d) { drawingOrder = d; }

    void changed() {
        if (parent != null)
            parent.setChanged(true, 0xa2);
    }
}
