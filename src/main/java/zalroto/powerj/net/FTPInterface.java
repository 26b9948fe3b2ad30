/*
 * Shared constants for an FTP client: the protocol's command verbs, selector numbers for transfer
 * type and connection mode, reply categories and codes, and message texts for client-side errors.
 */
package zalroto.powerj.net;

public interface FTPInterface
{

	static final String CHANGE_DIRECTORY = "CWD" ;

	static final String CREATE_DIRECTORY = "MKD" ;

	static final String CURRENT_DIRECTORY = "PWD" ;

	static final String DELETE_FILE = "DELE" ;

	static final String REMOVE_DIRECTORY = "RMD" ;

	static final String RENAME_FRM_DIRECTORY = "RNFR" ;

	static final String RENAME_TO_DIRECTORY = "RNTO" ;

	static final String TRANSFER_TYPE = "TYPE" ;

	/**
	 * Unlike the other verbs, this one carries its separator, so the user name can be appended
	 * directly.
	 */
	static final String USER = "USER " ; // there is a space here

	static final String USER_PASSWORD = "PASS" ;

	static final String LONG_LIST = "LIST" ;

	static final String PASV = "PASV" ;

	static final String PUT_FILE = "STOR" ;

	static final String PUT_FILE_UNIQUE = "STOU" ;

	static final String RETRIEVE_FILE = "RETR" ;

	static final String SHORT_LIST = "NLST" ;

	/**
	 * Plain selectors whose mapping to the TYPE command's arguments is not defined here.
	 */
	static final int TYPE_ASCII = 0 ;

	static final int TYPE_BINARY = 1 ;

	static final int TYPE_EBCDIC = 2 ;

	static final int TYPE_IMAGE = 3 ;

	static final int TYPE_LOCAL = 4 ;

	/**
	 * These match the first digit of a standard FTP reply code, from 1 for a preliminary reply to
	 * 5 for a permanent failure.
	 */
	static final int POSITIVE_PREM_REPLY = 1 ;

	static final int POSITIVE_COMP_REPLY = 2 ;

	static final int POSITIVE_INTR_REPLY = 3 ;

	static final int TRAN_NEG_COMP_REPLY = 4 ;

	static final int PERM_NEG_COMP_REPLY = 5 ;

	static final int PASV_CONNECTION = 1 ;

	static final int ACTIVE_CONNECTION = 2 ;

	static final int NOSTATUS = 0 ;

	static final int IOERROR = -1 ;

	/**
	 * The standard reply asking for a password after USER, so PASS has to follow.
	 */
	static final int PASSWORD_REQUIRED = 331 ;

	/**
	 * The standard reply to PASV, which carries the address and port for the data connection.
	 */
	static final int PASSIVE_MODE = 227 ;

	static final int ACTIVE_MODE = 425 ;

	/**
	 * Text messages for errors the client detects itself, separate from the server's numeric
	 * replies.
	 */
	static final String UNKNOWN_HOST = "Unknown Host" ;

	static final String INV_USER_DATA = 
		"Invalid User NAME / Password" ;

	static final String IO_ERROR = "IO ERROR" ;

	static final String INVALID_PORT = "Invalid Port Number" ;

	static final String CONNECTION_ERROR = "Connection Error" ;

	static final String TRANSFER_TYPE_ERROR = "Transfer Type Error" ;

	static final String CONNECTED_ERROR = 
		"Connection Is Already Established" ;

	static final String NO_CONNECTION_ERROR = 
		"No Connection Is Established" ;

	static final String NULLPOINTER_ERROR = "Null Pointer Error" ;

	static final String FILE_NOT_EXISTS_ERROR = 
		"File Does Not Exist" ;

	static final String FILE_EXISTS_ERROR = "Remote File Exists" ; 

}
