package zalroto.powerj.net;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

public
class FTP
    extends Internet
    implements FTPInterface
{


    /////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////
    ///                                                                       ///
    ///                             FTP Methods                               ///
    ///                                                                       ///
    /////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////


    public
	FTP()
    {
	super();
	setProtocolName("FTP");
	setServerPort(21);

		// Create vector for Directory contents;
	_fileList = new Vector();
    }


    public void
	setProtocolName(String protocolName)
    {
	super.setProtocolName("FTP");
    }


    public int
	getStatus()
    {
	return(_codeReturned);
    }


    public String
	getLastReply()
    {
	return(_lastReply);
    }


    public boolean
	connect()
    {
	if (_isConnected)
        {
    	    _lastReply = "Connection Is Already Established";

	    return(false);
        }
						// Make sure there is a user id
						// and password we can use.
	String userName = getUserName();
	String userPassword = getUserPassword();
	if ( (userName.length() <= 0) ||
	     (userPassword.length() <= 0) )
	{
	    _lastReply = "Invalid User NAME / Password";
	    return(false);
	}// END if ( (userName.length() <= 0) || ...
	
						// We have a good user id and
						// password - go ahead and
						// attempt a connection.
        try
	{
	    _socket = new java.net.Socket(getServerName(), getServerPort());
	    _dataInputStream = new DataInputStream(_socket.getInputStream());
            _dataOutputStream = new PrintStream(_socket.getOutputStream());

	}// END try
	catch (UnknownHostException e)
	{
	    _lastReply = "Unknown Host";
	    return(false);
        }// END catch
	catch (IOException e)
	{
	    _lastReply = "IO ERROR";
	    return(false);
	}// END catch
			// Now read the "logon" reply. Its result is
			// not checked; the log in below decides.
	retrieveCommandPortReply();

						// Send the FTP "user"
						// and "pass" commands
						// to log into the FTP
						// server.
	if (! logIn(userName, userPassword))
	{
	    try
	    {
		_socket.close();
	    }// END try
	    catch (IOException e)
	    {
			// Keep the reply from the log in.
	    }// END catch
	    return(false);
	}// END if (! logIn(name,password))

			// Once we got past the first two log in
			// commands, we can be pretty sure we are
			// connected to a FTP server.
	_isConnected = true;
	
	return(true);
    }


    public boolean
	closeConnection()
    {
	boolean success = false;
	
			// Make sure there is connection to close.
	if (! _isConnected)
	{
    	    _lastReply = "No Connection Is Established";
	    return(success);
        }

        try
	{
            if (_socket != null)
                _socket.close();
            if (_serverDataSocket != null)
                _serverDataSocket.close();
            if (_dataInputStream != null)
                _dataInputStream.close();
            if (_dataOutputStream != null)
                _dataOutputStream.close();

            _isConnected = false;
            success = true;		// Connection closed

	} // END try
	catch (NullPointerException e)
	{
	    _lastReply = "Null Pointer Error";
	    success = false;
	}// END catch
	catch (IOException e)
	{
	    _lastReply = "IO ERROR";
	    success = false;
	}// END catch
	
	return(success);
    }


    public Vector
	retrieveDirectoryListing(String remoteDirectory)
    {
	DataInputStream   dataInputStream = null;
	InputStream       inputStream = null;
	int               type = -1;

			// Make sure there is connection.
	if (! _isConnected)
	{
	    _lastReply = "No Connection Is Established";
	    return(null);
	}// END if (! _isConnected)
	
			// Create vector for Directory contents;
	_fileList = new Vector();
	
			// Establish the transfer command to use
			// and make that the only command submitted.
	String command = new StringBuffer("LIST ").append(remoteDirectory).toString();
	
			// Set up the connection on either the PASV or PORT
			// port so we can get the directory listing. Worst
			// case is type will be set to -1.
	type = retrieveDataSocketType();
	if (type == -1)
	{
            return(null);
	}// END if (type == -1)
	
			// We now have our data port set up, so we can
			// start using it. Let's create an InputStream
			// to read data from as it comes into the socket.
	inputStream = retrieveInputStream(type, command);
	if (inputStream == null)
	{
    	    _lastReply = "IO ERROR";
	    closeDataPortConnection();
	    return(null);
	}// END if ((inputStream =retrieveInputStream(type,command)) == null)

			// Read the listing from the data port and keep
			// every line that has at least three tokens.
	try
	{
	    String temp;
	    dataInputStream = new DataInputStream(inputStream);
	    do
	    {
		temp = dataInputStream.readLine();
		if (temp != null)
		{
		    StringTokenizer st = new StringTokenizer(temp);
		    if (st.countTokens() >= 3)
			_fileList.addElement(temp);
		}
	    }
	    while (temp != null);

	}// END try
	catch (IOException e)
	{
	    try
	    {
		if (_dataSocket != null)
		    _dataSocket.close();
		if (_serverDataSocket != null)
		    _serverDataSocket.close();
	    }// END try
	    catch (IOException ex)
	    {
		_lastReply = "IO ERROR";
	    }// END catch
	    _lastReply = "IO ERROR";
	    return(null);
	}// END catch
			// Read the reply that ends the transfer. Its
			// result is not checked.
	retrieveCommandPortReply();

	try
	{
	    if (_dataSocket != null)
		_dataSocket.close();
	    if (_serverDataSocket != null)
		_serverDataSocket.close();
	}// END try
	catch (IOException e)
	{
	    _lastReply = "IO ERROR";
	}// END catch
	
	if (_fileList.size() > 0)
	{
	    return(_fileList);
	}// END if (_fileList.size() > 0)
	else
	    return(null);
    }


    public boolean
	retrieveFile(String remoteFileName, String localFileName, int transferType,
		     boolean keepExistingFile)
    {
	DataInputStream   dataInputStream = null;
	FileOutputStream  fileOutputStream = null;
	File              localFile = null;

	byte[] fileByteArray = new byte[1028];
	
	int numberOfBytesRead = -1;
	int type = -1;

			// Make sure there is connection.
	if (! _isConnected)
	{
	    _lastReply = "No Connection Is Established";
	    return(false);
	}// END if (! _isConnected)

	InputStream inputStream = null;
	
			// Establish the transfer command to use
			// and make that the only command submitted.
	String fileNameRemote = new StringBuffer("RETR ").append(remoteFileName).toString();
	
			// Open the local file to write into. If asked to
			// keep an existing local file, nothing is retrieved
			// when the file is already there.
	try
	{
	    localFile = new File(localFileName);
	    if (keepExistingFile == true && localFile.exists() == true)
		return(false);
	}// END try

	catch (NullPointerException e)
	{
	    _lastReply = "IO ERROR";
	    return(false);
	}// END catch
	
			// Set up the connection on either the PASV or PORT
			// port so we can send or receive data. Worst
			// case is type will be set to -1.
	type = retrieveDataSocketType();
	if (type == -1)
	{
            _lastReply = "IO ERROR";
            return(false);
	}// END if (type == -1)
	
			// Set the file transfer type being used.
	if (! transferMode(transferType))
	{
	    _lastReply = "Transfer Type Error";
	    closeDataPortConnection();
	    return(false);
	}// END if (! transferMode(transferType))
	
			// We now have our data port set up, so we can
			// start using it. Let's create an InputStream
			// to read data from as it comes into the socket.
	inputStream = retrieveInputStream(type, fileNameRemote);
	if (inputStream == null)
	{
	    closeDataPortConnection();
	    return(false);
	}// END if ((inputStream =retrieveInputStream(type,fileName)) == null)

	try
	{
			// Here is where we have a socket that contains the file
			// you wish to retrieve. Let's read from the socket
			// and write to a local file.
	    dataInputStream = new DataInputStream(inputStream);
	    fileOutputStream = new FileOutputStream(localFile);
	    while ((numberOfBytesRead = dataInputStream.read(fileByteArray)) > 0)
	    {
    		fileOutputStream.write(fileByteArray, 0, numberOfBytesRead);
	    }// END while ((numberOfBytesRead = dataInputStream.read(fileByteArray)) > 0)

			// Close the file we have written and also close the
			// data connection.
	    dataInputStream.close();
	    fileOutputStream.close();

			// Read the reply that ends the transfer. A
			// failure reply means the transfer did not complete.
	    boolean transferComplete = retrieveCommandPortReply() && _status == 2;

	    try
	    {
		if (_dataSocket != null)
		    _dataSocket.close();
		if (_serverDataSocket != null)
		    _serverDataSocket.close();
	    }// END try
	    catch (IOException e)
	    {
		_lastReply = "IO ERROR";
	    }// END catch

	    if (! transferComplete)
		return(false);

	}// END try
	catch (IOException e)
	{
	    try
	    {
		if (fileOutputStream != null)
		    fileOutputStream.close();
		if (dataInputStream != null)
		    dataInputStream.close();
	    }// END try
	    catch (IOException ex)
	    {
	    }// END catch
	    closeDataPortConnection();
	    _lastReply = "IO ERROR";
	    return(false);
	}// END catch
			// Since we made it this far, and we were able to
			// open a socket and read data from it, and we were
			// able to create a file, and we were able to then
			// fill the file, let's make an assumption that we
			// transfered the file successfully!
	
	return(true);
    }


    public boolean
	putFile(String localFileName, String remoteFileName, int transferType,
		boolean overwrite)
    {
	PrintStream       dataPrintStream = null;
	FileInputStream   fileInputStream = null;
	File              localFile = null;

	byte[] fileByteArray = new byte[1028];
	
	int numberOfBytesRead = -1;
	int type = -1;

			// Make sure there is connection.
	if (! _isConnected)
	{
	    _lastReply = "No Connection Is Established";
	    return(false);
	}// END if (! _isConnected)

	InputStream inputStream = null;
	
			// Establish the transfer command to use
			// and make that the only command submitted.
	String fileNameRemote = new StringBuffer("STOR ").append(remoteFileName).toString();
	
			// The local file to send has to exist.
	try
	{
	    localFile = new File(localFileName);
	    if (localFile.exists() == false)
	    {
			_lastReply = "File Does Not Exist";
			return(false);
	    }// END if (localFile.exists() == false)
	}// END try

	catch (NullPointerException e)
	{
	    _lastReply = "IO ERROR";
	    return(false);
	}// END catch
	
			// Check overwrite flag and if false check to see
			// if the file exits on remote server.
	if (overwrite == false)
	{
	    Vector remoteFileExists = retrieveDirectoryListing(remoteFileName);
	    if (remoteFileExists != null)
	    {
			_lastReply = "Remote File Exists";
			return(false);
	    }// END if (remoteFileExists != null)
	}// END if (overwrite == false)
		
			// Set up the connection on either the PASV or PORT
			// port so we can send or receive data. Worst
			// case is type will be set to -1.
	type = retrieveDataSocketType();
	if (type == -1)
	{
            _lastReply = "IO ERROR";	
            return(false);
	}// END if (type == -1)
	
			// Set the file transfer type being used.
	if (! transferMode(transferType))
	{
	    _lastReply = "Transfer Type Error";
	    closeDataPortConnection();
	    return(false);
	}// END if (! transferMode(transferType))
	
			// Send the store command and set up the data
			// connection.
	inputStream = retrieveInputStream(type, fileNameRemote);
	if (inputStream == null)
	{
	    _lastReply = "IO ERROR";	
	    closeDataPortConnection();
	    return(false);
	}// END if ((inputStream =retrieveInputStream(type,fileName)) == null)

	try
	{
			// Read from the local file and write to the
			// data socket.
	    dataPrintStream = new PrintStream(_dataSocket.getOutputStream());
	    fileInputStream = new FileInputStream(localFile);
	    while ((numberOfBytesRead = fileInputStream.read(fileByteArray)) > 0)
	    {
    		dataPrintStream.write(fileByteArray, 0, numberOfBytesRead);
	    }// END while ((numberOfBytesRead = fileInputStream.read(fileByteArray)) > 0)

			// Close the data connection and the file we have read.
	    dataPrintStream.flush();
	    dataPrintStream.close();
	    fileInputStream.close();

			// Read the reply that ends the transfer. A
			// failure reply means the transfer did not complete.
	    boolean transferComplete = retrieveCommandPortReply() && _status == 2;

	    try
	    {
		if (_dataSocket != null)
		    _dataSocket.close();
		if (_serverDataSocket != null)
		    _serverDataSocket.close();
	    }// END try
	    catch (IOException e)
	    {
		_lastReply = "IO ERROR";
	    }// END catch

	    if (! transferComplete)
		return(false);

	}// END try
	catch (IOException e)
	{
	    if (dataPrintStream != null)
		dataPrintStream.close();
	    try
	    {
		if (fileInputStream != null)
		    fileInputStream.close();
	    }// END try
	    catch (IOException ex)
	    {
	    }// END catch
	    closeDataPortConnection();
	    _lastReply = "IO ERROR";
	    return(false);
	}// END catch
			// Since we made it this far, and we were able to
			// open a socket and write data to it, let's make
			// an assumption that we transfered the file
			// successfully!
	
	return(true);
    }


    public boolean
	deleteFile(String remoteFileName)
    {
	boolean success = false;

			// Make sure there is connection.
	if (! _isConnected)
	{
	    _lastReply = "No Connection Is Established";
	    return(success);
	}// END if (! _isConnected)
	
			// Build the delete command string. It should look
			// like: "DELE important-file.txt" where the quotes
			// are not in the actual string.
	String command = new StringBuffer("DELE ").append(remoteFileName.trim()).toString();
	_dataOutputStream.println(command);
	
	success = retrieveCommandPortReply();
    
        if (success == false)
	    return(false);

			// This should be a true statement, since the
			// previous dialog must have been of the form:
			// 	"DELE READ.ME"
			// 	"250 DELE command successful."
	success = (_status == 2 && success == true);
	
	return(success);
    }


    public boolean
	renameFile(String oldFileName, String newFileName)
    {
	boolean success = false;

			// Make sure there is connection.
	if (! _isConnected)
	{
    	    _lastReply = "No Connection Is Established";
	    return(success);
        }

			// Build the rename command strings. They should look
			// like: "RNFR old.txt" and "RNTO new.txt" where the
			// quotes are not in the actual strings.
	String renameFromCommand = new StringBuffer("RNFR ").append(oldFileName.trim()).toString();
	String renameToCommand   = new StringBuffer("RNTO ").append(newFileName.trim()).toString();
	_dataOutputStream.println(renameFromCommand);

			// Each command gets its own reply.
	success = retrieveCommandPortReply();

        if (success == false)
	    return(false);

	_dataOutputStream.println(renameToCommand);

	success = retrieveCommandPortReply();
    
        if (success == false)
	    return(false);
	
			// This should be a true statement, since the
			// previous dialog must have been of the form:
			// 	"RNFR old-file-name.txt"
			// 	"RNTO newItems.log"
			// 	"250 RNTO successful."
	success = (_status == 2 && success == true);
	
	return(success);
    }


    public boolean
	createDirectory(String newDirectoryName)
    {
	boolean success = false;

			// Make sure there is connection.
	if (! _isConnected)
	{
    	    _lastReply = "No Connection Is Established";
	    return(success);
        }

			// Build the make directory command string. It should
			// look like: "MKD HiLiNe" where the quotes are not in
			// the actual string.
	String command = new StringBuffer("MKD ").append(newDirectoryName.trim()).toString();
	_dataOutputStream.println(command);
	
	success = retrieveCommandPortReply();
    
        if (success == false)
	    return(false);

			// This should be a true statement, since the
			// previous dialog must have been of the form:
			// 	"MKD HiLiNe"
			// 	"257 MKD command successful."
	success = (_status == 2 && success == true);
	
	return(success);
    }


    public boolean
	removeDirectory(String directoryName)
    {
	boolean success = false;

			// Make sure there is connection.
	if (! _isConnected)
	{
    	    _lastReply = "No Connection Is Established";
	    return(success);
        }

			// Build the remove directory command string. It should
			// look like: "RMD HiLiNe" where the quotes are not in
			// the actual string.
	String command = new StringBuffer("RMD ").append(directoryName).toString();
	_dataOutputStream.println(command);

	success = retrieveCommandPortReply();
    
        if (success == false)
	    return(false);

			// This should be a true statement, since the
			// previous dialog must have been of the form:
			// 	"RMD HiLiNe"
			// 	"250 RMD command successful."
	success = (_status == 2 && success == true);
	
	return(success);
    }


    public String
	retrieveCurrentDirectory()
    {
	String currentDirectory = null;
	int firstDoubleQuote = 0;
	int lastDoubleQuote = 0;

			// Make sure there is a connection to check.
	if (! _isConnected)
	{
    	    _lastReply = "No Connection Is Established";
	    return(currentDirectory);
        }

	_dataOutputStream.println("PWD");
	
	boolean success = retrieveCommandPortReply();
    
			// This should be a true statement, since the
			// previous dialog must have been of the form:
			// 	"PWD"
			// 	"257 "/" is current directory."
	if (success && _status == 2)
	{
			// Get the first and last occurance of the double-
			// quote to extract the current directory string.
	    firstDoubleQuote = _lastReply.indexOf("\"");
	    lastDoubleQuote = _lastReply.lastIndexOf("\"");
	    if (firstDoubleQuote >= 0 && lastDoubleQuote > firstDoubleQuote)
		currentDirectory = _lastReply.substring(firstDoubleQuote+1,lastDoubleQuote);

	}// END if (success && _status == 2)

	return(currentDirectory);
    }


    public boolean
	changeCurrentDirectory(String nameOfNewDirectory)
    {
	boolean success = false;

			// Make sure there is a connection to check.
	if (! _isConnected)
	{
    	    _lastReply = "No Connection Is Established";
	    return(success);
        }

	String command = new StringBuffer("CWD ").append(nameOfNewDirectory.trim()).toString();
	_dataOutputStream.println(command);
	
	success = retrieveCommandPortReply();
    
        if (success == false)
	    return(false);
	
			// This should be a true statement, since the
			// previous dialog must have been of the form:
			// 	"CWD pub"
			// 	"250 CWD command successful."
	success = (_status == 2 && success == true);
	
	return(success);
    }


    private boolean
	remoteFileExists(String fileName)
    {
	Vector directoryListing = retrieveDirectoryListing(fileName);
	if (directoryListing == null)
	{
	    return(false);
	}// END if (directoryListing == null)
	else
	    return(true);
    }


    private boolean
	closeDataPortConnection()
    {
	boolean closed = false;

	try
	{
	    if (_dataSocket != null)
		_dataSocket.close();
	    if (_serverDataSocket != null)
		_serverDataSocket.close();

	    closed = true;

	}// END try
	catch (IOException e)
	{
	    _lastReply = "IO ERROR";
	    return(false);
	}// END catch

	return(closed);
    }


    private boolean
	logIn(String userName, String userPassword)
    {
        String      userCommand = new String();
	boolean success = false;

	userCommand = new StringBuffer("USER ").append(userName.trim()).toString();
	_dataOutputStream.println(userCommand);
	
	success = retrieveCommandPortReply();

	if (success == false)
	    return(false);


			// This should be a true statement, since the
			// previous dialog must have been of the form:
			// 	"USER guest"
			// 	"331 Password required for guest"
	if (success && (_codeReturned == 331))
	{
			// Send the FTP "pass" command to log into the FTP server.
	    userCommand = new StringBuffer("PASS ").append(userPassword.trim()).toString();
	    _dataOutputStream.println(userCommand);

	    success = retrieveCommandPortReply();
	
	    if (success == false)
		return(false);
    

				// This should be a true statement, since the
				// previous dialog must have been of the form:
				// 	"PASS ********"
				// 	"230 USER guest logged-in."
	    success = (_status == 2 && success == true);
	
	}// END if success code was okay..
	else
	    success = false;
	
	return(success);
    }

 
    private boolean
	command(String commandText)
    {
			// Send the command and read its reply. The status
			// code will be set so we don't need to set it here!
	    _dataOutputStream.println(commandText);

	    return(retrieveCommandPortReply());
    }


    private boolean
	retrieveCommandPortReply()
    {
	int multiLineCode = 0;

	_codeReturned = 0;
	_status = 0;
	
	try
	{
			// Read lines until the last line of the reply: a
			// three-digit code followed by a space, matching the
			// code of any preceding "-" continuation lines.
	    while (true)
	    {
		_lastReply = _dataInputStream.readLine();
		if (_lastReply == null)
		    throw new IOException();
		if (_lastReply.length() >= 4 &&
		    Character.isDigit(_lastReply.charAt(0)) &&
		    Character.isDigit(_lastReply.charAt(1)) &&
		    Character.isDigit(_lastReply.charAt(2)))
		{
		    _codeReturned = Integer.parseInt(_lastReply.substring(0, 3));
		    if (_lastReply.charAt(3) == '-')
		    {
			multiLineCode = Integer.parseInt(_lastReply.substring(0, 3));
			continue;
		    }
		    if (_lastReply.charAt(3) == ' ' &&
			(multiLineCode == 0 || multiLineCode == _codeReturned))
		    {
			_status = Integer.parseInt(_lastReply.substring(0, 1));
			return(true);
		    }
		}
	    }// END while (true)
	}// END try
	catch (IOException e)
	{
	    _codeReturned = -1;
	    _lastReply = " ";
	    return(false);
	}// END catch

    }


    private int
	checkConnectionType()
    {
				// Send the "PASV" command. If successful,
				// then the port it returned will be used
				// for the data connection. If not, then
				// do the old "PORT" port connection.
	_dataOutputStream.println("PASV");
	
			// Return "-1" so we know something is wrong.
	if (! retrieveCommandPortReply())
	{
	    return(-1);
	}// END if (! retrieveCommandPortReply())

	switch (_codeReturned)
	{
	    case 227:		// Entering passive mode
	    {
		return(1);
	    }// END case 227
	    case 425:		// No passive connection, use PORT
	    {
		return(2);
	    }// END case 425
	    default:
		return(-1);
	}// END switch (_codeReturned)
    }


    private int
	retrievePASVPort(String pasvReturnString)
    {
	int lastComma = -1;
	int hashValue = 0;
	int dataPort = -1;
	int lastCloseBracket = -1;
	String sPart1 = null;
	String sPart2 = null;

				// String looks like:
				// 	"227 Entering Passive Mode (127,0,0,1,1,155)"
				// The number after the last comma, up to the
				// closing ")", is the low byte of the port.
	lastComma = pasvReturnString.lastIndexOf(',');
	lastCloseBracket = pasvReturnString.lastIndexOf(')');
	if (lastComma < 0 || lastCloseBracket <= lastComma)
	    return(-1);
	sPart2 = pasvReturnString.substring(lastComma+1, lastCloseBracket);
	try { hashValue = Integer.parseInt(sPart2); }
		catch (NumberFormatException ex) { return(-1); }
				// The number between the comma before it and the
				// last comma is the high byte of the port.
	int start = lastComma;
	for (int index = lastComma - 1;
	     index >= 0 && pasvReturnString.charAt(index) != ',';
	     index--)
	    start--;
	sPart1 = pasvReturnString.substring(start, lastComma);
				// (127,0,0,1,1,155) gives (1 * 256) + 155 = 411.
	try { dataPort = Integer.parseInt(sPart1) * 256 + hashValue; }
		catch (NumberFormatException ex) { return(-1); }
	if (dataPort < 0 || dataPort > 65535)
	    return(-1);
	
	return(dataPort);
    }


    private int
	retrieveDataSocketType()
    {
	int type = -1;
	
	_dataSocket = null;
	_serverDataSocket = null;
	
				// Send the "PASV" command. If successful,
				// then the port it returned will be used
				// for the data connection. If not, then
				// do the old "PORT" port connection.
	type = checkConnectionType();
	if (type == 1)
	{
			// The server returned "Entering Passive Mode"
			// so we can get the port values from the
			// lastReply value, e.g.
			// 	"227 Entering Passive Mode (127,0,0,1,1,155)"
	    int pasvPort = retrievePASVPort(getLastReply());

	    try
	    {
		if (pasvPort < 0)
		    throw new IOException();
		_dataSocket = new java.net.Socket(getServerName(), pasvPort);
	    }// END try
	    catch (UnknownHostException e)
	    {
		_lastReply = "Unknown Host";
		type = -1;
		_dataSocket = null;
	    }// END catch
	    catch (IOException e)
	    {
		_lastReply = "IO ERROR";
		type = -1;
		_dataSocket = null;
	    }// END catch
	}// END if (type == 1)
	else if (type == 2)
	{
			// Create a ServerSocket on any free port; the
			// server is told about it with the PORT command.
	    try
	    {
		_serverDataSocket = new java.net.ServerSocket(0);
	    }// END try
	    catch (IOException e)
	    {
		_lastReply = "IO ERROR";
		type = -1;
		_serverDataSocket = null;
	    }// END catch
	}// END else if (type == 2)
	else // Now, if "-1" was returned, ever kind of error could result!
	{
	    _lastReply = "Connection Error";
	    type = -1;
	    _serverDataSocket = null;
	}// END else
 
	return(type);
    }


    private InputStream
	retrieveInputStream(int type, String commandToSend)
    {
	InputStream       inputStream = null;
	byte[] hostLocal = new byte[4];			// Get 4th part of addr for port command
	short[] hostLocalInt = new short[4];   // Convert "hostLocal" to Integer
	int portLocal = 0;		// Get port number for port command, for PORT

	try
	{
	    switch (type)
	    {
		case 1:		// PASV connection
		{
		    _dataOutputStream.println(commandToSend);

				// Check for a positive preliminary or
				// completion reply.
		    if (! retrieveCommandPortReply())
		    {
			return(null);
		    }// END if (! retrieveCommandPortReply())

				// We got a reply, now let's check its return code.
		    if (_status != 2 && _status != 1)
		    {
			return(null);
		    }// END if (_status != 2 && _status != 1)

				// The server will now send the data over the
				// port it told us.
		    inputStream = _dataSocket.getInputStream();
		}// END case 1
		break;
	    
				
		case 2:		// PORT connection
		{
				// Get the bytes contained in the local host
				// address and put them in the byte array.
		    byte[] temp = InetAddress.getLocalHost().getAddress();
		    hostLocal[0] = (byte)temp[0];
		    hostLocal[1] = (byte)temp[1];
		    hostLocal[2] = (byte)temp[2];
		    hostLocal[3] = (byte)temp[3];

				// Convert each of these to an unsigned value.
		    hostLocalInt[0] = (short)hostLocal[0];
		    if (hostLocalInt[0] < 0) hostLocalInt[0] += 256;
		    hostLocalInt[1] = (short)hostLocal[1];
		    if (hostLocalInt[1] < 0) hostLocalInt[1] += 256;
		    hostLocalInt[2] = (short)hostLocal[2];
		    if (hostLocalInt[2] < 0) hostLocalInt[2] += 256;
		    hostLocalInt[3] = (short)hostLocal[3];
		    if (hostLocalInt[3] < 0) hostLocalInt[3] += 256;
		    
				// Split the port number into its high and
				// low byte for the PORT command.
		    portLocal = _serverDataSocket.getLocalPort();
		    int temp1 = ( portLocal & 0xFF00 ) >> 8;
		    int temp2 = ( portLocal & 0x00FF );
		    String commandPort = new StringBuffer().append(hostLocalInt[0]).append(",").append(
					hostLocalInt[1]).append(",").append(
					hostLocalInt[2]).append(",").append(
					hostLocalInt[3]).append(",").append(
					temp1).append(",").append(
					temp2).toString();
		    String fullCommand =  new StringBuffer("PORT ").append(commandPort).toString();
		    _dataOutputStream.println(fullCommand);

				// Read the reply to "PORT"; it is not checked.
		    retrieveCommandPortReply();
			
				// Secondly, send the command to the FTP server.
		    _dataOutputStream.println(commandToSend);

		    if (! retrieveCommandPortReply())
		    {
			return(null);
		    }// END if (! retrieveCommandPortReply())

				// We got a reply, now let's check its return code.
		    if (_status != 2 && _status != 1)
		    {
			return(null);
		    }// END if (_status != 2 && _status != 1)
				// Accept the connection the server makes
				// to our data port.
		    _dataSocket = _serverDataSocket.accept();
		    inputStream = _dataSocket.getInputStream();

		}// END case 2
		break;
	    }// END switch (type)
	}// END try
	catch(IOException e)
	{
	    _lastReply = "IO ERROR";
	    return(null);
	}// END catch

	return(inputStream);
    }


    private boolean
	transferMode(int transferType)
    {
	String command = null;
	boolean success = false;

	switch (transferType)
	{
	    case 0:		// ASCII
	    {
		command = "TYPE A";
	    }// END case 0
	    break;

	    case 2:		// EBCDIC
	    {
		command = "TYPE E";
	    }// END case 2
	    break;

	    case 1:		// Image / binary
	    case 3:
	    {
		command = "TYPE I";
	    }// END case 1, 3
	    break;

	    case 4:		// Local byte size
	    {
		command = "TYPE L";
	    }// END case 4
	    break;

	    default:
	    {
		return(success);
	    }// END default
	}// END switch (transferType)

			// Send the command and read its reply.
	_dataOutputStream.println(command);

	success = retrieveCommandPortReply();

	success = (_status == 2 && success == true);

	return(success);
    }
    


    /////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////
    ///                                                                       ///
    ///                             FTP Fields                                ///
    ///                                                                       ///
    /////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////
    
    private DataInputStream _dataInputStream = null;
    private PrintStream _dataOutputStream = null;
    private java.net.Socket _socket = null;
    private java.net.Socket _dataSocket = null;
    private java.net.ServerSocket _serverDataSocket = null;
    private boolean _isConnected;

    private String _lastReply = null;
    private Vector _fileList = null;
    private int _status;
    private int _codeReturned;
}
