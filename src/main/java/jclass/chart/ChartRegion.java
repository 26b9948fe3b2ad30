/*
 * Holds one chart region's bounds, visibility, border, colours and font, and records what about it
 * changed. Unset colours and font are looked up first on the parent region, then on the chart,
 * then in fixed defaults. Setters add flag 1 (colours) or flag 2 (place, font, border, visibility)
 * to changedFlag and pass the mark up to the parent region and the chart; recalc clears it after
 * layout. loadParams reads parameters named prefix.name through JCConverterAccess, and saveParams
 * writes colours, font and coordinates only when they were set on this region.
 */
package jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

import jclass.base.BaseComponent;
import jclass.util.JCUtilConverter;

/**
 * A rectangular part of a chart (title, legend, chart area, axis, label):
 * its place, whether it shows, its colours, font and border, and what about
 * it changed. Colours and font not set are its parent's. Its place is in
 * its chart's drawing area, or in its parent region's drawing area.
 */
public class ChartRegion implements Changeable, Serializable, HTMLHandler {
    /**
     * Parallel to border_values: the name at index i stands for the value at index i, both in
     * toEnum in loadParams and in fromEnum in saveParams, so the two arrays must keep the same
     * length and order.
     */
    public static final String[] border_strings = {
        "None", "Etched_In", "Etched_Out", "In", "Out", "Plain", "Frame_In", "Frame_Out" };
    public static final int[] border_values = { 0, 1, 2, 3, 4, 5, 6, 7 };

    /**
     * The chart: setChanged forwards marks to it, and colour and font lookups fall back to it
     * after parentRegion.
     */
    protected JCChart parent;
    /**
     * Checked before the chart for inherited colours and font, and also marked changed by the
     * two-argument setChanged.
     */
    protected ChartRegion parentRegion;
    protected String name;
    protected boolean isShowing = true;
    protected Color foreground;
    protected Color background;
    protected Font font;
    /**
     * While this is BORDER_NONE, getDrawingArea ignores borderWidth.
     */
    protected int borderType = BaseComponent.BORDER_NONE;
    protected int borderWidth = 1;
    protected Rectangle bounds = new Rectangle();
    /**
     * Cleared by setLeft, setTop, setWidth and setHeight and never set back to true here;
     * saveParams writes a coordinate only when its flag is false.
     */
    protected boolean leftIsDefault = true, topIsDefault = true;
    protected boolean widthIsDefault = true, heightIsDefault = true;
    protected boolean numberLocalization = true;
    /**
     * A new region starts changed with changedFlag 3, so both getChanged(1) and getChanged(2) are
     * true until the first recalc.
     */
    protected boolean changed = true;
    protected int changedFlag = 3;

    public void setParent(JCChart parent) {
        this.parent = parent;
        // Uses the three-argument form, so only this region is marked and neither the new chart
        // nor a parent region is told.
        setChanged(true, 2, false);
    }

    /** The object the region belongs to: its chart. */
    public Object getParent() {
        return parent;
    }

    public void setParentRegion(ChartRegion region) {
        parentRegion = region;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsShowing() {
        return isShowing;
    }

    public void setIsShowing(boolean b) {
        // Returning early keeps a repeated call from marking the region and its parents changed.
        if (isShowing == b)
            return;
        isShowing = b;
        setChanged(true, 2);
    }

    public void show() {
        setIsShowing(true);
    }

    public void hide() {
        setIsShowing(false);
    }

    // place

    public int getLeft() { return bounds.x; }
    public int getTop() { return bounds.y; }
    public int getWidth() { return bounds.width; }
    public int getHeight() { return bounds.height; }
    public boolean getLeftIsDefault() { return leftIsDefault; }
    public boolean getTopIsDefault() { return topIsDefault; }
    public boolean getWidthIsDefault() { return widthIsDefault; }
    public boolean getHeightIsDefault() { return heightIsDefault; }

    /**
     * Each coordinate setter marks its value as explicit and passes flag 2 up, since a new place
     * calls for a new layout.
     */
    public void setLeft(int x) { leftIsDefault = false; bounds.x = x; setChanged(true, 2); }
    public void setTop(int y) { topIsDefault = false; bounds.y = y; setChanged(true, 2); }
    public void setWidth(int w) { widthIsDefault = false; bounds.width = w; setChanged(true, 2); }
    public void setHeight(int h) { heightIsDefault = false; bounds.height = h; setChanged(true, 2); }

    /**
     * Changes bounds without clearing the isDefault flags or marking anything changed, so places
     * set this way are not written by saveParams.
     */
    public void reshape(int x, int y, int w, int h) {
        bounds.setBounds(x, y, w, h);
    }

    public void move(int x, int y) {
        reshape(x, y, bounds.width, bounds.height);
    }

    public void resize(int w, int h) {
        reshape(bounds.x, bounds.y, w, h);
    }

    public Dimension size() {
        return new Dimension(bounds.width, bounds.height);
    }

    /**
     * ChartText overrides this with the measured size of its text.
     */
    public Dimension preferredSize() {
        return size();
    }

    public boolean inside(int x, int y) {
        return bounds.contains(x, y);
    }

    /** The area inside the border, in the coordinates the region is placed in. */
    public Rectangle getDrawingArea() {
        // Example: bounds (10, 20, 100, 50) with a border of width 3 gives (13, 23, 94, 44); a
        // width of 4 with that border gives max(0, -2) = 0.
        int b = borderType == BaseComponent.BORDER_NONE ? 0 : borderWidth;
        return new Rectangle(bounds.x + b, bounds.y + b, Math.max(0, bounds.width - 2 * b),
                             Math.max(0, bounds.height - 2 * b));
    }

    // look

    public Color getForeground() {
        // A colour set on this region wins, then the parent region's (which follows the same
        // chain), then the chart's, then black.
        if (foreground != null) return foreground;
        if (parentRegion != null) return parentRegion.getForeground();
        return parent != null ? parent.getForeground() : Color.black;
    }

    public void setForeground(Color c) { foreground = c; setChanged(true, 1); }

    public Color getBackground() {
        if (background != null) return background;
        if (parentRegion != null) return parentRegion.getBackground();
        return parent != null ? parent.getBackground() : Color.lightGray;
    }

    public void setBackground(Color c) { background = c; setChanged(true, 1); }

    public Font getFont() {
        if (font != null) return font;
        if (parentRegion != null) return parentRegion.getFont();
        // A new Dialog, plain, 12 point font is made on each call when neither a region nor the
        // chart supplies one.
        Font f = parent != null ? parent.getFont() : null;
        return f != null ? f : new Font("Dialog", Font.PLAIN, 12);
    }

    public void setFont(Font f) { font = f; setChanged(true, 2); }

    public int getBorderType() { return borderType; }
    public void setBorderType(int t) { borderType = t; setChanged(true, 2); }
    public int getBorderWidth() { return borderWidth; }
    public void setBorderWidth(int w) { borderWidth = w; setChanged(true, 2); }

    /** Fills the background if one is set, then draws the border. */
    protected void drawBorderAndBackground(Graphics g) {
        // Only a background set on this region itself is painted; an inherited one is not filled,
        // though the border is still drawn with the inherited colour from getBackground.
        if (background != null) {
            g.setColor(background);
            g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        }
        BaseComponent.drawBorder(g, borderType, borderWidth, bounds.x, bounds.y,
                                 bounds.width, bounds.height, getBackground());
    }

    public void draw(Graphics g) {
        if (isShowing)
            drawBorderAndBackground(g);
    }

    public void recalc() {
        // Clears changed and sets changedFlag to 0, without touching the parent region or the
        // chart.
        setChanged(false, 0, false);
    }

    // changes

    public boolean isChanged() { return changed; }
    public boolean isChanged(int flags) { return getChanged(flags); }
    public boolean getChanged() { return changed; }

    public boolean getChanged(int flags) {
        // Example: with changedFlag 3, getChanged(2) is true; after recalc changedFlag is 0 and
        // every query is false.
        return changed && (changedFlag & flags) != 0;
    }

    public void setChanged(boolean b, int flags) {
        setChanged(b, flags, false);
        // Only a true mark is passed up; clearing stays local, so a parent is cleared only by its
        // own recalc.
        if (b && parentRegion != null)
            parentRegion.setChanged(true, flags, false);
        if (b && parent != null)
            parent.setChanged(true, flags);
    }

    public void setChanged(boolean b, int flags, boolean changeChildren) {
        changed = b;
        // A mark adds its flags to those already pending, while clearing replaces them, so
        // setChanged(false, 0) leaves none.
        if (b)
            changedFlag |= flags;
        else
            changedFlag = flags;
    }

    // parameters

    public void loadParams(String prefix, JCChart chart) {
        JCConverterAccess c = new JCConverterAccess(chart, prefix);
        // Visibility goes through setIsShowing so that a change is passed up; the other look
        // fields are assigned directly and are covered by the setChanged(true, 2) at the end.
        setIsShowing(c.bool("isShowing", isShowing));
        foreground = JCChart.getConverter().toColor(c.get("foreground"), foreground);
        background = JCChart.getConverter().toColor(c.get("background"), background);
        font = JCChart.getConverter().toFont(c.get("font"), font);
        borderType = JCChart.getConverter().toEnum(c.get("borderType"), prefix + " border type",
                                                 border_strings, border_values, borderType);
        borderWidth = JCChart.getConverter().toInt(c.get("borderWidth"), borderWidth);
        // A coordinate is set only when its parameter is present, so missing ones keep their
        // isDefault flag and stay under layout.
        if (c.get("left") != null) setLeft(JCChart.getConverter().toInt(c.get("left"), bounds.x));
        if (c.get("top") != null) setTop(JCChart.getConverter().toInt(c.get("top"), bounds.y));
        if (c.get("width") != null) setWidth(JCChart.getConverter().toInt(c.get("width"), bounds.width));
        if (c.get("height") != null) setHeight(JCChart.getConverter().toInt(c.get("height"), bounds.height));
        setChanged(true, 2);
    }

    public void saveParams(String prefix, HTMLSaveDriver d) {
        d.writeParam(prefix + ".isShowing", true, isShowing);
        if (foreground != null) d.writeParam(prefix + ".foreground", JCUtilConverter.fromColor(foreground));
        if (background != null) d.writeParam(prefix + ".background", JCUtilConverter.fromColor(background));
        if (font != null) d.writeParam(prefix + ".font", JCUtilConverter.fromFont(font));
        // The default border type is written as its name, through the same tables as the current
        // value, so both values are names.
        d.writeParam(prefix + ".borderType", JCUtilConverter.fromEnum(BaseComponent.BORDER_NONE, border_strings, border_values),
                     JCUtilConverter.fromEnum(borderType, border_strings, border_values));
        d.writeParam(prefix + ".borderWidth", 1, borderWidth);
        // Only coordinates set explicitly are written, so positions computed by layout are not
        // saved.
        if (!leftIsDefault) d.writeParam(prefix + ".left", String.valueOf(bounds.x));
        if (!topIsDefault) d.writeParam(prefix + ".top", String.valueOf(bounds.y));
        if (!widthIsDefault) d.writeParam(prefix + ".width", String.valueOf(bounds.width));
        if (!heightIsDefault) d.writeParam(prefix + ".height", String.valueOf(bounds.height));
    }

    /** Reads a region's parameters, named prefix.name. */
    static class JCConverterAccess {
        JCChart chart;
        String prefix;

        JCConverterAccess(JCChart chart, String prefix) {
            this.chart = chart;
            this.prefix = prefix;
        }

        String get(String name) {
            // Example: prefix "title" and name "font" look up the chart parameter "title.font".
            return chart.getParam(prefix + "." + name);
        }

        boolean bool(String name, boolean def) {
            return JCChart.getConverter().toBoolean(get(name), def);
        }
    }
}
