/*
 * Listener whose single callback, socketConnect, receives a SocketConnectEvent.
 */
package zalroto.powerj.event;

public interface SocketConnectListener extends EventListener
{
	public void socketConnect (SocketConnectEvent event);
}
