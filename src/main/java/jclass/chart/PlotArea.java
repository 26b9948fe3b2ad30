package jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * The part of the chart area inside the axes where the data are drawn.
 * Its margins to the chart area's sides are worked out by the chart area;
 * its background, if set, fills it; its colours not set are
 * the chart area's.
 */
public class PlotArea implements Serializable {
    protected JCChartArea parent;
    protected Color background;
    protected Color foreground;
    protected Rectangle bounds = new Rectangle();
    protected boolean leftIsDefault = true, topIsDefault = true, rightIsDefault = true, bottomIsDefault = true;

    public PlotArea(JCChartArea parent) {
        this.parent = parent;
    }

    /** The chart area the plot belongs to. */
    public Object getParent() {
        return parent;
    }

    public Color getBackground() {
        return background != null ? background : parent.getBackground();
    }

    public void setBackground(Color c) { background = c; changed(); }

    public Color getForeground() {
        return foreground != null ? foreground : parent.getForeground();
    }

    public void setForeground(Color c) { foreground = c; changed(); }

    public boolean getLeftIsDefault() { return leftIsDefault; }
    public boolean getTopIsDefault() { return topIsDefault; }
    public boolean getRightIsDefault() { return rightIsDefault; }
    public boolean getBottomIsDefault() { return bottomIsDefault; }

    void changed() {
        parent.setChanged(true, 1);
    }

    void reshape(int x, int y, int w, int h) {
        bounds.setBounds(x, y, w, h);
    }

    public void draw(Graphics g) {
        if (background != null) {
            g.setColor(background);
            g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        }
    }
}
