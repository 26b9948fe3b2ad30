/*
 * Wraps a server handle so that callers can read and write named values and create queries over
 * it. Each request method posts a numbered request through the handle and, only if that post
 * succeeds, reads the matching typed reply with a Done call. A failed post returns null, false or
 * 0 instead. The document, session and DB-connection factories pass this same connection to each
 * new wrapper, so all of them share its handle.
 */
package zalroto.powerj.server;

import java.io.IOException;

public class DynamoConnection{

/**
 * CONNECTION and DOCUMENT are passed as the `which` argument to choose the object a value request
 * addresses. DBConnection uses CONNECTION, and DynamoDocument uses DOCUMENT.
 */
protected static final int CONNECTION = 50;
protected static final int DOCUMENT = 51;
protected JavaServerHandle _server;
protected boolean _connected;

public DynamoConnection()
{
   _connected = false;
}

public DynamoConnection(JavaServerHandle handle)
{
   _server = handle;
   _connected = true;
}

public boolean getConnected()
{
   return _connected;
}

public DynamoDocument getDynamoDocument()
{
   return new DynamoDocument(this); 
}

public DynamoSession getDynamoSession()
{
   return new DynamoSession(this);
}

public DBConnection getDBConnection()
{
   return new DBConnection(this);
}

public String getStringValue(int which, boolean arg, String param)
   throws IOException
{ 
   // The boolean is sent as 1 or 0. When the post fails, DoneString is never called and null is
   // returned.
   if (! _server.PostString2(4,which,arg ? 1 : 0, param,null))
      return null;
   return _server.DoneString();
}

public boolean setDynamoDocumentValue(boolean arg, String param, 
   String param2) throws IOException
{
   
   if (! _server.PostString2(7,DOCUMENT,arg ? 1 : 0,param, param2))
      return false;
   return _server.DoneBoolean();
}

public int getIntValue(int param, String param2)  throws IOException
{ 
   if (! _server.PostString2(6,param,0,param2,null))
      return 0;
   return _server.DoneInteger();
}

public String getArgs(int index)
{
	return _server.getArgs(index);
}

public void writeByte(int value)  throws IOException
{
   _server.WriteByte(value);	
}

public void writeOutput(String text,boolean bool)  throws IOException
{
   if (!_server.PostString(9,bool ? 1 : 0 ,0,text))
      return;
   _server.DoneBoolean();
}

public int createDynamoQuery(String text)  throws IOException
{
   if (! _server.PostString2(13,0,0,text,null))
      return 0;
   return _server.DoneInteger();
}
}
