/*
 * Holds, for each axis, the multiplier and constant of its formula and the index of its originator
 * axis. The two numbers move to and from each axis's getFormula() object, and all three move to
 * and from a text form. raxis is used only by the String constructor and toString. The defaults
 * give an identity relation: multiplier 1, constant 0.
 */
package jclass.chart;

/**
 * How each axis derives from another: multiplier, constant, and the
 * index of its originator (raxis, -1: none; set by MultiChart).
 */
public class AxisRelationshipWrapper extends AxisWrapper {
    public double multiplier_def = 1.0;
    public double constant_def = 0.0;
    /**
     * These arrays are initialised inline because neither constructor creates them: the
     * no-argument constructor is empty and the String constructor fills them in place.
     */
    public double[] multiplier = { 1, 1, 1, 1 };
    public double[] constant = new double[NUM_AXES];
    public int[] raxis = { -1, -1, -1, -1 };

    public void setWrapperValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            // Only the formula's numbers are read, and raxis keeps whatever it held.
            multiplier[i] = axes[i].getFormula().getMultiplier();
            constant[i] = axes[i].getFormula().getConstant();
        }
    }

    public void setPropertyValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            axes[i].getFormula().setMultiplier(multiplier[i]);
            axes[i].getFormula().setConstant(constant[i]);
        }
    }

    public AxisRelationshipWrapper() {
    }

    /** From text (see WrapperText): multipliers, constants, originators (ids; unset: none). */
    public AxisRelationshipWrapper(String multiplier, String constant, String raxis) {
        String[] m = WrapperText.split(multiplier, WrapperText.AXIS_IDS), c = WrapperText.split(constant, WrapperText.AXIS_IDS);
        String[] r = WrapperText.split(raxis, WrapperText.AXIS_IDS);
        for (int i = 0; i < NUM_AXES; i++) {
            this.multiplier[i] = WrapperText.toDouble(m[i], multiplier_def);
            this.constant[i] = WrapperText.toDouble(c[i], constant_def);
            this.raxis[i] = -1;
            // Case-insensitive lookup of the originator id. A null or unmatched entry keeps -1,
            // and if several ids matched, the last one would win.
            for (int k = 0; r[i] != null && k < WrapperText.AXIS_IDS.length; k++)
                if (WrapperText.AXIS_IDS[k].equalsIgnoreCase(r[i]))
                    this.raxis[i] = k;
        }
    }

    public String toString() {
        String[] r = new String[NUM_AXES];
        for (int i = 0; i < NUM_AXES; i++)
            r[i] = raxis[i] >= 0 && raxis[i] < WrapperText.AXIS_IDS.length ? WrapperText.AXIS_IDS[raxis[i]] : null;
        return WrapperText.args(new String[] { WrapperText.join(WrapperText.strings(multiplier, null), WrapperText.AXIS_IDS),
            WrapperText.join(WrapperText.strings(constant, null), WrapperText.AXIS_IDS), WrapperText.join(r, WrapperText.AXIS_IDS) });
    }
}
