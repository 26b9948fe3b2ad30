/*
 * Resolves one host name on its own thread, which the constructor starts. A found address goes to
 * the parent's handleSocketHostResolved, and a failure goes as error code 2 straight to
 * handleSocketError, so the parent's last error code is not set.
 */
package zalroto.powerj.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

import zalroto.powerj.event.SocketErrorEvent;
import zalroto.powerj.event.SocketHostResolvedEvent;

class GetHostByNameThread extends Thread
{
	private BaseSocket _parentSocket ;

	private String _hostName ;

	public GetHostByNameThread( BaseSocket parent, String hostName ) {
		_parentSocket = parent ;
		_hostName = hostName ;
		this.start();
	}

	public void run() {
		InetAddress addr ;
		try {
			addr = InetAddress.getByName(_hostName) ;
		}
		catch( UnknownHostException e ) {
			addr = null ;
		}
		if( addr != null ) {
			SocketHostResolvedEvent evt = new SocketHostResolvedEvent(
				_parentSocket, addr ) ;
			_parentSocket.handleSocketHostResolved( evt );
		}
		else {
			SocketErrorEvent evt = new SocketErrorEvent(
				_parentSocket, (byte) 2 ) ;
			_parentSocket.handleSocketError( evt );
		}
	}
}
