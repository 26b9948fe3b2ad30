/*
 * Holds, for each axis, its minimum, maximum, annotation spacing, tick spacing and precision, each
 * with a default flag, and copies them between a JCAxis array and a text form. For the four double
 * properties, Double.MAX_VALUE and the flag are interchangeable markers of a value the axis works
 * out from the data. Precision has no sentinel, so only its flag counts. setWrapperValues reads
 * the axes, setPropertyValues writes them back, and the String constructor and toString parse and
 * print the argument form.
 */
package jclass.chart;

/**
 * The scale of each axis; Double.MAX_VALUE or the *_isdef flag mean worked
 * out from the data (precision holds the axis's precision either way).
 */
public class AxisScaleWrapper extends AxisWrapper {
    public double[] min = new double[NUM_AXES];
    public boolean[] min_isdef = new boolean[NUM_AXES];
    public double[] max = new double[NUM_AXES];
    public boolean[] max_isdef = new boolean[NUM_AXES];
    public double[] numspacing = new double[NUM_AXES];
    public boolean[] numspacing_isdef = new boolean[NUM_AXES];
    public double[] tickspacing = new double[NUM_AXES];
    public boolean[] tickspacing_isdef = new boolean[NUM_AXES];
    public int[] precision = new int[NUM_AXES];
    public boolean[] precision_isdef = new boolean[NUM_AXES];

    public void setWrapperValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            JCAxis a = axes[i];
            min_isdef[i] = a.getMinIsDefault();
            // The sentinel is stored in place of the computed minimum, so a default minimum is
            // still default after a read and write-back; the same holds for the next three
            // properties.
            min[i] = min_isdef[i] ? Double.MAX_VALUE : a.getMin();
            max_isdef[i] = a.getMaxIsDefault();
            max[i] = max_isdef[i] ? Double.MAX_VALUE : a.getMax();
            numspacing_isdef[i] = a.getNumSpacingIsDefault();
            numspacing[i] = numspacing_isdef[i] ? Double.MAX_VALUE : a.getNumSpacing();
            tickspacing_isdef[i] = a.getTickSpacingIsDefault();
            tickspacing[i] = tickspacing_isdef[i] ? Double.MAX_VALUE : a.getTickSpacing();
            precision_isdef[i] = a.getPrecisionIsDefault();
            // Precision is copied even when it is default, because an int has no spare sentinel;
            // precision_isdef alone decides the write-back.
            precision[i] = a.getPrecision();
        }
    }

    public void setPropertyValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            JCAxis a = axes[i];
            // Each property goes back either as a request for the default or as an explicit set,
            // never both. A cleared flag paired with Double.MAX_VALUE still counts as default.
            if (min_isdef[i] || min[i] == Double.MAX_VALUE) a.setMinIsDefault(true); else a.setMin(min[i]);
            if (max_isdef[i] || max[i] == Double.MAX_VALUE) a.setMaxIsDefault(true); else a.setMax(max[i]);
            if (numspacing_isdef[i] || numspacing[i] == Double.MAX_VALUE) a.setNumSpacingIsDefault(true); else a.setNumSpacing(numspacing[i]);
            if (tickspacing_isdef[i] || tickspacing[i] == Double.MAX_VALUE) a.setTickSpacingIsDefault(true); else a.setTickSpacing(tickspacing[i]);
            if (precision_isdef[i]) a.setPrecisionIsDefault(true); else a.setPrecision(precision[i]);
        }
    }

    public AxisScaleWrapper() {
        for (int i = 0; i < NUM_AXES; i++) {
            // The chained assignments put every double on the sentinel and every flag on default,
            // so a fresh wrapper leaves the whole scale to the axes.
            min[i] = max[i] = numspacing[i] = tickspacing[i] = Double.MAX_VALUE;
            min_isdef[i] = max_isdef[i] = numspacing_isdef[i] = tickspacing_isdef[i] = precision_isdef[i] = true;
        }
    }

    /** From text (see WrapperText): minima, maxima, annotation and tick spacings, precisions; unset: worked out. */
    public AxisScaleWrapper(String min, String max, String numspacing, String tickspacing, String precision) {
        this();
        // The four double properties share one parse loop. v holds their split texts, sink the
        // arrays to fill, and def the matching flags, all in the same order: min, max, numspacing,
        // tickspacing.
        String[][] v = { WrapperText.split(min, WrapperText.AXIS_IDS), WrapperText.split(max, WrapperText.AXIS_IDS),
                         WrapperText.split(numspacing, WrapperText.AXIS_IDS), WrapperText.split(tickspacing, WrapperText.AXIS_IDS) };
        double[][] sink = { this.min, this.max, this.numspacing, this.tickspacing };
        boolean[][] def = { min_isdef, max_isdef, numspacing_isdef, tickspacing_isdef };
        for (int k = 0; k < 4; k++)
            for (int i = 0; i < NUM_AXES; i++) {
                // For example, a min entry that yields 10.0 clears min_isdef, and one that yields
                // Double.MAX_VALUE sets it again.
                sink[k][i] = WrapperText.toDouble(v[k][i], Double.MAX_VALUE);
                def[k][i] = sink[k][i] == Double.MAX_VALUE;
            }
        String[] p = WrapperText.split(precision, WrapperText.AXIS_IDS);
        for (int i = 0; i < NUM_AXES; i++) {
            // Precision's flag depends on whether the text entry is set, not on the parsed number,
            // so an explicit 0 stays distinct from an unset entry that also yields 0.
            precision_isdef[i] = !WrapperText.set(p[i]);
            this.precision[i] = WrapperText.toInt(p[i], 0);
        }
    }

    public String toString() {
        String[] p = new String[NUM_AXES];
        for (int i = 0; i < NUM_AXES; i++)
            p[i] = precision_isdef[i] ? null : String.valueOf(precision[i]);
        return WrapperText.args(new String[] { WrapperText.join(WrapperText.strings(min, min_isdef), WrapperText.AXIS_IDS),
            WrapperText.join(WrapperText.strings(max, max_isdef), WrapperText.AXIS_IDS),
            WrapperText.join(WrapperText.strings(numspacing, numspacing_isdef), WrapperText.AXIS_IDS),
            WrapperText.join(WrapperText.strings(tickspacing, tickspacing_isdef), WrapperText.AXIS_IDS), WrapperText.join(p, WrapperText.AXIS_IDS) });
    }
}
