package jclass.beans;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * The strip along the bottom of an editor: the version text, then the
 * message of the edition's limits, under an etched line if asked for.
 */
public class LiteComponent extends Canvas {
    String version;
    String message;
    boolean etched;

    public LiteComponent(String version, String message, boolean etched) {
	this.version = version;
	this.message = message;
	this.etched = etched;
	setFont(new Font("Dialog", Font.PLAIN, 10));
    }

    public String getText() {
	return (version != null ? version : "") + (message != null ? message : "");
    }

    public Dimension preferredSize() {
	FontMetrics fm = getFontMetrics(getFont());
	return new Dimension(fm.stringWidth(getText()) + 8, fm.getHeight() + 6);
    }

    public void paint(Graphics g) {
	FontMetrics fm = getFontMetrics(getFont());
	if (etched) {
	    g.setColor(getBackground().darker());
	    g.drawLine(0, 0, size().width, 0);
	    g.setColor(getBackground().brighter());
	    g.drawLine(0, 1, size().width, 1);
	}
	g.setColor(getForeground());
	g.setFont(getFont());
	g.drawString(getText(), 4, 3 + fm.getAscent());
    }
}
