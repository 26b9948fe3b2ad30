package jclass.chart;

/** A point in the data coordinates of a data view (map's answer). */
public class JCDataCoord extends DoubleCoord {

    public JCDataCoord(double x, double y) {
        super(x, y);
    }
}
