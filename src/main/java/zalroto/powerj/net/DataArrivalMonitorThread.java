package zalroto.powerj.net;

import zalroto.powerj.event.SocketDataArrivalEvent;

class DataArrivalMonitorThread extends Thread 
{
	private Socket _realSocket ;

	private Socket _parentSocket ;

	public DataArrivalMonitorThread(Socket parent, Socket cSocket) {
		_realSocket = cSocket ;
		_parentSocket = parent ;
		this.setPriority( Thread.NORM_PRIORITY + 4 ) ;
		this.start() ;
	}

	public void run() {
		int bytesWaiting ;
		while( true ) {
			if( _realSocket != null ) {
				bytesWaiting = _realSocket.getBytesWaiting() ;
				if( bytesWaiting > 0 ) {
					SocketDataArrivalEvent evt = new SocketDataArrivalEvent(
						_parentSocket,
						bytesWaiting ) ;
					_parentSocket.handleSocketDataArrival( evt ) ;
				}
			}

			try {
				// Have the thread wait for one second before it tries to poll
				// the socket for new data again.
				Thread.sleep( 1000 ) ;
			}
			catch( InterruptedException e ) { ; }
		}
	}
}
