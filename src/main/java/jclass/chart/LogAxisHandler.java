/*
 * Scales a logarithmic axis. calcParams fixes any default min and max to whole powers of ten
 * around the data, with number and tick spacing of 1. tickValues then lists every multiple from 1
 * to 9 of each decade lying between them. t takes base-ten logs and sends zero and negatives to
 * -300; inv maps back.
 */
package jclass.chart;

/** The scale of a logarithmic axis: decades from a power of ten to a power of ten. */
class LogAxisHandler extends AxisHandler {

    LogAxisHandler(JCAxis axis) {
        super(axis);
    }

    double t(double v) {
        return v > 0 ? JCChartUtil.log10(v) : -300;
    }

    double inv(double t) {
        return Math.pow(10, t);
    }

    public void calcParams() {
        MinMax r = dataRange();
        double lo = axis.min.isDefault ? r.min : axis.min.value;
        double hi = axis.max.isDefault ? r.max : axis.max.value;
        // Non-positive bounds have no log, so max falls back to 10 and min to a tenth of max,
        // capped at 1; max 500 gives min 1.
        if (hi <= 0)
            hi = 10;
        if (lo <= 0)
            lo = Math.min(1, hi / 10);
        // The 1e-9 nudges stop log error from pushing an exact power a decade out: data from 3 to
        // 250 gives min 1 and max 1000.
        if (axis.min.isDefault || axis.min.value <= 0)
            axis.min.value = Math.pow(10, Math.floor(JCChartUtil.log10(lo) + 1e-9));
        if (axis.max.isDefault)
            axis.max.value = Math.pow(10, Math.ceil(JCChartUtil.log10(hi) - 1e-9));
        if (axis.max.value <= axis.min.value)
            axis.max.value = axis.min.value * 10;
        if (axis.numSpacing.isDefault)
            axis.numSpacing.value = 1;
        if (axis.tickSpacing.isDefault)
            axis.tickSpacing.value = 1;
        // Enough digits for the lowest decade: min 0.01 gives 2, min 100 gives 0.
        if (axis.precision.isDefault)
            axis.precision.value = Math.min(JCAxis.MAX_PRECISION, Math.max(0, (int) -Math.floor(JCChartUtil.log10(axis.min.value))));
        if (axis.origin.isDefault)
            axis.origin.value = axis.min.value;
    }

    /** Ticks at each power of ten and the whole multiples between. */
    double[] tickValues() {
        java.util.Vector v = new java.util.Vector();
        double decade = Math.pow(10, Math.floor(t(axis.min.value) + 1e-9));
        // The tolerance keeps max itself as a tick, and the 500-entry cap ends the loop on very
        // wide ranges.
        while (decade <= axis.max.value * (1 + 1e-9) && v.size() < 500) {
            for (int m = 1; m < 10; m++) {
                double x = decade * m;
                if (x >= axis.min.value * (1 - 1e-9) && x <= axis.max.value * (1 + 1e-9))
                    v.addElement(Double.valueOf(x));
            }
            decade *= 10;
        }
        double[] d = new double[v.size()];
        for (int i = 0; i < d.length; i++)
            d[i] = ((Double) v.elementAt(i)).doubleValue();
        return d;
    }
}
