package jclass.util;

import java.awt.Rectangle;

/** A linked list of rectangles; head is null when the list is empty. */
public class JCRectList {

    public static class Entry {
	public Rectangle rect;
	public Entry next;

	Entry(Rectangle rect, Entry next) {
	    this.rect = rect;
	    this.next = next;
	}
    }

    public Entry head;

    public void add(Rectangle r) {
	head = new Entry(r, head);
    }
}
