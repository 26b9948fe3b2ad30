package zalroto.powerj.event;

import java.awt.Event;

/**
 * The <code>AWTEvent</code> class represents most AWT Events.
 */
public class AWTEvent extends java.awt.AWTEvent
{
    /**
     * Constructs an <code>AWTEvent</code> object with the
     * event and source of the given AWT event.
     * 
     * @param event The AWT event object
     */
    public AWTEvent(Event event)
    {
        super(event);
    }
}
