/*
 * Declares an indexed store of DataRow objects. The store can be read by position, searched,
 * enumerated, and changed by appending, inserting, removing or replacing a row, addressed either
 * by position or by row object; each change reports success as a boolean.
 */
package zalroto.powerj.db;

import java.util.Enumeration;

public interface DataRowCache {
	public abstract int getDataRowCount();
	public abstract DataRow getDataRow( int row );
	public abstract int getDataRowIndex( DataRow searchObj );
	public abstract Enumeration getDataRows();
	public abstract boolean addDataRow( DataRow theItem );
	public abstract boolean insertDataRow( int row, DataRow item );
	public abstract boolean removeDataRow( DataRow searchItem );
	public abstract boolean removeDataRow( int row );
	public abstract boolean replaceDataRow( DataRow searchItem, DataRow newItem );
	public abstract boolean replaceDataRow( int row, DataRow newItem );
}
