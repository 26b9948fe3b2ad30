/*
 * Event with only a source object; the second EventData argument is null.
 */
package zalroto.powerj.event;

public class SocketConnectEvent extends EventData
{
	public SocketConnectEvent (Object source) { super(source, null); }
}
