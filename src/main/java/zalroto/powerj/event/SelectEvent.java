package zalroto.powerj.event;

import java.awt.Event;

/**
 * The <code>SelectEvent</code> class represents the processing of events 
 * that function in response to item selection within the target object.
 * When these events occur, the runtime system calls its associated events.
 */
public class SelectEvent extends EventData
{
	/**
	 * The index of the selected item.
	 */
	protected int _index;

    /**
     * Constructs a <code>SelectEvent</code> object with the 
     * specified source object and <code>java.awt.Event</code>.
     * The selected index is extracted from the
     * <code>java.awt.Event</code> object passed in. 
     * 
     * @param source		The object that originated the event.
     * @param event			The <code>java.awt.Event</code> that describes the select event.
     */
	public SelectEvent(Object source, Event event)
	{
		super(source, event);
		if (event.arg instanceof Integer)
			_index = ((Integer)event.arg).intValue();
		else
			_index = -1;
	}

    /**
     * Constructs a <code>SelectEvent</code> object with the 
     * specified source object, <code>java.awt.Event</code>, and index.
     * 
     * @param source		The object that originated the event.
     * @param event			The <code>java.awt.Event</code> that describes the select event.
     * @param index			The index of the selected item.
     */
	public SelectEvent(Object source, Event event, int index)
	{
		super(source, event);
		_index = index;
	}
	public SelectEvent(Object source, int index)
	{
		super(source, null);
		_index = index;
	}

	public int getIndex ()
	{
		return _index;
	}
}
