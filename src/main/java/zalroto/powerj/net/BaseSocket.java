/*
 * Base for socket wrappers that hold the remote address and port, the local port, an asynchronous
 * flag and a last error code, plus two listener lists for error and host-resolved events. The
 * property setters check _created and then hand the change to abstract reset hooks that subclasses
 * implement. Errors are always recorded on _root, and they go out as SocketErrorEvent only when
 * the root is asynchronous. Host names resolve either with a blocking lookup or, in asynchronous
 * mode, on a GetHostByNameThread that reports back through handleSocketHostResolved or
 * handleSocketError.
 */
package zalroto.powerj.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;

import zalroto.powerj.event.EventListenerVector;
import zalroto.powerj.event.SocketErrorEvent;
import zalroto.powerj.event.SocketErrorListener;
import zalroto.powerj.event.SocketHostResolvedEvent;
import zalroto.powerj.event.SocketHostResolvedListener;

public abstract class BaseSocket implements SocketExceptionCode
{
	/**
	 * Read on the root by raiseError and setRemoteHostName to choose between event dispatch with
	 * background resolution and blocking behaviour.
	 */
	protected boolean _asynchronous ;

	/**
	 * Every accessor except getAsynchronous and getLastError records error code 4 and does nothing
	 * else while this is false.
	 */
	protected boolean _created ;

	protected InetAddress _remoteAddr = null ;

	protected int _remotePort ;

	protected int _localPort ;

	/**
	 * Socket whose error code and asynchronous flag are used; it is this object by default, and
	 * DatagramSocket replaces it with its parent.
	 */
	protected BaseSocket _root = this;

	private byte _error ;

	/**
	 * Kept so that a later resolution request can tell whether the previous worker is still
	 * running.
	 */
	protected GetHostByNameThread _getHostByNameThread = null ;

	protected EventListenerVector _hostResolvedVector = new EventListenerVector() ;

	protected EventListenerVector _errorVector = new EventListenerVector() ;

	protected BaseSocket() { }

	public synchronized void addSocketErrorListener(SocketErrorListener listener) {
		_errorVector = _errorVector.addListener(listener) ;
	}

	public synchronized EventListenerVector getSocketErrorListeners() {
		return (EventListenerVector) _errorVector.clone() ;
	}

	public synchronized void handleSocketError(SocketErrorEvent event) {
		// Listeners get the event one at a time until one marks it handled, and later listeners
		// then never see it; the finally block makes unreference run even if a listener throws.
		EventListenerVector cloneVector = _errorVector ;
		SocketErrorListener listener ;
		// Pass the event to all registered listeners
		try {
			cloneVector.reference() ;
			Enumeration listeners = cloneVector.elements() ;
			while (listeners.hasMoreElements()) {
				listener = (SocketErrorListener) listeners.nextElement() ;
				listener.socketError(event) ;
				if (event.getHandled()) {
					break ;
				}
			}
		}finally {
			cloneVector.unreference() ;
		}
	}

	public synchronized void removeSocketErrorListener( SocketErrorListener listener ) {
		_errorVector = _errorVector.removeListener(listener) ;
	}

	public synchronized void addSocketHostResolvedListener(SocketHostResolvedListener l) {
		_hostResolvedVector = _hostResolvedVector.addListener(l) ;
	}

	public synchronized EventListenerVector getSocketHostResolvedListeners() {
		return (EventListenerVector) _hostResolvedVector.clone() ;
	}

	public synchronized void handleSocketHostResolved(SocketHostResolvedEvent event) {
		EventListenerVector			cloneVector ;
		SocketHostResolvedListener	listener ;
		cloneVector = _hostResolvedVector ;
		// Stored before any listener runs, so listeners can already read the new address through
		// the getters.
		_remoteAddr = event.getHostAddr() ;
		try {
			cloneVector.reference() ;
			Enumeration listeners = cloneVector.elements() ;
			while (listeners.hasMoreElements()) {
				listener = (SocketHostResolvedListener) listeners.nextElement() ;
				listener.socketHostResolved(event) ;
				if (event.getHandled()) {
					break ;
				}
			}
		}finally {
			cloneVector.unreference() ;
		}
	}

	public synchronized void removeSocketHostResolvedListener( SocketHostResolvedListener listener ) {
		_hostResolvedVector = _hostResolvedVector.removeListener(listener) ;
	}

	public boolean getAsynchronous() {
		return _asynchronous ;
	}

	/**
	 * The subclass hook does the actual change, and its boolean result is dropped.
	 */
	public synchronized void setAsynchronous( boolean value ) {
		if( !_created ) {
			raiseError( (byte) 4 );
			return ;
		}

		resetAsynchronous( value ) ;
	}

	/**
	 * Zero before any error and after resetLastError.
	 */
	public int getLastError() {
		return _error ;
	}

	static public byte[] getLocalHostAddress() {
		try {
			// Raw address bytes of the local host (4 for IPv4, 16 for IPv6), or null when the
			// local name cannot be resolved.
			return InetAddress.getLocalHost().getAddress() ;
		}
		catch( java.net.UnknownHostException e ) {
			return null ;
		}
	}

	static public String getLocalHostName() {
		try {
			return InetAddress.getLocalHost().getHostName() ;
		}
		catch( java.net.UnknownHostException e ) {
			return null ;
		}
	}

	public int getLocalPort() {
		if( !_created ) {
			raiseError( (byte) 4 );
			// Callers cannot tell this 0 from a real port except by checking getLastError.
			return 0;
		}
		return _localPort ;
	}

	public synchronized void setLocalPort( int value ) {
		if( !_created ) {
			raiseError( (byte) 4 );
			return ;
		}

		resetLocalPort( value ) ;
	}

	public String getRemoteHostName() {
		if( !_created ) {
			raiseError( (byte) 4 );
			return null;
		}

		// Null also comes back when no address has been resolved yet, and that case records no
		// error.
		if( _remoteAddr == null ) {
			return null ;
		}

		return _remoteAddr.getHostName() ;
	}

	public synchronized void setRemoteHostName( String value ) {
		if( !_created ) {
			raiseError( (byte) 4 );
			return ;
		}

		// In asynchronous mode the call returns at once and the result arrives later as an event;
		// a request made while the previous worker is alive is dropped with code 10, not queued.
		if( _root._asynchronous ) {
			// Check to see if we have a worker thread already.
			if(	_getHostByNameThread != null &&
					_getHostByNameThread.isAlive() ) {
				// There is already a worker thread resolving the host.
				// We must wait for that one to finish before we can start
				// another
				raiseError( (byte) 10 );
			}
			else {
				// Create a new thread to get the host address
				_getHostByNameThread = new GetHostByNameThread( this, value );
			}
		}
		else {
			// Do a blocking call to resolve the host name
			try {
				_remoteAddr = java.net.InetAddress.getByName( value );
			}
			catch( java.net.UnknownHostException e ) {
				// Cleared so that an address from an earlier name does not survive a failed
				// lookup.
				_remoteAddr = null ;
				raiseError( (byte) 2 );
			}
		}
	}

	public byte[] getRemoteInetAddress() {
		if( !_created ) {
			raiseError( (byte) 4 );
			return null;
		}

		if( _remoteAddr == null ) {
			// A missing address is error code 3 here, while getRemoteHostName just returns null.
			raiseError( (byte) 3 );
			return null ;
		}

		return _remoteAddr.getAddress() ;
	}

	public int getRemotePort() {
		if( !_created ) {
			raiseError( (byte) 4 );
			return 0;
		}

		return _remotePort ;
	}

	public synchronized void setRemotePort( int value ) {
		if( !_created ) {
			raiseError( (byte) 4 );
			return ;
		}

		resetRemotePort( value ) ;
	}

	public synchronized void resetLastError() {
		_error = 0 ;
	}

	/**
	 * Close the socket 
	 * @return <code>true</code> if close successful
	 */
	public abstract boolean close() ;

	/**
	 * Subclass hooks called by the setters once _created is true; their results are ignored there.
	 */
	protected abstract boolean resetLocalPort( int value ) ;

	protected abstract boolean resetRemotePort( int value ) ;

	protected abstract boolean resetAsynchronous( boolean value ) ;

	protected void raiseError( byte rc ) {
		// We implicitely know the source of the generated error is the 
		// root socket instance.
		_root._error = rc ;
		// Synchronous callers receive no event and must poll getLastError on the root.
		if( _root._asynchronous ) {
			SocketErrorEvent evt = new SocketErrorEvent( _root, _root._error ) ;
			_root.handleSocketError( evt ) ;
		}
	}

	protected void raiseError( byte rc, Exception e ) {
		_root._error = rc ;
		if( _root._asynchronous ) {
			SocketErrorEvent evt = new SocketErrorEvent( _root, _root._error ) ;
			_root.handleSocketError( evt ) ;
		}
	}

	private static void raiseStaticError(byte rc ) {
	}
}
