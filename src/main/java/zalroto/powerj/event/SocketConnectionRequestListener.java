/*
 * Listener whose single callback receives the event carrying the client socket.
 */
package zalroto.powerj.event;

public interface SocketConnectionRequestListener extends EventListener
{
	public void socketConnectionRequest (SocketConnectionRequestEvent event);
}
