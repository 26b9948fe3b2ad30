package zalroto.powerj.event;

import java.awt.Event;
import java.util.EventObject;

/**
 * The <code>EventData</code> class is the base of the event classes.
 * Events are pooled and reset, so the source may be set to null.
 */
public class EventData extends EventObject
{
    /**
     * Set by a listener that has handled the event; later listeners are skipped.
     */
	protected boolean _handled;

    /**
     * The kind of event, for event classes that carry several.
     */
	protected int _eventID;

	public EventData(Object source)
	{
		super(EventData.class);
		this.source = source;
	}

	public EventData(Object source, Event event)
	{
		this(source);
	}

	public void setSource(Object source)
	{
		this.source = source;
	}

	public boolean getHandled()
	{
		return _handled;
	}

	public void setHandled(boolean handled)
	{
		_handled = handled;
	}

	public int getEventID()
	{
		return _eventID;
	}

	public void setEventID(int id)
	{
		_eventID = id;
	}
}
