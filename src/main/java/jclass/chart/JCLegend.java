/*
 * Builds and draws the chart legend. makeEntries collects one entry per showing series of each
 * view that shows and shows in the legend, plus an entry for a pie's other slice. The subclass's
 * layoutEntries places them from (0,0). preferredSize rebuilds and lays out the list, and draw and
 * pick offset each entry rectangle by the bounds plus the border-and-gap inset. draw rebuilds only
 * when the list is null or empty, so it normally reuses the list from the last preferredSize call.
 */
package jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import jclass.util.JCString;
import jclass.util.JCUtilConverter;

/**
 * The legend: an entry (a sample of its style and its label) for each
 * showing series of the data views shown in the legend, placed at an anchor
 * around the chart area and laid out vertically or horizontally by its
 * subclass.
 */
public abstract class JCLegend extends ChartRegion {
    public static final int EAST = 1;
    public static final int WEST = 2;
    public static final int NORTH = 16;
    public static final int SOUTH = 32;
    /**
     * Corner codes are sums of sides: NORTHEAST is NORTH plus EAST (16+1), SOUTHWEST is SOUTH plus
     * WEST (32+2).
     */
    public static final int NORTHEAST = 17;
    public static final int NORTHWEST = 18;
    public static final int SOUTHEAST = 33;
    public static final int SOUTHWEST = 34;
    /**
     * Names map to anchor_values by position when loading and saving, so both arrays must keep the
     * same order.
     */
    public static final String[] anchor_strings = {
        "North", "South", "East", "West", "NorthEast", "NorthWest", "SouthEast", "SouthWest" };
    public static final int[] anchor_values = { NORTH, SOUTH, EAST, WEST, NORTHEAST, NORTHWEST, SOUTHEAST, SOUTHWEST };

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final String[] orientation_strings = { "Horizontal", "Vertical" };
    public static final int[] orientation_values = { HORIZONTAL, VERTICAL };

    protected int anchor = EAST;
    protected int orientation = VERTICAL;
    /** the size of a style sample */
    protected int sampleWidth = 20;
    protected int gap = 4;

    /** An entry: the series it shows and its label. */
    static class Entry {
        ChartDataView view;
        int series;
        JCString label;
        Rectangle rect = new Rectangle();
    }

    /**
     * Transient, so it is null after deserialization; draw then rebuilds it through preferredSize.
     */
    protected transient Vector entries = new Vector();

    public JCLegend() {
        borderType = 0;
    }

    public int getAnchor() { return anchor; }
    public void setAnchor(int a) { anchor = a; setChanged(true, 2); }
    public int getOrientation() { return orientation; }
    public void setOrientation(int o) { orientation = o; setChanged(true, 2); }

    /** The entries of the showing series of the views shown in the legend. */
    Vector makeEntries() {
        Vector v = new Vector();
        if (parent == null)
            return v;
        for (int i = 0; i < parent.data.size(); i++) {
            ChartDataView view = (ChartDataView) parent.data.elementAt(i);
            if (view == null || !view.getIsShowing() || !view.getIsShowingInLegend())
                continue;
            for (int s = 0; s < view.getNumSeries(); s++) {
                ChartDataViewSeries cdvs = view.getSeries(s);
                if (!cdvs.isShowing)
                    continue;
                Entry e = new Entry();
                e.view = view;
                e.series = s;
                e.label = cdvs.getRealLabel();
                v.addElement(e);
            }
            if (view.getChartType() == JCChart.PIE && parent.chartArea.getDrawable(view).hasOtherSlice()) {
                Entry e = new Entry();
                e.view = view;
                // -10 marks the pie's other slice: draw takes its style from the pie format, and
                // pick hands -10 on in the returned index.
                e.series = -10;
                e.label = view.getPieChartFormat().getRealOtherLabel();
                v.addElement(e);
            }
        }
        return v;
    }

    /** Sizes and places the entries from (0,0); answers the size they take. */
    protected abstract Dimension layoutEntries(Vector entries);

    public Dimension preferredSize() {
        entries = makeEntries();
        if (!isShowing || entries.size() == 0)
            return new Dimension(0, 0);
        Dimension d = layoutEntries(entries);
        // The inset on each side is the border width (only when a border is drawn) plus gap;
        // border 2 and gap 4 add 12 to each dimension.
        int b = (borderType == 0 ? 0 : borderWidth) + gap;
        return new Dimension(d.width + 2 * b, d.height + 2 * b);
    }

    public void reshape(int x, int y, int w, int h) {
        super.reshape(x, y, w, h);
        setChanged(false, 0, false);
    }

    public void draw(Graphics g) {
        if (!isShowing)
            return;
        // Covers draw running before preferredSize or after deserialization.
        if (entries == null || entries.size() == 0)
            preferredSize();
        if (entries.size() == 0)
            return;
        drawBorderAndBackground(g);
        int b = (borderType == 0 ? 0 : borderWidth) + gap;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = (Entry) entries.elementAt(i);
            // Entry rectangles are relative to the inner corner, so they are shifted by the bounds
            // and inset.
            int x = bounds.x + b + e.rect.x, y = bounds.y + b + e.rect.y, h = e.rect.height;
            JCChartStyle style = e.series == -10 ? e.view.getPieChartFormat().getOtherStyle() : e.view.getChartStyle(e.series);
            int cy = y + h / 2;
            // Plots show a line and a symbol, scatter plots only a symbol, and every other type a
            // filled, outlined square.
            if (e.view.getChartType() == JCChart.PLOT)
                style.getLineStyle().draw(g, x, cy, x + sampleWidth, cy);
            if (e.view.getChartType() == JCChart.PLOT || e.view.getChartType() == JCChart.SCATTER_PLOT)
                style.drawSymbol(g, x + sampleWidth / 2, cy);
            else {
                // The square is the smaller of cell height and sample width, less 4, centred in
                // the sample: a 14-pixel cell with width 20 gives a 10-pixel square offset 5.
                int s = Math.min(h, sampleWidth) - 4;
                style.getFillStyle().fillOutlineRect(g, x + (sampleWidth - s) / 2, cy - s / 2, s, s, e.view.getOutlineColor());
            }
            Dimension d = e.label.getSize(parent, getFont());
            e.label.draw(parent, g, x + sampleWidth + gap, y + (h - d.height) / 2, getFont(), getForeground());
        }
    }

    /** The series whose entry holds p (chart coordinates), of view if it is not null. */
    public JCDataIndex pick(Point p, ChartDataView view) {
        if (entries == null)
            return null;
        int b = (borderType == 0 ? 0 : borderWidth) + gap;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = (Entry) entries.elementAt(i);
            // p is undone by the same offset draw uses; the first matching entry wins, and a
            // non-null view limits the search to its entries.
            if ((view == null || view == e.view)
                && e.rect.contains(p.x - bounds.x - b, p.y - bounds.y - b))
                return new JCDataIndex(-1, e.view, e.series);
        }
        return null;
    }

    public void loadParams(String prefix, JCChart chart) {
        super.loadParams(prefix, chart);
        // The current anchor is the fallback when the parameter is missing.
        setAnchor(JCChart.getConverter().toEnum(chart.getParam(prefix + ".anchor"), prefix + " anchor", anchor_strings, anchor_values, anchor));
        setOrientation(JCChart.getConverter().toEnum(chart.getParam(prefix + ".orientation"), prefix + " orientation",
                                                     orientation_strings, orientation_values, orientation));
    }

    public void saveParams(String prefix, HTMLSaveDriver d) {
        super.saveParams(prefix, d);
        d.writeParam(prefix + ".anchor", "East", JCUtilConverter.fromEnum(anchor, anchor_strings, anchor_values));
        d.writeParam(prefix + ".orientation", "Vertical", JCUtilConverter.fromEnum(orientation, orientation_strings, orientation_values));
    }
}
