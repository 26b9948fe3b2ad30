/*
 * Runs a relay server that reads command-line options, opens a listening socket and accepts client
 * connections on a background thread until accepting fails. The constructor does all the work and
 * blocks: parseOptions fills the instance and static settings, start launches run, and join waits
 * for run to end before the finally block closes the socket and shuts logging down. Each accepted
 * socket goes to a new Connection together with the logging flag and login timeout. The static
 * driver map and caching flags are filled once from the options and read by other code through
 * mapDriver and the two caching accessors.
 */
package zalroto.powerj.dbrelay;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

import zalroto.powerj.util.Debug;

public class Server extends Thread
{
    /**
     * Null means logging is off; log() and the flag given to each Connection both test this field.
     */
    protected String         _logURL            = null;
    protected ServerSocket   _serverSocket      = null;
    /**
     * Default listening port, replaced by a numeric value after -p.
     */
    protected int            _serverPort        = 4000;
    /**
     * Handed unchanged to every Connection; -t replaces it, and a value that does not parse resets
     * it to 60.
     */
    protected int            _loginTimeout      = 60;
    /**
     * Maps a driver name to its replacement; it is static, so mapDriver can read it without a
     * Server instance.
     */
    protected static Hashtable _driverMappings  = new Hashtable();
    protected static boolean _cacheResultSets   = true;
    protected static boolean _cacheConnections  = true;

    //**************************************************************************
    public Server(String args[])
    {
        try
        {
            // parseOptions returns true on every path shown, so this return is not reached; if it
            // were, the finally block would still log and call shutdown.
            if (!parseOptions(args))
                return;
            if (_logURL != null)
                Debug.setLogURL(_logURL);
            log("jRelay server started");
            try
            {
                // Opened before start so run never sees a null socket.
                _serverSocket = new ServerSocket(_serverPort);
                start();
                // Blocks the constructor, and so main, until run leaves its accept loop.
                join();
            }
            catch (IOException e)
            {
                log("Could not create server socket: " + e.toString());
            }
        }
        catch (Exception e)
        {
            log("server caught exception " + e);
        }
        finally
        {
            log("server shutting down");
            try
            {
                if (_serverSocket != null)
                {
                    log("closing socket");
                    _serverSocket.close();
                }
            }
            catch (Exception e)
            {
                log("could not close socket: " + e.toString());
            }

            // Runs on every exit from the constructor, after the socket close attempt.
            shutdown();
        }
    }

    //**************************************************************************
    public boolean parseOptions(String args[])
    {
        // Options match by prefix, so "-port" is taken as -p. Example: {"-p", "5000", "-ls"} sets
        // port 5000 and, with no value after -ls, log URL "localhost:7777". Unknown options are
        // skipped silently.
        for (int i = 0; i < args.length; i++)
        {
            String option = args[i];
            if (option.startsWith("-ls"))
            {
                _logURL = "localhost:7777";
                // A following argument counts as the value only when it does not start with "-".
                if (i + 1 < args.length && !args[i + 1].startsWith("-"))
                    _logURL = args[++i];
            }
            else if (option.startsWith("-p"))
            {
                if (i + 1 < args.length && !args[i + 1].startsWith("-"))
                {
                    try
                    {
                        // The index moves past the value before parsing, so "-p abc" consumes
                        // "abc" and falls back to port 4000.
                        _serverPort = Integer.parseInt(args[++i]);
                    }
                    catch (Exception e)
                    {
                        _serverPort = 4000;
                    }
                }
            }
            else if (option.startsWith("-t"))
            {
                if (i + 1 < args.length && !args[i + 1].startsWith("-"))
                {
                    try
                    {
                        _loginTimeout = Integer.parseInt(args[++i]);
                    }
                    catch (Exception e)
                    {
                        _loginTimeout = 60;
                    }
                }
            }
            else if (option.startsWith("-map"))
            {
                // Needs two following non-dash arguments; otherwise -map is ignored and those
                // arguments are parsed as options.
                if (i + 2 < args.length &&
                    !args[i + 1].startsWith("-") &&
                    !args[i + 2].startsWith("-"))
                {
                    String driver1 = args[++i];
                    String driver2 = args[++i];
                    // The first mapping for a driver wins: "-map a b -map a c" leaves a mapped to
                    // b.
                    if (_driverMappings.get(driver1) == null)
                        _driverMappings.put(driver1, driver2);
                }
            }
            else if (option.startsWith("-noresultsetcaching"))
                _cacheResultSets = false;

            else if (option.startsWith("-resultsetcaching"))
                _cacheResultSets = true;

            else if (option.startsWith("-noconnectioncaching"))
                _cacheConnections = false;

            else if (option.startsWith("-connectioncaching"))
                _cacheConnections = true;
        }

        return true;
    }

    //**************************************************************************
    public void run()
    {
        try
        {
            while (true)
            {
                log("server thread waiting to accept connection...");
                // Blocks until a client connects; an IOException here is the only way out of the
                // loop.
                Socket clientSocket = _serverSocket.accept();
                log("server thread accepted connection...");
                // The reference is not kept here; the logging flag is true only when -ls was
                // given.
                Connection connection = new Connection(clientSocket, _logURL != null,
                                                       _loginTimeout);
            }
        }
        catch (IOException e)
        {
            log("server thread caught exception " + e);
        }
        finally
        {
            log("server thread terminating");
        }
    }

    //**************************************************************************
    public void shutdown()
    {
        log("jRelay server shutting down");
        Debug.close();
    }

    //**************************************************************************
    public void log(String message)
    {
        // Messages are dropped unless a log URL was set.
        if (_logURL != null)
            Debug.log(message);
    }

    //**************************************************************************
    public static void main(String args[])
    {
        Server frame = new Server(args);
    }

    //**************************************************************************
    public static void Usage()
    {
        System.err.println("Usage: Server [options]");
        System.err.println("    where options are:");
        System.err.println("\t-s port   port to use");
        System.err.println("\t-ls host[:port]   log to socket on host:port");
        System.err.println("\t-map driver1 driver2   replace driver1 with driver2");
        System.err.println("\t-nocaching   turn off caching");
        // Prints the option summary to standard error, then ends the JVM with status -1.
        System.exit(-1);
    }

    //**************************************************************************
    public static String mapDriver(String driver)
    {
        try
        {
            // Hashtable.get throws on a null key; the catch then lets the null driver fall through
            // and be returned. After "-map a b", "a" gives "b" and "c" gives "c".
            String newDriver = (String)_driverMappings.get(driver);
            if (newDriver != null)
                return newDriver;
        }
        catch (Exception e)
        {
        }

        return driver;
    }

    //**************************************************************************
    public static boolean isResultSetCachingEnabled()
    {
        // True unless the last caching option for result sets was -noresultsetcaching.
        return _cacheResultSets;
    }

    //**************************************************************************
    public static boolean isConnectionCachingEnabled()
    {
        return _cacheConnections;
    }
}
