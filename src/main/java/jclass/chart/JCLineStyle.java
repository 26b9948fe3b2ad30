/*
 * Draws lines and polylines with a width, colour and dash pattern. For each call it swaps a
 * BasicStroke into the Graphics2D and puts the old stroke back afterwards. draw turns one segment
 * into a two-point polyline, so both paths share the NONE and point-count checks.
 */
package jclass.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.io.Serializable;

/** How a line is drawn: width, colour and pattern (NONE draws nothing). */
public class JCLineStyle implements Serializable {
    public static final int NONE = 0;
    public static final int SOLID = 1;
    public static final int LONG_DASH = 2;
    public static final int SHORT_DASH = 3;
    public static final int DOT = 4;

    protected int width = 1;
    protected Color color;
    protected int pattern = SOLID;

    public JCLineStyle() {
    }

    public JCLineStyle(int width, Color color, int pattern) {
        this.width = width;
        this.color = color;
        this.pattern = pattern;
    }

    public int getWidth() { return width; }
    public void setWidth(int w) { width = w; }
    public Color getColor() { return color; }
    public void setColor(Color c) { color = c; }

    Stroke stroke() {
        // Widths below 1 draw as 1, and dash lengths scale with width: width 2 long dash gives 16
        // on, 8 off.
        float w = Math.max(1, width);
        switch (pattern) {
        case LONG_DASH: return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 8 * w, 4 * w }, 0f);
        case SHORT_DASH: return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 4 * w, 4 * w }, 0f);
        case DOT: return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { w, 3 * w }, 0f);
        default: return new BasicStroke(w);
        }
    }

    public void draw(Graphics g, int x1, int y1, int x2, int y2) {
        drawPolyline(g, new int[] { x1, x2 }, new int[] { y1, y2 }, 2);
    }

    public void drawPolyline(Graphics g, int[] x, int[] y, int n) {
        if (pattern == NONE || n < 2)
            return;
        // Setting a stroke needs a Graphics2D.
        Graphics2D g2 = (Graphics2D) g;
        Stroke old = g2.getStroke();
        // A null colour draws in whatever colour g already holds.
        if (color != null)
            g.setColor(color);
        g2.setStroke(stroke());
        g.drawPolyline(x, y, n);
        // Restoring keeps the dash off later drawing on the same Graphics; the colour set above is
        // not restored.
        g2.setStroke(old);
    }
}
