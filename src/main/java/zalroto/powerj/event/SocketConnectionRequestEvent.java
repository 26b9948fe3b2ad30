/*
 * Event holding its source and a client Socket, set once in the constructor and exposed only
 * through getClient.
 */
package zalroto.powerj.event;

import java.net.Socket;

public class SocketConnectionRequestEvent extends EventData
{
	protected Socket _client;

	public SocketConnectionRequestEvent (Object source, Socket client)
	{
		super(source, null);
		_client = client;
	}

	public Socket getClient ()
	{
		return _client;
	}
}
