/*
 * Checked exception, with an optional message, raised by the throwing conversion and comparison
 * methods of ConstantDataValue and by ConstantSimpleValue.convert when a value cannot take the
 * requested type.
 */
package zalroto.powerj.db;

/**
 * The exception thrown when data cannot be converted to the required type.
 * <P>
 * @see
 * <a href="ConstantDataValue.html">ConstantDataValue</a>
 **/
public class DataConversionException extends Exception
{

/**
  * Construct an exception with no message.
  **/
  public DataConversionException()
  {
    super();
  }

/**
  * Construct an exception with a message.
  *
  * @param msg The error message
  **/
  public DataConversionException(String msg)
  {
    super(msg);
  }
}
