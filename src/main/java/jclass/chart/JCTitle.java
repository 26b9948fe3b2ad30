/*
 * A chart header or footer region whose text is held and drawn by one ChartText that this region
 * places inside its own drawing area. Setting the parent hands the chart to the label and
 * re-applies its text. reshape passes the inner area to the label. Size, hit-testing and drawing
 * each treat empty text as nothing to show.
 */
package jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;

/** The chart's header or footer: a region holding a ChartText label. */
public class JCTitle extends ChartRegion {
    protected ChartText label = new ChartText();

    public JCTitle() {
        label.setParentRegion(this);
    }

    public void setParent(JCChart parent) {
        super.setParent(parent);
        label.parent = parent;
        // Re-applies the current text now that the label has its chart.
        label.setText(label.getText());
    }

    public ChartText getLabel() {
        return label;
    }

    public String getText() {
        return label.getText();
    }

    public void setText(String s) {
        label.setText(s);
        setChanged(true, 2);
    }

    public int getAdjust() { return label.getAdjust(); }
    public void setAdjust(int a) { label.setAdjust(a); setChanged(true, 1); }

    public Dimension preferredSize() {
        if (!isShowing)
            return new Dimension(0, 0);
        Dimension d = label.preferredSize();
        int b = borderType == 0 ? 0 : 2 * borderWidth;
        // An explicitly set width or height keeps the current bounds. Only default dimensions grow
        // by the border on both sides, so border 3 adds 6.
        if (!widthIsDefault) d.width = bounds.width; else d.width += b;
        if (!heightIsDefault) d.height = bounds.height; else d.height += b;
        return d;
    }

    public boolean inside(int x, int y) {
        // An empty title never reports a hit.
        return getText().length() > 0 && super.inside(x, y);
    }

    public void reshape(int x, int y, int w, int h) {
        super.reshape(x, y, w, h);
        // The drawing area is read after super.reshape has set the new bounds, so the label
        // follows the region's new size.
        java.awt.Rectangle r = getDrawingArea();
        label.reshape(r.x, r.y, r.width, r.height);
        setChanged(false, 0, false);
    }

    public void draw(Graphics g) {
        if (!isShowing || getText().length() == 0)
            return;
        drawBorderAndBackground(g);
        label.draw(g);
    }

    public void loadParams(String prefix, JCChart chart) {
        super.loadParams(prefix, chart);
        String s = chart.getParam(prefix + ".text");
        if (s != null)
            setText(s);
        // Sets the label directly, without the setChanged call that setAdjust makes.
        label.setAdjust(JCChart.getConverter().toEnum(chart.getParam(prefix + ".adjust"), prefix + " adjust",
                                                      ChartText.adjust_strings, ChartText.adjust_values, label.getAdjust()));
    }

    public void saveParams(String prefix, HTMLSaveDriver d) {
        super.saveParams(prefix, d);
        // Empty text writes no text parameter.
        if (getText().length() > 0)
            d.writeParam(prefix + ".text", getText());
        d.writeParam(prefix + ".adjust", "Center",
                     jclass.util.JCUtilConverter.fromEnum(label.getAdjust(), ChartText.adjust_strings, ChartText.adjust_values));
    }
}
