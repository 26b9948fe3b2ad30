package zalroto.powerj.net;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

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
			if( _packet == null ) {
				_socket.receive( packet ) ;
			}
			else {
				// Hand out the datagram that getBytesWaiting took for the monitor thread.
				packet = _packet ;
				_packet = null ;
				System.arraycopy( packet.getData(), 0, buffer, 0, Math.min( len, packet.getLength() ) ) ;
			}
			_root._remoteAddr = packet.getAddress() ;
			_root._remotePort = packet.getPort() ;
			return Math.min( len, packet.getLength() ) ;
		}
		catch( IOException e ) {
			raiseError( (byte) 8, e );
			return -1 ;
		}
	}

	/**
	 * Takes the next datagram, if one is waiting, and holds it until receive hands it out; the
	 * data-arrival monitor thread of an asynchronous socket polls this.
	 */
	public int getBytesWaiting() {
		if( _packet == null ) {
			_buffer = new byte[ 65536 ] ;
			DatagramPacket packet = new DatagramPacket( _buffer, _buffer.length ) ;
			try {
				_socket.setSoTimeout( 1 ) ;
				try {
					_socket.receive( packet ) ;
					_packet = packet ;
				}
				finally {
					_socket.setSoTimeout( 0 ) ;
				}
			}
			catch( SocketTimeoutException e ) {
				// Nothing waiting
				return -1 ;
			}
			catch( IOException e ) {
				if( !_socket.isClosed() )
					raiseError( (byte) 8, e );
				return -1 ;
			}
		}
		return _packet.getLength() ;
	}

	public boolean connect() {
		if( _root._remoteAddr == null ) {
			raiseError( (byte) 3 );
			return false ;
		}
		_socket.connect( _root._remoteAddr, _root._remotePort ) ;
		return true ;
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
			_root._localPort = _socket.getLocalPort() ;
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
