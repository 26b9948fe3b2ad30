package zalroto.powerj.db;

import java.io.Serializable;

/**
 *
 *  BaseValue represents constant SQL data values.
 *
 */
public class BaseValue implements ConstantDataValue, Serializable
{
	static final long serialVersionUID = -6461476996893380761L;

	// the SQL data type code of the stored value
	protected int _type;

	// flag bits for storage representation used
	protected int _flags;
	protected static final int IS_INT      = 1;
	protected static final int IS_BOOL     = 2;
	protected static final int IS_STRING   = 4;
	protected static final int IS_REAL     = 8;
	protected static final int IS_BINARY   = 16;
	protected static final int IS_DATETIME = 32;
	protected static final int IS_LONG     = 64;
	protected static final int IS_BIGNUM   = 128;
	protected static final int IS_UNKNOWN  = 256;
	protected static final int IS_NULL     = 32768;

	// a shared int value storage (used for other value types as well)
	protected int _intValue;

	// storage for other values
	protected Object _value;

	// instance reused by allocate()/deallocate() so we don't have to reallocate every time
	private static BaseValue _cachedValue = null;


	// constructor
	protected BaseValue() {}


	// return the type of data stored
	public final int getType()
	{
		return _type;
	}


	// return the storage flags
	protected final int getFlags()
	{
		return _flags;
	}


	// return the boolean value if possible (or false on failure)
	public final boolean getBooleanNoThrow()
	{
		try {
			return getBoolean();
		}
        catch (DataConversionException e) {
			return false;
		}
	}


	// get the boolean value assumed to represent true(1) or false(0)
	public boolean getBoolean() throws DataConversionException
	{
		if (_type == 0 || (_flags & IS_NULL) != 0) {
			// if no value, we just return false as the default value
			return false;
		}
		if ((_flags & (IS_INT | IS_STRING | IS_REAL | IS_LONG | IS_BIGNUM)) == 0) {
			throwConversionException("boolean");
		}
		// check if we have a cached value
		if ((_flags & IS_INT) != 0) {
			if (_intValue == 0) return false;
			if (_intValue == 1) return true;
			throw new DataConversionException("not a boolean value");
		}
		if ((_flags & IS_STRING) != 0) {
			// check for some alphanumeric value because we only deal with 1/0 bit values
			String s = (String)_value;
			if (s.equalsIgnoreCase("true")) {
				_intValue = 1;
				_flags |= (IS_BOOL|IS_INT);
				return true;
			}
			else if (s.equalsIgnoreCase("false")) {
				_intValue = 0;
				_flags |= (IS_BOOL|IS_INT);
				return false;
			}
		}
		if (isIntValue(0, 1, false)) {
			_flags |= IS_BOOL;
			return (_intValue == 1);
		}
		// don't know what this is, but code path will throw for non-null value
		if (_value != null)
			throwConversionException("boolean");
		return false;
	}


	// set the value as boolean
	protected void setBoolean(boolean b)
	{
		_type = -7; // BIT
		_flags = IS_BOOL | IS_INT;
		_intValue = (b ? 1 : 0);
		_value = null;
	}


	// return the byte value if possible (or 0 on failure)
	public final byte getByteNoThrow()
	{
		try {
			return getByte();
		}
		catch (DataConversionException e) {
			return 0;
		}
	}


	// return the byte value
	public byte getByte() throws DataConversionException
	{
		if (_type == 0 || (_flags & IS_NULL) != 0) {
			// if no value, we just return 0 as the default value
			return (byte)0;
		}

		if ((_flags & (IS_INT | IS_STRING | IS_REAL | IS_LONG | IS_BIGNUM)) == 0) {
			throwConversionException("byte");
		}

		// check if we have a cached value
		if (isIntValue(Byte.MIN_VALUE, Byte.MAX_VALUE, true)) {
			return (byte)_intValue;
		}
		if (_value != null)
			throwConversionException("byte");
		return (byte)0;
	}


	// set the value as byte
	protected void setByte(byte b)
	{
		_type = -6; // TINYINT
		_flags = IS_INT;
		_intValue = b;
		_value = null;
	}


	// return the byte[] value if possible (or null on failure)
	public final byte[] getBytesNoThrow()
	{
		try {
			return getBytes();
		}
		catch (DataConversionException e) {
			return null;
		}
	}


	public byte[] getBytes() throws DataConversionException
	{
		if (_type == 0 || (_flags & IS_NULL) != 0) {
			// if no value, we just return null as the default value
			return null;
		}

		// for chars, just convert it on-the-spot
		if ((_flags & IS_STRING) != 0 && _value != null) {
			return ((String)_value).getBytes();
		}

		if ((_flags & IS_BINARY) == 0) {
			throwConversionException("byte[]");
		}

		try {
			return (byte[])_value;
		}
		catch (Exception e) {
			if (_value != null)
				throwConversionException("byte[]");
			return null;
		}
	}


	// set the value as byte[]
	protected void setBytes(byte[] b)
	{
		setBytes(b, true);
	}


	// set the value as byte[]
	protected void setBytes(byte[] b, boolean independent)
	{
		if (independent) {
			// copy the array if it needs to be independent
			byte[] copy = new byte[b.length];
			System.arraycopy(b, 0, copy, 0, b.length);
			b = copy;
		}

		_type = -3; // VARBINARY
		_flags = IS_BINARY;
		_intValue = 0;
		_value = b;
	}


	// return the double value if possible (or 0.0 on failure)
	public final double getDoubleNoThrow()
	{
		try {
			return getDouble();
		}
		catch (DataConversionException e) {
			return 0.0;
		}
	}


	// return the double value
	public double getDouble() throws DataConversionException
	{
		if (_type == 0 || (_flags & IS_NULL) != 0) {
			// if no value, we just return 0.0 as the default value
			return (double)0.0;
		}

		if ((_flags & (IS_REAL|IS_INT|IS_STRING|IS_LONG)) == 0) {
			throwConversionException("double");
		}

		if (_value != null && (_flags & IS_REAL) != 0) {
			try {
				if (_type == 7) // REAL
					return (double)((Float)_value).floatValue();
				return (double)((Double)_value).doubleValue();
			}
			catch (Exception e) {
			}

		}
		else if ((_flags & IS_INT) != 0) {
			return (double)_intValue;
		}

		// try and parse the string value
		try {
			return Double.valueOf(_value.toString()).doubleValue();
		}
		catch (Exception e) {
			if (_value != null)
				throwConversionException("double");
			return 0.0;
		}
	}


	// set the value as double
	protected void setDouble(double d)
	{
		_type = 8; // DOUBLE
		_flags = IS_REAL;
		_intValue = 0;
		_value = new Double(d);
	}


	// return the int value if possible (or 0 on failure)
	public final int getIntNoThrow()
	{
		try {
			return getInt();
		}
		catch (DataConversionException e) {
			return 0;
		}
	}


	// return the int value
	public int getInt() throws DataConversionException
	{
		if (_type == 0 || (_flags & IS_NULL) != 0) {
			// if no value, we just return 0 as the default value
			return 0;
		}

		if ((_flags & (IS_INT | IS_STRING | IS_REAL | IS_LONG | IS_BIGNUM)) == 0) {
			throwConversionException("int");
		}

		if ((_flags & IS_INT) != 0 || isIntValue(Integer.MIN_VALUE, Integer.MAX_VALUE, true)) {
			return _intValue;
		}
		if (_value != null)
			throwConversionException("int");
		return 0;
	}


	// set the value as int
	protected void setInt(int i)
	{
		_type = 4; // INTEGER
		_flags = IS_INT;
		_intValue = i;
		_value = null;
	}


	// return the float value if possible (or 0.0 on failure)
	public final float getFloatNoThrow()
	{
		try {
			return getFloat();
		}
		catch (DataConversionException e) {
			return (float)0.0;
		}
	}


	// return the float value
	public float getFloat() throws DataConversionException
	{
		if (_type == 0 || (_flags & IS_NULL) != 0) {
			// if no value, we just return 0.F as the default value
			return (float)0.0;
		}

		if ((_flags & (IS_REAL|IS_INT|IS_STRING|IS_LONG)) == 0) {
			throwConversionException("float");
		}

		if (_value != null && (_flags & IS_REAL) != 0) {
			try {
				if (_type == 7) // REAL
					return ((Float)_value).floatValue();
				return (float)((Double)_value).doubleValue();
			}
			catch (Exception e) {
			}

		}
		else if ((_flags & IS_INT) != 0) {
			return (float)_intValue;
		}

		// try and parse the string value
		try {
			return Float.valueOf(_value.toString()).floatValue();
		}
		catch (Exception e) {
			if (_value != null)
				throwConversionException("float");
			return (float)0.0;
		}
	}


	// set the value as float
	protected void setFloat(float f)
	{
		_type = 7; // REAL
		_flags = IS_REAL;
		_intValue = 0;
		_value = new Float(f);
	}


	// return the long value if possible (or 0 on failure)
	public final long getLongNoThrow()
	{
		try {
			return getLong();
		}
		catch (DataConversionException e) {
			return 0;
		}
	}


	// return the long value
	public long getLong() throws DataConversionException
	{
		if (_type == 0 || (_flags & IS_NULL) != 0) {
			// if no value, we just return 0 as the default value
			return (long)0;
		}

		if ((_flags & (IS_REAL|IS_INT|IS_STRING|IS_LONG)) == 0) {
			throwConversionException("long");
		}

		// check if we have an int value
		if ((_flags & IS_INT) != 0) {
			return (long)_intValue;
		}

		if (_value == null) {
			return (long)0;
		}

		// check if we have a cached value
		try {
			if ((_flags & IS_REAL) != 0) {
				if (_type == 7) // REAL
					return ((Float)_value).longValue();
				return ((Double)_value).longValue();
			}

			if (_value instanceof Long)
				return ((Long)_value).longValue();
			if (_value instanceof Boolean) // should really be caught by IS_INT above in subclasses
				return ((Boolean)_value).booleanValue() ? (long)1 : 0;

			// try and parse it
			return Long.parseLong(_value.toString());
		}
		catch (Exception e) {
		}

		StringBuffer buffer = new StringBuffer();
		buffer.append("not a number between ");
		buffer.append(String.valueOf(Long.MIN_VALUE));
		buffer.append(" and ");
		buffer.append(String.valueOf(Long.MAX_VALUE));
		throw new DataConversionException(buffer.toString());
	}


	// set the value as long
	protected void setLong(long l)
	{
		_type = -5; // BIGINT
		_flags = IS_LONG;
		_intValue = 0;
		_value = new Long(l);
	}


	// is the stored value indeterminately null?
	public boolean isNull()
	{
		if (_type == 0 || (_flags & IS_NULL) != 0 ||
				(_value == null && (_flags & IS_INT) == 0))
			return true;
		return false;
	}


	// reset the value as undetermined but specifying the type
	protected void setNull(int type)
	{
		// reset all values here
		_type = type;
		_flags = IS_NULL;
		_intValue = 0;
		_value = null;
	}

	// return the Object value or null on failure
	public final Object getObjectNoThrow()
	{
		try {
			return getObject();
		}
		catch (DataConversionException e) {
			return null;
		}
	}


	// return the Object value
	public Object getObject() throws DataConversionException
	{
		if (_type == 0 || (_flags & IS_NULL) != 0) {
			// if no value, we just return null as the default value
			return null;
		}

		if (_value == null && (_flags & IS_INT) != 0) {
			// check the type to return appropriate Object instance
			// we dont convert NUMERICs to strings but only a few specialized types
			switch (_type) {
				case -7: // BIT
					return new Boolean(getBoolean());
				case -6: // TINYINT
					return new Byte(getByte());
				case -5: // BIGINT
					return new Long(getLong());
				case 4: // INTEGER
					return new Integer(getInt());
				case 5: // SMALLINT
					return new Short(getShort());
			}
			return null;
		}
		return _value;
	}


	// set the value as Object
	protected void setObject(Object o)
	{
		_value = o;
		_flags = 0;
		_intValue = 0;
		if (_value == null) {
			_type = 0;
			_flags = IS_NULL;
		}
		else if (_value instanceof String) {
			_type = 12; // VARCHAR
			_flags = IS_STRING;
		}
		else if (_value instanceof Boolean) {
			_type = -7; // BIT
			_flags = IS_BOOL | IS_INT;
			_intValue = ((Boolean)_value).booleanValue() ? 1 : 0;
		}
		else if (_value instanceof Short) {
			_type = 5; // SMALLINT
			_flags = IS_INT;
			_intValue = (int)((Short)_value).intValue();
		}
		else if (_value instanceof Byte) {
			_type = -6; // TINYINT
			_flags = IS_INT;
			_intValue = (int)((Byte)_value).intValue();
		}
		else if (_value instanceof Integer) {
			_type = 4; // INTEGER
			_flags = IS_INT;
			_intValue = ((Integer)_value).intValue();
		}
		else if (_value instanceof Long) {
			_type = -5; // BIGINT
			_flags = IS_LONG;
		}
		else if (_value instanceof Float) {
			_type = 7; // REAL
			_flags = IS_REAL;
		}
		else if (_value instanceof Double) {
			_type = 8; // DOUBLE
			_flags = IS_REAL;
		}
		else if (_value instanceof byte[]) {
			_type = -3; // VARBINARY
			_flags = IS_BINARY;
		}
		else {
			_type = 1111; // OTHER
			_flags = IS_UNKNOWN;
		}
	}


	// return the short value if possible (or 0 on failure)
	public final short getShortNoThrow()
	{
		try {
			return getShort();
		}
		catch (DataConversionException e) {
			return 0;
		}
	}


	// return the short value
	public short getShort() throws DataConversionException
	{
		if (_type == 0 || (_flags & IS_NULL) != 0) {
			// if no value, we just return 0 as the default value
			return (short)0;
		}

		if ((_flags & (IS_INT | IS_STRING | IS_REAL | IS_LONG | IS_BIGNUM)) == 0) {
			throwConversionException("short");
		}

		// check if we have a cached value
		if (isIntValue(Short.MIN_VALUE, Short.MAX_VALUE, true))
			return (short)_intValue;
		if (_value != null)
			throwConversionException("short");
		return (short)0;
	}


	// set the value as short
	protected void setShort(short s)
	{
		_type = 5; // SMALLINT
		_flags = IS_INT;
		_intValue = (int)s;
		_value = null;
	}


	// return the String value if possible (or null on failure)
	public final String getStringNoThrow()
	{
		try {
			return getString();
		}
		catch(DataConversionException e) {
			return null;
		}
	}


	// return the String value
	public String getString() throws DataConversionException
	{
		if (_type == 0 || (_flags & IS_NULL) != 0)
			return null; // no string representation

		// short-cut for the actual  type (CHAR, VARCHAR, LONGVARCHAR)
		if (_type == 1 || _type == 12 ||
				_type == -1)
			return (String)_value;

		// var-binary types (BINARY, VARBINARY, LONGVARBINARY)
		if (_type == -2 || _type == -3 ||
				_type == -4) {
			try {
				return new String((byte[])_value, 0);
			}
			catch (Exception e) {
			}
			throwConversionException("string");
			return null;
		}

		// for other types return the integer value
		if ((_flags & IS_INT) != 0)
			return String.valueOf(_intValue);

		// not a string, or integral type, so just return the string image of the object
		if (_value != null)
			return _value.toString();
		else
			return null;
	}


	// set the value as String
	protected void setString(String s)
	{
		_type = 12; // VARCHAR
		_flags = IS_STRING;
		_value = s;
	}


	// return a BigDecimal value if possible (or null on failure)
	public final Object getBigDecimalNoThrow()
	{
		try {
			return getBigDecimal();
		}
		catch(DataConversionException e) {
			return null;
		}
	}


	/**
	 * The default implementation just throws the exception.
	 * Subclasses that do require BigDecimal type can over-ride this.
	 */
	public Object getBigDecimal() throws DataConversionException
	{
		throw new DataConversionException(getClass().getName() + " does not support BigDecimal type");
	}


	// return the value as a BigDecimal if possible (or null on failure)
	public final Object getBigDecimalNoThrow(int precision)
	{
		try {
			return getBigDecimal(precision);
		}
		catch (DataConversionException e) {
			return null;
		}
	}


	/**
	 * The default implementation just throws the exception (ignores precision).
	 * Subclasses that do require BigDecimal type can over-ride this.
	 */
	public Object getBigDecimal(int precision) throws DataConversionException
	{
		throw new DataConversionException(getClass().getName() + " does not support BigDecimal type");
	}

	
	// set the value as BigDecimal
	// The default implementation just uses setObject().
	// Subclasses that do require BigDecimal type can over-ride this.
	protected void setBigDecimal(Object bd)
	{
		setObject(bd);
	}


	// return a Date value if possible (or null on failure)
	public final Object getDateNoThrow()
	{
		try {
			return getDate();
		}
		catch (DataConversionException e) {
			return null;
		}
	}


	// return the Date value
	// The default implementation just throws the exception.
	// Subclasses that do require Date type can over-ride this.
	public Object getDate() throws DataConversionException
	{
		throw new DataConversionException(getClass().getName() + " does not support Date type");
	}


	// set the value as Date
	// The default implementation just uses setObject().
	// Subclasses that do require DATETIME types can over-ride this.
	protected void setDate(Object date)
	{
		setObject(date);
	}


	// return a Time value if possible (or null on failure)
	public final Object getTimeNoThrow()
	{
		try {
			return getTime();
		}
		catch (DataConversionException e) {
			return null;
		}
	}


	// return the Time value
	public Object getTime() throws DataConversionException
	{
		throw new DataConversionException(getClass().getName() + " does not support Time type");
	}


	// set the value as Time
	// The default implementation just uses setObject().
	// Subclasses that do require DATETIME types can override this.
	protected void setTime(Object time)
	{
		setObject(time);
	}


	// return a Timestamp value if possible (or null on failure)
	public final Object getTimestampNoThrow()
	{
		try {
			return getTimestamp();
		}
		catch (DataConversionException e) {
			return null;
		}
	}


	// return the Timestamp value
	public Object getTimestamp() throws DataConversionException
	{
		throw new DataConversionException(getClass().getName() + " does not support Timestamp type");
	}


	// set the value as Timestamp
	// The default implementation just uses setObject().
	// Subclasses that do require DATETIME types can over-ride this.
	protected void setTimestamp(Object ts)
	{
		setObject(ts);
	}


	// compare for equality
	public boolean equals(Object obj)
	{
		if (obj == null || !(obj instanceof ConstantDataValue))
			return false;
		try {
			if (compareTo((ConstantDataValue)obj) == 0)
				return true;
		}
		catch (Exception e) {
		}
		return false;
	}


	// return hash code, uses the numeric value if available, else the string image
	public int hashCode()
	{
		try {
			final long bits = Double.doubleToLongBits(getDouble() + 0.0);
			return (int)(bits ^ (bits >>> 32));
		}
		catch (Exception e) {
			return toString().hashCode();
		}
	}


	// convert the value to the specified type and return new value
	public ConstantDataValue convertTo(int toType, int binaryOps)
	{
		// no conversion by default
		return null;
	}


	/**
	 * Check if can compare to values of the given SQL type code
	 */
	public boolean canCompareTo(int type)
	{
		// perform type conversion compatibilities
		// (the respective DateTime/Timestamp classes perform further checking and
		// types DECIMAL/NUMERIC are handled in the respective classes)
		switch (type) {
			case -7:  // BIT
			case -6:  // TINYINT
			case 5:   // SMALLINT
			case 4:   // INTEGER
			case -5:  // BIGINT
				if ((_flags & (IS_INT|IS_LONG|IS_REAL)) != 0)
					return true;
				return false;
			case 6:   // FLOAT
			case 8:   // DOUBLE
			case 7:   // REAL
				if ((_flags & (IS_REAL)) != 0)
					return true;
				return false;
			case 1:   // CHAR
			case 12:  // VARCHAR
			case -1:  // LONGVARCHAR
				// all data types are converted to strings
				return true;
			case -2:  // BINARY
			case -3:  // VARBINARY
			case -4:  // LONGVARBINARY
				if ((_flags & (IS_BINARY)) != 0)
					return true;
				return false;
			case 92:  // TIME
			case 91:  // DATE
			case 93:  // TIMESTAMP
				// these conversions are handled in the respective sub-classes itself
				return false;
			case 0:
				// this is used for "unknown"
				return true;
		}

		// default is no conversion scheme, and hence comparison is not possible
		return false;
	}


	// internal comparison methods
	protected int compareToValue(ConstantDataValue val)
		throws DataConversionException
	{
		// we need to match both types and hence see what types we have to convert to
		int thisFlags = _flags;
		int valType = val.getType();
		if ((thisFlags & IS_REAL) != 0 || (valType == 6 ||
			valType == 8 || valType == 7)) {
			// compare with highest possible precision
			double d1 = getDouble();
			double d2 = val.getDouble();
			if (d1 < d2)
				return -1;
			if (d1 > d2)
				return 1;
			return 0;
		}
		if ((thisFlags & IS_LONG) != 0 || valType == -5) {
			// compare with highest possible precision
			long l1 = getLong();
			long l2 = val.getLong();
			if (l1 < l2)
				return -1;
			if (l1 > l2)
				return 1;
			return 0;
		}
		if ((thisFlags & IS_INT) != 0 ||
				valType == -7 || valType == 5 ||
				valType == -6 || valType == 4) {
			// all integers just comparedas "int" unless they have long values
			int i1 = getInt();
			int i2 = val.getInt();
			if (i1 < i2)
				return -1;
			if (i1 > i2)
				return 1;
			return 0;
		}
		// byte[] comparison
		if ((thisFlags & IS_BINARY) != 0 &&
			(valType == -2 ||
			 valType == -3 ||
			 valType == -4)) {
			byte[] bytes1 = getBytes();
			byte[] bytes2 = val.getBytes();
			if (bytes1.length < bytes2.length)
				return -1;
			if (bytes1.length > bytes2.length)
				return 1;
			for (int index=0; index < bytes1.length; index++) {
				byte b1 = bytes1[index];
				byte b2 = bytes2[index];
				if (b1 < b2)
					return -1;
				else if (b1 > b2)
					return 1;
			}
			return 0;
		}

		throw new DataConversionException("cannot compare types " + typeName(_type)
			+ " and " + val.typeName(valType));
	}

	
	// return -, 0 or + depending on whether distance is -ve, 0 or +ve
	public int compareTo(ConstantDataValue val) throws DataConversionException
	{
		// check for nulls
		final boolean thisIsNull = isNull();
		final boolean valIsNull  = (val == null || val.isNull());
		if (thisIsNull && valIsNull)
			return 0;
		else if (thisIsNull)
			return -1;
		else if (valIsNull)
			return 1;

		// quick operation if both have string representations and atleast one of
		// them is a string type
		final int thisFlags = _flags;
		final int valType = val.getType();
		if ((thisFlags & IS_STRING) != 0 &&
				(valType == 1 || valType == 12 ||
				 valType == -1)) {
			return compareToString(val);
		}

		// check for conversion compatibilities of this Object and that of the ConstantDataValue
		if (canCompareTo(val.getType())) {
			// give preference to this instance/class
			return compareToValue(val);
		}

		// if we still cannot compare, then see if conversions from other type
		// is possible; else do a simple equals() comparison and if that fails then
		// we don't know what to do, so just throw an exception
		if (val instanceof BaseValue && val.canCompareTo(_type)) {
			return -((BaseValue)val).compareToValue(this);
		}

		// last ditch effort: try and see if the Objects equals() each other
		final Object thisObj = getObject();
		final Object compObj = val.getObject();
		if (thisObj != null && compObj != null &&
			(thisObj.equals(compObj) || compObj.equals(thisObj))) {
			return 0;
		}
		
		throw new DataConversionException("cannot compare types "
			+ typeName(_type) + " and " + val.typeName(val.getType()));
	}


	// return -, 0 or + depending on whether distance is -ve, 0 or +ve
	public final int compareTo(int otherType)
		throws DataConversionException
	{
		final int compare;
		final BaseValue otherVal = allocate(otherType);
		try {
			compare = compareTo(otherVal);
		} finally {
			deallocate(otherVal);
		}
		return compare;
	}


	// return -, 0 or + depending on whether distance otherString is -ve, 0 or +ve
	public final int compareTo(String otherString)
		throws DataConversionException
	{
		switch (_type) {
			case 1:   // CHAR
			case 12:  // VARCHAR
			case -1:  // LONGVARCHAR
				return compareToString(otherString);
		}
		// check for cases like float with string value, etc
		final int compare;
		final BaseValue stringVal = allocate(otherString);
		try {
			compare = compareTo(stringVal);
		} finally {
			deallocate(stringVal);
		}
		return compare;
	}


	// same as compareTo(ConstantDataValue) but return the given value on an exception
	public final int compareToNoThrow(ConstantDataValue otherVal, int defaultValue)
	{
		try {
			return compareTo(otherVal);
		}
		catch (DataConversionException e) {
			return defaultValue;
		}
	}


	public final int compareToNoThrow(int otherType, int defaultValue)
	{
		try {
			final BaseValue otherVal = allocate(otherType);
			try {
				return compareTo(otherVal);
			} finally {
				deallocate(otherVal);
			}
		}
		catch (DataConversionException e) {
			return defaultValue;	
		}
	}


	// same as compareTo(String) but return the given value on an exception
	public final int compareToNoThrow(String otherString, int defaultValue)
	{
		try {
			switch (_type) {
				case 1:   // CHAR
				case 12:  // VARCHAR
				case -1:  // LONGVARCHAR
					return compareToString(otherString);
			}
			// check for cases like float with string value, etc
			final BaseValue stringVal = allocate(otherString);
			try {
				return compareTo(stringVal);
			} finally {
				deallocate(stringVal);
			}
		}
		catch (DataConversionException e) {
			return defaultValue;
		}

	}

	
	// the string substitute to compareTo() used internally
	public final int compareToString(ConstantDataValue val)
	{
		final String str = ((val != null && !val.isNull())
							? val.getStringNoThrow() : (String)null);
		return compareToString(str, false, false);
	}

	// the string substitute to compareTo() used internally
	public final int compareToString(String otherString)
	{
		return compareToString(otherString, false, false);
	}

	// the string substitute to compareTo() used internally
	public final int compareToString(ConstantDataValue val, boolean ignoreCase,
									 boolean trimEnds)
	{
		final String str = ((val != null && !val.isNull())
							? val.getStringNoThrow() : (String)null);
		return compareToString(str, ignoreCase, trimEnds);
	}

	// the string substitute to compareTo() used internally
	public int compareToString(String otherString, boolean ignoreCase,
							   boolean trimEnds)
	{
		String thisStr;
		if (isNull()) {
			thisStr = null;
		}
		else {
			BaseValue thisVal = this;
			String thisStr_temp;
            try {
				thisStr_temp = thisVal.getString();
			}
			catch (DataConversionException dce) {
				thisStr_temp = null;
			}
			thisStr = thisStr_temp;
		}

		if (thisStr == null && otherString == null) {
			return 0;
		}
		else if (thisStr == null && otherString != null) {
			// LHS is NULL, so return -ve
			return -1;
		}
		else if (otherString == null) {
			// RHS is NULL, so return +ve
			return 1;
		}

		if (trimEnds) {
			// trim the strings first
			thisStr = thisStr.trim();
			otherString = otherString.trim();
		}

		// ignore case for the comparison if required
		if (ignoreCase) {
			thisStr = thisStr.toUpperCase();
			otherString = otherString.toUpperCase();
		}

		// right now assume the SQL string comparison logic is same for all VARCHAR types
		final int compare = thisStr.compareTo(otherString);
		if (compare < 0)
			return -1;
		else if (compare > 0)
			return 1;
		else
			return 0;
	}


	// internal use: our own method to get the type name
	public String typeName(int type)
	{
		switch (type) {
			case -7:
				return "BIT";
			case -6:
				return "TINYINT";
			case 5:
				return "SMALLINT";
			case 4:
				return "INTEGER";
			case -5:
				return "BIGINT";
			case 6:
				return "FLOAT";
			case 7:
				return "REAL";
			case 8:
				return "DOUBLE";
			case 2:
				return "NUMERIC";
			case 3:
				return "DECIMAL";
			case 1:
				return "CHAR";
			case 12:
				return "VARCHAR";
			case -1:
				return "LONGVARCHAR";
			case -2:
				return "BINARY";
			case -3:
				return "VARBINARY";
			case -4:
				return "LONGVARBINARY";
			case 91:
				return "DATE";
			case 92:
				return "TIME";
			case 93:
				return "TIMESTAMP";
			case 0:
				return "NULL";
		}
		return "OTHER";
	}


	// test for SQL "like" operator
	public final boolean like(String s)
	{
		return like(s, '\\', false, false);
	}


	// test for SQL "like" operator
	public boolean like(String s, char escapeChar, boolean ignoreCase,
						boolean trim)
	{
		final String s1;
		if (isNull()) {
			s1 = null;
		}
		else {
			BaseValue thisVal = this;
			String thisStr;
			try {
				thisStr = thisVal.getString();
			}
			catch (DataConversionException dce) {
				thisStr = null;
			}
			s1 = thisStr;
		}
		final String s2 = s;

		// check for nulls
		if (s1 == null && s2 == null) {
			return true;
		}
		else if (s1 == null || s2 == null) {
			return false;
		}

		String str = s1;
		String pattern = s2;
		char escChar = escapeChar;

		if (trim) {
			str = str.trim();
			pattern = pattern.trim();
		}

		// ignore case for the comparison if required
		if (ignoreCase) {
			str = str.toUpperCase();
			pattern = pattern.toUpperCase();
			escChar = Character.toUpperCase(escChar);
		}

		// use internal method with compiled pattern
		final char[] strChars = str.toCharArray();
		final char[] patternChars = pattern.toCharArray();
		return matchSubstring(escChar, strChars, 0, strChars.length,
							  patternChars, 0, patternChars.length);
	}


	// internal routine to match substrings
	protected static boolean matchSubstring(char escChar,
											char[] s, int offset, int length,
											char[] pattern, int patOff, int patLen)
	{
		final int STATE_START = 1;
		final int STATE_ESCAPE = 2;
		final int STATE_QMARK = 3;
		final int STATE_STAR = 4;

		int state = STATE_START;
		char ch;
		scan:
		while (patOff < patLen) {
			ch = pattern[patOff];
			switch (state) {
				case STATE_START:
					if (ch == escChar) {
						state = STATE_ESCAPE;
						patOff++;
						break;
					}
					if (ch == '_') {
						state = STATE_QMARK;
						break;
					}
					if (ch == '%') {
						state = STATE_STAR;
						patOff++;
						break;
					}
					if (offset >= length)
						break scan;
					if (s[offset++] != ch)
						return false;
					patOff++;
					break;
				case STATE_ESCAPE:
					if (offset >= length)
						break scan;
					if (s[offset++] != ch)
						return false;
					patOff++;
					state = STATE_START;
					break;
				case STATE_QMARK:
					if (offset >= length)
						break scan;
					offset++;
					patOff++;
					state = STATE_START;
					break;
				case STATE_STAR:
					if (ch == '%') {
						patOff++;
						break;
					}
                    // try every remaining position of the string for the rest of the pattern
                    while (offset < length) {
                        if (matchSubstring(escChar, s, offset, length,
                                           pattern, patOff, patLen)) {
                            return true;
                        }
                        offset++;
					}
					return false;
			}

			// a trailing '%' matches the rest of the string
			if (ch == '%' && state == STATE_STAR && patOff == patLen)
				return true;
		}

		// see if both the main string and pattern have been consumed
		if (offset == length && patOff == patLen)
			return true;
		else
			return false;
	}


	// statically available matching pattern string method that uses the like code above
	// it can be used directly to avoid creation of memory objects
	public static boolean matchesPattern(String str, String pattern,
										 char escapeChar, boolean ignoreCase,
										 boolean trimEnds)
	{
		// check for nulls
		if (str == null && pattern == null) {
			return true;
		}
		else if (str == null || pattern == null) {
			return false;
		}

		if (trimEnds) {
			str = str.trim();
			pattern = pattern.trim();
		}

		// ignore case for the comparison if required
		if (ignoreCase) {
			str = str.toUpperCase();
			pattern = pattern.toUpperCase();
			escapeChar = Character.toUpperCase(escapeChar);
		}

		// use internal method with compiled pattern
		final char[] strChars = str.toCharArray();
		final char[] patternChars = pattern.toCharArray();
		return matchSubstring(escapeChar, strChars, 0, strChars.length,
							  patternChars, 0, patternChars.length);
	}


	// internal method to allocate one of these objects
	private static synchronized BaseValue allocate(int type)
	{
		BaseValue val = _cachedValue;
		_cachedValue = null;
		if (val == null)
			val = new BaseValue();
		val.setInt(type);
		return val;
	}

	// internal method to allocate one of these objects
	private static synchronized BaseValue allocate(String str)
	{
		BaseValue val = _cachedValue;
		_cachedValue = null;
		if (val == null)
			val = new BaseValue();
		val.setString(str);
		return val;
	}


	// internal method to deallocate one of these objects
	private static synchronized void deallocate(BaseValue val)
	{
		val.setObject(null);
		if (_cachedValue == null)
			_cachedValue = val;
	}


	// convenience methods for String conversions
	public String toString()
	{
		try {
			final String str = getString();
			if (str != null)
				return str;
		}
		catch (Exception e) {
			// ignored
		}
		return "";
	}


	// test for integral value between the given pair of numbers (used internally)
	protected boolean isIntValue(int lower, int upper, boolean throwException)
		throws DataConversionException
	{
		// check the _intValue first
		if ((_flags & IS_INT) == 0) {
			if (_value == null)
				return false;

			try {
				if (_value instanceof Boolean) {
					_intValue = ((Boolean)_value).booleanValue() ? 1 : 0;
					_flags |= (IS_BOOL | IS_INT);
				}
				else if ((_flags & IS_REAL) != 0) {
					if (_value instanceof Float)
						_intValue = (int)((Float)_value).intValue();
					else
						_intValue = (int)((Double)_value).intValue();
					_flags |= IS_INT;
				}
				else {
					// try and parse the string as an int
					// may have bugs if string is larger than int (32-bit)
					_intValue = Integer.parseInt(_value.toString());
					_flags |= IS_INT;
				}
			}
			catch (Exception e) {
				// give out appropriate message
				if (throwException) {
					StringBuffer buffer = new StringBuffer();
					buffer.append("not a number between ");
					buffer.append(String.valueOf(lower));
					buffer.append(" and ");
					buffer.append(String.valueOf(upper));
					throw new DataConversionException(buffer.toString());
				}
				return false;
			}
		}
		if (_intValue < lower || _intValue > upper) {
			if (throwException) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("not a number between ");
				buffer.append(String.valueOf(lower));
				buffer.append(" and ");
				buffer.append(String.valueOf(upper));
				throw new DataConversionException(buffer.toString());
			}
			else
				return false;
		}
		return true;
	}


	// get the type name for proper error messages
	protected void throwConversionException(String toTypeName)
		throws DataConversionException
	{
		StringBuffer buffer = new StringBuffer(50);
		buffer.append("conversion from ");
		buffer.append(typeName(_type));
		buffer.append(" to ");
		buffer.append(toTypeName);
		buffer.append(" is not legal");
		throw new DataConversionException(buffer.toString());
	}
}
