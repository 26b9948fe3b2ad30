/*
 * Wraps another DataSource and presents it to data targets as that source, forwarding cursor,
 * value and state calls to _source when one is set and returning a fixed default otherwise. When a
 * data columns string is set, column numbers from callers are treated as 1-based positions in the
 * list of indices that the source's findColumns returns for that string; the list is looked up
 * lazily and cached until the source or the string changes. The formatter registers itself as a
 * data target listener on its source. Open, available, request, close and guard-row events from
 * the source pass through its data methods and are fanned out to its own target listeners.
 */
package zalroto.powerj.db;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;

import zalroto.powerj.event.EventListenerVector;

/**
*	Sits between a data source and its data targets.  Calls are passed on
*	to the underlying source, with column numbers optionally remapped
*	through the data columns list, and data target events are forwarded
*	to the listeners registered on this object.
*/

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class DataFormatter implements DataSource, DataTarget, Serializable {
	static final long serialVersionUID = -3639839200063515744L;

	// The trimmed data columns string, kept non-null; an empty value means column numbers pass to
	// the source unchanged.
	protected String _columns = "";
	// True exactly when _columns is non-empty; it is set only in setDataColumns and is serialized
	// along with the string.
	protected boolean _mapped;

	// Transient, so a deserialized formatter starts detached from any source.
	protected transient DataSource _source = null;
	// Cached result of findColumns for _columns. It is null both before the lookup and after a
	// lookup that threw or returned null, which is why _gotIndices is kept as a separate flag.
	protected transient int[] _indices = null;
	protected transient boolean _gotIndices;
	// First entry of _indices, or -1 when there is no entry or the lookup has not run yet.
	protected transient int _firstIndex = -1;

	// Transient and rebuilt empty in readObject, so listener registrations do not survive
	// serialization.
	protected transient EventListenerVector _targetList = new EventListenerVector();
	protected transient EventListenerVector _cursorList = new EventListenerVector();

	protected DataFormatter() {}

	// Makes this formatter the source of originalTarget first, then attaches to initialSource; a
	// null argument is skipped.
	protected DataFormatter( DataSource initialSource, DataTarget originalTarget ) {
		if ( originalTarget != null ) originalTarget.setDataSource( this );
		if ( initialSource != null ) setDataSource( initialSource );
	}

	// Without a source, the cursor reports as both before and after the data (isAfter and isBefore
	// are true), while isFirst and isLast below are false.
	public boolean isAfter() { boolean after = true; if ( _source != null ) after = _source.isAfter(); return after; }
	public boolean isAutoEdit() { boolean autoEdit = false; if ( _source != null ) autoEdit = _source.isAutoEdit(); return autoEdit; }
	public void setAutoEdit( boolean autoEdit ) { if ( _source != null ) _source.setAutoEdit( autoEdit ); }
	public boolean isBefore() { boolean before = true; if ( _source != null ) before = _source.isBefore(); return before; }
	// Column access translates the caller's column through mapColumn. With mapping on,
	// getColumn(1) reads the source column at the first mapped index; a column that maps to
	// nothing reaches the source as -1.
	public DataColumn getColumn( int column ) { DataColumn theColumn = null; if ( _source != null ) theColumn = _source.getColumn( mapColumn( column ) ); return theColumn; }
	public int getColumnCount() { int columnCount = 0; if ( _source != null ) columnCount = _source.getColumnCount(); return columnCount; }
	// Falls back to READ_MODE when there is no source, and isReadOnly below falls back to true.
	public int getEditMode() { int editMode = DataSource.READ_MODE; if ( _source != null ) editMode = _source.getEditMode(); return editMode; }
	public boolean isFirst() { boolean first = false; if ( _source != null ) first = _source.isFirst(); return first; }
	public boolean isForwardOnly() { boolean forwardOnly = false; if ( _source != null ) forwardOnly = _source.isForwardOnly(); return forwardOnly; }
	public boolean isLast() { boolean last = false; if ( _source != null ) last = _source.isLast(); return last; }
	public boolean isOpened() { boolean opened = false; if ( _source != null ) opened = _source.isOpened(); return opened; }
	public boolean isReadOnly() { boolean readOnly = true; if ( _source != null ) readOnly = _source.isReadOnly(); return readOnly; }
	public int getRow() { int row = 0; if ( _source != null ) row = _source.getRow(); return row; }
	// Falls back to -1, not 0, when there is no source.
	public int getRowCount() { int rowCount = -1; if ( _source != null ) rowCount = _source.getRowCount(); return rowCount; }
	public boolean getRowChanged() { boolean rowChanged = false; if ( _source != null ) rowChanged = _source.getRowChanged(); return rowChanged; }
	public void setRowChanged( boolean modified ) { if ( _source != null ) _source.setRowChanged( modified ); }
	// Goes through getValue, so the column is mapped exactly once; a null value gives a null
	// string.
	public String getStringValue( int column ) { String stringValue = null; ConstantDataValue value = getValue( column ); if ( value != null ) stringValue = value.toString(); return stringValue; }
	// Wraps the text in a ConstantSimpleValue and routes it through setValue, which maps the
	// column; null text stores a null value.
	public void setStringValue( int column, String valueText ) { ConstantDataValue valueObj = null; if ( valueText != null ) valueObj = new ConstantSimpleValue( valueText ); setValue( column, valueObj ); }
	public boolean getTraceToLog() { boolean traceToLog = false; if ( _source != null ) traceToLog = _source.getTraceToLog(); return traceToLog; }
	public void setTraceToLog( boolean traceToLog ) { if ( _source != null ) _source.setTraceToLog( traceToLog ); }
	public boolean getUseExtendedNames() { boolean useExtendedNames = true; if ( _source != null ) useExtendedNames = _source.getUseExtendedNames(); return useExtendedNames; }
	public void setUseExtendedNames( boolean useExtendedNames ) { if ( _source != null ) _source.setUseExtendedNames( useExtendedNames ); }
	public ConstantDataValue getValue( int column ) { ConstantDataValue valueAt = null; if ( _source != null ) valueAt = _source.getValue( mapColumn( column ) ); return valueAt; }
	// The column is mapped before writing; with no source the write is dropped.
	public void setValue( int column, ConstantDataValue value ) { if ( _source == null ) return; _source.setValue( mapColumn( column ), value ); }
	public DataSourceWarning getWarningObjects() { DataSourceWarning warningObjects = null; if ( _source != null ) warningObjects = _source.getWarningObjects(); return warningObjects; }

	public DataSource getDataSource() { return _source; }
	// Unhooks from the old source before the swap so it stops sending events here. The cached
	// indices are cleared because they were found among the old source's columns, and then the
	// formatter listens to the new source. Passing null just detaches.
	public void setDataSource( DataSource dataSource ) {
		if ( _source != null ) _source.removeDataTargetListener( this );
		_source = dataSource;
		resetIndices();
		if ( _source != null ) _source.addDataTargetListener( this );
	}

	public String getDataColumns() { return _columns; }
	// A null or blank string turns mapping off. Clearing the cached indices makes the next
	// mapColumn look the names up again.
	public void setDataColumns( String dataColumns ) {
		_columns = ( dataColumns != null ) ? dataColumns.trim() : "";
		_mapped = ( _columns.length() > 0 );
		resetIndices();
	}

	public Object getTargetObject() { return this; }

	// Fans a source event out to each registered target listener in enumeration order. The field
	// is read once into a local, and the loop is bracketed by reference and unreference, with
	// unreference in finally so the pair stays balanced even if a listener throws. An empty list
	// returns before reference is called. The four methods below repeat this pattern for their own
	// event.
	public synchronized void dataOpen( DataTargetEvent event ) {
		EventListenerVector list = _targetList;
		if ( list.size() == 0 ) return;
		list.reference();
		try {
			DataTargetListener targetListener;
			Enumeration e = list.elements();
			while( e.hasMoreElements() ) { targetListener = (DataTargetListener)e.nextElement(); targetListener.dataOpen( event ); }
		}
		finally { list.unreference(); }
	}
	public synchronized void dataAvailable( DataTargetEvent event ) {
		EventListenerVector list = _targetList;
		if ( list.size() == 0 ) return;
		list.reference();
		try {
			DataTargetListener targetListener;
			Enumeration e = list.elements();
			while( e.hasMoreElements() ) { targetListener = (DataTargetListener)e.nextElement(); targetListener.dataAvailable( event ); }
		}
		finally { list.unreference(); }
	}
	public synchronized void dataRequest( DataTargetEvent event ) {
		EventListenerVector list = _targetList;
		if ( list.size() == 0 ) return;
		list.reference();
		try {
			DataTargetListener targetListener;
			Enumeration e = list.elements();
			while( e.hasMoreElements() ) { targetListener = (DataTargetListener)e.nextElement(); targetListener.dataRequest( event ); }
		}
		finally { list.unreference(); }
	}
	public synchronized void dataClose( DataTargetEvent event )	{
		EventListenerVector list = _targetList;
		if ( list.size() == 0 ) return;
		list.reference();
		try {
			DataTargetListener targetListener;
			Enumeration e = list.elements();
			while( e.hasMoreElements() ) { targetListener = (DataTargetListener)e.nextElement(); targetListener.dataClose( event ); }
		}
		finally { list.unreference(); }
	}
	public synchronized void dataGuardRow( DataTargetEvent event ) {
		EventListenerVector list = _targetList;
		if ( list.size() == 0 ) return;
		list.reference();
		try {
			DataTargetListener targetListener;
			Enumeration e = list.elements();
			while( e.hasMoreElements() ) { targetListener = (DataTargetListener)e.nextElement(); targetListener.dataGuardRow( event ); }
		}
		finally { list.unreference(); }
	}

	// A listener added while the source is already open would miss the earlier open and data
	// events, so lateBind replays them to it at once. A listener added while the source is closed
	// waits for the next dataOpen.
	public synchronized void addDataTargetListener( DataTargetListener targetListener )	{
		_targetList = _targetList.addListener( targetListener );
		if ( ( targetListener != null ) && isOpened() )	lateBind( targetListener, this );
	}
	// Sends only the new listener a dataOpen, then a dataAvailable for the current row taken from
	// getRow. Both go through one pooled event, which is reinitialized between the two calls and
	// returned to the pool afterwards.
	protected void lateBind( DataTargetListener targetListener, DataSource source ) {
		if ( targetListener == null ) return;
		if ( source == null ) source = this;
		DataTargetEvent event = DataTargetEvent.allocate( this );
		targetListener.dataOpen( event );
		event.reinitialize( this, getRow(), 1, 1, false, 0, false );
		targetListener.dataAvailable( event );
		DataTargetEvent.deallocate( event );
	}
	
	public synchronized Enumeration enumerateDataTargetListeners() { return _targetList.elements(); }
	// While the source is open, a registered listener receives its own dataClose before it is
	// dropped, which mirrors the late bind on add. A listener that is not in the list gets no
	// event.
	public synchronized void removeDataTargetListener( DataTargetListener targetListener ) {
		if ( isOpened() && _targetList.contains( targetListener ) ) {
			DataTargetEvent event = DataTargetEvent.allocate( this );
			targetListener.dataClose( event );
			DataTargetEvent.deallocate( event );
		}
		_targetList = _targetList.removeListener( targetListener );
	}
	// Swaps one listener for another without sending open or close events. Either argument may be
	// null, and the new listener is added even when the old one was not found.
	public synchronized void replaceDataTargetListener( DataTargetListener theList, DataTargetListener otherList ) {
		if ( ( theList != null ) && _targetList.contains( theList ) ) _targetList = _targetList.removeListener( theList );
		if ( otherList != null ) _targetList = _targetList.addListener( otherList );
	}

	public synchronized void addCursorListener( CursorListener cursorListener ) { _cursorList = _cursorList.addListener( cursorListener ); }
	public synchronized void removeCursorListener( CursorListener cursorListener ) { _cursorList = _cursorList.removeListener( cursorListener ); }

	// Asks each registered listener to reset its contents. Each listener must also be a
	// DataTarget, because it is cast to one. Uses the same local copy and reference/unreference
	// bracket as the data event methods.
	public synchronized void resetContents() {
		EventListenerVector list = _targetList;
		if ( list.size() == 0 ) return;
		list.reference();
		try {
			DataTarget targetTarget; Enumeration e = list.elements();
			while( e.hasMoreElements() ) { targetTarget = (DataTarget)e.nextElement(); targetTarget.resetContents(); }
		}
		finally { list.unreference(); }
	}

	// Returns the first source column named in the data columns, or -1, running the lookup first
	// if it has not run yet.
	public synchronized int getIndex() { if ( !_gotIndices ) getIndices(); return _firstIndex; }
	// Forces the next getIndices to look the columns up again; setDataSource and setDataColumns
	// call it.
	public synchronized void resetIndices() { _indices = null; _gotIndices = false; _firstIndex = -1; }
	// Looks the columns up at most once per reset. The flag is set before the lookup, so a null
	// result or an exception is cached too and is not retried until resetIndices. With no source
	// the result stays null and the flag stays set.
	public synchronized int[] getIndices() {
		if ( !_gotIndices ) {
			_gotIndices = true;
			_firstIndex = -1;
			if ( _source != null ) {
				try { _indices = _source.findColumns( getDataColumns() ); }
				catch ( Exception exception ) { _indices = null; }
				if ( ( _indices != null ) && ( _indices.length > 0 ) ) _firstIndex = _indices[ 0 ];
			}
		}
		return _indices;
	}
	// Without a source the answer is -1, and unmapped columns pass through unchanged. Mapped
	// columns are 1-based positions in the indices list: if findColumns gave {3, 5}, then 1 maps
	// to 3, 2 maps to 5, and 0 or 3 map to -1. Any column also maps to -1 when the lookup failed.
	public synchronized int mapColumn( int column ) {
		if ( _source == null ) return -1;
		if ( !_mapped ) return column; else column--;
		int[] columns = getIndices();
		if ( ( columns != null ) && ( column >= 0 ) && ( column < columns.length ) ) return columns[ column ];
		else return -1;
	}

	// The cursor and editing calls below forward to the source. Without one, the calls that return
	// a value fall back to false, -1 or null, except eof, which reports true, and swapEventMask,
	// which hands back newMask unchanged.
	public boolean absolute( int row ) throws Exception { boolean absoluteResult = false; if ( _source != null ) absoluteResult = _source.absolute( row ); return absoluteResult; }
	public boolean add( boolean skipDefaults ) { boolean addResult = false; if ( _source != null ) addResult = _source.add( skipDefaults ); return addResult; }
	public void after() throws Exception { if ( _source != null ) _source.after(); }
	public void before() throws Exception { if ( _source != null ) _source.before(); }
	public boolean bof() { boolean bofResult = false; if ( _source != null ) bofResult = _source.bof(); return bofResult; }
	public void cancelAddOrEdit() { if ( _source != null ) _source.cancelAddOrEdit(); }
	public void clearWarningObjects() { if ( _source != null ) _source.clearWarningObjects(); }
	public void close() { if ( _source != null ) _source.close(); }
	public DataValue createDataValue() { DataValue createdValue = null; if ( _source != null ) createdValue = _source.createDataValue(); return createdValue; }
	public boolean delete() throws Exception { boolean deleteResult = false; if ( _source != null ) deleteResult = _source.delete(); return deleteResult; }
	public boolean detach( boolean doUpdate ) { boolean detachResult = false; if ( _source != null ) detachResult = _source.detach( doUpdate ); return detachResult; }
	public boolean edit() { boolean editResult = false; if ( _source != null ) editResult = _source.edit(); return editResult; }
	public boolean eof() { boolean eofResult = true; if ( _source != null ) eofResult = _source.eof(); return eofResult; }
	public boolean first() throws Exception { boolean firstResult = false; if ( _source != null ) firstResult = _source.first(); return firstResult; }
	// Unlike getValue, these return the source's own column numbers, not positions in the data
	// columns list.
	public int findColumn( String columnName ) throws Exception { int findResult = -1; if ( _source != null ) findResult = _source.findColumn( columnName ); return findResult; }
	public int[] findColumns( String columnNames ) throws Exception { int[] foundColumns = null; if ( _source != null ) foundColumns = _source.findColumns( columnNames ); return foundColumns; }
	public boolean last() throws Exception { boolean lastResult = false; if ( _source != null ) lastResult = _source.last(); return lastResult; }
	public void log( String string ) { if ( _source != null ) _source.log( string ); }
	public void log( String string, Throwable throwable ) { if ( _source != null ) _source.log( string, throwable ); }
	public void log( String string1, String string2 ) { if ( _source != null ) _source.log( string1, string2 ); }
	public boolean moveAbsolute( int row, boolean skipRefresh, boolean generateErrors ) { boolean moveAbsoluteResult = false; if ( _source != null ) moveAbsoluteResult = _source.moveAbsolute( row, skipRefresh, generateErrors ); return moveAbsoluteResult; }
	public boolean moveFirst( boolean skipRefresh, boolean generateErrors ) { boolean moveFirstResult = false; if ( _source != null ) moveFirstResult = _source.moveFirst( skipRefresh, generateErrors ); return moveFirstResult; }
	public boolean moveLast( boolean skipRefresh, boolean generateErrors ) { boolean moveLastResult = false; if ( _source != null ) moveLastResult = _source.moveLast( skipRefresh, generateErrors ); return moveLastResult; }
	public boolean moveNext( boolean skipRefresh, boolean generateErrors ) { boolean moveNextResult = false; if ( _source != null ) moveNextResult = _source.moveNext( skipRefresh, generateErrors ); return moveNextResult; }
	public boolean movePrevious( boolean skipRefresh, boolean generateErrors ) { boolean movePreviousResult = false; if ( _source != null ) movePreviousResult = _source.movePrevious( skipRefresh, generateErrors ); return movePreviousResult; }
	public boolean moveRelative( int offset, boolean skipRefresh, boolean generateErrors ) { boolean moveRelativeResult = false; if ( _source != null ) moveRelativeResult = _source.moveRelative( offset, skipRefresh, generateErrors ); return moveRelativeResult; }
	public boolean next() throws Exception { boolean nextResult = false; if ( _source != null ) nextResult = _source.next(); return nextResult; }
	public boolean open() { boolean openResult = false; if ( _source != null ) openResult = _source.open(); return openResult; }
	public boolean previous() throws Exception { boolean previousResult = false; if ( _source != null ) previousResult = _source.previous(); return previousResult; }
	public boolean relative( int offset ) throws Exception { boolean relativeResult = false; if ( _source != null ) relativeResult = _source.relative( offset ); return relativeResult; }
	public int swapEventMask( int newMask ) { int swapResult = newMask; if ( _source != null ) swapResult = _source.swapEventMask( newMask ); return swapResult; }
	public boolean update() throws Exception { boolean updateResult = false; if ( _source != null ) updateResult = _source.update(); return updateResult; }

	// Detaches from the source so it drops this object from its listener list.
	protected void finalize() throws Throwable { if ( getDataSource() != null ) setDataSource( null ); super.finalize(); }

	// The listener lists and the source are not serialized, so a restored formatter starts with
	// empty lists and no source. _firstIndex is reset to -1 because a transient int would
	// otherwise restore as 0. _columns and _mapped come back from the stream, and the index cache
	// is rebuilt on first use because _gotIndices restores as false.
	private void readObject( ObjectInputStream stream ) throws IOException, ClassNotFoundException {
		stream.defaultReadObject();
		_targetList = new EventListenerVector();
		_cursorList = new EventListenerVector();
		_firstIndex = -1;
	}
}
