/*
 * Performs stream I/O for a Socket over a java.net.Socket, taking the remote address and port from
 * the root socket it was given. It is built either unconnected, after which connect opens the
 * connection and records the local port on the root, or around an accepted connection whose
 * streams are taken at once. send, receive and close need an open connection, and resetRemotePort
 * closes it and reconnects to the root's current address and port.
 */
package zalroto.powerj.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wrap java Socket object to implement stream socket functionality.
 */
 class StreamSocket extends Socket
{
	private boolean _stream;
	private java.net.Socket _socket = null;
	private InputStream  _sin = null;
	private OutputStream _sout = null;

	protected StreamSocket(BaseSocket root, boolean isStream)
	{
		_stream= isStream;
		_root = root;	
	}

	protected StreamSocket(BaseSocket root, java.net.Socket conn)
	{
		try
		{
			_root =root;
			_socket = conn;
			_stream = true;
			_sin = conn.getInputStream();
			_sout = conn.getOutputStream();
		} catch (IOException ioe)
		{
			try
			{
				conn.close();
			} catch (IOException closeErr)
			{
				// do nothing
			}
			_socket = null;
			// If the streams cannot be obtained, _socket is set to null so later send, receive and
			// close report SockENotConnected.
			raiseError(SocketExceptionCode.SockEIO, ioe);
		}
	}

	public int getBytesWaiting()
	{
		if (_sin == null)
			return -1;
		else
		{
			try
			{
				return _sin.available();
			} catch (IOException ioe)
			{
				raiseError(SocketExceptionCode.SockEIO, ioe);
				return -1;
			}
		}
	}

	public boolean connect()
	{
		if (_root._remoteAddr == null)
		{
			raiseError(SocketExceptionCode.SockERemoteHostNotSet);
			return false;
		}

		try
		{
			_socket = new java.net.Socket(_root._remoteAddr, _root._remotePort, _stream);
			_sin = _socket.getInputStream();
			_sout = _socket.getOutputStream();
			_root._localPort = _socket.getLocalPort();
			return true;
		} 
		catch (IOException ioe)
		{
			raiseError(SocketExceptionCode.SockEIO, ioe);
		
			return false;
		}
	}

	public boolean send(byte [] buffer, int length)
	{
		if (_socket == null)
		{
			raiseError(SocketExceptionCode.SockENotConnected);
			return false;
		}

		try
		{
			_sout.write(buffer, 0, length);
			return true;
		} catch (IOException ioe)
		{
			raiseError(SocketExceptionCode.SockEIO, ioe);
			return false;
		}
	}

	public int receive(byte [] buffer, int length)
	{
		if (_socket == null)
		{
			raiseError(SocketExceptionCode.SockENotConnected);
			return -1;
		}

		try
		{
			// Blocks until data arrives, then returns up to length bytes, possibly fewer, or -1 at
			// end of stream.
			return _sin.read(buffer, 0, length);
		} catch (IOException ioe)
		{
				raiseError(SocketExceptionCode.SockEIO, ioe);
				return -1;
		}
	}

	public boolean close()
	{
		if (_socket == null)
		{
			raiseError(SocketExceptionCode.SockENotConnected);
			return false;
		}

		try
		{
			_socket.close();
		} catch (IOException ioe)
		{
			raiseError(SocketExceptionCode.SockEIO, ioe);
			return false;
		}
		_sin = null;
		_sout = null;
		_socket = null;
		return true;
	}

	public String toString()
	{
		if (_socket == null)
		{
			return "Stream socket in error state.";
		}
		return _socket.toString();
	}

	protected boolean resetLocalPort(int newLocalPort)
	{
		return false;
	}

	protected boolean resetRemotePort(int remotePort)
	{
		// Without an open connection nothing is reconnected; the next connect reads the new port
		// from the root.
		if (_socket == null)
			return true; // return directly
		try
		{
			_socket.close();
			_sin = null;
			_sout = null;
		} catch (IOException ioe)
		{
			// do nothing
		}
		return connect();
	}
}
