/*
 * Holds, for each axis, a placement with a default flag, a location, and the index of the axis it
 * is placed against, and copies these between a JCAxis array and a text form. paxis is read and
 * written only by the String constructor and toString; setWrapperValues and setPropertyValues
 * never touch it. The location is written back to the axis unconditionally, whether or not the
 * placement is default.
 */
package jclass.chart;

/**
 * Where each axis is placed: placement, the location for VALUE_ANCHORED,
 * and the index of the axis it is placed against (paxis, -1: none; set by
 * MultiChart).
 */
public class AxisPlacementWrapper extends AxisWrapper {
    public double location_def = 0.0;
    public int[] placement = new int[NUM_AXES];
    public boolean[] placement_isdef = new boolean[NUM_AXES];
    public double[] location = new double[NUM_AXES];
    /**
     * There is one entry for each of the four axes, matching NUM_AXES, and -1 means no partner
     * axis.
     */
    public int[] paxis = { -1, -1, -1, -1 };

    public void setWrapperValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            placement[i] = axes[i].getPlacement();
            placement_isdef[i] = axes[i].getPlacementIsDefault();
            location[i] = axes[i].getPlacementLocation();
        }
    }

    public void setPropertyValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            if (placement_isdef[i])
                axes[i].setPlacementIsDefault(true);
            else
                axes[i].setPlacement(placement[i]);
            // Written unconditionally, so a wrapper from the no-argument constructor sets every
            // location to location_def, 0.0.
            axes[i].setPlacementLocation(location[i]);
        }
    }

    public AxisPlacementWrapper() {
        for (int i = 0; i < NUM_AXES; i++) {
            placement_isdef[i] = true;
            location[i] = location_def;
        }
    }

    /** From text (see WrapperText): placements by name (unset: automatic), the axes placed against (ids), locations. */
    public AxisPlacementWrapper(String placement, String paxis, String location) {
        this();
        String[] p = WrapperText.split(placement, WrapperText.AXIS_IDS), a = WrapperText.split(paxis, WrapperText.AXIS_IDS);
        String[] l = WrapperText.split(location, WrapperText.AXIS_IDS);
        for (int i = 0; i < NUM_AXES; i++) {
            this.placement_isdef[i] = !WrapperText.set(p[i]);
            this.placement[i] = WrapperText.toEnum(p[i], JCAxis.placement_strings, JCAxis.placement_values, 0);
            this.paxis[i] = -1;
            // Compares the text with each axis id, ignoring case. A missing or unmatched id leaves
            // -1, and the loop does not stop early, so the last matching id wins.
            for (int k = 0; a[i] != null && k < WrapperText.AXIS_IDS.length; k++)
                if (WrapperText.AXIS_IDS[k].equalsIgnoreCase(a[i]))
                    this.paxis[i] = k;
            this.location[i] = WrapperText.toDouble(l[i], location_def);
        }
    }

    public String toString() {
        String[] p = new String[NUM_AXES], a = new String[NUM_AXES];
        for (int i = 0; i < NUM_AXES; i++) {
            p[i] = placement_isdef[i] ? null : WrapperText.fromEnum(placement[i], JCAxis.placement_strings, JCAxis.placement_values);
            // Indexes outside AXIS_IDS, including -1, print as unset entries, which the
            // constructor turns back into -1.
            a[i] = paxis[i] >= 0 && paxis[i] < WrapperText.AXIS_IDS.length ? WrapperText.AXIS_IDS[paxis[i]] : null;
        }
        return WrapperText.args(new String[] { WrapperText.join(p, WrapperText.AXIS_IDS), WrapperText.join(a, WrapperText.AXIS_IDS),
            WrapperText.join(WrapperText.strings(location, null), WrapperText.AXIS_IDS) });
    }
}
