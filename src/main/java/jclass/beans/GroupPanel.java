/*
 * Draws a titled group box: the frame is two nested 3D rectangles whose top edge sits half the
 * font ascent down, and the label is drawn across that edge over a strip filled with the
 * background color. The caller positions children itself because the layout is null.
 */
package jclass.beans;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JPanel;

public class GroupPanel extends JPanel {
    private String label;
    Insets lin;
    Font font;
    int shiftY;

    public GroupPanel(String label) {
        setLayout(null);                                                        // no layout manager; absolute positioning
        this.label = label;
        font = new Font("Dialog", Font.PLAIN, 12);
        // With the box's top edge here, the border line runs through the middle of the label's
        // text.
        shiftY = getFontMetrics(font).getAscent()/2;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public String getLabel() {
        return label;
    }
    public Insets insets() {
        // Computed once and cached, so a later change to font does not update this margin.
        if (lin == null)
            lin = new Insets(getFontMetrics(font).getHeight()+2, 2, 2, 2); 
        return lin;
    }
    public void paint(Graphics g) {
        super.paint(g);
        Dimension size = size();
        FontMetrics m = getFontMetrics(font);

        int x = 0 , y = shiftY;
        int w = (size.width-1), h = (size.height-shiftY-1);
        g.setColor(getBackground());
        // The outer rectangle is drawn sunken and the inner one raised, one pixel inside, which
        // gives an etched line.
        g.draw3DRect(x, y, w, h, false); x++; y++;
        g.draw3DRect(x, y, w - 2, h - 2 , true);

        int y1 = m.getAscent();
        // The ascent is also used as the horizontal indent. With an ascent of 12, the strip runs
        // from x=11 over the label width plus 2, which erases the border behind the text.
        g.fillRect(y1 - 1, 0, m.stringWidth(label) + 2, m.getHeight());
        g.setColor(getForeground());
        g.setFont(font);
        g.drawString(label, y1, y1);
    }
}
