/*
 * Listener whose single callback, socketHostResolved, receives a SocketHostResolvedEvent.
 */
package zalroto.powerj.event;

public interface SocketHostResolvedListener extends EventListener
{
	public void socketHostResolved (SocketHostResolvedEvent event);
}
