package jclass.chart;

import java.io.Serializable;

/** A point in data coordinates. */
public class DoubleCoord implements Serializable {
    public double x;
    public double y;

    public DoubleCoord(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
