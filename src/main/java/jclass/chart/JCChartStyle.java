/*
 * Holds the line, fill and point-symbol settings used to draw a series, and tells every registered
 * parent when the line or fill style is replaced. makeDefault fills a style from colour and shape
 * counters kept on the chart, advancing them so each new series differs, and registers the data
 * view as a parent. drawSymbol draws the symbol at a pixel position in the stored colour or a
 * given one.
 */
package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;
import java.util.Vector;

/**
 * How a series (or a grid) is drawn: its line, its fill, and its point
 * symbol (shape, size, colour). A change is passed to the data views and
 * axes that use it.
 */
public class JCChartStyle implements Serializable {
    public static final int NONE = 0;
    public static final int DOT = 1;
    public static final int BOX = 2;
    public static final int TRIANGLE = 3;
    public static final int DIAMOND = 4;
    public static final int STAR = 5;
    public static final int VERT_LINE = 6;
    public static final int HORIZ_LINE = 7;
    public static final int CROSS = 8;
    public static final int CIRCLE = 9;
    public static final int SQUARE = 10;

    /** the colours given to series in turn */
    public static final Color[] colors = {
        Color.red, Color.orange, Color.blue, Color.green, Color.magenta, Color.cyan,
        Color.pink, Color.yellow, Color.darkGray, new Color(128, 0, 128), new Color(0, 128, 128) };

    protected JCLineStyle lineStyle = new JCLineStyle();
    protected JCFillStyle fillStyle = new JCFillStyle();
    protected int symbolShape = DOT;
    protected int symbolSize = 6;
    protected Color symbolColor;
    /**
     * Objects told of changes; each must implement Changeable, since changed casts every element
     * to it.
     */
    protected Vector parents;

    public JCLineStyle getLineStyle() { return lineStyle; }
    public void setLineStyle(JCLineStyle s) { lineStyle = s; changed(); }
    public JCFillStyle getFillStyle() { return fillStyle; }
    public void setFillStyle(JCFillStyle s) { fillStyle = s; changed(); }
    public Color getSymbolColor() { return symbolColor; }

    public void addParent(Object parent) {
        if (parents == null)
            parents = new Vector();
        // A parent added twice is kept once, so it is told of each change once.
        if (!parents.contains(parent))
            parents.addElement(parent);
    }

    protected void changed() {
        for (int i = 0; parents != null && i < parents.size(); i++)
            ((Changeable) parents.elementAt(i)).setChanged(true, 0x21);
    }

    /**
     * The style for the next series of view: colours and symbol taken in
     * turn from the chart's indexes, which move on.
     */
    public JCChartStyle makeDefault(JCChart chart, ChartDataView view) {
        int line = 0, fill = 0, symbolColorIndex = 0, shape = 1;
        if (chart != null) {
            // Each call moves all four chart counters on by one, so successive series step through
            // colours and shapes together.
            line = chart.lineColorIndex++;
            fill = chart.fillColorIndex++;
            symbolColorIndex = chart.symbolColorIndex++;
            shape = chart.symbolShapeIndex++;
        }
        // Colours wrap round the 11-entry table, e.g. counter 13 gives 13 % 11 = 2, blue.
        lineStyle = new JCLineStyle(1, colors[line % colors.length], JCLineStyle.SOLID);
        fillStyle = new JCFillStyle(colors[fill % colors.length], JCFillStyle.SOLID);
        symbolColor = colors[symbolColorIndex % colors.length];
        // Shape counters 1 to 10 map to DOT through SQUARE and then repeat, e.g. 11 gives 1 + 10 %
        // 10 = 1, DOT.
        symbolShape = 1 + (shape - 1) % SQUARE;
        if (view != null)
            addParent(view);
        return this;
    }

    /** Draws the point symbol centred at (x, y). */
    public void drawSymbol(Graphics g, int x, int y) {
        drawSymbol(g, x, y, symbolColor);
    }

    public void drawSymbol(Graphics g, int x, int y, Color c) {
        if (symbolShape == NONE || symbolSize <= 0)
            return;
        // h is half the size rounded down: the default size 6 gives h = 3, so a dot spans x - 3 to
        // x + 3.
        int s = symbolSize, h = s / 2;
        // A null colour leaves the Graphics colour as it was, which is what happens before
        // makeDefault has set symbolColor.
        if (c != null)
            g.setColor(c);
        switch (symbolShape) {
        case DOT: g.fillOval(x - h, y - h, s, s); break;
        case BOX: g.fillRect(x - h, y - h, s, s); break;
        case TRIANGLE: g.fillPolygon(new int[] { x - h, x, x + h }, new int[] { y + h, y - h, y + h }, 3); break;
        case DIAMOND: g.fillPolygon(new int[] { x - h, x, x + h, x }, new int[] { y, y - h, y, y + h }, 4); break;
        case STAR:
            g.drawLine(x - h, y - h, x + h, y + h);
            g.drawLine(x - h, y + h, x + h, y - h);
            g.drawLine(x, y - h, x, y + h);
            break;
        case VERT_LINE: g.drawLine(x, y - h, x, y + h); break;
        case HORIZ_LINE: g.drawLine(x - h, y, x + h, y); break;
        case CROSS:
            g.drawLine(x - h, y - h, x + h, y + h);
            g.drawLine(x - h, y + h, x + h, y - h);
            break;
        case CIRCLE: g.drawOval(x - h, y - h, s, s); break;
        // SQUARE, and any shape number not handled above, is drawn as an outlined rectangle,
        // unlike the filled BOX.
        default: g.drawRect(x - h, y - h, s, s);
        }
    }
}
