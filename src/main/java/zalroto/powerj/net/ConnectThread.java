/*
 * Runs connect() of the wrapped socket on a thread its constructor starts, and only on success
 * sends a SocketConnectEvent to the parent.
 */
package zalroto.powerj.net;

import zalroto.powerj.event.SocketConnectEvent;

class ConnectThread extends Thread
{
	private Socket _realSocket ;

	private Socket _parentSocket ;

	public ConnectThread( Socket parent, Socket cSocket ) {
		_realSocket = cSocket ;
		_parentSocket = parent ;
		// Starting here means creating the object begins the connection attempt.
		this.start() ;
	}

	public void run() {
		if( _realSocket.connect() ) {
			SocketConnectEvent evt = new SocketConnectEvent( _parentSocket );
			_parentSocket.handleSocketConnect( evt ) ;
		}
	}
}
