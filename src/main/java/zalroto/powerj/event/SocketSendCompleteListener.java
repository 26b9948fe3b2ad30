/*
 * Listener whose single callback, socketSendComplete, receives a SocketSendCompleteEvent.
 */
package zalroto.powerj.event;

public interface SocketSendCompleteListener extends EventListener
{
	public void socketSendComplete (SocketSendCompleteEvent event);
}
