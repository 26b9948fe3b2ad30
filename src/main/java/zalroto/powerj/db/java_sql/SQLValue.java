package zalroto.powerj.db.java_sql;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import zalroto.powerj.db.DataValue;

/**
 * SQLValue extends the ConstantSQLValue class to provide an implementation of a
 * DataValue.
 * 
 */

public class SQLValue extends ConstantSQLValue implements DataValue {

	/**
	 * Generated serialVersion ID to support Serializable
	 * 
	 */
	static final long serialVersionUID = 2905773245525758406L;

	/**
	 * Creates an SQLValue exhibiting the default behaviour of a
	 * ConstantSQLValue.
	 * 
	 */
	public SQLValue() {
		super();
	}

	/**
	 * Creates an SQLValue whose value is a string.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see #setString
	 * @see ConstantSQLValue#setString(java.lang.String)
	 */
	public SQLValue(String value) {
		super();
		setString(value);
	}

	/**
	 * Creates an SQLValue whose value is an int.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see #setInt
	 */
	public SQLValue(int value) {
		super();
		setInt(value);
	}

	/**
	 * Creates an SQLValue whose value is a boolean.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see #setBoolean
	 */
	public SQLValue(boolean value) {
		super();
		setBoolean(value);
	}

	/**
	 * Creates an SQLValue whose value is a byte.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see #setByte
	 */
	public SQLValue(byte value) {
		super();
		setByte(value);
	}

	/**
	 * Creates an SQLValue whose value is a short.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see #setShort
	 */
	public SQLValue(short value) {
		super();
		setShort(value);
	}

	/**
	 * Creates an SQLValue whose value is a long.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see #setLong
	 */
	public SQLValue(long value) {
		super();
		setLong(value);
	}

	/**
	 * Creates an SQLValue whose value is a float.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see #setFloat
	 */
	public SQLValue(float value) {
		super();
		setFloat(value);
	}

	/**
	 * Creates an SQLValue whose value is a double.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see #setDouble
	 */
	public SQLValue(double value) {
		super();
		setDouble(value);
	}

	/**
	 * Creates an SQLValue by setting its value to an object.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see #setObject
	 */
	public SQLValue(Object value) {
		super();
		setObject(value);
	}

	/**
	 * Creates an SQLValue whose value is a byte array.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see #setBytes(byte[])
	 */
	public SQLValue(byte[] value) {
		super();
		setBytes(value);
	}

	/**
	 * Creates an SQLValue whose value is a byte array.
	 * 
	 * @param value
	 *            The new value.
	 * @param direct
	 *            Flag passed on to ConstantSQLValue#setBytes.
	 * 
	 * @see #setBytes(byte[],boolean)
	 */
	public SQLValue(byte[] value, boolean direct) {
		super();
		setBytes(value, direct);
	}

	/**
	 * Creates an SQLValue whose value is a BigDecimal.
	 * 
	 * @param value
	 *            The new value represented as a BigDecimal.
	 * 
	 * @see #setBigDecimal
	 */
	public SQLValue(BigDecimal value) {
		super();
		setBigDecimal(value);
	}

	/**
	 * Creates an SQLValue whose value is a Date.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see #setDate
	 */
	public SQLValue(Date value) {
		super();
		setDate(value);
	}

	/**
	 * Creates an SQLValue whose value is a Time object.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see #setTime
	 */
	public SQLValue(Time value) {
		super();
		setTime(value);
	}

	/**
	 * Creates an SQLValue whose value is a Timestamp.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see #setTimestamp
	 */
	public SQLValue(Timestamp value) {
		super();
		setTimestamp(value);
	}

	/**
	 * Sets the value to a boolean.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see ConstantSQLValue#setBoolean
	 */
	public void setBoolean(boolean value) {
		super.setBoolean(value);
	}

	/**
	 * Sets the value to a byte.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see ConstantSQLValue#setByte
	 */
	public void setByte(byte value) {
		super.setByte(value);
	}

	/**
	 * Sets the value to a byte array.
	 * 
	 * @param value
	 *            The new byte array used as the value.
	 * 
	 * @see ConstantSQLValue#setBytes
	 */
	public void setBytes(byte[] value) {
		super.setBytes(value);
	}

	/**
	 * Sets the value to a byte array.
	 * 
	 * @param value
	 *            The new byte array used as the value.
	 * @param direct
	 *            Flag passed on to ConstantSQLValue#setBytes.
	 * 
	 * @see ConstantSQLValue#setBytes
	 */
	public void setBytes(byte[] value, boolean direct) {
		super.setBytes(value, direct);
	}

	/**
	 * Sets the value to a double.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see ConstantSQLValue#setDouble
	 */
	public void setDouble(double value) {
		super.setDouble(value);
	}

	/**
	 * Sets the value to an int.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see ConstantSQLValue#setInt
	 */
	public void setInt(int value) {
		super.setInt(value);
	}

	/**
	 * Sets the value to a float.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see ConstantSQLValue#setFloat
	 */
	public void setFloat(float value) {
		super.setFloat(value);
	}

	/**
	 * Sets the value to a long.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see ConstantSQLValue#setLong
	 */
	public void setLong(long value) {
		super.setLong(value);
	}

	/**
	 * Sets the value to an object.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see ConstantSQLValue#setObject
	 */
	public void setObject(Object value) {
		super.setObject(value);
	}

	/**
	 * Sets the value to a short.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see ConstantSQLValue#setShort
	 */
	public void setShort(short value) {
		super.setShort(value);
	}

	/**
	 * Sets the value to a string.
	 * 
	 * @param value
	 *            The new value.
	 * @see ConstantSQLValue#setString
	 */
	public void setString(String value) {
		super.setString(value);
	}

	/**
	 * Sets the value to a BigDecimal.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see ConstantSQLValue#setBigDecimal
	 */
	public void setBigDecimal(Object value) {
		super.setBigDecimal(value);
	}

	/**
	 * Sets the value to a Date.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see ConstantSQLValue#setDate
	 */
	public void setDate(Object value) {
		super.setDate(value);
	}

	/**
	 * Sets the value to a Time.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see ConstantSQLValue#setTime
	 */
	public void setTime(Object value) {
		super.setTime(value);
	}

	/**
	 * Sets the value to a Timestamp.
	 * 
	 * @param value
	 *            The new value.
	 * 
	 * @see ConstantSQLValue#setTimestamp
	 */
	public void setTimestamp(Object value) {
		super.setTimestamp(value);
	}

	/**
	 * Sets the value to SQL NULL with the specified SQL type.
	 * 
	 * @param sqlType
	 *            The SQL type in effect for the value being set to NULL.
	 * @see ConstantSQLValue#setNull
	 */
	public void setNull(int sqlType) {
		super.setNull(sqlType);
	}
}
