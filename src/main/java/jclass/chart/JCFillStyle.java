package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.io.Serializable;

/** How an area is filled: colour and pattern (NONE leaves it empty), with 3D shading. */
public class JCFillStyle implements Serializable {
    public static final int NONE = 0;
    public static final int SOLID = 1;

    protected Color color;
    protected int pattern = SOLID;

    public JCFillStyle() {
    }

    public JCFillStyle(Color color, int pattern) {
        this.color = color;
        this.pattern = pattern;
    }

    public Color getColor() { return color; }
    public int getPattern() { return pattern; }

    void fill(Graphics g, Polygon p, Color c) {
        if (c != null) {
            g.setColor(c);
            g.fillPolygon(p);
        }
    }

    public void fillRect(Graphics g, int x, int y, int w, int h) {
        if (pattern != NONE && color != null) {
            g.setColor(color);
            g.fillRect(x, y, w, h);
        }
    }

    public void fillPolygon(Graphics g, Polygon p) {
        if (pattern != NONE)
            fill(g, p, color);
    }

    /** Fills in a darker shade (a side turned from the light). */
    public void fillPolygonShadow(Graphics g, Polygon p) {
        if (color != null)
            fill(g, p, color.darker());
    }

    /** Fills in a lighter shade (a side turned to the light). */
    public void fillPolygonHighlight(Graphics g, Polygon p) {
        if (color != null)
            fill(g, p, color.brighter());
    }

    public void drawOutlinePolygon(Graphics g, Polygon p, Color outline) {
        g.setColor(outline);
        g.drawPolygon(p);
    }

    /** Draws the edge of p from point i to point j. */
    public void drawOutlineLine(Graphics g, Polygon p, int i, int j, Color outline) {
        g.setColor(outline);
        g.drawLine(p.xpoints[i], p.ypoints[i], p.xpoints[j], p.ypoints[j]);
    }

    public void fillOutlineRect(Graphics g, int x, int y, int w, int h, Color outline) {
        fillRect(g, x, y, w, h);
        g.setColor(outline);
        g.drawRect(x, y, w, h);
    }

    public void fillOutlinePolygon(Graphics g, Polygon p, Color outline) {
        fillPolygon(g, p);
        drawOutlinePolygon(g, p, outline);
    }

    public void fillOutlinePolygonShadow(Graphics g, Polygon p, Color outline) {
        fillPolygonShadow(g, p);
        drawOutlinePolygon(g, p, outline);
    }

    public void fillOutlinePolygonHighlight(Graphics g, Polygon p, Color outline) {
        fillPolygonHighlight(g, p);
        drawOutlinePolygon(g, p, outline);
    }
}
