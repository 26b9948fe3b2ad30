/*
 * Declares access to an error's message, SQL state and code, plus a link to a next exception for
 * chaining.
 */
package zalroto.powerj.db;

public interface DataSourceException {
	
	public abstract String getMessage();
	public abstract String getSQLState();
	public abstract int getErrorCode();

	public abstract Exception getNextExceptionObject();
	public abstract void setNextExceptionObject( Exception nextObject );
	
}
