package zalroto.powerj.db.java_sql;

/**
* The DataSourceWarning is a wrapper around the JDBC SQLWarning.
* It may be used by any database layer and is thus generic and supports standard exceptions (SQLWarning) as well as low-level database vendor specific excpetions with information in SQLState and ErrorCode.
*
* Java.sql.SQLWarneng is adapted to PowerJ orignal exception model
* through the DataSourceWarning. An SQLWarning may also
* have a list of SQLWarnings for subsequent or accumulated errors.
*
* @see java.sql.SQLWarning
*/

public class DataSourceWarning extends DataSourceException
	implements zalroto.powerj.db.DataSourceWarning
{
	protected java.lang.Exception _next = null;
	protected java.sql.SQLWarning _original = null;

	public DataSourceWarning()
	{
		super();
	}

	public DataSourceWarning(java.lang.String reason)
	{
		super(reason);
	}

	public DataSourceWarning(java.lang.String reason, java.lang.String sqlState)
	{
		super(reason, sqlState);
	}

	public DataSourceWarning(java.lang.String reason, java.lang.String sqlState, int vendorCode)
	{
		super(reason, sqlState, vendorCode);
	}

/**
* Creates a DataSourceWarning from the stanard SQLWarning
*/
	public DataSourceWarning(java.sql.SQLWarning warning)
	{
		super(warning.getMessage(), warning.getSQLState(), warning.getErrorCode());
		//
		// Remember the original warning
		//
		_original = warning;
		//
		// Move the list
		//
		java.sql.SQLWarning next = warning.getNextWarning();
		if (next != null)
			setNextWarningObject(new DataSourceWarning(next));
	}

	public java.sql.SQLWarning getNextWarning()
	{
		java.lang.Exception exception = getNextWarningObject();
		if (exception instanceof java.sql.SQLWarning)
			return (java.sql.SQLWarning) exception;
		if (exception instanceof DataSourceWarning)
			return ((DataSourceWarning) exception)._original;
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
	public java.lang.Exception getNextWarningObject()
	{
		return getNextExceptionObject();
	}

	public void setNextWarning(java.sql.SQLWarning warning)
	{
		setNextWarningObject(warning);
	}

	public synchronized void setNextWarningObject(java.lang.Exception warning)
	{
		//
		// Stored where getNextWarningObject reads it back
		//
		setNextExceptionObject(warning);
	}
}
