/*
 * Small HTTP client over a java.net.Socket, with port 80 as default. A request follows a fixed
 * order: connect, openRequest to build the request line, addRequestHeader for any number of
 * headers, sendRequest, then queryInfo and readFile for the reply, and closeRequest before the
 * next request. sendRequest marks the input stream at the first header, and queryInfo rewinds to
 * that mark, so both share the reader's position.
 */
package zalroto.powerj.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.UnknownHostException;
import java.util.Vector;

public class HTTP extends Internet implements HTTPInterface
{

	private HTTPInterface httpInterface = null;

	private java.net.Socket socket = null;

	private DataInputStream _dataInputStream = null ;

	private PrintStream _dataOutputStream = null ;

	/**
	 * Holds the request line, for example "GET /index.html HTTP/1.0", built by openRequest.
	 */
	private String _openRequestHandle = null ;

	/**
	 * Holds complete "Name: value" lines in the same order as _headers, which holds just the
	 * names; an index in one list matches the same index in the other.
	 */
	private Vector _headerFieldsVector = null ;

	private Vector _headers = null ;

	/**
	 * Holds the server's status line, or one of the interface's connection messages.
	 */
	private String _lastReply = null ;

	private  boolean _openRequestFlag, _isConnected ;

	public HTTP()
	{
		super();
		setProtocolName( "HTTP" ) ;
		super.setServerPort( 80 );
		_openRequestHandle = new String() ;
		_headerFieldsVector = new Vector() ;
		_headers = new Vector() ;
	}

	public DataInputStream getDataInputStream() {
		return _dataInputStream ;
	}

	public void setProtocolName( String name ) {
		// We offer a different implementation here, you cannot set the protocol
		// name to something different, it is always HTTP
		super.setProtocolName( "HTTP" ) ;
	}

	public String getLastReply() {
		return _lastReply ;
	}

	public boolean connect() {
		if( _isConnected ) {
			// A failed socket or stream setup later returns false too, but leaves _lastReply
			// unchanged.
			_lastReply = CONNECTION_EXISTS ;
			return false ;
		}
		try {
			socket = new java.net.Socket(getServerName(), getServerPort());
		}
		catch(UnknownHostException e ) { return false ; }
		catch(IOException e ) { return false ; }

		try {
			_dataInputStream = new DataInputStream( 
				new BufferedInputStream(socket.getInputStream()) ) ;
			_dataOutputStream =	new PrintStream(
				new BufferedOutputStream(socket.getOutputStream()));
			_isConnected = true ;
			return true ;
		}
		catch(NullPointerException e ) { return false ; }
		catch(IOException e ) { return false ; }
	}

	public boolean closeConnection() {
		boolean status= true ;
		// Returns false and sets a message if no connection is open; if a close throws,
		// _isConnected stays true.
		if( !_isConnected ) {
			_lastReply = NO_CONNECTION_EXISTS ;
			return false ;
		}
		try {
			socket.close();
			_dataInputStream.close() ;
			_dataOutputStream.close() ;
			_isConnected = false ;
		}
		catch(IOException e ) { status= false ; }

		return status ;
	}

	public boolean openRequest( String targetObject, String verb, String HTTPversion ) {
		_openRequestFlag =  true  ;

		// Example: openRequest("/index.html", "", "") yields "GET /index.html HTTP/1.0".
		if( verb.length() == 0 ) verb= "GET" ;

		if( HTTPversion.length() == 0 ) {
			_openRequestHandle = verb.trim() + " " + targetObject.trim() + " " +_httpVersion ;
		}
		else {
			String version = HTTPversion.toUpperCase().trim() ;
			// Version must be "HTTP/" followed by some version information
			if( !version.startsWith("HTTP/") ) {
				// The request line is still built with the rejected version; only the return value
				// reports the rejection.
				_openRequestFlag = false ;
			}
			_openRequestHandle = verb.trim()+ " "+ targetObject.trim() + " " + version ;
		}
		return _openRequestFlag ;
	}

	public boolean addRequestHeader( String headerName, String headerValue, int Modifiers ) {
		boolean status = false ;
		String headerField = new String() ;
		int vectorInd = - 1 ;

		// A value of 0 means add-if-new, and any value other than 1 or 2 adds nothing and returns
		// false.
		if( Modifiers == 0 ) Modifiers = 1 ;

		headerField = headerName.trim() + ":" + " " + headerValue ;

		// Replace only a header that has already been added
		if ( Modifiers == HTTP_ADDREQ_FLAG_REPLACE ) 
			{
				// Names are matched exactly and untrimmed, so "Accept" and "accept" count as
				// different headers.
				if ( !_headers.contains ( headerName )) 
					status = false ;
				else {
					vectorInd=_headers.indexOf ( headerName ) ;
					// The replaced header moves to the end of the list, which changes the order in
					// which headers are sent.
					_headers.removeElementAt ( vectorInd ) ;
					_headerFieldsVector.removeElementAt ( vectorInd ) ;
					_headers.addElement ( headerName ) ;
					_headerFieldsVector.addElement ( headerField ) ;
					status = true ;
				}
			}

		// Add only a header that has not been added yet
		if ( Modifiers == HTTP_ADDREQ_FLAG_ADD_IF_NEW ) 
			{
				if ( _headers.contains ( headerName )) 
					status = false ;
				else {
					_headers.addElement ( headerName ) ;
					_headerFieldsVector.addElement ( headerField ) ;
					status = true ;
				}
			}

		return status ;
	}

	public boolean sendRequest( ) {
		boolean status = true ;
		int replyStatus = -1 ;
		// Each line ends in CRLF, and the empty line after the headers ends the request.
		_dataOutputStream.print( _openRequestHandle + "\r\n");

		if ( _headerFieldsVector.size() > 0 )
		 for ( int i=0; i < _headerFieldsVector.size() ; i++)
		   {
		   	_dataOutputStream.print((String) _headerFieldsVector.elementAt(i) + "\r\n" );
		   }

		_dataOutputStream.print( "\r\n" );
		_dataOutputStream.flush();

		try {
			String line = _dataInputStream.readLine();
			_lastReply = line ;
			int index = line.indexOf(' ');
			// Example: "HTTP/1.0 404 Not Found" has its first space at 8 and the next at 12,
			// giving 404; the method still returns true, because the result only tells whether the
			// status line parsed.
			replyStatus = Integer.parseInt(line.substring(index+1,line.indexOf(' ',index+1)));
			// The headers start here: queryInfo rewinds to them; readFile starts after them.
			_dataInputStream.mark( 65536 ) ;
			while( (line = _dataInputStream.readLine()) != null && line.length() > 0 ) ;
		}
		catch ( NumberFormatException ex ) { status= false;}
		catch ( StringIndexOutOfBoundsException ex2 ) { status = false; }
		catch ( NullPointerException ex3 ) { status = false; }
		catch( IOException e ) { status= false ; }

		return status ;
	}

	/**
	 * New lists mean the next request starts with no headers.
	 */
	public boolean closeRequest() {
		_openRequestHandle = null ;
		_headerFieldsVector = new Vector() ;
		_headers = new Vector() ;
		return true ;
	}

	public String queryInfo( String headerName ) {
		int index = -1;
		String infoString = new String("Unknown") ;

		String name, value ;

		try {
			headerName = headerName.trim () ;
			// reset throws IOException once more than 65536 bytes have been read past the mark,
			// and the method then returns "IOException".
			_dataInputStream.reset() ;
			label: {
				while(true) {
					String header= _dataInputStream.readLine ();
					if (header.length () <= 0 ) {
						break label ;
					}
					index= header.indexOf(':');
					name =headerName.trim ();
					value= header.substring(0,index).trim() ;

					// Read on to the empty line, so that readFile starts at the body.
					if( name.equalsIgnoreCase(value) ) {
						// The scan goes on after a match, so the last matching header wins; for
						// "Content-Type: text/html" the result is "text/html", and with no match
						// it is "Unknown".
						infoString = header.substring(index+1);
					}
				}
			}
		}
		catch(IOException e) {
			infoString = new String("IOException");
		}

		return infoString.trim() ;
	}

	public int readFile( byte[] buffer ) {
		int status = -1 ;
		// After sendRequest, or after queryInfo reads through the headers, the stream is at the
		// first byte of the body.
		status = readFile( buffer , _dataInputStream) ;
		return status ;
	}

	private boolean response() {
		String header ;
		int index = -1;
		int replyStatus = -1;
		int replyHeaderLength=0,replyBodyLength=0 ;
		boolean status = true ;

		try {
			header = _dataInputStream.readLine();
			index = header.indexOf(' ');
			replyStatus= Integer.parseInt(header.substring(index+1,header.indexOf(' ',index+1)));
		}
		catch ( NumberFormatException ex1 ) { status = false; }
		catch ( StringIndexOutOfBoundsException ex2 ) { status = false; }
		catch ( NullPointerException ex3 ) { status = false; }
		catch( IOException e ) { status = false ; }

		return status ;
	}
}
