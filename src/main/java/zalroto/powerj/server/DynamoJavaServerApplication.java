/*
 * A base application whose invoke hook receives a connection and parameters but does nothing.
 */
package zalroto.powerj.server;

import java.io.IOException;

public class DynamoJavaServerApplication
{
  public DynamoJavaServerApplication()
  {
  }

  public void invoke(DynamoConnection _conn,String[] params) throws IOException
  {
  }
}
