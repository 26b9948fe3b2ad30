package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

/**
 * Draws a data view in the plot: recalc turns its values into pixels (in
 * the chart area's coordinates), draw paints them, pick finds the point
 * nearest a place. This class draws PLOT (lines and symbols) and SCATTER
 * (symbols); makeDrawable gives the drawable for a view's chart type.
 */
public class ChartDraw implements Serializable {
    protected ChartDataView view;
    protected JCChartArea area;
    /** pixels of each series' points; null where a point is a hole */
    protected transient Point[][] points;

    protected ChartDraw(ChartDataView view, JCChartArea area) {
        this.view = view;
        this.area = area;
    }

    public static ChartDraw makeDrawable(ChartDataView view, JCChartArea area) {
        return new ChartDraw(view, area);
    }

    /** The pixel of a data point in the chart area, or null for a hole. */
    Point toPixel(double x, double y) {
        double h = view.getHoleValue();
        if (x == h || y == h || view.xaxis == null || view.yaxis == null)
            return null;
        JCAxis xa = view.xaxis, ya = view.yaxis;
        if (xa.isLogarithmic && x <= 0 || ya.isLogarithmic && y <= 0)
            return null;
        int px = xa.toPixel(x), py = ya.toPixel(y);
        return xa.isVertical ? new Point(py, px) : new Point(px, py);
    }

    public void recalc() {
        int n = view.getNumSeries();
        Point[][] p = new Point[n][];
        for (int s = 0; s < n; s++) {
            ChartDataViewSeries cdvs = view.getSeries(s);
            int max = cdvs.maxIndex();
            p[s] = new Point[Math.max(0, max + 1)];
            for (int i = cdvs.getFirstPoint(); i <= cdvs.getLastPoint(); i++)
                p[s][i] = toPixel(cdvs.getX(i), cdvs.getY(i));
        }
        points = p;
    }

    /** Recalculates the points first to last only. */
    public void recalc(int first, int last) {
        recalc();
    }

    /** Works out the data the drawing of the view needs beyond its points (nothing here). */
    public void calcTransientData() {
    }

    public void draw(Graphics g) {
        if (points == null)
            recalc();
        int type = view.getChartType();
        if (type == JCChart.BAR) {
            drawBars(g);
            return;
        }
        for (int s = 0; s < points.length && s < view.getNumSeries(); s++) {
            ChartDataViewSeries cdvs = view.getSeries(s);
            if (!cdvs.isShowing)
                continue;
            JCChartStyle style = view.getChartStyle(s);
            if (type == JCChart.PLOT)
                drawLines(g, points[s], style.getLineStyle());
            for (int i = 0; i < points[s].length; i++) {
                Point p = points[s][i];
                if (p == null)
                    continue;
                Color c = style.getSymbolColor();
                if (view.colorHandler != null)
                    c = view.colorHandler.getColor(view, s, i, c);
                style.drawSymbol(g, p.x, p.y, c);
            }
        }
    }

    /**
     * Draws each point's bars side by side, rising from the value axis's
     * origin, across the cluster width of the room between points.
     */
    void drawBars(Graphics g) {
        int n = view.getNumSeries();
        if (n == 0 || view.xaxis == null || view.yaxis == null)
            return;
        JCAxis xa = view.xaxis, ya = view.yaxis;
        double step = xa.step > 0 && xa.step < Double.MAX_VALUE ? xa.step : 1;
        int room = Math.abs(xa.toPixel(step) - xa.toPixel(0));
        int cluster = room * view.getBarChartFormat().getClusterWidth() / 100;
        int w = Math.max(1, cluster / n);
        int base = ya.toPixel(Math.max(ya.min.value, Math.min(ya.max.value, ya.origin.value)));
        for (int s = 0; s < n && s < points.length; s++) {
            ChartDataViewSeries cdvs = view.getSeries(s);
            if (!cdvs.isShowing)
                continue;
            JCChartStyle style = view.getChartStyle(s);
            for (int i = 0; i < points[s].length; i++) {
                Point p = points[s][i];
                if (p == null)
                    continue;
                int off = -cluster / 2 + s * w;
                java.awt.Rectangle r;
                if (xa.isVertical)
                    r = new java.awt.Rectangle(Math.min(base, p.x), p.y + off, Math.abs(p.x - base), w);
                else
                    r = new java.awt.Rectangle(p.x + off, Math.min(base, p.y), w, Math.abs(p.y - base));
                style.getFillStyle().fillOutlineRect(g, r.x, r.y, r.width, r.height, view.getOutlineColor());
            }
        }
    }

    /** Draws the line through the points, broken at holes. */
    static void drawLines(Graphics g, Point[] pts, JCLineStyle line) {
        int[] x = new int[pts.length], y = new int[pts.length];
        int n = 0;
        for (int i = 0; i <= pts.length; i++) {
            Point p = i < pts.length ? pts[i] : null;
            if (p != null) {
                x[n] = p.x;
                y[n] = p.y;
                n++;
            }
            else if (n > 0) {
                line.drawPolyline(g, x, y, n);
                n = 0;
            }
        }
    }

    /** The point nearest p (chart area coordinates), with its distance in pixels. */
    public JCDataIndex pick(Point p) {
        if (points == null)
            recalc();
        JCDataIndex best = null;
        for (int s = 0; s < points.length && s < view.getNumSeries(); s++) {
            if (!view.getSeries(s).isShowing)
                continue;
            for (int i = 0; i < points[s].length; i++) {
                Point q = points[s][i];
                if (q == null)
                    continue;
                int d;
                switch (view.getPickFocus()) {
                case ChartDataView.PICK_FOCUS_X: d = Math.abs(q.x - p.x); break;
                case ChartDataView.PICK_FOCUS_Y: d = Math.abs(q.y - p.y); break;
                default: d = (int) Math.round(p.distance(q));
                }
                if (best == null || d < best.getDistance())
                    best = new JCDataIndex(i, view, s, d);
            }
        }
        return best;
    }

    /** The pixel (chart area coordinates) of a point of a series, or null. */
    public Point unpick(int point, int series) {
        if (points == null)
            recalc();
        if (series < 0 || series >= points.length || point < 0 || point >= points[series].length)
            return null;
        Point p = points[series][point];
        return p == null ? null : new Point(p);
    }
}
