/*
 * Caches column metadata from a JDBC-style ResultSetMetaData as an array of DataColumn objects, so
 * that later queries read the cached copy instead of the source. The array can come from copying
 * another metadata object (create with a bit mask choosing which attributes to read), from
 * numbered placeholder columns (create with a count), or from a caller-supplied array. Every
 * ResultSetMetaData accessor takes a 1-based column index, validates it with checkColumn against
 * _count, and reads slot index-1. _count and _column must stay in step, because checkColumn trusts
 * _count alone.
 */
package zalroto.powerj.db.jdbc_sql;

import java.io.Serializable;

import jdbc.sql.ResultSetMetaData;
import jdbc.sql.SQLException;

import zalroto.powerj.db.DataColumn;

public class ExtendedResultSetMetaData implements ResultSetMetaData, Serializable {

    protected String _name = "";
    protected boolean _traceToLog = false;
    /**
     * Number of usable columns; checkColumn and logColumnInformation bound indexes by this value,
     * not by the array length.
     */
    protected int _count = 0;
    protected DataColumn[] _column = null;

    public ExtendedResultSetMetaData() {
	// do nothing
    }

    public ExtendedResultSetMetaData(int count) {
	create(count);
    }

    public ExtendedResultSetMetaData(DataColumn[] column) {
	setColumnList(column);
    }

    public ExtendedResultSetMetaData(ResultSetMetaData meta) 
    throws SQLException {
	this(meta, false);
    }

    public ExtendedResultSetMetaData(ResultSetMetaData meta, boolean traceToLog) {
	// fetch every column attribute
	this(meta, traceToLog, 0xFFFFF);
    }

    public ExtendedResultSetMetaData(ResultSetMetaData meta, 
				     boolean traceToLog, int fetchOptions) {
	// The trace flag is set before create runs, so it is already in place while columns are read.
	setTraceToLog(traceToLog);
	create(meta, fetchOptions);
    }

    protected void log(String msg) { 
	log(null, msg);
    }

    protected void log(String msg, String detail) {
    }

    protected void log(String msg, Throwable t) {
    }

    public void logColumnInformation(int column) {
	// Out-of-range or empty indexes are silently ignored here rather than rejected as in
	// checkColumn.
	if ((_count > 0) && (column > 0) && (column <= _count)) {
	    DataColumn c = _column[column -1];
	    // A null slot is possible when the array came from setColumnList.
	    if (c != null)
		log("column " + column + ": " + c.toString());
	}
    }

    public DataColumn[] getColumnList() {
	return _column;
    }

    public void setColumnList(DataColumn[] column) {
	// The caller's array is stored by reference, not copied, so later changes to it show through;
	// null gives a count of 0.
	_column = column;
	_count = column != null ? column.length : 0;
    }

    /**
     * Builds placeholder columns whose name is the 1-based number and whose label is "Column "
     * plus that number, e.g. count 2 gives names "1","2" and labels "Column 1","Column 2".
     */
    public void create(int count) {

	_count = count;
	// For a count of zero or less, _column keeps whatever array it held before, while _count takes
	// the new value.
	if (_count > 0) {
	    _column = new DataColumn[_count];
	    for (int i = 1 ; i <= _count;  i++) {
		DataColumn c = new DataColumn();
		String number = Integer.toString(i);
		c.setColumnName(number);
		StringBuffer buf = new StringBuffer("Column ");
		buf.append(number);
		c.setColumnLabel(buf.toString());
		_column[i -1] = c;
	    }
	}
    }

    public void create(ResultSetMetaData meta, int fetchOptions) {

	// Reset first so a null meta, or a failing getColumnCount, leaves an empty result with count
	// 0.
	_column = null;
	_count = 0;

	if (meta != null) {

	    try { _count = meta.getColumnCount(); } catch(Exception e) { }

	    if (_count > 0) {

		_column = new DataColumn[_count];

		// each bit of fetchOptions selects one attribute to read from meta
		for (int i = 0, j= 1; i < _count;  i++, j++) {

		    // Each local holds the default kept when its flag bit is clear or the read throws;
		    // e.g. fetchOptions 0x1080 reads only the label (0x80) and type (0x1000), and
		    // everything else stays at these defaults.
		    boolean isAutoIncrement = false;
		    boolean isCaseSensitive = false;
		    boolean isSearchable = false;
		    boolean isCurrency = false;
		    int isNullable = ResultSetMetaData.columnNullableUnknown;
		    boolean isSigned = true;
		    int columnDisplaySize = 0;
		    String columnLabel = "";
		    String columnName = "";
		    String schemaName = "";
		    String catalogName = "";
		    String tableName = "";
		    int precision = 0;
		    int scale = 0;
		    int columnType = java.sql.Types.OTHER;
		    String columnTypeName = "";
		    boolean isReadOnly = false;
		    boolean isWritable = true;
		    boolean isDefinitelyWritable = true;

		    if ((fetchOptions & 0x1) != 0) {
			try { isAutoIncrement = meta.isAutoIncrement(j); } catch(Exception e) { }
		    }

		    if ((fetchOptions & 0x2) != 0) {
			try { isCaseSensitive = meta.isCaseSensitive(j); } catch(Exception e) { }
		    }

		    if ((fetchOptions & 0x4) != 0) {
			try { isSearchable = meta.isSearchable(j); } catch(Exception e) { }
		    }

		    if ((fetchOptions & 0x8) != 0) {
			try { isCurrency = meta.isCurrency(j); } catch(Exception e) { }
		    }

		    if ((fetchOptions & 0x10) != 0) {
			try { isNullable = meta.isNullable(j); } catch(Exception e) { }
		    }

		    if ((fetchOptions & 0x20) != 0) {
			try { isSigned = meta.isSigned(j); } catch(Exception e) { }
		    }

		    if ((fetchOptions & 0x40) != 0) {
			// A failed read falls back to 20, but a clear 0x40 bit leaves the size at 0.
			try { columnDisplaySize = meta.getColumnDisplaySize(j); } catch(Exception e) { columnDisplaySize = 20; }
		    }

		    if ((fetchOptions & 0x80) != 0) {
			try { columnLabel = meta.getColumnLabel(j); } catch(Exception e) { }
		    }

		    // The column name uses bit 0x40000, out of sequence with the other flags.
		    if ((fetchOptions & 0x40000) != 0) {
			try { columnName = meta.getColumnName(j); } catch(Exception e) { }
		    }

		    if ((fetchOptions & 0x100) != 0) {
			try { schemaName = meta.getSchemaName(j); } catch(Exception e) { }
		    }

		    if ((fetchOptions & 0x200) != 0) {
			try { precision = meta.getPrecision(j); } catch(Exception e) { }
		    }

		    if ((fetchOptions & 0x400) != 0) {
			try { scale = meta.getScale(j); } catch(Exception e) { }
		    }

		    if ((fetchOptions & 0x800) != 0) {
			try { catalogName = meta.getCatalogName(j); } catch(Exception e) { }
		    }

		    if ((fetchOptions & 0x1000) != 0) {
			try { columnType = meta.getColumnType(j); } catch(Exception e) { }
		    }

		    if ((fetchOptions & 0x2000) != 0) {
			try { tableName = meta.getTableName(j); } catch(Exception e) { }
		    }

		    if ((fetchOptions & 0x4000) != 0) {
			try { columnTypeName = meta.getColumnTypeName(j); } catch(Exception e) { }
		    }

		    if ((fetchOptions & 0x8000) != 0) {
			try { isReadOnly = meta.isReadOnly(j); } catch(Exception e) { }
		    }

		    if ((fetchOptions & 0x10000) != 0) {
			try { isWritable = meta.isWritable(j); } catch(Exception e) { }
		    }

		    if ((fetchOptions & 0x20000) != 0) {
			try { isDefinitelyWritable = meta.isDefinitelyWritable(j); } catch(Exception e) { }
		    }

		    // Arguments must follow the DataColumn constructor's order, which puts tableName
		    // before catalogName, the reverse of the order they are read above.
		    _column[i] = new DataColumn(isAutoIncrement, 
						isCaseSensitive, 
						isSearchable, isCurrency, 
						isNullable,
						isSigned, 
						columnDisplaySize, 
						columnLabel, 
						columnName, 
						schemaName, 
						precision, 
						scale,
						tableName, 
						catalogName, 
						columnType, 
						columnTypeName, isReadOnly, isWritable, isDefinitelyWritable);
		}
	    }
	}
    }
 

    public DataColumn getColumn(int column) 
    throws SQLException {
	// Validates the index first, so an out-of-range request fails with an exception instead of an
	// array index error.
	checkColumn(column);
	return _column[column -1];
    }

    public int getColumnCount() 
    throws SQLException {
	return _count;
    }

    /**
     * Like each accessor below, this checks the 1-based index and then reads the cached attribute
     * from slot column-1.
     */
    public boolean isAutoIncrement(int column) 
	throws SQLException {
	    checkColumn(column);
	    return _column[column -1].isAutoIncrement();
	}

    public boolean isCaseSensitive(int column) 
	throws SQLException {
	    checkColumn(column);
	    return _column[column -1].isCaseSensitive();
	}

    public boolean isSearchable(int column) 
	throws SQLException {
	    checkColumn(column);
	    return _column[column -1].isSearchable();
	}

    public boolean isCurrency(int column) 
	throws SQLException {
	    checkColumn(column);
	    return _column[column -1].isCurrency();
	}

    /**
     * Returns one of the ResultSetMetaData nullability codes; columnNullableUnknown when it was
     * not fetched.
     */
    public int isNullable(int column) 
	throws SQLException {
	    checkColumn(column);
	    return _column[column -1].isNullable();
	}

    public boolean isSigned(int column) 
	throws SQLException {
	    checkColumn(column);
	    return _column[column -1].isSigned();
	}

    public int getColumnDisplaySize(int column) 
	throws SQLException {
	    checkColumn(column);
	    return _column[column -1].getColumnDisplaySize();
	}

    public String getColumnLabel(int column) 
	throws SQLException {
	    checkColumn(column);
	    return _column[column -1].getColumnLabel();
	}

    public String getColumnName(int column) 
	throws SQLException {
	    checkColumn(column);
	    return _column[column -1].getColumnName();
	}

    public String getSchemaName(int column) 
	throws SQLException {
	    checkColumn(column);
	    return _column[column -1].getSchemaName();
	}

    public int getPrecision(int column) 
	throws SQLException {
	    checkColumn(column);
	    return _column[column -1].getPrecision();
	}

    public int getScale(int column) 
	throws SQLException {
	    checkColumn(column);
	    return _column[column -1].getScale();
	}

    public String getTableName(int column) 
	throws SQLException {
	    checkColumn(column);
	    return _column[column -1].getTableName();
	}

    public String getCatalogName(int column) 
	throws SQLException {
	    checkColumn(column);
	    return _column[column -1].getCatalogName();
	}

    /**
     * A java.sql.Types code; Types.OTHER when it was not fetched or the read failed.
     */
    public int getColumnType(int column) 
	throws SQLException {
	    checkColumn(column);
	    return _column[column -1].getColumnType();
	}

    public String getColumnTypeName(int column) 
	throws SQLException {
	    checkColumn(column);
	    return _column[column -1].getColumnTypeName();
	}

    public boolean isReadOnly(int column) 
	throws SQLException {
	    checkColumn(column);
	    return _column[column -1].isReadOnly();
	}

    public boolean isWritable(int column) 
	throws SQLException {
	    checkColumn(column);
	    return _column[column -1].isWritable();
	}

    public boolean isDefinitelyWritable(int column) 
	throws SQLException {
	    checkColumn(column);
	    return _column[column -1].isDefinitelyWritable();
	}

    public String getName() { return _name; }

    public void setName(String value) {
	// Null is stored as "", so getName never returns null.
	_name = (value != null) ? value : "";
    }

    protected void checkColumn(int column) 
    throws SQLException {
	// With _count 3, indexes 0 and 4 are rejected and 1 to 3 pass; any index fails when the count
	// is 0.
	if ((_count == 0) || (column < 1) || (column > _count))
		throw new DataSourceException("invalid column index");
    }

    public boolean getTraceToLog() { return _traceToLog; }
    /**
     * Stored by the three-argument constructor before create runs.
     */
    public void setTraceToLog(boolean value) { _traceToLog = value; }

}
