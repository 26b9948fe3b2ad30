package jclass.chart;

import java.io.Serializable;

/**
 * The orientation of each axis (one of MultiChart's ORIENT_ values), the
 * axis it is set against, and the axis whose change is to be applied
 * (trigger_index; -1: all).
 */
public class AxisOrientationWrapper implements Serializable {
    public int[] orientation;
    public int[] other_axis_index;
    public int trigger_index = -1;

    public AxisOrientationWrapper() {
        this(AxisWrapper.NUM_AXES);
    }

    public AxisOrientationWrapper(int n) {
        orientation = new int[n];
        other_axis_index = new int[n];
        for (int i = 0; i < n; i++)
            other_axis_index[i] = -1;
    }

    /** From text (see WrapperText): orientations by MultiChart's names, the paired axes' indexes. */
    public AxisOrientationWrapper(String orientation, String other) {
        this(AxisWrapper.NUM_AXES);
        String[] o = WrapperText.split(orientation, WrapperText.AXIS_IDS), a = WrapperText.split(other, WrapperText.AXIS_IDS);
        for (int i = 0; i < this.orientation.length; i++) {
            this.orientation[i] = WrapperText.toEnum(o[i], MultiChart.axesOrientationStrings, MultiChart.axesOrientationValues, 0);
            this.other_axis_index[i] = WrapperText.toInt(a[i], -1);
        }
    }

    public String toString() {
        String[] o = new String[orientation.length];
        for (int i = 0; i < o.length; i++)
            o[i] = WrapperText.fromEnum(orientation[i], MultiChart.axesOrientationStrings, MultiChart.axesOrientationValues);
        return WrapperText.args(new String[] { WrapperText.join(o, WrapperText.AXIS_IDS), WrapperText.join(WrapperText.strings(other_axis_index), WrapperText.AXIS_IDS) });
    }
}
