package raldevel.component;

import java.awt.Event;
import java.awt.Panel;

class EventPanel extends Panel {
    /**
     * the flag whether starting changing selection range
     */
    boolean selectStarted;

    /**
     * the X and Y position when down the mouse button
     */
    int downX;
    int downY;

    /**
     * the time when the mouse button down
     */
    long downWhen;

    /**
     * the click count
     */
    int clickCount;

    /**
     * the flag whether mouse drag the cursor
     */
    boolean mouseMoved;

    /**
     * maximum time for doubleClick recognition
     */
    static final int doubleClickTime = 300;

    /**
     * minimum distance for the mouse movement recognition
     */
    static final int clickDistance = 5;

    /**
     * sign of X difference between succeeded drag
     */
    int xsign;

    /**
     * sign of Y difference between succeeded drag
     */
    int ysign;
    
    public boolean mouseDown(Event evt, int x, int y) {
	downX = x;
	downY = y;
	mouseMoved = false;
	if(evt.modifiers == Event.SHIFT_MASK) {
	    return mouseStartExtendSelect(x, y);
	} else if(downWhen != 0
		  && evt.when < downWhen + doubleClickTime) {
	    clickCount++;
	    downWhen = evt.when;
	    return mouseClick(evt, x, y, clickCount, 0);
	} else {
	    clickCount = 1;
	    downWhen = evt.when;
	}
	if(selectStarted == true) {
	    /* extend selection */
	    return mouseExtendSelect(x, y);
	}
	selectStarted = true;
	return mouseStartSelect(evt, x, y);
    }

    public boolean mouseDrag(Event evt, int x, int y) {
	if(mouseMoved == false) {
	    if(Math.abs(x - downX) < clickDistance
	       && Math.abs(y - downY) < clickDistance)
		return false;
	    mouseMoved = true;
	}
	xsign = (x - downX) == 0 ? 0 : (x - downX) > 0 ? 1 : -1;
	downX = x;
	ysign = (y - downY) == 0 ? 0 : (y - downY) > 0 ? 1 : -1;
	downY = y;
	return mouseExtendSelect(x, y);
    }

    public boolean mouseUp(Event evt, int x, int y) {
	selectStarted = false;
	if(evt.modifiers == Event.SHIFT_MASK) {
	    return true;
	}
	if(mouseMoved || clickCount > 1) {
	    return false;
	} else {
	    return mouseClick(evt, x, y, 1, 0);
	}
    }

    public boolean mouseStartExtendSelect(int x, int y)
    {
	return false;
    }
    
    public boolean mouseStartSelect(Event evt, int x, int y) {
	return false;
    }

    public boolean mouseExtendSelect(int x, int y)
    {
	return false;
    }
    
    public boolean mouseClick(Event evt, int x, int y, int clickCnt,
			      int sbarWidth) {
	return false;
    }
}
