package zalroto.powerj.db;

/** Interface for objects that accept a result set object.
 */
public interface ResultSetConsumer
{
	/** Set the result set for this object.
	 * @param resultset the result set object
	 *
	 */
	public void setResultSetObject(Object resultset);
}
