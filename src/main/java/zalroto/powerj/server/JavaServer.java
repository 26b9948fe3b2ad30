/*
 * The start of the server-side Java applications: listens on the port given on its command line
 * and runs a JavaServerHandle on a thread of its own for each connection that the web host opens.
 *
 * Usage: JavaServer port [-debug] [-log]
 */
package zalroto.powerj.server;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class JavaServer
{
public static void main( String args[] ) throws IOException
{
    boolean debug = false;
    boolean log = false;

    for( int i = 1; i < args.length; i++ )
    {
        if( args[i].equals( "-debug" ) )
        {
            debug = true;
        }
        else if( args[i].equals( "-log" ) )
        {
            log = true;
        }
    }

    ServerSocket listener = new ServerSocket( Integer.parseInt( args[0] ) );

    while( true )
    {
        Socket client = listener.accept();
        new Thread( new JavaServerHandle( client, debug, log, System.out ) ).start();
    }
}
}
