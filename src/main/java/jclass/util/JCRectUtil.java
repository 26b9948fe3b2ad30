package jclass.util;

import java.awt.Rectangle;

/**
 * Free-rectangle arithmetic: a list holds the maximal rectangles of an area
 * that are still free; taking a rectangle out splits each free rectangle it
 * overlaps into the strips left around it.
 */
public class JCRectUtil {

    /** Makes rl hold the one free rectangle r. */
    public static void rl_init(Rectangle r, JCRectList rl) {
	rl.head = null;
	if (r.width > 0 && r.height > 0)
	    rl.add(new Rectangle(r));
    }

    /** Puts into out the free rectangles of in that remain once r is taken; in and out may be one list. */
    public static void rl_remove(Rectangle r, JCRectList in, JCRectList out) {
	JCRectList result = new JCRectList();
	for (JCRectList.Entry e = in.head; e != null; e = e.next) {
	    Rectangle f = e.rect;
	    if (!f.intersects(r)) {
		addMaximal(result, f);
		continue;
	    }
	    if (r.x > f.x)
		addMaximal(result, new Rectangle(f.x, f.y, r.x - f.x, f.height));
	    if (r.x + r.width < f.x + f.width)
		addMaximal(result, new Rectangle(r.x + r.width, f.y, f.x + f.width - r.x - r.width, f.height));
	    if (r.y > f.y)
		addMaximal(result, new Rectangle(f.x, f.y, f.width, r.y - f.y));
	    if (r.y + r.height < f.y + f.height)
		addMaximal(result, new Rectangle(f.x, r.y + r.height, f.width, f.y + f.height - r.y - r.height));
	}
	out.head = result.head;
    }

    /** Adds f unless a rectangle of the list holds it; drops those that f holds. */
    private static void addMaximal(JCRectList rl, Rectangle f) {
	JCRectList.Entry prev = null;
	for (JCRectList.Entry e = rl.head; e != null; e = e.next) {
	    if (e.rect.contains(f.x, f.y) && e.rect.union(f).equals(e.rect))
		return;
	    if (f.union(e.rect).equals(f)) {
		if (prev == null)
		    rl.head = e.next;
		else
		    prev.next = e.next;
	    }
	    else
		prev = e;
	}
	rl.add(f);
    }

    /** The free rectangle of largest area, or null for an empty list. */
    public static Rectangle largest_rect(JCRectList rl) {
	Rectangle best = null;
	for (JCRectList.Entry e = rl.head; e != null; e = e.next)
	    if (best == null || e.rect.width * e.rect.height > best.width * best.height)
		best = e.rect;
	return best == null ? null : new Rectangle(best);
    }
}
