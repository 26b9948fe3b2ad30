/*
 * Holds one row of data: a row state, a parallel pair of per-column state and value arrays, and
 * links to an owner, a master row and extra data. The two arrays are created, resized and cleared
 * together here, and they are null when the row has no columns.
 */
package zalroto.powerj.db;

import java.io.Serializable;

public class DataRow implements Cloneable, Serializable {
	static final long serialVersionUID = 196356916815122864L;

	// rowState values:
	public static final int ROW_MODIFIED = 1;	// the row is "modified"
	public static final int ROW_ADDED	 = 2;	// the row is "added"
	/**
	 * Sits in a high bit, well apart from the modified and added bits; each state constant is a
	 * distinct single bit.
	 */
	public static final int ROW_UPDATED = 0x8000;	// the row has just been "updated"

	// columnState values:
	public static final int COLUMN_FETCHED = 1;		// the column is "fetched" (populated)
	public static final int COLUMN_NOAUTOFETCH = 2;		// the column is "no auto-fetch" (that is, do not populate if absent)
	public static final int COLUMN_MODIFIED = 4;		// the column is "modified"

    public 	Object			rowOwner;
	public  DataRow 		masterRow;
    public 	int 			rowState;
    /**
     * columnStates[i] holds the COLUMN_ flags for the value in columnValues[i], and both arrays
     * have the same length.
     */
    public  int 			columnStates[];
    public  ConstantDataValue columnValues[];
    public 	Object			extraData;

	public DataRow() { this( null, 0 ); }
	public DataRow( int columnCount ) { this( null, columnCount ); }
    /**
     * A count of zero or less leaves both arrays null rather than empty.
     */
    public DataRow( Object rowOwnerObj, int columnCount ) {
		if ( columnCount > 0 ) {
			columnStates = new int[ columnCount ];
			columnValues = new ConstantDataValue[ columnCount ];
		}
		rowOwner = rowOwnerObj;
	}
	
	/**
	 * Keeps the leading columns that still fit and gives each new slot newColumnState and a null
	 * value. For example, going from 3 to 5 columns copies slots 0 to 2 and gives slots 3 and 4
	 * newColumnState; going from 5 to 2 keeps only slots 0 and 1. A length of zero or less drops
	 * both arrays, and an unchanged length returns at once.
	 */
	public synchronized void resize( int newLength, int newColumnState ) {
		int currentLength = 0; if ( columnValues != null ) currentLength = columnValues.length;
		if ( newLength == currentLength ) return;
		if ( newLength <= 0 ) { columnStates = null; columnValues = null; return; }
		int newColumnStates[] = new int[ newLength ];
		ConstantDataValue newColumnValues[] = new ConstantDataValue[ newLength ];
		if ( currentLength != 0 ) {
			if ( newLength >= currentLength ) {
				for ( int index = currentLength; index < newLength; index++ ) {
					newColumnStates[ index ] = newColumnState;
				}
			} else currentLength = newLength;
			System.arraycopy( columnStates, 0, newColumnStates, 0, currentLength );
			System.arraycopy( columnValues, 0, newColumnValues, 0, currentLength );
		} else {
			for ( int index = 0; index < newLength; index++ ) newColumnStates[ index ] = newColumnState;
		}
		columnStates = newColumnStates;
		columnValues = newColumnValues;
	}
	
	/**
	 * The clone gets new arrays, but its value objects, master row, extra data and owner are the
	 * same references as in this row.
	 */
	public synchronized Object clone() {
		int colCount;
		if ( columnStates != null ) colCount = columnStates.length;
		else colCount = 0;
		DataRow duplicateRow = new DataRow( rowOwner, colCount );
		duplicateRow.masterRow = this.masterRow;		// share link to my master
		duplicateRow.rowState = this.rowState;
		for ( int index = 0; index < colCount; index++ ) {
			duplicateRow.columnStates[ index ] = this.columnStates[ index ];
			duplicateRow.columnValues[ index ] = this.columnValues[ index ];
		}
		duplicateRow.extraData = this.extraData;		// share extra data
		return duplicateRow;
	}
	
	/**
	 * Resets every field so the row holds no references and no columns.
	 */
	public synchronized void clear() {
		rowOwner 	= null;
		masterRow	= null;
		rowState 	= 0;
		columnStates = null;
		columnValues = null;
		extraData	= null;
    }
}
