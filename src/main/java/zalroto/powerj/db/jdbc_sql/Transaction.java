/*
 * Wraps one jdbc.sql Connection behind the PowerJ transaction API. Connect, commit, rollback and
 * disconnect each fire a "before" event whose listeners can veto the step or supply a connection,
 * then an "after" event. Auto-commit, catalog, isolation level and read-only are cached in fields,
 * and the getters refresh them from the live connection; doAfterConnect reapplies auto-commit,
 * catalog and isolation once a connection exists. SQLExceptions never reach callers: they go to
 * triggerExceptionThrown, and the method returns false or null. A connection attempt that fails on
 * the calling thread can be retried on a daemon thread through run.
 */
package zalroto.powerj.db.jdbc_sql;

import java.util.Enumeration;

import jdbc.sql.CallableStatement;
import jdbc.sql.Connection;
import jdbc.sql.DatabaseMetaData;
import jdbc.sql.Driver;
import jdbc.sql.DriverManager;
import jdbc.sql.PreparedStatement;
import jdbc.sql.ResultSet;
import jdbc.sql.SQLException;
import jdbc.sql.SQLWarning;
import jdbc.sql.Statement;

import zalroto.powerj.db.DataSource;
import zalroto.powerj.db.DataSourceBase;
import zalroto.powerj.db.TransactionEvent;

/** PowerJ JDBC (SQL-2) database transaction class.
* This class handles SQL-2 (JDBC) style database transaction logic.
*
*/
public class Transaction extends
		zalroto.powerj.db.Transaction
{
	static final long serialVersionUID = -6421170744914110466L;
	// JDBC connection
	transient protected Connection _conn = null;

	/**
	 * Cached auto-commit flag; doAfterConnect pushes it to a new connection only when it is false.
	 */
	protected boolean _autoCommit = true;

	/**
	 * Cached catalog; an empty string means none was chosen, so doAfterConnect does not apply it.
	 */
	protected String _catalog = "";

	/**
	 * -1 means no level was chosen explicitly; any other value is reapplied by doAfterConnect when
	 * it differs from the connection's level.
	 */
	protected int _isolationLevel = -1;

	/**
	 * First level the connection reported, captured by getTransactionIsolation, so that
	 * setTransactionIsolation(-1) can restore it; disconnect resets it to -1.
	 */
	protected int _defaultIsolationLevel = -1;

	/**
	 * Cached read-only flag; it reaches the connection only through setReadOnly.
	 */
	protected boolean _readOnly;

	/**
	 * Carries a failure from run back to connect, which rethrows it on the calling thread after
	 * join.
	 */
	transient protected Throwable _connException = null;

/**
 * Fires the committing event, and commits and fires committed only if no listener vetoed; returns
 * false with no connection, on a veto or on an SQLException.
 */
public synchronized
boolean
commit(
	)
{
	try
		{
		if (_conn != null)
			{
			TransactionEvent event = TransactionEvent.allocate(
					this, null);

			handleTransactionCommitting(event);
			boolean proceed = event.isOKToProceed();

			if (proceed)
				{
				_conn.commit();
				handleTransactionCommitted(event);
				}

			TransactionEvent.deallocate(event);

			return proceed;
			}
		}
	catch (SQLException ex)
		{
		triggerExceptionThrown(ex, "commit");
		}
	return false;
}

// reapplies the remembered settings to a freshly opened connection
protected synchronized
boolean
doAfterConnect(
	String whoami
	)
{
	// Without a live connection nothing is applied and no connected event fires.
	boolean connected = isConnected();

	if (connected)
		{
		if (!_autoCommit)
			setAutoCommit(false);

		if (_catalog.length() > 0)
			setCatalog(_catalog);

		int level = _isolationLevel;
		if (level != -1)
			{	// has been explicitly set to something, not default
			// Reading the current level first skips a redundant set, and the read also seeds
			// _defaultIsolationLevel.
			if (level != getTransactionIsolation())
				setTransactionIsolation(level);
			}

		TransactionEvent event = TransactionEvent.allocate(this,
				getConnectionObject());

		handleTransactionConnected(event);
		TransactionEvent.deallocate(event);

		// Code 0 is used once the connection is ready; disconnect uses code 1 before closing.
		notifyQueries(0, null);
		}

	return connected;
}

/** Connect to the database given by the URL and properties.
*
* @return	true if connected, false otherwise
*/
public synchronized
boolean
connect(
	)
{
	// Reconnecting always drops the current connection first.
	if (isConnected())
		disconnect();
	else
		_conn = null;

	try
		{
		TransactionEvent tran = TransactionEvent.allocate(this, null);

		// Listeners may veto, or supply a connection object; anything that is not a Connection is
		// ignored here.
		handleTransactionConnecting(tran);
		Object connObject = tran.getConnectionObject();
		boolean proceed = tran.isOKToProceed();
		TransactionEvent.deallocate(tran);

		if (!proceed)
			return false;
		if ((connObject != null) && (connObject instanceof Connection))
			_conn = (Connection)connObject;

		// DriverManager is consulted only when no usable connection was supplied.
		if (_conn == null)
			{
			// The timeout is set on DriverManager itself, so it applies to every connection it
			// opens.
			DriverManager.setLoginTimeout(_loginTimeout);

			// Connects directly first; on any Throwable, including link errors, it retries once on
			// a daemon thread.
			if (_tryOnThread)
				{
				try
					{
					_conn = DriverManager.getConnection(_URL, _props);
					}
				/*
 				 * catch everything, including UnsatisfiedLinkError
 				 */
				catch (Throwable ex)
					{
					// retry the connection on a separate daemon thread
					_connException = null;

					Thread connThread = new Thread(this);

					connThread.setDaemon(true);
					connThread.start();
					boolean interrupted = false;
					while (connThread.isAlive())
						{
						try
							{
							// join makes the retry synchronous: connect does not continue until run
							// has stored a connection or a failure.
							connThread.join();
							}
						catch (InterruptedException jex)
							{
							interrupted = true;
							}
						}
					if (interrupted)
						Thread.currentThread().interrupt();

					if (_connException != null)
						{
						Throwable ex2 = _connException;
						_connException = null;
						// Rethrowing lets the outer catch clauses report the retry's failure.
						throw ex2;
						}
					}
				}
			else
				{// connect on this thread
				_conn = DriverManager.getConnection(_URL, _props);
				}
			}

		return doAfterConnect("connect");
		}
	catch (SQLException ex)
		{
		triggerExceptionThrown(ex, "connect");
		}
	catch (java.lang.UnsatisfiedLinkError ex)
		{
		triggerExceptionThrown(ex, "connect");
		}
	catch (Throwable unexpectedEx)
		{
		// Also catches whatever the retry thread's failure was after it is rethrown.
		triggerExceptionThrown(unexpectedEx, "connect");
		}
	return false;
}

/**
 * Body of the retry thread started by connect; it stores the failure instead of throwing, since a
 * thread cannot throw to the caller that is waiting in join.
 */
public
void
run(
	)
{
	try
		{
		_conn = DriverManager.getConnection(_URL, _props);
		}
	catch (Throwable ex)
		{
		_connException = ex;
		}
}

public
zalroto.powerj.db.Query
createQuery(
	String whoami, boolean opened
	)
{
	return new Query(this, whoami, opened);
}
/**
 * These untyped variants return the JDBC objects as Object for callers that work through the base
 * class.
 */
public
Object
createCallableStatementObject(
	String sql
	)
{
	return createCallableStatement(sql);
}
public
Object
createPreparedStatementObject(
	String sql
	)
{
	return createPreparedStatement(sql);
}
public
Object
createStatementObject(
	)
{
	return createStatement();
}

/**
 * Returns null when there is no connection, or after reporting an SQLException.
 */
public synchronized
Statement
createStatement(
	)
{
	try
		{
		if (_conn != null)
			return _conn.createStatement();
		}
	catch (SQLException ex)
		{
		triggerExceptionThrown(ex, "createStatement");
		}
	return null;
}

/**
 * @param sql
 *            The SQL natural language or an escape statement.
 */
public synchronized
PreparedStatement
createPreparedStatement(
	String sql
	)
{
	try
		{
		if (_conn != null)
			return _conn.prepareStatement(sql);
		}
	catch (SQLException ex)
		{
		triggerExceptionThrown(ex, "createPreparedStatement");
		}
	return null;
}

/**
 * @param sql
 *            The SQL natural language or an escape statement.
 */
public synchronized
CallableStatement
createCallableStatement(
	String sql
	)
{
	try
		{
		if (_conn != null)
			return _conn.prepareCall(sql);
		}
	catch (SQLException ex)
		{
		triggerExceptionThrown(ex, "createCallableStatement");
		}
	return null;
}
/** Disconnect the database connection.
*
* @param closeConnection	true to also close the underlying connection
*/
public synchronized void disconnect(boolean closeConnection)
{
	// With no connection, no events fire.
	if (_conn == null)
		return;

	TransactionEvent event = TransactionEvent.allocate(this, _conn);

	handleTransactionDisconnecting(event);
	boolean proceed = event.isOKToProceed();

	try
		{
		if (proceed)
			{
			// last-stitch before disconnecting
			notifyQueries(1, null);
			// With closeConnection false, the connection stays open but is still released from
			// this object.
			if (closeConnection && !_conn.isClosed())
				_conn.close();
			}
		}
	catch (SQLException ex)
		{
		triggerExceptionThrown(ex, "disconnect");
		}
	finally
		{
		// Done in finally so that _conn is cleared and the disconnected event fires even when
		// close throws; a veto keeps the connection.
		if (proceed)
			{
			_conn = null;
			handleTransactionDisconnected(event);
			}
		TransactionEvent.deallocate(event);
		// Reset even on a veto, so the next getTransactionIsolation captures a fresh default.
		_defaultIsolationLevel = -1;
		}
}

protected void finalize()
{
	destroy(true);
}

/**
 * Returns true without registering when a driver of exactly this class (not a subclass) is already
 * listed. Otherwise it creates one through the no-argument constructor; failure is reported and
 * gives false.
 */
public synchronized
boolean
registerDriver(
	Class driverClass
	)
{
	Enumeration en = DriverManager.getDrivers();
	Driver rClass;
	while (en.hasMoreElements())
		{
		rClass = (Driver)en.nextElement();
		if (rClass.getClass() == driverClass)
			return true;
		}
	try
		{
		DriverManager.registerDriver((Driver)driverClass.newInstance());
		return true;
		}
	catch (Exception ex)
		{
		triggerExceptionThrown(ex, "registerDriver");
		return false;
		}
}

/**
 * Same veto-then-act sequence as commit, using the rollback events.
 */
public synchronized
boolean
rollback(
	)
{
	try
		{
		if (_conn != null)
			{
			TransactionEvent event = TransactionEvent.allocate(
					this, null);

			handleTransactionRollingBack(event);
			boolean proceed = event.isOKToProceed();

			if (proceed)
				{
				_conn.rollback();
				handleTransactionRolledBack(event);
				}

			TransactionEvent.deallocate(event);

			return proceed;
			}
		}
	catch (SQLException ex)
		{
		triggerExceptionThrown(ex, "rollback");
		}
	return false;
}

/**
 * Without a connection, returns the cached value.
 */
public synchronized boolean getAutoCommit()
{
	if (_conn != null)
		{
		try
			{
			_autoCommit = _conn.getAutoCommit();
			}
		catch (SQLException ex)
			{
			triggerExceptionThrown(ex, "getAutoCommit");
			}
		}
	return _autoCommit;
}
public synchronized void setAutoCommit(boolean val)
{
	_autoCommit = val;
	if (_conn != null)
		{
		try
			{
			_conn.setAutoCommit(_autoCommit);
			}
		catch (SQLException ex)
			{
			triggerExceptionThrown(ex, "setAutoCommit");
			// Re-reads the real state; if that read also fails, the requested value stays cached.
			_autoCommit = getAutoCommit();	// deref the actual value
			}
		}
}
public synchronized String getCatalog()
{
	if (_conn != null)
		{
		try
			{
			_catalog = _conn.getCatalog();
			}
		catch (SQLException ex)
			{
			triggerExceptionThrown(ex, "getCatalog");
			// Set to null here and then normalized to "" below, so callers never receive null.
			_catalog = null;
			}
		}
	if (_catalog == null)
		_catalog = "";
	return _catalog;
}
public synchronized void setCatalog(String val)
{
	_catalog = (val != null) ? val : "";
	if (_conn != null)
		{
		try
			{
			_conn.setCatalog(_catalog);
			}
		catch (SQLException ex)
			{
			triggerExceptionThrown(ex, "setCatalog");
			_catalog = getCatalog();	// deref the actual value
			}
		}
}

/**
 * A non-null connection that cannot report its state counts as disconnected.
 */
public boolean
isConnected(
	)
{
	try
		{
		if ((_conn != null) && !_conn.isClosed())
			return true;
		}
	catch (SQLException ex)
		{
		triggerExceptionThrown(ex, "isConnected");
		}
	return false;
}

public Object
getConnectionObject(
	)
{
	return _conn;
}

public void
setConnectionObject(
	Object connectionObject, boolean disconnectFirst
	)
{
	if (disconnectFirst)
		disconnect();

	// Cleared even when disconnectFirst is false, so the previous connection is dropped without
	// firing disconnect events.
	_conn = null;

	TransactionEvent event = TransactionEvent.allocate(
			this, connectionObject);

	// Listeners may veto the connection or replace it.
	handleTransactionConnecting(event);
	boolean proceed = event.isOKToProceed();
	connectionObject = event.getConnectionObject();
	TransactionEvent.deallocate(event);
	if (!proceed)
		return;

	if ((connectionObject != null) &&
		(connectionObject instanceof Connection))
		_conn = (Connection)connectionObject;
	else if (connectionObject != null)
		triggerExceptionThrown(new DataSourceException(">> invalid connection object -- check the package (java.sql vs. jdbc.sql)"),
		                   "setConnectionObject");

	doAfterConnect("setConnectionObject");
}

public Object
getMetaDataObject(
	)
{
	DatabaseMetaData dmd = null;

	try
		{
		if (_conn != null)
			dmd = _conn.getMetaData();
		}
	catch (SQLException ex)
		{
		triggerExceptionThrown(ex, "getMetaDataObject");
		}
	return dmd;
}

public DataSource
listTables(
	zalroto.powerj.db.Query sourceQuery,
	String catalog,
	String schemaPattern,
	String tableNamePattern,
	String types[]
	)
{
	DatabaseMetaData meta = (DatabaseMetaData)getMetaDataObject();
	DataSourceBase dataSource = null;
	ResultSet dataResult = null;

	// Without a connection, sourceQuery is left untouched.
	if (_conn == null)
		return null;
	// Closed first so the query can take the new result set.
	if (sourceQuery != null)
		sourceQuery.close();

	try
		{
		if (meta != null)
			dataResult = meta.getTables(catalog, schemaPattern,
							tableNamePattern, types);
		}
	catch (SQLException ex)
		{
		triggerExceptionThrown(ex, "listTables");
		}
	// Runs the configured list-tables statement only when the metadata produced no result.
	if ((dataResult == null) &&
		(_listTablesString != null) &&
		(_listTablesString.length() > 0))
		{
		PreparedStatement ps = null;
		try
			{
			/* the metadata gave no result, so fall back to the
			 * configured list-tables statement; only the first
			 * table type is passed on.
			 */

			ps = _conn.prepareCall(_listTablesString);

			// Parameter order is catalog, schema, table name, then type.
			ps.setString(1, catalog);
			ps.setString(2, schemaPattern);
			ps.setString(3, tableNamePattern);
			if ((types == null) || (types.length == 0))
				ps.setString(4, null);
			else
				ps.setString(4, types[0]);
			dataResult = ps.executeQuery();
			}
		catch (SQLException ex)
			{
			triggerExceptionThrown(ex, "listTables");
			if (ps != null)
				{
				try
					{
					ps.close();
					}
				catch (SQLException cex)
					{
					triggerExceptionThrown(cex, "listTables");
					}
				}
			}
		}

	if (dataResult != null)
		try
			{
			if (sourceQuery != null)
				{
				sourceQuery.setResultSetObject(dataResult);
				// A query that does not report itself open after taking the result set yields
				// null, even though rows were fetched.
				if (sourceQuery.isOpened())
					dataSource = sourceQuery;
				}
			else
				{
				// Without a query, the result set is wrapped in an ExtendedResultSet that shares
				// this transaction's trace setting.
				ExtendedResultSet xRS = new ExtendedResultSet();
				xRS.setTraceToLog(getTraceToLog());
				xRS.setResultSetObject(dataResult);
				dataSource = xRS;
				}
			}
		catch (Exception ex2)
			{
			triggerExceptionThrown(ex2, "listTables");
			}
	return dataSource;
}

public synchronized String nativeSQL(String sql)
{
	String result = null;

	// Null SQL or no connection gives null, and no exception is reported.
	if ((_conn == null) || (sql == null))
		return result;

	try
		{
		result = _conn.nativeSQL(sql);
		}
	catch (SQLException ex)
		{
		triggerExceptionThrown(ex, "nativeSQL");
		}
	return result;
}

public synchronized boolean isReadOnly ()
{
	if (_conn != null)
		{
		try
			{
			_readOnly = _conn.isReadOnly();
			}
		catch (SQLException ex)
			{
			triggerExceptionThrown(ex, "isReadOnly");
			// A failed read is treated as not read-only.
			_readOnly = false;
			}
		}
	return _readOnly;
}
public synchronized void setReadOnly (boolean val)
{
	_readOnly = val;
	if (_conn != null)
		{
		try
			{
			_conn.setReadOnly(_readOnly);
			}
		catch (SQLException ex)
			{
			triggerExceptionThrown(ex, "setReadOnly");
			// Re-reads the connection's real state; if that read also fails, it becomes false.
			_readOnly = isReadOnly();	// deref the actual value
			}
		}
}
/**
 * Without a connection, returns the cached level unchanged.
 */
public synchronized int getTransactionIsolation()
{
	if (_conn != null)
		{
		try
			{
			_isolationLevel = _conn.getTransactionIsolation();
			}
		catch (SQLException ex)
			{
			triggerExceptionThrown(ex, "getTransactionIsolation");
			_isolationLevel = -1;
			}
		/*
		 * remember the connection's first reported level as the default,
		 * used when the level is set back to -1
		 */
		if (_defaultIsolationLevel == -1)
			_defaultIsolationLevel = _isolationLevel;
		}
	return _isolationLevel;
}
public synchronized void setTransactionIsolation(int val)
{
	// -1 means "restore the default": if the connection first reported READ_COMMITTED and
	// SERIALIZABLE was set later, passing -1 sets READ_COMMITTED again.
	if (val == -1)
		val = _defaultIsolationLevel;

	_isolationLevel = val;
	if (_conn != null)
		{
		try
			{
			_conn.setTransactionIsolation(val);
			}
		catch (SQLException ex)
			{
			triggerExceptionThrown(ex, "setTransactionIsolation");
			}
		}
	// With a connection, the cache holds the level the driver reports, not the requested one.
	_isolationLevel = getTransactionIsolation();	// deref the actual value
}

public synchronized void clearWarningObjects()
{
	if ((_conn != null) && isConnected())
		{
		try
			{
			_conn.clearWarnings();
			}
		catch (SQLException ex)
			{
			triggerExceptionThrown(ex, "clearWarningObjects");
			}
		}
}
/**
 * Wraps the head of the connection's warning chain; null when there is no live connection or no
 * warning.
 */
public synchronized zalroto.powerj.db.DataSourceWarning getWarningObjects()
{
	DataSourceWarning dw = null;

	if ((_conn != null) && isConnected())
		{
		SQLWarning w = null;

		try
			{
			w = _conn.getWarnings();
			}
		catch (SQLException ex)
			{
			triggerExceptionThrown(ex, "getWarningObjects");
			}
		if (w != null)
			dw = new DataSourceWarning(w);
		}
	return dw;
}

/**
 * Returns the provided exception unchanged when no exception listeners
 * are registered. Otherwise wraps SQL-2 (JDBC) exceptions in a
 * DataSourceException and passes them to the superclass implementation.
 *
 * @param APIName name of the calling API, for context.
 */
public Throwable triggerExceptionThrown(Throwable ex, String APIName){
	// With no listeners, the exception is returned unwrapped and nothing is reported.
	if(_exceptionList.size()==0){
		return ex;
	}
	// Already-wrapped exceptions are not wrapped again.
	if(
		( !
		(ex instanceof DataSourceException))&&
		ex instanceof SQLException){
		ex=new DataSourceException((SQLException)ex);
	}
	return super.triggerExceptionThrown(ex,APIName);

}

} // end of class
