package jclass.chart;

import java.awt.Point;
import java.awt.Polygon;

/** Arithmetic helpers of the chart. */
public class JCChartUtil {

    public static double abs(double d) {
        return d < 0 ? -d : d;
    }

    public static int abs(int i) {
        return i < 0 ? -i : i;
    }

    public static double max(double a, double b) {
        return a > b ? a : b;
    }

    public static int clamp(int v, int min, int max) {
        return v < min ? min : (v > max ? max : v);
    }

    public static double degToRad(int deg) {
        return deg * Math.PI / 180.0;
    }

    public static double log10(double d) {
        return Math.log(d) / Math.log(10.0);
    }

    /** The smallest difference that shows at precision digits after the point. */
    public static double calcError(int precision) {
        return Math.pow(10.0, -precision) / 2.0;
    }

    /** v rounded to precision digits after the point (before it, if negative). */
    public static double precCorrect(int precision, double v) {
        double scale = Math.pow(10.0, precision);
        return Math.floor(v * scale + 0.5) / scale;
    }

    /** An angle brought into one turn of its unit (1 degrees, 2 radians, 3 grads; else as is). */
    public static double boundAngle(int angleUnit, double a) {
        double turn;
        switch (angleUnit) {
        case 1: turn = 360.0; break;
        case 2: turn = 2 * Math.PI; break;
        case 3: turn = 400.0; break;
        default: return a;
        }
        a %= turn;
        return a < 0 ? a + turn : a;
    }

    /** The polygon from the first point, each next point a step from the one before. */
    public static Polygon pointsToPolygon(Point[] points) {
        Polygon p = new Polygon();
        int x = 0, y = 0;
        for (int i = 0; i < points.length; i++) {
            x += points[i].x;
            y += points[i].y;
            p.addPoint(x, y);
        }
        return p;
    }

    /** The number of digits after the point that show the step between values. */
    public static int precisionOf(double step) {
        if (step <= 0 || Double.isInfinite(step) || Double.isNaN(step))
            return 0;
        return (int) Math.max(0, Math.ceil(-log10(step) - 1e-9));
    }
}
