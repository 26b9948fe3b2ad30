package zalroto.powerj.net;

/** 
 * Class is used for cracking a URL into the component parts.
 *
 */
public class URLComponents {
	/**
	 * Specifies the protocol.
	 */
	public String _protocol = null;
	/**
	 * Specifies the host.
	 */
	public String _host = null;
	/**
	 * Specifies the port.
	 */
	public int _port;
	/**
	 * Specifies the file.
	 */
	public String _file = null;
	/**
	 * Specifies the reference.
	 */
	public String _ref = null;
}
