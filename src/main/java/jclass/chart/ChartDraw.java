package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Draws a data view in the plot: recalc turns its values into pixels (in
 * the chart area's coordinates), draw paints them, pick finds the point
 * nearest a place. It draws PLOT (lines and symbols), SCATTER (symbols),
 * BAR and STACKING_BAR (in 3D when the chart area has depth), AREA and
 * STACKING_AREA, PIE (a pie for each point, with an "other" slice) and
 * HILO, HILO_OPEN_CLOSE and CANDLE (groups of series); makeDrawable gives
 * the drawable for a view.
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
        shapes = null;
        points = p;
        switch (view.getChartType()) {
        case JCChart.BAR: case JCChart.STACKING_BAR: recalcBars(); break;
        case JCChart.AREA: case JCChart.STACKING_AREA: recalcAreas(); break;
        case JCChart.PIE: recalcPies(); break;
        case JCChart.HILO: case JCChart.HILO_OPEN_CLOSE: case JCChart.CANDLE: recalcHilos(); break;
        }
    }

    /** Recalculates the points first to last only. */
    public void recalc(int first, int last) {
        recalc();
    }

    /** Works out the data the drawing of the view needs beyond its points: a pie's slices. */
    public void calcTransientData() {
        if (view.getChartType() == JCChart.PIE)
            recalc();
    }

    // shapes of the chart types other than PLOT and SCATTER

    /** the area each point of each series covers, for drawing and picking; null for PLOT and SCATTER */
    protected transient Polygon[][] shapes;
    /** a pie's "other" slice at each point, or null */
    protected transient Polygon[] otherSlices;
    /** the 3D offset of the back plane */
    protected transient int dx, dy;

    /** The pixel of (x, y), holes and range aside. */
    Point pt(double x, double y) {
        JCAxis xa = view.xaxis, ya = view.yaxis;
        int px = xa.toPixel(x), py = ya.toPixel(y);
        return xa.isVertical ? new Point(py, px) : new Point(px, py);
    }

    /** The polygon of the data rectangle x0..x1, y0..y1. */
    Polygon box(double x0, double x1, double y0, double y1) {
        Point[] c = { pt(x0, y0), pt(x0, y1), pt(x1, y1), pt(x1, y0) };
        Polygon r = new Polygon();
        for (int i = 0; i < 4; i++)
            r.addPoint(c[i].x, c[i].y);
        return r;
    }

    double step() {
        double step = view.xaxis.step;
        return step > 0 && step < Double.MAX_VALUE ? step : 1;
    }

    /** The value each series stacks up to at point i (in percent of the point's total if pct), holes as 0. */
    double[][] stacks(int i, boolean pct) {
        int n = view.getNumSeries();
        double h = view.getHoleValue(), total = 0;
        for (int s = 0; s < n; s++) {
            double y = i < view.getSeries(s).maxIndex() + 1 ? view.getSeries(s).getY(i) : h;
            if (y != h && view.getSeries(s).isIncluded)
                total += Math.abs(y);
        }
        double[][] r = new double[n][2];
        double up = 0, down = 0;
        for (int s = 0; s < n; s++) {
            ChartDataViewSeries cdvs = view.getSeries(s);
            double y = i < cdvs.maxIndex() + 1 ? cdvs.getY(i) : h;
            if (y == h || !cdvs.isIncluded)
                y = 0;
            if (pct)
                y = total == 0 ? 0 : y * 100 / total;
            if (y >= 0) {
                r[s][0] = up;
                r[s][1] = up += y;
            }
            else {
                r[s][0] = down;
                r[s][1] = down += y;
            }
        }
        return r;
    }

    /** The bars: side by side across the cluster width, or stacked. */
    void recalcBars() {
        int n = view.getNumSeries();
        boolean stack = view.getChartType() == JCChart.STACKING_BAR;
        double cluster = step() * view.getBarChartFormat().getClusterWidth() / 100;
        double w = stack ? cluster : cluster / Math.max(1, n);
        double base = Math.max(view.yaxis.min.value, Math.min(view.yaxis.max.value, view.yaxis.origin.value));
        shapes = new Polygon[n][];
        for (int s = 0; s < n; s++) {
            ChartDataViewSeries cdvs = view.getSeries(s);
            shapes[s] = new Polygon[points[s].length];
            for (int i = cdvs.getFirstPoint(); i <= cdvs.getLastPoint(); i++) {
                if (points[s][i] == null)
                    continue;
                double x = cdvs.getX(i), y0 = base, y1 = cdvs.getY(i);
                if (stack) {
                    double[] st = stacks(i, view.getBarChartFormat().get100Percent())[s];
                    y0 = st[0];
                    y1 = st[1];
                }
                double x0 = x - cluster / 2 + (stack ? 0 : s * w);
                shapes[s][i] = box(x0, x0 + w, y0, y1);
                points[s][i] = pt(x0 + w / 2, y1);
            }
        }
    }

    /** The areas: from the origin (or the series below) up to each series' values. */
    void recalcAreas() {
        int n = view.getNumSeries();
        boolean stack = view.getChartType() == JCChart.STACKING_AREA;
        boolean pct = view.getAreaChartFormat().get100Percent();
        double base = view.yaxis.isLogarithmic ? view.yaxis.min.value : Math.max(view.yaxis.min.value, Math.min(view.yaxis.max.value, 0));
        double half = step() / 2;
        shapes = new Polygon[n][];
        for (int s = 0; s < n; s++) {
            ChartDataViewSeries cdvs = view.getSeries(s);
            shapes[s] = new Polygon[points[s].length];
            for (int i = cdvs.getFirstPoint(); i <= cdvs.getLastPoint(); i++) {
                if (points[s][i] == null)
                    continue;
                double x = cdvs.getX(i), y0 = base, y1 = cdvs.getY(i);
                if (stack) {
                    double[] st = stacks(i, pct)[s];
                    y0 = st[0];
                    y1 = st[1];
                    points[s][i] = pt(x, y1);
                }
                shapes[s][i] = box(x - half, x + half, y0, y1);
            }
        }
    }

    /** The outline of series s's area: along its tops, back along its bottoms. */
    Polygon areaOf(int s) {
        ChartDataViewSeries cdvs = view.getSeries(s);
        boolean stack = view.getChartType() == JCChart.STACKING_AREA;
        boolean pct = view.getAreaChartFormat().get100Percent();
        double base = view.yaxis.isLogarithmic ? view.yaxis.min.value : Math.max(view.yaxis.min.value, Math.min(view.yaxis.max.value, 0));
        Polygon top = new Polygon(), bottom = new Polygon();
        for (int i = cdvs.getFirstPoint(); i <= cdvs.getLastPoint(); i++) {
            if (points[s][i] == null)
                continue;
            double x = cdvs.getX(i);
            double[] st = stack ? stacks(i, pct)[s] : new double[] { base, cdvs.getY(i) };
            Point t = pt(x, st[1]), b = pt(x, st[0]);
            top.addPoint(t.x, t.y);
            bottom.addPoint(b.x, b.y);
        }
        for (int k = bottom.npoints - 1; k >= 0; k--)
            top.addPoint(bottom.xpoints[k], bottom.ypoints[k]);
        return top;
    }

    /** The pies: one for each point, in rows across the plot, a slice for each series. */
    void recalcPies() {
        int n = view.getNumSeries();
        shapes = new Polygon[n][];
        int last = -1;
        for (int s = 0; s < n; s++) {
            shapes[s] = new Polygon[points[s].length];
            points[s] = new Point[points[s].length];
            last = Math.max(last, points[s].length - 1);
        }
        otherSlices = new Polygon[last + 1];
        int pies = last + 1;
        if (pies == 0)
            return;
        Rectangle pr = area.plotRect;
        int cols = (int) Math.ceil(Math.sqrt(pies * (double) pr.width / Math.max(1, pr.height)));
        cols = Math.max(1, Math.min(pies, cols));
        int rows = (pies + cols - 1) / cols;
        int cw = pr.width / cols, ch = pr.height / rows;
        int r = Math.max(1, Math.min(cw, ch) * 2 / 5);
        JCPieChartFormat f = view.getPieChartFormat();
        double h = view.getHoleValue();
        for (int i = 0; i < pies; i++) {
            Point c = new Point(pr.x + (i % cols) * cw + cw / 2, pr.y + (i / cols) * ch + ch / 2);
            double total = 0;
            for (int s = 0; s < n; s++)
                total += slice(s, i, h);
            if (total <= 0)
                continue;
            double angle = 90, other = 0;
            for (int s = 0; s < n; s++) {
                double v = slice(s, i, h);
                if (v <= 0)
                    continue;
                if (v * 100 / total < f.getThresholdValue()) {
                    other += v;
                    continue;
                }
                double sweep = v * 360 / total;
                shapes[s][i] = wedge(c, r, angle, sweep);
                points[s][i] = at(c, r / 2, angle + sweep / 2);
                angle += sweep;
            }
            if (other > 0)
                otherSlices[i] = wedge(c, r, angle, other * 360 / total);
        }
    }

    /** Whether a pie of the view has an "other" slice: a slice below the threshold percent. */
    boolean hasOtherSlice() {
        int n = view.getNumSeries(), last = -1;
        for (int s = 0; s < n; s++)
            last = Math.max(last, view.getSeries(s).getLastPoint());
        double h = view.getHoleValue(), limit = view.getPieChartFormat().getThresholdValue();
        for (int i = 0; i <= last; i++) {
            double total = 0;
            for (int s = 0; s < n; s++)
                total += slice(s, i, h);
            for (int s = 0; s < n; s++)
                if (slice(s, i, h) > 0 && slice(s, i, h) * 100 / total < limit)
                    return true;
        }
        return false;
    }

    /** A slice's value: a showing series' value at point i, nothing for holes and negatives. */
    double slice(int s, int i, double hole) {
        ChartDataViewSeries cdvs = view.getSeries(s);
        if (!cdvs.isShowing || i < cdvs.getFirstPoint() || i > cdvs.getLastPoint())
            return 0;
        double v = cdvs.getY(i);
        return v == hole || v < 0 ? 0 : v;
    }

    static Point at(Point c, double r, double deg) {
        double a = Math.toRadians(deg);
        return new Point(c.x + (int) Math.round(r * Math.cos(a)), c.y - (int) Math.round(r * Math.sin(a)));
    }

    /** The slice of the circle at c with radius r from angle (degrees, counterclockwise from 3 o'clock) over sweep. */
    static Polygon wedge(Point c, int r, double angle, double sweep) {
        Polygon p = new Polygon();
        p.addPoint(c.x, c.y);
        int steps = Math.max(1, (int) Math.ceil(sweep / 5));
        for (int k = 0; k <= steps; k++) {
            Point q = at(c, r, angle + sweep * k / steps);
            p.addPoint(q.x, q.y);
        }
        return p;
    }

    /**
     * The hilo charts: series go in groups, high and low (HILO), or high,
     * low, open and close (HILO_OPEN_CLOSE, CANDLE); each point of a group
     * covers the range from its low to its high.
     */
    void recalcHilos() {
        int n = view.getNumSeries(), g = groupSize();
        shapes = new Polygon[n][];
        for (int s = 0; s < n; s++)
            shapes[s] = new Polygon[points[s].length];
        double w = step() / 4;
        for (int s = 0; s + g <= n; s += g) {
            ChartDataViewSeries high = view.getSeries(s), low = view.getSeries(s + 1);
            for (int i = high.getFirstPoint(); i <= high.getLastPoint() && i < points[s + 1].length; i++) {
                if (points[s][i] == null || points[s + 1][i] == null)
                    continue;
                double x = high.getX(i);
                shapes[s][i] = box(x - w, x + w, low.getY(i), high.getY(i));
            }
        }
    }

    int groupSize() {
        return view.getChartType() == JCChart.HILO ? 2 : 4;
    }

    public void draw(Graphics g) {
        if (points == null)
            recalc();
        int type = view.getChartType();
        switch (type) {
        case JCChart.BAR: case JCChart.STACKING_BAR: drawBars(g); return;
        case JCChart.AREA: case JCChart.STACKING_AREA: drawAreas(g); return;
        case JCChart.PIE: drawPies(g); return;
        case JCChart.HILO: case JCChart.HILO_OPEN_CLOSE: case JCChart.CANDLE: drawHilos(g); return;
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

    /** The fill of a point: its series' fill, in the colour handler's colour. */
    JCFillStyle fill(int s, int i) {
        JCFillStyle f = view.getChartStyle(s).getFillStyle();
        if (view.colorHandler == null)
            return f;
        Color c = view.colorHandler.getColor(view, s, i, f.getColor());
        return c == f.getColor() ? f : new JCFillStyle(c, f.getPattern());
    }

    /** Draws the bars, as boxes going back by the 3D offset if the chart area draws in 3D. */
    void drawBars(Graphics g) {
        if (shapes == null)
            return;
        dx = area.draw3D ? area.deltaX : 0;
        dy = area.draw3D ? area.deltaY : 0;
        Color outline = view.getOutlineColor();
        int n = Math.min(shapes.length, view.getNumSeries()), len = 0;
        for (int s = 0; s < n; s++)
            len = Math.max(len, shapes[s].length);
        // nearer bars (those the back planes go away from) are drawn last
        for (int k = 0; k < len; k++) {
            int i = dx < 0 ? len - 1 - k : k;
            for (int m = 0; m < n; m++) {
                int s = dx < 0 ? n - 1 - m : m;
                if (!view.getSeries(s).isShowing || i >= shapes[s].length || shapes[s][i] == null)
                    continue;
                Rectangle r = shapes[s][i].getBounds();
                JCFillStyle f = fill(s, i);
                if (dx != 0 || dy != 0) {
                    int y = dy <= 0 ? r.y : r.y + r.height;
                    Polygon top = JCChartUtil.pointsToPolygon(new Point[] {
                        new Point(r.x, y), new Point(dx, dy), new Point(r.width, 0), new Point(-dx, -dy) });
                    if (dy <= 0) f.fillOutlinePolygonHighlight(g, top, outline); else f.fillOutlinePolygonShadow(g, top, outline);
                    int x = dx < 0 ? r.x : r.x + r.width;
                    Polygon side = JCChartUtil.pointsToPolygon(new Point[] {
                        new Point(x, r.y), new Point(dx, dy), new Point(0, r.height), new Point(-dx, -dy) });
                    if (dx <= 0) f.fillOutlinePolygonHighlight(g, side, outline); else f.fillOutlinePolygonShadow(g, side, outline);
                }
                f.fillOutlineRect(g, r.x, r.y, r.width, r.height, outline);
            }
        }
    }

    /**
     * Draws each series' area; in an area chart the first series is in
     * front. When the chart area draws in 3D each area goes back by the 3D
     * offset: its edges are drawn as faces first, lit where they lie flat.
     */
    void drawAreas(Graphics g) {
        int n = Math.min(points.length, view.getNumSeries());
        boolean stack = view.getChartType() == JCChart.STACKING_AREA;
        dx = area.draw3D ? area.deltaX : 0;
        dy = area.draw3D ? area.deltaY : 0;
        Color outline = view.getOutlineColor();
        for (int m = 0; m < n; m++) {
            int s = stack ? m : n - 1 - m;
            if (!view.getSeries(s).isShowing)
                continue;
            Polygon p = areaOf(s);
            if (p.npoints == 0)
                continue;
            JCFillStyle f = fill(s, -1);
            for (int k = 0; (dx != 0 || dy != 0) && k < p.npoints; k++) {
                int j = (k + 1) % p.npoints;
                int ex = p.xpoints[j] - p.xpoints[k], ey = p.ypoints[j] - p.ypoints[k];
                Polygon face = JCChartUtil.pointsToPolygon(new Point[] {
                    new Point(p.xpoints[k], p.ypoints[k]), new Point(dx, dy), new Point(ex, ey), new Point(-dx, -dy) });
                if (Math.abs(ex) > Math.abs(ey)) f.fillOutlinePolygonHighlight(g, face, outline); else f.fillOutlinePolygonShadow(g, face, outline);
            }
            f.fillOutlinePolygon(g, p, outline);
        }
    }

    void drawPies(Graphics g) {
        if (shapes == null)
            return;
        Color outline = view.getOutlineColor();
        for (int s = 0; s < shapes.length && s < view.getNumSeries(); s++)
            for (int i = 0; i < shapes[s].length; i++)
                if (shapes[s][i] != null)
                    fill(s, i).fillOutlinePolygon(g, shapes[s][i], outline);
        JCFillStyle of = view.getPieChartFormat().getOtherStyle().getFillStyle();
        for (int i = 0; otherSlices != null && i < otherSlices.length; i++)
            if (otherSlices[i] != null)
                of.fillOutlinePolygon(g, otherSlices[i], outline);
    }

    /**
     * Draws each group's points: a line from low to high in the high
     * series' line style; open and close ticks to its left and right
     * (HILO_OPEN_CLOSE); or a candle body from open to close, filled where
     * the close is below the open (CANDLE).
     */
    void drawHilos(Graphics g) {
        if (shapes == null)
            return;
        int type = view.getChartType(), gs = groupSize();
        for (int s = 0; s + gs <= shapes.length && s + gs <= view.getNumSeries(); s += gs) {
            if (!view.getSeries(s).isShowing)
                continue;
            JCChartStyle style = view.getChartStyle(s);
            JCLineStyle line = style.getLineStyle();
            for (int i = 0; i < shapes[s].length; i++) {
                if (shapes[s][i] == null)
                    continue;
                Point hi = points[s][i], lo = points[s + 1][i];
                line.draw(g, hi.x, hi.y, lo.x, lo.y);
                if (type == JCChart.HILO)
                    continue;
                Point open = i < points[s + 2].length ? points[s + 2][i] : null;
                Point close = i < points[s + 3].length ? points[s + 3][i] : null;
                if (open == null || close == null)
                    continue;
                Rectangle r = shapes[s][i].getBounds();
                boolean vert = !view.xaxis.isVertical;
                if (type == JCChart.HILO_OPEN_CLOSE) {
                    if (!view.getHLOCChartFormat().getShowTicks())
                        continue;
                    if (vert) {
                        line.draw(g, r.x, open.y, open.x, open.y);
                        line.draw(g, close.x, close.y, r.x + r.width, close.y);
                    }
                    else {
                        line.draw(g, open.x, r.y, open.x, open.y);
                        line.draw(g, close.x, close.y, close.x, r.y + r.height);
                    }
                    continue;
                }
                Rectangle body = vert ? new Rectangle(r.x, Math.min(open.y, close.y), r.width, Math.abs(open.y - close.y))
                                      : new Rectangle(Math.min(open.x, close.x), r.y, Math.abs(open.x - close.x), r.height);
                boolean falling = view.getSeries(s + 3).getY(i) < view.getSeries(s + 2).getY(i);
                if (falling)
                    fill(s, i).fillOutlineRect(g, body.x, body.y, body.width, body.height, line.getColor());
                else {
                    new JCFillStyle(area.getPlotArea().getBackground(), JCFillStyle.SOLID).fillOutlineRect(
                        g, body.x, body.y, body.width, body.height, line.getColor());
                }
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

    /**
     * The point nearest p (chart area coordinates), with its distance in
     * pixels: 0 for a bar, area, slice or hilo that holds p.
     */
    public JCDataIndex pick(Point p) {
        if (points == null)
            recalc();
        int n = Math.min(points.length, view.getNumSeries());
        int gs = view.getChartType() >= JCChart.HILO && view.getChartType() <= JCChart.CANDLE ? groupSize() : 1;
        if (shapes != null) {
            // the front-most shape first: an area chart's first series, others' last
            boolean firstInFront = view.getChartType() == JCChart.AREA, pie = view.getChartType() == JCChart.PIE;
            for (int m = 0; m < n; m++) {
                int s = firstInFront ? m : n - 1 - m;
                if (!view.getSeries(s).isShowing || s >= shapes.length)
                    continue;
                for (int i = 0; i < shapes[s].length; i++)
                    if (shapes[s][i] != null && (shapes[s][i].contains(p) || !pie && shapes[s][i].getBounds().contains(p))) {
                        if (gs > 1) {
                            // the series of the group whose value is nearest
                            int best = s;
                            for (int k = s; k < s + gs && k < n; k++)
                                if (i < points[k].length && points[k][i] != null && points[best][i] != null
                                    && points[k][i].distance(p) < points[best][i].distance(p))
                                    best = k;
                            return new JCDataIndex(i, view, best, 0);
                        }
                        return new JCDataIndex(i, view, s, 0);
                    }
            }
            for (int i = 0; otherSlices != null && i < otherSlices.length; i++)
                if (otherSlices[i] != null && otherSlices[i].contains(p))
                    return new JCDataIndex(i, view, -10, 0);
        }
        JCDataIndex best = null;
        for (int s = 0; s < n; s++) {
            if (!view.getSeries(s).isShowing)
                continue;
            for (int i = 0; i < points[s].length; i++) {
                Point q = points[s][i];
                // a hilo group's shape stands at its first series
                int g = s - s % gs;
                if (q == null || shapes != null && (g >= shapes.length || i >= shapes[g].length || shapes[g][i] == null))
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
