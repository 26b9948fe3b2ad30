/*
 * Concrete value holder for primitive, string, byte-array and object data, built on BaseValue's
 * setters; each constructor forwards to one setter, so the overload picked by the argument's
 * static type fixes the stored type. The static convert method turns any ConstantDataValue into a
 * ConstantSimpleValue of a requested JDBC type, reusing the input when it already matches and
 * otherwise copying through the matching getter. Shared null, true and false instances and a
 * lazily filled cache of typed nulls avoid allocating objects for common values.
 */
package zalroto.powerj.db;

import java.sql.Types;
import java.util.Vector;

/**
 * This class represents types that most closely match standard Java
 * primitive types.
 * <P>
 * @see
 * <a href="ConstantDataValue.html">ConstantDataValue</a>
 **/
public class ConstantSimpleValue extends BaseValue implements ConstantDataValue
{
	static final long serialVersionUID = -2193426463035871349L;

  /**
   * For existing constants
   **/
  private final static ConstantSimpleValue _nullValue = new ConstantSimpleValue();
  /**
   * Created on first use and read or grown only inside the synchronized getNullValue(int); it
   * holds one entry per distinct type code requested, and entries are never removed.
   */
  private static Vector _nullValueList = null;
  private final static ConstantSimpleValue _trueValue = new ConstantSimpleValue(true);
  private final static ConstantSimpleValue _falseValue = new ConstantSimpleValue(false);

  /** Default constructor.
   *  Create as a null value of type OTHER.
   **/
  public ConstantSimpleValue()
  {
    setNull(Types.OTHER);
  }

  /** Create a string value. **/
  public ConstantSimpleValue(String value)
  {
    setString(value);
  }

  /** Create an integer value. **/
  public ConstantSimpleValue(int value)
  {
  		this.setInt(value);
  }
  
  /** Create a boolean value. **/
  public ConstantSimpleValue(boolean value)
  {
    setBoolean(value);
  }

  /** Create a byte value. **/
  public ConstantSimpleValue(byte value)
  {
    setByte(value);
  }

  /** Create a short value. **/
  public ConstantSimpleValue(short value)
  {
    setShort(value);
  }

  /** Create a long value. **/
  public ConstantSimpleValue(long value)
  {
  	setLong(value);
  }
  
  /** Create a float value. **/
  public ConstantSimpleValue(float value)
  {
    setFloat(value);
  }

  /** Create a double value. **/
  public ConstantSimpleValue(double value)
  {
    setDouble(value);
  }

  /** Create a new value, set to value.
   *  @param value Object defining value.
   **/
  public ConstantSimpleValue(Object value)
  {
    setObject(value);
  }

  /** Create a new value, set to value.
   *  @param value Object defining value.
   *  @param typeIfValueNull Type to use if value is null
   *  @see #getType
   **/
  public ConstantSimpleValue(Object value, int typeIfValueNull)
  {
    // A null reference has no class to take a type from, so the caller-supplied type is recorded
    // through setNull instead.
    if (value != null)
    {
      setObject(value);
    }
    else
    {
      setNull(typeIfValueNull);
    }
  }

  /** Create a new value, set to value.
   *  
   *  @param value Object defining value.
   **/
  public ConstantSimpleValue(byte[] value)
  {
  	this.setBytes(value);
  }

	/** Create a new value, set to value.
	 *
	 *  @param value Object defining value.
	 **/
	public ConstantSimpleValue(byte[] value, boolean isLongVarBinary)
	{
		this.setBytes(value, isLongVarBinary);
	}
	
  /**
   * Convert this value to the given type; null if the conversion fails.
   */
  public ConstantDataValue convertTo(int type, int length)
  {
      // Every exception from convert, including runtime ones, is swallowed and reported as a null
      // return; the result may also be this very object or a shared null instance rather than a
      // fresh copy.
      ConstantSimpleValue ret = null;
      try
      {
        ret = convert(this, type, length);
      } catch (Exception e) {}
      return ret;
  }

  /**
   * This is a utility routine that does a type conversion on the given
   * ConstantDataValue parameter.
   *
   * @param o A ConstantDataValue parameter which was used to derive the
   *              returned result.
   *
   * @param type Desired SQL type.
   *
   * @param length Desired SQL type length.
   *
   * @return Returns a ConstantSimpleValue object, or the shared null
   *         value of the type if the input is null.
   * 
   * @exception DataConversionException Exception thrown if the conversion
   *                                      is invalid between both object
   *                                      types.
   */
  public static ConstantSimpleValue convert(ConstantDataValue o, int type, int length)
    throws DataConversionException
  {
    ConstantSimpleValue     ret;

    if (o != null)
    {
      // Example: a null INTEGER value asked for VARCHAR returns the cached VARCHAR null; a
      // non-null INTEGER ConstantSimpleValue asked for INTEGER is returned itself; an INTEGER
      // asked for SMALLINT goes to the switch and reads o.getShort().
      if (o.isNull() && !(o.getType() == type))
        ret = getNullValue(type);
      else if (o.getType() == type && o instanceof ConstantSimpleValue)
        ret = (ConstantSimpleValue) o;
      else
      {
        ret = new ConstantSimpleValue();

        // Each target type is filled through the matching getter of the source, so a value the
        // source cannot convert raises DataConversionException out of this method.
        switch (type)
        {
          case Types.BIT:
            ret.setBoolean(o.getBoolean());
            break;
          case Types.TINYINT:
            ret.setByte(o.getByte());
            break;
          case Types.SMALLINT:
            ret.setShort(o.getShort());
            break;
          case Types.INTEGER:
            ret.setInt(o.getInt());
            break;
          case Types.BIGINT:
            ret.setLong(o.getLong());
            break;
          // FLOAT and DOUBLE both store a double and REAL stores a float, following the JDBC
          // mapping of those types.
          case Types.FLOAT:
          case Types.DOUBLE:
            ret.setDouble(o.getDouble());
            break;
          case Types.REAL:
            ret.setFloat(o.getFloat());
            break;
          case Types.LONGVARCHAR:
          case Types.VARCHAR:
          case Types.CHAR:
            ret.setString(o.getString());
            break;
          case Types.LONGVARBINARY:
          case Types.VARBINARY:
          case Types.BINARY:
            ret.setBytes(o.getBytes(), true);
            break;
          // Codes with no case here, such as DATE, TIME, TIMESTAMP, NUMERIC and DECIMAL, are
          // copied as the source's object form.
          default:
            ret.setObject(o.getObject());
            break;
          }
      }
    }
    else
      ret = getNullValue(type);

    return ret;
  }
  
  /**
   * Shared null values, untyped and per type.
   */
  public static ConstantSimpleValue getNullValue()
  {
    // This instance comes from the default constructor and is not in the typed cache, so
    // getNullValue(Types.OTHER) returns a different object.
    return _nullValue;
  }

  /**
   * Searches the cache linearly for a null of the given type, creating and appending one on a
   * miss; synchronized so concurrent callers asking for the same type get one shared instance.
   * Example: the first VARCHAR call scans an empty list, builds a VARCHAR null and stores it, and
   * later VARCHAR calls return that same object.
   */
  public static synchronized ConstantSimpleValue getNullValue(int type)
  {
    int                     index,
                            count;
    ConstantSimpleValue     nullValue = null;

    if (_nullValueList == null)
    {
      _nullValueList = new Vector();
    }
    count = _nullValueList.size();
    for (index = 0; index < count; index++)
    {
      nullValue = (ConstantSimpleValue) _nullValueList.elementAt(index);
      if (nullValue.getType() == type)
        break;
      // Clearing after a mismatch keeps the last inspected entry from being returned when the loop
      // ends without a match.
      nullValue = null;
    }

    if (nullValue == null)
    {
      nullValue = new ConstantSimpleValue((Object)null, type);
      _nullValueList.addElement((Object)nullValue);
    }

    return nullValue;
  }

  /**
   * Shared boolean constants.
   */
  public static ConstantSimpleValue getTrueValue()
  {
    return _trueValue;
  }

  public static ConstantSimpleValue getFalseValue()
  {
    return _falseValue;
  }
}
