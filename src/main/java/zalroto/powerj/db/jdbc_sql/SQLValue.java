/*
 * Holds one SQL value that can be built from, or reset to, any of the common Java and SQL types.
 * Each constructor hands its argument to the matching setter, and each setter forwards unchanged
 * to the ConstantSQLValue implementation, so SQLValue adds public entry points for those setters
 * and the DataValue type on top of its parent.
 */
package zalroto.powerj.db.jdbc_sql;

import jdbc.math.BigDecimal;
import jdbc.sql.Date;
import jdbc.sql.Time;
import jdbc.sql.Timestamp;

import zalroto.powerj.db.DataValue;

public class SQLValue 
    extends ConstantSQLValue 
    implements DataValue {

	/**
	 * Fixed so that serialized instances stay readable across builds of this class.
	 */
	static final long serialVersionUID = 7627641942608711831L;

    /**
     * Leaves the value in whatever state ConstantSQLValue gives it by default.
     */
    public SQLValue() { }

    public SQLValue(String value) {
	setString(value);
    }
    
    public SQLValue(int value) {
	setInt(value);
    }
    
    public SQLValue(boolean value) {
	setBoolean(value);
    }
    
    public SQLValue(byte value) {
	setByte(value);
    }
    
    public SQLValue(short value) {
	setShort(value);
    }
    
    public SQLValue(long value) {
	setLong(value);
    }
    
    public SQLValue(float value) {
	setFloat(value);
    }
    
    public SQLValue(double value) {
	setDouble(value);
    }

    /**
     * Java overload resolution sends String and byte[] arguments to their own constructors; only
     * other reference types land here.
     */
    public SQLValue(Object value) {
	setObject(value);
    }
    
    public SQLValue(byte[] value) {
	setBytes(value);
    }
    
    public SQLValue(byte[] value, boolean copy) {
	// The copy flag passes straight through to the parent's setBytes.
	setBytes(value, copy);
    }
    
    /**
     * BigDecimal, Date, Time and Timestamp values go through setters that take Object.
     */
    public SQLValue(BigDecimal value) {
	setBigDecimal(value);
    }
    
    public SQLValue(Date value) {
	setDate(value);
    }
    
    public SQLValue(Time value) {
	setTime(value);
    }
    
    public SQLValue(Timestamp value) {
	setTimestamp(value);
    }

    public void setBoolean(boolean value) { super.setBoolean(value); }
    public void setByte(byte value) { super.setByte(value);  }
    public void setBytes(byte[] value) { super.setBytes(value);  }
    public void setBytes(byte[] value, boolean copy) { super.setBytes(value,copy);  }
    public void setDouble(double value) { super.setDouble(value); }
    public void setInt(int value) { super.setInt(value);  }
    public void setFloat(float value) { super.setFloat(value); }
    public void setLong(long value) { super.setLong(value); }
    public void setObject(Object value) {  super.setObject(value); }
    public void setShort(short value) { super.setShort(value); }
    public void setString(String value) { super.setString(value); }
    public void setBigDecimal(Object value) { super.setBigDecimal(value); }
    public void setDate(Object value) { super.setDate(value); }
    public void setTime(Object value) { super.setTime(value); }
    public void setTimestamp(Object value) { super.setTimestamp(value); }
    public void setNull(int sqlType) { super.setNull(sqlType); }

}
