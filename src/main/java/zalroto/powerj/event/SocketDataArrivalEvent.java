/*
 * Event holding its source and a byte count fixed at construction and returned by
 * getBytesReceived.
 */
package zalroto.powerj.event;

public class SocketDataArrivalEvent extends EventData
{
	protected int _bytesReceived;

	public SocketDataArrivalEvent (Object source, int bytesReceived)
	{
		super(source, null);
		_bytesReceived = bytesReceived;
	}

	public int getBytesReceived ()
	{
		return _bytesReceived;
	}
}
