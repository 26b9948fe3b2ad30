package zalroto.powerj.db;

/** Interface for objects that provide a result set object.
 */
public interface ResultSetProvider
{
	/** Result set for this object.
	 * @return Current result set object
	 * 
	 */
	public Object getResultSetObject();
	
	/**
	 * Get the JDBC package name for this class.
	 */
	public String getJDBCPackageName();
}
