package jclass.bwt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;

/** Helpers of the BWT components. */
public class BWTUtil {

    /** The point (x, y) of comp in the coordinates of its ancestor parent. */
    public static Point translateToParent(Container parent, Component comp, int x, int y) {
	for (Component c = comp; c != null && c != parent; c = c.getParent()) {
	    x += c.getX();
	    y += c.getY();
	}
	return new Point(x, y);
    }
}
