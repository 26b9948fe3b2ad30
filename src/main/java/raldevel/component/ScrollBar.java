/*
 * Implements an AWT scrollbar on a Panel, drawing everything itself: a 15-pixel arrow square at
 * each end, a trough between them, and a knob whose center knobAt is derived from value. Mouse
 * handlers turn presses and drags into value changes and post AWT line, page or absolute scroll
 * events. A press that scrolls registers the bar with Timer, and alarm repeats the scroll at the
 * stored press position until the value stops changing. Every path that changes value calls
 * setKnob, which recomputes knobAt from the current size and range and repaints through a cached
 * Graphics. paintTray draws the whole bar, going through an offscreen image once one of matching
 * size exists.
 */
package raldevel.component;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;

public class ScrollBar extends Panel {

    /**
     * Orientation codes; the constructor rejects any other value with IllegalArgumentException.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * value is kept within minimum..maximum by setValue, setValues and the scroll paths; visible
     * is stored unchecked and only sizes the knob; the increments are the steps for arrow and
     * trough clicks.
     */
    private int value,
                maximum,
                minimum,
                visible,
                orientation,
                lineIncrement = 1,
                pageIncrement = 10;

    /**
     * When set, 15 more pixels are taken from the trough and left as a blank strip after the far
     * arrow, where clicks act like the far arrow.
     */
    protected boolean tail_;  

    /**
     * Knob center in pixels along the bar; 20 is the first center a minimum-size knob can have (15
     * + 5). lastvalue holds the previous drag coordinate.
     */
    private int knobAt = 20,              
                lastvalue;
    /**
     * True while a drag that began on the knob is in progress.
     */
    private boolean inKnob;
    private Event lastEvent;
    /**
     * Press coordinate kept so alarm can repeat the scroll at the same spot.
     */
    private int eventPos;
    /**
     * True while a press that scrolled is held; drags then keep scrolling at the pointer.
     */
    private boolean inScroll;
    /**
     * Obtained once by setKnob and reused for later repaints; while getGraphics yields null,
     * setKnob skips drawing.
     */
    private Graphics g = null;

    private Color foregroundColor = new Color(170, 190, 200),
                    backgroundColor = new Color(220, 237, 237);

    private int[] xbutton = new int[3],
                    ybutton = new int[3];

    /**
     * Offscreen image and the size it was made for; paintTray replaces both whenever the component
     * size differs.
     */
    private Image doubleBuffer;
    private Dimension currentSize = null;

    public ScrollBar() {
        this(VERTICAL);
    }

    /**
     * The 15 by 15 start size leaves a trough span of -15, so presses are ignored until the bar is
     * made longer.
     */
    public ScrollBar(int orientation)  {
        switch(orientation) {
          case HORIZONTAL:
          case VERTICAL:
            this.orientation = orientation;
            resize(15,15);
            break;
          default:
            throw new IllegalArgumentException("illegal scrollbar orientation");
        }
    }

    /**
     * Goes through setValues, so maximum is raised to minimum if needed and value is clamped.
     */
    public ScrollBar(int orientation, int value, int visible, int minimum, int maximum) {
        this(orientation);
        setValues(value,visible,minimum,maximum);
    }

    public int getOrientation()  {
        return orientation;
    }

    public int getValue()  {
        return value;
    }

    /**
     * Clamps to the range and recomputes the knob; unlike user scrolling, no scroll event is
     * posted.
     */
    public void setValue(int value) {
        if (value < minimum)
            value = minimum;
        else if (value > maximum)
            value = maximum;
        if (value != this.value) {
            this.value = value;
        }
        setKnob();
    }

    public int getMinimum()  {
        return minimum;
    }

    public int getMaximum()  {
        return maximum;
    }

    public int getVisible()  {
        return visible;
    }

    public void setLineIncrement(int lineIncrement) {
        this.lineIncrement = lineIncrement;
    }

    public int getLineIncrement() {
        return lineIncrement;
    }

    public void setPageIncrement(int pageIncrement)  {
        this.pageIncrement = pageIncrement;
    }

    public int getPageIncrement()  {
        return pageIncrement;
    }

    /**
     * Out-of-order bounds collapse: minimum 10 with maximum 5 becomes 10..10, and any value
     * becomes 10.
     */
    public void setValues(int value, int visible, int minimum, int maximum) {
        if (maximum < minimum)
            maximum = minimum;
        if (value < minimum)
            value = minimum;
        if (value > maximum)
            value = maximum;
        this.value = value;
        this.visible = visible;
        this.minimum = minimum;
        this.maximum = maximum;
        setKnob();
    }

    // The bar is always 15 pixels thick
    public Dimension size() {
        if (orientation == HORIZONTAL)
            return new Dimension(super.size().width, 15);
        else
            return new Dimension(15, super.size().height);
    }
	
    public void tail(boolean tail) {
        this.tail_ = tail;
    }
	
    public boolean tail() {
        return tail_;
    }

    // preferred length is the superclass's, thickness is fixed at 15
    public Dimension preferredSize() {
        if (orientation == HORIZONTAL)
            return new Dimension(super.preferredSize().width, 15);
        else
            return new Dimension(15, super.preferredSize().height);
    }
	
    /** Drag handler 
     * We need to handle drags into the slug, and drags outside this component.
     */
    public boolean mouseDrag(Event evt, int x, int y) {
        // Only the coordinate along the bar matters.
        int pos = (orientation == HORIZONTAL ? x : y);

        // A drag begun on the knob moves it; one begun on an arrow or trough keeps scrolling at
        // the current pointer, so dragging across the trough can page repeatedly.
        if (inKnob)
            knobScroll(pos);
        else if (inScroll)
            scrollAt(pos);
        return true;
    }

    /** Accept a mouseUp event; reset flags.
     */
    public boolean mouseUp(Event evt, int x, int y) {
        // Ends both drag modes and removes the bar from Timer, where mouseDown registered it.
        inKnob = inScroll = false;
        Timer.delete(this);
        return true;
    }

    /** Accept a mouse down event by clicking on slug, trough, or buttons 
     */
    public boolean mouseDown(Event evt, int x, int y) {
        // ignore mouse events when too small
        Dimension d = size();
        // Trough length: bar length minus two 15-pixel arrows and, with the tail, another 15; a
        // 200-pixel vertical bar gives 170, or 155 with the tail.
        int span = (orientation == HORIZONTAL ? (tail_ ? d.width - 30 - 15 : d.width - 30) : (tail_ ? d.height - 30 - 15 : d.height - 30));
        if (span <= 0)
            return true;

        int pos = (orientation == HORIZONTAL ? x : y);
		
        eventPos = pos;
        // scrollAt returns true only when it changed the value; a press that moved nothing may
        // start a knob drag instead, and one that scrolled is registered with Timer for repeating.
        if (!scrollAt(pos)) {
            // Only allow dragging in knob if wasnt in any of buttons or trough.
            if (atKnob(pos)) {
                lastvalue = pos;
                inKnob = true;
            }
        } else {
            inScroll = true;
            Timer.add(this);
        }

        return true;
    }

    /**
     * Repeats the scroll at the stored press position; once scrollAt reports no change, because a
     * bound was reached or the knob arrived under the pointer, the repeat state ends and the bar
     * leaves Timer.
     */
    void alarm() {
        if (!scrollAt(eventPos) ) {
            inScroll = false;
            Timer.delete(this);
        }
    }

    /** Make sure to paint the knob in its proper place.
     */
    public void paint(Graphics g) {        
        // Recomputes knobAt for the current size first, since a resize moves the knob without
        // changing value.
        setKnob();
        paintTray(g);
    }
	
    public void setForegroundColor(Color c) {
        this.foregroundColor = c;
    }

    public void setBackgroundColor(Color c) {
        this.backgroundColor = c;
    }

    /** Return true if on the knob. Note: inside the knob is okay too.
     */
    private boolean atKnob(int pos) {
        Dimension d = size();
        int span = (orientation == HORIZONTAL ? (tail_ ? d.width - 30 - 15 : d.width - 30) : (tail_ ? d.height - 30 - 15 : d.height - 30));

        // With a trough under 5 pixels every position counts as the knob.
        if(span < 5) return true; 	//this would say we're in Knob if the scrollbar is not big enough
		
        // Both branches test distance from knobAt: positions strictly closer than the half-length
        // (at least 5) hit. With knobAt 65 and half-length 5, 61 through 69 are on the knob.
        if(pos > knobAt) {
            int adjust = (pos - knobAt);
            int ksize = knobSize(span);
            if(ksize < 5) ksize = 5;

            if(adjust >= ksize) return false;
            else return true;
        }

        else {
            int adjust = (knobAt - pos);
            int ksize = knobSize(span);
            if(ksize < 5) ksize = 5;
            if(adjust >= ksize) return false;
            else return true;
        }
    }

    /* Called during mouseDrags. */
    private boolean knobScroll(int pos) {
        Dimension d = size();
        int span = (orientation == HORIZONTAL ? (tail_ ? d.width - 30 - 15 : d.width - 30) : (tail_ ? d.height - 30 - 15 : d.height - 30));
        int nv;
        // Returns false when there is no room to drag or no knob drag is in progress.
        if(span <= 0)
            return false;
        if(!inKnob)
            return false;

        // ignore a drag that did not move
        if(pos - lastvalue > 0) nv = knobAt + (pos - lastvalue);
        else if (pos - lastvalue >= 0) return true;			//adjust is zero
        else nv = knobAt + (pos - lastvalue);

        // nv is knobAt moved by the pointer delta since the previous event; storing pos makes the
        // next delta relative to this one.
        lastvalue = pos;

        // Map the new knob position to a value.
        int ksize = knobSize(span);
        if(ksize < 5)
            ksize = 5;
        // Centers within one half-length of either trough end pin the value to that bound.
        if(nv <= 15 + ksize) {
            value = minimum;
        } else if( nv >= 15 + span - ksize) {
            value = maximum;
        } else {
            // Linear map from the centers' travel to the value range, rounded: span 100,
            // half-length 5, range 0..100, nv 65 gives 45/90*100+0.5 = 50.5, so value 50. setKnob
            // then re-derives knobAt from value, so the knob snaps to a value position.
            value = minimum + (int) (((float) (nv - 15 - ksize) / (span - 2 * ksize)) * (maximum - minimum)+0.5);
        }

        Integer val = new Integer(value);
        setKnob();

        // post the event
        lastEvent = new Event(this,Event.SCROLL_ABSOLUTE, val);
        // SCROLL_ABSOLUTE carries the new value as an Integer argument; the line and page events
        // from scrollAt carry null.
        postEvent(lastEvent);

        return true;
    }

    /*
     *  When the user clicks the 'fill' bar, the knob will shift
     * over by a page increment.
     */
    private boolean scrollAt(int pos) {
        // Zones: up to 15 is the near arrow, from 15 + span on is the far arrow (tail included),
        // between is the trough. Each branch returns false without posting when value already sits
        // at the bound it moves toward, which is what ends repeat scrolling.
        if (pos <= 15) {
            // was up/left arrow
            if (value == minimum)
                return false;

            value -= lineIncrement;
            if (value < minimum) 
                value = minimum;

            setKnob();

            // post the event
            lastEvent = new Event(this, Event.SCROLL_LINE_UP, null);
            postEvent(lastEvent);
        } else if (pos >= 15 + ((orientation == HORIZONTAL ? (tail_ ? size().width - 30 - 15 : size().width - 30) : (tail_ ? size().height - 30 - 15 : size().height - 30)) )) {
            // was down/right arrow
            if (value == maximum)
                return false;

            value += lineIncrement;
            if (value > maximum) 
                value = maximum;
            setKnob();

            // post the event
            lastEvent = new Event(this, Event.SCROLL_LINE_DOWN, null);
            postEvent(lastEvent);
        } else {
            // was in trough
            if (atKnob(pos)) {
                // Cursor is in the knob, so dont worry about paging
                return false;
            }

            // Handle Paging in the trough
            if(pos > knobAt) {
                // Clicks past the knob page toward maximum, clicks before it toward minimum, each
                // clamped to the range.
                if (value == maximum)
                    return false;
                value +=pageIncrement;
                if(value > maximum)
                    value = maximum;
                setKnob();

                // post the event
                lastEvent = new Event(this, Event.SCROLL_PAGE_DOWN, null);
                postEvent(lastEvent);
            } else {
                if (value == minimum)
                    return false;
                value -=pageIncrement;
                if(value < minimum)
                    value = minimum;
                setKnob();

                // post the event
                lastEvent = new Event(this, Event.SCROLL_PAGE_UP, null);
                postEvent(lastEvent);
            }
        }
        return true;
    }
    
    /** Sets the position of the knob and repaints the tray. Called whenever the
     *  scrollbar is painted or its values change.  
     */    
    private boolean setKnob() {
        Dimension d = size();
        int span = (orientation == HORIZONTAL ? (tail_ ? d.width - 30 - 15 : d.width - 30) : (tail_ ? d.height - 30 - 15 : d.height - 30));
        // A negative span leaves knobAt unchanged and skips drawing.
        if(span < 0) return false;
        int range = maximum-minimum;
        int ksize = knobSize(span);

        // The knob is never drawn shorter than 10 pixels, however small visible is.
        if(ksize < 5)		
            ksize = 5;
		
        if(ksize < 5) return false; 

        // Setup knobAt (knob center) so it can be used in paint.
        if (span == (ksize * 2)) {
            // A knob that fills the whole trough is centered with no travel.
            knobAt = 15+ ksize;
        } else {
            // Example: span 100, half-length 5, range 0..100, value 50 gives 15 + 5 + (0.5*90 +
            // 0.5) = 65.
            knobAt = 15+ ksize + (int)((double)(value - minimum) / (range) * (span - 2 * ksize) +0.5);
        }
        // Keeps the knob inside the trough, centered between 15 + ksize and 15 + span - ksize.
        if(knobAt < ksize + 15) {
            knobAt = ksize+15;
        } else if( knobAt > 15 + span - ksize) {
            knobAt = 15 + span - ksize;
        }

        if (g == null)
            g = getGraphics();
        if (g == null)
            return true;

        // repaint the whole tray
        paintTray(g);

        return true;
    }

    private void paintTray(Graphics g) {

        Dimension d = size();
        // Buffering is used only when an offscreen image already exists at the current size;
        // otherwise a new one is made and this pass draws straight to g, so the first paint after
        // each resize is unbuffered.
        boolean doubleBuffered =
            (doubleBuffer != null) && (d.width == currentSize.width) && (d.height == currentSize.height);

        if(!doubleBuffered) {
            doubleBuffer = createOffscreenImage(size());
            currentSize = size();
        }

        Graphics buffer;
        if(doubleBuffered)
            buffer = doubleBuffer.getGraphics();
        else
            buffer = g;

        // setBackground sets the component color that clearRect uses; the fill then paints
        // backgroundColor over the whole bar, tail strip included.
        setBackground(backgroundColor);

        Dimension d2 = size();
        int span = (orientation == HORIZONTAL ? (tail_ ? d2.width - 30 - 15 : d2.width - 30) : (tail_ ? d2.height - 30 - 15 : d2.height - 30));

        int ksize = knobSize(span);
        if(ksize < 5) ksize = 5;
		
        buffer.setColor(backgroundColor);

        if(orientation == HORIZONTAL) {
            if(tail_) 
                buffer.clearRect(0,0,span + 30 + 15, 15);
            else
                buffer.clearRect(0,0,span + 30, 15);
			
            if(tail_) buffer.fillRect(0, 0,  span + 30 + 15, 15);
            else buffer.fillRect(0, 0, span + 30, 15);
			
            // Paint the knob (3d)
            buffer.setColor(foregroundColor);

            // The knob spans knobAt ± ksize; it and each arrow square are drawn as a raised 3D
            // outline, a plain outline and an inset fill.
            int base = knobAt - ksize;		//knob left
            int sb = (ksize*2);			//knob length

            int offset = base;
            buffer.setColor(foregroundColor);
            buffer.draw3DRect(offset, 0+1, sb-1, 15-2, true);
            buffer.drawRect(1 + offset, 0, sb - 1, 15);
            buffer.fillRect(3+offset, 0+2, sb - 1 - 3, 15-3);

            buffer.setColor(foregroundColor) ;	// left arrow
            // The assignment inside the call moves offset to the near arrow square.
            buffer.draw3DRect(offset = 0, 0+1, 15 - 1, 15-2, true);
            buffer.drawRect(1 + offset, 0, 15 - 1, 15);
            buffer.fillRect(3+offset, 0 + 2, 15-1 - 3, 15-3);

            offset = span + 15;
            buffer.setColor(foregroundColor) ;	// right arrow
            buffer.draw3DRect(offset, 0+1, 15 - 1, 15-2, true);
            buffer.drawRect(1 + offset, 0, 15 - 1, 15);
            buffer.fillRect(3+offset, 0 + 2, 15-1 - 3, 15-3);

            buffer.setColor(Color.black);

            offset = 0;
            int off = 5;

            // Left-pointing triangle: tip at (6, 7), back edge at x 11 from y 4 to 11.
            ybutton[0] = 0 + (15/2);
            xbutton[0] = offset + 1 + off;

            ybutton[1] = 0 + off - 1;
            xbutton[1] = offset + 1 + 15 - off;

            ybutton[2] = 0 + 15 - off + 1;
            xbutton[2] = offset + 1 + 15 - off;
            buffer.fillPolygon(xbutton,ybutton,3);

//** right button
            offset = span + 15;

            buffer.setColor(Color.black);

            // Mirror image: back edge at offset + 6 from y 4 to 11, tip at (offset + 11, 7).
            ybutton[0] = 0 + off - 1;
            xbutton[0] = offset + 1 + off;

            ybutton[1] = 0 + 15 - off + 1;
            xbutton[1] = offset + 1 + off;

            ybutton[2] = 0 + (15/2);
            xbutton[2] = offset + 1 + 15 - off;

            buffer.fillPolygon(xbutton,ybutton,3);
        } else {			//Vertical

            if(tail_)
                buffer.clearRect(0,0, 15, span + 30 + 15);
            else
                buffer.clearRect(0,0,15, span + 30);
			
            if(tail_) buffer.fillRect(0,0,15,span + 30 + 15);
            else buffer.fillRect(0, 0, 15, span + 30);
			
            buffer.setColor(foregroundColor);
            int base = knobAt - ksize;		//knob top
            int sb = (ksize*2);			//knob length
			
            // Knob
            int offset = base;
            buffer.setColor(foregroundColor);
            buffer.draw3DRect(0, offset+1, 15 - 1, sb-2, true);
            buffer.drawRect(0+1, offset, 15 - 1, sb);
            buffer.fillRect(3, offset+2, 15-1 - 3, sb-3);

            // Top Arrow
            buffer.setColor(foregroundColor);
            buffer.draw3DRect(0, 0+1, 15 - 1, 15-2, true);
            buffer.drawRect(0+1, 0, 15 - 1, 15);
            buffer.fillRect(0+3, 0 + 2, 15-1 - 3, 15-3);

            // Bottom Arrow
            offset = span+15;
            buffer.setColor(foregroundColor);
            buffer.draw3DRect(0, offset+1, 15 - 1, 15-2, true);
            buffer.drawRect(0+1, offset, 15 - 1, 15);
            buffer.fillRect(0+3, offset+2, 15-1 - 3, 15-3);

			
            // Paint top arrow
            buffer.setColor(Color.black);
            offset = 0;
            int off = 5;
            // Upward triangle: tip at (8, 4), base at y 11 from x 5 to 12.
            xbutton[0] = offset + 1 + (15/2);
            ybutton[0] = 0 + off - 1;

            xbutton[1] = offset + 1 + off - 1;
            ybutton[1] = 0 + 15 - off + 1;

            xbutton[2] = offset + 1 + 15 - off + 1;
            ybutton[2] = 0 + 15 - off + 1;
            buffer.fillPolygon(xbutton,ybutton,3);
			
            // Paint bottom arrow
            offset = span + 15;
            buffer.setColor(Color.black);
            // Mirror image: base at offset + 6 from x 5 to 12, tip at (8, offset + 11).
            xbutton[0] = 1 + off - 1;
            ybutton[0] = offset + off + 1;

            xbutton[1] = 1 + 15 - off + 1;
            ybutton[1] = offset + off + 1;

            xbutton[2] = 1 + (15/2);
            ybutton[2] = offset + 15 - off + 1;

            buffer.fillPolygon(xbutton,ybutton,3);
        }

        // The finished image goes to a fresh screen Graphics rather than to g, and both Graphics
        // are disposed.
        if(doubleBuffered) {
            buffer.dispose();
            Graphics screen = getGraphics();
            screen.drawImage(doubleBuffer, 0, 0, this);
            screen.dispose();
        }
    }

    /** Half-length of the knob for a trough of the given span. */
    private int knobSize(int span) {
        if (maximum == minimum && visible > 0)
            return span / 2;
        // Half-length is visible's share of the range times span, halved and rounded: visible 10,
        // range 100, span 100 gives 5.5, so 5.
        return (int)(visible / (float)(maximum - minimum) * span / 2.0 + .5);
    }

    private Image createOffscreenImage(Dimension size) {
        // createImage returns null while the component is not displayable; paintTray then finds no
        // buffer on its next call and makes another.
        Image image = createImage(size.width, size.height);
        try {
            MediaTracker tracker = new MediaTracker(this);
            tracker.addImage(image, 0);
            // Blocks until the tracker finishes; an interrupt or NullPointerException is swallowed
            // and the image returned as is.
            tracker.waitForAll();
        } catch (InterruptedException e) {
        } catch (NullPointerException e) {
        }

        return image;
    }

}
