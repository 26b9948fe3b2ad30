/*
 * Builds, places and paints an axis's annotations through a chain of calls. makeAnnotations
 * replaces valueLabels, and calcAnchor sets anchor and realPlacement. calcAnnotationExtents then
 * measures the labels into extents, layout moves each label beside its tick using anchor and the
 * axis's pixel mapping, and draw paints them. The user's labels stay in userValueLabels across
 * rebuilds and go into valueLabels by reference. So layout's hiding also marks those user labels,
 * and makeAnnotations shows every label again.
 */
package jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.io.Serializable;
import java.util.Date;

import jclass.util.JCVector;

/**
 * The annotations of an axis: makes them by the axis's annotation method
 * (values, the user's value labels, times, or the point labels of its
 * data), fixes which side of the axis line they are on (anchor) and where
 * the axis goes (realPlacement), measures how far they reach (extents),
 * lays them out beside the ticks and draws them.
 */
public class AnnotationHandler implements Serializable {
    /** anchors: the side of the axis line the annotations are on */
    static final int EAST = 1, WEST = 2, NORTH = 16, SOUTH = 32;

    protected JCAxis axis;
    /**
     * The labels currently annotated, replaced as a whole on each makeAnnotations.
     */
    protected JCVector valueLabels = new JCVector();
    /**
     * The user's own labels, which are read only when the annotation method is VALUE_LABELS.
     */
    protected JCVector userValueLabels = new JCVector();
    protected Extents extents = new Extents();
    /**
     * Stays SOUTH until calcAnchor runs.
     */
    protected int anchor = SOUTH;
    protected int realPlacement = JCAxis.MIN;
    /**
     * Created on first use by getDateFormatter.
     */
    protected JCChartDateFormat dateFormatter;

    public AnnotationHandler(JCAxis axis) {
        this.axis = axis;
    }

    public JCChartDateFormat getDateFormatter() {
        if (dateFormatter == null)
            dateFormatter = new JCChartDateFormat();
        return dateFormatter;
    }

    public double timeToData(Date d, long unit) {
        // Milliseconds since the axis's time base, divided by unit. With unit 1000, a date 5000 ms
        // after the base gives 5.0.
        return (d.getTime() - axis.getTimeBase().getTime()) / (double) unit;
    }

    public Date dataToTime(double v, long unit) {
        // The inverse of timeToData, rounded to whole milliseconds. With v 2.5 and unit 1000, the
        // result is the base plus 2500 ms.
        return new Date(axis.getTimeBase().getTime() + Math.round(v * unit));
    }

    public void setValueLabelParent(JCChart chart) {
        for (int i = 0; i < userValueLabels.size(); i++)
            ((JCValueLabel) userValueLabels.elementAt(i)).setParent(axis);
    }

    /** Orders the user's value labels by value. */
    public void sortValueLabels() {
        // Insertion sort: each label moves left past larger values. Equal values keep their order.
        // A null on either side stops the move, so nulls never move and no label crosses one.
        for (int i = 1; i < userValueLabels.size(); i++)
            for (int j = i; j > 0; j--) {
                JCValueLabel a = (JCValueLabel) userValueLabels.elementAt(j - 1);
                JCValueLabel b = (JCValueLabel) userValueLabels.elementAt(j);
                if (a == null || b == null || a.value <= b.value)
                    break;
                userValueLabels.setElementAt(b, j - 1);
                userValueLabels.setElementAt(a, j);
            }
    }

    /** Makes the annotations again for the axis's current range. */
    public void checkAnnotations() {
        makeAnnotations();
    }

    String format(double v) {
        // A label generator set on the axis overrides all formatting below.
        if (axis.labelGenerator != null)
            return axis.labelGenerator.makeLabel(v, axis);
        int prec = Math.max(0, axis.precision.value);
        // A negative precision counts as zero. Math.round then gives 2.5 as "3" and -2.5 as "-2".
        if (prec == 0)
            return String.valueOf(Math.round(v));
        // Rounds half up to prec places, so 3.14159 with precision 2 gives "3.14" and 2 gives
        // "2.00". toPlainString never uses exponent notation.
        java.math.BigDecimal d = new java.math.BigDecimal(v).setScale(prec, java.math.BigDecimal.ROUND_HALF_UP);
        return d.toPlainString();
    }

    boolean inRange(double v) {
        // Works whichever of min and max is larger.
        double lo = Math.min(axis.min.value, axis.max.value), hi = Math.max(axis.min.value, axis.max.value);
        // A tolerance of a billionth of the span lets values built by stepping land just past an
        // end. With 0..10, eps is 1e-8, so 10.000000005 still counts.
        double eps = (hi - lo) * 1e-9;
        return v >= lo - eps && v <= hi + eps;
    }

    /** The data view that uses the axis, or null. */
    ChartDataView dataView() {
        // With no chart there is no view.
        JCChart chart = axis.parent;
        if (chart == null)
            return null;
        ChartDataView first = null;
        for (int i = 0; i < chart.data.size(); i++) {
            ChartDataView v = (ChartDataView) chart.data.elementAt(i);
            if (v != null && (v.xaxis == axis || v.yaxis == axis)) {
                // A showing view that uses the axis wins. Otherwise the first matching view is
                // returned, or null if none matches.
                if (v.getIsShowing())
                    return v;
                if (first == null)
                    first = v;
            }
        }
        return first;
    }

    public void makeAnnotations() {
        JCVector labels = new JCVector();
        switch (axis.annotationMethod) {
        case JCAxis.VALUE_LABELS:
            for (int i = 0; i < userValueLabels.size(); i++) {
                JCValueLabel l = (JCValueLabel) userValueLabels.elementAt(i);
                if (l != null && inRange(l.value))
                    labels.addElement(l);
            }
            break;
        // Annotates at the x values of the view's first series.
        case JCAxis.POINT_LABELS: {
            ChartDataView v = dataView();
            if (v != null && v.getNumSeries() > 0) {
                ChartDataViewSeries s = v.getSeries(0);
                // maxIndex is inclusive.
                for (int i = 0; i <= s.maxIndex(); i++) {
                    double x = s.getX(i);
                    // Hole values and x values outside the axis range get no label.
                    if (x == v.getHoleValue() || !inRange(x))
                        continue;
                    // Uses the view's point label for that index when the view has one, or else
                    // the formatted x value.
                    String text = i < v.getNumPointLabels() ? v.getPointLabel(i) : format(x);
                    labels.addElement(new JCValueLabel(x, text));
                }
            }
            break;
        }
        default: {
            // Values and time labels both take their positions from annotationValues.
            double[] values = annotationValues();
            for (int i = 0; i < values.length; i++) {
                String text;
                if (axis.annotationMethod == JCAxis.TIME_LABELS) {
                    // When the axis has no time format set, a default is chosen for its time unit.
                    String f = axis.timeFormat11.isDefault ? JCChartDateFormat.defaultFormat(axis.timeUnit) : axis.timeFormat11.value;
                    text = getDateFormatter().timeLabel(f, dataToTime(values[i], axis.timeUnit));
                }
                else
                    text = format(values[i]);
                labels.addElement(new JCValueLabel(values[i], text));
            }
        }
        }
        // Each label gets the axis as parent and the axis's rotation. Each is also shown again,
        // because layout may have hidden it during an earlier pass.
        for (int i = 0; i < labels.size(); i++) {
            JCValueLabel l = (JCValueLabel) labels.elementAt(i);
            l.setParent(axis);
            l.getChartText().rotation = axis.annotationRotation;
            l.getChartText().isShowing = true;
        }
        valueLabels = labels;
    }

    /** The values annotated: multiples of numSpacing, or the powers of ten of a logarithmic axis. */
    double[] annotationValues() {
        JCVector v = new JCVector();
        if (axis.isLogarithmic) {
            // Starts at the largest power of ten not above min. Min is clamped to 1e-300, so zero
            // or negative values never reach the logarithm.
            double d = Math.pow(10, Math.floor(JCChartUtil.log10(Math.max(axis.min.value, 1e-300)) + 1e-9));
            // With min 3 and max 2000, the value 1 is skipped and 10, 100 and 1000 are kept. The
            // loop stops at 10000, and it never collects more than 100 values.
            for (; d <= axis.max.value * (1 + 1e-9) && v.size() < 100; d *= 10)
                if (d >= axis.min.value * (1 - 1e-9))
                    v.addElement(Double.valueOf(d));
        }
        else {
            double step = Math.abs(axis.numSpacing.value);
            // Gives no values when the step is zero or the range holds more than 200 steps.
            if (step > 0 && (axis.max.value - axis.min.value) / step <= 200) {
                // Starts at the first multiple of step not below min. With min -0.3, max 0.5 and
                // step 0.2, this gives -0.2, 0, 0.2 and 0.4. A near-zero sum snaps to exactly 0 on
                // the next line.
                double first = Math.ceil(axis.min.value / step - 1e-9) * step;
                for (double d = first; d <= axis.max.value + step * 1e-9; d += step)
                    v.addElement(Double.valueOf(Math.abs(d) < step * 1e-9 ? 0 : d));
            }
        }
        double[] d = new double[v.size()];
        for (int i = 0; i < d.length; i++)
            d[i] = ((Double) v.elementAt(i)).doubleValue();
        return d;
    }

    /** Fixes where the axis goes and on which side its annotations are. */
    public void calcAnchor() {
        int p = axis.placement.value;
        // AUTOMATIC places the axis at MIN.
        realPlacement = (p == JCAxis.AUTOMATIC) ? JCAxis.MIN : p;
        // ORIGIN and VALUE_ANCHORED need another axis to place against, so without one they fall
        // back to MIN.
        if ((realPlacement == JCAxis.ORIGIN || realPlacement == JCAxis.VALUE_ANCHORED)
            && axis.placementAxis == null && axis.otherAxis == null)
            realPlacement = JCAxis.MIN;
        boolean max = realPlacement == JCAxis.MAX;
        // A reversed other axis swaps its MIN and MAX ends, so the annotation side flips with it.
        if (axis.otherAxis != null && axis.otherAxis.isReversed)
            max = !max;
        if (axis.isVertical)
            anchor = max ? EAST : WEST;
        else
            anchor = max ? NORTH : SOUTH;
    }

    /** Measures the annotations: how far they reach from the axis line and past its ends. */
    public void calcAnnotationExtents() {
        int ortho = 0, along = 0;
        for (int i = 0; i < valueLabels.size(); i++) {
            ChartText t = ((JCValueLabel) valueLabels.elementAt(i)).getChartText();
            t.recalc();
            Dimension d = t.size();
            // ortho is the deepest label away from the line: its width on a vertical axis, its
            // height on a horizontal one. along is the longest label along the line.
            ortho = Math.max(ortho, axis.isVertical ? d.width : d.height);
            along = Math.max(along, axis.isVertical ? d.height : d.width);
        }
        extents.ortho = axis.isShowing ? axis.tickLength + axis.gap + ortho : 0;
        // Labels are centred on their ticks, so half the longest one, rounded up, hangs past each
        // end. A 31-pixel label gives 16. A hidden axis reaches nowhere.
        extents.major = extents.minor = axis.isShowing ? (along + 1) / 2 : 0;
    }

    /** Places each annotation beside its tick; those that would overlap the one before are hidden. */
    public void layout() {
        int lp = axis.linePosition();
        // Labels sit past the tick and the gap.
        int off = axis.tickLength + axis.gap;
        java.awt.Rectangle last = null;
        for (int i = 0; i < valueLabels.size(); i++) {
            JCValueLabel l = (JCValueLabel) valueLabels.elementAt(i);
            ChartText t = l.getChartText();
            int w = t.getWidth(), h = t.getHeight();
            int p = axis.toPixel(l.value);
            int x, y;
            if (axis.isVertical) {
                y = p - h / 2;
                x = anchor == EAST ? lp + off : lp - off - w;
            }
            else {
                x = p - w / 2;
                y = anchor == NORTH ? lp - off - h : lp + off;
            }
            t.move(x, y);
            // The box is widened by 2 pixels on each side, so labels less than 4 pixels apart
            // count as overlapping.
            java.awt.Rectangle r = new java.awt.Rectangle(x - 2, y, w + 4, h);
            // Each label is compared only with the last label shown, so the first label is always
            // shown.
            t.isShowing = last == null || !r.intersects(last);
            if (t.isShowing)
                last = r;
        }
    }

    public void draw(Graphics g) {
        for (int i = 0; i < valueLabels.size(); i++) {
            ChartText t = ((JCValueLabel) valueLabels.elementAt(i)).getChartText();
            t.draw(g);
        }
    }
}
