package zalroto.powerj.webpb;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import zalroto.powerj.db.ResultSetConsumer;
import zalroto.powerj.db.ResultSetProvider;

/**
 * Base class for accessing a PowerBuilder user object in a 
 * PowerBuilder Internet Application Developer's Toolkit (WebPB) servlet.
 *
*/
public abstract class WebPBCall implements ResultSetProvider
{
  protected String _sBaseURL = "";
  protected String _sURL = "";
  protected String _sServer = "";
  protected String _sDPBObject = "";
  protected String _sFunction = "";
  protected String _sArgs = null;
  protected String _sResult = null;
  protected ResultSetConsumer  _consumer = null;
  protected int _rowCount;
  protected int _columnCount = -1;    // Ensures 0 actual columns by default
  protected boolean _traceToLog;
  protected String _name = "";
    
  protected String _errorMsg = "";
  protected Vector _data = new Vector(100);
  protected Vector _metaData = new Vector(20);
  protected boolean _usePost = true;
	
  protected Hashtable _arguments = new Hashtable();

  public void WebPBCall() {}

  /**
   * If true, use HTTP POST to connect to WebPB servlet;
   * otherwise, use HTTP GET.
   * @return Boolean value.
   */
  public boolean getUsePost() { return _usePost; }

  /**
   * Set to true to use HTTP POST to connect to WebPB servlet;
   * set to false to use HTTP GET.
   */
  public void setUsePost(boolean usePost) { _usePost = usePost; }
  
  /**
   * Gets the base URL for the WebPB servlet.
   * @return String containing the base URL for the WebPB servlet.
   */  
  public String getURL() { return _sBaseURL; };
    
  /**
   * Sets the base URL for the WebPB servlet, 
   * for example, "http://host.example/servlet/getpb".
   * @param url is a string containing the base URL.
   */  
  public void setURL(String url)
  {
    _sBaseURL = (url == null ? "" : url);
  }

  /**
   * Gets the name or alias of the PowerBuilder library (.PBL file)
   * that contains the user object being used in the JavaBean.
   * @return String containing the PBL library name.
   */  
  public String getServerName() { return _sServer; };

  /**
   * Sets the name or alias of the PowerBuilder library (.PBL file)
   * that contains the user object being used in the JavaBean.
   * @param serverName is a string containing the PBL library name.
   */  
  public void setServerName(String serverName)
  {
    _sServer = (serverName == null ? "" : serverName);
  }
    
  /**
   * Gets the PowerBuilder user object name 
   * as defined in the WebPB help for its appearance in the URL.

   * @return String containing the PBObject name.
   */  
  public String getObjectName() { return _sDPBObject; };
    
  /**
   * Sets the PowerBuilder user object name 
   * as defined in the WebPB help for its appearance in the URL.

   * @param objectName is a string containing the PBObject name.
   */  
  public void setObjectName(String objectName)
  {
    _sDPBObject = (objectName == null ? "" : objectName);
  }
    
  /**
   * Gets the name of the method to be invoked in the Java
   * applet or servlet to be invoked by the JavaBean.
   * @return String containing the method name.
   */  
  public String getFunctionName() { return _sFunction; };

  /**
   * Sets the name of the method to be invoked in the Java
   * applet or servlet to be invoked by the JavaBean.
   * @param functionName is a string containing the method name.
   */  
  public void setFunctionName(String functionName)
  {
    _sFunction = (functionName == null ? "" : functionName);
  }

  /**
   * Gets the argument string that will be supplied to the
   * function in the WebPB object. If the function takes 
   * more than one argument or needs arguments whose names 
   * are known to the client Web page author, the arguments are
   * listed in the string in the form:  "argName1=argValue1&argName2=argValue2"
   * @return String containing the argument string.
   */  
  public String getArgument()
  {
    String argString = buildArgumentString();
    return (argString != null ? argString : "");
  }

  /**
   * Gets the value associated with a named argument
   * that will be supplied to the
   * function in the WebPB object. 
   * @return String containing the value of the argument, or null
   * if no value has been set for it
   */  
  public String getArgument(String name)
  {
    if (name == null)
      return null;
    return (String)_arguments.get(name);
  }
  
  /**
   * Sets or removes the value for a named argument.
   * Arguments must be explicitly named
   * if the function takes more than one argument
   * or if the argument has a name known by the
   * client Web page author.
   * If the argument name is null, nothing is stored.
   * @param Name of the argument.
   * @param Value of the argument, or null if the argument should be removed.
   */
  public void setArgument(String name, String value)
  {
    _sArgs = null;    // named arguments replace any argument string
    
    if (name == null)
      return;

    _arguments.remove(name);
    if (value != null)
      _arguments.put(name, value);
  }

  /**
   * Sets the argument string that will be supplied to the
   * function in the WebPB object. If the function takes 
   * more than one argument or needs arguments whose names 
   * are known to the client Web page author, the arguments are
   * listed in the string in the form:  "argName1=argValue1&argName2=argValue2"
   * @param argString contains the argument string.
   */  
  public void setArgument(String argString)
  {
    clearArguments();
    _sArgs = ((argString != null && argString.length() > 0) ? argString : null);     
  }

  /**
   * Removes all arguments from WebPBCall.
   **/
   public void clearArguments()
   {
     _sArgs = null;
     _arguments.clear();
   }
   
  /**
   * Returns _sArgs if it has been set; otherwise builds the argument
   * string from the arguments added as name-value pairs.
  **/
  protected String buildArgumentString()
  {
    if (_sArgs != null && _sArgs.length() > 0)
      return _sArgs;

    if (_arguments.isEmpty())
      return _sArgs;
     
    String name;
    String value;
    StringBuffer buffer;
    Enumeration keys;
    boolean first;

    // Build the argument string from the Hashtable with name-value pairs.
    first = true;
    keys = _arguments.keys();
    buffer = new StringBuffer(200);
   
    while (keys.hasMoreElements())
    {
      name = (String)keys.nextElement();
      value = (String)_arguments.get(name);
      if (!first)
        buffer.append('&');
      first = false;
      buffer.append(name);
      buffer.append('=');
      if (value != null)
      {
        // Always encode if using POST
        if (_usePost) {
          buffer.append(URLEncoder.encode(value));
          }
        else {
          buffer.append(value);
          }
      }
    }

    return buffer.toString();
  }
  
  /**
   * Retrieves data and meta data from the WebPB object,
   * after specifying the base URL to which to connect,
   * the name of the WebPB
   * .EXE file's library (PBL or .DLL),
   * the PowerBuilder user object name,
   * the method to be invoked in the PB user object,
   * and an optional argument string of name-value pairs, each separated
   * by an &.
   *
   * @param url is the base URL string to which to connect,
   * without any of the following elements of a CGI string:
   * server name, JavaBean name, function name, argument string.
   * @param serverName is the WebPB .EXE filename's the name
   * or alias of the .PBL file the WebPB libraries
   * in the form businessLibraryName.businessLibraryAlias.
   * @param objectName is the user object name used by the JavaBean
   * on the server, which may be different from the user object name
   * used internally by PowerBuilder on the server.
   * @param functionName is the method name in the user object
   * on the server in the form:  method()
   * @param argumentString (optional) is a string containing
   * name-value pairs delimited by the ampersand (&),
   * for example,  "argName1=argValue1&argName2=argValue2"
   * @returns Integer number of rows retrieved.
  **/
  public int retrieve(String url, String serverName, String objectName,
    String functionName, String argumentString) {
      
    setURL(url);
    setServerName(serverName);
    setObjectName(objectName);
    setFunctionName(functionName);
    setArgument(argumentString);

    return retrieve();
    }

  /**
   * Returns the ResultSetConsumer associated with this ResultSet
   * provider.
   * @return ResultSetConsumer object.
   */
  public ResultSetConsumer getResultSetConsumer() {
    return _consumer;
  }
  
  /**
   * Associates a ResultSetConsumer with this ResultSetProvider.
   * Once a Result Set is retrieved for this ResultSetProvider, it
   * is set in the ResultSetConsumer.
   * @param ResultSetConsumer consumer
   */
  public void setResultSetConsumer(ResultSetConsumer consumer) {
    _consumer = consumer;        
  }
                                                             
  /**
   * Clears the _data and _metaData vectors.
   */
  public void clear()
  {
    _sResult = null;
    _rowCount = 0;
    _columnCount = -1;
    _data.removeAllElements();
    _metaData.removeAllElements();
  }

  /**
   * Retrieves data and meta data from the WebPB object,
   * using URL, ObjectName, FunctionName, ArgumentString
   * properties that have been set.
   *    
   * @returns Integer number of rows retrieved.
  **/
  public int retrieve()
  {          
    clear();
                 
    if (_sBaseURL.length() == 0)
    {
      _errorMsg = "URL not set";
      return -1;
    }    

    if (_sServer.length() == 0)
    {
      _errorMsg = "ServerName not set";
      return -1;
    }    
    
    if (_sDPBObject.length() == 0)
    {
      _errorMsg = "ObjectName not set";
      return -1;
    }

    if (_sFunction.length() == 0)
    {
      _errorMsg = "FunctionName not set";
      return -1;
    }

    // Create URL
    buildCGIString();

    if (connectAndRetrieve() > 0)
    {
      if (_sResult.indexOf("\t\t") >= 0)
        _sResult = setBlankValues(_sResult);
             
      parseData();          
      return _rowCount;
    }
    else
      return -1;
  }

  /**
   * Gets the data retrieved for the URL
   * as a tab- and carriage return-line feed (tab-CR/LF) 
   * -delimited string.
   * This property can also be set with this method.
   * @return String containing the resulting data
   * from the retrieve function call.
   */
  public String getData()
  {
    if (_sResult != null)
      return _sResult;
    else
      return "";
  }

  /**
   * Sets the data in a tab-CR/LF-delimited string, such as would
   * be returned from the GetData property, so the result of
   * the function call can be parsed in the Data, MetaData,
   * ColumnCount, and RowCount properties.
   * @param data is a tab-CR/LF-delimited data string..
   */
  public void setData(String data)
  {
    clear();                
    _sResult = data;
    parseData();
  }  
        
  /**
   * Builds the correct CGI format from the URL,
   * ObjectName, FunctionName, and ArgumentString properties.
   */
  protected void buildCGIString() {

    // URL
    _sURL = _sBaseURL;
                    
    // Server
    if (!_sServer.equals(""))
    {
      if (!_sURL.endsWith("/"))
        _sURL += "/";
      _sURL += _sServer;
    }
    
    // DPB (DataPipeline object or User Object)
    if (!_sDPBObject.equals(""))
    {
      if (!_sURL.endsWith("/"))
        _sURL += "/";
      _sURL += _sDPBObject;
    }
                    
    // Add slash since Function name must always be present
    if (!_sURL.endsWith("/"))
      _sURL += "/";
    
    // Function
    _sURL += _sFunction;

    if (!_usePost)
    {                      
      // Arguments
      String argString = buildArgumentString();
      if (argString != null && argString.length() > 0)
      {
        if (!_sURL.endsWith("?"))
          _sURL += "?";
        _sURL += parseArguments(argString);
      }
    }    
  }
    
  /**
   * Connects to the WebPB servlet and runs the URL
   * built from the user-supplied information, then retrieves
   * any results from the PowerBuilder object into the Stringfield.
   *
   * @returns Integer 1 if successful, -1 if an error occurs.
  **/
  protected int connectAndRetrieve() {
    DataInputStream in = null;
    String line = "";
    URL url = null;

    try
    {
      url = new URL(_sURL);
    }
    catch (MalformedURLException e)
    {
      _errorMsg = "Error trying to create URL for " + _sURL + ". " + e;
      _sResult = null;
      return -1;          
    }

    URLConnection urlConn;
            
    try
    {
      urlConn = url.openConnection();
    }
    catch(IOException e)
    {
      _errorMsg = "IOException on openConnection: " + e;
      _sResult = null;
      return -1;
    }         
        
    try
    {
      urlConn.setUseCaches(false);              
      urlConn.setDoInput(true);

      // Use HTTP POST
      if (_usePost)
      {
        urlConn.setDoOutput(true);
        urlConn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
      }
      else
      {
        urlConn.connect();
      }    
    }
    catch(IOException e)
    {
      _errorMsg = "IOException on connect: " + e;
      _sResult = null;
      return -1;
    }
        
    // POST it           
    if (_usePost)
    {
      DataOutputStream printout = null;
      String argString;

      // Get argument list
      argString = buildArgumentString();

      try
      {
        printout = new DataOutputStream(urlConn.getOutputStream());
        if (argString != null && argString.length() > 0)
          printout.writeBytes(argString);
        printout.flush();
        printout.close();
      }
      catch(IOException e)
      {
        _errorMsg = "IOException on writing output stream: " + e;
        if (printout != null)
          try { printout.close(); } catch (IOException ignored) { }
        _sResult = null;
        return -1;
      }            
    }
     
    // Read result
    DataInputStream tmpInStream = null;        
    try
    {
      tmpInStream = new DataInputStream(urlConn.getInputStream());
    }
    catch(IOException e)
    {
      _errorMsg = "IOException on new DataInputStream: " + e;
      _sResult = null;
      return -1;
    }          

    try
    {
      // Read all lines and make sure they are terminated by CRLF.
      // Use StringBuffer to allow easier appending of strings.
      StringBuffer result = new StringBuffer(4000);
      while( (line = tmpInStream.readLine()) != null)
      {
        result.append(line);
        if (!line.endsWith("\r\n"))
        {
          result.append('\r');
          result.append('\n');
        }
      }
            
      tmpInStream.close();      
      _sResult = result.toString();
    }
    catch(IOException e)
    {
      _errorMsg = "IOException on in.readLine: " + e;
      try { tmpInStream.close(); } catch (IOException ignored) { }
      _sResult = null;
      return -1;
    }
     
    // See whether an error occurred
    if (_sResult.startsWith("<HTML>"))
    {
      _errorMsg = _sResult;
      _sResult = null;
      return -1;
    }
     
    return 1;
  }

  /**
   * There are two tabs together when there is no value in the Data
   * stringfield, so insert a blank space between the two tabs.
   * @param s is the string to check for two tabs next to each other.
   * @returns String with a space inserted between tabs in a row.
   */    
  protected String setBlankValues(String s) {
    int ix =0;    
    StringBuffer sb = new StringBuffer(s);
    int tmpRowLength = sb.length();
    for (ix = 0; ix < sb.length() - 1; ix++)
    {               
      if (sb.charAt(ix) == '\t' && sb.charAt(ix+1) == '\t')
        sb.insert(ix+1," ");
    }    
    return new String(sb);
  }
    
  /**
   * Parses tab-CR/LF-delimited string in Data
   * property into Array of tab-delimited Arrays in Data property
   * and an Array of tab-delimited Arrays in MetaData.
   */ 
  protected void parseData() {
              
    if (_sResult == null)
      return;
       
    if (_sResult.length() == 0)
      return;
    
    // Tab-delimited string using StringTokenizer    
    StringTokenizer dst  = new StringTokenizer(_sResult,"\t\r\n", true);
    String sNullToken = new String("");
    boolean foundTab = true;
    
    boolean isText = true;
    String token;
    Vector tmpData = new Vector();

    int columnCount = 1;    
    while(dst.hasMoreTokens())
    {
      token = dst.nextToken();
      if (columnCount == 1)
      {
        if (token.equals("STARTMETADATA"))
          break;
        else if (!token.equals("\r") && !token.equals("\n"))    // Increment row counter if not in meta data
          _rowCount ++;
      }

      isText = false;
      if (token.equals("\t"))
      {
        // If last token processed was also another tab,
        // ensure that a null token is entered.
        if (foundTab)
        {     
          token = sNullToken;
          isText = true;
        }
        
        // Indicate that the last token processed before line break was a tab.
        foundTab = true;
      }
      else if (token.equals("\n"))
      {
        columnCount = 1;
        if (tmpData.size() > 0)
          _data.addElement(tmpData);
        tmpData = new Vector();
        isText = false;
        foundTab = true;   // a line starts as after a tab, so an empty first field is kept
      }
      else if (token.equals("\r"))
      {
        isText = false;
        foundTab = false;
      }
      else
      {
        isText = true;
        foundTab = false;
      }
      
      if (isText)
      {
        tmpData.addElement(token);      // Store result
        if (columnCount > _columnCount)       // More columns than before?
          _columnCount = columnCount;         // Set number of columns
        columnCount++;
        isText = false;       // Reset flag
      }
    }

    if (_columnCount <= 0)
      return;
   
    //
    // Parse meta data                             
    //   
    tmpData.removeAllElements();
    // Read to end of this line
    while (dst.hasMoreTokens() && !dst.nextToken().equals("\n"))
      ;
    
    isText = true;
    foundTab = true;
    while(dst.hasMoreTokens())
    {
      token = dst.nextToken();                  
      isText = false;
       
      if (token.equals("\t"))
      {
         // If last token processed was also another tab,
         // ensure that a null token is entered.
        if (foundTab)
        {     
          token = sNullToken;
          isText = true;
        }
           
        // Indicate that the last token processed before line break was a tab.
        foundTab = true;
      }
      else if (token.equals("\n"))
      {
        if (tmpData.size() > 0)
          _metaData.addElement(tmpData);
        tmpData = new Vector();
        isText = false;
        foundTab = true;   // as above: the catalog field is often empty
      }
      else if (token.equals("\r"))
      {
        isText = false;
        foundTab = false;
      }
      else
      {
        isText = true;
        foundTab = false;
      }
      
      if (isText)
      {
        tmpData.addElement(token);      // Store result                       
        isText = false;       // Reset flag
      }
    }
    
    if ((_data.size() > 0) && (_consumer != null))
      _consumer.setResultSetObject(getResultSetObject());         
  }

 /**
  * Returns the last error that occurred in the class.
  * @return String containing the last error message.
  */
  public String getErrorMsg() { return _errorMsg; };

  /**
   * Converts any spaces in the argument string to "(|)",
   * which is used instead of spaces in PowerBuilder method parameter names.
   * The Internet Application Developer's Toolkit needs
   * method parameter names to use parentheses instead of
   * spaces, which cannot appear in an HTML link.
   */
   protected String parseArguments(String argString) {
     int ix =0;
     argString = argString.trim();            
     StringBuffer sb = new StringBuffer(argString);
     int argStringLength = sb.length();
     for (ix = 0; ix < argStringLength; ix++)
     {               
       if (sb.charAt(ix) == ' ')
       {
         // Replace space with parenthesis
         sb.setCharAt(ix, '(');
         sb.insert(ix + 1,"|)");
         // Offset the add by the two chars that are added
         // so the loop is processed again on the next character.
         argStringLength += 2;
       }
     }
     return new String(sb);
   }

   /**
    * If true, specifies that trace information should be logged.
    * 
    */
   public boolean getTraceToLog() { return _traceToLog; };
     
   /**
    * If true, specifies that trace information should be logged.
    * 
    */
   public void setTraceToLog(boolean trace) {
	  
	   _traceToLog = trace;
   }

   // Logging is disabled; the log methods do nothing.
   public final void log(String message) {
   }

   public final void log(String message, Throwable throwable) {
   }

   public final void log(String objectType, String message) {
   }

   public String getName() {
	   
	   return _name;
   }

   public void setName(String name) {
	  
	   _name = ((name == null) ? "" : name);
   }
   
   abstract public String getJDBCPackageName();
   
   abstract public Object getResultSetObject();
    
}
