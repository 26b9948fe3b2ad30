/*
 * Base request handler: invoke receives a connection and arguments, and does nothing unless
 * overridden.
 */
package zalroto.powerj.server;

import java.io.IOException;

public class WebJavaServerApplication
{
    /**
     * invoke
     *
     * Handles a request on the given connection.  Does nothing by default;
     * subclasses override it.
     *
     */
    
    public void invoke(WebConnection session, String[] args) throws IOException
    {
    }
}
