package zalroto.powerj.db.jdbc_sql;

import jdbc.sql.SQLException;
import jdbc.sql.SQLWarning;

/**
 * This is a wrapper around the standard jdbc.sql.SQLWarning,
 * which also implements the zalroto.powerj.db.DataSourceWarning
 * interface.
 */
public class DataSourceWarning extends DataSourceException implements zalroto.powerj.db.DataSourceWarning
{
    protected Exception _next		= null;
    protected SQLWarning _original	= null;

    /**
     * Create a warning object, typically because of some condition
     * in a database driver somewhere, as reported by the data source.
     * The warning may, or may not, be associated with a recognized error code.
     */
    public DataSourceWarning()
    {   super(); }

    /**
     * Create a warning object, typically because of some condition
     * in a database driver somewhere, as reported by the data source.
     * The warning may, or may not, be associated with a recognized error code.
     * @param reason The reason for the exception.
     */
    public DataSourceWarning(String reason)
    {   super(reason); }

    /**
     * Create a warning object, typically because of some condition
     * in a database driver somewhere, as reported by the data source.
     * The warning may, or may not, be associated with a recognized error code.
     * @param reason The reason for the exception.
     * @param SQLState A recognized SQLState or null if the exception
     * doesn't have one.
     */
    public DataSourceWarning(String reason, String SQLState)
    {   super(reason, SQLState); }

    /**
     * Create a warning object, typically because of some condition
     * in a database driver somewhere, as reported by the data source.
     * The warning may, or may not, be associated with a recognized error code.
     * @param reason The reason for the exception.
     * @param SQLState A recognized SQLState or null if the exception
     * doesn't have one.
     * @param vendorCode A non-standard error code.
     */
    public DataSourceWarning(String reason, String SQLState, int vendorCode)
    {   super(reason, SQLState, vendorCode); }

    /**
     * Create a warning object which is a wrapper around a
     * standard jdbc.sql.SQLWarning for a condition occurring in
     * the actual data source.
     * @param ex The jdbc.sql.SQLWarning to be wrapped.
     */
    public DataSourceWarning(SQLWarning ex)
    {   super(ex.getMessage(), ((SQLException)ex).getSQLState(), ((SQLException)ex).getErrorCode());
	_original = ex;

	// Wrap any attached next processing.
	SQLWarning next = ex.getNextWarning();
	if ( next != null )
	    setNextWarningObject( new DataSourceWarning(next) );
    }

    /**
     * Implements the standard jdbc.sql method to return the next
     * in a chain of SQLWarning objects.
     * @return jdbc.sql.SQLWarning ... the next in the chain, or null.
     */
    public SQLWarning getNextWarning()
    {
	Exception next = getNextWarningObject();
	if ( next instanceof SQLWarning )
	    return (SQLWarning)next;
	if ( next instanceof DataSourceWarning )
	    return ((DataSourceWarning)next)._original;

	return null;
    }

    /**
     * Implement this method to return the next
     * in a chain of warning objects.
     * @return java.lang.Exception ... the next in the chain, or null.
     */
    public Exception getNextWarningObject()
    { return _next; }

    /**
     * Set the next in a chain of warnings.
     * @param next A jdbc.sql.SQLWarning to be attached to this object.
     */
    public void setNextWarning(SQLWarning next)
    {   setNextWarningObject( next ); }

    /**
     * Set the next in a chain of warning objects.
     * @param next An Exception (java.lang) to be attached to this object.
     */
    public synchronized void setNextWarningObject(Exception next)
    {   _next = next; }
}
