/*
 * Holds, for each axis, whether it shows, is logarithmic and may be edited. setWrapperValues
 * copies these from the axes and setPropertyValues writes them back. The text constructor reads
 * them through WrapperText and toString writes them in the same order.
 */
package jclass.chart;

/** Whether each axis shows, is logarithmic and may be edited. */
public class AxisMiscWrapper extends AxisWrapper {
    public boolean[] showing = new boolean[NUM_AXES];
    public boolean[] logarithmic = new boolean[NUM_AXES];
    public boolean[] editable = new boolean[NUM_AXES];

    public void setWrapperValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            showing[i] = axes[i].getIsShowing();
            logarithmic[i] = axes[i].getIsLogarithmic();
            editable[i] = axes[i].getIsEditable();
        }
    }

    public void setPropertyValues(JCAxis[] axes) {
        for (int i = 0; i < n(axes); i++) {
            axes[i].setIsShowing(showing[i]);
            axes[i].setIsLogarithmic(logarithmic[i]);
            axes[i].setIsEditable(editable[i]);
        }
    }

    /**
     * Every flag starts false here, unlike the text constructor's defaults.
     */
    public AxisMiscWrapper() {
    }

    /** From text (see WrapperText): shown, logarithmic, editable. */
    public AxisMiscWrapper(String showing, String logarithmic, String editable) {
        String[] s = WrapperText.split(showing, WrapperText.AXIS_IDS), l = WrapperText.split(logarithmic, WrapperText.AXIS_IDS);
        String[] e = WrapperText.split(editable, WrapperText.AXIS_IDS);
        for (int i = 0; i < NUM_AXES; i++) {
            // Unreadable text gives showing true, logarithmic false and editable true.
            this.showing[i] = WrapperText.toBoolean(s[i], true);
            this.logarithmic[i] = WrapperText.toBoolean(l[i], false);
            this.editable[i] = WrapperText.toBoolean(e[i], true);
        }
    }

    public String toString() {
        // Writes the three lists in the text constructor's argument order.
        return WrapperText.args(new String[] { WrapperText.join(WrapperText.strings(showing), WrapperText.AXIS_IDS),
            WrapperText.join(WrapperText.strings(logarithmic), WrapperText.AXIS_IDS), WrapperText.join(WrapperText.strings(editable), WrapperText.AXIS_IDS) });
    }
}
