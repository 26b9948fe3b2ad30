/*
 * Listener whose single callback, socketDataArrival, receives a SocketDataArrivalEvent.
 */
package zalroto.powerj.event;

public interface SocketDataArrivalListener extends EventListener
{
	public void socketDataArrival (SocketDataArrivalEvent event);
}
