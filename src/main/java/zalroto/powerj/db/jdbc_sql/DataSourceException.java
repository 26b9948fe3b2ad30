package zalroto.powerj.db.jdbc_sql;

import jdbc.sql.SQLException;

/**
 * This is a wrapper around the standard jdbc.sql.SQLException,
 * which also implements the zalroto.powerj.db.DataSourceException
 * interface.
 */
public class DataSourceException extends jdbc.sql.SQLException implements zalroto.powerj.db.DataSourceException
{
    protected Exception _next		= null;
    protected SQLException _original	= null;

    /**
     * Create an exception object, typically because of some error in
     * a database driver somewhere.  The exception may, or may not,
     * be associated with a recognized error code.
     */
    public DataSourceException()
    {   super(); }

    /**
     * Create an exception object, typically because of some error in
     * a database driver somewhere.  The exception may, or may not,
     * be associated with a recognized error code.
     * @param reason The reason for the exception.
     */
    public DataSourceException(String reason)
    {   super(reason); }

    /**
     * Create an exception object, typically because of some error in
     * a database driver somewhere.  The exception may, or may not,
     * be associated with a recognized error code.
     * @param reason The reason for the exception.
     * @param SQLState A recognized SQLState or null if the exception
     * doesn't have one.
     */
    public DataSourceException(String reason, String SQLState)
    {   super(reason, SQLState); }

    /**
     * Create an exception object, typically because of some error in
     * a database driver somewhere.  The exception may, or may not,
     * be associated with a recognized error code.
     * @param reason The reason for the exception.
     * @param SQLState A recognized SQLState or null if the exception
     * doesn't have one.
     * @param vendorCode A non-standard error code.
     */
    public DataSourceException(String reason, String SQLState, int vendorCode)
    {   super(reason, SQLState, vendorCode); }

    /**
     * Create an exception object which is a wrapper around a
     * standard jdbc.sql.SQLException for an error occurring in
     * the actual data source.
     * @param ex The jdbc.sql.SQLException to be wrapped.
     */
    public DataSourceException(SQLException ex)
    {   super(ex.getMessage(), ex.getSQLState(), ex.getErrorCode());
	_original = ex;

	// Wrap any attached next processing.
	SQLException next = ex.getNextException();
	if ( next != null )
	    setNextExceptionObject( new DataSourceException(next) );
    }

    /**
     * Implements the standard jdbc.sql method to return the next
     * in a chain of SQLException objects.
     * @return jdbc.sql.SQLException ... the next in the chain, or null.
     */
    public SQLException getNextException()
    {
	Exception next = getNextExceptionObject();
	if ( next instanceof SQLException )
	    return (SQLException)next;

	return null;
    }

    /**
     * Implement this method to return the next
     * in a chain of exception objects.
     * @return java.lang.Exception ... the next in the chain, or null.
     */
    public Exception getNextExceptionObject()
    { return _next; }

    /**
     * Set the next in a chain of exceptions.
     * @param next A jdbc.sql.SQLException to be attached to this object.
     */
    public void setNextException(SQLException next)
    {   setNextExceptionObject( next ); }

    /**
     * Set the next in a chain of exception objects.
     * @param next An Exception (java.lang) to be attached to this object.
     */
    public synchronized void setNextExceptionObject(Exception next)
    { _next = next; }
}
