package zalroto.powerj.db.java_sql;

/**
* The DataSourceException is a wrapper around the JDBC SQLException.
* It may be used by any database layer and is thus generic and supports standard exceptions (SQLException) as well as low-level database vendor specific excpetions with information in SQLState and ErrorCode.
*
* Java.sql.SQLException is adapted to PowerJ orignal exception model
* through the DataSourceException. An SQLException may also
* have a list of SQLExceptions for subsequent or accumulated errors.
*
* @see java.sql.SQLException
*/

public class DataSourceException extends java.sql.SQLException
	implements zalroto.powerj.db.DataSourceException
{
	protected java.lang.Exception _next = null;
	protected java.sql.SQLException _original = null;

	public DataSourceException()
	{
		super();
	}


	public DataSourceException(java.lang.String reason)
	{
		super(reason);
	}

	public DataSourceException(java.lang.String reason, java.lang.String sqlState)
	{
		super(reason, sqlState);
	}

	public DataSourceException(java.lang.String reason, java.lang.String sqlState, int vendorCode)
	{
		super(reason, sqlState, vendorCode);
	}

/**
* Creates a DataSourceException from the stanard SQLException
*/
	public DataSourceException(java.sql.SQLException exception)
	{
		super(exception.getMessage(), exception.getSQLState(), exception.getErrorCode());
		//
		// Remember the original exception
		//
		_original = exception;
		//
		// Move the list
		//
		java.sql.SQLException next = exception.getNextException();
		if (next != null)
			setNextExceptionObject(new DataSourceException(next));
	}

	public java.sql.SQLException getNextException()
	{
		java.lang.Exception exception = getNextExceptionObject();
		if (exception instanceof java.sql.SQLException)
			return (java.sql.SQLException) exception;
		//
		// The exception may be more generic (such as
		// our own implementation) or null
		//
		return null;
	}

/**
* We add this method to allow more generic exceptions as next
* in the DataSourceExceptio accumulator
* @return next objecty which may be an SQLException or more generic Exception
*/
	public java.lang.Exception getNextExceptionObject()
	{
		return _next;
	}

	public void setNextException(java.sql.SQLException exception)
	{
		setNextExceptionObject(exception);
	}

	public synchronized void setNextExceptionObject(java.lang.Exception exception)
	{
		_next = exception;
	}
}
