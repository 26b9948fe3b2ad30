package zalroto.powerj.db;

/** 
 * A SimpleValue is a DataValue holding a single value.
 */
public class SimpleValue		extends ConstantSimpleValue
	implements DataValue {

	static final long serialVersionUID = -2307765720182051295L;
	
/** Default constructor - value is NULL of type OTHER. */
public SimpleValue () {
	setNull(java.sql.Types.OTHER);
}

/** Construct a String-based SimpleValue. */
public SimpleValue(String data) {
	setString(data);
}

/** Construct a int-based SimpleValue. */
public SimpleValue(int data) {
	setInt(data);
}

public SimpleValue(boolean data) {
	setBoolean(data);
}

public SimpleValue(byte data) {
	setByte(data);
}

public SimpleValue(short data) {
	setShort(data);
}

public SimpleValue(long data) {
	setLong(data);
}

public SimpleValue(float data) {
	setFloat(data);
}

public SimpleValue(double data) {
	setDouble(data);
}

public SimpleValue(Object data) {
	setObject(data);
}

public SimpleValue(byte[] data) {
	setBytes(data);
}

public SimpleValue(byte[] data, boolean blob) {
	setBytes(data, blob);
}

//--------------------------   PUBLIC METHODS   ----------------------------

/** Stores a boolean value into a data value.
 * @param val the value used to fill the data value
 */
public void setBoolean(boolean val)
{
	super.setBoolean(val);
}

/** Stores an 8-bit integer value into a data value.
 * @param  buf  The 8-bit integer value
 */
public void setByte(byte buf)
{
	super.setByte(buf);
}

/** Fills a data value with a byte array.
 * @param buf value used to fill the data value
 */
public void setBytes (byte[] buf)
{
	super.setBytes(buf);
}

/** Fills a data value with a byte array.
 * @param buf    A byte array
 * @param blob   Indicates if the data being set is a blob
 */
public void setBytes (byte[] buf, boolean blob)
{
	super.setBytes(buf, blob);
}

/** Stores a double value into a data value.
 * @param buf the value used to fill the data value
 */
public void setDouble(double buf)
{
	super.setDouble(buf);
}

/** Stores a 32-bit signed int value into a data value.
 * @param buf the value used to fill the data value
 */
public void setInt(int buf)
{
	super.setInt(buf);
}

/** Fill a data value with a real(float) type number.
 * 
 * @param buf the value used to fill the data value
 */
public void setFloat(float buf)
{
	super.setFloat(buf);
}

/** Stores a signed long value into a data value.
 * @param buf the long value used to fill the data value
 */
public void setLong(long buf)
{
	super.setLong(buf);
}

/** Stores an Object value into a data value.
 * @param buf the value used to fill the data value
 */
public void setObject(Object buf)
{
	super.setObject(buf);
}

/** Stores a 16 bit signed int value into a data value.
 * @param buf the value used to fill the data value
 */
public void setShort(short buf)
{
	super.setShort(buf);
}

/** Stores a String value into a data value.
 * @param buf the value used to fill the data value
 */public void setString(String buf)
{
	super.setString(buf);
}

/** Store a BigDecimal value in a data value.
 * @param buf the value used to fill the data value
 */
public void setBigDecimal(Object buf)
{
	super.setBigDecimal(buf);
}

/** Fills a data value with a Date object.
 * @param buf value used to fill the data value
 */
public void setDate(Object buf)
{
	super.setDate(buf);
}

/** Stores a Time object value into a data value.
 * @param buf the value used to fill the data value
 */
public void setTime(Object buf)
{
	super.setTime(buf);
}

/** Stores a Timestamp value into a data value.
 * @param buf the value used to fill the data value
 */
public void setTimestamp(Object buf)
{
	super.setTimestamp(buf);
}

/** Sets the specified data value to a NULL value.
 * @param sqlType The SQL datatype associated with the NULL value.
 */
public void setNull(int sqlType)
{
	super.setNull(sqlType);
}


}
