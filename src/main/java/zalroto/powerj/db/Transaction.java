package zalroto.powerj.db;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import zalroto.powerj.event.EventListenerVector;
import zalroto.powerj.event.ExceptionEvent;
import zalroto.powerj.event.ExceptionListener;

/**
 * Transactions represent the connection with a datastore and notify all
 * Query objects associated with it about changes to the status of the connection
 * with the datastore.
 */

public abstract class Transaction implements Runnable, Serializable
{
	static final long serialVersionUID = 8138416014789864322L;

	/**
	 * Event types.
	 */
	public static final int CONNECT_EVENT    = 0;
	public static final int DISCONNECT_EVENT = 1;
	public static final int USER_EVENT		 = 2;

	/**
	 * Transaction isolation levels.
	 */
	public static final int TRANSACTION_DEFAULT				= -1;	
	public static final int TRANSACTION_NONE				= 0;
	public static final int TRANSACTION_READ_UNCOMMITTED	= 1;
	public static final int TRANSACTION_READ_COMMITTED		= 2;
	public static final int TRANSACTION_REPEATABLE_READ		= 4;
	public static final int TRANSACTION_SERIALIZABLE		= 8;

/**
 * Transaction properties.
 */
protected String			_driverName;
protected String			_URL;
protected boolean			_traceToLog;
protected Vector			_queries;
protected Properties		_props;
protected String			_name;
protected transient EventListenerVector	_listenerList;
protected transient EventListenerVector	_exceptionList;
protected String			_listTablesString;
protected int				_loginTimeout;
protected transient Throwable	_lastExceptionThrown;
protected boolean			_tryOnThread;
protected static Vector		_drivers = new Vector();
protected static Hashtable _nameTable = new Hashtable();

/**
 * Constructor.
 */
protected Transaction()
{
	_driverName = "";
	_URL = "";
	_queries = new Vector();
	_props = new Properties();
	_name = "";
	_listTablesString = "{call sp_tables(?,?,?,?)}";
	_listenerList = new EventListenerVector();
	_exceptionList = new EventListenerVector();
	_tryOnThread = true;
}
/**
 * Returns the auto-commit mode of the connection.
 * 
 * @return True if auto-commit is on.
 */
public abstract boolean getAutoCommit();
/**
 * Sets the auto-commit mode of the connection.
 * 
 * @param autoCommit True to turn auto-commit on.
 */
public abstract void setAutoCommit(boolean autoCommit);
/**
 * Returns the connection's current catalog.
 * 
 * @return The catalog name.
 */
public abstract String getCatalog();
/**
 * Sets the connection's current catalog.
 * 
 * @param catalog The catalog name.
 */
public abstract void setCatalog(String catalog);
/**
 * Flag indicating whether the connection code should be run on
 * a separate thread.
 * 
 * @return True if connections should be attempted on a separate thread.
 */
public boolean getTryAgain()
{
	return _tryOnThread;
}
/**
 * Sets the flag indicating whether the connection code should be run on
 * a separate thread.
 * 
 * @param flag Connections will be attempted on a separate thread if True.
 */
public void setTryAgain(boolean flag)
{
	_tryOnThread = flag;
}
/**
 * Returns the transaction's data source.
 * 
 * @return The transaction's data source.
 */
public String getDataSource()
{
	return _URL;
}
/**
 * Sets the transaction's data source.
 * 
 * @param dataSource The transaction's new data source.
 */
public void setDataSource(String dataSource)
{
	_URL = dataSource != null ? dataSource : "";
}
/**
 * Returns the Driver name.
 * 
 * @return The driver name.
 */
public String getDriverName()
{
	return _driverName;
}
/**
 * Sets the class name of the driver that the connection will utilize.
 * 
 * @param driverName The class name of the driver.
 */
public void setDriverName(String driverName)
{
	_driverName = driverName != null ? driverName : "";
}
/**
 * Returns the last exception object that notified any
 * registered exception listeners.
 * 
 * @return The last exception object triggered.
 */
public Throwable getLastExceptionThrown()
{
	return _lastExceptionThrown;
}
/**
 * Sets the last exception for the transaction to the given exception.
 * 
 * @param e The last exception thrown.
 */
public void setLastExceptionThrown(Throwable e)
{
	_lastExceptionThrown = e;
}
/**
 * Returns the transaction's name.
 * 
 * @return The transaction's 1-part name.
 */
public String getName()
{
	return _name;
}
/**
 * Changes the transaction's name.
 * 
 * @param name The transaction's 1-part name.
 */
public void setName(String name)
{
	if (_name.length() > 0 && _nameTable.contains(this))
		_nameTable.remove(_name);
	_name = name != null ? name : "";
	if (_name.length() > 0)
	{
		if (!_nameTable.containsKey(_name)) 
			_nameTable.put(_name, this);
	}
}
/**
 * Returns the transaction's password.
 * 
 * @return The password associated with the connection.
 */
public String getPassword()
{
	return _props.getProperty("password", "");
}
/**
 * Sets the transaction's password.
 * 
 * @param password The password to associate with the connection.
 */
public void setPassword(String password)
{
	_props.put("password", password != null ? password : "");
}
/**
 * Returns the transaction's properties.
 * 
 * @return The transaction's properties.
 */
public Properties getProperties()
{
	return (Properties) _props.clone();
}
/**
 * Sets the transaction's properties to the given properties.
 * 
 * This call removes all of the property values previously associated with the transaction.
 * 
 * @param properties The new properties.
 */
public void setProperties(Properties properties)
{
	if (properties != null)
		_props = properties;
	else
		_props.clear();
}
/**
 * Retrieves an enumeration of the property names associated with the transaction.
 * 
 * @return The enumeration of property names.
 */
public Enumeration getPropertyNames()
{
	return _props.propertyNames();
}
/**
 * Returns the value of a given property name.
 *
 * @param name The name of the property.
 *
 * @return The value of the property.
 *
 * @exception IllegalArgumentException The given property is null.
 */
public String getProperty(String name)
{
	String value = null;
	if (name != null)
		value = (String) _props.get(name);
	else
		throw new IllegalArgumentException();
	return value;
}
/**
 * Sets the value for a given property name.
 *
 * This is a thread-safe call.
 *
 * @param name The name of the property.
 * @param value The value of the property.
 *
 * @exception IllegalArgumentException The call was passed a null or empty name.
 */
public synchronized void setProperty(String name, String value)
{
	if (name != null  &&  name.length() > 0)
	{
		if (value != null)
			_props.put(name, value);
		else
			_props.remove(name);
	}
	else
		throw new IllegalArgumentException();
}
/**
 * Returns an enumeration of all the query objects associated
 * with the transaction.
 * 
 * @return An enumeration of all the query objects associated
 * with the transaction.
 */
public Enumeration getQueries()
{
	return _queries.elements();
}
/**
 * Returns the read-only status indicator for the connection.
 * 
 * @return The read-only status indicator.
 */
public abstract boolean isReadOnly();
/**
 * Changes the connection to a read-only or read/write one, depending on the argument passed. 
 * 
 * @param readOnly True if the connection should be read-only.
 */
public abstract void setReadOnly(boolean readOnly);
/**
 * Returns an indication as to whether SQL tracing messages are written to an output file.
 * 
 * @return True, if SQL tracing is on.
 */
public boolean getTraceToLog()
{
	return _traceToLog;
}
/**
 * Sets an indication as to whether SQL tracing messages are written to log.
 * 
 * @param traceToLog True, if SQL tracing should be turned on.
 */
public void setTraceToLog(boolean traceToLog)
{
	_traceToLog = traceToLog;
}
/**
 * Returns the transaction isolation mode of the current connection.
 * 
 * @return The transaction isolation mode or -1 if unable to determine. 
 */
public abstract int getTransactionIsolation();
/**
 * Sets the transaction isolation mode of the connection.
 *
 * @param isolation The isolation mode.
 */
public abstract void setTransactionIsolation(int isolation);

/**
 * Retrieves the user's ID.
 * 
 * @return The user's ID associated with the connection.
 */
public String getUserID()
{
	return _props.getProperty("user", "");
}
/**
 * Sets the user's ID for the transaction.
 * 
 * @param userID The user's ID to associate with the connection.
 */
public void setUserID(String userID)
{
	_props.put("user", userID != null ? userID : "");
}
/**
 * Retrieves the SQL string used to list all the tables associated with
 * the transaction.
 * 
 * @return The string used to get a list of the available tables.
 */
public String getListTablesString()
{
	return _listTablesString;
}
/**
 * Sets the SQL string used to build a list of all the tables
 * in the data source.
 * 
 * The default string is "{call sp_tables(?,?,?,?)}".
 * 
 * @param listTablesString The string used to get a list of the available tables.
 */
public void setListTablesString(String listTablesString)
{
	_listTablesString = listTablesString != null ? listTablesString : "";
}
/**
 * Returns the warning objects for the transaction.
 * 
 * @return The warning objects.
 */
public abstract DataSourceWarning getWarningObjects();
/**
 * Adds a TransactionListener to the transaction.
 *
 * @param listener The new TransactionListener.
 */
public synchronized void addTransactionListener(TransactionListener listener)
{
	_listenerList = _listenerList.addListener(listener);
}
/**
 * Removes a TransactionListener from the transaction.
 *
 * @param listener The TransactionListener to remove.
 */
public synchronized void removeTransactionListener(TransactionListener listener)
{
	_listenerList = _listenerList.removeListener(listener);	
}
/**
 * Adds a ExceptionListener to the transaction.
 *
 * @param listener The new ExceptionListener.
 */
public synchronized void addExceptionListener(ExceptionListener listener)
{
	_exceptionList = _exceptionList.addListener(listener);
}
/**
 * Removes a ExceptionListener from the transaction.
 *
 * @param listener The ExceptionListener to remove.
 */
public synchronized void removeExceptionListener(ExceptionListener listener)
{
	_exceptionList = _exceptionList.removeListener(listener);
}
/**
 * Notifies all registered ExceptionListeners that an exception
 * was thrown.
 *
 * ExceptionListeners must call <i>event</i>.getException() to get
 * the exception object.
 *
 * @param event The data for the event.
 */
public synchronized void handleExceptionThrown(final ExceptionEvent event)
{
	final EventListenerVector exceptionList = _exceptionList;
	if (exceptionList.size() != 0)
	{
		exceptionList.reference();
		try
		{
			for (Enumeration e = exceptionList.elements(); e.hasMoreElements(); )
				((ExceptionListener) e.nextElement()).exceptionThrown(event);
		}
		finally
		{
			exceptionList.unreference();
		}
	}
}
/**
 * Sends an ExceptionEvent to all ExceptionListeners.
 * 
 * @param throwable The Throwable object.
 * @param action The action performed.
 * 
 * @return The exception reference (if update by a listener)
 */
public Throwable triggerExceptionThrown(Throwable throwable, String action)
{
	setLastExceptionThrown(throwable);
	if (_exceptionList.size() != 0)
	{
		Throwable oldThrowable = throwable;
		ExceptionEvent event = ExceptionEvent.allocate(this, throwable, action);
		handleExceptionThrown(event);
		throwable = event.getException();
		ExceptionEvent.deallocate(event);
		if (throwable != oldThrowable)
			setLastExceptionThrown(throwable);
	}
	return throwable;
}
/**
 * Notifies all registered TransactionListeners that the transaction
 * is about to connect.
 *
 * The event is of the type TRANSACTION_CONNECTING.
 *
 * @param event The data for the event.
 */
public synchronized void handleTransactionConnecting(final TransactionEvent event)
{
	event.setEventID(TransactionEvent.TRANSACTION_CONNECTING);
	final EventListenerVector listenerList = _listenerList;
	if (listenerList.size() != 0)
	{
		listenerList.reference();
		try
		{
			for (Enumeration e = listenerList.elements(); e.hasMoreElements(); )
				((TransactionListener) e.nextElement()).transactionConnecting(event);
		}
		finally
		{
			listenerList.unreference();
		}
	}
}
/**
 * Notifies all registered TransactionListeners that the transaction
 * has connected.
 *
 * The event is of the type TRANSACTION_CONNECTED.
 *
 * @param event The data for the event.
 */
public synchronized void handleTransactionConnected(final TransactionEvent event)
{
	event.setEventID(TransactionEvent.TRANSACTION_CONNECTED);
	final EventListenerVector listenerList = _listenerList;
	if (listenerList.size() != 0)
	{
		listenerList.reference();
		try
		{
			for (Enumeration e = listenerList.elements(); e.hasMoreElements(); )
				((TransactionListener) e.nextElement()).transactionConnected(event);
		}
		finally
		{
			listenerList.unreference();
		}
	}
}
/**
 * Notifies all registered TransactionListeners that the transaction
 * is about to disconnect.
 *
 * The event is of the type TRANSACTION_DISCONNECTING.
 *
 * @param event The data for the event.
 */
public synchronized void handleTransactionDisconnecting(final TransactionEvent event)
{
	event.setEventID(TransactionEvent.TRANSACTION_DISCONNECTING);
	final EventListenerVector listenerList = _listenerList;
	if (listenerList.size() != 0)
	{
		listenerList.reference();
		try
		{
			for (Enumeration e = listenerList.elements(); e.hasMoreElements(); )
				((TransactionListener) e.nextElement()).transactionDisconnecting(event);
		}
		finally
		{
			listenerList.unreference();
		}
	}
}
/**
 * Notifies all registered TransactionListeners that the transaction
 * has disconnected.
 *
 * The event is of the type TRANSACTION_DISCONNECTED.
 *
 * @param event The data for the event.
 */
public synchronized void handleTransactionDisconnected(final TransactionEvent event)
{
	event.setEventID(TransactionEvent.TRANSACTION_DISCONNECTED);
	final EventListenerVector listenerList = _listenerList;
	if (listenerList.size() != 0)
	{
		listenerList.reference();
		try
		{
			for (Enumeration e = listenerList.elements(); e.hasMoreElements(); )
				((TransactionListener) e.nextElement()).transactionDisconnected(event);
		}
		finally
		{
			listenerList.unreference();
		}
	}
}
/**
 * Notifies all registered TransactionListeners that the transaction
 * is about to commit.
 *
 * The event is of the type TRANSACTION_COMMITTING.
 *
 * @param event The data for the event.
 */
public synchronized void handleTransactionCommitting(final TransactionEvent event)
{
	event.setEventID(TransactionEvent.TRANSACTION_COMMITTING);
	final EventListenerVector listenerList = _listenerList;
	if (listenerList.size() != 0)
	{
		listenerList.reference();
		try
		{
			for (Enumeration e = listenerList.elements(); e.hasMoreElements(); )
				((TransactionListener) e.nextElement()).transactionCommitting(event);
		}
		finally
		{
			listenerList.unreference();
		}
	}
}
/**
 * Notifies all registered TransactionListeners that the transaction
 * has committed.
 *
 * The event is of the type TRANSACTION_COMMITTED.
 *
 * @param event The data for the event.
 */
public synchronized void handleTransactionCommitted(final TransactionEvent event)
{
	event.setEventID(TransactionEvent.TRANSACTION_COMMITTED);
	final EventListenerVector listenerList = _listenerList;
	if (listenerList.size() != 0)
	{
		listenerList.reference();
		try
		{
			for (Enumeration e = listenerList.elements(); e.hasMoreElements(); )
				((TransactionListener) e.nextElement()).transactionCommitted(event);
		}
		finally
		{
			listenerList.unreference();
		}
	}
}
/**
 * Notifies all registered TransactionListeners that the transaction
 * is about to rollback.
 *
 * The event is of the type TRANSACTION_ROLLINGBACK.
 *
 * @param event The data for the event.
 */
public synchronized void handleTransactionRollingBack(final TransactionEvent event)
{
	event.setEventID(TransactionEvent.TRANSACTION_ROLLINGBACK);
	final EventListenerVector listenerList = _listenerList;
	if (listenerList.size() != 0)
	{
		listenerList.reference();
		try
		{
			for (Enumeration e = listenerList.elements(); e.hasMoreElements(); )
				((TransactionListener) e.nextElement()).transactionRollingBack(event);
		}
		finally
		{
			listenerList.unreference();
		}
	}
}
/**
 * Notifies all registered TransactionListeners that the transaction
 * has rolled back.
 *
 * The event is of the type TRANSACTION_ROLLEDBACK.
 *
 * @param event The data for the event.
 */
public synchronized void handleTransactionRolledBack(final TransactionEvent event)
{
	event.setEventID(TransactionEvent.TRANSACTION_ROLLEDBACK);
	final EventListenerVector listenerList = _listenerList;
	if (listenerList.size() != 0)
	{
		listenerList.reference();
		try
		{
			for (Enumeration e = listenerList.elements(); e.hasMoreElements(); )
				((TransactionListener) e.nextElement()).transactionRolledBack(event);
		}
		finally
		{
			listenerList.unreference();
		}
	}
}
/**
 * Clears all the warnings reported from calls on the transaction.
 */
public abstract void clearWarningObjects();
/**
 * Retrieves a list of all tables in any catalogs stored in the data source.
 * 
 * @param catalog The catalog name of the tables to retrieve.
 * @param schema The schema name of the tables to retrieve.
 * @param tableName The name of the tables to retrieve.
 * @param types The table type of the tables to retrieve.
 * 
 * @return A temporary datasource with the list of tables.
 */
public DataSource listTables(String catalog, String schema, String tableName, String[] types)
{
	return listTables(null, catalog, schema, tableName, types);
}
/**
 * Retrieves a list of all tables in any catalogs stored in the data source.
 * 
 * @param query The query that requested that a list of tables be created.
 * @param catalog The catalog name of the tables to retrieve.
 * @param schema The schema name of the tables to retrieve.
 * @param tableName The name of the tables to retrieve.
 * @param types The table type of the tables to retrieve.
 * 
 * @return A temporary datasource with the list of tables.
 */
public abstract DataSource listTables(Query query, String catalog, String schema, String tableName, String[] types);
/**
 * Adds a query to the transaction's list of query objects.
 *
 * @param query A reference to a query object.
 *
 * @exception IllegalArgumentException Thrown if the call is passed a null pointer.
 */
public void addQuery(Query query)
{
	if (query != null)
	{
		synchronized (_queries)
		{
			if (query != null  &&  _queries.indexOf(query) < 0)
			{
				_queries.addElement(query);
				if (isConnected())
					query.handleTransactionNotification(CONNECT_EVENT, null);
			}
		}
	}
	else
		throw new IllegalArgumentException();
}
/**
 * Recreates the transaction under its current name.
 */
public void create()
{
	create(_name);
}
/**
 * Recreates the transaction under the given name.
 *
 * @param name The name of the transaction object.
 */
public void create(final String name)
{
	final Enumeration e = ((Vector) _queries.clone()).elements();
	// Deallocate any resources and clear the old name.
	destroy(true);
	// Register under the new name.
	setName(name);
	// Associate the queries with the transaction again.
	while (e.hasMoreElements())
		((Query) e.nextElement()).setTransactionObject(this);
}
/**
 * Creates and initializes a callable statement object.
 * 
 * @param sql The SQL string to use for the callable statement.
 *
 * @return The callable statement object; null if unsuccessful.
 */
public abstract Object createCallableStatementObject(String sql);
/**
 * Creates and initializes a prepared statement object.
 * 
 * @param sql The SQL string to use for the prepared statement.
 *
 * @return The prepared statement object; null if unsuccessful.
 */
public abstract Object createPreparedStatementObject(String sql);
/**
 * Creates and initializes a statement object.
 *
 * @return The statement object, null if unsuccessful.
 */
public abstract Object createStatementObject();
/**
 * Disconnects and clears the transaction's name.
 *
 * The queries are not dereferenced.
 */
public void destroy()
{
	destroy(false);
}
/**
 * Disconnects and clears the transaction's name.
 *
 * Optionally, also dereferences the transaction from all the queries currently associated with it. 
 *
 * @param dereferenceQueries True if all the queries currently associated with the transaction should be dereferenced.
 */
public void destroy(boolean dereferenceQueries)
{
	disconnect();
	if (dereferenceQueries)
		removeAllQueries();
	setName(null);
}
/**
 * Commits any proposed changes to the data-store.
 */
public abstract boolean commit();
/**
 * Forces a connection to the database.
 *
 * The connection will be made using the current values of the specified properties.
 */
public abstract boolean connect();
/**
 * Creates a new Query associated with the transaction.
 * 
 * @param sql The initial SQL string.
 *
 * @return The created query.
 */ 
public Query createQuery(final String sql)
{
	return createQuery(sql, false);
}
/**
 * Creates a new Query associated with the transaction.
 * 
 * @param sql The initial SQL string.
 * @param traceToLog The traceToLog property for the query.
 *
 * @return The created query.
 */ 
public abstract Query createQuery(final String sql, boolean traceToLog);
/**
 * Loads a Driver class by name and registers it.
 * 
 * @param driverName The fully-qualified class name of the driver.
 *
 * @return True if driver loaded and registered successfully.
 */
public boolean registerDriver(String driverName)
{
	boolean familiar = false;
	try
	{
		familiar = registerDriver(Class.forName(driverName));
	}
	catch (Exception e)
	{
		triggerExceptionThrown(e, "registerDriver");
	}
	return familiar;
}
/**
 * Registers a given driver class.
 * 
 * @param driverClass The driver class.
 *
 * @return True if driver registered successfully.
 */
public abstract boolean registerDriver(Class driverClass);
/**
 * Terminates the connection to the data source.
 */
public void disconnect()
{
	disconnect(true);
}
/**
 * Terminates the connection to the data source.
 * 
 * @param forceDisconnect True - disconnect regardless of whether connection is shared.
 */
public abstract void disconnect(boolean forceDisconnect);
/**
 * Converts the given SQL statement into the system's native SQL grammar.
 * 
 * @param sql The SQL statement to be converted.
 *
 * @return The native SQL statement.
 */
public abstract String nativeSQL(String sql);
/**
 * Notifies all registered queries that the connection status has changed.
 * 
 * @param connectStatus Connection status.
 * @param statement The statement which caused the change in connection status.
 */
protected void notifyQueries(int connectStatus, Object statement)
{
	for (Enumeration e = _queries.elements(); e.hasMoreElements(); )
		((Query) e.nextElement()).handleTransactionNotification(connectStatus, statement);
}
/**
 * Returns true if the transaction object is connected to the data source.
 * 
 * @return True if the transaction object is connected to the data source; false otherwise.
 */
public abstract boolean isConnected();
/**
 * Removes a query from the transaction's list of query objects.
 * 
 * @param query The query to remove.
 */
public void removeQuery(Query query)
{
	if (query != null)
	{
		synchronized (_queries)
		{
			if (query != null  &&  _queries.indexOf(query) >= 0)
			{
				_queries.removeElement(query);
				if (isConnected())
					query.handleTransactionNotification(DISCONNECT_EVENT, null);
			}
		}
	}	
}
/**
 * Removes all queries from the transaction's list of query objects.
 */
public void removeAllQueries()
{
	for (Enumeration e = ((Vector) _queries.clone()).elements(); e.hasMoreElements(); )
		((Query) e.nextElement()).setTransactionObject(null);
	_queries.removeAllElements();
}
/**
 * Undoes all part of the current transaction.
 */
public abstract boolean rollback();
/**
 * Returns the transaction's login timeout.
 * 
 * @return The connection login timeout.
 */
public int getLoginTimeout()
{
	return _loginTimeout;
}
/**
 * Changes the transaction's login timeout.
 * 
 * @param loginTimeout Connection login timeout.
 */
public void setLoginTimeout(int loginTimeout)
{
	_loginTimeout = loginTimeout;
}
/**
 * Returns the underlying connection object.
 * 
 * @return The connection object.
 */
public abstract Object getConnectionObject();
/**
 * Sets the underlying connection object.
 * 
 * @param connectionObject The connection object.
 * @param closeOld True indicates the old connection object should be closed.
 */
public abstract void setConnectionObject(Object connectionObject, boolean closeOld);
/**
 * Returns the transaction's MetaData object.
 * 
 * @return The MetaData object.
 */
public abstract Object getMetaDataObject();
/**
 * Factory for transaction objects.
 * 
 * @param driverName Driver name, can be fully-qualified.
 * @param name The name of the transaction.
 * @param traceToLog True indicates SQL trace should be written.
 *
 * @return The transaction object.
 */
public static synchronized Transaction createFromDriver(String driverName, String name, boolean traceToLog)
{
	Transaction transaction = null;
	DriverInfo driverInfo = null;
	for (int i = 0;  i < _drivers.size();  i++)
	{
		DriverInfo info = (DriverInfo) _drivers.elementAt(i);
		if (info.driverName.equals(driverName))
		{
			driverInfo = info;
			break;
		}
	}
	if (driverInfo == null  &&  driverName != null  &&  driverName.length() > 0) 
	{
		Class driverClass = null;
		try 
		{
			driverClass = Class.forName(driverName);
			Class  transactionClass = null;
			// Pick the transaction implementation from the interfaces the driver or its superclasses implement.
			Class searchClass = driverClass;
			while (searchClass != null  &&  !searchClass.getName().equals("java.lang.Object")) 
			{
				Class[] infaces = searchClass.getInterfaces();
				for (int i = 0;  i < infaces.length;  i++)
				{
					String name2 = infaces[i].getName();
					if (name2.startsWith("java.sql"))
					{
						transactionClass = Class.forName("zalroto.powerj.db.java_sql.Transaction");
						break;
					}
					else if (name2.startsWith("jdbc.sql"))
						transactionClass = Class.forName("zalroto.powerj.db.jdbc_sql.Transaction");
				}
				if (transactionClass != null)
					break;
				searchClass = searchClass.getSuperclass();
			}
			if (transactionClass == null)
				transactionClass = Class.forName("zalroto.powerj.db.java_sql.Transaction");
			if (transactionClass != null)
			{
				driverInfo = new DriverInfo();
				driverInfo.driverName = driverName;
				driverInfo.driverFactory = driverClass;
				driverInfo.transactionFactory = transactionClass;
				driverInfo.driverRegistered = false;
				_drivers.addElement(driverInfo);
			}
		}
		catch (Exception e) {}
	}
	if (driverInfo != null)
	{
		try
		{
			transaction = (Transaction) driverInfo.transactionFactory.newInstance();
			if (!driverInfo.driverRegistered)
				driverInfo.driverRegistered = transaction.registerDriver(driverInfo.driverFactory);
		}
		catch (Exception e)
		{
			transaction = null;
		}
	}
	if (transaction == null)
	{
		try
		{
			transaction = (Transaction) Class.forName("zalroto.powerj.db.java_sql.Transaction").newInstance();
		}
		catch (Exception e)
		{
			transaction = null;
		}
	}
	if (transaction != null)
	{
		transaction.setTraceToLog(traceToLog);
		transaction.setName(name);
		transaction.setDriverName(driverName);
	}
	return transaction;
}
/**
 * Creates a query under the given 1- or 2-part name.
 * 
 * @param name The 1- or 2-part name of the transaction under which the query will be created.
 *
 * @return The query object; null if unsuccessful. 
 */
public static Query createQueryByName(String name)
{
	Query query = null;
	Transaction transaction = findByName(name, false);
	if (transaction != null)
		query = transaction.createQuery(null, false);
	else
	{
		try
		{
			query = (Query) Class.forName("zalroto.powerj.db.java_sql.Query").newInstance();
			query.setTraceToLog(false);
			query.setName(null);
		}
		catch (Exception e) {}
	}
	return query;
}
/**
 * Creates a query under the given 1- or 2-part name.
 * 
 * @param name The 1- or 2-part name of the transaction under which the query will be created.
 * @param query The SQL string for the query's initial statement.
 *
 * @return The query object; null if unsuccessful. 
 */
public static Query createQueryByName(String name, String query)
{
	Query queryObject = null;
	Transaction transaction = findByName(name, false);
	if (transaction != null)
		queryObject = transaction.createQuery(query, false);
	else
	{
		try
		{
			queryObject = (Query) Class.forName("zalroto.powerj.db.java_sql.Query").newInstance();
			queryObject.setTraceToLog(false);
			queryObject.setName(query);
		}
		catch (Exception e) {}
	}
	return queryObject;
}
/**
 * Creates a query under the given 1- or 2-part name.
 * 
 * @param name The 1- or 2-part name of the transaction under which the query will be created.
 * @param query The SQL string for the query's initial statement.
 * @param traceToLog True indicates SQL trace should be written.
 *
 * @return The query object; null if unsuccessful. 
 */
public static Query createQueryByName(String name, String query, boolean traceToLog)
{
	Query queryObject = null;
	Transaction transaction = findByName(name, false);
	if (transaction != null)
		queryObject = transaction.createQuery(query, traceToLog);
	else
	{
		try
		{
			queryObject = (Query) Class.forName("zalroto.powerj.db.java_sql.Query").newInstance();
			queryObject.setTraceToLog(traceToLog);
			queryObject.setName(query);
		}
		catch (Exception e) {}
	}
	return queryObject;
}
/**
 * Finds a transaction by name.
 * If the name is not found, null is returned.
 * 
 * If exact search is specified, we just search based on the name given.
 * Otherwise, if no exact match exists, the first transaction whose name
 * ends in '.' followed by the given name is returned.
 * Name comparison is case-sensitive.
 * 
 * @param name The 1- or 2-part name of the transaction.
 * @param exactSearch True if only an exact match should be performed.
 *
 * @return The transaction object; null if unsuccessful. 
 */
public static synchronized Transaction findByName(String name, boolean exactSearch)
{
	Transaction transaction = null;
	if (name != null)
	{
		transaction = (Transaction) _nameTable.get(name);
		if (transaction == null  &&  !exactSearch)
		{
			String key;
			Enumeration e = _nameTable.keys();
			String search = new StringBuffer(".").append(name).toString();
			while (e.hasMoreElements())
			{
				if ((key = (String) e.nextElement()).endsWith(search))
				{
					transaction = (Transaction) _nameTable.get(key);
					break;
				}
			}
		}
	}
	return transaction;
}
/**
 * Frees the transaction and all its resources.
 */
protected void finalize()
{
	destroy(true);
}
/**
 * Logging hook for a single string.
 *
 * @param text The string to log.
 */
public final void log(final String text)
{
	log(null, text);
}
/**
 * Logging hook for text and an exception; does nothing in this class.
 *
 * @param text The text to log.
 * @param e The exception to log.
 */
public void log(String text, Throwable e)
{
}
/**
 * Logging hook for two strings; does nothing in this class.
 *
 * @param text The first string.
 * @param filespec The second string.
 */
public void log(String text, String filespec)
{
}
/**
 * Static logging hook; does nothing.
 *
 * @param message The string to log.
 */
public static void s_log(final String message)
{
}
/**
 * Static logging hook for text and an exception; does nothing.
 *
 * @param text The text to log.
 * @param e The exception to log.
 */
public static void s_log(final String text, final Throwable e)
{
}
/**
 * Static logging hook for two strings; does nothing.
 *
 * @param text The first string.
 * @param filespec The second string.
 */
public static void s_log(final String text, final String filespec)
{
}
/**
 * Special method for serializing objects.  Allows us to reconstruct
 * the vectors of listeners, which are transient fields.
 * 
 * @param in the stream from where to read this object
 */
private void readObject(ObjectInputStream in)
throws IOException, ClassNotFoundException
{
	// read non-transient part
	in.defaultReadObject();
	
	// Initialize the transient pieces
	_listenerList = new EventListenerVector();
	_exceptionList = new EventListenerVector();
}
/**
 * Runnable entry point, implemented by subclasses.
 */
public abstract void run();
}
