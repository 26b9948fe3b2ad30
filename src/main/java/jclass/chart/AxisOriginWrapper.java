/*
 * Holds one origin and one origin placement for each of the NUM_AXES axes, and moves them between
 * a JCAxis array and a text form. setWrapperValues copies them from the axes and setPropertyValues
 * writes them back. The String constructor parses the argument form through WrapperText, and
 * toString prints it. Double.MAX_VALUE in origin and a set origin_isdef flag both mean an origin
 * the axis works out itself, so either one alone is enough to leave the origin to the axis.
 */
package jclass.chart;

/** The origin of each axis (Double.MAX_VALUE or origin_isdef: worked out) and its placement. */
public class AxisOriginWrapper extends AxisWrapper {
    public double[] origin = new double[NUM_AXES];
    public boolean[] origin_isdef = new boolean[NUM_AXES];
    public int[] placement = new int[NUM_AXES];
    public boolean[] placement_isdef = new boolean[NUM_AXES];

    public void setWrapperValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            origin_isdef[i] = axes[i].getOriginIsDefault();
            // The sentinel is stored instead of the computed origin, so a default origin stays
            // default after a read and write-back instead of being pinned to its current number.
            origin[i] = origin_isdef[i] ? Double.MAX_VALUE : axes[i].getOrigin();
            placement[i] = axes[i].getOriginPlacement();
            placement_isdef[i] = axes[i].getOriginPlacementIsDefault();
        }
    }

    public void setPropertyValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            // Either marker is enough, so an entry whose flag was cleared but whose value is still
            // Double.MAX_VALUE still leaves the origin to the axis.
            if (origin_isdef[i] || origin[i] == Double.MAX_VALUE)
                axes[i].setOriginIsDefault(true);
            else
                axes[i].setOrigin(origin[i]);
            if (placement_isdef[i])
                axes[i].setOriginPlacementIsDefault(true);
            else
                axes[i].setOriginPlacement(placement[i]);
        }
    }

    /**
     * Every axis starts on a default origin and placement; placement[i] stays 0 but is not used
     * while placement_isdef is set.
     */
    public AxisOriginWrapper() {
        for (int i = 0; i < NUM_AXES; i++) {
            origin[i] = Double.MAX_VALUE;
            origin_isdef[i] = true;
            placement_isdef[i] = true;
        }
    }

    /** From text (see WrapperText): origins (unset: worked out), origin placements by name (unset: automatic). */
    public AxisOriginWrapper(String origin, String placement) {
        this();
        String[] o = WrapperText.split(origin, WrapperText.AXIS_IDS), p = WrapperText.split(placement, WrapperText.AXIS_IDS);
        for (int i = 0; i < NUM_AXES; i++) {
            this.origin[i] = WrapperText.toDouble(o[i], Double.MAX_VALUE);
            // The flag follows the resulting number, not the text, so an entry that ends up as
            // Double.MAX_VALUE is treated as worked out.
            this.origin_isdef[i] = this.origin[i] == Double.MAX_VALUE;
            this.placement_isdef[i] = !WrapperText.set(p[i]);
            this.placement[i] = WrapperText.toEnum(p[i], JCAxis.originPlacement_strings, JCAxis.originPlacement_values, 0);
        }
    }

    public String toString() {
        String[] p = new String[NUM_AXES];
        for (int i = 0; i < NUM_AXES; i++)
            p[i] = placement_isdef[i] ? null : WrapperText.fromEnum(placement[i], JCAxis.originPlacement_strings, JCAxis.originPlacement_values);
        return WrapperText.args(new String[] { WrapperText.join(WrapperText.strings(origin, origin_isdef), WrapperText.AXIS_IDS), WrapperText.join(p, WrapperText.AXIS_IDS) });
    }
}
