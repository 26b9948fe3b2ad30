package zalroto.powerj.db;

/**
 * Instances of this interface allow modification of values in any class.
 * An example of this interface is the class {@link zalroto.powerj.db.SqlValue}
 * <p>The expected behavior of this interface is to allow creation
 * of modifyable dbvalue arrays and modifying the individual values.
 * <p><code>Note:</code>the underlying buffer for a value will always be updateable,
 * although the represented value may or may not be updateable. A call to {@link
 * zalroto.powerj.db.DataValue#isUpdateable isDataUpdateable} must return <code>
 * true</code> before one attempts an update of the value.
 *
 * @see zalroto.powerj.db.ConstantDataValue
 */

public interface DataValue extends ConstantDataValue {
	/** Sets this value to a big decimal java Object */
	public void setBigDecimal(Object value);
	/** Sets this value to a <code>boolean</code>. */
	public void setBoolean(boolean value);
	/** Sets this value to a <code>byte</code>. */
	public void setByte(byte value);
	/** Sets this value to a <code>byte[]</code>. */
	public void setBytes(byte[] value);
	/** Sets this value to a <code>byte[]</code>. */
	public void setBytes(byte[] value, boolean trim);
	/** Sets this value to a date java Object */
	public void setDate(Object value);
	/** Sets this value to a <code>double</code>. */
	public void setDouble(double value);
	/** Sets this value to an <code>int</code>. */
	public void setInt(int value);
	/** Sets this value to a <code>float</code>. */
	public void setFloat(float value);
	/** Sets this value to a <code>long</code>. */
	public void setLong(long value);
	/** Sets this value to a <code>null</code> of the given type */
	public void setNull(int value);
	/** Sets this value to a java Object */
	public void setObject(Object value);
	/** Sets this value to a <code>short</code>. */
	public void setShort(short value);
	/** Sets this value to a <code>String</code>. */
	public void setString(String value);
	/** Sets this value to a time java Object */
	public void setTime(Object value);
	/** Sets this value to a timestamp java Object */
	public void setTimestamp(Object value);
}
