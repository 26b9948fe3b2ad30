/*
 * Wraps java.net.ServerSocket to listen on _localPort, with a synchronous mode where accept blocks
 * and an asynchronous mode where connection requests arrive through handleSocketConnectionRequest.
 * create binds the listener through resetLocalPort, and resetAsynchronous needs that listener
 * before it can switch modes. In asynchronous mode a request stores the client, notifies listeners
 * and then disables itself until accept wraps that client in a Socket and re-enables it, so only
 * one pending client is held at a time.
 */
package zalroto.powerj.net;

import java.io.IOException;
import java.util.Enumeration;

import zalroto.powerj.event.EventListenerVector;
import zalroto.powerj.event.SocketConnectionRequestEvent;
import zalroto.powerj.event.SocketConnectionRequestListener;

/**
 * This class implements a socket for a server to listen for clients and accept
 * the connections from clients. It can be used to implement client server multi-tier
 * systems.
 *
 * @see Socket
 */
public class ServerSocket extends BaseSocket
{
	private java.net.ServerSocket _serverSocket = null;
	/**
	 * Backlog length handed to java.net.ServerSocket; create() resets it to 50 and create(int)
	 * replaces it.
	 */
	private int _count = 50; // default value
	/**
	 * The client from the latest admitted connection request, waiting for accept in asynchronous
	 * mode.
	 */
	private java.net.Socket _client = null;
	private ConnectionRequestMonitorThread _monitorThread = null;

	private EventListenerVector _connectionRequestVector = new EventListenerVector();
	/**
	 * Gate letting one connection request through at a time; false until resetAsynchronous turns
	 * asynchronous mode on.
	 */
	private boolean _connectionRequestEnabled;

  	/**
   	* Register the specified listener to handle connection request events from
	* this ServerSocket.
	* @param listener the listener.
   	*/
  	public synchronized void addSocketConnectionRequestListener(
		SocketConnectionRequestListener listener)
  	{
		_connectionRequestVector = _connectionRequestVector.addListener(listener);
  	}

  	/**
   	* Get a copy of the connection request listeners of this object.
   	*/
  	public synchronized EventListenerVector getSocketConnectionRequestListeners()
  	{
		return (EventListenerVector)_connectionRequestVector.clone();
  	}

  	/**
   	* Called when a client is requesting a connection to this server socket.
	* @param event the event container.
   	*/
  	public synchronized void handleSocketConnectionRequest(SocketConnectionRequestEvent event)
  	{
		EventListenerVector vector = _connectionRequestVector;

    	if (!_connectionRequestEnabled) // Only if enabled
      		return;
      	// Cleared before dispatch so later requests are ignored, and _client is not overwritten,
      	// until accept consumes this client.
      	_connectionRequestEnabled = false; // !!! Disable this handler !!!

    	_client = event.getClient();

		try
		{
			// reference and unreference bracket the loop, with unreference in finally so it runs
			// even if a listener throws.
			vector.reference();

			for (Enumeration e = vector.elements() ; e.hasMoreElements() ;)
        	{
            	SocketConnectionRequestListener listener =
					(SocketConnectionRequestListener) e.nextElement();
    	        listener.socketConnectionRequest(event);
    	        // Dispatch stops at the first listener that marks the event handled; later
    	        // listeners are skipped.
    	        if (event.getHandled())
    	        	break;
	        }
    	}
    	finally
    	{
	    	vector.unreference();
    	}
	}

  	/**
   	* Remove the specified listener of connection request events from
	* this ServerSocket.
	* @param listener the listener.
   	*/
  	public synchronized void removeSocketConnectionRequestListener(
		SocketConnectionRequestListener listener)
  	{
		_connectionRequestVector = _connectionRequestVector.removeListener(listener);
  	}

	/**
	 * Create a server socket on the local port with the default queue
	 * length. A port of 0 creates a socket on any free port.
	 * @return true on success.
	 */
	public synchronized boolean create()
	{
		// A plain create always restores the default backlog of 50, even after an earlier
		// create(int).
		_count = 50;
		// Binds on the port already stored in _localPort, where 0 lets the system pick a free
		// port; any earlier listener is closed first.
		return resetLocalPort(_localPort);
	}

	/**
	 * Create a server socket on the local port. A port of 0 creates
	 * a socket on any free port.
	 * @param count the desired length of the queue.
	 * @return true on success.
	 */
	public synchronized boolean create(int count)
	{
		_count = count;
		return resetLocalPort(_localPort);
	}

	/**
	 * Accept a connection to this socket. In synchronous mode the method
	 * blocks until a connection is made; in asynchronous mode it accepts
	 * the pending client.
	 * @return the socket, or null on failure.
	 */
	public synchronized Socket accept()
	{
		if (_serverSocket == null)
		{
			raiseError(SocketExceptionCode.SockENotCreated);
			return null;
		}

		// In asynchronous mode nothing blocks here: the client stored by the last admitted request
		// is wrapped, and without one SockEIO is raised.
		if (_root._asynchronous)
		{
			if (_client == null)
			{
            	  	raiseError(SocketExceptionCode.SockEIO);
              		return null;
			}
			_remoteAddr = _client.getInetAddress();
			_remotePort = _client.getPort();
			Socket connectedSocket = new Socket(_client);
			_client = null;
			connectedSocket.setAsynchronous(true);
			_connectionRequestEnabled = true; // !!! enable next client !!!

			return connectedSocket;
		}
		// synchronous accept
		java.net.Socket conn = null;

		try
		{
			// Blocks while holding this object's lock until a client connects; _remoteAddr and
			// _remotePort always describe the latest accepted client.
			conn = _serverSocket.accept();
			_remoteAddr = conn.getInetAddress();
			_remotePort = conn.getPort();

			return new Socket(conn);
		}
		catch (IOException ioe)
		{
          	raiseError(SocketExceptionCode.SockEIO, ioe);
          	return null;
		}
	}

	/**
	 * Close the listening socket.
	 * @return true on success.
	 */
	public boolean close()
	{
		// _created is cleared first, so it stays false even when closing fails and false is
		// returned.
		_created = false;
		try
		{
			if (_serverSocket != null)
				_serverSocket.close();
		}
		catch (IOException ioe)
		{
          	raiseError(SocketExceptionCode.SockEIO, ioe);
          	return false;
		}
		return true;
	}

	/**
	 * Return a string describing the server socket.
	 */
	public String toString()
	{
		if (_serverSocket == null)
		{
			return "Server socket in error state";
		}
		return _serverSocket.toString();
	}


	/**
	 * Rebinds the listener: the old one is closed with failures ignored, _localPort is stored even
	 * if binding then fails, and on failure _serverSocket becomes null so accept and
	 * resetAsynchronous report SockENotCreated.
	 */
	protected boolean resetLocalPort(int localPort)
	{
		try
		{
			if (_serverSocket != null)
			{
				_serverSocket.close();
			}
			if (_root._asynchronous && _monitorThread != null && _monitorThread.isAlive())
				_monitorThread.stop();
		} catch (IOException a)
		{
					// do nothing - close failed
		} 

		try
		{
			_localPort = localPort;
			_serverSocket = new java.net.ServerSocket(localPort, _count);
			_localPort = _serverSocket.getLocalPort();
			_created = true;
			if (_root._asynchronous)
				_monitorThread = new ConnectionRequestMonitorThread(this, _serverSocket);
		} catch (IOException b)
		{
			_serverSocket = null;					// set server socket member to null
			raiseError(SocketExceptionCode.SockEIO, b);
			return false;
		}
		return true;
	}

	/**
	 * A listening socket has no remote port, so this always refuses with false.
	 */
	protected boolean resetRemotePort(int remotePort)
	{
		return false;
	}

	/**
	 * Needs a bound listener. Switching on builds a new ConnectionRequestMonitorThread for
	 * _serverSocket and opens the request gate; switching off stops a monitor that is still alive.
	 */
	protected boolean resetAsynchronous(boolean newAsynchronous)
	{
		if (_serverSocket == null)
		{
          	raiseError(SocketExceptionCode.SockENotCreated);
            return false;
		}

		_root._asynchronous = newAsynchronous;
		if (_root._asynchronous)
		{
			// create waiting thread
			_monitorThread = new ConnectionRequestMonitorThread(this, _serverSocket);

			_connectionRequestEnabled = true; // !!! enable client connection !!!
		}
		else if (_monitorThread != null && _monitorThread.isAlive())
		{
			// stop waiting client connection
			_monitorThread.stop();
		}
		return true;
	}

	/**
	 * Lets code in the package check whether a connection request would currently be admitted.
	 */
	protected boolean getConnectionRequestEnabled()
	{
		return _connectionRequestEnabled;
	}

	/**
	 * Stops a live monitor when the object is collected while in asynchronous mode.
	 */
	protected void finalize()
	{
		if (_root._asynchronous && _monitorThread != null && _monitorThread.isAlive())
			_monitorThread.stop();
	}

}
