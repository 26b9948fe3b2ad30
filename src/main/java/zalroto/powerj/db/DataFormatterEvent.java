/*
 * Carries one column value between a data formatter and its DataFormatterListener: the event type,
 * the column, the value as first given, and a value the listener may replace. Instances are pooled
 * through a one-slot static cache, so allocate and deallocate must be paired and an event must not
 * be used after it is returned.
 */
package zalroto.powerj.db;

import zalroto.powerj.event.EventData;

public class DataFormatterEvent extends EventData {
	/**
	 * FIRST and LAST bound the range of type codes, and READ and WRITE are the only codes inside
	 * it.
	 */
	public static final int DATAFORMATTER_FIRST = 160;

	public static final int DATAFORMATTER_READ = 160;
	public static final int DATAFORMATTER_WRITE = 161;

	public static final int DATAFORMATTER_LAST = 161;

	private transient ConstantDataValue _value = null;
	private transient ConstantDataValue _originalValue = null;

	private transient int _type;
	private transient int _column;

	protected static DataFormatterEvent _cachedEvent;
	
	public DataFormatterEvent( Object source ) { super( source ); } 

	public int getColumn() { return _column; }
	protected void setColumn( int theColumn ) { _column = theColumn; }

	public ConstantDataValue getValue() { return _value; }
	public void setValue( ConstantDataValue value ) { _value = value; }
	public ConstantDataValue getOriginalValue() { return _originalValue; }
	protected void setOriginalValue( ConstantDataValue value ) { _originalValue = value; }

	/**
	 * Sets the current value equal to the original, so a listener that does nothing leaves the
	 * value unchanged.
	 */
	protected void reinitialize( Object source, int type, int column, ConstantDataValue originalValue ) {
		setSource( source );
		_type = type;
		_originalValue = originalValue;
		_value = originalValue;
		_column = column;
	}
	
	/**
	 * Takes the cached instance if there is one and empties the slot, so two callers never share
	 * an object; otherwise a new event is created.
	 */
	public static synchronized DataFormatterEvent allocate( Object source, int type, int column, ConstantDataValue originalValue ) {
		DataFormatterEvent event = _cachedEvent;
		_cachedEvent = null;
		if ( event == null ) event = new DataFormatterEvent( source );
		event.reinitialize( source, type, column, originalValue );
		return event;
	}
	
	/**
	 * Clears every field so the event holds no values, then keeps it only if the slot is empty;
	 * any further returned event is left to the garbage collector.
	 */
	public static synchronized void deallocate( DataFormatterEvent event ) {
		event.reinitialize( null, 0, 0, null );
		if ( _cachedEvent == null ) _cachedEvent = event;
	}
}
