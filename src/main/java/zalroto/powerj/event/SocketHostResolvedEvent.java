/*
 * Event holding its source and an InetAddress, fixed at construction and returned by getHostAddr;
 * there is no setter.
 */
package zalroto.powerj.event;

import java.net.InetAddress;

public class SocketHostResolvedEvent extends EventData
{
	protected InetAddress _hostAddr;

	public SocketHostResolvedEvent (Object source, InetAddress hostAddr)
	{
		super(source, null);
		_hostAddr = hostAddr;
	}

	public InetAddress getHostAddr ()
	{
		return _hostAddr;
	}
}
