package jclass.chart;

import java.awt.Graphics;
import java.io.Serializable;

/**
 * The scale of an axis: works out its range, spacing and precision from
 * the data, and maps data values to pixels and back, linearly or
 * logarithmically (makeAxisHandler picks the kind the axis asks for).
 */
public class AxisHandler implements Serializable {
    protected JCAxis axis;
    // transformation: pixel = start + (t(v) - t0) * scale
    protected double t0;
    protected double scale;
    protected int start;

    protected AxisHandler(JCAxis axis) {
        this.axis = axis;
    }

    public static AxisHandler makeAxisHandler(JCAxis axis) {
        return axis.isLogarithmic ? new LogAxisHandler(axis) : new AxisHandler(axis);
    }

    /** The value on the scale (log10 on a logarithmic axis). */
    double t(double v) {
        return v;
    }

    /** The value for a place on the scale. */
    double inv(double t) {
        return t;
    }

    /** The range of the data the axis shows before rounding, from its data or its originator. */
    MinMax dataRange() {
        JCAxisFormula f = axis.formula;
        if (f != null && f.getOriginator() != null) {
            JCAxis o = f.getOriginator();
            double a = f.derive(o.min.value), b = f.derive(o.max.value);
            return new MinMax(Math.min(a, b), Math.max(a, b));
        }
        MinMax m = axis.dataLimits;
        if (m == null || m.min > m.max || Double.isInfinite(m.min) || Double.isInfinite(m.max)
            || m.min == -Double.MAX_VALUE || m.max == Double.MAX_VALUE)
            return new MinMax(0, 10);
        return new MinMax(m.min, m.max);
    }

    /** The number of annotations the axis's length leaves room for. */
    int labelRoom() {
        int length = Math.max(1, axis.isVertical ? axis.getHeight() : axis.getWidth());
        return Math.max(2, Math.min(10, length / (axis.isVertical ? 40 : 70)));
    }

    /** A step of 1, 2 or 5 times a power of ten, at least raw. */
    static double niceStep(double raw) {
        if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw))
            return 1;
        double p = Math.pow(10, Math.floor(JCChartUtil.log10(raw)));
        double m = raw / p;
        double n = m <= 1 ? 1 : (m <= 2 ? 2 : (m <= 5 ? 5 : 10));
        return n * p;
    }

    /** Works out min, max, spacings and precision that are still default. */
    public void calcParams() {
        MinMax r = dataRange();
        double lo = axis.min.isDefault ? r.min : axis.min.value;
        double hi = axis.max.isDefault ? r.max : axis.max.value;
        if (hi < lo) {
            double t = lo; lo = hi; hi = t;
        }
        if (hi == lo) {
            double d = lo == 0 ? 1 : Math.abs(lo) / 10;
            if (axis.min.isDefault) lo -= d;
            if (axis.max.isDefault) hi += d;
        }
        double step = axis.numSpacing.isDefault ? niceStep((hi - lo) / labelRoom()) : Math.abs(axis.numSpacing.value);
        if (step <= 0)
            step = niceStep(hi - lo);
        boolean fromData = axis.formula == null || axis.formula.getOriginator() == null;
        if (axis.min.isDefault)
            axis.min.value = fromData ? Math.floor(lo / step + 1e-9) * step : lo;
        if (axis.max.isDefault)
            axis.max.value = fromData ? Math.ceil(hi / step - 1e-9) * step : hi;
        if (axis.max.value <= axis.min.value)
            axis.max.value = axis.min.value + step;
        if (axis.numSpacing.isDefault)
            axis.numSpacing.value = step;
        if (axis.tickSpacing.isDefault)
            axis.tickSpacing.value = axis.numSpacing.value;
        if (axis.precision.isDefault)
            axis.precision.value = Math.min(JCAxis.MAX_PRECISION, JCChartUtil.precisionOf(axis.numSpacing.value));
        if (axis.origin.isDefault && (axis.origin.value < axis.min.value || axis.origin.value > axis.max.value))
            axis.origin.value = axis.min.value;
    }

    /** Fixes the mapping from the axis's range to its place. */
    public void calcTransformation() {
        double span = t(axis.max.value) - t(axis.min.value);
        int length = axis.isVertical ? axis.getHeight() : axis.getWidth();
        t0 = t(axis.min.value);
        scale = span == 0 ? 0 : length / span;
        boolean up = axis.isVertical != axis.isReversed;
        if (axis.isVertical)
            start = axis.isReversed ? axis.getTop() : axis.getTop() + axis.getHeight();
        else
            start = axis.isReversed ? axis.getLeft() + axis.getWidth() : axis.getLeft();
        if (up)
            scale = -scale;
    }

    public int toPixel(double v) {
        return start + (int) Math.round((t(v) - t0) * scale);
    }

    public double toData(int p) {
        return scale == 0 ? axis.min.value : inv(t0 + (p - start) / scale);
    }

    /** The length of the range on the scale. */
    public double range() {
        return t(axis.max.value) - t(axis.min.value);
    }

    /** Moves the range by amount (on the scale). */
    public void translate(double amount) {
        axis.min.value = inv(t(axis.min.value) + amount);
        axis.max.value = inv(t(axis.max.value) + amount);
        axis.min.isDefault = false;
        axis.max.isDefault = false;
        calcTransformation();
    }

    /** The values ticks are drawn at. */
    double[] tickValues() {
        double step = Math.abs(axis.tickSpacing.value);
        if (step <= 0 || (axis.max.value - axis.min.value) / step > 500)
            return new double[0];
        double first = Math.ceil(axis.min.value / step - 1e-9) * step;
        int n = (int) Math.floor((axis.max.value - first) / step + 1e-9) + 1;
        double[] v = new double[Math.max(0, n)];
        for (int i = 0; i < v.length; i++)
            v[i] = first + i * step;
        return v;
    }

    /** Draws the ticks on the annotation side of the axis line. */
    public void drawTicks(Graphics g) {
        int lp = axis.linePosition();
        int len = axis.tickLength;
        int anchor = axis.getAnnotationAnchor();
        int dir = (anchor == 2 || anchor == 16) ? -1 : 1;
        double[] v = tickValues();
        for (int i = 0; i < v.length; i++) {
            int p = toPixel(v[i]);
            if (axis.isVertical)
                g.drawLine(lp, p, lp + dir * len, p);
            else
                g.drawLine(p, lp, p, lp + dir * len);
        }
    }
}
