package zalroto.powerj.event;

import java.awt.Event;

/**
 * The <code>ClickEvent</code> class represents the processing of events 
 * that are triggered when the user clicks an object.
 * When these events occur, the runtime system calls its 
 * associated events.
 */
public class ClickEvent extends EventData
{

    /**
     * Constructs a <code>ClickEvent</code> object with the 
     * specified source object and <code>java.awt.Event</code>.
     * 
     * @param source		The object that originated the event.
     * @param event			The <code>java.awt.Event</code> that describes the click event.
     */
    public ClickEvent(Object source, Event event)
    {
        super(source, event);
    }
}
