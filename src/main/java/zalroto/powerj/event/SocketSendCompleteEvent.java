/*
 * Event with only a source object and no further data.
 */
package zalroto.powerj.event;

public class SocketSendCompleteEvent extends EventData
{
	public SocketSendCompleteEvent (Object source) { super(source, null); }
}
