package zalroto.powerj.net;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.SocketException;

class DatagramSocket extends Socket 
{
	private java.net.DatagramSocket _socket ;

	private byte[] _buffer = null ;

	private DatagramPacket _packet ;

	protected DatagramSocket( BaseSocket parent ) {
		_root = parent ;
		resetLocalPort( _root._localPort ) ;
	}

	public boolean send( byte[] buffer, int len ) {
		int remotePort ;
		InetAddress remoteAddr ;
		try {

			remoteAddr = _root._remoteAddr ;
			remotePort = _root._remotePort ;

			DatagramPacket packet =
				new DatagramPacket( buffer, len, remoteAddr , remotePort ) ;
			_socket.send( packet ) ;
		}
		catch(IOException e ) {
			raiseError( (byte) 8, e );
			return false ;
		}
		return true ;
	}

	public int receive( byte[] buffer, int len ) {
		// Received message needs to be copied into buffer.
		DatagramPacket packet = new DatagramPacket( buffer, len );
		try { 
			_socket.receive( packet ) ;
			_root._remoteAddr = packet.getAddress() ;
			_root._remotePort = packet.getPort() ;
			return packet.getLength() ;
		}
		catch( IOException e ) {
			raiseError( (byte) 8, e );
			return -1 ;
		}
	}

	public boolean close() {
		if( _socket == null ) {
			return false ;
		}

		_socket.close() ;
		
		return true ;
	}

	public String toString() {
		if( _socket == null ) {
			return "Datagram socket in error state." ;
		}

		return _socket.toString() ;
	}

	protected boolean resetLocalPort( int port ) {
		try {
			_root._localPort = port ;
			if( port == 0 ) {
				_socket = new java.net.DatagramSocket() ;
			}
			else {
				_socket = new java.net.DatagramSocket( port ) ;
			}
		}
		catch( SocketException e ) {
			_socket = null ;
			raiseError( (byte) 9 );
			return false ;
		}
		return true ;
	}

	protected boolean resetRemotePort(int port ) {
		// There are no outgoing connections setup in a data gram socket
		// except when the send is issued, so defer the exception until then.
		return true ;
	}
}
