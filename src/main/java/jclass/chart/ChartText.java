/*
 * Keeps a region's text and its parsed JCString form, and sizes and draws that form turned by 0,
 * 90, 180 or 270 degrees. setText parses the text against the parent chart; preferredSize measures
 * the parsed form and swaps width and height for the quarter turns; recalc resizes the region to
 * that size. draw rotates a copy of the Graphics about a corner of the drawing area and places the
 * text left, centre or right along its line.
 */
package jclass.chart;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import jclass.util.JCString;

/**
 * A text region: its text (with the JCString markup), parsed into
 * realContents, drawn rotated by 0, 90, 180 or 270 degrees and adjusted
 * left, centre or right in its place.
 */
public class ChartText extends ChartRegion {
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;
    /**
     * Parallel to adjust_values, name at index i for value at index i, so they must keep the same
     * order.
     */
    public static final String[] adjust_strings = { "Left", "Center", "Right" };
    public static final int[] adjust_values = { LEFT, CENTER, RIGHT };

    public static final int ROTATE_NONE = 0;
    public static final int ROTATE_90 = 1;
    public static final int ROTATE_180 = 2;
    public static final int ROTATE_270 = 3;
    public static final String[] rotation_strings = { "None", "90", "180", "270" };
    public static final int[] rotation_values = { ROTATE_NONE, ROTATE_90, ROTATE_180, ROTATE_270 };

    protected String text = "";
    protected JCString realContents = new JCString();
    protected int adjust = CENTER;
    protected int rotation = ROTATE_NONE;

    public ChartText() {
    }

    public ChartText(String text) {
        setText(text);
    }

    public String getText() {
        return text;
    }

    public void setText(String s) {
        text = s == null ? "" : s;
        // Parsed with the parent chart as it is now; the String constructor calls this before any
        // setParent, so parent is null then.
        realContents = JCString.parse(parent, text);
        setChanged(true, 2);
    }

    public JCString getRealContents() {
        return realContents;
    }

    public int getAdjust() { return adjust; }
    public void setAdjust(int a) { adjust = a; setChanged(true, 1); }
    public int getRotation() { return rotation; }
    public void setRotation(int r) { rotation = r; setChanged(true, 2); }

    /** The size of the text, turned as it is drawn. */
    public Dimension preferredSize() {
        // Empty text asks for no room at all, not even for its border.
        if (text.length() == 0)
            return new Dimension(0, 0);
        Dimension d = realContents.getSize(parent, getFont());
        // b covers the border on both sides; 0 is the "None" entry of border_values. Example: text
        // 40 by 12 with a border of width 2 turned 90 degrees gives 16 by 44.
        int b = borderType == 0 ? 0 : 2 * borderWidth;
        if (rotation == ROTATE_90 || rotation == ROTATE_270)
            return new Dimension(d.height + b, d.width + b);
        return new Dimension(d.width + b, d.height + b);
    }

    /** Takes its preferred size, keeping its place. */
    public void recalc() {
        // resize keeps x and y, so only the size follows the text.
        Dimension d = preferredSize();
        resize(d.width, d.height);
        super.recalc();
    }

    public void draw(Graphics g) {
        if (!isShowing || text.length() == 0)
            return;
        drawBorderAndBackground(g);
        java.awt.Rectangle r = getDrawingArea();
        Font f = getFont();
        Dimension d = realContents.getSize(parent, f);
        Graphics2D g2 = (Graphics2D) g.create();
        // w is the room along the direction the text runs: the area's height when the text is
        // turned a quarter.
        int w = (rotation == ROTATE_90 || rotation == ROTATE_270) ? r.height : r.width;
        // Example: w = 100 and text 40 wide give x = 0 for LEFT, 60 for RIGHT and 30 for CENTER.
        int x = adjust == LEFT ? 0 : (adjust == RIGHT ? w - d.width : (w - d.width) / 2);
        switch (rotation) {
        case ROTATE_90:
            // The origin moves to the bottom-left corner and the text runs upward, so x counts
            // from the bottom of the area.
            g2.translate(r.x, r.y + r.height);
            g2.rotate(-Math.PI / 2);
            break;
        case ROTATE_180:
            g2.translate(r.x + r.width, r.y + r.height);
            g2.rotate(Math.PI);
            break;
        case ROTATE_270:
            g2.translate(r.x + r.width, r.y);
            g2.rotate(Math.PI / 2);
            break;
        default:
            // unturned text is drawn in place, so that its links are found at the pointer
            x += r.x;
        }
        // Turned text uses y 0 because the translation already put the origin on the area's edge;
        // unturned text uses r.y.
        realContents.draw(parent, g2, x, rotation == ROTATE_90 || rotation == ROTATE_180 || rotation == ROTATE_270 ? 0 : r.y, f, getForeground());
        // Only the copy made by create is disposed, so the caller's Graphics keeps its transform.
        g2.dispose();
    }
}
