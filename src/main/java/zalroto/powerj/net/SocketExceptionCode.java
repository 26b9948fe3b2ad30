package zalroto.powerj.net;

/**
 * Interface to define the possible exceptions that can be raised by the 
 * Socket, ServerSocket, DatagramSocket and StreamSocket classes.
 *
 */
public interface SocketExceptionCode
{
	/**
	 * No socket exceptions.
	 */
   public static final byte SockENoError = 0; // No socket exceptions
	/**
	 * Socket invalid parameter exception.
	 */
   public static final byte SockEInvalidParm = 1; // Socket invalid parameter exception.
   
   /**
    * Socket unknown host exception.
    */ 
   public static final byte SockEUnknownHost = 2; // Socket unknown host exception.
   
   /**
    * Socket remote host not set exception.
    */ 
   public static final byte SockERemoteHostNotSet = 3; // remote address or port not set
   
   /**
    * Socket not created exception.
    */ 
   public static final byte SockENotCreated = 4; // this socket is not created
   
   /**
    * Socket already created exception.
    */ 
   public static final byte SockEIsCreated = 5;   // socket has been created already
   
   /**
    * Socket not connected exception.
    */ 
   public static final byte SockENotConnected = 6; // socket is not connected
   
   /**
    * Socket is connected exception.
    */ 
   public static final byte SockEIsConnected = 7;  // socket has been connected already
   
   /**
    * Socket IO exception.
    */ 
   public static final byte SockEIO = 8; 			// socket IO error
   /**
    * Socket Cannot bind exception.
    */ 
   public static final byte SockECannotBind = 9;
   
   /**
    * Socket operation in progress.
    */ 
   public static final byte SockEInProgress = 10; // operation in progress.
}
