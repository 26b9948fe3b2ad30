package zalroto.powerj.db;

import java.util.Vector;

import zalroto.powerj.event.EventData;

/** 
 * Specifies the context data for query events.
 * 
 * @see zalroto.powerj.db.QueryListener
 */
public class QueryEvent extends EventData {


	
//--------------------------   CLASS VARIABLES   ---------------------------
/** Lowest event ID in QueryEvents. Can be used when extending
 *  QueryEvent.
 */
public static final int QUERY_FIRST = 150;
/** Event sent when a query is opening.
 * @see #QUERY_OPENED
 */
public static final int QUERY_OPENING = 150;
/** Event sent when a query has opened. */
public static final int QUERY_OPENED = 151;
/** Event sent when a query is about to close.
 * @see #QUERY_CLOSED
 */
public static final int QUERY_CLOSING = 152;
/** Event sent when the query has closed. */
public static final int QUERY_CLOSED = 153;

/** Event sent when the query is updating the database. */
public static final int QUERY_UPDATINGDATABASE = 154;
/** Last QueryEvent event ID. Can be used when extending QueryEvent. */
public static final int QUERY_LAST = 154;

/** UpdateRow */
public static final int UPDATE_ROW = 1;

/** DeleteRow. */
public static final int DELETE_ROW = 2;

/** InsertRow. */
public static final int INSERT_ROW = 3;

//-----------------------------   VARIABLES   ------------------------------

/** Indicates whether processing of the database operation should continue. */
transient private boolean m_proceed;
/** The SQL statement to be used for the database operation. */
transient private String m_sql;
/** A reference to the Query object being updated. */
transient private Query m_queryObject;
/** The parameter vector for the database operation. */
transient private Vector m_parameterList;
/**Indicates whether the update is handled by the developer. */
transient private boolean m_updateHandled;
/** The operation being performed on the database (QueryEvent.UPDATE_ROW, QueryEvent.DELETE_ROW, or QueryEvent.INSERT_ROW).*/
transient private int m_operation;
/** Reference to the TableInfo associated with the operation. */
transient private TableInfo m_tableInformation;
/** Reference to the row involved in this operation. */
transient private DataRow m_dataRow;

/** Cached QueryEvent object to prevent excessive object creation. */
static protected QueryEvent m_cachedEvent = null;
//---------------------------   CONSTRUCTORS   -----------------------------
/**
 * Constructs a QueryEvent object with the specified source.
 * @param source Source causing the event.
 */
public QueryEvent(Object source) 
{
	super(source);
}
//--------------------------   PUBLIC METHODS   ----------------------------
/** Check whether the operation should proceed.
 * @return <code>true</code> if the operation should proceed
 */
public boolean isOKToProceed()
{
	return m_proceed;
}

/** Set whether the operation should proceed. 
 * @param proceed true if the operation should proceed
 */ 
public void setOKToProceed(boolean proceed)
{
	m_proceed = proceed;
}

/** Get the SQL statement for the operation.
 * @return The SQL statement used for the operation
 */
public String getSQL()
{
	return m_sql;
}

/** Set the SQL statement for the operation.
 * @param sql The SQL statement used for the operation
 */ 
public void setSQL(String sql)
{
	m_sql = sql;
}

/** Get the Query object affected by the operation.
 * @return The Query object associated with the operation
 */
public Query getQueryObject()
{
	return m_queryObject;
}

/** Set the Query object affected by the operation.
 * @param qry The Query object associated with the operation
 */
public void setQueryObject(Query qry)
{
	m_queryObject = qry;
}

/** Get the parameter list for the operation.
 * @return The parameter list used for the operation
 */
public Vector getParameterList()
{
	return m_parameterList;
}

/** Set the parameter list for the operation.
 * @param parmList The parameter list used for the operation
 */
public void setParameterList(Vector parmList)
{
	m_parameterList = parmList;
}

/** Check if the update/delete/insert operation is handled by the user in the event handler.
 * @return <code>true</code> if the operation was handled by the user
 */
public boolean getUpdateHandled()
{
	return m_updateHandled;
}

/** Sets if the update/delete/insert operation is handled by the user in the event handler.
 * @param updateHandled <code>true</code> if the operation was handled by the user
 */
public void setUpdateHandled(boolean updateHandled)
{
	m_updateHandled = updateHandled;
}

/**
 * Get the current operation being performed on the database.
 * @return The current operation being performed
 */
public int getOperation()
{
	return m_operation;
}

/**
 * Set the current operation being performed on the database.
 * @param operation The type of operation being done
 * (QueryEvent.UPDATE_ROW, QueryEvent.DELETE_ROW, or QueryEvent.INSERT_ROW)
 */
public void setOperation(int operation)
{
	m_operation = operation;
}

public TableInfo getTableInfo() {
	return m_tableInformation;
}

public void setTableInfo(TableInfo tableInformation) {
	m_tableInformation = tableInformation;
}

public DataRow getDataRow() {
	return m_dataRow;
}

public void setDataRow(DataRow dataRow) {
	m_dataRow = dataRow;
}

/** Reinitialize an existing QueryEvent object for reuse. The parameter mimics the
 * parameter of the QueryEvent constructor.
 * @param source Source causing the event
 */
public void reinitialize(Object source){
	setSource(source);
	m_proceed = true;
	m_sql = null;
	m_queryObject = null;
	m_parameterList = null;
	m_updateHandled = false;
	m_operation = 0;
	m_tableInformation = null;
	m_dataRow = null;
}

//--------------------------   STATIC METHODS   ----------------------------
/** Reuse/allocate a QueryEvent.
 * @param source Source creating the event
 * @return QueryEvent to use
 */
public static synchronized QueryEvent allocate(Object source)
{
	QueryEvent cached = m_cachedEvent;
	m_cachedEvent = null;
	if (cached == null)
		cached = new QueryEvent(source);
	
	cached.reinitialize(source);
	return cached;
}

/** Release a QueryEvent.
 * @param event           The QueryEvent to release
 */
public static synchronized void deallocate(QueryEvent event)
{
	event.reinitialize(null);
	if (m_cachedEvent == null)
		m_cachedEvent = event;
}

}	// ====    End QueryEvent class
