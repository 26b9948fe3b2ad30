/*
 * Works out and paints the axis-and-plot region of a chart. recalc runs under the region lock and
 * does these steps in order: it clears each data view's limits and recomputes them, widens the
 * axis ranges for bar, area and hilo views, fixes each axis's parameters and origin, sizes the
 * plot rectangle from the annotation extents and titles, lays the axes out around it and
 * recalculates each view's drawable. draw takes the same lock and paints from that layout. A user
 * action runs as startAction, then any number of showAction calls, then endAction or cancel. These
 * calls share the starting 3D values, the first and last pointer points, the zoom rectangle and
 * the edit point, and finish clears them all. loadParams and saveParams carry the 3D settings and
 * the numbered axes through chart parameters.
 */
package jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Hashtable;

import jclass.util.JCVector;

/**
 * The region of the chart holding the axes and the plot. recalc works out
 * the axes' ranges from the data, measures their annotations, keeps room
 * for them around the plot rectangle and lays everything out; draw paints
 * the plot, the grids, the data and the axes. Coordinates inside it
 * (plotRect, chartAreaRect, the axes) start at its drawing area. It also
 * holds the 3D view (depth, elevation, rotation in degrees) and the user
 * action in progress.
 */
public class JCChartArea extends ChartRegion {
    /**
     * The constructor puts one value axis in each list, and setAxis removes only entries above
     * index 0, so each list keeps at least one axis.
     */
    protected JCVector xaxes = new JCVector();
    protected JCVector yaxes = new JCVector();
    protected PlotArea plotArea = new PlotArea(this);
    /**
     * Where the plot sits inside the drawing area; layoutPlot sets it.
     */
    Rectangle plotRect = new Rectangle();
    /**
     * Spans the whole drawing area from (0, 0); recalc sets it first.
     */
    Rectangle chartAreaRect = new Rectangle();
    /**
     * Pixel offsets of the 3D back plane, set by calc3D; both are 0 when no 3D chart shows.
     */
    int deltaX, deltaY;
    /**
     * True only when depth is positive and at least one showing view has a 3D chart type; draw
     * then paints the axis troughs.
     */
    boolean draw3D;
    /**
     * The setters clamp these: depth to 0..500, elevation and rotation to -45..45.
     */
    protected int depth, elevation, rotation;
    /** 1 degrees, 2 radians, 3 grads */
    int angleUnit = 1;
    protected boolean axisBoundingBox;
    protected boolean fastAction;
    /** the action in progress (an EventTrigger), or null */
    transient EventTrigger handler;
    transient Point actionStart;
    /**
     * Holds one ChartDraw per data view. getDrawable builds it lazily, and because it is transient
     * it is null after the chart is read back.
     */
    transient Hashtable drawables;
    /**
     * recalc and draw both synchronize on this lock, so painting does not run in the middle of a
     * layout. It is transient, so getRegionLock makes it on first use.
     */
    transient Object regionLock;

    /**
     * Each list starts with a single value axis at index 0.
     */
    public JCChartArea() {
        xaxes.addElement(new JCAxis(this, false, JCAxis.VALUE));
        yaxes.addElement(new JCAxis(this, true, JCAxis.VALUE));
    }

    public void setParent(JCChart chart) {
        // Each axis also gets the chart, so axes and area share one parent.
        super.setParent(chart);
        for (int i = 0; i < xaxes.size(); i++)
            ((JCAxis) xaxes.elementAt(i)).setParent(chart);
        for (int i = 0; i < yaxes.size(); i++)
            ((JCAxis) yaxes.elementAt(i)).setParent(chart);
    }

    /** The drawables and the axes' scales are not kept: a chart read back works them out again. */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        setChanged(true, 2, false);
    }

    public PlotArea getPlotArea() {
        return plotArea;
    }

    public Object getRegionLock() {
        if (regionLock == null)
            regionLock = new Object();
        return regionLock;
    }

    public Graphics getGraphics() {
        return parent != null ? parent.getGraphics() : null;
    }

    // axes

    public JCAxis[] getXAxis() { return toArray(xaxes); }
    public JCAxis[] getYAxis() { return toArray(yaxes); }

    /**
     * Copies the list into a new array, so changing the array leaves the axis list untouched.
     */
    static JCAxis[] toArray(JCVector v) {
        JCAxis[] a = new JCAxis[v.size()];
        v.copyInto(a);
        return a;
    }

    /**
     * An index out of range gives null rather than an exception; loadParams uses this to find
     * where the listed axes end.
     */
    public JCAxis getXAxis(int i) {
        return i >= 0 && i < xaxes.size() ? (JCAxis) xaxes.elementAt(i) : null;
    }

    public JCAxis getYAxis(int i) {
        return i >= 0 && i < yaxes.size() ? (JCAxis) yaxes.elementAt(i) : null;
    }

    public void setXAxis(int i, JCAxis a) { setAxis(xaxes, i, a); }
    public void setYAxis(int i, JCAxis a) { setAxis(yaxes, i, a); }

    /**
     * A null axis removes entry i only when i is above 0 and within the list, so the first axis of
     * a kind stays. A non-null axis is bound to this area and, if there is one, to the chart.
     * Either way the area is marked changed.
     */
    void setAxis(JCVector list, int i, JCAxis a) {
        if (a == null) {
            if (i > 0 && i < list.size())
                list.removeElementAt(i);
        }
        else {
            a.chartArea = this;
            list.setElementAt(i, a);
            if (parent != null)
                a.setParent(parent);
        }
        setChanged(true, 2);
    }

    public boolean isXAxis(JCAxis a) {
        return xaxes.contains(a);
    }

    /**
     * Puts the x axes first, then the y axes, each in list order. layoutPlot stacks axes outward
     * in this order, so an axis earlier in the array sits nearer the plot on its side.
     */
    JCAxis[] allAxes() {
        JCAxis[] a = new JCAxis[xaxes.size() + yaxes.size()];
        for (int i = 0; i < xaxes.size(); i++) a[i] = (JCAxis) xaxes.elementAt(i);
        for (int i = 0; i < yaxes.size(); i++) a[xaxes.size() + i] = (JCAxis) yaxes.elementAt(i);
        return a;
    }

    // 3D view

    public int getDepth() { return depth; }
    /**
     * For example, setDepth(600) stores 500 and setElevation(-60) stores -45.
     */
    public void setDepth(int d) { depth = JCChartUtil.clamp(d, 0, 500); setChanged(true, 2); }
    public int getElevation() { return elevation; }
    public void setElevation(int e) { elevation = JCChartUtil.clamp(e, -45, 45); setChanged(true, 2); }
    public int getRotation() { return rotation; }
    public void setRotation(int r) { rotation = JCChartUtil.clamp(r, -45, 45); setChanged(true, 2); }
    public boolean getAxisBoundingBox() { return axisBoundingBox; }
    public void setAxisBoundingBox(boolean b) { axisBoundingBox = b; setChanged(true, 1); }
    public boolean getFastAction() { return fastAction; }
    public void setFastAction(boolean b) { fastAction = b; }

    /**
     * The 3D offsets: a bar chart with depth is drawn with its back plane
     * this far from the front, turned by the rotation and tilted by the
     * elevation (as View3DCube shows it), at most a third of the area.
     */
    void calc3D() {
        // Starts from false and turns it on for any showing view that needs 3D, so hiding the last
        // 3D view turns the offsets off.
        draw3D = false;
        if (depth > 0 && parent != null)
            for (int i = 0; i < parent.data.size(); i++) {
                ChartDataView v = (ChartDataView) parent.data.elementAt(i);
                if (v != null && v.getIsShowing() && v.is3DChartType())
                    draw3D = true;
            }
        if (draw3D) {
            double r = JCChartUtil.degToRad(rotation), e = JCChartUtil.degToRad(elevation);
            Rectangle da = getDrawingArea();
            // The offset is truncated to an int and kept within a third of the area; on a drawing
            // area 300 pixels wide, deltaX stays within -100..100.
            deltaX = JCChartUtil.clamp((int) (depth * Math.sin(r) * Math.cos(e)), -da.width / 3, da.width / 3);
            // A positive elevation gives a negative deltaY, which is kept within a third of the
            // height.
            deltaY = JCChartUtil.clamp((int) (-depth * Math.sin(e)), -da.height / 3, da.height / 3);
        }
        else
            deltaX = deltaY = 0;
    }

    // drawables

    public ChartDraw getDrawable(ChartDataView v) {
        // Makes a view's drawable on the first request and reuses it after that; removeDrawable or
        // clearDrawables force a new one.
        if (drawables == null)
            drawables = new Hashtable();
        ChartDraw d = (ChartDraw) drawables.get(v);
        if (d == null) {
            d = ChartDraw.makeDrawable(v, this);
            drawables.put(v, d);
        }
        return d;
    }

    public void removeDrawable(ChartDataView v) {
        if (drawables != null && v != null)
            drawables.remove(v);
    }

    public void clearDrawables() {
        drawables = null;
    }

    // layout

    public Dimension preferredSize() {
        // Until the area has a size, it asks for 300 by 200.
        if (bounds.width > 0 && bounds.height > 0)
            return new Dimension(bounds.width, bounds.height);
        return new Dimension(300, 200);
    }

    public void reshape(int x, int y, int w, int h) {
        // Only a change in width or height sets off recalc. A pure move keeps the layout, because
        // coordinates inside start at the drawing area.
        boolean resized = w != bounds.width || h != bounds.height;
        super.reshape(x, y, w, h);
        if (resized) {
            recalc();
            // labels attached to data follow it to its new place
            if (parent != null)
                parent.updateChartLabels();
        }
    }

    /**
     * Takes a copy of the chart's data views, empty when there is no chart. Entries may be null,
     * and every caller skips them.
     */
    ChartDataView[] views() {
        if (parent == null)
            return new ChartDataView[0];
        ChartDataView[] v = new ChartDataView[parent.data.size()];
        parent.data.copyInto(v);
        return v;
    }

    public void recalc() {
        synchronized (getRegionLock()) {
            Rectangle da = getDrawingArea();
            chartAreaRect = new Rectangle(0, 0, da.width, da.height);
            // With no chart, or a drawing area of no size, nothing can be laid out, so the area is
            // only marked as up to date.
            if (parent == null || da.width <= 0 || da.height <= 0) {
                setChanged(false, 0, false);
                return;
            }
            calc3D();
            JCAxis[] axes = allAxes();
            ChartDataView[] views = views();
            // Every view's limits are cleared first; only showing views that have series compute
            // them again.
            for (int i = 0; i < views.length; i++)
                if (views[i] != null)
                    views[i].clearLimits();
            for (int i = 0; i < views.length; i++) {
                ChartDataView v = views[i];
                if (v == null || !v.getIsShowing() || v.getNumSeries() == 0)
                    continue;
                v.calcLimits();
                int t = v.getChartType();
                boolean bar = t == JCChart.BAR || t == JCChart.STACKING_BAR;
                boolean hilo = t == JCChart.HILO || t == JCChart.HILO_OPEN_CLOSE || t == JCChart.CANDLE;
                // bars and areas rise from zero, which their value axis shows
                if ((bar || t == JCChart.AREA || t == JCChart.STACKING_AREA) && v.yaxis != null && !v.yaxis.isLogarithmic)
                    v.yaxis.setLimits(new MinMax(0, 0));
                // and bars and hilos take half a step beside their first and last points
                MinMax x = v.getXLimits();
                // Example: bar points at x 1..5 with an axis step of 1 give limits 0.5..5.5. The
                // step must be positive and finite, and the limits must not be empty.
                if ((bar || hilo) && x != null && x.min <= x.max && v.xaxis.step > 0 && v.xaxis.step < Double.MAX_VALUE)
                    v.xaxis.setLimits(new MinMax(x.min - v.xaxis.step / 2, x.max + v.xaxis.step / 2));
            }
            // Axes work out their parameters only after every view has set its limits.
            for (int i = 0; i < axes.length; i++) {
                axes[i].chartArea = this;
                axes[i].calcAxisParams(true);
            }
            for (int i = 0; i < views.length; i++) {
                ChartDataView v = views[i];
                if (v == null || v.xaxis == null || v.yaxis == null || v.getNumSeries() == 0)
                    continue;
                // With the axis ranges known, each view proposes an origin; an origin the user has
                // set (isDefault false) is kept.
                DoubleCoord o = v.getOrigin(new MinMax(v.xaxis.min.value, v.xaxis.max.value),
                                            new MinMax(v.yaxis.min.value, v.yaxis.max.value), true);
                if (v.xaxis.origin.isDefault) v.xaxis.origin.value = o.x;
                if (v.yaxis.origin.isDefault) v.yaxis.origin.value = o.y;
            }
            // Annotations are measured before layoutPlot, which needs their extents to size the
            // margins.
            for (int i = 0; i < axes.length; i++) {
                axes[i].checkAnnotations();
                axes[i].calcAnchors();
                axes[i].calcAnnotationExtents();
            }
            layoutPlot(axes, da);
            // Each pass (place the axis, then its origin, then its annotations) finishes for every
            // axis before the next pass starts.
            for (int i = 0; i < axes.length; i++)
                axes[i].layoutAxis(false);
            for (int i = 0; i < axes.length; i++)
                axes[i].layoutOrigin();
            for (int i = 0; i < axes.length; i++) {
                axes[i].layoutAnnotations();
                axes[i].setChanged(false, 0, false);
            }
            // Drawables are recalculated last, against the final axis transformations.
            for (int i = 0; i < views.length; i++)
                if (views[i] != null)
                    getDrawable(views[i]).recalc();
            setChanged(false, 0, false);
        }
    }

    /** The room an axis takes beside the plot: its annotations and title. */
    static int room(JCAxis a) {
        // Example: an x axis with annotations 30 pixels deep and a south title 12 pixels high,
        // plus its 4-pixel gap, takes 30 + 12 + 4 = 46; a hidden axis takes 0.
        if (!a.isShowing)
            return 0;
        JCAxisTitle t = a.getTitle();
        return a.getExtents().ortho + (t != null ? t.thickness() : 0);
    }

    /** Keeps room for the axes around the plot rectangle, then puts each axis beside it. */
    void layoutPlot(JCAxis[] axes, Rectangle da) {
        // The side margins add up the room of each showing axis on that side. endX and endY keep
        // the longest extent along the horizontal and vertical axes, which the sides across from
        // them must also leave room for.
        int left = 0, right = 0, top = 0, bottom = 0, endX = 0, endY = 0;
        for (int i = 0; i < axes.length; i++) {
            JCAxis a = axes[i];
            if (!a.isShowing)
                continue;
            int anchor = a.getAnnotationAnchor();
            int r = room(a);
            if (a.isVertical) {
                if (anchor == AnnotationHandler.EAST) right += r; else left += r;
                endY = Math.max(endY, a.getExtents().major);
            }
            else {
                if (anchor == AnnotationHandler.NORTH) top += r; else bottom += r;
                endX = Math.max(endX, a.getExtents().major);
            }
        }
        // Each margin is at least the overhang of the axes across from it, plus 2 pixels. Example:
        // left axes needing 40 and x axes overhanging 10 give left = max(40, 10) + 2 = 42.
        left = Math.max(left, endX) + 2;
        right = Math.max(right, endX) + 2;
        top = Math.max(top, endY) + 2;
        bottom = Math.max(bottom, endY) + 2;
        // Width and height stay at 0 or more when the margins are larger than the area.
        plotRect = new Rectangle(left, top, Math.max(0, da.width - left - right), Math.max(0, da.height - top - bottom));
        plotArea.reshape(plotRect.x, plotRect.y, plotRect.width, plotRect.height);
        int atLeft = plotRect.x, atRight = plotRect.x + plotRect.width;
        int atTop = plotRect.y, atBottom = plotRect.y + plotRect.height;
        // Axes are stacked outward from the plot edge on their side: each one is placed at the
        // current edge, then the edge moves out by its room (annotations plus title).
        for (int i = 0; i < axes.length; i++) {
            JCAxis a = axes[i];
            // A hidden axis still gets bounds, with zero thickness and no room, so
            // calcTransformation also runs for it.
            int o = a.isShowing ? a.getExtents().ortho : 0;
            int anchor = a.getAnnotationAnchor();
            if (a.isVertical) {
                if (anchor == AnnotationHandler.EAST) {
                    a.reshape(atRight, plotRect.y, o, plotRect.height);
                    atRight += room(a);
                }
                else {
                    a.reshape(atLeft - o, plotRect.y, o, plotRect.height);
                    atLeft -= room(a);
                }
            }
            else {
                if (anchor == AnnotationHandler.NORTH) {
                    a.reshape(plotRect.x, atTop - o, plotRect.width, o);
                    atTop -= room(a);
                }
                else {
                    a.reshape(plotRect.x, atBottom, plotRect.width, o);
                    atBottom += room(a);
                }
            }
            a.calcTransformation();
        }
    }

    // drawing

    /** g clipped to the plot rectangle (g in the chart area's coordinates). */
    public Graphics clipForDrawing(Graphics g) {
        // Works on a copy of g, which the caller must dispose. The extra pixel lets lines on the
        // right and bottom edges of the plot show.
        Graphics pg = g.create();
        pg.clipRect(plotRect.x, plotRect.y, plotRect.width + 1, plotRect.height + 1);
        return pg;
    }

    public void draw(Graphics g) {
        if (!isShowing)
            return;
        synchronized (getRegionLock()) {
            // Painting order: border and plot, grids, 3D troughs, data clipped to the plot, the
            // bounding box, then the axes with their annotations and titles on top.
            drawBorderAndBackground(g);
            Rectangle da = getDrawingArea();
            Graphics cg = g.create();
            // The translation makes the layout coordinates from recalc apply directly.
            cg.translate(da.x, da.y);
            cg.clipRect(0, 0, da.width + 1, da.height + 1);
            plotArea.draw(cg);
            JCAxis[] axes = allAxes();
            for (int i = 0; i < axes.length; i++)
                if (axes[i].isShowing)
                    axes[i].drawGrid(cg);
            if (draw3D)
                for (int i = 0; i < axes.length; i++) {
                    axes[i].preDrawCalc();
                    axes[i].preDraw(cg, true, false);
                    axes[i].preDrawOutlineTrough(cg);
                }
            Graphics pg = clipForDrawing(cg);
            ChartDataView[] views = views();
            // Views are drawn in their drawing order 0, 1, 2 and so on, then a last pass draws the
            // views whose order is -1, so those end up on top.
            for (int order = 0; order <= views.length; order++)
                for (int i = 0; i < views.length; i++) {
                    ChartDataView v = views[i];
                    if (v != null && v.getIsShowing() && v.getDrawingOrder() == (order < views.length ? order : -1))
                        getDrawable(v).draw(pg);
                }
            pg.dispose();
            if (axisBoundingBox) {
                cg.setColor(getForeground());
                cg.drawRect(plotRect.x, plotRect.y, plotRect.width, plotRect.height);
            }
            for (int i = 0; i < axes.length; i++) {
                axes[i].draw(cg);
                axes[i].drawAnnotationsAndTitle(cg);
            }
            cg.dispose();
        }
    }

    // picking

    /** The point nearest p (in the chart's drawing area) of view, or of any view if view is null. */
    public JCDataIndex pick(Point p, ChartDataView view, int stackingPreference) {
        Rectangle da = getDrawingArea();
        // p is moved into the area's own coordinates before the drawables pick. The nearest hit
        // across the views wins, and on a tie the earlier view keeps it.
        Point q = new Point(p.x - da.x, p.y - da.y);
        JCDataIndex best = null;
        ChartDataView[] views = view != null ? new ChartDataView[] { view } : views();
        for (int i = 0; i < views.length; i++) {
            if (views[i] == null || !views[i].getIsShowing())
                continue;
            JCDataIndex d = getDrawable(views[i]).pick(q);
            if (d != null && (best == null || d.getDistance() < best.getDistance()))
                best = d;
        }
        return best;
    }

    // user actions

    transient int firstDepth, firstElevation, firstRotation;
    /**
     * The pointer position at the previous showAction; TRANSLATE moves by the step from here, not
     * from the start.
     */
    transient Point actionLast;
    /** the rectangle a zoom shows (chart coordinates), or null */
    transient Rectangle zoomRect;
    /** the point an edit drags */
    transient JCDataIndex editPoint;

    /** The axes of the showing data views. */
    JCAxis[] viewAxes() {
        // An axis shared by several views is listed once, so a drag moves it only once.
        JCVector v = new JCVector();
        ChartDataView[] views = views();
        for (int i = 0; i < views.length; i++)
            if (views[i] != null && views[i].getIsShowing()) {
                if (views[i].xaxis != null && !v.contains(views[i].xaxis)) v.addElement(views[i].xaxis);
                if (views[i].yaxis != null && !v.contains(views[i].yaxis)) v.addElement(views[i].yaxis);
            }
        return toArray(v);
    }

    /** Starts the trigger's action at (x, y) in the chart's drawing area. */
    public void startAction(EventTrigger t, int x, int y) {
        handler = t;
        actionStart = new Point(x, y);
        actionLast = new Point(x, y);
        zoomRect = null;
        editPoint = null;
        // The 3D values from before the action, which cancel puts back.
        firstDepth = depth;
        firstElevation = elevation;
        firstRotation = rotation;
        switch (t.action) {
        case EventTrigger.ROTATE:
            parent.rotateStart();
            break;
        case EventTrigger.TRANSLATE:
            JCAxis[] axes = viewAxes();
            for (int i = 0; i < axes.length; i++)
                parent.translateStart(axes[i]);
            break;
        case EventTrigger.EDIT:
            // An edit takes the nearest point only if it has a series, lies within 10 by
            // getDistance and has a writable data source. Otherwise editPoint stays null and
            // endAction writes nothing.
            JCDataIndex d = pick(new Point(x, y), null, -1);
            if (d != null && d.getSeries() != null && d.getDistance() <= 10
                && d.getDataView().getDataSource() instanceof EditableChartable)
                editPoint = d;
            break;
        }
    }

    /** Shows the action in progress with the pointer at (x, y). */
    public void showAction(int x, int y) {
        // Returns early when no action is running or the pointer has not moved since the last
        // call.
        if (handler == null || actionLast == null || x == actionLast.x && y == actionLast.y)
            return;
        Rectangle da = getDrawingArea();
        int ddx = x - actionStart.x, ddy = y - actionStart.y;
        switch (handler.action) {
        case EventTrigger.ROTATE:
            // dragging across the chart area turns it by 90 degrees
            setElevation((int) (firstElevation + ddy * 90.0 / Math.max(1, da.height)));
            // Example: on an area 300 pixels wide, dragging 150 pixels right from rotation 0 gives
            // 0 - 150 × 90 / 300 = -45, and the setter holds any further drag at -45. The Math.max
            // keeps an empty area from causing a division by zero.
            setRotation((int) (firstRotation - ddx * 90.0 / Math.max(1, da.width)));
            parent.rotate();
            break;
        case EventTrigger.DEPTH:
            // Depth changes by one unit for each pixel dragged down, and setDepth clamps it to
            // 0..500.
            setDepth(firstDepth + ddy);
            break;
        case EventTrigger.ZOOM:
            // The old rectangle is drawn again to erase it (XOR) before the new one is drawn.
            drawZoomRect();
            zoomRect = new Rectangle(Math.min(x, actionStart.x), Math.min(y, actionStart.y), Math.abs(ddx), Math.abs(ddy));
            drawZoomRect();
            break;
        case EventTrigger.TRANSLATE:
            JCAxis[] axes = viewAxes();
            for (int i = 0; i < axes.length; i++) {
                JCAxis a = axes[i];
                int from = a.isVertical ? actionLast.y - da.y : actionLast.x - da.x;
                int to = a.isVertical ? y - da.y : x - da.x;
                // Each move shifts the axis by the data distance between the last and current
                // pointer positions; on a log axis the distance is taken in log10 units.
                double d0 = a.toData(from), d1 = a.toData(to);
                parent.translate(a.isLogarithmic ? JCChartUtil.log10(d0) - JCChartUtil.log10(d1) : d0 - d1, a, true);
            }
            break;
        }
        actionLast = new Point(x, y);
    }

    /** Draws (or, drawn again, takes away) the zoom rectangle. */
    void drawZoomRect() {
        // In XOR mode, drawing the same rectangle twice leaves the screen as it was, which is how
        // the rectangle gets erased.
        Graphics g = zoomRect != null && parent != null ? parent.getGraphics() : null;
        if (zoomRect == null || g == null)
            return;
        Rectangle r = parent.getDrawingArea();
        g.setXORMode(parent.getBackground());
        g.setColor(getForeground());
        g.drawRect(r.x + zoomRect.x, r.y + zoomRect.y, zoomRect.width, zoomRect.height);
        g.dispose();
    }

    /** Ends the action at (x, y): a zoom shows the rectangle dragged, an edit writes the value back. */
    public void endAction(int x, int y) {
        EventTrigger t = handler;
        if (t == null)
            return;
        // A last showAction brings the action up to the release point.
        showAction(x, y);
        Rectangle da = getDrawingArea();
        switch (t.action) {
        case EventTrigger.ROTATE:
            parent.rotateEnd();
            break;
        case EventTrigger.ZOOM:
            // Erases the rectangle. A drag of 2 pixels or less in either direction counts as a
            // click and does not zoom.
            drawZoomRect();
            if (Math.abs(x - actionStart.x) > 2 && Math.abs(y - actionStart.y) > 2) {
                JCAxis[] axes = viewAxes();
                for (int i = 0; i < axes.length; i++) {
                    JCAxis a = axes[i];
                    int p0 = a.isVertical ? actionStart.y - da.y : actionStart.x - da.x;
                    int p1 = a.isVertical ? y - da.y : x - da.x;
                    // Each axis of a showing view zooms to the data values under the start and end
                    // points.
                    parent.zoom(a.toData(p0), a.toData(p1), a, true);
                }
            }
            break;
        case EventTrigger.EDIT:
            if (editPoint != null) {
                ChartDataView v = editPoint.getDataView();
                JCAxis a = v.yaxis;
                double value = a.toData(a.isVertical ? y - da.y : x - da.x);
                int s = editPoint.getSeriesIndex();
                // The row for series s: with GENERAL data, series s is at row 2s + 1 (s = 1 gives
                // row 3); with other layouts it is at row s + 1 (s = 1 gives row 2). The value
                // written is the y axis value under the pointer.
                int row = v.getDataSource().getDataInterpretation() == Chartable.GENERAL ? 2 * s + 1 : s + 1;
                ((EditableChartable) v.getDataSource()).setDataItem(row, editPoint.getPoint(), Double.valueOf(value));
            }
            break;
        }
        finish();
    }

    /** Drops the action in progress, its 3D view back as it started. */
    public void cancel() {
        // Only rotate and depth actions change the 3D view, so only they are rolled back;
        // translations already made during the drag stay.
        if (handler != null && (handler.action == EventTrigger.ROTATE || handler.action == EventTrigger.DEPTH)) {
            setDepth(firstDepth);
            setElevation(firstElevation);
            setRotation(firstRotation);
        }
        // Erases a zoom rectangle still on screen, if there is one.
        drawZoomRect();
        finish();
    }

    void finish() {
        handler = null;
        actionStart = null;
        actionLast = null;
        zoomRect = null;
        editPoint = null;
    }

    /** Gives every axis back the range it works out from the data. */
    public void reset() {
        JCAxis[] axes = allAxes();
        for (int i = 0; i < axes.length; i++) {
            // With min and max back to default, the next recalc takes them from the data;
            // sendEvent reports each axis's change.
            axes[i].min.isDefault = true;
            axes[i].max.isDefault = true;
            axes[i].setChanged(true, 2, false);
            if (parent != null)
                parent.sendEvent(axes[i]);
        }
        setChanged(true, 2);
    }

    public void loadParams(String prefix, JCChart chart) {
        super.loadParams(prefix, chart);
        setDepth(JCChart.getConverter().toInt(chart.getParam(prefix + ".depth"), depth));
        setElevation(JCChart.getConverter().toInt(chart.getParam(prefix + ".elevation"), elevation));
        setRotation(JCChart.getConverter().toInt(chart.getParam(prefix + ".rotation"), rotation));
        setAxisBoundingBox(JCChart.getConverter().toBoolean(chart.getParam(prefix + ".axisBoundingBox"), axisBoundingBox));
        // Axes are named xaxis, xaxis2, xaxis3 and so on (the same for y), up to 99. Existing axes
        // are always loaded. A missing one is made only if its isShowing or min parameter exists,
        // and the first name with neither ends the search.
        String[] names = { "xaxis", "yaxis" };
        for (int k = 0; k < 2; k++)
            for (int i = 1; i < 100; i++) {
                String name = names[k] + (i == 1 ? "" : String.valueOf(i));
                JCAxis a = k == 0 ? getXAxis(i - 1) : getYAxis(i - 1);
                if (a == null) {
                    if (chart.getParam(name + ".isShowing") == null && chart.getParam(name + ".min") == null)
                        break;
                    a = new JCAxis(this, k == 1, JCAxis.VALUE);
                    // Here i - 1 equals the current list size, since every earlier index was found
                    // or made.
                    setAxis(k == 0 ? xaxes : yaxes, i - 1, a);
                }
                a.loadParams(name, chart);
            }
    }

    public void saveParams(String prefix, HTMLSaveDriver d) {
        super.saveParams(prefix, d);
        d.writeParam(prefix + ".depth", 0, depth);
        d.writeParam(prefix + ".elevation", 0, elevation);
        d.writeParam(prefix + ".rotation", 0, rotation);
        d.writeParam(prefix + ".axisBoundingBox", false, axisBoundingBox);
        for (int i = 0; i < xaxes.size(); i++)
            saveAxis((JCAxis) xaxes.elementAt(i), "xaxis", i, d);
        for (int i = 0; i < yaxes.size(); i++)
            saveAxis((JCAxis) yaxes.elementAt(i), "yaxis", i, d);
    }

    /** Writes axis i of a kind; one past the first also says that it shows, so that loadParams makes it. */
    void saveAxis(JCAxis a, String kind, int i, HTMLSaveDriver d) {
        // Index 0 is saved under the bare kind and index 1 as kind2 and so on, which are the names
        // loadParams looks for.
        String name = i == 0 ? kind : kind + (i + 1);
        a.saveParams(name, d);
        if (i > 0 && a.getIsShowing())
            d.writeParam(name + ".isShowing", "true");
    }
}
