/*
 * Declares a listener bound to one data source, with a data columns string, a target object and a
 * way to reset its contents.
 */
package zalroto.powerj.db;

public interface DataTarget extends DataTargetListener {

	public abstract DataSource getDataSource();
	public abstract void setDataSource( DataSource dataSource );
	public abstract String getDataColumns();
	public abstract void setDataColumns( String dataColumns );
	public abstract Object getTargetObject();
	public abstract void resetContents();
	
}
