package jclass.chart;

import java.io.Serializable;

/** A range of values; empty (min above max) until a value is added. */
public class MinMax implements Serializable {
    public double min = Double.MAX_VALUE;
    public double max = -Double.MAX_VALUE;

    public MinMax() {
    }

    public MinMax(double min, double max) {
        this.min = min;
        this.max = max;
    }

    /** Widens this range to hold m too. */
    public void union(MinMax m) {
        if (m == null)
            return;
        min = Math.min(min, m.min);
        max = Math.max(max, m.max);
    }

    public void union(double v) {
        min = Math.min(min, v);
        max = Math.max(max, v);
    }

    /** Takes the range of m. */
    public void reset(MinMax m) {
        min = m.min;
        max = m.max;
    }
}
