package zalroto.powerj.server;

import java.io.IOException;

public class DBConnection{

private DynamoConnection _server;
private static int _count = 0;

/**
 *<p>Description: Database Connection Class For The Server</p>
 *
 */
public DBConnection(DynamoConnection connection)
{
   _server = connection;
}


/**
 *<p>Description: GetName of Database Connection</p>
 *
 */
public String getName() throws IOException
{
	return _server.getStringValue(DynamoConnection.CONNECTION ,false,"name");
}

/**
 *<p>Description: GetDescription of Database Connection</p>
 *
 */
public String getDescription() throws IOException
{
	return _server.getStringValue(DynamoConnection.CONNECTION ,false,"description");
}

/**
 *<p>Description: GetDataSource of Database Connection</p>
 *
 */
public String getDataSource() throws IOException
{
	return _server.getStringValue(DynamoConnection.CONNECTION ,false,"dataSource");
}

/**
 *<p>Description: GetUserId of Database Connection</p>
 *
 */
public String getUserid() throws IOException
{
	return _server.getStringValue(DynamoConnection.CONNECTION ,false,"userid");
}

public DynamoQuery createDynamoQuery(String name) throws IOException
{
	int count;
	synchronized(DBConnection.class) {
		count = _count++;
	}
	return new DynamoQuery(_server,"__anonymous__",count,name);		
}
}
