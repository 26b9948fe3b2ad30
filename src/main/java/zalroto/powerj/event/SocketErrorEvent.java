/*
 * Event holding its source and a one-byte error code, fixed at construction with no setter.
 */
package zalroto.powerj.event;

public class SocketErrorEvent extends EventData
{
	protected byte _error;

	public SocketErrorEvent (Object source, byte error)
	{
		super(source, null);
		_error = error;
	}

	public byte getError ()
	{
		return _error;
	}
}
