package zalroto.powerj.db.jdbc_sql;

import java.sql.Types;
import java.util.Vector;

import jdbc.math.BigDecimal;
import jdbc.sql.Date;
import jdbc.sql.Time;
import jdbc.sql.Timestamp;

import zalroto.powerj.db.BaseValue;
import zalroto.powerj.db.ConstantDataValue;
import zalroto.powerj.db.DataConversionException;

/**
 * This class is used to contain a single static database value, such
 * as one used to define a column value for an insert or update.
 */
public class ConstantSQLValue extends BaseValue implements zalroto.powerj.db.ConstantDataValue
{
    static final long serialVersionUID = 618182391586478491L;

    private static final ConstantSQLValue _nullValue = new ConstantSQLValue();
    private static Vector	_nullValueList	= null;

    /**
     * Create an instance with a null value and type.
     */    
    public ConstantSQLValue()
    {   setNull(Types.OTHER);
    }

    /**
     * Create an instance with a value, creating a null value if the
     * value is null, in which case the passed in sql type is used.
     * @param value The java value to be stored in the value.
     * @param type The sql type, e.g., Types.INTEGER.
     */    
    public ConstantSQLValue(Object value, int type)
    {   if (value != null)
	    setObject(value);
	else
	    setNull(type);
    }

    /**
     * Create an instance with a string value.
     * @param value A java.lang.String value.
     */    
    public ConstantSQLValue(String value)
    {   setString(value); }

    /**
     * Create an instance with an int value.
     * @param value A java int value.
     */    
    public ConstantSQLValue(int value)
    {   setInt(value); }

    /**
     * Create an instance with a boolean value.
     * @param value A java boolean value.
     */    
    public ConstantSQLValue(boolean value)
    {   setBoolean(value); }

    /**
     * Create an instance with a byte value.
     * @param value A java byte value.
     */    
    public ConstantSQLValue(byte value)
    {   setByte(value); }

    /**
     * Create an instance with a short value.
     * @param value A java short value.
     */    
    public ConstantSQLValue(short value)
    {   setShort(value); }

    /**
     * Create an instance with a long value.
     * @param value A java long value.
     */    
    public ConstantSQLValue(long value)
    {   setLong(value); }

    /**
     * Create an instance with a float value.
     * @param value A java float value.
     */    
    public ConstantSQLValue(float value)
    {   setFloat(value); }

    /**
     * Create an instance with a double value.
     * @param value A java double value.
     */    
    public ConstantSQLValue(double value)
    {   setDouble(value); }

    /**
     * Create an instance with a Java object value.
     * @param value A java.lang.Object value.
     */    
    public ConstantSQLValue(Object value)
    {   setObject(value);
    }

    /**
     * Create an instance with a byte array value.
     * @param value An array of java byte values.
     */    
    public ConstantSQLValue(byte[] value)
    {   setBytes(value); }

    /**
     * Create an instance with a byte array value.
     * @param value An array of java byte values.
     * @param isString Flag passed on to setBytes.
     */    
    public ConstantSQLValue(byte[] value, boolean isString)
    {   setBytes(value, isString); }

    /**
     * Create an instance with a BigDecimal value.
     * @param value A jdbc.math.BigDecimal value.
     */    
    public ConstantSQLValue(jdbc.math.BigDecimal value)
    {   setBigDecimal(value); }

    /**
     * Create an instance with a Date value.
     * @param value A jdbc.sql.Date value.
     */    
    public ConstantSQLValue(jdbc.sql.Date value)
    {   setDate(value); }

    /**
     * Create an instance with a Time value.
     * @param value A jdbc.sql.Time value.
     */    
    public ConstantSQLValue(jdbc.sql.Time value)
    {   setTime(value); }

    /**
     * Create an instance with a Timestamp value.
     * @param value A jdbc.sql.Timestamp value.
     */    
    public ConstantSQLValue(jdbc.sql.Timestamp value)
    {   setTimestamp(value); }

    /**
     * Get the static ConstantSQLValue for a null value of
     * any type.
     * @return A ConstantSQLValue instance containing the null
     * value and Types.OTHER as its type.
     */
    public static ConstantSQLValue getNullValue()
    {	return _nullValue;
    }

    /**
     * Get a unique instance of ConstantSQLValue for a null value
     * a specific sql type.
     * @param  sqlType  The sql type of value to be retrieved
     * @return A ConstantSQLValue instance containing the null
     * value and the type passed as its type.
     */
    public static synchronized ConstantSQLValue getNullValue(int sqlType)
    {
	if ( _nullValueList == null )
	    _nullValueList = new Vector();

	int cnt = _nullValueList.size();
	ConstantSQLValue aValue = null;
	for (int i = 0; i < cnt; i++)
	{   ConstantSQLValue listed = (ConstantSQLValue)_nullValueList.elementAt(i);
	    if ( listed.getType() == sqlType )
	    {   aValue = listed;
		break;
	    }
	}

	if ( aValue == null )
	{   aValue = new ConstantSQLValue(null, sqlType);
	    _nullValueList.addElement( aValue );
	}	

	return aValue;
    }

    /**
     * Returns the value as a jdbc.sql.Date, converting string,
     * time and timestamp values.
     * @exception zalroto.powerj.db.DataConversionException
     */    
    public Object getDate() throws DataConversionException
    {
	if ( _type == Types.NULL || (_flags & 0x8000) != 0 )
	    return null;

	try
	{   if ( _value != null )
	    {
		if ( _type == Types.DATE )
		    return _value;
		else if ( _type == Types.CHAR || _type == Types.VARCHAR ||
			  _type == Types.LONGVARCHAR )
		{
		    try
		    {   return Date.valueOf((String)_value);  }
		    catch (IllegalArgumentException ex)
		    {
			try
			{   return new Date(((java.util.Date)Timestamp.valueOf((String)_value)).getTime());  }
			catch (IllegalArgumentException ix)
			{   return new Date(((java.util.Date)Time.valueOf((String)_value)).getTime());  }
		    }
		}
		else if ( _type == Types.TIMESTAMP )
		    return new Date(((jdbc.sql.Timestamp)_value).getTime());
		else if ( _type == Types.TIME )
		    return new Date(((jdbc.sql.Time)_value).getTime());
		else
		    throwConversionException("jdbc.sql.Date");
	    }
	}catch (IllegalArgumentException e)
	{   throwConversionException("jdbc.sql.Date");
	}

	if ( _value != null )
	    throwConversionException("jdbc.sql.Date");

	return null;
    }

    /**
     * Returns the value as a jdbc.sql.Time, converting string,
     * date and timestamp values.
     * @exception zalroto.powerj.db.DataConversionException
     */    
    public Object getTime() throws DataConversionException
    {
	if ( _type == Types.NULL || (_flags & 0x8000) != 0 )
	    return null;

	try
	{   if ( _value != null )
	    {
		if ( _type == Types.TIME )
		    return _value;
		else if ( _type == Types.CHAR || _type == Types.VARCHAR ||
			  _type == Types.LONGVARCHAR )
		{
		    try
		    {   return Time.valueOf((String)_value);  }
		    catch (IllegalArgumentException ex)
		    {
			try
			{   return new Time(((java.util.Date)Timestamp.valueOf((String)_value)).getTime());  }
			catch (IllegalArgumentException ix)
			{   return new Time(((java.util.Date)Date.valueOf((String)_value)).getTime());  }
		    }
		}
		else if ( _type == Types.TIMESTAMP )
		    return new Time(((jdbc.sql.Timestamp)_value).getTime());
		else if ( _type == Types.DATE )
		    return new Time(((jdbc.sql.Date)_value).getTime());
		else
		    throwConversionException("jdbc.sql.Time");
	    }
	}catch (IllegalArgumentException e)
	{   throwConversionException("jdbc.sql.Time");
	}

	if ( _value != null )
	    throwConversionException("jdbc.sql.Time");

	return null;
    }

    /**
     * Returns the value as a jdbc.sql.Timestamp, converting string,
     * date and time values.
     * @exception zalroto.powerj.db.DataConversionException
     */    
    public Object getTimestamp() throws DataConversionException
    {
	if ( _type == Types.NULL || (_flags & 0x8000) != 0 )
	    return null;

	try
	{   if ( _value != null )
	    {
		if ( _type == Types.TIMESTAMP )
		    return _value;
		else if ( _type == Types.CHAR || _type == Types.VARCHAR ||
			  _type == Types.LONGVARCHAR )
		{
		    try
		    {   return Timestamp.valueOf((String)_value);  }
		    catch (IllegalArgumentException ex)
		    {
			try
			{   return new Timestamp(((java.util.Date)Date.valueOf((String)_value)).getTime());  }
			catch (IllegalArgumentException ix)
			{   return new Timestamp(((java.util.Date)Time.valueOf((String)_value)).getTime());  }
		    }
		}
		else if ( _type == Types.DATE )
		    return new Timestamp(((jdbc.sql.Date)_value).getTime());
		else if ( _type == Types.TIME )
		    return new Timestamp(((jdbc.sql.Time)_value).getTime());
		else
		    throwConversionException("jdbc.sql.Timestamp");
	    }
	}catch (IllegalArgumentException e)
	{   throwConversionException("jdbc.sql.Timestamp");
	}

	if ( _value != null )
	    throwConversionException("jdbc.sql.Timestamp");

	return null;
    }

    /**
     * Convert the constant value to a jdbc.math.BigDecimal value.
     * The compressed value may hold a BigDecimal value, or it may hold
     * a string value that can be converted to a BigDecimal or it may contain
     * java int, short, long, float or double values that can be expressed
     * as a BigDecimal.  Throws an exception if any other value is stored
     * in the value.
     * @return A jdbc.math.BigDecimal representing the numeric value.
     * @exception zalroto.powerj.db.DataConversionException for conversion error.
     */
    public Object getBigDecimal() throws DataConversionException
    {
	if ( _type == Types.NULL || (_flags & 0x8000) != 0 )
	    return null;

	try
	{
	    if ( _value != null )
	    {
		if ( _type == Types.CHAR || _type == Types.VARCHAR ||
		     _type == Types.LONGVARCHAR )
		    return new BigDecimal( (String)_value );
		else if ( (_flags & 0x80) != 0 )
		    return (BigDecimal)_value;
		else if ( _type == Types.REAL )
		    return new BigDecimal(((Float)_value).toString());
		else if ( _type == Types.DOUBLE )
		    return new BigDecimal(((Double)_value).toString());
	    }

	    if ( (_flags & 1) != 0 ||
		 isIntValue(Integer.MIN_VALUE, Integer.MAX_VALUE, true) )
	    {
		return new BigDecimal(_intValue);
	    }
	}catch (NumberFormatException e)
	{   throwConversionException( "BigDecimal" );
	}

	if ( _value != null )
	    throwConversionException("BigDecimal");

	return null;
    }

    /**
     * Convert the constant value to a BigDecimal value with a specific
     * scale.  The compressed value may hold a BigDecimal value, or it may hold
     * a string value that can be converted to a BigDecimal or it may contain
     * java int, short, long, float or double values that can be expressed
     * as a BigDecimal.  Throws an exception if any other value is stored
     * in the value.
     * @param scale   The number of decimal digits desired.
     * @return A jdbc.math.BigDecimal representing the numeric value
     * with the designated number of decimal digits.
     * @exception zalroto.powerj.db.DataConversionException for conversion error.
     */
    public Object getBigDecimal(int scale) throws DataConversionException
    {
	if ( _type == Types.NULL || (_flags & 0x8000) != 0 )
	    return null;

	BigDecimal newBD = null;

	try
	{
	    if ( _value != null )
	    {
		if ( _type == Types.CHAR || _type == Types.VARCHAR ||
		     _type == Types.LONGVARCHAR )
		    newBD = new BigDecimal((String)_value);
		else if ( (_flags & 0x80) != 0 )
		    newBD = (BigDecimal)_value;
		else if ( _type == Types.REAL )
		    newBD = new BigDecimal(((Float)_value).toString());
		else if ( _type == Types.DOUBLE )
		    newBD = new BigDecimal(((Double)_value).toString());
	    }

	    if ( newBD == null )
	    {   if ( (_flags & 1) != 0 ||
			    isIntValue(Integer.MIN_VALUE, Integer.MAX_VALUE, true) )
		{   newBD = new BigDecimal(_intValue); }
	    }
	}catch (NumberFormatException e)
	{   throwConversionException( "BigDecimal" );
	}

	if ( newBD != null )
	{   try
	    {   if ( newBD.scale() == scale )
		    return newBD;

		return newBD.setScale(scale);
	    }
	    catch (Exception e)
	    {   throw new DataConversionException("could not change scale of BigDecimal from " + 
			newBD.scale() + " to " + scale);
	    }
	}

	if ( _value != null )
	    throwConversionException("BigDecimal");

	return null;
    }

    /**
     * Override of zalroto.powerj.db.BaseValue to add support for the
     * BigDecimal types.
     * @param min The minimum int value.
     * @param max The maximum int value.
     * @param zeroSensitive Passed on to the base class check.
     * @return true if the ConstantSQLValue holds a numeric value that can
     * be converted to an int, which does not exceed the maximum supplied.
     */
    protected boolean isIntValue(int min, int max, boolean zeroSensitive)
	throws DataConversionException
    {
	if ( (_flags & 1) == 0 )
	{   if ( _value == null )    // Null
		return false;

	    if ( _value instanceof BigDecimal )
	    {   if ( ((BigDecimal)_value).toBigInteger().bitLength() > 31 )
		    throwConversionException("int");
		_intValue = ((BigDecimal)_value).intValue();
		_flags |= 1;
	    }
	}

	return super.isIntValue( min, max, zeroSensitive );
    }

    /**
     * Override to support BigDecimal values.
     * @exception zalroto.powerj.db.DataConversionException on error
     */
    public double getDouble() throws DataConversionException
    {
	if ( _type == Types.NULL || (_flags & 0x8000) != 0 )
	    return 0.0;

	if ( _value != null && ((_flags & 0x80) != 0) )
	    return ((BigDecimal)_value).doubleValue();

	return super.getDouble();
    }

    /**
     * Override to support BigDecimal values.
     * @exception zalroto.powerj.db.DataConversionException on error
     * @see zalroto.powerj.db.BaseValue#getFloat
     */
    public float getFloat() throws DataConversionException
    {   
	if ( _type == Types.NULL || (_flags & 0x8000) != 0 )
	    return (float)0;

	if ( _value != null && ((_flags & 0x80) != 0) )
	    return ((BigDecimal)_value).floatValue();

	return super.getFloat();
    }

    /**
     * Override to support BigDecimal values.
     * @exception zalroto.powerj.db.DataConversionException on error
     */
    public long getLong() throws DataConversionException
    {   
	if ( _type == Types.NULL || (_flags & 0x8000) != 0 )
	    return 0L;

	if ( _value != null && ((_flags & 0x80) != 0) )
	    return ((BigDecimal)_value).longValue();

	return super.getLong();
    }

    /**
     * Sets the internal value for the object, inferring
     * the object type.
     * @param value	Any object containing a specific java value.
     */
    protected void setObject(Object value)
    {
	super.setObject( value );

	if ( _value != null && ( _type == -32768 || _type == Types.OTHER) )
	{
	    if ( _value instanceof BigDecimal )
	    {   _type = Types.NUMERIC;
		_flags = 0x80;
	    }
	    else if ( _value instanceof Date )
	    {   _type = Types.DATE;
		_flags = 0x20;
	    }
	    else if ( _value instanceof Time )
	    {   _type = Types.TIME;
		_flags = 0x20;
	    }
	    else if ( _value instanceof Timestamp )
	    {   _type = Types.TIMESTAMP;
		_flags = 0x20;
	    }
	}
    }

    /**
     * @param type  The sql type of the target value.
     * @return true if this value can be compared to a value of the
     * passed in sql type.
     */
    public boolean canCompareTo(int type)
    {
	switch (type)
	{
	case Types.TIMESTAMP:
	case Types.DATE:
	case Types.TIME:
	case Types.DECIMAL:
	case Types.NUMERIC:
	    return true;

	case Types.BIGINT:
	case Types.TINYINT:
	case Types.SMALLINT:
	case Types.BIT:
	case Types.INTEGER:
	    if ( (_flags & 0xc9) == 0)
		return false;

	    return true;

	case Types.FLOAT:
	case Types.REAL:
	case Types.DOUBLE:
	    if ( (_flags & 0xc9) == 0)
		return false;

	    return true;

	default:
	    return super.canCompareTo( type );
	}
    }

    protected int compareToValue(ConstantDataValue dv) throws DataConversionException
    {
	int srcFlags = getFlags();
	int dstType = dv.getType();

	if ( (srcFlags & 0x80) != 0 ||
	      dstType == Types.NUMERIC ||
	      dstType == Types.DECIMAL )
	{
	    // Some form of numeric comparison.
	    BigDecimal srcBD = (BigDecimal)getBigDecimal();
	    BigDecimal dstBD = null;
	    try
	    {   dstBD = (BigDecimal)dv.getBigDecimal();  }
	    catch (DataConversionException ex)
	    {   // Try string conversion.
		dstBD = new BigDecimal( dv.getString() );
	    }
	    return srcBD.compareTo( dstBD );
	}
	else if ( (srcFlags & 0x20) != 0 ||
	      dstType == Types.DATE ||
	      dstType == Types.TIMESTAMP ||
	      dstType == Types.TIME )
	{
	    // Datetime, time, etc. comparison.
	    Timestamp srcSS = (Timestamp)getTimestamp();
	    Timestamp dstSS = null;
	    try
	    {   dstSS = (Timestamp)dv.getTimestamp();  }
	    catch (DataConversionException ex)
	    {   // Try string conversion.
		dstSS = Timestamp.valueOf( dv.getString() );
	    }
	    if ( srcSS.before(dstSS) )
		return -1;
	    else if ( srcSS.after(dstSS) )
		return 1;
	    else
		return 0;
	}
	else
	    return super.compareToValue( dv );
    }

    public zalroto.powerj.db.ConstantDataValue convertTo(int toType, int byteLen)
    {	ConstantSQLValue dv = null;
	try
	    {   dv = convert(this, toType, byteLen); }
	catch(Exception e)
	{   // Ignore conversion exceptions.
	}
	return dv;
    }

    /**
     * Convert any one value to a value of another sql type.
     * @param val The ConstantDataValue object to convert, which may be a null value.
     * @param toType The sql type to which the object should be converted.
     * @param byteLen The scale used when converting to a DECIMAL or NUMERIC
     * type, or zero to keep the scale of the value.
     * @return a converted value object with the desired type,
     * with the null value set appropriately if the object is null.
     * @exception zalroto.powerj.db.DataConversionException
     */
    public static ConstantSQLValue convert(zalroto.powerj.db.ConstantDataValue val,
					   int toType, int byteLen)
	throws DataConversionException
    {
	if ( val == null ||
	    ( val.isNull() && val.getType() != toType ) )
	    return getNullValue(toType);

	if ( val.getType() == toType && val instanceof ConstantSQLValue )
	    return (ConstantSQLValue)val;
	    
	ConstantSQLValue retVal = new ConstantSQLValue();
	switch (toType)
	{
	case Types.BINARY:
	case Types.VARBINARY:
	case Types.LONGVARBINARY:
	    retVal.setBytes(val.getBytes(), true);
	    break;

	case Types.BIGINT:
	    retVal.setLong( val.getLong() );
	    break;

	case Types.BIT:
	    retVal.setBoolean( val.getBoolean() );
	    break;

	case Types.CHAR:
	case Types.VARCHAR:
	case Types.LONGVARCHAR:
	    retVal.setString( val.getString() );
	    break;

	case Types.TINYINT:
	    retVal.setByte( val.getByte() );
	    break;

	case Types.SMALLINT:
	    retVal.setShort( val.getShort() );
	    break;

	case Types.INTEGER:
	    retVal.setInt( val.getInt() );
	    break;

	case Types.REAL:
	    retVal.setFloat( val.getFloat() );
	    break;
		
	case Types.FLOAT:
	case Types.DOUBLE:
	    retVal.setDouble( val.getDouble() );
	    break;

	case Types.DATE:
	    retVal.setDate( val.getDate() );
	    break;

	case Types.TIME:
	    retVal.setTime( val.getTime() );
	    break;

	case Types.TIMESTAMP:
	    retVal.setTimestamp( val.getTimestamp() );
	    break;

	case Types.DECIMAL:
	case Types.NUMERIC:
	    // Try the requested scale first, falling back to the value's own scale.
	    if ( byteLen != 0 )
	    {   try
		{   retVal.setBigDecimal( val.getBigDecimal(byteLen) );  }
		catch (Exception e)
		{   byteLen = 0;    }
	    }
	    if ( byteLen == 0 )
	    {   retVal.setBigDecimal( val.getBigDecimal() );  }
	    break;

	default:
	    retVal.setObject( val.getObject() );
	    break;
	}
	return retVal;
    }
}
