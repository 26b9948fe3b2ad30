package zalroto.powerj.db;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import zalroto.powerj.event.EventListenerVector;

/** 
 * The query object provides functionality for creating, maintaining, closing, and updating both plain and 
 * prepared query statements.  In particular, a query object lets you: 
 * <ul><li> Set query text </li>
 * <li> Open and close the query </li>
 * <li> Call stored procedures (if your data source supports this feature) </li>
 * <li> Support database updates in immediate or batch mode </li>
 * <li> Share transaction objects </li></ul>
 * The class is a "ResultSetConsumer" and "ResultSetProvider"; data sources extend it.
 * The Transaction.createQuery(name, traceToLog) method is used to create an extended
 * object.
*/
public abstract class Query extends DataSourceBase 
	implements ResultSetConsumer, ResultSetProvider 
{

	static final long serialVersionUID = -691827416321172186L;
	
	
	/**
	 * The statement type of a general statement that contains no parameters.
	 */
	public static final int GENERAL_STATEMENT = 0;
	
	/**
	 * The statement type of a prepared statement that contains parameters.
	 */
	public static final int PREPARED_STATEMENT = 1;
	
	/**
	 * The statement type of a callable statement, that is, a stored procedure.
	 */
	public static final int CALLABLE_STATEMENT = 2;
	
	/**
	 * The value for the updateMode property specifying that updates to the database are performed immediately.
	 */
	public static final int IMMEDIATE_UPDATES = 0;
	
	/**
	 * The value for the updateMode property specifying that updates to the database are batched.
	 * The batchUpdate method is used to execute batched updates.
	 */
	public static final int BATCH_UPDATES = 1;
	
	/**
	 * The value for the keyUpdate property specifying that generated update statements
	 * identify the row in terms of the primary key columns defined for the query.
	 */

	public static final int KEYS_ONLY = 0;

	/**
	 * The value for the keyUpdate property specifying that generated update statements
	 * identify the row in terms of the primary key columns and all the searchable columns.
	 */

	public static final int KEYS_AND_SEARCHABLE = 1;

	/**
	 * The value for the keyUpdate property specifying that generated update statements
	 * identify the row in terms of the primary key columns and all the modified columns.
	 */
	public static final int KEYS_AND_MODIFIED = 2;

	/**
	  * The value for the updateType property specifying that a modified row is
	  * written using an UPDATE statement.
	  */
	public static final int USE_UPDATE = 0;

	/**
	 * The value for the updateType property specifying that a modified row is
	 * written using a DELETE statement followed by an INSERT.
	 */
	public static final int USE_DELETE_AND_INSERT = 1;
	
	/**
	 * The value for the updateConnectionMode property specifying that the Query does not
	 * connect automatically to perform updates.
	 */
	public static final int NO_AUTOCONNECT = 0;
	
	/**
	 * The value for the updateConnectionMode property specifying that the Query opens its own
	 * connection for updates and keeps it open afterwards.
	 */

	public static final int CONNECT_AND_LINGER = 1;
	
	/**
	 * The value for the updateConnectionMode property specifying that the Query opens a
	 * connection for updates and closes it after the update is done.
	 */
	public static final int CONNECT_AND_CLOSE = 2;

	/** 
	 * Holds the text of the query.
	 */
	protected String _sqlStatement = "";
	
	/** 
	 * Holds the number of rows affected by the last statement; -1 until known.
	 */
	protected int _updateCount = -1;
	
	/**
	 * Specifies the maximum number of bytes that can be returned for a column. 
	 */
	protected int _maxFieldSize;
	
	/**
	 * Specifies the maximum number of rows returned by the query.  
	 */
	protected int _maxRows;
	
	/**
	 * Specifies whether escape processing is performed before the query is
	 * sent to the database.
	 */
	protected boolean _escapeProcessing = true;
	
	/**
	 * Specifies the number of seconds for the timeout interval when executing a query.
	 */
	protected int _queryTimeout;
	
	/**
	 * Specifies the cursor name to be used by this query.  
	 */
	protected String _cursorName = null;
	
	/**
	 * Set when a property affecting the generated update statements changes, so that the
	 * update information is recalculated.
	 */
	protected boolean _recalcForUpdate;
	
	/**
	 * The batch update count; never negative.
	 */
	protected int _batchUpdateCount;
	
	/**
	 * The registered QueryListener objects.
	 */
	protected transient EventListenerVector _queryList = new EventListenerVector();
	
	/**
	 * The current update mode: IMMEDIATE_UPDATES or BATCH_UPDATES.
	 */
	protected int _updateMode;
	
	/**
	 * Specifies a list of columns to be used as primary keys when constructing update statements for the query.
	 */
	protected String _primaryKeyColumns = null;
	
	/**
	 * Specifies the tables owning the columns of the query.
	 */
	protected String _columnTableNames = null;
	
	/**
	 * Specifies a list of columns to be treated as read only.
	 */
	protected String _readOnlyColumns = null;
	
	/**
	 * Indicates if a modified row is written as an UPDATE statement or as a DELETE
	 * followed by an INSERT.
	 */
	protected int _updateType = 1;
	
	/**
	 * Indicates if generated INSERT, UPDATE or DELETE statements use bound parameters.
	 */
	protected boolean _bindUpdates = true;
	
	/**
	 * Indicates the type of connection to use for update operations. 
	 */
	protected int _updateConnectionMode;
	
	/**
	 * Indicates what columns are included in the key portion of generated 
	 * update statements.
	 */
	protected int _keyUpdate;
	
	/**
	 * Holds a hashtable of Query objects keyed by the value of the Name property.
	 */
	protected static Hashtable _nameTable = new Hashtable();

	
/**
 * Initializes a new Query object.
 */
protected Query()
{
	_name = "";
}

/**
 * Return the bindUpdates flag (the default is <code>true</code>). 
 * @return <code>true</code> if update, insert or delete statements are
 * created using parameters instead of constants.
 */
public boolean getBindUpdates()
{
	return _bindUpdates;
}
/**
 * Set the bindUpdates flag.
 * <p> If <code>true</code> (the default) the generated insert, update and delete statements
 * use bound parameters; if <code>false</code> they use literal values.
 *  
 * @param bindUpdates if <code>true</code> uses parameters else uses constants
 */
public void setBindUpdates(boolean bindUpdates)
{
	_bindUpdates = bindUpdates;
}
/**
 * Return the names of the tables associated with the columns of the query.
 * @return The column table names, or an empty string if none are set.
 * @see #setColumnTableNames
 */
public String getColumnTableNames()
{
	if (_columnTableNames != null)
		return _columnTableNames;
	return "";
}
/**
 * Set the column table names. The update information is recalculated.
 * 
 * @param columnTableNames  The new column table names.
 */
public void setColumnTableNames(String columnTableNames)
{
	_columnTableNames = columnTableNames;
	_recalcForUpdate = true;
}

/**
 * Returns the number of rows that are deleted.  
 * @see #getModifiedRowCount
 * @return the number of deleted rows
 */
public abstract int getDeletedRowCount();
/**
 * @return <code>true</code> if escape processing will be done.
 */
public boolean getEscapeProcessing()
{
	return _escapeProcessing;
}
/**
 * Sets whether escape processing is done before the query is sent to the database.
 * @param escapeProcessing <code>true</code> to enable escape processing
 */
public void setEscapeProcessing(boolean escapeProcessing)
{
	_escapeProcessing = escapeProcessing;
}

/**
 * Retrieve the cursor name.
 *        
 * @return The cursor name associated with the Query object, or an empty string if none is set.
 */
public String getCursorName()
{
	if (_cursorName != null)
		return _cursorName;
	return "";
}

/**
 * Sets a name to explicitly label the cursor of the query.
 * 
 * @param cursorName name to associate the queries cursor with
 */
public void setCursorName(String cursorName)
{
	_cursorName = cursorName;
}

/**
 * Enumerate the rows in this query that are pending delete. Do not modify the delete row cache of the 
 * query while enumerating it.
 *       
 * @return an enumeration of the deleted rows
 */
public abstract Enumeration getDeletedRows();

/**
 * Returns the cache of deleted rows.
 * 
 * @return the delete row cache
 */
public abstract DataRowCache getDeleteRowCache();

/**
 * Gets the rows removed by the filter.
 * @return enumeration of the filter buffer
 */
public abstract Enumeration getFilterBuffer();

/**
 * Returns a reference to the cache containing the filtered rows.
 * @return the filter row cache
 */
public abstract DataRowCache getFilterRowCache();

/**
 * Gets the number of filtered rows.
 * @return the total number of filtered rows
 */
public abstract int getFilteredRowCount();

/**
 * Indicates the keys to include in the generated UPDATE, INSERT, and DELETE statements created
 * for a Query's pending update operations.
 * @return the key update mode: KEYS_ONLY, KEYS_AND_SEARCHABLE or KEYS_AND_MODIFIED
 */
public int getKeyUpdate()
{
	return _keyUpdate;
}
/**
 * Sets the keys to include in generated update statements.
 *       
 * @param keyUpdate KEYS_ONLY, KEYS_AND_SEARCHABLE or KEYS_AND_MODIFIED
 */
public void setKeyUpdate(int keyUpdate)
{
	_keyUpdate = keyUpdate;
}

/**
 * Maximum number of bytes that can be returned in the result set for a column.
 * 
 * @return the max field size
 * @see #setMaxFieldSize
 */
public int getMaxFieldSize()
{
	return _maxFieldSize;
}
/**
 * Sets the maximum number of bytes that can be returned in the result set for a column.
 *        
 * @param maxFieldSize  The max field size.
 */
public void setMaxFieldSize(int maxFieldSize)
{
	_maxFieldSize = maxFieldSize;
}

/**
 * Gets the value of the MaxRows property.
 * 
 * @return Maximum number of rows that should be returned from a retrieve operation on this query
 * @see #setMaxRows
 */
public int getMaxRows()
{
	return _maxRows;
}

/**
 * Set the maximum number of rows that should be returned by a retrieve operation. 
 * The default value is 0.
 *       
 * @param maxRows the maximum number of rows to retrieve from the data source by this query
 */
public void setMaxRows(int maxRows)
{
	_maxRows = maxRows;
}

/**
 * Returns the number of rows that are modified.
 * @see #getDeletedRowCount
 * @return the number of modified rows
 */
public abstract int getModifiedRowCount();

/**
 * Moves to the next result of a query returning multiple results.
 * 
 * @return <code>true</code> if next result is a ResultSet object, <code>false</code> if otherwise
 */
public abstract boolean getMoreResults();

/**
 * Returns the Query object's parameter specified by the passed index.  
 * @param index index specifying which parameter to return
 * @return Query parameter specified by the passed index
 */
public abstract ConstantDataValue getParameter(int index);

/**
 * Fill a query parameter.
 * @param index The one-based index of the query parameter to fill.
 * @param buf A String object to use to fill the specified query parameter.
 */
public abstract void setParameter(int index, String buf);
/**
 * Fill a query parameter.
 * @param index The one-based index of the query parameter to fill.
 * @param buf An integer to use to fill the specified query parameter.
 */
public abstract void setParameter(int index, int buf);

/**
 * Fill a query parameter.
 * @param index The one-based index of the query parameter to fill.
 * @param buf An Object to use to fill the specified query parameter.
 */
public abstract void setParameter(int index, Object buf);
/**
 * Set a query parameter from an existing data value.
 * @param index  The one-based index of the query parameter to fill.
 * @param otherDataBuffer value to use to fill the specified query parameter.
 */
public abstract void setParameter(int index, ConstantDataValue otherDataBuffer);
/**
 * Set a query parameter from an existing data value with a given SQL datatype.

 * @param index The one-based index of the query input parameter to fill.
 * @param otherDataBuffer the data value to use to fill the specified query
 *        parameter.
 * @param outputType The SQL datatype to use for the parameter.
 */
public abstract void setParameter(int index,
		ConstantDataValue otherDataBuffer, int outputType);

/**
 * Gets the list of columns used to identify a row uniquely.
 *       
 * @return a list of the primary key column names, or an empty string if none are set.
 */
public String getPrimaryKeyColumns()
{
	if (_primaryKeyColumns != null)
		return _primaryKeyColumns;
	return "";
}
/**
 * Sets a list of the primary key column names. The update information is recalculated.
 * 
 * @param primaryKeyColumns  The new primary key columns
 */
public void setPrimaryKeyColumns(String primaryKeyColumns)
{
	_primaryKeyColumns = primaryKeyColumns;
	_recalcForUpdate = true;
}

/**
 * Gets the query timeout in seconds.
 * 
 * @return timeout value in seconds.
 */
public int getQueryTimeout()
{
	return _queryTimeout;
}

/**
 * Set to limit the amount of time in seconds to wait for a query. 
 * @param queryTimeout timeout value in seconds.
 */
public void setQueryTimeout(int queryTimeout)
{
	_queryTimeout = queryTimeout;
}
/**
 * Returns the rows of the read-only buffer.
 * @return an enumeration of the rows in the read-only buffer
 */
public abstract Enumeration getReadOnlyBuffer();

/**
 * Returns the cache of read-only rows.
 * @return the read-only row cache
 */
public abstract DataRowCache getReadOnlyRowCache();

/**
 * List of column names to be considered read-only.
 *       
 * @return a list of read only columns, or an empty string if none are set.
 */
public String getReadOnlyColumns()
{
	if (_readOnlyColumns != null)
		return _readOnlyColumns;
	return "";
}
/**
 * Sets a list of columns to be considered read-only. The update information is recalculated.
 *       
 * @param readOnlyColumns  The new read only columns
 */
public void setReadOnlyColumns(String readOnlyColumns)
{
	_readOnlyColumns = readOnlyColumns;
	_recalcForUpdate = true;
}
/**
 * Returns the original source-specific result set object of the query.
 * 
 * @return the receiving query's source-specific resultset
 */
public abstract Object getOriginalResultSetObject();


/**
 * Returns the source-specific result set object of the query.
 * 
 * @return the receiving query's source-specific resultset
 */
public abstract Object getResultSetObject();
/**
 * Sets the source-specific result set object of the query.
 * 
 * @param resultobj the receiving query's source-specific resultset
 */
public abstract void setResultSetObject(Object resultobj);
/**
 * Returns the text of the query.
 *        
 * @return the query sql statement
 */
public String getSQL()
{
	return _sqlStatement;
}
/**
 * Sets the text of the query. The text is trimmed and the statement type
 * is derived from it.
 * 
 * @param sqlStatement the new query sql statement 
 */
public void setSQL(String sqlStatement)
{
	String sql = sqlStatement != null ? sqlStatement.trim() : "";
	int stype = GENERAL_STATEMENT;
	if (sql.length() > 0)
	{
		// Braces together with "call" mark a stored procedure call
		if (sql.indexOf('{') != -1 && sql.indexOf('}') != -1
				&& sql.toLowerCase().indexOf("call", 0) != -1)		
			stype = CALLABLE_STATEMENT;

		if ((stype == GENERAL_STATEMENT)
			&& (sql.indexOf('?') != -1))
		{
			stype = PREPARED_STATEMENT;
		}
	}

	// Nothing to do if neither the text nor the statement
	// type changed.
	if (sql.equals(_sqlStatement)
		&& stype == getStatementType())
	{
		return;
	}


	// set the attribute
	//
	_sqlStatement = sql;
	setStatementType(stype);

}

/**
 * Clears the query's current source specific statement.
 * 
 * @param closeFirst close the statement before clearing it
 */
public abstract void clearStatementObject(boolean closeFirst);
/**
 * Gets the source-specific statement for the receiving query.
 * 
 * @return returns an object that is the query's statement object
 */
public abstract Object getStatementObject() ;

/**
 * Sets the source-specific statement for the receiving query.
 * 
 * @param sourceObject the object the query will use for a statement
 * @param preparestmt indicates if the statement is prepared
 */
public abstract void setStatementObject(Object sourceObject, boolean preparestmt);

/**
 * Gets the type of the SQL statement.
 * @return the type of statement for the sql statement.
 */
public abstract int getStatementType();

/**
 * Sets the type of the SQL statement.
 *   
 * @param stype The type of sql statement.  Acceptable values are: GENERAL_STATEMENT, PREPARED_STATEMENT,
 * CALLABLE_STATEMENT
 */
public abstract void setStatementType(int stype);
/**
 * Gets the transaction object associated with the query.
 *        
 * @return the transaction object associated with the query
 */
public abstract Transaction getTransactionObject();

/**
 * Sets the transaction object associated with the query.
 * @param sourceTrans the transaction object
 */
public abstract void setTransactionObject(
	Transaction sourceTrans);

/**
 * Gets the connection mode that is used for performing updates.
 *       
 * @return the update connection mode
 */
public int getUpdateConnectionMode()
{
	return _updateConnectionMode;
}
/**
 * Sets the connection mode that is used for performing updates.
 *        
 * @param updateConnectionMode NO_AUTOCONNECT, CONNECT_AND_LINGER or CONNECT_AND_CLOSE
 */
public void setUpdateConnectionMode(int updateConnectionMode)
{
	_updateConnectionMode = updateConnectionMode;
}
/**
 * Gets the number of rows affected by the previous statement execution. 
 * @return the update count, or -1 if none is known
 */
public int getUpdateCount()
{
	return _updateCount;
}

/**
 * Gets the batch update count.
 *       
 * @return the batch update count
 */
public int getBatchUpdateCount()
{
	return _batchUpdateCount;
}

/**
 * Sets the batch update count. Negative values are stored as 0.
 * @param n the batch count
 */
public void setBatchUpdateCount(int n)
{
	if (n < 0)
		n = 0;

	_batchUpdateCount = n;
}

/**
 * The update mode for a query.
 * <p>
 * Possible values are IMMEDIATE_UPDATES or BATCH_UPDATES.
 *        
 * @return the update mode
 */
public int getUpdateMode()
{
	return _updateMode;
}
/**
 * Sets the update mode for a query: IMMEDIATE_UPDATES or BATCH_UPDATES.
 *        
 * @param updateMode the new update mode
 */
public void setUpdateMode(int updateMode)
{
	_updateMode = updateMode;
}
/**
 * Indicates if the query has one or more pending updates that have not been
 * posted to the underlying database.
 *        
 * @return returns true if a query has pending updates
 */
public abstract boolean isUpdatePending();


public abstract Query getUpdateQueryObject();

public abstract void setUpdateQueryObject(Query updateQuery);
/**
 * Gets the cache holding the rows containing pending updates.
 *        
 * @return the update row cache
 */
public abstract DataRowCache getUpdateRowCache();
/**
 * Gets the rows containing pending updates.
 *       
 * @return the rows containing pending updates.
 */
public abstract Enumeration getUpdatedRows();

/**
 * Gets the update type for rows that have been modified.
 *       
 * @return the update type
 */
public int getUpdateType()
{
	return _updateType;
}
/**
 * Sets the update type for rows that have been modified:
 * USE_UPDATE or USE_DELETE_AND_INSERT.
 *       
 * @param updateType the update type
 */
public void setUpdateType(int updateType)
{
	_updateType = updateType;
}

/**
 * Adds an object to be notified of the query's events.
 *        
 * @param listener object that will be notified of a query's events
 */
public synchronized void addQueryListener(QueryListener listener)
{
	_queryList = _queryList.addListener(listener);
}
/**
 * Removes an object from the query's listener list.
 * @param listener object that was notified of the query's events
 */
public synchronized void removeQueryListener(QueryListener listener)
{
	_queryList = _queryList.removeListener(listener);
}
/**
 * Sends a QUERY_OPENING event to all registered listeners.
 *       
 * @param qevent the event to send
 */
public synchronized void handleQueryOpening(QueryEvent qevent)
{
	// Set the event id first to be sure
	// that the listeners receive the current id.

	qevent.setEventID(QueryEvent.QUERY_OPENING);

	EventListenerVector eventListeners = _queryList;
	if (eventListeners.size() == 0)
	{
		return;
	}

	try
	{
		eventListeners.reference();

		// For each listener send the event.
		for (Enumeration e = eventListeners.elements();
			e.hasMoreElements();)
		{
			((QueryListener) (e.nextElement())).queryOpening(qevent);
		}
	}
	finally
	{
	eventListeners.unreference();
	}
	
}
/**
 * Sends a QUERY_OPENED event to all registered listeners.
 *       
 * @param qevent the event to send
 */
public synchronized void handleQueryOpened(QueryEvent qevent)
{
	// Set the event id first to be sure
	// that the listeners receive the current id.

	qevent.setEventID(QueryEvent.QUERY_OPENED);

	EventListenerVector eventListeners = _queryList;
	if (eventListeners.size() == 0)
	{
		return;
	}

	try
	{
		eventListeners.reference();

		// For each listener send the event.
		for (Enumeration e = eventListeners.elements();
			e.hasMoreElements();)
		{
			((QueryListener) (e.nextElement())).queryOpened(qevent);
		}
	}
	finally
	{
	eventListeners.unreference();
	}
}
/**
 * Sends a QUERY_CLOSING event to all registered listeners.
 *       
 * @param qevent the event to send
 */
public synchronized void handleQueryClosing(QueryEvent qevent)
{	
	// Set the event id first to be sure
	// that the listeners receive the current id.

	qevent.setEventID(QueryEvent.QUERY_CLOSING);

	EventListenerVector eventListeners = _queryList;
	if (eventListeners.size() == 0)
	{
		return;
	}

	try
	{
		eventListeners.reference();

		// For each listener send the event.
		for (Enumeration e = eventListeners.elements();
			e.hasMoreElements();)
		{
			((QueryListener) (e.nextElement())).queryClosing(qevent);
		}
	}
	finally
	{
	eventListeners.unreference();
	}
}

/**
 * Sends a QUERY_CLOSED event to all registered listeners.
 *       
 * @param qevent the event to send
 */
public synchronized void handleQueryClosed(QueryEvent qevent)
{
	// Set the event id first to be sure
	// that the listeners receive the current id.

	qevent.setEventID(QueryEvent.QUERY_CLOSED);

	EventListenerVector eventListeners = _queryList;
	if (eventListeners.size() == 0)
	{
		return;
	}

	try
	{
		eventListeners.reference();

		// For each listener send the event.
		for (Enumeration e = eventListeners.elements();
			e.hasMoreElements();)
		{
			((QueryListener) (e.nextElement())).queryClosed(qevent);
		}
	}
	finally
	{
	eventListeners.unreference();
	}	
}

/**
 * Sends a QUERY_UPDATINGDATABASE event to all registered listeners.
 *       
 * @param qevent the event to send
 */
public synchronized void handleQueryUpdatingDatabase(
		QueryEvent qevent)
{
	// Set the event id
	// first to be sure that the listeners receive the current
	// id.

	qevent.setEventID(QueryEvent.QUERY_UPDATINGDATABASE);

	EventListenerVector eventListeners = _queryList;
	if (eventListeners.size() == 0)
	{
		return;
	}

	try
	{
		eventListeners.reference();

		// For each listener send the event.
		for (Enumeration e = eventListeners.elements();
			 e.hasMoreElements();
		) {
			((QueryListener) (e.nextElement()))
					 .queryUpdatingDatabase(qevent);
		}
	}
	finally
	{
	eventListeners.unreference();
	}
}

/**
 * Executes the batched updates of the query.
 *        
 * @return true if the updates succeeded
 */
public abstract boolean batchUpdate() throws Exception;
/**
 * Cancels the query.
 */
public abstract void cancel();
/**
 * Cancels the pending batched updates of the query.
 *        
 * @return true if cancel was successful
 */
public abstract boolean cancelBatchUpdate();

/**
 * Clears the query's parameters.
 */
public abstract void clearParameters();


/** Creates the query using the query's current name.
 * @param trans Transaction object.
 * @return <code>true</code> if successful; <code>false</code> otherwise.
 */
public boolean create(Transaction trans)
{
	return create(trans, _name);
}
/** 
 * Creates the query with the given transaction and name.
 * @param t the transaction object
 * @param name the query name
 * 
 * @return <code>true</code> if successful; <code>false</code> otherwise.
 */
public abstract boolean create(Transaction t, String name); 


/**
 * Closes the query; same as <code>close(true)</code>.
 */
public void close()
{
	close(true);
}

/**
 * Closes the query.
 * @param releaseConnection <code>true</code> to release the connection
 */

public abstract void close(boolean releaseConnection);

/**
 * Destroys the query; same as <code>destroy(true, false)</code>.
 */
public void destroy()
{
	destroy(true, false);
}
/**
 * Destroys the query.
 * @param closeConnection if <code>true</code> the connection will be closed
 * @param recreatePreparedObject <code>true</code> if internal prepared object should be recreated.
 *
 */
public abstract void destroy(boolean closeConnection, boolean recreatePreparedObject);
/**
 * Opens the query; same as <code>open(true)</code>.
 * @return <code>true</code> if the query was opened successfully
 */
public boolean open()
{
	return open(true);

}
/**
 * Opens the query.
 * @param reset flag passed to the data source
 * @return <code>true</code> if the query was opened successfully
 */
public abstract boolean open(boolean reset);

/**
 * Registers an OUT parameter of a stored procedure call.
 * 
 * @param parIndex the first parameter is 1, the second is 2, and so on
 * @param sqlType the SQL type code
 * 
 * @return true or false
 */
public abstract boolean registerOutParameter(int parIndex, int sqlType);
/**
 * Registers an OUT parameter of a stored procedure call with a scale.
 * 
 * @param parIndex the first parameter is 1, the second is 2, and so on
 * @param sqlType the SQL type code
 * @param scale the desired number of digits after the decimal point
 * 
 * @return true or false  
 */
public abstract boolean registerOutParameter(int parIndex, int sqlType, int scale);

/**
 * Checks whether the given parameter was read as NULL.
 * 
 * @param parIndex the one-based parameter index
 * @return true or false
 */
public abstract boolean wasNullParameter(int parIndex);

/**
 * Finds an existing Query object by its name. If no query has exactly that name and
 * <code>caseSensitive</code> is <code>false</code>, the first query whose name ends with
 * "." followed by the given name is returned.
 *        
 * @return a query object associated with the name, or null
 * @param name  The search name of the query
 */
public static synchronized Query findByName(String name, boolean caseSensitive)
{
	
	Query q = null;
	String key = "";
	
	if (name != null)
	{
		q = (Query) _nameTable.get(name);
		if (q == null && !caseSensitive)
		{
			Enumeration e = _nameTable.keys();
			String match = new StringBuffer(".").append(name)
				.toString();
			
			while (e.hasMoreElements())
			{
				key = (String) e.nextElement();
				if (key.endsWith(match))
				{
					q = (Query) _nameTable.get(key);
					break;
				}
			}
		}	
	}
	return q;
	
}
/**
 * Creates a query object from the named transaction object or if it is not found, a java_sql
 * query object.
 *        
 * @return the new query, or null if it could not be created
 * @param transactionName  The name of the transaction
 */
public static Query createFromTransaction(String transactionName,String queryName, boolean traceToLog)
{
	
	Query retq = null;
	Transaction trans = Transaction.findByName(transactionName, false);
	if ( trans != null )
		retq = trans.createQuery(queryName, traceToLog);
	else {
		// no transaction so create a java_sql query object.
		try {
			retq = (Query)Class.forName("zalroto.powerj.db.java_sql.Query").newInstance();
			retq.setTraceToLog(traceToLog);
			retq.setName(queryName);
		}catch(Exception ex) {
		}
	}
	return retq ;
}

/**
 * Finds the transaction object which has the specified name.
 *             
 * @return a reference to the transaction associated with the name
 * @param name     The name of the transaction object to return
 */
public static synchronized Transaction findTransactionByName(String name, boolean caseSensitive)
{
	return Transaction.findByName(name, caseSensitive);
}

/**
 * Handles the transaction notifications. 
 * @param notificationId the notification code
 * @param sourceData data depending on the type of the notification
 */
public abstract void handleTransactionNotification(int notificationId, Object sourceData);

/**Sets the name of the query and registers it in the name table.
 */
public void setName(String name)
{
	if (_name.length() > 0 && _nameTable.contains(this))
	{
		_nameTable.remove(_name);
	}

	super.setName(name);
	if (_name.length() > 0 && !_nameTable.containsKey(_name))
	{
		_nameTable.put(_name, this);
	}
}

// The listener list is transient, so it is recreated after deserialization.
private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
	stream.defaultReadObject();
	_queryList = new EventListenerVector();
}

/**
 * Returns the JDBC package name that is appropriate for this data source.
 * @return package name for the JDBC classes
 */
public abstract String getJDBCPackageName();

	};
