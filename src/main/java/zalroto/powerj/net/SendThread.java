/*
 * Performs one asynchronous send for Socket: the constructor stores the sockets, buffer and length
 * and starts itself, and run does a blocking send on the real socket, raising a send-complete
 * event on the parent only when it succeeds.
 */
package zalroto.powerj.net;

import zalroto.powerj.event.SocketSendCompleteEvent;

/**
 * Threads of this class implement sending asynchronously data via a
 * Socket Object by raising the appropriate event.
 *
 * @see	zalroto.powerj.net.Socket
 * @see	zalroto.powerj.event.SocketSendCompleteEvent
 */
class SendThread extends Thread
{
	/**
	 * _realSocket does the writing, while _parentSocket is the event source and owns the
	 * listeners.
	 */
	private Socket _realSocket, _parentSocket;
	private byte[] _buffer = null;
  	private int _buffer_length;

	/**
	 * Construct a send thread object.
	 * @param parentSocket	the PowerJ socket.
	 * @param realSocket	the socket sending the data.
	 * @param buffer		the array of bytes to send.
	 * @param length		the number of bytes to send.
	 */
	public SendThread(Socket parentSocket, Socket realSocket, byte buffer[], int length)
	{
		_realSocket = realSocket;
		_parentSocket = parentSocket;
		_buffer = buffer;
    	_buffer_length = length;
    	// The buffer is not copied, so the caller must leave it unchanged until the send finishes.
    	start();		// start thread
	}

	/**
	 * Send the data and raise the send complete notification on success.
	 */
	public void run()
	{
    	boolean retCode = _realSocket.send(_buffer, _buffer_length);
      	if (retCode)
      	{
      		SocketSendCompleteEvent send_complete_event =
      			new SocketSendCompleteEvent(_parentSocket);
      		_parentSocket.handleSocketSendComplete(send_complete_event);
      	}
	}
}
