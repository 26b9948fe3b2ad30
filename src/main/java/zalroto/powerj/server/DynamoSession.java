/*
 * Gives access to name/value session storage. Every DynamoSession reads and writes the one static
 * Session, so values are shared across all instances and connections.
 */
package zalroto.powerj.server;

import java.io.IOException;

public class DynamoSession{

	private DynamoConnection _server;
	static Session _session = new Session();


   public DynamoSession(DynamoConnection connection)
   {
   	_server = connection;
   }

   public String getValue(String name) throws IOException
   {
   	return _session.getValue(name).toString();
	}

   public boolean setValue(String name,String value) throws IOException
   {
   	return _session.setValue(name,value);
   }
}
