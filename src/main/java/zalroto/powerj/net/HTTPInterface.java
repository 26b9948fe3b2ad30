/*
 * Constants shared with HTTP: the default version used when openRequest gets none, method names,
 * the two addRequestHeader flags, common HTTP status codes, and the messages HTTP stores as its
 * last reply.
 */
package zalroto.powerj.net;

public interface HTTPInterface
{
	/**
	 * Used as the request line's third part when openRequest is given an empty version.
	 */
	public static final String _httpVersion ="HTTP/1.0" ;
    
	public static final String GET= "GET" ;
	public static final String HEAD= "HEAD" ;
	public static final String POST= "POST" ;

	/**
	 * Passing 0 to addRequestHeader works the same as this flag.
	 */
	public static final int	HTTP_ADDREQ_FLAG_ADD_IF_NEW=1;

	public static final int	HTTP_ADDREQ_FLAG_REPLACE=2 ;
	
	/**
	 * Standard HTTP status codes; sendRequest parses the code but does not compare it against
	 * these.
	 */
	public static final int	 	OK=200;
	public static final int   	CREATED	=  201 ;
	public static final int  	ACCEPTED  	= 202 ;
	public static final int 	NO_CONTENT 	= 204 ;
	public static final int 	MOVED_PERMANENTLY 	= 301  ;
	public static final int 	MOVED_TEMPORARILY 	= 302 ;
	public static final int 	NOT_MODIFIED 	 	= 304;
	public static final int 	BAD_REQUEST 	 = 400 ;
	public static final int 	UNAUTHORIZED 	 	 	 	= 401;
	public static final int 	FORBIDDEN  	 = 403 ;
	public static final int  	NOT_FOUND    	 	 	= 404 ;
	public static final int 	INTERNAL_SERVER_ERR  		= 500 ;
	public static final int 	NOT_IMPLEMENTED   			= 501 ;
	public static final int   	BAD_GATEWAY   				= 502 ; 
	public static final int   	SERVICE_UNAVAILABLE   		= 503 ; 
	public static final String 	CONNECTION_EXISTS	= "Connection Already Exists";
	public static final String 	NO_CONNECTION_EXISTS= 
							  "Connection Does Not Exist" ; 
	
}
