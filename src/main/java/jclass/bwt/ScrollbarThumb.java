/*
 * Draws a scrollbar thumb that paints through its owning scrollbar component rather than on its
 * own. Visibility changes, moves, resizes and repaint requests all end up as repaint calls on the
 * scrollbar.
 */
package jclass.bwt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

class ScrollbarThumb extends JCComponent
{
    Component           sb;
    // Thumb is usually visible
    boolean visible=true;

    /**
     * Construct a new thumb for a scrollbar;
     * the thumb must belong to a scrollbar Container
     */
    ScrollbarThumb(Component sb)
    {
        super();
        this.sb = sb;
	highlight = 0;
	border_style = 4;
    }

    protected void drawBorder(Graphics g)
    {
	super.drawBorder(g);
	// With no border object set, a black outline is drawn one pixel inside the width and height so
	// the right and bottom edges stay within the thumb.
	if (getBorder() == null) {
            g.setColor(Color.black);
            g.drawRect(0, 0, size().width-1, size().height-1);
	}
    }

    public void addNotify()
    {
    }

    public void show(boolean vis) 
    {
        // State change, set visibility flag and repaint
        if (visible != vis) {
            visible = vis;
            Rectangle r = bounds();
            sb.repaint(r.x, r.y, r.width, r.height);
        }
    }

    public boolean isVisible() 
    {
        return visible;
    }

    public void setBounds(int x, int y, int w, int h)
    {
	Rectangle           oldR;
	Rectangle	    newR;

	// A negative width or height is ignored and leaves the bounds unchanged.
	if ((w < 0) || (h < 0)) { return; }
	
	boolean size_changed = ((size().width != w) || (size().height != h));
	boolean loc_changed = ((x != location().x) || (y != location().y));
	if (size_changed || loc_changed) {
	
	    // compute old and new rectangles for visible bounds
	    oldR = bounds();

	    // Repainting is suppressed during the base move so the scrollbar gets one combined request
	    // below instead.
	    do_repaint = false;
	    super.setBounds(x, y, w, h);
	    do_repaint = true;

	    newR = bounds();

	    // Separate areas get separate repaints; overlapping ones share a single union, e.g. old
	    // (0,0,10,20) and new (0,15,10,20) repaint (0,10... as (0,0,10,35).
	    if (!newR.intersects(oldR)) {
		sb.repaint(oldR.x, oldR.y, oldR.width, oldR.height);
		repaint();
	    } else {
		Rectangle bigRect = newR.union(oldR);
		sb.repaint(bigRect.x, bigRect.y, bigRect.width, bigRect.height);
	    }

	}
    }

    public void repaint(int x, int y, int w, int h)
    {
        // Hidden thumbs and empty areas request nothing; otherwise the thumb-relative point is
        // mapped into the scrollbar's coordinates before asking it to repaint.
        if (isVisible() && w > 0 && h > 0) {
	    Point p = BWTUtil.translateToParent((Container)sb, this, x, y);
	    sb.repaint(p.x, p.y, w, h);
        }
    }
}
