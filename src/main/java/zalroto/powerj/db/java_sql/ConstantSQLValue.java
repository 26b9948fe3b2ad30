package zalroto.powerj.db.java_sql;

import java.sql.Types;

import zalroto.powerj.db.ConstantDataValue;
import zalroto.powerj.db.DataConversionException;

/**
 * A container for all types of data retrieved from and relayed to RDBMS
 * sources. A thin wrapper for the database layer used by PowerJ.
 */

public class ConstantSQLValue extends zalroto.powerj.db.BaseValue
	implements zalroto.powerj.db.ConstantDataValue
{
	static final long serialVersionUID = -1343718788078415807L;

	//
	// Static definitions
	//
	private static final ConstantSQLValue _nullValue = new ConstantSQLValue();
	private static java.util.Vector _nullValueList = null;

	//
	// Constructors
	//
	public ConstantSQLValue()
	{
		setNull(Types.OTHER);
	}

	public ConstantSQLValue(java.lang.Object value, int type)
	{
		if (value != null)
			setObject(value);
		else
			setNull(type);
	}

	public ConstantSQLValue(java.lang.String value)
	{
		setString(value);
	}

	public ConstantSQLValue(int value)
	{
		setInt(value);
	}

	public ConstantSQLValue(boolean value)
	{
		setBoolean(value);
	}

	public ConstantSQLValue(byte value)
	{
		setByte(value);
	}

	public ConstantSQLValue(short value)
	{
		setShort(value);
	}

	public ConstantSQLValue(long value)
	{
		setLong(value);
	}

	public ConstantSQLValue(float value)
	{
		setFloat(value);
	}

	public ConstantSQLValue(double value)
	{
		setDouble(value);
	}

	public ConstantSQLValue(java.lang.Object value)
	{
		setObject(value);
	}

	public ConstantSQLValue(byte[] value)
	{
		setBytes(value);
	}

	public ConstantSQLValue(byte[] value, boolean makeCopy)
	{
		setBytes(value, makeCopy);
	}

	public ConstantSQLValue(java.math.BigDecimal value)
	{
		setBigDecimal(value);
	}

	public ConstantSQLValue(java.sql.Date value)
	{
		setDate(value);
	}

	public ConstantSQLValue(java.sql.Time value)
	{
		setTime(value);
	}

	public ConstantSQLValue(java.sql.Timestamp value)
	{
		setTimestamp(value);
	}

	//
	// Interface methods
	//
	public static ConstantSQLValue getNullValue()
	{
		return _nullValue;
	}

	public static synchronized ConstantSQLValue getNullValue(int type)
	{
		//
		// Do we need to initialize the list
		// of null values?
		//
		if (_nullValueList == null)
			_nullValueList = new java.util.Vector();
		//
		// See if an entry already exists
		//
		int count = _nullValueList.size();
		ConstantSQLValue value = null;
		for (int i = 0; i < count; i++) {
			value = (ConstantSQLValue) _nullValueList.elementAt(i);
			if (value.getType() == type)
				break;
			value = null;
		}
		//
		// No entry, create one
		//
		if (value == null) {
			value = new ConstantSQLValue(null, type);
			_nullValueList.addElement(value);
		}
		//
		// Return the slot
		//
		return value;
	}

	//
	// Overridden methods
	//

	/**
	* Gets the corresponding ConstantDataValue as a java.sql.Date
	*
	* @return this ConstantDataValue as java.sql.Date. Null if the value is null.
	* @exception DataConversionException if the value cannot be converted to ConstantDataValue.
	*/
	public java.lang.Object getDate() throws DataConversionException
	{
		if (_type == Types.NULL || (_flags & 0x8000) != 0)
			return null;

		try {
			if (_value != null) {
				//
				// Return the actual value if we have java.sql.Date
				//
				if (_type == Types.DATE)
					return _value;
				//
				// Translate from String to java.sql.Date, java.sql.Timestamp, or java.sql.Time
				//
				if (_type == Types.CHAR || _type == Types.VARCHAR || _type == Types.LONGVARCHAR) {
					try {
						return java.sql.Date.valueOf((String) _value);
					} catch (java.lang.IllegalArgumentException e) {
						try {
							java.sql.Timestamp timestamp = java.sql.Timestamp.valueOf((String) _value);
							return new java.sql.Date(timestamp.getTime());
						} catch (java.lang.IllegalArgumentException e2) {
							java.sql.Time time = java.sql.Time.valueOf((String) _value);
							return new java.sql.Date(time.getTime());
						}
					}
				}
				//
				// Translate from java.sql.Timestamp
				//
				if (_type == Types.TIMESTAMP)
					return new java.sql.Date(((java.sql.Timestamp) _value).getTime());
				//
				// Translate from java.sql.Time
				//
				if (_type == Types.TIME)
					return new java.sql.Date(((java.sql.Time) _value).getTime());
				//
				// Invalid type conversion
				//
				throwConversionException("java.sql.Date");
			}
		} catch (java.lang.IllegalArgumentException e) {
			throwConversionException("java.sql.Date");
		}
		//
		// If we have a value, at this point
		// we have got an illegal conversion
		//
		if (_value != null)
			throwConversionException("java.sql.Date");
		//
		// Nothing more to do
		//
		return null;
	}


	/**
	* Gets the corresponding ConstantDataValue as a java.sql.Time
	*
	* @return this ConstantDataValue as java.sql.Time. Null if the value is null.
	* @exception DataConversionException if the value cannot be converted to ConstantDataValue.
	*/
	public java.lang.Object getTime() throws DataConversionException
	{
		if (_type == Types.NULL || (_flags & 0x8000) != 0)
			return null;

		try {
			if (_value != null) {
				//
				// Return the actual value if we have java.sql.Time
				//
				if (_type == Types.TIME)
					return _value;
				//
				// Translate from String to java.sql.Date, java.sql.Timestamp, or java.sql.Time
				//
				if (_type == Types.CHAR || _type == Types.VARCHAR || _type == Types.LONGVARCHAR) {
					try {
						return java.sql.Time.valueOf((String) _value);
					} catch (java.lang.IllegalArgumentException e) {
						try {
							java.sql.Timestamp timestamp = java.sql.Timestamp.valueOf((String) _value);
							return new java.sql.Time(timestamp.getTime());
						} catch (java.lang.IllegalArgumentException e2) {
							java.sql.Date date = java.sql.Date.valueOf((String) _value);
							return new java.sql.Time(date.getTime());
						}
					}
				}
				//
				// Translate from java.sql.Timestamp
				//
				if (_type == Types.TIMESTAMP)
					return new java.sql.Time(((java.sql.Timestamp) _value).getTime());
				//
				// Translate from java.sql.Date
				//
				if (_type == Types.DATE)
					return new java.sql.Time(((java.sql.Date) _value).getTime());
				//
				// Invalid type conversion
				//
				throwConversionException("java.sql.Time");
			}
		} catch (java.lang.IllegalArgumentException e) {
			throwConversionException("java.sql.Time");
		}
		//
		// If we have a value, at this point
		// we have got an illegal conversion
		//
		if (_value != null)
			throwConversionException("java.sql.Time");
		//
		// Nothing more to do
		//
		return null;
	}

	/**
	* Gets the corresponding ConstantDataValue as a java.sql.Timestamp
	*
	* @return this ConstantDataValue as java.sql.Timestamp. Null if the value is null.
	* @exception DataConversionException if the value cannot be converted to ConstantDataValue.
	*/
	public java.lang.Object getTimestamp() throws DataConversionException
	{
		if (_type == Types.NULL || (_flags & 0x8000) != 0)
			return null;

		try {
			if (_value != null) {
				//
				// Return the actual value if we have java.sql.Timestamp
				//
				if (_type == Types.TIMESTAMP)
					return _value;
				//
				// Translate from String to java.sql.Date, java.sql.Timestamp, or java.sql.Time
				//
				if (_type == Types.CHAR || _type == Types.VARCHAR || _type == Types.LONGVARCHAR) {
					try {
						return java.sql.Timestamp.valueOf((String) _value);
					} catch (java.lang.IllegalArgumentException e) {
						try {
							java.sql.Date date = java.sql.Date.valueOf((String) _value);
							return new java.sql.Timestamp(date.getTime());
						} catch (java.lang.IllegalArgumentException e2) {
							java.sql.Time time = java.sql.Time.valueOf((String) _value);
							return new java.sql.Timestamp(time.getTime());
						}
					}
				}
				//
				// Translate from java.sql.Date
				//
				if (_type == Types.DATE)
					return new java.sql.Timestamp(((java.sql.Date) _value).getTime());
				//
				// Translate from java.sql.Time
				//
				if (_type == Types.TIME)
					return new java.sql.Timestamp(((java.sql.Time) _value).getTime());
				//
				// Invalid type conversion
				//
				throwConversionException("java.sql.Timestamp");
			}
		} catch (java.lang.IllegalArgumentException e) {
			throwConversionException("java.sql.Timestamp");
		}
		//
		// If we have a value, at this point
		// we have got an illegal conversion
		//
		if (_value != null)
			throwConversionException("java.sql.Timestamp");
		//
		// Nothing more to do
		//
		return null;
	}

	/**
	* Gets the corresponding ConstantDataValue as a java.math.BigDecimal.
	* Since this method does not take a scale parameter, it will return the
	* java.math.BigDecimal with the default scale. <BR><P>
	* An alternate method taking the scale as parameter is also available.
	*
	* @return the corresponding ConstantDataValue.
	* @exception DataConversionException if the value cannot converted to the requested type.
	*/
	public java.lang.Object getBigDecimal() throws DataConversionException
	{
		if (_type == Types.NULL || (_flags & 0x8000) != 0)
			return null;

		try {
			//
			// Non-null value
			//
			if (_value != null) {
				//
				// Get from a string
				//
				if (_type == Types.CHAR || _type == Types.VARCHAR || _type == Types.LONGVARCHAR)
					return new java.math.BigDecimal((java.lang.String) _value);
				//
				// Get from a known numeric type
				//
				if ((_flags & 0x80) != 0)
					return (java.math.BigDecimal) _value;
				//
				// Float to BigDecimal
				//
				if (_type == Types.REAL)
					return new java.math.BigDecimal(((java.lang.Float) _value).toString());
				//
				// Double to BigDecimal
				//
				if (_type == Types.DOUBLE)
					return new java.math.BigDecimal(((java.lang.Double) _value).toString());
			}
			//
			// Get it from an integer value
			//
			if ( (_flags & 1) != 0 ||
				 isIntValue(java.lang.Integer.MIN_VALUE, java.lang.Integer.MAX_VALUE, true)
			) {
				return new java.math.BigDecimal((double) _intValue);
			}
		} catch (NumberFormatException e) {
			throwConversionException("BigDecimal");
		}
		//
		// If we have a value, at this point
		// we have got an illegal conversion
		//
		if (_value != null)
			throwConversionException("BigDecimal");
		//
		// Nothing more to do
		//
		return null;
	}

	/**
	* Gets the ConstantDataValue as a java.math.BigDecimal
	* with the requested scale.
	*
	* @param scale the scale to be used for the result.
	*
	* @return the corresponding ConstantDataValue.
	* @exception DataConversionException if the value cannot converted to the requested type.
	*/
	public java.lang.Object getBigDecimal(int scale) throws DataConversionException
	{
		if (_type == Types.NULL || (_flags & 0x8000) != 0)
			return null;

		java.math.BigDecimal decimal = null;
		try {
			//
			// Non-null value
			//
			if (_value != null) {
				//
				// Get from a string
				//
				if (_type == Types.CHAR || _type == Types.VARCHAR || _type == Types.LONGVARCHAR)
					decimal = new java.math.BigDecimal((java.lang.String) _value);
				//
				// Get from a known numeric type
				//
				else if ((_flags & 0x80) != 0)
					decimal = (java.math.BigDecimal) _value;
				//
				// Float to BigDecimal
				//
				else if (_type == Types.REAL)
					decimal = new java.math.BigDecimal(((java.lang.Float) _value).toString());
				//
				// Double to BigDecimal
				//
				else if (_type == Types.DOUBLE)
					decimal = new java.math.BigDecimal(((java.lang.Double) _value).toString());
			}
			//
			// Get it from an integer value
			//
			if (decimal == null && (
				 (_flags & 1) != 0 ||
				 isIntValue(java.lang.Integer.MIN_VALUE, java.lang.Integer.MAX_VALUE, true)
			)) {
				decimal = new java.math.BigDecimal((double) _intValue);
			}
		} catch (NumberFormatException e) {
			throwConversionException("BigDecimal");
		}
		//
		// If we have a decimal, set the scale and return
		//
		if (decimal != null) {
			try {
				if (decimal.scale() == scale)
					return decimal;
				//
				// Set the scale and return
				//
				return decimal.setScale(scale);
			} catch (java.lang.Exception e) {
				//
				// Changing the scale may require rounding
				//
				throw new DataConversionException("could not change scale of BigDecimal from " +
					 decimal.scale() + " to " + scale
				);
			}
		}
		//
		// If we have a value, at this point
		// we have got an illegal conversion
		//
		if (_value != null)
			throwConversionException("BigDecimal");
		//
		// Nothing more to do
		//
		return null;
	}

	/**
	* Returns true if the value can be converted to an
	* integer within the given range.
	*
	* @param minValue the minimum value for the value
	* @param maxValue the maximum value for the value
	* @param isNumericOnly passed on to the BaseValue implementation
	*
	* @return true is the value can be converted to an integer.
	* @exception DataConversionException if the value cannot be converted to an integer.
	*/
	protected boolean isIntValue(int minValue, int maxValue, boolean isNumericOnly)
		throws DataConversionException
	{
		//
		// Check if we have an integral type
		//
		if ((_flags & 1) == 0) {
			//
			// As setObject is overridden, this will
			// typically create BigDecimal values
			//
			if (_value == null)
				return false;
			if (_value instanceof java.math.BigDecimal) {
				java.math.BigDecimal bigDecimal = (java.math.BigDecimal) _value;
				if (bigDecimal.toBigInteger().bitLength() > 31)
					throwConversionException("int");
				_intValue = bigDecimal.intValue();
				_flags |= 1;
			}
		}
		//
		// Move on, the rest is the normal
		// processing that done in BaseValue
		//
		return super.isIntValue(minValue, maxValue, isNumericOnly);
	}

	/**
	* Gets the corresponding ConstantDataValue as a double.
	*
	* @return the corresponding ConstantDataValue.
	* @exception DataConversionException if the value cannot converted to the requested type.
	*/
	public double getDouble() throws DataConversionException
	{
		if (_type == Types.NULL || (_flags & 0x8000) != 0)
			return (double) 0.0;

		if (_value != null && (_flags & 0x80) != 0) {
			java.math.BigDecimal bigDecimal = (java.math.BigDecimal) _value;
			return bigDecimal.doubleValue();
		}
		//
		// Call the BaseValue implementation
		//
		return super.getDouble();
	}

	/**
	* Gets the corresponding ConstantDataValue as a float.
	*
	* @return the corresponding ConstantDataValue.
	* @exception DataConversionException if the value cannot converted to the requested type.
	*/
	public float getFloat() throws DataConversionException
	{
		if (_type == Types.NULL || (_flags & 0x8000) != 0)
			return (float) 0.0;

		if (_value != null && (_flags & 0x80) != 0) {
			java.math.BigDecimal bigDecimal = (java.math.BigDecimal) _value;
			return bigDecimal.floatValue();
		}
		//
		// Call the BaseValue implementation
		//
		return super.getFloat();
	}

	/**
	* Gets the corresponding ConstantDataValue as a long type.
	*
	* @return the corresponding ConstantDataValue (truncated digits if any).
	* @exception DataConversionException if the value cannot converted to the requested type.
	*/
	public long getLong() throws DataConversionException
	{
		if (_type == Types.NULL || (_flags & 0x8000) != 0)
			return 0L;

		if (_value != null && (_flags & 0x80) != 0) {
			java.math.BigDecimal bigDecimal = (java.math.BigDecimal) _value;
			return bigDecimal.longValue();
		}
		//
		// Call the BaseValue implementation
		//
		return super.getLong();
	}

	/**
	* Sets the raw value and derives its type where not yet known
	*
	* @param value the raw value
	*/
	protected void setObject(java.lang.Object value)
	{
		super.setObject(value);
		//
		// Check for null value or type not already set
		//
		if (_value == null || (_type != -32768 && _type != Types.OTHER))
			return;
		//
		// Try and figure the type
		//
		if (_value instanceof java.math.BigDecimal) {
			_type = Types.NUMERIC;
			_flags = 0x80;
		} else if (_value instanceof java.sql.Date) {
			_type = Types.DATE;
			_flags = 0x20;
		} else if (_value instanceof java.sql.Time) {
			_type = Types.TIME;
			_flags = 0x20;
		} else if (_value instanceof java.sql.Timestamp) {
			_type = Types.TIMESTAMP;
			_flags = 0x20;
		}
	}

	/**
	* Returns true if this value can be compared to a value of
	* the specified type.
	*
	* @param compareType the type of the value for comparison.
	*
	* @return can compare value
	* @see #compareTo
	*/
	public boolean canCompareTo(int compareType)
	{
		switch (compareType) {
		case Types.REAL:
		case Types.FLOAT:
		case Types.DOUBLE:
			//
			// We can not compare NULL types
			//
			if ((_flags & 0xc9) == 0) {
				return false;
			}
			return true;

		case Types.BIGINT:
		case Types.INTEGER:
		case Types.SMALLINT:
		case Types.TINYINT:
		case Types.BIT:
			//
			// We can not compare NULL types
			//
			if ((_flags & 0xc9) == 0) {
				return false;
			}
			return true;

		case Types.DECIMAL:
		case Types.NUMERIC:
		case Types.TIMESTAMP:
		case Types.DATE:
		case Types.TIME:
			return true;

		default:
			return super.canCompareTo(compareType);
		}
	}

	/**
	* Compares this DataValue with another ConstantDataValue.
	*
	* @param valueToCompare the ConstantDataValue value to compare.
	*
	* @return The value 0 if the argument is equal to this DataValue;
	* a value less than 0 if this DataValue is less than the argument;
	* and a value greater than 0 if the this DataValue is
	* greater than the argument.
	* @exception DataConversionException if the argument cannot be converted to
	* a comparable value.
	*/
	protected int compareToValue(ConstantDataValue valueToCompare)
		throws DataConversionException
	{
		int flags = getFlags();
		int type = valueToCompare.getType();
		//
		// Neither side is a decimal: compare as dates
		// or fall back to the BaseValue comparison
		//
		if ((flags & 0x80) == 0 &&
			type != Types.DECIMAL && type != Types.NUMERIC
		) {
			//
			// Check if comparing to a date
			//
			if ((flags & 0x20) == 0 &&
				type != Types.DATE && type != Types.TIME && type != Types.TIMESTAMP
			) {
				return super.compareToValue(valueToCompare);
			}
			//
			// Compare dates
			//
			java.sql.Timestamp value1 = (java.sql.Timestamp) getTimestamp();
			java.sql.Timestamp value2 = null;
			//
			// Try and extract type Timestamp, if that fails
			// try and convert the constant to timestamp
			//
			try {
				value2 = (java.sql.Timestamp) valueToCompare.getTimestamp();
			} catch (DataConversionException e) {
				value2 = java.sql.Timestamp.valueOf(valueToCompare.getString());
			}
			//
			// Performe the comparison of the dates
			//
			if (value1.before(value2))
				return -1;
			//
			// Is the value greater or equal?
			//
			if (value1.after(value2))
				return 1;
			//
			// The timestamps are equal
			//
			return 0;
		}
		//
		// Try and extract type BigDecimal, if that fails
		// try and convert the constant to Decimal
		//
		java.math.BigDecimal value1 = (java.math.BigDecimal) getBigDecimal();
		java.math.BigDecimal value2 = null;
		try {
			value2 = (java.math.BigDecimal) valueToCompare.getBigDecimal();
		} catch (DataConversionException e) {
			value2 = new java.math.BigDecimal(valueToCompare.getString());
		}
		//
		// Perform the comparison between the
		// big numbers
		//
		return value1.compareTo(value2);
	}

	//
	// Interface ConstantDataValue
	//

	/**
	* Converts this value to the requested type.
	*
	* @param type the new type.
	* @param length the scale used for DECIMAL and NUMERIC conversions
	*
	* @return a constant containing the converted value, or null if the conversion failed.
	*/
	public ConstantDataValue convertTo(int type, int length)
	{
		ConstantSQLValue value = null;
		try {
			value = convert(this, type, length);
		} catch (Exception e) {}
		//
		// Return the value. This could be null, which
		// should be handled by the caller as illegal
		// conversions
		//
		return value;
	}

	//
	// Static to convert constant data values
	//
	public static ConstantSQLValue convert(ConstantDataValue value, int type, int length)
		throws DataConversionException
	{
		//
		// By default, return a Null ConstantDataValue;
		//
		if (value == null || (value.isNull() && value.getType() != type))
			return getNullValue(type);
		//
		// De we need to convert?
		//
		if (value.getType() == type && value instanceof ConstantSQLValue)
			return (ConstantSQLValue) value;
		//
		// Conversion to a new ConstantDataValue.
		//
		ConstantSQLValue newValue = new ConstantSQLValue();
		switch (type) {
		case Types.CHAR:
		case Types.VARCHAR:
		case Types.LONGVARCHAR:
			newValue.setString(value.getString());
			break;

		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
			newValue.setBytes(value.getBytes(), true);
			break;

		case Types.BIT:
			newValue.setBoolean(value.getBoolean());
			break;

		case Types.TINYINT:
			newValue.setByte(value.getByte());
			break;

		case Types.SMALLINT:
			newValue.setShort(value.getShort());
			break;

		case Types.INTEGER:
			newValue.setInt(value.getInt());
			break;

		case Types.BIGINT:
			newValue.setLong(value.getLong());
			break;

		case Types.REAL:
			newValue.setFloat(value.getFloat());
			break;

		case Types.DECIMAL:
		case Types.NUMERIC:
			//
			// Check the scale
			//
			if (length != 0) {
				try {
					newValue.setBigDecimal(value.getBigDecimal(length));
				} catch (java.lang.Exception e) {
					length = 0;
				}
			}
			//
			// Check if we need to re-set the value
			//
			if (length == 0)
				newValue.setBigDecimal(value.getBigDecimal());
			break;

		case Types.FLOAT:
		case Types.DOUBLE:
			newValue.setDouble(value.getDouble());
			break;

		//
		// Data conversion
		//
		case Types.TIME:
			newValue.setTime(value.getTime());
			break;

		case Types.DATE:
			newValue.setDate(value.getDate());
			break;

		case Types.TIMESTAMP:
			newValue.setTimestamp(value.getTimestamp());
			break;

		//
		// Everything else is unknown
		//
		default:
			newValue.setObject(value.getObject());
		}
		//
		// Return the constant
		//
		return newValue;
	}
}
