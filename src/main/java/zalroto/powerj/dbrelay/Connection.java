package zalroto.powerj.dbrelay;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import zalroto.powerj.db.ConstantDataValue;
import zalroto.powerj.db.ConstantSimpleValue;
import zalroto.powerj.db.DataColumn;
import zalroto.powerj.db.DataSource;
import zalroto.powerj.db.DataSourceException;
import zalroto.powerj.db.DataValue;
import zalroto.powerj.db.Query;
import zalroto.powerj.db.Transaction;
import zalroto.powerj.event.ExceptionEvent;
import zalroto.powerj.event.ExceptionListener;
import zalroto.powerj.util.Debug;
import zalroto.powerj.util.DebugPrintStream;

/**
 * Represents a connection from the client.
 * 
 */
public class Connection extends Thread implements ExceptionListener
{
    // the socket that we got from ServerSocket.accept
    protected Socket      _client   = null;

    // should we log information?
    protected boolean     _doLog;

    // the input stream (from the socket)
    protected InputStream _in       = null;

    // the output stream (from the socket)
    protected PrintStream _out      = null;

    // the transaction for this connection
    protected CacheInfo   _cache    = null;

    // error list
    protected Vector      _errorList = new Vector();

    // connection timeout to use
    protected int         _timeout   = 60;

    // the buffer used by getLine()
    protected StringBuffer _buffer;

    public Connection ( Socket client, boolean doLog, int timeout )
    {
        // instance variables
        _client = client;
        _doLog   = doLog;
        _timeout  = timeout;

        // start the _buffer
        _buffer = new StringBuffer();

        // get the in/out streams
        try
        {
            _in = client.getInputStream();
            _out = new DebugPrintStream(client.getOutputStream());
        }
        catch (IOException e)
        {
            try
            {
                _client.close();
            }
            catch (IOException ex)
            {
            } // catch and ignore
            log("Exception getting client socket streams: " + e);

            return;
        }

        start();
    }

    // Success!
    public void sendSuccess ( ) throws java.io.IOException
    {
        // output this line to the client
        _out.println("SUCCESS");
    }

    // send an error
    public void sendErrorList ( ) throws java.io.IOException
    {
        // initialize error
        _out.println("ERRORLIST");

        for (int i = 0, size = _errorList.size(); i < size; i++)
            _out.println("ERROR: " + _errorList.elementAt(i).toString());

        // end of the list
        _out.println("ENDERRORLIST");

        // and clear the list
        _errorList.removeAllElements();
    }

    // send an error
    public void sendError ( String error ) throws java.io.IOException
    {
        // initialize error
        _out.println("ERRORLIST");

        // send the error
        _out.println("ERROR: " + error);

        // end of the list
        _out.println("ENDERRORLIST");
    }

    // quit from the server
    public void doQuit ( ) throws java.io.IOException
    {
        // only a client on this host may shut down the server
        if (!_client.getInetAddress().isLoopbackAddress())
        {
            log("quit refused for non-local client");
            return;
        }

        // shut down this thread!
        log("quitting...");
        Thread.currentThread().getThreadGroup().stop();
    }


    // send out a column
    public void sendColumn ( DataColumn col ) throws java.io.IOException
    {
        // use a buffer
        StringBuffer buf = new StringBuffer();

        // populate the buffer
        buf.append("COLUMN: ");
        buf.append("NAME='").append(col.getColumnName()).append("' ");
        buf.append("COLUMNDISPLAYSIZE=").append(col.getColumnDisplaySize()).append(" ");
        buf.append("SQLTYPE=").append(ConstantSimpleValue.getNullValue().typeName(col.getColumnType())).append(
            " ");

        // write this to the client
        _out.println(buf.toString());
    }

    // send a table (DataSource) to the client, maxResults == 0
    // indicates all rows
    public void sendTable ( DataSource ds, int maxResults ) throws java.io.IOException
    {
        // say what we are about to do
        _out.println("TABLE");

        // first, give column headers
        int size = ds.getColumnCount();
        _out.println("COLUMNCOUNT: " + size);
        for (int i = 1; i <= size; i++)
            sendColumn(ds.getColumn(i));

        // next, send the rowcount
        int rowCount;

        // if there is a "maxresults", use that
        // otherwise, use the dataSource's row count
        if (maxResults != 0)
        {
            // attempt to move there
            if (ds.moveAbsolute(maxResults, false, false))
                rowCount = maxResults;
            else
                rowCount = ds.getRowCount(); // total row count is fine
            if (rowCount > maxResults)
                rowCount = maxResults;
        }
        else
        {
            ds.moveLast(false, false);
            rowCount = ds.getRowCount();
        }

        // move back to the beginning
        ds.moveFirst(false, false);

        // because we will do move next at the beginning
        // we need to "move previous" one
        ds.movePrevious(false, false);

        // write out the total
        _out.println("ROWCOUNT: " + rowCount);

        // for every row, send data
        int row = 0;
        ConstantDataValue val;

        while (ds.moveNext(false, false))
        {
            // indicate the current row
            _out.println("ROW: " + (++row));

            // now, print out one record for all columns
            for (int i = 1; i <= size; i++)
            {
                // if it's null, how do we write it?
                val = ds.getValue(i);
                if (val.isNull())
                {
                    _out.println("NULL");
                }
                else
                {
                    _out.println("STRING: " + val.toString());
                }
            }

            // if maxresults is not 0, and row == maxresults
            // then quit because we are done
            if (maxResults != 0 && row >= maxResults)
                break;
        }

        // indicate that we're done
        _out.println("ENDTABLE");
    }


    // this version of getLine will return "null" if the connection is
    // bad and we can't do additional reads.
    // a "null" here means EOF or an error

    public String getLine ( ) throws java.io.IOException
    {
        int ch = 0;
        int lastCh = 0;

        // clear the buffer
        _buffer.setLength(0);
        _buffer.ensureCapacity(200);

        // we need to manually read each character as two bytes
        // (low byte first) until we find a \n or \r

        while (((ch = _in.read()) != -1) && (lastCh = _in.read()) != -1)
        {
            // build the appropriate char from bytes
            char c = (char)((lastCh << 8) + ch);
            if (c == '\n' || c == '\r')
                break;
            if (c != 0)
                _buffer.append(c);
        }

        if ((ch == -1) || (lastCh == -1))
        {
            // we have hit eof or some io problem
            if (_buffer.length() == 0)
                return null;
        }

        // return the buffer
        return _buffer.toString();
    }

    // this method waits for a connection to attempt
    public boolean waitForConnect ( ) throws java.io.IOException
    {
        String line = null;
        String odbcString = "";
        String propName = "";
        String propValue = "";
        Properties props = new Properties();

        // wait for connect
        log("waiting for connection....");

        // read lines until we get one starting with "CONNECT: "
        while (true)
        {
            // get a line
            line = getLine();

            // if this is null, quit
            if (line == null)
                return false;

            // check for test
            if (line.equals("TEST"))
            {
                log("TEST received");
                continue;
            }

            // check for quit
            if (line.equals("QUIT"))
                doQuit();

            // check for this thread to die
            if (line.equals("KILLTHREAD"))
                throw new IOException("killing this thread");

            // break if we found the connect line
            if (line.startsWith("CONNECT: "))
                break;

            // this command line is unknown, just ignore it
            log("unknown command ignored: " + line);
        }

        // get the odbcSting/dataSource
        odbcString = line.substring(9).trim();

        int pos = odbcString.indexOf(' ');
        String odbc = "";
        String ds = "";

        try
        {
            // get the driver name and map it if a mapping exists
            String tmp = odbcString.substring(0, pos).trim();
            String map;

            try
            {
                map = (String)Server._driverMappings.get(tmp);
                if (map == null)
                    map = tmp;
            }
            catch (Exception e)
            {
                map = tmp;
            }
            odbc = map;

            // compute the data source
            ds = odbcString.substring(pos + 1).trim();
        }
        catch (Exception e)
        {
        } // ignore exceptions

        // now, load up the properties
        while (true)
        {
            // get a line
            line = getLine();

            // if this is null, quit
            if (line == null)
                return false;

            // check for prop names
            if (line.startsWith("PROPNAME: "))
            {
                propName = "";
                if (line.length() > 10)
                    propName = line.substring(10);
            }
            else if (line.startsWith("PROPVALUE: "))
            {
                // get the value
                propValue = "";
                if (line.length() > 11)
                    propValue = line.substring(11);

                // add this to the property list
                if (propName != null && propName.length() > 0)
                    props.put(propName, propValue);
            }

            // check for the last line
            if (line.startsWith("ENDCONNECT"))
                break;
        }

        log("connection request:");
        log("    driver=" + odbc);
        log("    url=" + ds);

        // log the property names; values may hold credentials
        Enumeration en = props.propertyNames();
        while (en.hasMoreElements())
        {
            propName = (String)en.nextElement();
            propValue = props.getProperty(propName);
            if (propName != null && propValue != null)
                log("    " + propName + "=********");
        }

        // driver is required
        if (odbc.length() == 0)
        {
            sendError("A JDBC driver must be specified.");
            return false;
        }

        // ds is required
        if (ds.length() == 0)
        {
            sendError("A data source (URL) must be specified.");
            return false;
        }

        // let's try to use a cached transaction
        CacheInfo info = null;

        // clear the error list
        _errorList.removeAllElements();

        // expire elements in the cache
        Cache.expire();

        // look for a connection
        info = Cache.find(odbc, ds, props);

        // make sure it is connected
        if (info != null && info._transaction != null)
        {
            // use this cached connection
            log("trying cached connection...");

            if (!info._transaction.isConnected())
            {
                // not connected?  get rid of it!
                info = null;
            }
            else
            {
                // collect any errors into _errorList
                info._transaction.addExceptionListener(this);

                // get autocommit and toggle to see if we need to
                // create a new connection
                boolean ac = info._transaction.getAutoCommit();
                info._transaction.setAutoCommit(!ac);
                info._transaction.setAutoCommit(ac);

                // now, see if there were exceptions
                info._transaction.removeExceptionListener(this);

                // if we had exceptions, we can't use the cached information
                if (_errorList.size() > 0)
                    info = null;
            }
        }

        // clear the error list again
        _errorList.removeAllElements();

        // no cached connection, make a new one
        if (info == null || info._transaction == null || !info._transaction.isConnected())
        {
            log("creating new connection (timeout " + _timeout + " seconds)");

            // create the transaction, and connect!
            info = new CacheInfo();
            info._transaction = Transaction.createFromDriver(odbc, null, _doLog);
            info._transaction.addExceptionListener(this);

            // set the data source
            info._transaction.setDataSource(ds);

            // set the timeout
            info._transaction.setLoginTimeout(_timeout);

            // set the properties
            info._transaction.setProperties(props);

            // connect!
            info._transaction.connect();
        }
        else
        {
            // we have a cached transaction, listen for its exceptions
            log("using cached connection");
            info._transaction.addExceptionListener(this);
        }

        // set the cache info
        _cache = info;

        // if this is still connected, we succeeded!
        if (_cache._transaction.isConnected())
        {
            log("connection succeeded");
            sendSuccess();
            return true;
        }

        // destroying the connection is the job of run()
        log("connection did not succeed");
        sendErrorList();
        return false;
    }

    // process list tables command
    public boolean listTables ( ) throws java.io.IOException
    {
        String line = null;
        String schema = null;
        String name = "%";
        String type = null;

        // read lines until we get one starting with "ENDLISTTABLES"
        while (true)
        {
            // get a line
            line = getLine();

            // if this is null, quit
            if (line == null)
            {
                log("listTables quitting because of null line");
                return false;
            }

            // check for commands
            if (line.startsWith("SCHEMA: ") && line.length() > 8)
                schema = line.substring(8);

            else if (line.startsWith("NAME: ") && line.length() > 6)
                name = line.substring(6);
            else if (line.startsWith("TYPE: ") && line.length() > 6)
                type = line.substring(6);

            // break if we found the ENDLISTTABLES line
            if (line.startsWith("ENDLISTTABLES"))
                break;
        }

        // if type is "ALL", treat it as null
        if (type != null && type.equals("ALL"))
            type = null;

        // log what we are doing
        log("listtables request:");
        log("    schema=" + schema);
        log("    table=" + name);
        log("    type=" + type);

        // type could be more than one value :)
        String[] typeArr = null;
        if (type != null)
        {
            typeArr = new String[1];
            typeArr[0] = type;
        }

        // clear the errorList
        _errorList.removeAllElements();

        // execute the transactions
        DataSource ds = _cache._transaction.listTables(null, schema, name, typeArr);

        // if we succeeded, send the table
        // if not, send the error
        if (ds != null)
        {
            sendSuccess();
            sendTable(ds, 0);
        }
        else
        {
            sendErrorList();
        }

        return true;
    }

    // process execute command
    public boolean execute ( ) throws java.io.IOException
    {
        String sql = null;
        String line = "";
        Vector parameters = null;
        String param = null;
        int maxrows = 0;

        // read lines until we get one starting with "ENDEXECUTE"
        while (true)
        {
            // get a line
            line = getLine();

            // if this is null, quit
            if (line == null)
            {
                log("execute quitting because of null line");
                return false;
            }

            // check for commands
            if (line.startsWith("SETPARAMETER "))
            {
                if (line.length() > 13)
                {
                    param = null;
                    line = line.substring(13);
                    if (line.startsWith("|"))
                        param = line.substring(1);
                    
                    if (parameters == null)
                        parameters = new Vector();
                    parameters.addElement(param);
                }
            }

            else if (line.startsWith("MAXROWS: ") && line.length() > 9)
            {
                line = line.substring(9);
                try
                {
                    maxrows = Integer.parseInt(line);
                }
                catch (Exception e)
                {
                    maxrows = 0;
                }
            }

            else if (line.startsWith("SQL: ") && line.length() > 5)
            {
                sql = line.substring(5);
            }
            else if (sql != null && !line.startsWith("ENDEXECUTE"))
            {
                // this is a case of multiple lines for SQL
                sql += " " + line;
            }

            // break if we found the END ENDEXECUTE line
            if (line.startsWith("ENDEXECUTE"))
                break;
        }

        // log the maxrows and parameters
        log("execute request:");
        log("    maxrows=" + maxrows);
        if (parameters != null)
        {
            for (int ii = 0; ii < parameters.size(); ii++)
            {
                param = (String)parameters.elementAt(ii);
                log("    parameter=" + (param == null ? "(NULL)" : param));
            }
        }
        log("    sql=" + sql);

        // clear the errorList
        _errorList.removeAllElements();

        // make sure sql was specified
        if (sql == null || sql.length() == 0)
        {
            sendError("No SQL was specified.");
            return true;
        }

        // if there are no "set parameter" calls, then
        // we can attempt to find a cached resultset
        // that matches our sql
        Query result = null;

        if (parameters == null)
            result = _cache.findResultSet(sql);

        // if no query, create a new query
        if (result == null)
        {
            log("creating new query");
            result = _cache._transaction.createQuery(null, _doLog);

            // make sure a query was created
            if (result != null)
            {
                result.addExceptionListener(this);
            }
            else
            {
                sendError("Query could not be created.");
                return true;
            }

            // set the SQL for this query
            result.setSQL(sql);

            // if there are any parameters, set them
            if (parameters != null)
            {
                DataValue value = null;
                value = result.createDataValue();
                for (int ii = 0; ii < parameters.size(); ii++)
                {
                    log("processing parameter " + (ii + 1));
                    param = (String)parameters.elementAt(ii);
                    if (param == null)
                        param = " ";

                    // convert it to a data value
                    log("setting parameter " + param);
                    value.setString(param);

                    // set the parameter
                    result.setParameter(ii + 1, value);
                }
            }

            // execute the query
            log("opening query...");
            result.open();
        }
        else
        {
            // we have a cached query, so be sure to add an exception listener
            // so that its exceptions are collected in _errorList
            log("using cached query");
            result.addExceptionListener(this);
        }

        // if this query is open, then
        // send the table back, otherwise we had problems
        // and we need to send the error list

        if (result.isOpened())
        {
            sendSuccess();
            sendTable(result, maxrows);

            // remove this as a listener!
            result.removeExceptionListener(this);

            // decide whether or not to cache this query
            if (parameters == null && Server._cacheResultSets)
            {
                log("caching query for future use...");
                _cache.addResultSet(sql, result);
            }
            else
            {
                log("destroying query");
                result.destroy();
            }
        }
        else
        {
            sendErrorList();

            // remove this as a listener!
            result.removeExceptionListener(this);

            // destroy it
            result.destroy();
            log("destroying query...");
        }

        // clean up
        result = null;
        sql = null;

        return true;
    }

    // process commands from the client socket
    public void processCommands ( ) throws java.io.IOException
    {
        boolean done = false;
        String line = null;

        // go though the commands
        log("processing commands...");
        while (!done)
        {
            line = getLine();

            // if this is null, quit
            if (line == null)
                return;

            // check for test
            if (line.equals("TEST"))
            {
                log("TEST received");
                continue;
            }

            // check for quit
            if (line.equals("QUIT"))
                doQuit();

            // check for this thread to die
            if (line.equals("KILLTHREAD"))
                throw new IOException("killing this thread");

            // this command line is that it's time to disconnect
            if (line.startsWith("DISCONNECT"))
            {
                log("DISCONNECT received");
                done = true;
                continue;
            }
            else if (line.equals("LISTTABLES"))
            {
                log("LISTTABLES received");
                done = !listTables();
                continue;
            }
            else if (line.equals("EXECUTE"))
            {
                log("EXECUTE received");
                done = !execute();
                continue;
            }

            // if it's flushcache, go back to the beginning the loop
            if (line.equals("FLUSHCACHE"))
            {
                log("FLUSHCACHE received");
                Cache.expireAll();
                continue;
            }

            // if we got here, the command was not valid
            log("unknown command: " + line);
            done = true;
        }
        log("finished processing commands");
    }

    // this is the thread
    public void run ( )
    {
        // we will always wait to get a "CONNECT: <stuff>"
        // before something is attempted...

        try
        {
            // initialize the transaction
            _cache = null;

            // start reading from the socket/do commands
            log("connection thread started, about to read from socket...");

            // wait for a connection request
            while (waitForConnect())
            {
                // process commands from the client
                processCommands();

                // destroy the connection
                if (_cache != null)
                {
                    if (_cache._transaction != null)
                        _cache._transaction.removeExceptionListener(this);
                    if (Server._cacheConnections)
                    {
                        log("adding connection to cache");
                        Cache.add(_cache);
                    }
                    else
                    {
                        log("destroying connection");
                        _cache.clear();
                    }
                    _cache = null;
                }
            }
        }
        catch (Exception e)
        {
            log("connection terminated due to exception: " + e);
        }
        finally
        {
            // destroy the connection
            if (_cache != null)
            {
                if (_cache._transaction != null)
                    _cache._transaction.removeExceptionListener(this);
                log("destroying connection");
                _cache.clear();
                _cache = null;
            }

            // close the socket
            try
            {
                log("closing socket");
                _client.close();
            }
            catch (IOException e)
            {
            } // ignore

            // say that we are done
            log("connection thread terminating");
        }
    }

    // write to the log file
    public void log ( String data )
    {
        // logging enabled?
        if (_doLog == false || data == null)
            return;

        // say what thread is doing it
        Thread th = Thread.currentThread();

        // build log line
        StringBuffer buf = new StringBuffer();
        buf.append("[");
        buf.append(th.toString());
        buf.append("] ");
        buf.append(data);
        Debug.log(buf.toString());
    }

    // we have a problem, so set errorList
    public void exceptionThrown ( ExceptionEvent e )
    {
        Throwable th = e.getException();
        if (th instanceof DataSourceException)
            _errorList.addElement(th.getMessage());
        e.setException(null);
    }
}
