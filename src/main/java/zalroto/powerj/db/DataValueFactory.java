package zalroto.powerj.db;

/**
 * An instance of this factory is called on <code>ResultSet</code> creation.
 * The intended behavior of this interface instance is to create instances
 * of <code>DataValue</code> objects for use in creating <code>ResultSet</code>
 * objects.
 *
 * @see zalroto.powerj.db.DataValue
 */

public interface DataValueFactory {

	/** Creates a base <code>DataValue</code> for use in querying.  Returns
	  * a <code>DataValue</code> without type information.
	  */
	public DataValue createDataValue();

	/** Creates a base <code>DataValue</code> for use in querying.  Returns
	  * a <code>DataValue</code> with a type as defined by java.sql.Types
	  * int.
	  */
	public DataValue createDataValue(int type);

	/** Creates a <code>ConstantNullValue</code> object with a particular
	  * SQL type.
	  */
	public ConstantDataValue createNullDataValue(int sqlType);
}
