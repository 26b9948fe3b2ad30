package jclass.chart;

import java.io.Serializable;

/**
 * How far an axis's annotations reach past its ends: major past the far
 * end, minor past the near end, ortho away from the axis line.
 */
public class Extents implements Serializable {
    public int major;
    public int minor;
    public int ortho;
}
