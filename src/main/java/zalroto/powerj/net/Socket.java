/*
 * Provides a socket whose real I/O is delegated to a StreamSocket or DatagramSocket held in
 * _realSocket, chosen by the type given to create or setType. The usual order is create, set the
 * remote address and port, connect, then send and receive, and finally close. With the
 * asynchronous flag on, connect and send are handed to ConnectThread and SendThread objects, and
 * data arrival goes through handleSocketDataArrival, which fires once and then waits until a
 * receive returns data. Connect, send-complete and data-arrival events each have their own
 * listener vector, and dispatch stops at the first listener that marks the event handled.
 */
package zalroto.powerj.net;

import java.util.Enumeration;

import zalroto.powerj.event.EventListenerVector;
import zalroto.powerj.event.SocketConnectEvent;
import zalroto.powerj.event.SocketConnectListener;
import zalroto.powerj.event.SocketDataArrivalEvent;
import zalroto.powerj.event.SocketDataArrivalListener;
import zalroto.powerj.event.SocketSendCompleteEvent;
import zalroto.powerj.event.SocketSendCompleteListener;

/**
 * Establish a communication Socket between two application programs for 
 * transmission of message text or bytes using a TCP/IP connection.
 *
 */
public class Socket extends BaseSocket
{
	// Socket types
	/**
	 * Unknown socket type.
	 */
	public final static byte SockUNKNOWN = 0;
	/**
	 * Stream socket type.
	 */
	public final static byte SockSTREAM = 1;  
	/**
	 * Datagram socket type.
	 */
	public final static byte SockDGRAM = 2;  	// datagram socket (UDP)

	/**
	 * SockUNKNOWN until create or setType chooses a type; getType reports it only once the socket
	 * is created.
	 */
	private byte _sockType;  // socket type

  	/**
  	 * The object that performs the I/O; null until create picks a type, except for sockets built
  	 * around an accepted connection.
  	 */
  	private Socket _realSocket = null;
	/**
	 * Set by a synchronous connect, by handleSocketConnect or by the accepted-connection
	 * constructor, and cleared by close; stream sends and receives require it.
	 */
	private boolean _connected;

	private ConnectThread _connectThread = null;

  	/**
   	* Listeners notified when the socket is connected with the remote host.
   	*/
    private EventListenerVector  _connectVector = new EventListenerVector();
  	/**
   	* Add the custom listener to handle a SocketConnect event from this object.
	* @param listener the custom object used to handle the event .
   	*/
  	public synchronized void addSocketConnectListener(SocketConnectListener listener)
  	{
		_connectVector = _connectVector.addListener(listener);
  	}

  	/**
   	* Get the custom events for this object.
   	*/
  	public synchronized EventListenerVector getSocketConnectListeners()
  	{
		return (EventListenerVector)_connectVector.clone();
  	}

  	/**
   	* Called when the socket is connected with the remote host.
	* @param event the event container.
   	*/
  	public synchronized void handleSocketConnect(SocketConnectEvent event)
  	{
		EventListenerVector vector = _connectVector;

    	// The connected state is set before listeners run, so a listener can send at once.
    	_connected = true;

		try
		{
			vector.reference();

			for (Enumeration e = vector.elements() ; e.hasMoreElements() ;)
        	{
            	SocketConnectListener listener =
					(SocketConnectListener) e.nextElement();
    	        listener.socketConnect(event);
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
   	* Remove the specified listener of connection success events from
	* this Socket.
	* @param listener the listener.
   	*/
  	public synchronized void removeSocketConnectListener(SocketConnectListener listener)
  	{
		_connectVector = _connectVector.removeListener(listener);
  	}

  	/**
  	 * Holds the latest asynchronous send; while it is alive, further asynchronous sends are
  	 * rejected with SockEInProgress.
  	 */
  	private SendThread _sendThread = null;

  	/**
   	* Listeners notified when sending to the remote host has completed.
   	*/
    private EventListenerVector  _sendCompleteVector = new EventListenerVector();

  	/**
   	* Add the custom listener to handle a SocketSendComplete event from this object.
	* @param listener the custom object used to handle the event .
   	*/
  	public synchronized void addSocketSendCompleteListener(SocketSendCompleteListener listener)
  	{
		_sendCompleteVector =
			_sendCompleteVector.addListener(listener);
  	}

  	/**
   	* Get the custom events for this object.
   	*/
  	public synchronized EventListenerVector getSocketSendCompleteListeners()
  	{
		return (EventListenerVector)_sendCompleteVector.clone();
  	}

  	/**
   	* Called when sending to the remote host has completed.
	* @param event the event container.
   	*/
  	public synchronized void handleSocketSendComplete(SocketSendCompleteEvent event)
  	{
		EventListenerVector  vector = _sendCompleteVector;

		try
		{
			vector.reference();

			for (Enumeration e = vector.elements() ; e.hasMoreElements() ;)
        	{
            	SocketSendCompleteListener  listener =
					(SocketSendCompleteListener)  e.nextElement();
    	        listener.socketSendComplete(event);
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
   	* Remove the specified listener of write completed events from
	* this Socket.
	* @param listener the listener.
   	*/
  	public synchronized void removeSocketSendCompleteListener(SocketSendCompleteListener listener)
  	{
		_sendCompleteVector = _sendCompleteVector.removeListener(listener);
  	}

  	private DataArrivalMonitorThread _monitorThread = null;

  	/**
   	* Listeners notified when receiving data from the remote host.
   	*/
    private EventListenerVector _dataArrivalVector = new EventListenerVector();
  	/**
  	 * Gate for handleSocketDataArrival, opened by resetAsynchronous and by any receive that
  	 * returns data, closed by each dispatch.
  	 */
  	private boolean _dataArrivalEnabled;

  	/**
   	* Add the custom listener to handle a SocketDataArrival event 
	 * from this object.
	 * @param listener the custom object used to handle the event .
   	*/
  	public synchronized void addSocketDataArrivalListener(SocketDataArrivalListener listener)
  	{
		_dataArrivalVector = _dataArrivalVector.addListener(listener);
	}

  	/**
     * Get the custom events for this object.
   	*/
  	public synchronized EventListenerVector getSocketDataArrivalListeners()
  	{
		return (EventListenerVector)_dataArrivalVector.clone();
  	}

  	/**
   	* Called when data is received and ready to be read from this socket.
	* @param event the event container.
   	*/
  	public synchronized void handleSocketDataArrival(SocketDataArrivalEvent event)
  	{
		EventListenerVector vector = _dataArrivalVector;

    	if (!_dataArrivalEnabled ) // Only if enabled
      		return;

      	// Cleared before dispatch so repeated arrival notifications do not reach listeners again
      	// until the application has read data with receive.
      	_dataArrivalEnabled = false; // !!! Disable this handler !!!

		try
		{
			vector.reference();

			for (Enumeration e = vector.elements() ; e.hasMoreElements() ;)
        	{
            	SocketDataArrivalListener listener =
					(SocketDataArrivalListener) e.nextElement();
    	        listener.socketDataArrival(event);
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
   	* Remove the specified listener of data arrival events from
	* this Socket.
	* @param listener the listener.
   	*/
  	public synchronized void removeSocketDataArrivalListener(SocketDataArrivalListener listener)
  	{
		_dataArrivalVector = _dataArrivalVector.removeListener(listener);
  	}

	/**
	 * Default constructor
	 */
	public Socket()
	{
		super();
	}

  // the ServerSocket object use this, so can't be public
  protected Socket(java.net.Socket conn)
  {
    super();
    // Wraps a connection already accepted by ServerSocket: it is marked created and connected as a
    // stream socket with the connection's addresses and ports, so create and connect are not
    // called.
    _created = true;
    _remoteAddr = conn.getInetAddress();
    _remotePort = conn.getPort();
    _localPort = conn.getLocalPort();
    _sockType = SockSTREAM;
    _realSocket = new StreamSocket(this, conn);
    _connected = true;
  }

	/**
	 * Stops a live data-arrival monitor when the socket is collected while in asynchronous mode.
	 */
	protected void finalize()
	{
		if (_root._asynchronous && _monitorThread != null && _monitorThread.isAlive())
			_monitorThread.stop();
	}

	/**
	 * Return the number of bytes waiting to be received from remote host.
	 * @return the number of byte, or -1 if no bytes are waiting.
	 */
	public int getBytesWaiting()
	{
		if (!_created || _realSocket == null)
		{
			raiseError(SocketExceptionCode.SockENotCreated);
			return -1;
		}
		else if (_realSocket instanceof DatagramSocket)
		{
			return -1;
		}
		else
		{
			return _realSocket.getBytesWaiting();
		}
	}

	/**
	 * Return socket type.
	 * @return SockDGRAM or SockSTREAM, or SockUNKNOWN on failure.
	 */
	public byte getType()
	{
		if (!_created)
		{
			raiseError(SocketExceptionCode.SockENotCreated);
			return SockUNKNOWN;
		}
		return _sockType;
	}

	/**
	 * Set the socket type (SockDGRAM or SockSTREAM). The socket must
	 * already be created; changing the type replaces the underlying socket.
	 *
	 * Note, an invalid parameter error will be raised if the socket type is
	 * not SockDGRAM or SockSTREAM.
	 *
	 * @param newSockType SockDGRAM or SockSTREAM
   */
	public synchronized void setType(byte newSockType)
	{
		// Unlike create, setType needs an already created socket; a changed type replaces
		// _realSocket with a fresh one, while the same type keeps the current one.
		if (!_created)
		{
			raiseError(SocketExceptionCode.SockENotCreated);
		}
		else if (newSockType != SockSTREAM && newSockType != SockDGRAM)
		{
			raiseError(SocketExceptionCode.SockEInvalidParm);
		}
		else if (_sockType != newSockType)
		{
			// socket type changing
			if (_connected || !isStream())
				_realSocket.close();
			_connected = false;
			_sockType = newSockType;

			if (isStream())
				_realSocket = new StreamSocket(this, true);
			else
			{	// socket type is datagram
				_realSocket = new DatagramSocket(this);
			}
		}
	}

  	/**
   	* Create this communication endpoint.
	* @param sockType SockDGRAM or SockSTREAM
	* @return true on success.
   	*/
	public synchronized boolean create(byte sockType)
	{
		boolean create = true;

		// A second create is rejected, so a later type change has to go through setType.
		if (_created)
		{
			raiseError(SocketExceptionCode.SockEIsCreated);
			return false;
		}
		if (sockType != SockSTREAM && sockType != SockDGRAM)
		{
			raiseError(SocketExceptionCode.SockEInvalidParm);
			create = false;
		}
    		else
    		{
      		    // With the same type the existing _realSocket is reused; a new socket starts at
      		    // SockUNKNOWN, so its first create always builds a real socket.
      		    if (_sockType != sockType)
      		    {
                // socket type changing
			          _sockType = sockType;

			          if (isStream())
			            _realSocket = new StreamSocket(this, true);
			          else
		              {	// socket type is datagram
                		_realSocket = new DatagramSocket(this);
		              }
		        }		
		}

		// An invalid type returns false and leaves _created unset.
		if (!create)
		{
			return false;
		}

		_created = true;

			return true;
		}

  	/**
   	* Connect to the remote host specified by the address and port parameters.
	* @return true on success.
   	*/
	public synchronized boolean connect()
	{
		boolean retCode = true;
		if (!_created || _realSocket == null)
		{
			raiseError(SocketExceptionCode.SockENotCreated);
			return false;
		}

		// An already connected socket, including one returned by ServerSocket.accept, cannot
		// connect again. A datagram real socket connects itself to the remote address and port.
		if (_connected)
		{
			raiseError(SocketExceptionCode.SockEIsConnected);
			return false;
		}

		// asynchronous connect
		if (_root._asynchronous)
		{
			// Only one asynchronous connect may be pending; the call returns true once the
			// ConnectThread is created, before any connection exists, and does not set _connected.
			if (_connectThread != null && _connectThread.isAlive())
			{
			  	// a connect is already in progress
			  	raiseError(SocketExceptionCode.SockEInProgress);
			 	retCode = false;
			}
			else
			{	// connect
				// create a new thread and start it.
				_connectThread = new ConnectThread(this, _realSocket);
			}
		}
		// synchronous connect
		else 
		{
			// The synchronous path blocks until the real socket connects or fails, and marks the
			// socket connected only on success.
			if (!_realSocket.connect())
				retCode = false;
			else
				_connected = true;
		}
		 
		return retCode;
	}

  	/**
   	* Send the entire specified array of bytes on the socket.
	* In asynchronous mode the data is sent by a separate thread.
   	* @param buffer the bytes to write.
	* @return true on success.
   	*/
	public synchronized boolean  send(byte buffer[])
	{
		// The buffer must not be null, since its length is read before the checks in send(byte[],
		// int) run.
		return send(buffer, buffer.length);
	}

	/**
	 * Checks run in order: a real socket must exist, a stream must be connected, and length must
	 * lie in 1..buffer.length, so length 0 or 11 for a 10-byte buffer raises SockEInvalidParm.
	 * Asynchronous mode returns true once a SendThread is started, before any byte is written.
	 */
	public synchronized boolean send(byte buffer[], int length)
	{
		if (_realSocket == null)
		{
			raiseError(SocketExceptionCode.SockENotCreated);
			return false;
		}
		else if (!_connected && _realSocket instanceof StreamSocket)
		{
			raiseError(SocketExceptionCode.SockENotConnected);
			return false;
		}
		else if (buffer == null || length <= 0 || length > buffer.length)
		{
			raiseError(SocketExceptionCode.SockEInvalidParm);
			return false;
		}
		else if (_root._asynchronous)
		{
			boolean SUCCESS = true;

			if (_sendThread != null && _sendThread.isAlive())
			{
			  	// a send is already in progress
				raiseError(SocketExceptionCode.SockEInProgress);
				SUCCESS = false;
			}
			else
			{	// send
	           	// create a thread to send data
	           	_sendThread = new SendThread(this, _realSocket, buffer, length);
			}
			return SUCCESS;
		}
		else
		{	// synchronous send
			// The synchronous path blocks until the real socket has written the data.
			return _realSocket.send(buffer, length);
		}
	}

  	/**
   	* Read bytes of data from this socket. The data is stored in the buffer array.
	* @return the number of bytes read, or -1 if the end of the stream has
	* been reached.
   	*/
	public synchronized  int  receive(byte[] buffer)
	{
		if (_realSocket == null)
		{
			raiseError(SocketExceptionCode.SockENotCreated);
			return -1;
		}
	    else if (!_connected && _realSocket instanceof StreamSocket)
		  {
			raiseError(SocketExceptionCode.SockENotConnected);
			return -1;
	    }
	    else if (buffer == null)
	    {
		  	raiseError(SocketExceptionCode.SockEInvalidParm);
		  	return -1;
		}
		else
		{
			// Reads up to buffer.length bytes; a datagram real socket may be read without
			// connecting first.
			int retCode = _realSocket.receive(buffer, buffer.length);
			// Any positive count reopens the data-arrival gate so the next notification reaches
			// listeners; a result of 0 or -1 keeps it shut.
			if (_root._asynchronous && retCode > 0)
  			{
      				// enable monitoring when there are bytes available.
      				_dataArrivalEnabled = true;
			}

			return retCode;
		}
	}

  	/**
   	* Read at most bytesToRead bytes of data from this socket into the buffer array.
	* @return the number of bytes read, or -1 if the end of the stream has
	* been reached.
  	 */
	public synchronized  int  receive(byte[] buffer, int bytesToRead)
	{
		if (_realSocket == null)
		{
			raiseError(SocketExceptionCode.SockENotCreated);
			return -1;
		}
	    else if (!_connected && _realSocket instanceof StreamSocket)
		{
			raiseError(SocketExceptionCode.SockENotConnected);
			return -1;
      	}
		else if (buffer == null || bytesToRead <= 0 || bytesToRead > buffer.length)
        {
			raiseError(SocketExceptionCode.SockEInvalidParm);
			return -1;
	  	}
		else
	  	{
			int retCode = _realSocket.receive(buffer, bytesToRead);
			if (_root._asynchronous && retCode > 0)
			{
				// enable monitoring when there are bytes available.
				_dataArrivalEnabled = true;
			}
			return retCode;
		}
	}

  	/**
   	* Close this communication endpoint.
	* @return true on success.
   	*/
	public boolean  close()
	{
		if (!_created || _realSocket == null)
		{
			raiseError(SocketExceptionCode.SockENotCreated);
			return false;
		}
		// The flags are cleared before the real socket closes, so they read closed even when
		// closing fails and false is returned.
		_connected = false;
		_created = false;
    		return _realSocket.close();
	}    

	/**
	 * Return a string describing the socket.
	 */
	public String toString()
	{
		if (_realSocket == null)
		{
			// Before create, _sockType is SockUNKNOWN, which isStream treats as not a stream, so
			// the text says datagram.
			return "Uninitialized " + (isStream() ? "stream" : "datagram") + 
					" socket";
		}
		else
			return _realSocket.toString();
	}

	protected boolean isStream()	{
		if (_sockType == SockSTREAM)
			return true;
		else
			return false;
    		}
    
	protected boolean resetLocalPort(int localPort)
	{
		if (_realSocket == null)
		{
			raiseError(SocketExceptionCode.SockENotCreated);
			return false;
		}
		else
			return _realSocket.resetLocalPort(localPort); 
	}

	protected boolean resetRemotePort(int remotePort)
	{
		if (_realSocket == null)
		{
			raiseError(SocketExceptionCode.SockENotCreated);
			return false;
		}
		_root._remotePort = remotePort; // for both datagram and stream
		return _realSocket.resetRemotePort(remotePort); 
	}

	/**
	 * Needs a real socket. Switching on builds a new DataArrivalMonitorThread for _realSocket and
	 * opens the data-arrival gate; switching off stops a monitor that is still alive.
	 */
	protected boolean resetAsynchronous(boolean newAsynchronousMode)
	{
		if (_realSocket == null)
		{
			raiseError(SocketExceptionCode.SockENotCreated);
			return false;
		}
			_root._asynchronous = newAsynchronousMode;
			if (_root._asynchronous)
			{
				// start the monitoring thread.
				_monitorThread = new DataArrivalMonitorThread(this, _realSocket);
				_dataArrivalEnabled = true;
			}
			else if (_monitorThread != null && _monitorThread.isAlive())
			{
				// stop the monitoring thread.
				_monitorThread.stop();
			}
		return true;
	}

	/**
	 * Performs the same type switch as setType without the created check, returning false only for
	 * an invalid type.
	 */
	private boolean resetType(byte newSockType)
    	{
      		if (newSockType != SockSTREAM && newSockType != SockDGRAM)
		{
			raiseError(SocketExceptionCode.SockEInvalidParm);
			return false;
		}
		else if (_sockType != newSockType)
		{
			// socket type changing
			_sockType = newSockType;

			if (isStream())
				_realSocket = new StreamSocket(this, true);
			else
			{	// socket type is datagram
				_realSocket = new DatagramSocket(this);
			}
		}
		return true;
	}

}
