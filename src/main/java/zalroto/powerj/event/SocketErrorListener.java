/*
 * Listener whose single callback, socketError, receives a SocketErrorEvent.
 */
package zalroto.powerj.event;

public interface SocketErrorListener extends EventListener
{
	public void socketError (SocketErrorEvent event);
}
