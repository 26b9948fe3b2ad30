/*
 * Builds a URL from protocol, host, port, file and reference fields set through the accessors,
 * opens it with openURL, and hands out the connection's input stream for readFile until closeURL
 * closes it. The URL, connection and stream are shared state: openURL fills them in turn, closeURL
 * closes the stream and clears the URL and connection, and queryDataAvailable and the one-argument
 * readFile need a prior successful openURL. crackURL and createURL are static helpers that split a
 * URL into a URLComponents record or join parts into a URL string, independent of any instance.
 */
package zalroto.powerj.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * This class implements Internet communication functions for retrieving 
 * information from a URL.
 */
public class Internet
{
	/**
	 * _url, _urlConnection and _inputStream are assigned one after another in openURL, so a
	 * failure part way can leave the earlier ones set and the later ones unchanged.
	 */
	private URL _url = null;
	private URLConnection _urlConnection = null;
	private InputStream _inputStream = null;
	private String _protocol = null;
	private String _host = null;
	/**
	 * -1 means no explicit port, which the URL constructor takes as the protocol's default port.
	 */
	private int _port;
	private String _file = null;
	private String _ref = null;
	/**
	 * The user name and password are only stored and returned here; openURL does not use them.
	 */
	private String _userName = null;
	private String _userPassword = null;

	/** 
	 * Construct a generic Internet object.
	 */
	public Internet()
	{
		// Every text field starts empty and the file starts at "/", so a fresh object points at
		// the root path with no explicit port.
		_protocol = new String();
		_host = new String();
		_port = -1;
		_file = new String("/");
		_ref = new String();
		_userName = new String();
		_userPassword = new String();
	}

	/** 
	 * Get the name of the protocol connection.
	 */
	public String getProtocolName()
	{
		return _protocol;
	}

	/** 
	 * Set the name of the protocol connection.
	 * @param name the name of the protocol connection.
	 */
	public void setProtocolName(String name)
	{
		// Lowercased so the stored protocol is the same however the caller capitalises it; a null
		// name throws NullPointerException here.
		_protocol = name.toLowerCase();
	}

	/** 
	 * Get the host name of the server.
	 */
	public String getServerName()
	{
		return _host;
	}

	/** 
	 * Set the host name of the server.
	 * @param name the name of the host server.
	 */
	public void setServerName(String name)
	{
		_host = name;
	}

	/** 
	 * Get the port number of the server.
	 */
	public int getServerPort()
	{
		return _port;
	}

	/** 
	 * Set the port number of the server.
	 * @param port the port number of the server.
	 */
	public void setServerPort(int port)
	{
		_port = port;
	}

	/** 
	 * Get the file name read from the server.
	 */
	public String getFile()
	{
		return _file;
	}

	/** 
	 * Set the file name to read from the server.
	 * @param file the file name to read from the server.
	 */
	public void setFile(String file)
	{
		_file = file;
	}

	/** 
	 * Get the name of the reference that will be viewed.
	 */
	public String getRef()
	{
		return _ref;
	}

	/** 
	 * Set the name of the reference to view.
	 * @param ref  the name of the reference to view.
	 */
	public void setRef(String ref)
	{
		_ref = ref;
	}

	/** 
	 * Get the URL Object.
	 */
	public URL getURL()
	{
		return _url;
	}

	/**
	 * Get the URLConnection Object
	 */
	public URLConnection getURLConnection()
	{
		return _urlConnection;
	}

	/** 
	 * Get the InputStream object of the URL connection.
	 */
	public InputStream getInputStream()
	{
		return _inputStream;
	}

	/** 
	 * Get the user's name required to access the URL context.
	 */
	public String getUserName()
	{
		return _userName;
	}

	/** 
	 * Set the user's name required to access the URL context.
	 * @param name the user's name required to access the URL context.
	 */
	public void setUserName(String name)
	{
		_userName = name;
	}

	/** 
	 * Get the user's password required to access the URL context.
	 */
	public String getUserPassword()
	{
		return _userPassword;
	}

	/** 
	 * Set the user's password required to access the URL context.
	 * @param password the user's password required to access the URL context.
	 */
	public void setUserPassword(String password)
	{
		_userPassword = password;
	}

	/**
	 * Opens a connection and retrieves the object associated with the URL.
	 * Same as openURL.
	 * @return true on success, otherwise false.
	 */
	public boolean open()
	{
		return openURL();
	}

	/**
	 * Opens a connection and retrieves the InputStream associated with the
	 * URL.
	 * @return true on success, otherwise false.
	 */
	public boolean openURL()
	{
		boolean retCode = true;
		try 
		{
			// The reference is always appended after '#', so with the default empty _ref a file
			// "/index.html" becomes "/index.html#".
			_url = new URL( _protocol, _host, _port,
				_file + "#" + _ref);
			// openConnection only prepares the connection; getInputStream is the step that
			// actually contacts the server and can throw IOException.
			_urlConnection = _url.openConnection();
			_inputStream = _urlConnection.getInputStream();
		}
		catch (MalformedURLException e)
		{
      		// Both failures are printed to standard output and reduced to a false result, not
      		// rethrown.
      		System.out.println("Exception : " + e);
			retCode = false;
		}
		catch (IOException e)
		{
      		System.out.println("Exception : " + e);
			retCode = false;
		}
		return retCode;
	}

	/**
	 * Closes the connection. Same as closeURL.
	 */
	public void close()
	{
		closeURL();
	}

	/**
	 * Closes the connection.
	 */
	public void closeURL()
	{
		try
		{
			// A close failure is only printed, and the URL and connection are cleared either way.
			if (_inputStream != null)
				_inputStream.close();
		}
		catch (IOException e)
		{
      		System.out.println("Exception : " + e);
		}
		_url = null;
		_urlConnection = null;
	}

	/**
	 * Returns the value of the content-length header field.
	 */
	public int queryDataAvailable()
	{
		// Needs a successful openURL, since _urlConnection is null before it and after closeURL;
		// the result is -1 when the server sent no content-length header.
		return _urlConnection.getContentLength();
	}

	/**
	 * Reads bytes of data from input stream. This method is blocking.
	 * @param buffer bytes of data buffer.
	 * @return the number of bytes read, or -1 if the end of the stream has
	 * been reached or reading failed.
	 */
	public int readFile(byte[] buffer)
	{
		int retCode = -1;
		retCode = readFile(buffer, _inputStream);
		return retCode;
	}

	/**
	 * Read bytes of data from input stream. This method is blocking.
	 * @param buffer bytes of data buffer.
	 * @param stream byte array input stream.
	 * @return the number of bytes read, or -1 if the end of the stream has
	 * been reached or reading failed.
	 */
	public int readFile(byte[] buffer, InputStream stream)
	{
		int retCode = -1;
		try
		{
			// read fills at most buffer.length bytes and may return fewer; an IOException is
			// printed and reported as -1, the same value as end of stream.
			retCode = stream.read(buffer);
		}
		catch (IOException e)
		{
      		System.out.println("Exception : " + e);
		}

		return retCode;
	}

	/**
	 * Get tokens from a URL Object.
	 * @param url URL Object.
	 */
	public static URLComponents crackURL(URL url)
	{
		// Return URL components 
		URLComponents urlComponents = new URLComponents();
		urlComponents._protocol = new String(url.getProtocol());
		urlComponents._host = new String(url.getHost());
		// getPort is -1 when the URL names no port, and that value is stored unchanged.
		urlComponents._port = url.getPort();
		// A missing file or reference becomes an empty string, so callers of crackURL never see
		// null in these fields.
		if (url.getFile() != null)
			urlComponents._file = new String(url.getFile());
		else
			urlComponents._file = new String();
		if (url.getRef() != null)
			urlComponents._ref = new String(url.getRef());
		else
			urlComponents._ref = new String();
		return urlComponents;
	}

	/**
	 * Create a URL String from tokens.
	 * @param protocol the protocol name of the URL connection.
	 * @param host the host name of the server.
	 * @param port the port number of the server.
	 * @param file the file name to read from the server.
	 * @param ref the name of the reference that will be viewed.
 	 * @see #openURL
	 */
	public static String createURL(
		String protocol,
		String host,
		int port,
		String file,
		String ref)
	{
		// Clean input strings
		String retCode = new String();
		// Trimming makes whitespace-only arguments count as empty; a null argument throws
		// NullPointerException here.
		protocol = protocol.trim();
		host = host.trim();
		file = file.trim();
		ref = ref.trim();
		// Must have host and protocol
		if (protocol.length() == 0 || host.length() == 0 || port < -1)
		{
			return retCode;
		}
		// Add protocol and host
		retCode = protocol + "://" + host;
		// Add port
		if (port > 0)
			retCode += ":" + port;
		// Add file
		if (file.length() != 0)
			retCode += file;
		// Add ref
		if (ref.length() != 0)
			retCode += "#" + ref;
		return retCode;
	}
}
