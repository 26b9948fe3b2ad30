/*
 * Draws a captioned, etched box for grouping controls: the constructor sets a 12-point Dialog font
 * and moves the frame down by half its ascent, insets() keeps the font height plus 2 pixels free
 * above the children, and paint() draws the frame, then the caption over it.
 */
package jclass.chart.bean;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

public class GroupPanel extends Panel
{
    private String label;
    Insets lin;
    Font font;
    int shiftY;

public GroupPanel(String label)
{
    super();
    setLayout(null);
    this.label = label;

    font = new Font("Dialog", Font.PLAIN, 12);
    FontMetrics fm = this.getFontMetrics(font);
    // With an ascent of 12 the frame starts at y = 6, so its top line runs through the middle of
    // the caption.
    shiftY = fm.getAscent()/2;
}
public void setLabel(String label)
{
    this.label = label;
}
public String getLabel()
{
    return label;
}
public Insets insets()
{
    // Computed on the first call and cached, so children laid out by the container start below the
    // caption.
    if (lin == null)
	lin =  new Insets(getFontMetrics(font).getHeight()+2, 2, 2, 2);
    return lin;
}

public void paint(Graphics	g)
{
    Dimension  dim = size();
    FontMetrics fm = getFontMetrics(font);

    int	    x = 0, y = shiftY;
    int	    width = dim.width-1, height = dim.height-shiftY-1;

    g.setColor(getBackground());

    g.draw3DRect(x, y, width, height, false);
    x++; y++;
    g.draw3DRect(x, y, width-2, height-2, true);

    int off = fm.getAscent();

    // Fills with the background colour set above, hiding the frame line under the caption; the
    // strip starts one pixel left of the text and is two pixels wider.
    g.fillRect(off-1, 0, fm.stringWidth(label)+2, fm.getHeight());

    g.setColor(getForeground());
    g.setFont(font);
    g.drawString(label, off, off);
}
}
