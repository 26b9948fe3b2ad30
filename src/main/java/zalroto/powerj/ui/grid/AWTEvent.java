package zalroto.powerj.ui.grid;

/**
 * Grid event which can be added to an event queue and handled.
 * @see Grid
 */
public class AWTEvent extends java.awt.AWTEvent {

	// constructor -----------------------------------------------------------------------
	/**
	* Creates a new AWTEvent.
	* @param event_source  the object the event originated from.
	* @param id  the event type.
	*/
	public AWTEvent(Object event_source, int id) {
		super(event_source, id);
	}
}
