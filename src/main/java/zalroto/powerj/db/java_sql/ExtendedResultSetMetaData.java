package zalroto.powerj.db.java_sql;

import java.io.Serializable;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import zalroto.powerj.db.DataColumn;

/**
 * ExtendedResultSetMetaData implements the ResultSetMetaData interface,
 * providing implementations of the getColumn method used to return DataColumn
 * instances. This class also provides create methods that build the column
 * array from a column count or from a standard ResultSetMetaData.
 * 
 */

public class ExtendedResultSetMetaData implements ResultSetMetaData,
		Serializable {

	/**
	 * Name given to the result set meta data.
	 * 
	 */
	protected String _name;
	/**
	 * Optional flag used to indicate that column information should be sent to
	 * the log.
	 * 
	 */
	protected boolean _traceToLog;
	/**
	 * Number of columns contained by the meta data.
	 * 
	 */
	protected int _count;
	/**
	 * Array of DataColumn instance corresponding to the meta data columns.
	 * 
	 */
	protected DataColumn[] _column;

	/**
	 * Creates a meta data that contains no columns.
	 * 
	 */
	public ExtendedResultSetMetaData() {
		this._name = "";
		this._column = null;
	}

	/**
	 * Creates a meta data with a specified column count. Each column is
	 * initialized to its default state.
	 * 
	 * @param columnCount
	 *            Number of columns to use when creating the meta data.
	 */
	public ExtendedResultSetMetaData(int columnCount) {
		this._name = "";
		this._column = null;
		this.create(columnCount);
	}

	/**
	 * Creates a meta data that uses an array of DataColumn instances as its
	 * columns.
	 * 
	 * @param column
	 *            The array of DataColumn instances.
	 */
	public ExtendedResultSetMetaData(DataColumn[] column) {
		this._name = "";
		this._column = null;
		setColumnList(column);
	}

	/**
	 * Creates a meta data from a standard ResultSetMetaData implementation by
	 * iterating through it to create a DataColumn array. Creation of the
	 * columns in this context cannot be verified, and this constructor does not
	 * produce a report
	 * 
	 * @param meta
	 *            Standard ResultSetMetaData implementation used to create this
	 *            meta data.
	 */
	public ExtendedResultSetMetaData(ResultSetMetaData meta) throws SQLException {
		this._name = "";
		this._column = null;
		this.setTraceToLog(false);
		this.create(meta, 1048575);
	}

	/**
	 * Creates a meta data from a standard ResultSetMetaData implementation by
	 * iterating through it to create a DataColumn array. Creation of the
	 * columns in this context cannot be verified.
	 * 
	 * @param meta
	 *            Standard ResultSetMetaData implementation used to create this
	 *            meta data.
	 * @param traceToLog
	 *            Controls if column information is logged.
	 */
	public ExtendedResultSetMetaData(ResultSetMetaData meta, boolean traceToLog) {
		this._name = "";
		this._column = null;
		this.setTraceToLog(traceToLog);
		this.create(meta, 1048575);
	}

	/**
	 * Creates a meta data from a standard ResultSetMetaData implementation by
	 * iterating through it to create a DataColumn array. Creation of the
	 * columns in this context cannot be verified.
	 * 
	 * @param meta
	 *            Standard ResultSetMetaData implementation used to create this
	 *            meta data.
	 * @param traceToLog
	 *            Controls if column information is logged.
	 * @param options
	 *            Bit mask used to indicate which column properties are accessed
	 *            when creating the meta data.
	 * 
	 * @see #create(ResultSetMetaData,int)
	 */
	public ExtendedResultSetMetaData(ResultSetMetaData meta,
			boolean traceToLog, int options) {
		this._name = "";
		this._column = null;
		this.setTraceToLog(traceToLog);
		this.create(meta, options);
	}

	/**
	 * Sends a report of a specific column to the log.
	 * 
	 * @param columnIndex
	 *            One-based column index which will be reported to the log.
	 */
	public void logColumnInformation(int columnIndex) {
		int count = this._count;
		if ((count > 0)
				&& (columnIndex > 0)
				&& (columnIndex <= count)) {
			DataColumn dataColumn = this._column[columnIndex - 1];
			if (dataColumn != null) {
				log(new StringBuffer("column ").append(columnIndex).append(": ")
						.append(dataColumn.toString()).toString());
			}
		}
	}

	/**
	 * Gets the meta data's array of DataColumn instances.
	 * 
	 * @return DataColumn[] The meta data's array of DataColumn instances.
	 */
	public DataColumn[] getColumnList() {
		return this._column;
	}

	/**
	 * Sets the meta data's array of DataColumn instances.
	 * 
	 * @param dataColumn
	 *            The new array of DataColumn instances used for this meta data.
	 */
	public void setColumnList(DataColumn[] dataColumn) {
		this._column = dataColumn;
		this._count = dataColumn != null ? dataColumn.length : 0;
	}

	/**
	 * Creates a meta data using a specified column count. Each column is
	 * initialized to its default state, named after its one-based index.
	 * 
	 * @param columnCount
	 *            Number of columns to use when creating the meta data.
	 */
	public void create(int columnCount) {
		this._count = columnCount;
		if (this._count > 0) {
			this._column = new DataColumn[this._count];
			for (int index = 1; index <= this._count; ++index) {
				DataColumn generic = new DataColumn();
				String name = Integer.toString(index);
				generic.setColumnName(name);
				generic.setColumnLabel(new StringBuffer("Column ").append(name)
						.toString());
				this._column[index - 1] = generic;
			}
		}
	}

	/**
	 * Creates a meta data from a standard ResultSetMetaData implementation by
	 * iterating through it to create a DataColumn array. If the specified bit
	 * mask includes a bit to indicate that column properties are to be set,
	 * then those column properties are examined during this method's execution.
	 * Creation of the columns in this context cannot be verified.
	 * 
	 * @param meta
	 *            Standard ResultSetMetaData implementation used to create this
	 *            meta data.
	 * @param options
	 *            Bit mask used to indicate which column properties are accessed
	 *            when creating the meta data.
	 */
	public void create(ResultSetMetaData meta, int options) {
		this._column = null;
		this._count = 0;
		if (meta != null) {
			try {
				this._count = meta.getColumnCount();
			} catch (Exception exception) {
				// Ignore any exceptions.
			}
			if (this._count > 0) {
				this._column = new DataColumn[this._count];
				int index = 0;
				int column = 1;
				while (index < this._count) {
					boolean autoIncrement = false;
					boolean caseSensitive = false;
					boolean searchable = false;
					boolean money = false;
					int nullable = 2;
					boolean signed = true;
					int size = 0;
					String label = "";
					String columnName = "";
					String schema = "";
					String catalog = "";
					String table = "";
					int precision = 0;
					int scale = 0;
					int type = 1111;
					String typeName = "";
					boolean readOnly = false;
					boolean writable = true;
					boolean definitelyWritable = true;
					if ((options & 1) != 0) {
						try {
							autoIncrement = meta.isAutoIncrement(column);
						} catch (Exception exception) {
							// Ignore any exceptions.
						}
					}
					if ((options & 2) != 0) {
						try {
							caseSensitive = meta.isCaseSensitive(column);
						} catch (Exception exception) {
							// Ignore any exceptions.
						}
					}
					if ((options & 4) != 0) {
						try {
							searchable = meta.isSearchable(column);
						} catch (Exception exception) {
							// Ignore any exceptions.
						}
					}
					if ((options & 8) != 0) {
						try {
							money = meta.isCurrency(column);
						} catch (Exception exception) {
							// Ignore any exceptions.
						}
					}
					if ((options & 16) != 0) {
						try {
							nullable = meta.isNullable(column);
						} catch (Exception exception) {
							// Ignore any exceptions.
						}
					}
					if ((options & 32) != 0) {
						try {
							signed = meta.isSigned(column);
						} catch (Exception exception) {
							// Ignore any exceptions.
						}
					}
					if ((options & 64) != 0) {
						try {
							size = meta.getColumnDisplaySize(column);
						} catch (Exception exception) {
							size = 20;
						}
					}
					if ((options & 128) != 0) {
						try {
							label = meta.getColumnLabel(column);
						} catch (Exception exception) {
							// Ignore any exceptions.
						}
					}
					if ((options & 262144) != 0) {
						try {
							columnName = meta.getColumnName(column);
						} catch (Exception exception) {
							// Ignore any exceptions.
						}
					}
					if ((options & 256) != 0) {
						try {
							schema = meta.getSchemaName(column);
						} catch (Exception exception) {
							// Ignore any exceptions.
						}
					}
					if ((options & 512) != 0) {
						try {
							precision = meta.getPrecision(column);
						} catch (Exception exception) {
							// Ignore any exceptions.
						}
					}
					if ((options & 1024) != 0) {
						try {
							scale = meta.getScale(column);
						} catch (Exception exception) {
							// Ignore any exceptions.
						}
					}
					if ((options & 2048) != 0) {
						try {
							catalog = meta.getCatalogName(column);
						} catch (Exception exception) {
							// Ignore any exceptions.
						}
					}
					if ((options & 4096) != 0) {
						try {
							type = meta.getColumnType(column);
						} catch (Exception exception) {
							// Ignore any exceptions.
						}
					}
					if ((options & 8192) != 0) {
						try {
							table = meta.getTableName(column);
						} catch (Exception exception) {
							// Ignore any exceptions.
						}
					}
					if ((options & 16384) != 0) {
						try {
							typeName = meta.getColumnTypeName(column);
						} catch (Exception exception) {
							// Ignore any exceptions.
						}
					}
					if ((options & 32768) != 0) {
						try {
							readOnly = meta.isReadOnly(column);
						} catch (Exception exception) {
							// Ignore any exceptions.
						}
					}
					if ((options & 65536) != 0) {
						try {
							writable = meta.isWritable(column);
						} catch (Exception exception) {
							// Ignore any exceptions.
						}
					}
					if ((options & 131072) != 0) {
						try {
							definitelyWritable = meta.isDefinitelyWritable(column);
						} catch (Exception exception) {
							// Ignore any exceptions.
						}
					}
					this._column[index ++] = new DataColumn(autoIncrement,caseSensitive,
							searchable,money,nullable,signed,size,label,
							columnName,schema,precision,scale,table,catalog,
							type,typeName,readOnly,writable,definitelyWritable);
					if (this._traceToLog) {
						this.logColumnInformation(column);
					}
					++column;
				}
			}
		}
	}

	/**
	 * Gets a column used by the meta data at a specified one-based index.
	 * 
	 * @param columnIndex
	 *            One-based index for which a column is returned.
	 * @return DataColumn contstructed DataColumn instance corresponding to the
	 *         specified column index.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 */
	public DataColumn getColumn(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1];
	}

	/**
	 * Getter for the column count.
	 * 
	 * @return int Number of columns, or zero when there are no columns.
	 */
	public int getColumnCount() throws SQLException {
		return this._count;
	}

	/**
	 * Checks if the column at a particular one-based index is an auto
	 * increment.
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return boolean Returns true if the column is an auto increment column;
	 *         otherwise returns false.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 * 
	 * @see DataColumn#isAutoIncrement()
	 */
	public boolean isAutoIncrement(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1].isAutoIncrement();
	}

	/**
	 * Checks if the column at a particular one-based index case sensitive.
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return boolean Returns true when the column is case sensitive; otherwise
	 *         returns false.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 * 
	 * @see DataColumn#isCaseSensitive()
	 */
	public boolean isCaseSensitive(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1].isCaseSensitive();
	}

	/**
	 * Checks if the column may be used in a WHERE clause.
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return boolean Returns true when the column can be used in a WHERE
	 *         clause; otherwise returns false.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 * 
	 * @see DataColumn#isSearchable()
	 */
	public boolean isSearchable(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1].isSearchable();
	}

	/**
	 * Checks if the column is a cash value.
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return boolean Returns true when the column contains a cash value;
	 *         otherwise returns false.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 * 
	 * @see DataColumn#isCurrency()
	 */
	public boolean isCurrency(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1].isCurrency();
	}

	/**
	 * Checks if the column may contain a null value.
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return int Returns ResultSetMetaData.columnNullable when the column may
	 *         contain a null value; otherwise returns ResultSetMetaData.
	 *         columnNoNulls when the column may not contain a null value;
	 *         otherwise returns ResultSetMetaData.columnNullableUnknown when
	 *         unable to determine if the column may contain a null value.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 * 
	 * @see ResultSetMetaData#columnNullable
	 * @see ResultSetMetaData#columnNoNulls
	 * @see ResultSetMetaData#columnNullableUnknown
	 * @see DataColumn#isNullable()
	 */
	public int isNullable(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1].isNullable();
	}

	/**
	 * Checks if the column contains signed numeric values.
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return boolean Returns true when the column contains signed numeric
	 *         values; otherwise returns false.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 * 
	 * @see DataColumn#isSigned()
	 */
	public boolean isSigned(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1].isSigned();
	}

	/**
	 * Gets the normal max width in characters for a column.
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return int The normal max width in characters for a column.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 * 
	 * @see DataColumn#getColumnDisplaySize()
	 */
	public int getColumnDisplaySize(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1].getColumnDisplaySize();
	}

	/**
	 * Gets the suggested column title for use in printouts and displays.
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return String The suggested column title for use in printouts and
	 *         displays.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 * 
	 * @see DataColumn#getColumnLabel()
	 */
	public String getColumnLabel(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1].getColumnLabel();
	}

	/**
	 * Gets the column name.
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return String The column name.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 * 
	 * @see DataColumn#getColumnName()
	 */
	public String getColumnName(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1].getColumnName();
	}

	/**
	 * Gets the column schema.
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return String The column schema.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 * 
	 * @see DataColumn#getSchemaName()
	 */
	public String getSchemaName(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1].getSchemaName();
	}

	/**
	 * Gets the number of decimal digits for a decimal column.
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return int The number of decimal digits for a decimal column.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 * 
	 * @see DataColumn#getPrecision()
	 */
	public int getPrecision(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1].getPrecision();
	}

	/**
	 * Gets the number of digits to the right of the decimal point.
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return int The number of digits to the right of the decimal point.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 * 
	 * @see DataColumn#getScale()
	 */
	public int getScale(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1].getScale();
	}

	/**
	 * Gets the table name for the column.
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return String The table name for the column.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 * 
	 * @see DataColumn#getTableName()
	 */
	public String getTableName(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1].getTableName();
	}

	/**
	 * Gets the catalog name for the column.
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return String The catalog name for the column.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 * 
	 * @see DataColumn#getCatalogName()
	 */
	public String getCatalogName(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1].getCatalogName();
	}

	/**
	 * Gets the column's SQL type.
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return int The column's SQL type.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 * 
	 * @see java.sql.Types
	 * @see DataColumn#getColumnType()
	 */
	public int getColumnType(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1].getColumnType();
	}

	/**
	 * Gets the column's SQL type name
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return String The column's SQL type name
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 * 
	 * @see DataColumn#getColumnTypeName()
	 */
	public String getColumnTypeName(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1].getColumnTypeName();
	}

	/**
	 * Checks if this column has a value that is read-only.
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return boolean Returns true when this column has a value that is
	 *         read-only; otherwise returns false.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 * 
	 * @see DataColumn#isReadOnly()
	 */
	public boolean isReadOnly(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1].isReadOnly();
	}

	/**
	 * Checks if this column is possibly writable.
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return boolean Returns true when this column is possibly writable;
	 *         otherwise returns false.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 * 
	 * @see DataColumn#isWritable()
	 */
	public boolean isWritable(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1].isWritable();
	}

	/**
	 * Checks if a write on this column will definitely succeed.
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return boolean Returns returns true when a write on this column will
	 *         definitely succeed; otherwise returns false.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 * 
	 * @see DataColumn#isDefinitelyWritable()
	 */
	public boolean isDefinitelyWritable(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		return this._column[columnIndex - 1].isDefinitelyWritable();
	}

	/**
	 * Gets the name of the Java class of the column's values, from its SQL type.
	 * 
	 * @param columnIndex
	 *            One-based column index.
	 * @return String The class name.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 */
	public String getColumnClassName(int columnIndex) throws SQLException {
		this.checkColumn(columnIndex);
		switch (this._column[columnIndex - 1].getColumnType()) {
		case java.sql.Types.CHAR:
		case java.sql.Types.VARCHAR:
		case java.sql.Types.LONGVARCHAR:
			return "java.lang.String";
		case java.sql.Types.BIT:
			return "java.lang.Boolean";
		case java.sql.Types.TINYINT:
		case java.sql.Types.SMALLINT:
		case java.sql.Types.INTEGER:
			return "java.lang.Integer";
		case java.sql.Types.BIGINT:
			return "java.lang.Long";
		case java.sql.Types.REAL:
			return "java.lang.Float";
		case java.sql.Types.FLOAT:
		case java.sql.Types.DOUBLE:
			return "java.lang.Double";
		case java.sql.Types.DECIMAL:
		case java.sql.Types.NUMERIC:
			return "java.math.BigDecimal";
		case java.sql.Types.DATE:
			return "java.sql.Date";
		case java.sql.Types.TIME:
			return "java.sql.Time";
		case java.sql.Types.TIMESTAMP:
			return "java.sql.Timestamp";
		case java.sql.Types.BINARY:
		case java.sql.Types.VARBINARY:
		case java.sql.Types.LONGVARBINARY:
			return "[B";
		default:
			return "java.lang.Object";
		}
	}

	public Object unwrap(Class type) throws SQLException {
		if (type.isInstance(this))
			return this;
		throw new DataSourceException("not a wrapper for " + type.getName());
	}

	public boolean isWrapperFor(Class type) throws SQLException {
		return type.isInstance(this);
	}

	/**
	 * Gets the name assigned to the meta data.
	 * 
	 * @return Name. Returns empty when the name has not been assigned.
	 */
	public String getName() {
		return this._name;
	}

	/**
	 * Sets the name assigned to the meta data.
	 * 
	 * @param name
	 *            The name being assigned to the meta data. A null name is
	 *            replaced with an empty string.
	 */
	public void setName(String name) {
		this._name = name != null ? name : "";
	}

	/**
	 * Checks to insure that a column index is valid.
	 * 
	 * @param columnIndex
	 *            One-based column index to test for validity.
	 * 
	 * @exception SQLException
	 *                Thrown when an invalid column index is specified.
	 */
	protected void checkColumn(int columnIndex) throws SQLException {
		if ((this._count == 0) || (columnIndex < 1) || (columnIndex > this._count)) {
			throw new DataSourceException("invalid column index");
		}
	}

	/**
	 * Getter for the optional flag used to indicate that column information
	 * should be sent to the log.
	 * 
	 * @return boolean True if this meta data is in a logging state; otherwise
	 *         false.
	 */
	public boolean getTraceToLog() {
		return this._traceToLog;
	}

	/**
	 * Setter for the optional flag used to indicate that column information
	 * should be sent to the log.
	 * 
	 * @param traceToLog
	 *            True if this meta data should be in a logging state; otherwise
	 *            false.
	 */
	public void setTraceToLog(boolean traceToLog) {
		this._traceToLog = traceToLog;
	}

	/**
	 * Sends a report message to the log, without a detail part.
	 * 
	 * @param message
	 *            Report message.
	 */
	protected void log(String message) {
		this.log(null, message);
	}

	/**
	 * Logging hook for a report with an error. Does nothing here; subclasses
	 * may override it to write reports.
	 * 
	 * @param message
	 *            Report message to send to the log.
	 * @param error
	 *            Throwable error that may be included in the output.
	 */
	protected void log(String message, Throwable error) {

	}

	/**
	 * Logging hook for a report made of two parts. Does nothing here;
	 * subclasses may override it to write reports.
	 * 
	 * @param prefix
	 *            First part of the report, may be null.
	 * @param message
	 *            Report message to send to the log.
	 */
	protected void log(String prefix, String message) {

	}
}
