/*
 * Runs a database session over a single JDBC Connection held in _conn. Connect, commit, rollback
 * and disconnect each fire a "before" TransactionEvent, whose listeners can veto the step through
 * isOKToProceed, and an "after" event once the step is done. Auto-commit, catalog, isolation level
 * and read-only are cached in fields, so they can be set before a connection exists;
 * doAfterConnect pushes them onto each new connection. SQLExceptions are passed to
 * triggerExceptionThrown rather than thrown, so callers get false, null or a cached value when a
 * step fails. The public methods that use _conn are mostly synchronized on this object.
 */
package zalroto.powerj.db.java_sql;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Enumeration;

import zalroto.powerj.db.DataSource;
import zalroto.powerj.db.DataSourceBase;
import zalroto.powerj.db.TransactionEvent;

public class Transaction extends zalroto.powerj.db.Transaction
{
	static final long         serialVersionUID = -1947434528558763460L;
	/**
	 * Null means no connection is held. The field is transient, so a deserialized instance starts
	 * disconnected.
	 */
	protected transient Connection _conn = null;
	/**
	 * Defaults to true. doAfterConnect pushes this value to a new connection only when it is
	 * false.
	 */
	protected boolean _autoCommit = true;
	/**
	 * An empty string means no catalog was requested, and doAfterConnect then leaves the driver's
	 * catalog alone.
	 */
	protected String  _catalog = "";
	/**
	 * -1 means no level is known. getTransactionIsolation overwrites it with the level the live
	 * connection reports.
	 */
	protected int     _isolationLevel = -1;
	/**
	 * Holds the level the connection reported on the first getTransactionIsolation call after
	 * connecting. disconnect resets it to -1, and setTransactionIsolation(-1) restores it.
	 */
	protected int     _defaultIsolationLevel = -1;
	protected boolean _readOnly;
	/**
	 * Carries a failure from run() on the helper thread back to connect(), which rethrows it.
	 */
	protected transient Throwable     _connException = null;

	/**
	 * Commit this Transaction.
	 * This performs a Connection.commit().
	 */
	public synchronized boolean commit()
	{
		boolean result = false;
		try
		{
			if (_conn != null)
			{
				// The Committing listeners can veto the commit. If they do, it returns false and
				// no Committed event is fired.
				TransactionEvent event = TransactionEvent.allocate(this, null);
				handleTransactionCommitting(event);
				result = event.isOKToProceed();
				if (result)
				{
					_conn.commit();
					handleTransactionCommitted(event);
				}
				TransactionEvent.deallocate(event);
			}
		}
		catch (SQLException e)
		{
			// A driver failure is reported through the exception event and gives false, even if
			// listeners approved.
			triggerExceptionThrown(e, "commit");
			result = false;
		}
		return(result);
	}


	/**
	 * Called after a successful connection.
	 */
	protected synchronized boolean doAfterConnect(String subRoutine)
	{
		// Brings a newly attached connection into line with the cached settings, then announces it
		// with the Connected event and the query notification.
		boolean result = isConnected();
		if (result)
		{
			if (!_autoCommit)
			{
				setAutoCommit(false);
			}
			if (_catalog.length() > 0)
			{
				setCatalog(_catalog);
			}
			if (_readOnly)
			{
				setReadOnly(true);
			}
			// remember the requested level; getTransactionIsolation() overwrites it
			int level = _isolationLevel;
			// The requested level is saved first because getTransactionIsolation overwrites
			// _isolationLevel. That call also records the driver's level as the default. For
			// example, with 8 requested and 2 reported, the default becomes 2 and then 8 is set.
			if ((level != -1) && (level != getTransactionIsolation()))
			{
				setTransactionIsolation(level);
			}
			
			TransactionEvent event = TransactionEvent.allocate(this, getConnectionObject());
			handleTransactionConnected(event);
			TransactionEvent.deallocate(event);
			// 0 == connect notification
			notifyQueries(0, null);
		}
		return(result);
	}


	/**
	 * Connect to the Transaction's URL.
	 */
	public synchronized boolean connect()
	{
		// Reconnecting always starts by dropping the current connection. If a listener vetoes that
		// disconnect, _conn stays set and is reused below.
		if (isConnected())
		{
			disconnect();
		}
		else
		{
			_conn = null;
		}
		try
		{
			TransactionEvent event = TransactionEvent.allocate(this, null);
			handleTransactionConnecting(event);
			// A Connecting listener may hand over a ready Connection through the event. Any object
			// that is not a Connection is ignored here.
			Object object = event.getConnectionObject();
			boolean ok = event.isOKToProceed();
			TransactionEvent.deallocate(event);
			if (ok)
			{
				if ((object != null) && (object instanceof Connection))
				{
					_conn = (Connection)object;
				}

				// DriverManager is used only when no connection was supplied or kept.
				if (_conn == null)
				{
					// The login timeout is a DriverManager-wide setting, so it affects every
					// connection made in this JVM.
					DriverManager.setLoginTimeout(_loginTimeout);
					if (_tryOnThread)
					{
						try
						{
							_conn = DriverManager.getConnection(_URL, _props);
						}
						catch (Throwable t)
						{
							// After a failed first attempt, the connection is retried once on a
							// daemon thread that runs run(). join() keeps connect() blocking, and
							// the monitor stays held while it waits.
							_connException = null;
							Thread thread = new Thread(this);
							thread.setDaemon(true);
							thread.start();
							boolean interrupted = false;
							while (thread.isAlive())
							{
								try
								{
									thread.join();
								}
								catch (InterruptedException e)
								{
									// keep waiting for the retry; the status is restored below
									interrupted = true;
								}
							}
							if (interrupted)
							{
								Thread.currentThread().interrupt();
							}
							// rethrow the exception if there was one
							if (_connException != null)
							{
								Throwable exception = _connException;
								_connException = null;
								// The retry's exception is rethrown so the catch clauses below
								// report it. If the retry succeeded, the thread has already set
								// _conn.
								throw(exception);
							}
						}
					}
					else
					{
						_conn = DriverManager.getConnection(_URL, _props);
					}
				}
				// The connection counts as made only if doAfterConnect finds it open.
				return(doAfterConnect("connect"));
			}
		}
		catch (SQLException e)
		{
			triggerExceptionThrown(e, "connect");
		}
		catch (UnsatisfiedLinkError e)
		{
			triggerExceptionThrown(e, "connect");
		}
		catch (Throwable e)
		{
			triggerExceptionThrown(e, "connect");
		}
		// Reached when a listener vetoes the connect or any attempt throws.
		return(false);
	}


	/**
	 * The run() method is here to establish the connection on a thread.
	 */
	public void run()
	{
		try
		{
			// Runs on the helper thread started by connect(). It stores its result in shared
			// fields instead of returning it, because Runnable.run cannot return a value or throw
			// a checked exception.
			_conn = DriverManager.getConnection(_URL, _props);
		}
		catch (Throwable e)
		{
			_connException = e;
		}
	}


	/**
	 * "Factory" method for a Transaction's Query.
	 */
	public zalroto.powerj.db.Query createQuery(String sql, boolean ignoreEOF)
	{
		// Each Query is bound to this Transaction.
		return(new Query(this, sql, ignoreEOF));
	}


	/**
	 * @see #createCallableStatement
	 */
	public Object createCallableStatementObject(String sql)
	{
		return(createCallableStatement(sql));
	}


	/**
	 * @see #createPreparedStatement
	 */
	public Object createPreparedStatementObject(String sql)
	{
		return(createPreparedStatement(sql));
	}


	/**
	 * @see #createStatement
	 */
	public Object createStatementObject()
	{
		return(createStatement());
	}


	/**
	 * Create a Statement.
	 * @see Connection#createStatement()
	 */
	public synchronized Statement createStatement()
	{
		try
		{
			if (_conn != null)
			{
				// Returns null when there is no connection or the driver fails, so callers must
				// check for null.
				return(_conn.createStatement());
			}
		}
		catch (SQLException e)
		{
			triggerExceptionThrown(e, "createStatement");
		}
		return(null);
	}


	/**
	 * Create a PreparedStatement.
	 * @see Connection#prepareStatement(String sql)
	 */
	public synchronized PreparedStatement createPreparedStatement(String sql)
	{
		try
		{
			if (_conn != null)
			{
				return(_conn.prepareStatement(sql));
			}
		}
		catch (SQLException e)
		{
			triggerExceptionThrown(e, "createPreparedStatement");
		}
		return(null);
	}


	/**
	 * Create a CallableStatement.
	 * @see Connection#prepareCall(java.lang.String sql)
	 */
	public synchronized CallableStatement createCallableStatement(String sql)
	{
		try
		{
			if (_conn != null)
			{
				return(_conn.prepareCall(sql));
			}
		}
		catch (SQLException e)
		{
			triggerExceptionThrown(e, "createCallableStatement");
		}
		return(null);
	}


	/**
	 * Disconnect this Transaction.
	 * @param close if true, the connection is closed
	 */
	public synchronized void disconnect(boolean close)
	{
		if (_conn == null)
		{
			return;
		}
		// A Disconnecting listener can veto the disconnect. The connection then stays attached,
		// and no Disconnected event is fired.
		TransactionEvent event = TransactionEvent.allocate(this, _conn);
		handleTransactionDisconnecting(event);
		boolean suceed = event.isOKToProceed();
		try
		{
			if (suceed)
			{
				// 1 == disconnect notification
				notifyQueries(1, null);
				// With close false, the Connection stays open, but this object still drops its
				// reference below.
				if (close && !_conn.isClosed())
				{
					_conn.close();
				}
			}
		}
		catch (SQLException e)
		{
			triggerExceptionThrown(e, "disconnect");
		}
		finally
		{
			if (suceed)
			{
				_conn = null;
				handleTransactionDisconnected(event);
			}
			TransactionEvent.deallocate(event);
			// Cleared whether or not the disconnect happened, so the next getTransactionIsolation
			// records a fresh default.
			_defaultIsolationLevel = -1;
		}
	}


	/**
	 * Register the driver in the DriverManager.
	 * @param driverClass driver class to register
	 */
	public synchronized boolean registerDriver(Class driverClass)
	{
		// first see if the driver is already registered
		Enumeration drivers = DriverManager.getDrivers();
		while (drivers.hasMoreElements())
		{
			Driver driver = (Driver)drivers.nextElement();
			// Matches the exact class only. A registered subclass of driverClass does not count.
			if (driver.getClass() == driverClass)
			{
				return(true);
			}
		}

		// create a new instance of the provided driver
		try
		{
			// newInstance needs a reachable no-argument constructor. Any failure is reported and
			// gives false.
			DriverManager.registerDriver((Driver)driverClass.newInstance());
		}
		catch (Exception e)
		{
			triggerExceptionThrown(e, "registerDriver");
			return(false);
		}
		return(true);
	}


	/**
	 * Rollback this Transaction.
	 * This performs a Connection.rollback().
	 */
	public synchronized boolean rollback()
	{
		boolean result = false;
		try
		{
			if (_conn != null)
			{
				TransactionEvent event = TransactionEvent.allocate(this, null);
				// Follows the same veto and event order as commit().
				handleTransactionRollingBack(event);
				result = event.isOKToProceed();
				if (result)
				{
					_conn.rollback();
					handleTransactionRolledBack(event);
				}
				TransactionEvent.deallocate(event);
			}
		}
		catch (SQLException e)
		{
			triggerExceptionThrown(e, "rollback");
			result = false;
		}
		return(result);
	}


	/**
	 * Returns the auto-commit state.
	 * @return true if auto commit is on
	 */
	public synchronized boolean getAutoCommit()
	{
		if (_conn != null)
		{
			try
			{
				// Refreshes the cache from the live connection, so the value stays accurate after
				// a driver or SQL statement changes it.
				_autoCommit = _conn.getAutoCommit();
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "getAutoCommit");
			}
		}
		return(_autoCommit);
	}


	/**
	 * Sets the auto-commit mode.
	 */
	public synchronized void setAutoCommit(boolean autoCommit)
	{
		_autoCommit = autoCommit;
		if (_conn != null)
		{
			try
			{
				_conn.setAutoCommit(autoCommit);
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "setAutoCommit");
				// If the driver rejects the change, the cache is re-read from the connection
				// instead of keeping the rejected value.
				_autoCommit = getAutoCommit();
			}
		}
	}


	/**
	 * Get the database catalog name.
	 */
	public synchronized String getCatalog()
	{
		if (_conn != null)
		{
			try
			{
				_catalog = _conn.getCatalog();
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "getCatalog");
				// A failure here, or a null from the driver, ends up as "", so callers never get
				// null.
				_catalog = null;
			}
		}
		if (_catalog == null)
		{
			_catalog = "";
		}
		return(_catalog);
	}


	/**
	 * Set the database catalog name.
	 */
	public synchronized void setCatalog(String catalog)
	{
		if (catalog != null)
		{
			_catalog = catalog;
		}
		else
		{
			_catalog = "";
		}
		if (_conn != null)
		{
			try
			{
				_conn.setCatalog(_catalog);
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "setCatalog");
				// If the driver rejects the catalog, the cache falls back to whatever the
				// connection still reports.
				_catalog = getCatalog();
			}
		}
	}


	/**
	 * Indicate whether this Transaction is connected to the database.
	 * @return true if connected, else false
	 */
	public boolean isConnected()
	{
		try
		{
			// An open reference is not enough: a connection the driver has closed counts as
			// disconnected.
			return((_conn != null) && (!_conn.isClosed()));
		}
		catch (SQLException e)
		{
			triggerExceptionThrown(e, "isConnected");
			return(false);
		}
	}


	/**
	 * Return the connection object.
	 */
	public Object getConnectionObject()
	{
		return(_conn);
	}


	/**
	 * Set the connection object.
	 * TransactionConnecting and, once connected, TransactionConnected
	 * events are sent.
	 * @param connection The connection object to set
	 * @param disconnect If true, disconnect an existing connection
	 */
	public void setConnectionObject(Object connection, boolean disconnect)
	{
		if (disconnect)
		{
			disconnect();
		}
		// The old reference is dropped even when disconnect is false. That connection is neither
		// closed nor announced as disconnected.
		_conn = null;

		TransactionEvent event = TransactionEvent.allocate(this, connection);
		handleTransactionConnecting(event);
		boolean ok = event.isOKToProceed();
		Object object = event.getConnectionObject();
		TransactionEvent.deallocate(event);
		if (!ok)
		{
			return;
		}

		// A foreign object is reported as an exception. _conn stays null, so the doAfterConnect
		// call below returns false and fires no Connected event.
		if ((object != null) && (object instanceof Connection))
		{
			_conn = (Connection)object;
		}
		else if (object != null)
		{
			triggerExceptionThrown(new DataSourceException(">> invalid connection object " +
				"-- check the package (java.sql vs. jdbc.sql)"), "setConnectionObject");
		}
		doAfterConnect("setConnectionObject");
	}


	/**
	 * Get the DatabaseMetaData object for this Connection.
	 * @see Connection#getMetaData()
	 */
	public Object getMetaDataObject()
	{
		DatabaseMetaData result = null;
		try
		{
			if (_conn != null)
			{
				result = _conn.getMetaData();
			}
		}
		catch (SQLException e)
		{
			triggerExceptionThrown(e, "getMetaDataObject");
		}
		return(result);
	}


	/**
	 * User-friendly routine for DatabaseMetaData.getTables().
	 * @see DatabaseMetaData#getTables
	 */ 
	public DataSource listTables(zalroto.powerj.db.Query query, String catalog, String schemaPattern,
		String tableNamePattern, String types[])
	{
		DatabaseMetaData dbmd = (DatabaseMetaData)getMetaDataObject();
		DataSourceBase result = null;
		ResultSet sqlJ = null;

		// Returns null before touching the query when there is no connection.
		if (_conn == null)
		{
			return(null);
		}

		if (query != null)
		{
			query.close();
		}
		try
		{
			if (dbmd != null)
			{
				sqlJ = dbmd.getTables(catalog, schemaPattern, tableNamePattern, types);
			}
		}
		catch (SQLException e)
		{
			triggerExceptionThrown(e, "listTables");
		}
		// The fallback, used when the metadata call gives no ResultSet, is a four-parameter call.
		// Only the first table type is passed to it, or null when none are given.
		if ((sqlJ == null) && (_listTablesString != null) && (_listTablesString.length() > 0))
		{
			// fall back to the configured list-tables call
			CallableStatement stmt = null;
			try
			{
				stmt = _conn.prepareCall(_listTablesString);
				stmt.setString(1, catalog);
				stmt.setString(2, schemaPattern);
				stmt.setString(3, tableNamePattern);
				if ((types != null) && (types.length != 0))
				{
					stmt.setString(4, types[0]);
				}
				else
				{
					stmt.setString(4, null);
				}
				sqlJ = stmt.executeQuery();
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "listTables");
				if (stmt != null)
				{
					try
					{
						stmt.close();
					}
					catch (SQLException ignored)
					{
					}
				}
			}
		}
		if (sqlJ != null)
		{
			// set the result set into the query/create a query to hold it, then return the
			// query as an interface
			try
			{
				// A reused query is returned only if it opened on the new ResultSet. Otherwise the
				// result is null.
				if (query != null)
				{
					query.setResultSetObject(sqlJ);
					if (query.isOpened())
					{
						result = query;
					}
				}
				else
				{
					// create a DataSource object
					ExtendedResultSet ers = new ExtendedResultSet();
					// When no query is given, the ResultSet is wrapped in a standalone DataSource
					// that uses this Transaction's trace setting.
					ers.setTraceToLog(getTraceToLog());
					ers.setResultSetObject(sqlJ);
					result = ers;
				}
			}
			catch (Exception e)
			{
				triggerExceptionThrown(e, "listTables");
			}
		}
		return(result);
	}


	/**
	 * Get SQL in native form (converted from JDBC escape SQL)
	 * @param sql SQL to convert
	 * @return converted SQL
	 * @see Connection#nativeSQL
	 */
	public synchronized String nativeSQL(String sql)
	{
		String result = null;
		// Returns null with no connection, with null sql, or when the driver fails.
		if ((_conn != null) && (sql != null))
		{
			try
			{
				result = _conn.nativeSQL(sql);
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "nativeSQL");
			}
		}
		return(result);
	}


	/**
	 * Is this connection read only?
	 * @see Connection#isReadOnly
	 */
	public synchronized boolean isReadOnly()
	{
		if (_conn != null)
		{
			try
			{
				_readOnly = _conn.isReadOnly();
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "isReadOnly");
				// A driver error resets the cache to false, not to the value previously cached.
				_readOnly = false;
			}
		}
		return(_readOnly);
	}


	/**
	 * Read Only Connection indicator.
	 * @param readOnly true == make this a read-only connection
	 * @see Connection#setReadOnly
	 */
	public synchronized void setReadOnly(boolean readOnly)
	{
		_readOnly = readOnly;
		if (_conn != null)
		{
			try
			{
				_conn.setReadOnly(readOnly);
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "setReadOnly");
				// If the driver refuses the change, the cache is re-read so it matches the
				// connection.
				_readOnly = isReadOnly();
			}
		}
	}


	 /**
	 * Get the value for transaction isolation level.
	 * @see Connection#getTransactionIsolation
	 */
	public synchronized int getTransactionIsolation()
	{
		if (_conn != null)
		{
			try
			{
				_isolationLevel = _conn.getTransactionIsolation();
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "getTransactionIsolation");
				_isolationLevel = -1;
			}
			// Only the first successful read after connecting becomes the default, so later
			// changes do not overwrite it.
			if (_defaultIsolationLevel == -1)
			{
				_defaultIsolationLevel = _isolationLevel;
			}
		}
		return(_isolationLevel);
	}


	/**
	 * Set the value for transaction isolation level.
	 * @param level isolation level to use
	 * @see Connection#setTransactionIsolation
	 */
	public synchronized void setTransactionIsolation(int level)
	{
		// -1 asks for the default the connection reported when first queried.
		if (level == -1)
		{
			// get the default
			level = _defaultIsolationLevel;
		}
		_isolationLevel = level;
		if (_conn != null)
		{
			try
			{
				_conn.setTransactionIsolation(level);
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "setTransactionIsolation");
			}
		}
		// The cache is re-read after the set, so it shows the level the driver actually applied,
		// even if the set failed.
		_isolationLevel = getTransactionIsolation();
	}


	/**
	 * Clear the warning objects associated with the connection.
	 * @see Connection#clearWarnings
	 */
	public synchronized void clearWarningObjects()
	{
		if ((_conn != null) && isConnected())
		{
			try
			{
				_conn.clearWarnings();
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "clearWarningObjects");
			}
		}
	}


	/**
	 * Get the warning objects associated with the connection.
	 * @see Connection#getWarnings
	 */
	public synchronized zalroto.powerj.db.DataSourceWarning getWarningObjects()
	{
		DataSourceWarning result = null;
		if ((_conn != null) && isConnected())
		{
			SQLWarning warning = null;
			try
			{
				warning = _conn.getWarnings();
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "getWarningObjects");
			}
			if (warning != null)
			{
				// Only the head of the SQLWarning chain is handed to DataSourceWarning.
				result = new DataSourceWarning(warning);
			}
		}
		return(result);
	}


	/**
	 * Disconnect's our connection on finalize().
	 */
	protected void finalize()
	{
		// always close the connection on finalize()
		destroy(true);
	}


	/**
	 * Trigger the ExceptionThrown() event for this object.
	 */
	public Throwable triggerExceptionThrown(Throwable t, String routine)
	{
		// With no listeners, no event is fired, and the caller gets back the original Throwable.
		if (_exceptionList.size() == 0)
		{
			// no need to wrap the Throwable
			return(super.triggerExceptionThrown(t, routine));
		}
		// if it isn't a DataSourceException, make one
		if (!(t instanceof DataSourceException) && (t instanceof SQLException))
		{
			t = new DataSourceException((SQLException)t);
		}
		return(super.triggerExceptionThrown(t, routine));
	}
}
