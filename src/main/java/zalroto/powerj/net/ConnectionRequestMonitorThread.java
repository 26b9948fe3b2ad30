package zalroto.powerj.net;

import java.io.IOException;

import zalroto.powerj.event.SocketConnectionRequestEvent;
import zalroto.powerj.event.SocketErrorEvent;

class ConnectionRequestMonitorThread extends Thread 
{
	private java.net.ServerSocket _serverSocket ;

	private ServerSocket _parentSocket ;

	public ConnectionRequestMonitorThread(
		ServerSocket parent,
		java.net.ServerSocket socket) {
		_serverSocket = socket ;
		_parentSocket = parent ;
		this.setPriority( Thread.NORM_PRIORITY + 4 ) ;
		this.start() ;
	}

	public void run() {
		while (true) {
			if (_serverSocket != null) {
				if (_parentSocket.getConnectionRequestEnabled()) {
					try { // we need to catch the exception here as we are
						  // running in a different thread context
						java.net.Socket socket = _serverSocket.accept() ;
						SocketConnectionRequestEvent evt =
							new SocketConnectionRequestEvent(
								_parentSocket,
								socket) ;
						_parentSocket.handleSocketConnectionRequest(evt) ;
					}
					catch (IOException e) {
						if (_serverSocket.isClosed())
							return ;
						// We raise the socket error event directly up to the
						// parent socket
						SocketErrorEvent evt =
							new SocketErrorEvent(
								_parentSocket,
								(byte) 8) ;
						_parentSocket.handleSocketError(evt) ;
					}
				}
			}
			try {
				// Have the thread wait for one second before it tries to poll
				// the socket for new connection requests again.
				Thread.sleep(1000) ;
			}
			catch(InterruptedException e) {
				;
			}
		}
	}
}
