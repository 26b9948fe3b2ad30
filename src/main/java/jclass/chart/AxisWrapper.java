package jclass.chart;

import java.io.Serializable;

/** The base of the wrappers that hold one value of a property for each axis of a MultiChart. */
public abstract class AxisWrapper implements Serializable {
    /** The number of axes a MultiChart has. */
    public static final int NUM_AXES = 4;

    /** Reads the values from the axes. */
    public abstract void setWrapperValues(JCAxis[] axes);

    /** Gives the axes the values. */
    public abstract void setPropertyValues(JCAxis[] axes);

    static int n(JCAxis[] axes) {
        return axes == null ? 0 : axes.length;
    }
}
