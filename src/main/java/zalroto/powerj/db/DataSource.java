/*
 * Declares the cursor-style data source that targets bind to. It covers column metadata and values
 * addressed by column number, cursor movement and position tests, edit and add modes, logging and
 * warnings, and registration of data target and cursor listeners. DataFormatter implements it by
 * forwarding calls to another DataSource.
 */
package zalroto.powerj.db;

import java.util.Enumeration;

public interface DataSource {
	/**
	 * Single-bit masks, one for each listener kind; NO_EVENT_MASK has no bits set.
	 */
	public static final int NO_EVENT_MASK			= 0x0000;
	public static final int CURSOR_EVENT_MASK		= 0x0001;
	public static final int DATATARGET_EVENT_MASK	= 0x0002;

	/**
	 * Sets all sixteen low bits, so it covers both masks above.
	 */
	public static final int ALL_EVENT_MASK	= 0xFFFF;

	/**
	 * Values returned by getEditMode; DataFormatter reports READ_MODE when it has no source.
	 */
	public static final int READ_MODE = 0;
	public static final int EDIT_MODE = 1;
	public static final int ADD_MODE = 2;

	public abstract boolean isAfter();
	public abstract boolean isAutoEdit();
	public abstract void setAutoEdit( boolean autoEdit );
	public abstract boolean isBefore();
	public abstract DataColumn getColumn( int column );
	public abstract int getColumnCount();
	public abstract int getEditMode();
	public abstract boolean isFirst();
	public abstract boolean isForwardOnly();
	public abstract boolean isLast();
	public abstract boolean isOpened();
	public abstract boolean isReadOnly();
	public abstract int getRow();
	public abstract int getRowCount();
	public abstract boolean getRowChanged();
	public abstract void setRowChanged( boolean modified );
	public abstract String getStringValue( int column );
	public abstract void setStringValue( int column, String valueText );
	public abstract boolean getTraceToLog();
	public abstract void setTraceToLog( boolean traceToLog );
	public abstract boolean getUseExtendedNames();
	public abstract void setUseExtendedNames( boolean useExtendedNames );
	/**
	 * Columns are addressed by number. Through a DataFormatter with data columns set, the number
	 * is a 1-based position in its column list.
	 */
	public abstract ConstantDataValue getValue( int column );
	public abstract void setValue( int column, ConstantDataValue value );
	public abstract DataSourceWarning getWarningObjects();

    /**
     * DataFormatter replays dataOpen and dataAvailable to a listener added while the source is
     * open, and sends dataClose to a listener removed while it is open.
     */
    public abstract void addDataTargetListener( DataTargetListener target );
	public abstract void removeDataTargetListener( DataTargetListener target );
	public abstract void replaceDataTargetListener( DataTargetListener oldList, DataTargetListener newList );
	
	public abstract void addCursorListener( CursorListener theListener );
	public abstract void removeCursorListener( CursorListener theListener );

	/**
	 * There are two families of movement. The plain calls such as absolute, first, next and
	 * relative declare Exception, while the move calls further down return a boolean and take two
	 * extra flags.
	 */
	public abstract boolean absolute( int row ) throws Exception;
	public abstract boolean add( boolean grabEventMask );
	public abstract void after() throws Exception;
	public abstract void before() throws Exception;
	public abstract boolean bof();
	public abstract void cancelAddOrEdit();
	public abstract void clearWarningObjects();
	public abstract void close();
	public abstract DataValue createDataValue();
	public abstract boolean delete() throws Exception;
	public abstract boolean detach( boolean doUpdate );
	public abstract boolean edit();
	public abstract boolean eof();
	public abstract boolean first() throws Exception;
	public abstract int findColumn( String columnName ) throws Exception;
	/**
	 * Resolves a string of column names to column numbers. DataFormatter keeps the result as its
	 * column map and reports its first entry from getIndex.
	 */
	public abstract int[] findColumns( String columnNames ) throws Exception;
	public Enumeration enumerateDataTargetListeners();
	public abstract boolean last() throws Exception;
	public abstract void log( String description );
	public abstract void log( String description, Throwable exceptionObj );
	public abstract void log( String description, String moreInformation );
	public abstract boolean moveAbsolute( int row, boolean grabRows, boolean grabEventMask );
	public abstract boolean moveFirst( boolean grabRows, boolean grabEventMask );
	public abstract boolean moveLast( boolean grabRows, boolean grabEventMask );
	public abstract boolean moveNext( boolean grabRows, boolean grabEventMask );
	public abstract boolean movePrevious( boolean grabRows, boolean grabEventMask );
	public abstract boolean moveRelative( int row, boolean grabRows, boolean grabEventMask );
	public abstract boolean next() throws Exception;
	public abstract boolean open();
	public abstract boolean previous() throws Exception;
	public abstract boolean relative( int row ) throws Exception;
	/**
	 * DataFormatter returns newMask itself when it has no source.
	 */
	public abstract int swapEventMask( int newMask );
	public abstract boolean update() throws Exception;
}
