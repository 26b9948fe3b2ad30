/*
 * Adds a second chain link, to a next warning, beside the exception chain.
 */
package zalroto.powerj.db;

public interface DataSourceWarning extends DataSourceException {

	public abstract Exception getNextWarningObject();
	public abstract void setNextWarningObject( Exception nextObject );
	
}
