/*
 * Positions and draws a text label that either sits at a stored coordinate or follows a data point
 * through the parent chart's unpick. recalc sizes the label from its text plus insets, asks
 * attachPoint for the place, then shifts it by the offset and anchor before reshaping;
 * getDrawingArea takes the insets off again for the text. Changes are flagged through setChanged
 * and passed up to the parent, except for dwell labels, which the parent keeps in a separate list
 * and which show and hide repaint.
 */
package jclass.chart;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;

/**
 * A label on the chart, attached to a place in the chart (ATTACH_COORD)
 * or to a point of the data (ATTACH_DATAINDEX), and set off from it by
 * its anchor and offset. A dwell label shows only while the pointer rests
 * on its point.
 */
public class JCChartLabel extends ChartText {
    public static final int ATTACH_NONE = 0;
    public static final int ATTACH_COORD = 1;
    public static final int ATTACH_DATAINDEX = 3;

    /**
     * Anchors keep the horizontal side in the low four bits (EAST 1, WEST 2) and the vertical side
     * in the next four (NORTH 16, SOUTH 32), so each corner is a sum, e.g. NORTHEAST = 16 + 1 =
     * 17.
     */
    public static final int CENTER = 0;
    public static final int EAST = 1;
    public static final int WEST = 2;
    public static final int NORTH = 16;
    public static final int SOUTH = 32;
    public static final int NORTHEAST = 17;
    public static final int NORTHWEST = 18;
    public static final int SOUTHEAST = 33;
    public static final int SOUTHWEST = 34;
    /** the place that leaves the label on the plot */
    public static final int AUTO = 10;

    protected int attachMethod = ATTACH_COORD;
    protected int anchor = NORTH;
    protected Point coord = new Point();
    protected JCDataIndex dataIndex;
    protected ChartDataView dataView;
    protected Point offset = new Point();
    protected Insets insets = new Insets(2, 2, 2, 2);
    protected boolean isDwellLabel;
    protected int dwellDelay = 0;

    public JCChartLabel() {
    }

    public JCChartLabel(String text, boolean dwell) {
        super(text);
        setIsDwellLabel(dwell);
    }

    public int getAttachMethod() { return attachMethod; }
    public void setAttachMethod(int m) { attachMethod = m; setChanged(true, 2); }
    public void setAnchor(int a) { anchor = a; setChanged(true, 2); }
    public Point getCoord() { return coord; }
    public JCDataIndex getDataIndex() { return dataIndex; }
    public void setDataIndex(JCDataIndex d) { dataIndex = d; setChanged(true, 2); }
    public ChartDataView getDataView() { return dataView; }
    public void setDataView(ChartDataView v) { dataView = v; setChanged(true, 2); }
    public void setOffset(Point p) { offset = p; setChanged(true, 2); }
    public void setInsets(Insets i) { insets = i; setChanged(true, 2); }
    public int getDwellDelay() { return dwellDelay; }
    public void setDwellDelay(int d) { dwellDelay = d; }
    public boolean getIsDwellLabel() { return isDwellLabel; }

    /**
     * Making a label a dwell label also hides it until it is shown, and when a parent is set the
     * label is added to or removed from the parent's dwell list.
     */
    public void setIsDwellLabel(boolean b) {
        isDwellLabel = b;
        if (b)
            isShowing = false;
        if (parent != null) {
            if (b) parent.addToDwellLabels(this); else parent.removeFromDwellLabels(this);
        }
    }

    public void setChanged(boolean b, int flags) {
        setChanged(b, flags, false);
        // A dwell label's change stays on the label and does not mark the parent chart as changed.
        if (b && parent != null && !isDwellLabel)
            parent.setChanged(true, flags);
    }

    /** Whether a dwell label belongs to the point a pick found. */
    public boolean shouldPopupHere(JCDataIndex index) {
        // A pick whose distance is more than 10 never pops a label; otherwise a match needs the
        // same point number and the same series.
        if (index == null || dataIndex == null || index.getDistance() > 10)
            return false;
        return index.point == dataIndex.point && index.getSeries() == dataIndex.getSeries();
    }

    /** The place attached to, in the chart's drawing area, or null. */
    Point attachPoint() {
        if (parent == null)
            return null;
        java.awt.Rectangle r = parent.getDrawingArea();
        Point p;
        switch (attachMethod) {
        case ATTACH_DATAINDEX:
            if (dataIndex == null || dataIndex.getSeries() == null) return null;
            p = parent.unpick(dataIndex.point, dataIndex.getSeries());
            break;
        case ATTACH_COORD:
            // A coordinate attachment is already in drawing-area terms and is returned as a copy,
            // so callers cannot move coord through it; ATTACH_NONE and unknown methods give null.
            return new Point(coord);
        default:
            return null;
        }
        // Subtracting the drawing area's origin puts the unpicked point in the same frame as
        // coord.
        return p == null ? null : new Point(p.x - r.x, p.y - r.y);
    }

    public Dimension preferredSize() {
        Dimension d = super.preferredSize();
        return new Dimension(d.width + insets.left + insets.right, d.height + insets.top + insets.bottom);
    }

    /** Sizes the label and places it by its attachment, anchor and offset. */
    public void recalc() {
        Dimension d = preferredSize();
        Point p = attachPoint();
        // With nothing to attach to, the label takes its new size but keeps its place.
        if (p == null) {
            resize(d.width, d.height);
            setChanged(false, 0, false);
            return;
        }
        int x = p.x + offset.x, y = p.y + offset.y;
        // AUTO is placed as NORTH. Example: point (100, 50), zero offset, size 40 by 20, NORTH:
        // the low bits are 0, so x = 100 - 20 = 80, and y = 50 - 20 = 30, centring the label above
        // the point; EAST leaves x at the point so the label lies to its right, and SOUTH leaves y
        // so it hangs below.
        int a = anchor == AUTO ? NORTH : anchor;
        if ((a & 0xF) == EAST) x += 0; else if ((a & 0xF) == WEST) x -= d.width; else x -= d.width / 2;
        if ((a & 0xF0) == NORTH) y -= d.height; else if ((a & 0xF0) != SOUTH) y -= d.height / 2;
        reshape(x, y, d.width, d.height);
        setChanged(false, 0, false);
    }

    public java.awt.Rectangle getDrawingArea() {
        java.awt.Rectangle r = super.getDrawingArea();
        // The insets come off each side, with width and height clamped at 0 so a label smaller
        // than its insets never gets a negative area.
        return new java.awt.Rectangle(r.x + insets.left, r.y + insets.top,
                                      Math.max(0, r.width - insets.left - insets.right),
                                      Math.max(0, r.height - insets.top - insets.bottom));
    }

    public void show() {
        isShowing = true;
        if (parent != null) parent.repaint();
    }

    public void hide() {
        isShowing = false;
        if (parent != null) parent.repaint();
    }

    public void loadParams(String prefix, JCChart chart) {
        super.loadParams(prefix, chart);
        String s = chart.getParam(prefix + ".text");
        if (s != null)
            setText(s);
        setIsDwellLabel(JCChart.getConverter().toBoolean(chart.getParam(prefix + ".isDwellLabel"), isDwellLabel));
        setDwellDelay(JCChart.getConverter().toInt(chart.getParam(prefix + ".dwellDelay"), dwellDelay));
        coord.x = JCChart.getConverter().toInt(chart.getParam(prefix + ".coord.x"), coord.x);
        coord.y = JCChart.getConverter().toInt(chart.getParam(prefix + ".coord.y"), coord.y);
        String index = chart.getParam(prefix + ".dataIndex");
        // The named index is used only if the chart's index table already holds it, so index
        // entries must be loaded before this call; finding it switches the label to
        // ATTACH_DATAINDEX and takes the view from the index.
        if (index != null && chart.indexHashtable != null && chart.indexHashtable.get(index) != null) {
            setDataIndex((JCDataIndex) chart.indexHashtable.get(index));
            setDataView(dataIndex.getDataView());
            setAttachMethod(ATTACH_DATAINDEX);
        }
    }
}
