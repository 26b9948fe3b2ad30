/*
 * Paints a JCString from the component's top-left corner in its own font and foreground colour,
 * and reports that string's size as its preferred size, or zero by zero when there is no string.
 */
package jclass.util;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

/** A component that shows a JCString. */
public class JCStringComponent extends Canvas {
    protected JCString string;

    public JCStringComponent(JCString string) {
	this.string = string;
    }

    public void setString(JCString string) {
	this.string = string;
	invalidate();
	repaint();
    }

    public Dimension preferredSize() {
	if (string == null)
	    return new Dimension(0, 0);
	return string.getSize(this, getFont());
    }

    public void paint(Graphics g) {
	if (string != null)
	    string.draw(this, g, 0, 0, getFont(), getForeground());
    }
}
