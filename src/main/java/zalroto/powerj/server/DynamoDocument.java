package zalroto.powerj.server;

import java.io.IOException;
import java.io.PrintStream;

public class DynamoDocument{

private DynamoConnection _server;
/**
 *<p>Description: Document Class For The Server</p>
 *
 */
DynamoDocument(DynamoConnection connection)
{
   _server = connection;
}


/**
 *<p>Description: GetLocation of Document</p>
 *
 */
public String getLocation() throws IOException
{
	return _server.getStringValue(DynamoConnection.DOCUMENT ,false,"location");
}

/**
 *<p>Description:GetName of Document</p>
 *
 */
public String getName() throws IOException
{
	return _server.getStringValue(DynamoConnection.DOCUMENT ,false,"name");
}

/**
 *<p>Description:GetId of Document</p>
 *
 */
public int getId() throws IOException
{
	return _server.getIntValue(DynamoConnection.DOCUMENT,"id");
}

/**
 *<p>Description:getConnectionId Of Document Connection</p>
 *
 */
public int getConnectionId() throws IOException
{
	return _server.getIntValue(DynamoConnection.DOCUMENT,"connectionId");
}

/**
 *<p>Description:getConnectionName Of Document Connection</p>
 *
 */
public String getConnectionName() throws IOException
{
	return _server.getStringValue(DynamoConnection.DOCUMENT,false,"connectionName");
}

/**
 *<p>Description:getDescription Of Document</p>
 *
 */
public String getDescription() throws IOException
{
	return _server.getStringValue(DynamoConnection.DOCUMENT,false,"description");
}

/**
 *<p>Description:getArgument Of Document</p>
 *
 */
public String getArgument(String arg) throws IOException
{
	return _server.getStringValue(DynamoConnection.DOCUMENT,true,arg);
}

/**
 *<p>Description:setArgument Of Document</p>
 *
 */
public boolean setArgument(String argname,String value) throws IOException
{
	return _server.setDynamoDocumentValue(true,argname,value);
}

/**
 *<p>Description:getValue Of Document</p>
 *
 */
public String getValue(String valuename) throws IOException
{
	return _server.getStringValue(DynamoConnection.DOCUMENT,false,valuename);
}

/**
 *<p>Description:setValue Of Document</p>
 *
 */
public boolean setValue(String argname,String value) throws IOException
{
	return _server.setDynamoDocumentValue(false,argname,value);
}

/**
 *<p>Description:getStream Of Document</p>
 *@return PrintStream The OutputStream Of The Servlet
 *
 */
public PrintStream getStream() throws IOException
{
	return new PrintStream(new BaseServletStream(_server)) ;
}

public void write(String str) throws IOException
{
   _server.writeOutput(str,false);
}

public void writeln(String str) throws IOException
{
   _server.writeOutput(str,true);
}

public void writeLn(String str) throws IOException
{
   _server.writeOutput(str,true);
}

}
