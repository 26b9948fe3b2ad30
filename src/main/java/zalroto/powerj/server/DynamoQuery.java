/*
 * Represents one server-side query, identified by the integer id _qid, which the constructor
 * creates from a command. Every accessor except getName and getValid throws IOException while _qid
 * is 0. Otherwise it posts a request carrying _qid through the connection's handle and reads the
 * reply. The typed getters convert the string reply for a column, and fall back to empty, false or
 * 0 when the post fails.
 */
package zalroto.powerj.server;

import java.io.IOException;

public class DynamoQuery{

protected String _name;
protected int _qid;
protected DynamoConnection _server;

/**
 *<p>Description: Query Class For The Server</p>
 *
 */
public DynamoQuery(DynamoConnection connection, String name, int count, String command) 
									throws IOException
{
   _server = connection;
   // For example, DBConnection passes "__anonymous__" with counter 3, which gives
   // "__anonymous__3".
   _name = name + count;
   _qid = 0;

   // When command is null, or createDynamoQuery returns 0 because its post failed, _qid stays 0.
   // After that, every query operation throws.
   if(_qid == 0)
      if(command != null)
      {	
	      _qid = _server.createDynamoQuery(command);
	      if(_qid == 0)
	      {
	      }
      }
}


/**
 *<p>Description: Whether the query has a server id</p>
 *
 */
public boolean getValid() throws IOException
{
	// When _qid is zero, this returns false without contacting the server.
	if (_qid != 0)
	   return true;
	String sql = null;
	if (sql == null)
	  return false;
	_qid = _server.createDynamoQuery(sql);
	return (_qid != 0) ;
}

/*************/
/**METHODS FOR DynamoQuery**/
/*************/
public String getName()
{
	return _name;
}

public String getColumnLabel(int index) throws IOException
{
	// The index check comes before the validity check, so an index of 0 or less returns null even
	// on an invalid query.
	if (index <= 0)
		return null;
	if (_qid == 0)
		throw new IOException("DynamoQuery is not valid");
	if ( !_server._server.PostInteger2String(21, 0, 0, _qid, index, "GetColumnLabel") ) 
		return null;
	return _server._server.DoneString();	
}

public int getColumnCount() throws IOException
{
	int ret;
	
	if (_qid == 0)
		throw new IOException("DynamoQuery is not valid");
	if ( !_server._server.PostIntegerString(19, 0, 0, _qid, "GetColumnCount") ) 
		ret = 0;
	else
		ret = _server._server.DoneInteger();	
	return ret;
}

public boolean getEmpty() throws IOException
{                        
	int ret;

	if (_qid == 0)
		throw new IOException("DynamoQuery is not valid");
	if ( !_server._server.PostIntegerString(19, 0, 0, _qid, "GetEmpty") ) 
		ret = 0;
	else
		ret = _server._server.DoneInteger();
   // Any nonzero reply means empty. A failed post leaves ret at 0, so it reads as not empty.
   if (ret == 0)
      return false;
   return true;
}

public int getRowCount() throws IOException
{
	int ret;
	
	if (_qid == 0)
		throw new IOException("DynamoQuery is not valid");
	if ( !_server._server.PostIntegerString(19, 0, 0, _qid, "GetRowCount") ) 
		ret = 0;
	else
		ret = _server._server.DoneInteger();	
	return ret;
}

public int getErrorCode() throws IOException
{
	int ret;
	
	if (_qid == 0)
		throw new IOException("DynamoQuery is not valid");
	if ( !_server._server.PostIntegerString(19, 0, 0, _qid, "GetErrorCode") ) 
		ret = 0;
	else
		ret = _server._server.DoneInteger();	
	return ret;
}

public String getErrorInfo() throws IOException
{
	String ret;
	
	if (_qid == 0)
		throw new IOException("DynamoQuery is not valid");
	if ( !_server._server.PostIntegerString(20, 0, 0, _qid, "GetErrorInfo") ) 
		ret = null;
	else
		ret = _server._server.DoneString();	
	return ret;
}

public int getState() throws IOException
{
	int ret;
	
	if (_qid == 0)
		throw new IOException("DynamoQuery is not valid");
	if ( !_server._server.PostIntegerString(19, 0, 0, _qid, "GetState") ) 
		ret = 0;
	else
		ret = _server._server.DoneInteger();	
	return ret;
}

public Object getObject(int index) throws IOException
{
	if (_qid == 0)
		throw new IOException("DynamoQuery is not valid");
	// This returns the raw string reply, the same request getDynamoQueryValue makes.
	if ( !_server._server.PostInteger2(18, 0,0,_qid,index)) 
		return null;
	return _server._server.DoneString();	
}

public Object getValue(int index) throws IOException
{
	Object obj;
	obj =  getDynamoQueryValue(index);
	if (obj == null)
		return null;
	return obj ;
}

public String getString(int index) throws IOException
{
	Object obj;
   obj =  getDynamoQueryValue(index);
	// A null reply becomes "". Because getDynamoQueryValue returns a String, every non-null value
	// takes the cast path.
	if (obj == null)
		return "";
	if (obj instanceof String)
		return (String)obj;
	throw new IOException("Not a string");
}

public boolean getBoolean(int index) throws IOException
{
	Object obj;
	obj = getDynamoQueryValue(index);
	if (obj == null)
		return false;
	if (obj instanceof Boolean)
		return ((Boolean)obj).booleanValue();
	// The text is trimmed and compared case-insensitively for true and false. For example, " TRUE
	// " gives true, "0" gives false, and "yes" throws.
	String str = obj.toString().trim();
	if (str.equalsIgnoreCase("true") || str.equals("1"))
		return true;
	if (str.equalsIgnoreCase("false") || str.equals("0"))
		return false;
	throw new IOException("Not a boolean");
}

public int getInt(int index) throws IOException
{
	Object obj;
	obj =  getDynamoQueryValue(index);
	if (obj == null)
		return 0;
	if (obj instanceof Integer)
		return ((Integer)obj).intValue();
	try {
		// For example, " 42 " parses to 42. "4.2" raises NumberFormatException, which falls
		// through to the IOException below.
		return Integer.parseInt(obj.toString().trim());
	} catch (NumberFormatException e) {
	}
	throw new IOException("Not an integer");			
}

public double getDouble(int index) throws IOException
{
	Object obj;
	obj =  getDynamoQueryValue(index);
	if (obj == null)
		return 0.0;
	if (obj instanceof Double)
		return ((Double)obj).doubleValue();
	try {
		// For example, "1e3" gives 1000.0, and a null reply gives 0.0.
		return Double.parseDouble(obj.toString().trim());
	} catch (NumberFormatException e) {
	}
	throw new IOException("Not a double");			
}

public boolean refresh() throws IOException
{
	if (_qid == 0)
		throw new IOException("DynamoQuery is not valid");
	if ( !_server._server.PostInteger(15, 0, _qid) ) 
		return false;
	return _server._server.DoneBoolean();	
}
		
public boolean setSQL(String str) throws IOException
{
	int ret;
	if (_qid == 0)
		throw new IOException("DynamoQuery is not valid");
	// The SQL text travels as the string parameter. This returns true only when the server replies
	// with a nonzero integer.
	if ( !_server._server.PostIntegerString(14, 0, 0, _qid, str) ) 
		return false;
	ret = _server._server.DoneInteger();	
	if (ret == 0)
		return false;
	return true;
}

public boolean execute() throws IOException
{
	int ret;
	if (_qid == 0)
		throw new IOException("DynamoQuery is not valid");
	if (_qid == 0)
		throw new IOException("DynamoQuery is not valid");
	if ( !_server._server.PostIntegerString(19, 0, 0, _qid, "Execute") ) 
		ret = 0;
	else
		ret = _server._server.DoneInteger();	
	if (ret == 0)
		return false;
	return true;
}

public boolean move(int count) throws IOException
{
	if (_qid == 0)
		throw new IOException("DynamoQuery is not valid");
	// moveFirst and moveLast pass 1 and -1 to this request. moveNext and movePrevious instead use
	// moveRelative, which posts a different request code.
	if ( !_server._server.PostInteger2(16, 0, 0, _qid, count) ) 
		return false;
	return _server._server.DoneBoolean();
}

public boolean moveFirst() throws IOException
{
	return move(1);
}

public boolean moveLast() throws IOException
{
	return move(-1);
}

public boolean moveNext() throws IOException
{
	return moveRelative(1);
}

public boolean movePrevious() throws IOException
{
	return moveRelative(-1);
}

public boolean moveRelative(int count) throws IOException
{
	if (_qid == 0)
		throw new IOException("DynamoQuery is not valid");
	if ( !_server._server.PostInteger2(17, 0, 0, _qid, count) ) 
		return false;
	return _server._server.DoneBoolean();
}

/*************/
/**PRIVATE METHODS FOR DynamoQuery**/
/*************/
private boolean validate(String sql) throws IOException
{
	// This creates the query on demand when _qid is zero and sql is given. It returns whether an
	// id now exists.
	if (_qid != 0)
		return true;
	if (sql == null)
		return false;
	_qid = _server.createDynamoQuery(sql);
	if (_qid == 0)
		return false;
	return true;
}

private String getDynamoQueryValue(int index) throws IOException
{
	if (_qid == 0)
		throw new IOException("DynamoQuery is not valid");
	if (!_server._server.PostInteger2(18, 0, 0, _qid, index)) 
		return null;
	return _server._server.DoneString();
}

private int getIntDynamoQueryProperty(String property) throws IOException
{
	if (_qid == 0)
		throw new IOException("DynamoQuery is not valid");
	// This uses the same request as getColumnCount, getRowCount and the other integer properties,
	// with the property name as the string.
	if (!_server._server.PostIntegerString(19, 0, 0, _qid, property)) 
		return 0;
	return _server._server.DoneInteger();
}

private String getStringDynamoQueryProperty(String property) throws IOException
{
	if (_qid == 0)
		throw new IOException("DynamoQuery is not valid");
	// This uses the same request as getErrorInfo and returns null when the post fails.
	if (!_server._server.PostIntegerString(20, 0, 0, _qid, property)) 
		return null;
	return _server._server.DoneString();
}
}
