/*
 * Declares the read-only contract for a single database value: a type code from getType(), a null
 * test, conversion to each Java primitive or object form, ordering comparisons and pattern
 * matching. Each conversion comes in a pair, one that throws DataConversionException and a NoThrow
 * twin that does not, so callers choose between handling failure and accepting a fallback. Type
 * codes are the java.sql.Types values, which lets ConstantSimpleValue.convert compare a value's
 * getType() directly against a requested JDBC type and decide whether to reuse the value or build
 * a converted one.
 */
package zalroto.powerj.db;

import java.sql.Types;

/**
 *  The ConstantDataValue interface is the superclass of all
 *  the other <code>*Value</code> classes in the database package.
 *  A DataValue represents an entry in a database table.
 * <P>
 *  A DataValue object can always be converted to a
 *  standard Java object.
 * <P>
 *  @see DataValue
 * <P>
 *  @see
 *  <a href="ConstantSimpleValue.html">ConstantSimpleValue</a> 
 **/
public interface ConstantDataValue
{
	/**
	 * Its value matches none of the other constants in this interface, all of which are
	 * java.sql.Types codes, so it cannot be confused with a real column type.
	 */
	final static public int UNKNOWN = -32768; 				// Used internally in some cases.
  /**
   * Aliasing the JDBC codes rather than defining new numbers means a type read from
   * DataColumn.getColumnType() or from driver metadata can be passed straight to conversion and
   * comparison methods without translation.
   */
  final static public int BIT = Types.BIT;
  public final static int TINYINT = Types.TINYINT;
	public final static int BIGINT = Types.BIGINT;
	public final static int LONGVARBINARY = Types.LONGVARBINARY;
	public final static int VARBINARY = Types.VARBINARY;
	public final static int BINARY = Types.BINARY;
	public final static int LONGVARCHAR = Types.LONGVARCHAR;
	/**
	 * Zero is also the value of java.sql.Types.NULL, so DataColumn.typeName(NULL) yields "NULL".
	 */
	public final static int NULL = 0; 																	// Indicates that data is not present.
	public final static int CHAR = Types.CHAR;
	public final static int NUMERIC = Types.NUMERIC;
	public final static int DECIMAL = Types.DECIMAL;
	public final static int INTEGER = Types.INTEGER; 										// 32 bit integer value
	public final static int SMALLINT = Types.SMALLINT; 									// 16 bit integer value
	public final static int FLOAT = Types.FLOAT;
	public final static int REAL = Types.REAL;
	public final static int DOUBLE = Types.DOUBLE;
	public final static int VARCHAR = Types.VARCHAR; 										// Variable length string.
	public final static int DATE = Types.DATE;
	public final static int TIME = Types.TIME;
	public final static int TIMESTAMP = Types.TIMESTAMP;
	public final static int OTHER = Types.OTHER;

	/**
	 * Get a BigDecimal.
	 * <P>
	 * Convert this object to a BigDecimal object.
	 * @return
	 *  The converted object.
	 * <P>
	 * @exception DataConversionException 
	 *  Thrown when the object cannot be converted to the given type.
	 * <P>
	 * @see
	 * #getBigDecimalNoThrow()
	 * @see
	 * #getBigDecimal(int)
	 * @see
	 * #getBigDecimalNoThrow(int)
	 **/
	Object getBigDecimal() throws DataConversionException;

	/**
	 * Get a BigDecimal with default.
	 * <P>
	 * Convert this object to a BigDecimal object.
	 * @return
	 *  The converted object, or a default if the object
	 *  cannot be converted to the proper type.
	 **/
	Object getBigDecimalNoThrow();

	/**
	 * Get a BigDecimal with scale.
	 * <P>
	 * Convert this object to a BigDecimal object.
	 * @param scale
	 *  The scale of the BigDecimal.
	 * <P>
	 * @return
	 *  The converted object.
	 * <P>
	 * @exception DataConversionException 
	 *  Thrown when the object cannot be converted to the given type.
	 * <P>
	 * @see
	 * #getBigDecimal()
	 * @see
	 * #getBigDecimalNoThrow()
	 * @see
	 * #getBigDecimalNoThrow(int)
	 **/
	Object getBigDecimal(int scale) throws DataConversionException;


	/**
	 * Get a BigDecimal with scale and default.
	 * <P>
	 * Convert this object to a BigDecimal object.
	 * @param scale
	 *  The scale of the BigDecimal.
	 * <P>
	 * @return
	 *  The converted object, or a default if the object
	 *  cannot be converted to the proper type.
	 **/
	Object getBigDecimalNoThrow(int scale);

	/**
	 * Get a boolean.
	 * <P>
	 * Convert this object to a boolean primitive.
	 * <P>
	 * @return
	 *  The converted object.
	 * <P>
	 * @exception DataConversionException 
	 *  Thrown when the object cannot be converted to the given type.
	 * <P>
	 * @see
	 * #getBooleanNoThrow()
	 **/
	boolean getBoolean() throws DataConversionException;

	/**
	 * Get a boolean and default.
	 * <P>
	 * Convert this object to a boolean primitive.
	 * <P>
	 * @return
	 *  The converted object, or a default if the object
	 *  cannot be converted to the proper type.
	 **/
	boolean getBooleanNoThrow();
	
  /**
   * The remaining accessors follow the same pairing as above: the plain form throws
   * DataConversionException when the stored value cannot become the requested type, and the
   * NoThrow form returns instead of throwing.
   */
  byte getByte() throws DataConversionException;
  byte getByteNoThrow();
  byte[] getBytes() throws DataConversionException;
  byte[] getBytesNoThrow();
  /**
   * Date, time, timestamp and big-decimal results are typed as Object, so callers must cast to the
   * class the implementation actually returns.
   */
  Object getDate() throws DataConversionException;
  Object getDateNoThrow();
  double getDouble() throws DataConversionException;
  double getDoubleNoThrow();
  int getInt() throws DataConversionException;
  int getIntNoThrow();
  float getFloat() throws DataConversionException;
  float getFloatNoThrow();
  long getLong() throws DataConversionException;
  long getLongNoThrow();
  /**
   * Kept separate from getType() because a null value still carries a type;
   * ConstantSimpleValue.getNullValue(int) hands out one null instance per type code.
   */
  boolean isNull();
  Object getObject() throws DataConversionException;
  Object getObjectNoThrow();
  short getShort() throws DataConversionException;
  short getShortNoThrow();
  String getString() throws DataConversionException;
  String getStringNoThrow();
  Object getTime() throws DataConversionException;
  Object getTimeNoThrow();
  Object getTimestamp() throws DataConversionException;
  Object getTimestampNoThrow();
  /**
   * Returns one of the constants above; ConstantSimpleValue.convert reuses a ConstantSimpleValue
   * unchanged when this equals the requested type.
   */
  int getType();

  /**
   * Comparison routines.
   * <P>
   * Methods that compare objects to one another and return
   * -1/0/1 according to which object is "larger."
   * The difference between these methods is the type of
   * the argument.
   *
   * @param type Target type for corresponding comparison
   *
   * @return true if the compareTo() methods are valid based on
   *              the types of objects involved.
   */
  public boolean canCompareTo(int type);

  /**
   * @param that Other object to compare this object to
   *
   * @return 0 if <i>this</i> is equivalent to <i>that</i>, -1 if <i>this</i>
   *         is less(to the "left") of <i>that</i>, and +1 if <i>this</i>
   *         is more(to the "right") than <i>that</i>.
   *
   * @exception DataConversionException Exception thrown if the conversion
   *                                      is invalid between both object
   *                                      types.
   */
  int compareTo(ConstantDataValue that) throws DataConversionException;
  /**
   * These overloads differ only in the argument's type; all use the -1/0/1 result described for
   * compareTo(ConstantDataValue).
   */
  int compareTo(int that) throws DataConversionException;
  int compareTo(String that) throws DataConversionException;
  
  /**
   * Unlike compareTo, these declare no checked exception and take an extra int, onOops, in
   * addition to the operand.
   */
  int compareToNoThrow(ConstantDataValue that, int onOops);
  int compareToNoThrow(int that, int onOops);
  int compareToNoThrow(String that, int onOops);

  /**
   * Compare this value to another as strings.
   * <P>
   * @param that Other value to compare this value to.
   *
   * @return 0 if <i>this</i> is equivalent to <i>that</i>, -1 if <i>this</i>
   *         is less(to the "left") of <i>that</i>, and +1 if <i>this</i>
   *         is more(to the "right") than <i>that</i>.
   */
  int compareToString(ConstantDataValue that);
  /**
   * The overloads with ignoreCase and ignoreSpace let callers choose case- and
   * whitespace-insensitive ordering; unlike compareTo, none of them declares
   * DataConversionException.
   */
  int compareToString(String that);
  int compareToString(ConstantDataValue that,
  						boolean ignoreCase, boolean ignoreSpace);	
  int compareToString(String that, boolean ignoreCase, boolean ignoreSpace);

  /**
   * The short form takes only a pattern; the long form adds an escape character and case and
   * whitespace switches, and neither declares a checked exception.
   */
  boolean like(String pattern); 
  boolean like(String pattern, char escape, boolean matchCase, boolean ignoreSpace);

  /**
   * Name of the given SQL type.
   */
  String typeName(int type);
}
