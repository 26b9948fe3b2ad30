/*
 * Runs SQL through a statement obtained from a Transaction and exposes the results as an editable,
 * cursor-like data source. open executes the statement and wraps its ResultSet in two
 * ExtendedResultSet caches: a read-only copy of the fetched rows, and a primary cache that
 * editing, sorting, filtering and the cursor methods act on. Pending deletes, changes and
 * filtered-out rows sit in SimpleRowCache objects. batchUpdate later turns the pending rows into
 * DELETE, INSERT and UPDATE statements, grouped per table by adjustDataColumns, and runs them
 * through a separate update query, committing or rolling back as one unit. close resets all of
 * this state but keeps the statement, while destroy also closes the statement and leaves the
 * Transaction.
 */
package zalroto.powerj.db.jdbc_sql;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import jdbc.math.BigDecimal;
import jdbc.sql.CallableStatement;
import jdbc.sql.Date;
import jdbc.sql.PreparedStatement;
import jdbc.sql.ResultSet;
import jdbc.sql.SQLException;
import jdbc.sql.SQLWarning;
import jdbc.sql.Statement;
import jdbc.sql.Time;
import jdbc.sql.Timestamp;

import zalroto.powerj.db.ConstantDataValue;
import zalroto.powerj.db.DataColumn;
import zalroto.powerj.db.DataRow;
import zalroto.powerj.db.DataRowCache;
import zalroto.powerj.db.DataSourceBase;
import zalroto.powerj.db.DataTarget;
import zalroto.powerj.db.DataTargetListener;
import zalroto.powerj.db.DataValue;
import zalroto.powerj.db.ParameterInfo;
import zalroto.powerj.db.QueryEvent;
import zalroto.powerj.db.SimpleRowCache;
import zalroto.powerj.db.TableInfo;
import zalroto.powerj.event.ExceptionEvent;
import zalroto.powerj.event.ExceptionListener;

public class Query extends zalroto.powerj.db.Query implements ExceptionListener
{
	static final long serialVersionUID = -3896252570703434172L;
	
	/**
	 * Set only by setTransactionObject, and only for this package's Transaction type; getStatement
	 * builds statements from it, and destroy clears it after removing this query from it.
	 */
	protected Transaction _transaction;
	protected String _lastSQL;
	/**
	 * Created lazily by getStatement according to _statementType. It is kept across close so a
	 * later open can run it again, and is only closed by clearStatementObject(true),
	 * setStatementObject or destroy.
	 */
	protected transient Statement _statement;
	/**
	 * Raw driver result set from the last open; it feeds _originalResultSet and is dropped on
	 * close.
	 */
	protected transient ResultSet _resultSet;
	/**
	 * Primary cache that the value, edit, cursor and row methods delegate to; it reads its rows
	 * from _originalResultSet, not from the driver. Null whenever the query is closed, which is
	 * why every delegate checks it first.
	 */
	protected ExtendedResultSet _exResultSet;
	/**
	 * Read-only cache filled straight from _resultSet; batchUpdate keeps it in step with committed
	 * changes, and reinitializePrimaryBuffer rebuilds the primary cache from it.
	 */
	protected ExtendedResultSet _originalResultSet;
	/**
	 * Rows deleted from the primary cache and not yet written by batchUpdate; open only creates it
	 * when the query is not read-only.
	 */
	protected SimpleRowCache _deletedRows;
	/**
	 * Rows added or changed in the primary cache that await batchUpdate; a row carrying the added
	 * flag (2) becomes an INSERT, any other an UPDATE.
	 */
	protected SimpleRowCache _updatedRows;
	/**
	 * Rows hidden by the primary cache's filter; open hands it to that cache through
	 * setFilterCache.
	 */
	protected SimpleRowCache _filteredRows;
	protected SimpleRowCache _temporaryRows;
	/**
	 * Metadata of the primary cache, taken at the end of open; getColumn and getColumnCount read
	 * it and return null or 0 once close clears it.
	 */
	protected ExtendedResultSetMetaData _metaData;
	protected int _statementType;	// 0 = statement, 1 = prepared, 2 = callable
	
	/**
	 * Per-table column groups built by adjustDataColumns, with one slot per result column. The
	 * first null slot ends the list, which is where batchUpdate stops its table loop.
	 */
	protected TableInfo[] _tableList = null;
	/**
	 * Query that carries the generated DML: either supplied through setUpdateQueryObject or
	 * created by batchUpdate from this query's Transaction.
	 */
	protected zalroto.powerj.db.Query _updateQuery = null;
	/**
	 * True only when batchUpdate created _updateQuery itself, so destroy destroys it;
	 * setUpdateQueryObject resets it, so a query supplied from outside is never destroyed here.
	 */
	protected boolean _destroyUpdateQuery;
	/**
	 * Set when batchUpdate had to connect the update query's transaction; close then disconnects
	 * it and clears the flag.
	 */
	protected boolean _disconnectUpdateQuery;
	/**
	 * Scratch list of bound values shared by deleteRow, updateRow and addRow; each of them empties
	 * it before building its statement. Null until batchUpdate first runs.
	 */
	protected Vector _parameterList = null;
	/**
	 * User-set parameters in 1-based order: parameter n lives in slot n-1, and slots never set
	 * stay null.
	 */
	protected Vector _userParameters = null;

	public Query() {}
	/**
	 * The name is set before the transaction, and setTransactionObject saves and restores the name
	 * around its internal destroy, so it survives the switch.
	 */
	public Query(zalroto.powerj.db.Transaction tran, String name, boolean traceToLog)
	{
		setTraceToLog(traceToLog);
		setName(name);
		setTransactionObject(tran);
	}
		
	// on the one hand, the query will clean up and remove themselves, but just in case we fall through and someone has forgotten to call remove?
	public void finalize()
	{
		destroy();
	}

	/**
	 * Matches the package of the imported Statement and ResultSet types, which are the only types
	 * setStatementObject and setResultSetObject accept.
	 */
	public String getJDBCPackageName() { return ("jdbc.sql"); }

	// support for Cursor, DataSource
	public DataColumn getColumn(int column)
	{
		// Columns are only known while open; _metaData is null before the first open and after
		// close. Column numbers are 1-based, as adjustDataColumns uses them.
		if (!isOpened()) return (null);
		if (_metaData == null) return (null);
		try
		{
			return (_metaData.getColumn(column));
		}
		catch (SQLException e)
		{
			triggerExceptionThrown(e, "getColumn");
		}
		return (null);
	}

	public void setConvertOnSet(boolean newEnable)
	{
		// open copies this flag into every new primary cache; forwarding it here keeps an existing
		// cache in step.
		super.setConvertOnSet(newEnable);
		if (_exResultSet != null)
			((DataSourceBase) _exResultSet).setConvertOnSet(newEnable);
	}

	// get/set values
	public String getStringValue(int column) { if (_exResultSet != null) return (_exResultSet.getStringValue(column)); else return (null); }	
	/**
	 * Reads and writes go to the current row of the primary cache; while closed, reads return null
	 * and writes are dropped without notice.
	 */
	public void setStringValue(int column, String newText) { if (_exResultSet != null) _exResultSet.setStringValue(column, newText); }

	public ConstantDataValue getValue(int column) { if (_exResultSet != null) return (_exResultSet.getValue(column)); else return (null); }
	public void setValue(int column, ConstantDataValue newVal) { if (_exResultSet != null) _exResultSet.setValue(column, newVal); }
	
	// main Transaction object handling
	public zalroto.powerj.db.Transaction getTransactionObject() { return (_transaction); }
	public void setTransactionObject(zalroto.powerj.db.Transaction newTran)
	{
		// Passing the current transaction is a no-op, so no teardown happens.
		if (newTran == _transaction) return;

		// destroy clears the name as it leaves the old transaction, so the name is saved here and
		// restored right after.
		String tmpName = getName();
				
		// Closes the statement because it belongs to the old transaction's connection, but keeps
		// data targets attached.
		destroy(true, false);
		
		setName(tmpName);
		if (newTran == null) return;
		// Only this package's Transaction is accepted; for any other implementation _transaction
		// stays null after the destroy above, so the query cannot execute and create reports
		// false.
		if (newTran instanceof Transaction)
		{
			_transaction = (Transaction) newTran;
			// Registers this query with the new transaction; destroy undoes this through
			// removeQuery.
			newTran.addQuery(this);
		}
	}
	
	// prepared statement and callable statement support
	public void clearParameters()
	{
		// Driver-side values exist only on prepared and callable statements, so a plain statement
		// is skipped. The local record in _userParameters, OUT registrations included, is emptied
		// in every case.
		if (_statement != null)
		{
			if (_statement instanceof PreparedStatement)	// NOTE: PreparedStatement includes CallableStatement
			{
				try
				{
					((PreparedStatement) _statement).clearParameters();
				}
				catch (Exception e)
				{
					triggerExceptionThrown(e, "clearParameters");
				}
			}
		}
		if (_userParameters == null) return;
		_userParameters.removeAllElements();
	}
	/**
	 * Uses scale 0, which only matters for the two scaled types that pass it on.
	 */
	public boolean registerOutParameter(int index, int outType) { return (registerOutParameter(index, outType, 0)); }
	public boolean registerOutParameter(int index, int outType, int outScale)
	{
		// Parameters are 1-based; 0 or a negative index is rejected without a report.
		if (index < 1) return (false);
		// Builds the statement on demand so parameters can be registered before open; this needs a
		// connected transaction, otherwise the call returns false.
		if (_statement == null) getStatement();
		// OUT parameters exist only for callable statements (type 2).
		if (_statement == null || _statementType != 2) return (false);
		try
		{
			CallableStatement cs = (CallableStatement) _statement;
			if (outType == 3 || outType == 2)	// DECIMAL, NUMERIC need a scale
				cs.registerOutParameter(index, outType, outScale);
			else
				cs.registerOutParameter(index, outType);
		}
		catch (Exception e)
		{
			triggerExceptionThrown(e, "registerOutParameter");
			return (false);
		}
		// Capacity 20 with an increment of 0, which makes Vector double its capacity whenever it
		// fills.
		if (_userParameters == null) _userParameters = new Vector (20, 0);

		// For example, registering index 3 on an empty list grows it to size 3: slots 0 and 1 stay
		// null, and slot 2 holds this parameter.
		if (_userParameters.size() < index) _userParameters.setSize(index);	// expand 1-indexed list if necessary

		ParameterInfo p = (ParameterInfo) _userParameters.elementAt(index - 1);
		if (p == null)
		{
			p = new ParameterInfo();
			_userParameters.setElementAt(p, index - 1);
		}
		// Marks the slot as OUT and stores the type and scale that getParameter uses to choose its
		// getter.
		p.isOutValue = true;
		p.outValue = null;
		p.outType = outType;
		p.outScale = outScale;

		return (true);
	}
	/**
	 * Reads an OUT value from the callable statement once, after execution, and keeps it in the
	 * slot's ParameterInfo; repeat calls return the same object.
	 */
	public ConstantDataValue getParameter(int index)
	{
		if (index < 1) return (null);
		if (_statement == null) getStatement();
		if (_statement == null || _statementType != 2) return (null);
		// An index beyond any registered slot yields null.
		if (_userParameters == null || _userParameters.size() < index) return (null);
		
		CallableStatement cs = null;
		try
		{
			cs = (CallableStatement) _statement;		
		}
		catch (Exception e)
		{
			triggerExceptionThrown(e, "getParameter");
			return (null);
		}
		
		ParameterInfo p = (ParameterInfo) _userParameters.elementAt(index - 1);
		if (p == null || !p.isOutValue)
			return (null);

		try
		{
			// outFetched stays set after the first read, so later calls skip the driver and return
			// p.outValue.
			if (!p.outFetched)
			{
				DataValue val = createDataValue(p.outType);
				// The getter is chosen by the registered OUT type, mirroring the setter switch in
				// setParameter; for instance the three codes read through getString also pass
				// through the string encoder, the two scaled codes pass outScale, and unlisted
				// codes use getObject.
				switch (p.outType)	// select appropriate fetch method for target type
				{
					case 12:
					case 1:
					case -1:
					{
						String val0 = cs.getString(index);
						// Reverses the encoder conversion that setParameter applies to character
						// values on the way in.
						if (_encoder != null)
							val0 = _encoder.ConvertBytesToChars(val0);
						val.setString(val0);
						break;
					}
					case -2:
					case -3:
					case -4:
					{
						val.setBytes(cs.getBytes(index), false);
						break;
					}
					case 3:
					case 2:
					{
						val.setBigDecimal(cs.getBigDecimal(index, p.outScale));
						break;
					}
					case -6:
					{
						val.setByte(cs.getByte(index));
						break;
					}
					case -7:
					{
						val.setBoolean(cs.getBoolean(index));
						break;
					}
					case 5:
					{
						val.setShort(cs.getShort(index));
						break;
					}
					case 4:
					{
						val.setInt(cs.getInt(index));
						break;
					}
					case -5:
					{
						val.setLong(cs.getLong(index));
						break;
					}
					case 6:
					{
						val.setFloat(cs.getFloat(index));
						break;
					}
					case 7:
					case 8:
					{
						val.setDouble(cs.getDouble(index));
						break;
					}
					case 91:
					{
						val.setDate(cs.getDate(index));
						break;
					}
					case 92:
					{
						val.setTime(cs.getTime(index));
						break;
					}
					case 93:
					{
						val.setTimestamp(cs.getTimestamp(index));
						break;
					}
					default:	// note: anything else goes through getObject
					{
						val.setObject(cs.getObject(index));
						break;
					}
				}			
				// wasNull reports on the most recent getter call, so it must be read right after
				// the switch, before any other read on the statement.
				p.outWasNull = cs.wasNull();
				p.outFetched = true;
				// A SQL NULL replaces whatever the getter returned with a null of the OUT type, so
				// callers can test the value itself.
				if (p.outWasNull)
					val.setNull(p.outType);

				p.outValue = val;
			}
		}
		catch (Exception e)
		{
			triggerExceptionThrown(e, "getParameter");
			return (null);
		}
		
		return (p.outValue);
	}
	/**
	 * Returns false, not an error, for unregistered or non-OUT slots; the value is fetched first
	 * when needed because the null flag is only known after the read.
	 */
	public boolean wasNullParameter(int index)
	{
		if (index < 1) return (false);
		if (_statement == null) getStatement();
		if (_statement == null || _statementType != 2) return (false);
		if (_userParameters == null || _userParameters.size() < index) return (false);
		
		ParameterInfo p = (ParameterInfo) _userParameters.elementAt(index - 1);
		if (p == null || !p.isOutValue)
			return (false);

		if (!p.outFetched)
			getParameter(index);

		return (p.outWasNull);
	}	
	/**
	 * Convenience overloads wrap the value in a DataValue and pick its type code; the Object
	 * overload takes the code from the value itself, and the ConstantDataValue overload passes 0
	 * for a null value, which binds NULL.
	 */
	public void setParameter(int index, String newText) { DataValue newVal = createDataValue(12); newVal.setString(newText); setParameter(index, newVal, 12); }
	public void setParameter(int index, int newInteger) { DataValue newVal = createDataValue(4); newVal.setInt(newInteger); setParameter(index, newVal, 4); }
	public void setParameter(int index, Object newObject) { DataValue newVal = createDataValue(); newVal.setObject(newObject); setParameter(index, newVal, newVal.getType()); }
	public void setParameter(int index, ConstantDataValue newVal) { setParameter(index, newVal, (newVal != null ? newVal.getType() : 0)); }
	/**
	 * Binds one value to the driver statement and records it in _userParameters. It needs a
	 * prepared or callable statement; on a plain statement (type 0) it returns without effect or
	 * report.
	 */
	public void setParameter(int index, ConstantDataValue val, int valType)
	{
		if (index < 1) return;
		if (_statement == null) getStatement();
		if (_statement == null) return;
		if (_statementType == 0) return;
		
		PreparedStatement ps;

		try
		{
			ps = (PreparedStatement) _statement;
		}
		catch (Exception e)
		{
			triggerExceptionThrown(e, "setParameter");
			return;
		}
			
		try
		{
			// A null reference, a value holding null, or type code 0 binds NULL with valType, so
			// nothing is converted.
			if (val == null || val.isNull() || valType == 0)
			{
				ps.setNull(index, valType);
			}
			else
			{
				// The setter is chosen by the declared valType, not by the value's own type, so
				// the value's getter does any conversion; unlisted codes fall back to setObject.
				switch (valType)
				{
					case 12:
					case 1:
					case -1:
					{
						String val0 = val.getString();
						// Character values pass through the string encoder before binding;
						// getParameter applies the reverse conversion when reading.
						if (_encoder != null)
							val0 = _encoder.ConvertCharsToBytes(val0);
						ps.setString(index, val0);
						break;
					}
					case -2:
					case -3:
					case -4:
					{
						ps.setBytes(index, val.getBytes());
						break;
					}
					case 3:
					case 2:
					{
						// The value getters return general objects, which are cast to the
						// jdbc.math and jdbc.sql types that the statement setters take.
						ps.setBigDecimal(index, (BigDecimal) val.getBigDecimal());
						break;
					}
					case -6:
					{
						byte val0 = val.getByte();
						ps.setByte(index, val0);
						break;
					}
					case -7:
					{
						boolean val0 = val.getBoolean();
						ps.setBoolean(index, val0);
						break;
					}
					case 5:
					{
						short val0 = val.getShort();
						ps.setShort(index, val0);
						break;
					}
					case 4:
					{
						int val0 = val.getInt();
						ps.setInt(index, val0);
						break;
					}
					case -5:
					{
						long val0 = val.getLong();
						ps.setLong(index, val0);
						break;
					}
					case 6:
					{
						float val0 = val.getFloat();
						ps.setFloat(index, val0);
						break;
					}
					case 7:
					case 8:
					{
						double val0 = val.getDouble();
						ps.setDouble(index, val0);
						break;
					}
					case 91:
					{
						Date val0 = (Date) val.getDate();
						ps.setDate(index, val0);
						break;
					}
					case 92:
					{
						Time val0 = (Time) val.getTime();
						ps.setTime(index, val0);
						break;
					}
					case 93:
					{
						Timestamp val0 = (Timestamp) val.getTimestamp();
						ps.setTimestamp(index, val0);
						break;
					}
					default:	// note: anything else goes through setObject
					{
						ps.setObject(index, val.getObject());
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			// On a driver failure nothing is recorded, so _userParameters only lists values the
			// statement accepted.
			triggerExceptionThrown(e, "setParameter");
			return;
		}
		if (_userParameters == null) _userParameters = new Vector (20, 0);

		if (_userParameters.size() < index) _userParameters.setSize(index);	// expand 1-indexed list if necessary

		ParameterInfo p = (ParameterInfo) _userParameters.elementAt(index - 1);
		if (p == null)
		{
			p = new ParameterInfo();
			_userParameters.setElementAt(p, index - 1);
		}
		// The IN part is recorded beside any OUT registration in the same slot, since a callable
		// parameter can be both.
		p.isInValue = true;
		p.inValue = val;
		p.inType = valType;
	}
		
	// tweakable statement characteristics 
	public int getStatementType() { return (_statementType); }
	public void setStatementType(int newType)
	{
		// The current statement is discarded, closing the query if open, unless both the new and
		// the current type are 0; getStatement then builds a statement of the new kind on next
		// use.
		if (newType != 0 || newType != _statementType)
			setStatementObject(null, true);
			
		if (newType != _statementType)
			_statementType = newType;
	}

	// special support for Transaction and Query objects
	public void clearStatementObject(boolean close)
	{
		// Parameters are cleared while the statement is still referenced; with close false the
		// statement object is just released without being closed.
		clearParameters();
		if (close && _statement != null)
		{
			try
			{
				_statement.close();
			}
			catch (Exception e)
			{
				triggerExceptionThrown(e, "clearStatementObject");
			}
		}
		_statement = null;
	}
	public Object getStatementObject() { return (getStatement()); }
	/**
	 * Adopts an externally built statement and derives _statementType from its class.
	 */
	public void setStatementObject(Object statement, boolean close)
	{
		// An open query must close first; the closing handlers can veto, and then the statement is
		// left untouched and an exception is reported.
		if (isOpened())
		{
			close();
			if (isOpened())
			{
				triggerExceptionThrown(new DataSourceException("could not set statement object because close failed"), "setStatementObject");
				return;
			}
		}

		clearStatementObject(close);
		if (statement == null) return;
		// CallableStatement is tested first because it is also a PreparedStatement, and both are
		// Statements.
		if (statement instanceof CallableStatement)
		{
			_statementType = 2;
			_statement = (Statement) statement;
		}
		else if (statement instanceof PreparedStatement)	// NOTE: PreparedStatement includes CallableStatement
		{
			_statementType = 1;
			_statement = (Statement) statement;
		}
		else if (statement instanceof Statement)	// NOTE: needs to be after more specific statement types
		{
			_statementType = 0;
			_statement = (Statement) statement;
		}
		else
		{
			triggerExceptionThrown(new DataSourceException(">> invalid statement object -- check the package (java.sql vs. jdbc.sql)"), "setStatementObject");
			return;
		}
	}
	public Object getOriginalResultSetObject() { return (_resultSet); }
	public Object getResultSetObject() { return (_exResultSet); }
	/**
	 * Wraps an externally obtained result set. The statement is dropped first, so open(false)
	 * below skips every statement read and builds the caches from this result set alone.
	 */
	public void setResultSetObject(Object resultSet)
	{
		if (isOpened())
		{
			close();
			if (isOpened())
			{
				triggerExceptionThrown(new DataSourceException("could not set result set because close failed"), "setResultSetObject");
				return;
			}
		}

		clearParameters();
		setStatementObject(null, true);	// this cleans up a query if necessary
				
		if (resultSet instanceof ResultSet)
		{
			_resultSet = (ResultSet) resultSet;
			if (_resultSet != null)
				open(false);
		}
		else if (resultSet != null)
		{
			triggerExceptionThrown(new DataSourceException(">> invalid result set object -- check the package (java.sql vs. jdbc.sql)"), "setResultSetObject");
			return;
		}
	}

	/**
	 * Forwards to the driver statement; does nothing when no statement has been built.
	 */
	public void cancel()
	{
		try
		{
			if (_statement != null)
				_statement.cancel();
		}
		catch (Exception e)
		{
			triggerExceptionThrown(e, "cancel");
		}
	}

	/**
	 * Returns false when the transaction was null or not this package's type, since
	 * setTransactionObject then leaves _transaction null.
	 */
	public boolean create(zalroto.powerj.db.Transaction tran, String newName)
	{
		setTransactionObject(tran);
		setName(newName);

		if (_transaction == null)
			return (false);
		return (true);
	}

	/**
	 * Factory order: the metadata factory, then a new instance of the data value factory class,
	 * then SQLValue; a failed instantiation falls through to SQLValue without a report.
	 */
	public DataValue createDataValue()
	{
		// ask meta data factory first
		if (_metaFactory != null)
			return (_metaFactory.createDataValue());
		
		// use data value factory if available
		if (_dataValueFactory != null)
		{
			try
			{
				DataValue val = (DataValue) _dataValueFactory.newInstance();
				return (val); // hey, we tried
			}
			catch (Exception e) { /* NOP */ }
		}

		// by default, we always fall back to SQLValue to support all properties
		return (new SQLValue());
	}
	public DataValue createDataValue(int valType)
	{
		// ask meta data factory first
		if (_metaFactory != null)
			return (_metaFactory.createDataValue(valType));
		
		// use data value factory if available
		if (_dataValueFactory != null)
		{
			try
			{
				DataValue val = (DataValue) _dataValueFactory.newInstance();
				return (val); // hey, we tried
			}
			catch (Exception e) { /* NOP */ }
		}

		// by default, we always fall back to SQLValue to support all properties
		return (new SQLValue());
	}
	/**
	 * Same fallback order; the last resort is the shared constant null value that ConstantSQLValue
	 * returns for the type.
	 */
	public ConstantDataValue createNullDataValue(int valType)
	{
		// ask meta data factory first
		if (_metaFactory != null)
			return (_metaFactory.createNullDataValue(valType));
		
		// use data value factory if available
		if (_dataValueFactory != null)
		{
			try
			{
				DataValue val = (DataValue) _dataValueFactory.newInstance();
				val.setNull(valType);
				return (val); // hey, we tried
			}
			catch (Exception e) { /* NOP */ }
		}

		// by default, fall back to a constant SQL null value
		return ((ConstantDataValue) ConstantSQLValue.getNullValue(valType));
	}
	/**
	 * Resets everything open built while keeping _statement, so a later open can execute the same
	 * statement again.
	 */
	public void close(boolean waitFor)
	{
		// can only close query if allowed by owner; any pending edit is cancelled
		if (isOpened())
		{
			QueryEvent ev = QueryEvent.allocate(this); ev.setSQL(getSQL()); ev.setQueryObject(this);
			handleQueryClosing(ev);
			boolean isOK = ev.isOKToProceed();
			QueryEvent.deallocate(ev);
			if (!isOK) return;
			if (getEditMode() != 0) cancelAddOrEdit();
		}
		try
		{
			if (isOpened())
			{
				// Only a connection that batchUpdate opened for the update query is dropped here;
				// a transaction that was already connected is left alone.
				if (_updateQuery != null && _disconnectUpdateQuery)
				{
					zalroto.powerj.db.Transaction tran = _updateQuery.getTransactionObject();
					if (tran != null && tran.isConnected())
						tran.disconnect();
				}
				_disconnectUpdateQuery = false;
			
				// Each cache is cleared with this query as owner, and both ExtendedResultSets are
				// closed and unlinked from their driver result set, this query and their names,
				// before the references are dropped.
				if (_filteredRows != null)
					_filteredRows.clear(this);
				if (_updatedRows != null)
					_updatedRows.clear(this);
				if (_parameterList != null)
					_parameterList.removeAllElements();
				if (_deletedRows != null)
					_deletedRows.clear(this);
				if (_exResultSet != null)
				{
					_exResultSet.close();
					_exResultSet.setProxy(null);
					_exResultSet.setResultSetObject(null);
					((DataSourceBase) _exResultSet).setName(null);
				}
				if (_originalResultSet != null)
				{
					_originalResultSet.close();
					_originalResultSet.setProxy(null);
					_originalResultSet.setResultSetObject(null);
					((DataSourceBase) _originalResultSet).setName(null);
				}
			}
		}
		catch (SQLException e)
		{
			triggerExceptionThrown(e, "close");
		}
		finally
		{
			// Runs even if a driver close throws, so the query is always closed afterwards and the
			// closed event always fires.
			_isOpened = false;
			_resultSet = null;
			_exResultSet = null;
			_originalResultSet = null;
			_deletedRows = null;
			_updatedRows = null;
			_filteredRows = null;
			_metaData = null;
			_lastSQL = null;
			_updateCount = -1;
			_tableList = null;
			_parameterList = null;
			// The statement is kept, so its parameter records stay; OUT values are read again
			// after the next execution.
			if (_userParameters != null)
			{
				for (int i = 0; i < _userParameters.size(); i++)
				{
					ParameterInfo p = (ParameterInfo) _userParameters.elementAt(i);
					if (p != null) { p.outFetched = false; p.outValue = null; }
				}
			}
			setBatchUpdateCount(0);
			QueryEvent ev2 = QueryEvent.allocate(this); ev2.setSQL(getSQL()); ev2.setQueryObject(this);
			handleQueryClosed(ev2);
			QueryEvent.deallocate(ev2);
		}
	}
	/**
	 * Full teardown: closes the query, optionally detaches data targets, destroys an update query
	 * only if batchUpdate created it, optionally closes the statement, then leaves the transaction
	 * and clears the name.
	 */
	public void destroy(boolean closeStatement, boolean destroyTargets)
	{
		if (_transaction != null) { }	// TBD unbind from transaction

		if (isOpened())
			close();

		if (destroyTargets)
		{
			// Each target is asked to drop this data source so it can remove its own listener; if
			// that throws, the listener is removed directly, and only a failure of that fallback
			// is reported.
			Enumeration e = _targetList.elements();
			while (e.hasMoreElements())
			{
				Object o = e.nextElement();
				try
				{
					try
					{
						((DataTarget) o).setDataSource(null);	// allows DataTarget to remove DataSourceListener
					}
					catch (Exception ee)
					{
						// fall back to removing the listener directly
						removeDataTargetListener((DataTargetListener) o);
					}
				}
				catch (Exception ee)
				{
					triggerExceptionThrown(ee, "destroy");
				}
			}
		}

		// Runs while _statement is still set, so driver-side parameter values are cleared before
		// the statement is closed.
		clearParameters();
		if (_updateQuery != null && _destroyUpdateQuery)
			_updateQuery.destroy();
		if (closeStatement && _statement != null)
		{
			try
			{
				_statement.close();
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "destroy");
			}
		}

		_statement = null;
		_exResultSet = null;
		_originalResultSet = null;
		_deletedRows = null;
		_updatedRows = null;
		_filteredRows = null;
		_tableList = null;
		_updateQuery = null;
		_destroyUpdateQuery = false;
		if (_transaction != null)
		{
			_transaction.removeQuery(this);	// remove from Transaction before we kill the property
			_transaction = null;
		}
		setName(null);	// remove from QueryManager or other cache/index
	}

	/**
	 * Both caches are detached, but only the primary cache's result is returned.
	 */
	public boolean detach(boolean serverDataOnly)
	{
		boolean result= false;
		if (_originalResultSet != null)
			_originalResultSet.detach(serverDataOnly);
		if (_exResultSet != null)
			result = _exResultSet.detach(serverDataOnly);
		return result;
	}
	public void handleTransactionNotification(int notification, Object unused)
	{
		// Notification 1 precedes a disconnect: open data is detached from the server while the
		// connection still exists, then the statement is closed because it belongs to that
		// connection. Other codes are ignored.
		switch (notification)
		{
			case 0:	break;
			case 1:	// transaction is about to disconnect
			{
				if (isOpened())
					detach(true);
				clearStatementObject(true);
				break;
			}
			default:	break;
		}
	}

	// delegate most add/edit/delete methods to ExtendedResultSet object
	public int getEditMode() { if (_exResultSet != null) return (_exResultSet.getEditMode()); else return (0); }
	public boolean edit() { if (_exResultSet != null) return (_exResultSet.edit()); else return (false); }
	public boolean add(boolean copyCurrent) { if (_exResultSet != null) return (_exResultSet.add(copyCurrent)); else return (false); }
	public void cancelAddOrEdit() { if (_exResultSet != null) _exResultSet.cancelAddOrEdit(); }
	/**
	 * Passes both pending caches to the primary cache, which is how deletes and changes end up
	 * queued for batchUpdate.
	 */
	public synchronized boolean delete() throws Exception { if (_exResultSet != null) return (_exResultSet.delete(_deletedRows, _updatedRows)); else return (false); }
	public synchronized boolean update() throws Exception { if (_exResultSet != null) return (_exResultSet.update(_updatedRows)); else return (false); }
	/**
	 * The read-only buffer holds rows as read from the driver, updated by batchUpdate after each
	 * commit.
	 */
	public Enumeration getReadOnlyBuffer() { if (_originalResultSet != null) return (_originalResultSet.getDataRows()); else return (null); }
	public Enumeration getFilterBuffer() { if (_filteredRows != null) return (_filteredRows.getDataRows()); else return (null); }
	public Enumeration getUpdatedRows() { if (_updatedRows != null) return (_updatedRows.getDataRows()); else return (null); }
	public Enumeration getDeletedRows() { if (_deletedRows != null) return (_deletedRows.getDataRows()); else return (null); }
	public DataRowCache getDeleteRowCache() { return (_deletedRows); }
	public DataRowCache getFilterRowCache() { return (_filteredRows); }
	public DataRowCache getPrimaryRowCache() { return (_exResultSet); }
	public DataRowCache getReadOnlyRowCache() { return (_originalResultSet); }
	public DataRowCache getUpdateRowCache() { return (_updatedRows); }
	public boolean isUpdatePending()
	{
		// With a nonzero update mode, pending work is counted from the delete and update caches;
		// with mode 0 only an unfinished add or edit counts.
		if (getUpdateMode() != 0)	// pending rows are kept in the delete/update caches
		{
			if ((_deletedRows != null && _deletedRows.getDataRowCount() != 0) || (_updatedRows != null && _updatedRows.getDataRowCount() != 0))
				return (true);
		}
		else if (getEditMode() != 0)
			return (true);
		return (false);
	}
	
	public zalroto.powerj.db.Query getUpdateQueryObject() { return (_updateQuery); }
	public void setUpdateQueryObject(zalroto.powerj.db.Query newUpdateQuery)
	{
		// Passing this query itself is treated like null, so batchUpdate creates a separate query
		// instead of sending DML through this one. The destroy flag is reset, so destroy never
		// destroys a query supplied here.
		if (newUpdateQuery == null)
			_updateQuery = null;
		else if (newUpdateQuery == this)
			_updateQuery = null;
		else
			_updateQuery = newUpdateQuery;
		_destroyUpdateQuery = false;
	}
	
	// if not bind, construct SQL, and force use of passed query object & ConstantDataValue array (rather than internal Query, params from DataSource)
	protected ConstantDataValue convertParameter(ConstantDataValue inParam, int type, int scale, int index)
	{
		// Converts a value to the column type: null becomes a typed null; on a type mismatch the
		// value converts itself if it is a ConstantSQLValue, then ConstantSQLValue.convert is
		// tried, and failing both it is wrapped unchanged in a new DataValue. A value already of
		// the right type is returned as is.
		ConstantDataValue p = null;

		if (inParam == null)
			inParam = createNullDataValue(type);
		if (inParam.getType() != type)
		{
			if (inParam instanceof ConstantSQLValue)
				p = ((ConstantSQLValue) inParam).convertTo(type, scale);
			if (p == null)
			{
				try
				{
					p = ConstantSQLValue.convert(inParam, type, scale);
				}
				catch (Exception e) { }
			}
			if (p != null)
				inParam = p;
			else
			{
				DataValue newVal = createDataValue();
				newVal.setObject(inParam.getObjectNoThrow());
				inParam = newVal;
			}
		}
		return (inParam);
	}
	protected void addParameter(boolean bind, StringBuffer sql, int type, int scale, ConstantDataValue inParam, Vector params, int index)
	{
		// With bind, a ? placeholder is appended and the converted value added to params, so
		// placeholders and list order always match. Without bind, the value is written as an SQL
		// literal.
		if (bind)
		{
			sql.append('?');
			params.addElement(convertParameter(inParam, type, scale, index));
		}
		else
		{
			if (inParam != null)
				inParam = convertParameter(inParam, type, scale, index);
			// An empty string is written as NULL, so an empty character value never appears as a
			// quoted literal.
			if (inParam == null || inParam.isNull() || inParam.getStringNoThrow().length() == 0)
				sql.append("NULL");
			else
			{
				String val = inParam.getStringNoThrow();
				if (val.length() == 0)
					sql.append("NULL");
				else
				{
					// quoted literals have embedded quotes doubled
					switch (type)
					{
						case 12:
						case 1:
						case -1:
						{
							// Embedded quotes are doubled, so it's becomes 'it''s'.
							sql.append('\'').append(val.replace("'", "''")).append('\'');	
							break;
						}
						case 93:
						case 92:
						case 91:
						{
							// With escape processing on, the three date and time codes use the
							// JDBC escape syntax: a date value v becomes {d 'v'}, a time {t 'v'}
							// and a timestamp {ts 'v'}.
							if (getEscapeProcessing())
							{
								sql.append('{');
								if (type == 91)	sql.append('d');
								else if (type == 92)	sql.append('t');
								else	sql.append("ts");
								sql.append(" '").append(val.replace("'", "''")).append("'}");
							}
							else
								sql.append('\'').append(val.replace("'", "''")).append('\'');
							break;
						}
						case -7:
						case -6:
						case -5:
						case 5:
						case 4:
						case 7:
						case 6:
						case 8:
						case 2:
						case 3:
						{
							// These codes are written unquoted, exactly as the value's string form
							// reads.
							sql.append(val);
							break;
						}
						default:
						{
							sql.append('\'').append(val.replace("'", "''")).append('\'');	
							break;
						}
					}
				}
			}
		}
	}
	/**
	 * Runs one generated statement on udb. This query listens for udb's exceptions meanwhile, so
	 * they are re-raised to this query's own listeners through exceptionThrown.
	 */
	public boolean executeSQLToUpdate(String sql, zalroto.powerj.db.Query udb, Vector parms, String caller)
	{
		if (caller == null) caller = "executeSQLToUpdate";
		udb.addExceptionListener((ExceptionListener) this);
		boolean result = false;
		udb.setStringEncoder(getStringEncoder());
		udb.setSQL(sql);
		if (parms != null && parms.size() > 0)
		{
			// Bound values need a prepared statement; a plain one is switched to prepared, which
			// discards its old statement, otherwise stale bindings are cleared.
			if (udb.getStatementType() == 0)
				udb.setStatementType(1);
			else
				udb.clearParameters();
			for (int i = 0; i < parms.size(); i++)
			{
				try
				{
					// Element i of the Vector becomes 1-based parameter i+1, in the order
					// addParameter appended the placeholders.
					udb.setParameter(i + 1, (ConstantDataValue) parms.elementAt(i));
				}
				catch (Exception e)
				{
					triggerExceptionThrown(e, caller);
				}
			}
		}
		result = udb.open();
		int count = udb.getUpdateCount();
		// Only a positive count is added, so -1 or 0 leaves the batch count unchanged; three
		// DELETEs affecting one row each leave it at 3.
		if (count > 0)
			setBatchUpdateCount(getBatchUpdateCount() + count);
		udb.close();
		udb.removeExceptionListener((ExceptionListener) this);
		return (result);
	}
	/**
	 * Fires the updating-database event, letting handlers veto, rewrite the SQL, swap the query or
	 * parameters, or perform the update themselves by setting the handled flag.
	 */
	protected boolean executeUpdate(String sql, zalroto.powerj.db.Query updateQuery,
		Vector parms, String caller,
		TableInfo tableInfo, DataRow row, int operation)
	{
		boolean okToProceed = true;
		QueryEvent ev = QueryEvent.allocate(this);
		ev.setQueryObject(updateQuery);
		ev.setSQL(sql);
		ev.setParameterList(parms);
		ev.setUpdateHandled(false);
		ev.setTableInfo(tableInfo);
		ev.setDataRow(row);
		ev.setOperation(operation);
		handleQueryUpdatingDatabase(ev);
		okToProceed = ev.isOKToProceed();
		sql = ev.getSQL();
		updateQuery = ev.getQueryObject();
		parms = ev.getParameterList();
		boolean doUpdate = ev.getUpdateHandled();
		QueryEvent.deallocate(ev);
		// A veto, or a handler clearing the SQL, counts as failure.
		if (!okToProceed || sql == null) return (false);
		boolean result = true;
		if (doUpdate)
		{
			// updateQuery handled the transaction/update
		}
		else if (updateQuery != null)
			result = executeSQLToUpdate(sql, updateQuery, parms, caller);
		else
		{
			// With no update query and no handler, nothing can run, so the row counts as failed.
			result = false;
		}
		return (result);
	}
	
	/**
	 * Re-reports exceptions from a helper query (see executeSQLToUpdate) through this query's own
	 * listeners.
	 */
	public void exceptionThrown(ExceptionEvent e) {
			triggerExceptionThrown(e.getException(), "exceptionThrown");
	}
	protected boolean deleteRow(zalroto.powerj.db.Query updateQuery, TableInfo tableInfo, DataRow row) throws Exception
	{
		// Builds a DELETE for one table from the key columns. For a changed row the master holds
		// the values as read from the database, which is what the WHERE clause must match. Example
		// with bind: keys A and C of table T give DELETE FROM T WHERE A = ? AND C = ? and two
		// values in _parameterList.
		DataRow master = row.masterRow;	// search by value in master
		if (master != null)
			row = master;
			
		StringBuffer sql = new StringBuffer(100);
		int whereCount = 0;
		int updateType = getUpdateType();
		boolean bind = getBindUpdates();
		_parameterList.removeAllElements();	// clear args from any previous call
		
		sql.append("DELETE FROM ").append(tableInfo.tableName);
		for (int i = 0; i < tableInfo.columnIndices.length; i++)
		{
			int col = tableInfo.columnIndices[i];
			// A 0 index ends the table's column list; column numbers start at 1, so 0 is never a
			// real column.
			if (col == 0) break;
			if (!tableInfo.primaries[i]) continue;
			DataColumn dc = getColumn(col);
			if (dc == null) continue;
			sql.append(++whereCount == 1 ? " WHERE " : " AND ");
			sql.append(dc.getColumnName());
			sql.append(" = ");
			int valType = dc.getColumnType();
			ConstantDataValue oldVal = (ConstantDataValue) row.columnValues[col - 1];
			addParameter(bind, sql, valType, dc.getScale(), oldVal, _parameterList, whereCount);
		}
		// Without a key column there would be no WHERE clause, so the delete is refused instead of
		// being sent.
		if (whereCount == 0) return (false);
		// Operation code 2 goes with deletes here; updateRow passes 1 and addRow 3, so event
		// handlers can tell them apart.
		boolean result = executeUpdate(sql.toString(), updateQuery, _parameterList, "deleteRow", tableInfo, row, 2);
		return (result);
	}
	// builds and executes an UPDATE statement for the changed columns of one table of a row
	protected boolean updateRow(zalroto.powerj.db.Query updateQuery, TableInfo tableInfo, DataRow row) throws Exception
	{
		// The master (original) row supplies the WHERE values; a row without one fails.
		DataRow master = row.masterRow;
		if (master == null) return (false);

		int i;	
		int col;

		boolean rowChanged = false;
		// A table whose columns are all unchanged succeeds without any SQL.
		for (i = 0; i < tableInfo.columnIndices.length; i++)
		{
			col = tableInfo.columnIndices[i];
			if (col == 0) break;
			if ((row.columnStates[col - 1] & 4) != 0)	// column changed
			{
				rowChanged = true;
				break;
			}
		}
		if (!rowChanged) return (true);

		// a changed key column is written as delete plus insert
		if (getKeyUpdate() == 1)
		{
			// If any key column of this table changed, the row is rewritten as a delete of the
			// master plus an insert of the new values, and the result of both decides.
			for (i = 0; i < tableInfo.columnIndices.length; i++)
			{
				col = tableInfo.columnIndices[i];
				if (col == 0) break;
				if (!tableInfo.primaries[i]) continue;
				if ((row.columnStates[col - 1] & 4) != 0)
				{
					if (!(deleteRow(updateQuery, tableInfo, master) && addRow(updateQuery, tableInfo, row)))
						return (false);
					else
						return (true);
				}
			}
		}

		StringBuffer sql = new StringBuffer(100);
		// The WHERE part goes into s2 and is appended after the SET list, so with bind the values
		// join _parameterList in placeholder order: all SET values first, then the WHERE values.
		StringBuffer s2 = new StringBuffer(100);
		int updateCount = 0;
		int whereCount = 0;
		int updateType = getUpdateType();
		boolean bind = getBindUpdates();
		_parameterList.removeAllElements();	// clear args from any previous call
			
		sql.append("UPDATE ").append(tableInfo.tableName);
		for (i = 0; i < tableInfo.columnIndices.length; i++)
		{
			col = tableInfo.columnIndices[i];
			if (col == 0) break;
			DataColumn dc = getColumn(col);
			if (dc == null) continue;
			
			boolean colChanged = ((row.columnStates[col - 1] & 4) != 0);
			int valType = dc.getColumnType();
			// Unchanged, non-writable and auto-increment columns are left out of SET.
			if (!colChanged || !dc.isWritable() || dc.isAutoIncrement()) continue;
			sql.append(++updateCount == 1 ? " SET " : ", ");
			sql.append(dc.getColumnName()).append(" = ");
			ConstantDataValue newVal = (ConstantDataValue) row.columnValues[col - 1];
			addParameter(bind, sql, valType, dc.getScale(), newVal, _parameterList, updateCount);
		}
		// If only non-writable columns changed, nothing is sent and the table counts as done.
		if (updateCount == 0) return (true);

		for (i = 0; i < tableInfo.columnIndices.length; i++)
		{
			col = tableInfo.columnIndices[i];
			if (col == 0) break;
			DataColumn dc = getColumn(col);
			if (dc == null) continue;
			
			boolean use = false;
			boolean colChanged = ((row.columnStates[col - 1] & 4) != 0);
			int valType = dc.getColumnType();
			// updateType decides which old values form the WHERE clause. With 2, table T, key A
			// and changed B: UPDATE T SET B = ? WHERE A = ? AND B = ?, with the new B, old A and
			// old B bound in that order. An updateType outside 0 to 2 selects no column, and the
			// update is refused below.
			switch (updateType)
			{
				case 0:	// key columns only
				{
					if (tableInfo.primaries[i])
						use = true;
					break;
				}
				case 1:	// key and searchable columns
				{
					if (tableInfo.primaries[i] || dc.isSearchable())
						use = true;
					break;
				}
				case 2:	// key and modified columns
				{
					if (tableInfo.primaries[i] || colChanged)
						use = true;
					break;
				}
			}
			if (!use) continue;
			s2.append(++whereCount == 1 ? " WHERE " : " AND ");
			ConstantDataValue oldVal = (ConstantDataValue) master.columnValues[col - 1];

			// An old NULL is matched with IS NULL, since = NULL is never true in SQL; no value is
			// bound for it.
			if (oldVal.isNull())
				s2.append(dc.getColumnName()).append(" IS NULL");
			else
			{
				s2.append(dc.getColumnName()).append(" = ");
				addParameter(bind, s2, valType, dc.getScale(), oldVal, _parameterList, updateCount + whereCount);
			}
		}
		sql.append(s2.toString());
		// No usable WHERE column means the update is refused.
		if (whereCount == 0) return (false);

		boolean result = true;
		result = executeUpdate(sql.toString(), updateQuery, _parameterList, "updateRow", tableInfo, row, 1);

		return (result);
	}
	protected boolean addRow(zalroto.powerj.db.Query updateQuery, TableInfo tableInfo, DataRow row) throws Exception
	{
		// Builds an INSERT over the writable, non-auto-increment columns: names go to s2 and
		// values to s3, so both lists stay aligned. Table T with A and B gives INSERT INTO T ( A,
		// B ) VALUES ( ?, ? ).
		StringBuffer sql = new StringBuffer(100);
		StringBuffer s2 = new StringBuffer(100);
		StringBuffer s3 = new StringBuffer(100);
		int updateCount = 0;
		boolean bind = getBindUpdates();
		_parameterList.removeAllElements();	// clear args from any previous call
		
		sql.append("INSERT INTO ").append(tableInfo.tableName);
		for (int i = 0; i < tableInfo.columnIndices.length; i++)
		{
			int col = tableInfo.columnIndices[i];
			if (col == 0) break;
			DataColumn dc = getColumn(col);
			if (dc == null || !dc.isWritable() || dc.isAutoIncrement()) continue;
			if (++updateCount > 1)
			{
			    s2.append(", ");
			    s3.append(", ");
			}
			s2.append(dc.getColumnName());
			int valType = dc.getColumnType();
			ConstantDataValue newVal = (ConstantDataValue) row.columnValues[col - 1];
			addParameter(bind, s3, valType, dc.getScale(), newVal, _parameterList, updateCount);
		}
		// No insertable column leaves nothing to send; this counts as success.
		if (updateCount == 0) return (true);

		sql.append(" ( ").append(s2.toString()).append(" ) ");
		sql.append("VALUES ( ").append(s3.toString()).append(" )");
		boolean result = executeUpdate(sql.toString(), updateQuery, _parameterList, "addRow", tableInfo, row, 3);
		return (result);
	}
	protected synchronized boolean reinitializePrimaryBuffer(boolean clearCache)
	{
		// save the position, flush the primary cache, repopulate with original results, and revert to original data then move to proper position with last moveTo
		int currentRow = (int) _exResultSet.getRow();
		DataRow targetRow = (DataRow) _exResultSet.getDataRow(currentRow - 1);
		if (targetRow != null)
		{
			DataRow master = (DataRow) targetRow.masterRow;
			if (master != null)
				targetRow = master;
		}
				
		_exResultSet.detach(false);
		_exResultSet.sendDataClose();
		try
		{
			// Rewinding first makes the primary cache reread the read-only cache from its first
			// row.
			_originalResultSet.before();
		}
		catch (Exception e)
		{
			triggerExceptionThrown(e, "reinitializePrimaryBuffer");
		}
		try
		{
			_exResultSet.setResultSetObject(_originalResultSet);
		}
		catch (Exception e)
		{
			triggerExceptionThrown(e, "reinitializePrimaryBuffer");
			// If rebinding fails the method stops here, without restoring a cursor position.
			return (false);
		}
		// Pending deletes and changes are dropped only on request; the filter cache is emptied in
		// every case.
		if (clearCache)
		{
			if (_deletedRows != null) _deletedRows.clear(null);
			if (_updatedRows != null) _updatedRows.clear(null);
			setBatchUpdateCount(0);
		}
		if (_filteredRows != null) _filteredRows.clear(null);

		boolean rowFound = false;
		if (targetRow != null)
		{
			// Rows are fetched one at a time until the remembered row appears, then the cursor is
			// refreshed there; if it never appears, the cursor goes to the first row.
			while (((DataSourceBase) _exResultSet).moveNext(false, false))
			{
				int index = _exResultSet.getDataRowIndex(targetRow);
				if (index >= 0) { rowFound = true; break; }
			}
		}
		if (rowFound)
			((DataSourceBase) _exResultSet).moveRelative(0, true, true);
		else
			((DataSourceBase) _exResultSet).moveFirst(true, true);
		return (true);
	}
	/**
	 * Each count is 0 while closed, or for a read-only query whose caches are never created.
	 */
	public int getDeletedRowCount()
	{
		int result = 0;
		if (_deletedRows != null) result = _deletedRows.getDataRowCount();
		return (result);
	}
	public int getModifiedRowCount()
	{
		int result = 0;
		if (_updatedRows != null) result = _updatedRows.getDataRowCount();
		return (result);
	}
	public int getFilteredRowCount()
	{
		int result = 0;
		if (_filteredRows != null) result = _filteredRows.getDataRowCount();
		return (result);
	}
	
	public synchronized boolean cancelBatchUpdate()
	{
		// Drops the current edit and, if changes are pending, restores the primary cache from the
		// read-only copy and empties the pending caches.
		if (!isOpened() || _exResultSet == null) return (false);
		cancelAddOrEdit();
		if (_deletedRows == null || _updatedRows == null || (_deletedRows.getDataRowCount() == 0 && _updatedRows.getDataRowCount() == 0))
			return (true);
		return (reinitializePrimaryBuffer(true));
	}
	
	public synchronized boolean batchUpdate() throws Exception	// translate to UPDATE, INSERT and DELETE
	{
		boolean result = true;
		// Reset first so the count only reflects statements run by this call.
		setBatchUpdateCount(0);
		if (!isOpened() || _exResultSet == null) return (false);
		// With update mode 1, an unfinished edit is first committed to the primary cache so it
		// joins the batch; if that fails, nothing is sent.
		if (getUpdateMode() == 1 && getEditMode() != 0)
		{
			if (!update())
				return (false);
		}
		
		if (_deletedRows == null || _updatedRows == null || (_deletedRows.getDataRowCount() == 0 && _updatedRows.getDataRowCount() == 0))
			return (true);
			
		// The table groups are rebuilt when flagged, so _tableList matches the current column
		// settings before any SQL is built.
		if (_recalcForUpdate)
		{
			adjustDataColumns(_exResultSet);
		}

		Enumeration rowList;
		DataRow row;
		TableInfo tableInfo;

		int colsTotal = getColumnCount();
		zalroto.powerj.db.Transaction tran = null;
		boolean doCommit = false;
		
		// Without an update query, one is created from this query's transaction and marked to be
		// destroyed along with this query.
		if (_updateQuery == null && _transaction != null)
		{
			_updateQuery = _transaction.createQuery(getName() + " update query", getTraceToLog());
			_destroyUpdateQuery = true;
		}
		if (_updateQuery != null)
			tran = _updateQuery.getTransactionObject();
		if (tran != null)				
		{
			// Update connection mode 0 gives up when the transaction is disconnected; other modes
			// connect and note that the connection must be dropped later.
			if (!tran.isConnected())
			{
				if (getUpdateConnectionMode() == 0)
					return (false);
				else if (!tran.connect())
					return (false);
				else
					_disconnectUpdateQuery = true;
			}
			// Auto-commit is turned off so all statements commit or roll back together. If it was
			// already off, this method neither commits nor rolls back and leaves that to the
			// caller.
			if (tran.getAutoCommit())
			{
				tran.setAutoCommit(false);
				doCommit = true;
			}
		}
		if (_parameterList == null)
			_parameterList = new Vector (20, 0);
		_parameterList.removeAllElements();	// clear args from any previous call
		
		if (_updateQuery != null)
			_updateQuery.clearWarningObjects();
		try
		{
			result = true;
	
			// Deletes run before inserts and updates. A row gets flag 0x8000 only when every
			// table's statement succeeded; a failing table stops that row, but later rows are
			// still tried.
			if (_deletedRows.getDataRowCount() > 0)
			{
				rowList = _deletedRows.getDataRows();
				while (rowList.hasMoreElements())
				{
					row = (DataRow) rowList.nextElement();
					if (row == null) continue;
					boolean allUpdated = true;
					// colsTotal bounds the loop because _tableList has one slot per column; the
					// first null slot ends it.
					for (int currentTable = 0; currentTable < colsTotal; currentTable++)
					{
						tableInfo = (TableInfo) _tableList[currentTable];
						if (tableInfo == null) break;
						if (!deleteRow(_updateQuery, tableInfo, row))
						{
							result = false;
							allUpdated = false;
							break;
						}
					}
					if (allUpdated)
						row.rowState |= 0x8000;	// batch updated
				}
			}
			
			if (_updatedRows.getDataRowCount() > 0)
			{
				rowList = _updatedRows.getDataRows();
				while (rowList.hasMoreElements())
				{
					row = (DataRow) rowList.nextElement();
					if (row == null) continue;
					boolean allUpdated = true;
					for (int currentTable = 0; currentTable < colsTotal; currentTable++)
					{
						tableInfo = (TableInfo) _tableList[currentTable];
						if (tableInfo == null) break;
						// Added rows become an INSERT for each table, all other rows an UPDATE.
						if ((row.rowState & 2) != 0)	// row added
						{
							if (!addRow(_updateQuery, tableInfo, row))
							{
								result = false;
								allUpdated = false;
								break;
							}
						}
						else if (!updateRow(_updateQuery, tableInfo, row))
						{
							result = false;
							allUpdated = false;
							break;
						}
					}
					if (allUpdated)
						row.rowState |= 0x8000;	// batch updated
				}
			}
		}
		catch (Exception batchException)
		{
			// The exception is reported and the batch counts as failed, so it is rolled back
			// below.
			triggerExceptionThrown(batchException, "batchUpdate");
			result = false;
		}
		finally
		{
			// A failed commit sets result to false, which leads into the rollback below.
			if (result && doCommit)
			{
				try
				{
					if (tran != null)
						tran.commit();
				}
				catch (Exception ee)
				{
					triggerExceptionThrown(ee, "batchUpdate");
					result = false;
				}
			}
			if (!result && doCommit)
			{
				try
				{
					if (tran != null)
						tran.rollback();
				}
				catch (Exception ee)
				{
					triggerExceptionThrown(ee, "batchUpdate");
				}
				// clear the batch flags so the rows stay pending after the rollback
				for (int i = 0; i < _deletedRows.getDataRowCount(); i++)
				{
					row = (DataRow) _deletedRows.getDataRow(i);
					if (row != null)
						row.rowState &= ~0x8000;
				}
				for (int i = 0; i < _updatedRows.getDataRowCount(); i++)
				{
					row = (DataRow) _updatedRows.getDataRow(i);
					if (row != null)
						row.rowState &= ~0x8000;
				}
			}
			
			// remove all deleted rows from the deleted list if they have successfully been committed to the database
			for (int i = _deletedRows.getDataRowCount(); i-- > 0;)
			{
				row = (DataRow) _deletedRows.getDataRow(i);
				if (row != null && (row.rowState & 0x8000) != 0)
				{
					_deletedRows.removeDataRow(row);
					if (_originalResultSet != null)
					{
						DataRow orig = row.masterRow;
						if (orig != null)
							_originalResultSet.removeDataRow(orig);
						else
							_originalResultSet.removeDataRow(row);	// no master reference, so remove by physical reference
					}
				}
			}
	
			// update the original cache if a row has been successfully updated
			for (int i = _updatedRows.getDataRowCount(); i-- > 0;)
			{
				row = (DataRow) _updatedRows.getDataRow(i);
				if (row != null && (row.rowState & 0x8000) != 0)
				{
					// A committed row becomes the new original: it replaces its master in the
					// read-only cache, or is appended if it had none. The mask 0x8003 clears the
					// batch flag and the two lowest state bits, the added flag among them, and the
					// master link and changed marks go too, so the next batch compares against
					// this row.
					_updatedRows.removeDataRow(row);
					if (_originalResultSet != null)
					{
						DataRow orig = (DataRow) row.masterRow;
						if (orig != null)
							_originalResultSet.replaceDataRow(orig, row);
						else
							_originalResultSet.addDataRow(row);	// no master reference, so add the row itself
					}
					row.rowState &= ~0x8003;
					row.masterRow = null;
					row.rowOwner = _originalResultSet;
					if (row.columnStates != null)
					{
						for (int i2 = 0; i2 < row.columnStates.length; i2++)
						{
							row.columnStates[i2] &= ~4;	// clear column changed
						}
					}
				}
			}
	
			// Auto-commit is restored only if this method turned it off. A connection opened here
			// is dropped unless update connection mode is 1, in which case close drops it later.
			if (tran != null)
			{
				if (doCommit)
					tran.setAutoCommit(true);
				if (_disconnectUpdateQuery && getUpdateConnectionMode() != 1)
					tran.disconnect();
			}
			// Releases the references to row values held for binding.
			_parameterList.removeAllElements();	// clear obj refs
		}
		return (result);
	}
	public boolean getRowChanged() { if (_exResultSet != null) { return (_exResultSet.getRowChanged()); } else return (false); }
	public void setRowChanged(boolean newChanged) 
	{
		if (_exResultSet != null)
			_exResultSet.setRowChanged(newChanged);
	}
	/**
	 * Cursor moves throw when closed, while the status getters below return defaults instead.
	 */
	public boolean absolute(int row) throws SQLException { if (_exResultSet != null) { return (_exResultSet.absolute(row)); } else throw (new DataSourceException("no result set is available")); }
	public boolean relative(int rows) throws SQLException { if (_exResultSet != null) { return (_exResultSet.relative(rows)); } else throw (new DataSourceException("no result set is available")); }
	public int getColumnCount()
	{
		// Returns 0 while closed, and also when reading the metadata fails.
		if (_metaData == null) return (0);
		int result = 0;
		try
		{
			result = _metaData.getColumnCount();
		}
		catch (Exception e)
		{
			triggerExceptionThrown(e, "getColumnCount");
		}
		return (result);
	}
	public int getRow() { if (_exResultSet != null) { return (_exResultSet.getRow()); } return (0); }
	public int getRowCount() { if (_exResultSet != null) { return (_exResultSet.getRowCount()); } return (0); }
	/**
	 * With no result set the cursor counts as both before the first and after the last row.
	 */
	public boolean isAfter() { if (_exResultSet != null) { return (_exResultSet.isAfter()); } return (true); }
	public boolean isBefore() { if (_exResultSet != null) { return (_exResultSet.isBefore()); } return (true); }
	public boolean isFirst() { if (_exResultSet != null) { return (_exResultSet.isFirst()); } return (false); }
	public boolean isLast() { if (_exResultSet != null) { return (_exResultSet.isLast()); } return (false); }
	public boolean first() throws SQLException { if (_exResultSet != null) { return (_exResultSet.first()); } else throw (new DataSourceException("no result set is available")); }
	public int[] findColumns(String columnNames) throws SQLException { if (_exResultSet != null) { return (_exResultSet.findColumns(columnNames)); } return (null); }
	public int findColumn(String columnName) throws SQLException { if (_exResultSet != null) { return (_exResultSet.findColumn(columnName)); } return (0); }
	public boolean last() throws SQLException { if (_exResultSet != null) { return (_exResultSet.last()); } else throw (new DataSourceException("no result set is available"));  }
	public void after() throws SQLException { if (_exResultSet != null) { _exResultSet.after(); } else throw (new DataSourceException("no result set is available")); }
	public void before() throws SQLException { if (_exResultSet != null) { _exResultSet.before(); } else throw (new DataSourceException("no result set is available")); }
	public boolean next() throws SQLException { if (_exResultSet != null) { return (_exResultSet.next()); } else throw (new DataSourceException("no result set is available"));  }

	protected void adjustDataColumns(ExtendedResultSet targetResult)
	{
		// Applies the user's column settings to targetResult's metadata and then builds
		// _tableList. The order matters: table names first, then every column made writable, then
		// the read-only columns switched back, then keys and table grouping. A read-only query
		// stops before _tableList is touched.
		ExtendedResultSetMetaData md;
		DataColumn dc;
		int columnCount;
		
		try
		{
			md = (ExtendedResultSetMetaData) targetResult.getMetaData();
			dc = null;
			columnCount = 0;
		}
		catch (Exception eMeta)
		{
			triggerExceptionThrown(eMeta, "adjustDataColumns");
			return;
		}

		try
		{
			columnCount = md.getColumnCount();
		}
		catch (Exception e)
		{
			triggerExceptionThrown(e, "adjustDataColumns");
		}

		/*
			some drivers fail to populate TABLE_NAME or TABLE_QUALIFIER, so let user force partial 
			or complete setting of these values from outside this composition
		*/
		String cols = getColumnTableNames().trim();
		// The setting is a list of entries separated by ; or :, each a table name followed by a
		// column list, split by space, tab, newline or =. For example T1=c1;T2=c2 assigns c1 to T1
		// and c2 to T2. Only the first token after the table name reaches findColumns.
		if (cols.length() > 0)
		{	// other separators: new line, tab
			for (StringTokenizer tok1 = new StringTokenizer(cols, ";:", false); tok1.hasMoreTokens(); )
			{
				try
				{
					StringTokenizer tok2 = new StringTokenizer(tok1.nextToken(), "\n\t =", false);
					String tableName = (tok2.nextToken()).trim();	// not optional, so no hasMoreTokens
					if (tok2.hasMoreTokens())
					{
						int []colArray = targetResult.findColumns(tok2.nextToken());
						if (colArray != null)
						{
							for (int i = 0; i < colArray.length; i++)
							{
								// Indices outside 1..columnCount are skipped.
								if (colArray[i] < 1 || colArray[i] > columnCount) continue;
								dc = md.getColumn(colArray[i]);
								if (dc != null)
									dc.setTableName(tableName);
							}
						}
					}
				}
				catch (Exception e)
				{
					// An entry made only of separators makes nextToken throw; it is reported and
					// the remaining entries are still processed.
					triggerExceptionThrown(e, "adjustDataColumns");
				}
			}
		}

		for (int i = 1; i <= columnCount; i++)
		{
			try
			{
				dc = md.getColumn(i);
				if (dc == null) continue;
				// by default, set columns to writable and not read-only, though some may flipped back
				dc.setReadOnly(false);
				dc.setWritable(true);
				dc.setDefinitelyWritable(true);
			}
			catch (Exception e)
			{
				triggerExceptionThrown(e, "adjustDataColumns");
			}
		}

		cols = getReadOnlyColumns().trim();
		if (cols.length() > 0)
		{
			try
			{
				int []colArray = targetResult.findColumns(cols);
				if (colArray != null)
				{
					for (int i = 0; i < colArray.length; i++)
					{
						if (colArray[i] < 1 || colArray[i] > columnCount) continue;
						dc = md.getColumn(colArray[i]);
						if (dc != null)
						{
							dc.setReadOnly(true);
							dc.setWritable(false);
							dc.setDefinitelyWritable(false);
						}
					}
				}
			}
			catch (Exception e)
			{
				triggerExceptionThrown(e, "adjustDataColumns");
			}
		}
			
		if (isReadOnly())
			return;

		// The array is reused when it is large enough, with its first columnCount slots cleared.
		if (_tableList != null && _tableList.length >= columnCount) // re-use array if possible
		{
			for (int i = 0; i < columnCount; i++)
				_tableList[i] = null;
		}
		else
			_tableList = new TableInfo[columnCount];

		// User-named key columns are marked in addition to whatever the driver reported; no key
		// flag is ever cleared here.
		cols = getPrimaryKeyColumns().trim();
		if (cols.length() > 0)
		{
			try
			{
				int []colArray = targetResult.findColumns(cols);
				if (colArray != null)
				{
					for (int i = 0; i < colArray.length; i++)
					{
						if (colArray[i] < 1 || colArray[i] > columnCount) continue;
						dc = md.getColumn(colArray[i]);
						if (dc != null)
							dc.setPrimaryKey(true);
					}
				}
			}
			catch (Exception e)
			{
				triggerExceptionThrown(e, "adjustDataColumns");
			}
		}
		/*
			organize the columns by table name, recording the primary key flag of each; outer joins,
			unions or other queries needing different updateable columns based on effectively the
			same table are not supported.

			this relies on the column TABLE_NAME field being reliable or the column TABLE_QUALIFIER
			field being populated; without either of these, we depend on the primary key mask setting.
		*/
		int targetTable;
		// Example: columns 1 and 3 from T1 and column 2 from T2 give _tableList[0] = T1 with
		// indices 1, 3 and _tableList[1] = T2 with index 2. A column with an empty table name
		// joins no group and is never written by batchUpdate.
		for (int i = 1; i <= columnCount; i++)
		{ 
			try
			{
				dc = md.getColumn(i);
				String tableName = dc.getTableName();
				if (tableName.length() == 0)
					continue;
				
				for (targetTable = 0; targetTable < _tableList.length; targetTable++)
				{
					TableInfo tableInfo = (TableInfo) _tableList[targetTable];
					// create a new entry if there are no rows left or no entries matching the tablename
					if (tableInfo == null)
					{
						_tableList[targetTable] = new TableInfo (tableName, columnCount);
						tableInfo = (TableInfo) _tableList[targetTable];
						// add the table to the info list
						tableInfo.columnIndices[0] = i;
						tableInfo.primaries[0] = dc.isPrimaryKey();
						break;
					}
					else if (tableInfo.tableName.equals(tableName))
					{
						for (int j = 0; j < columnCount; j++)
						{
							if (tableInfo.columnIndices[j] == 0)
							{
								tableInfo.columnIndices[j] = i;
								tableInfo.primaries[j] = dc.isPrimaryKey();
								break;
							}
						}
						break;
					}
				}
			}
			catch (Exception e)
			{
				triggerExceptionThrown(e, "adjustDataColumns");
			}
		}
		// Cleared so the next batchUpdate skips this rebuild.
		_recalcForUpdate = false;
	}
	public boolean getMoreResults()	// note: additional results cannot be pooled into the original _exResultSet, so create a new object each time
	{
		// Closes the current result, advances the statement to its next result and reopens without
		// executing, so open(false) wraps the new result set or update count. The statement's
		// answer is returned: true when the next result is a result set.
		boolean result = false;
		if (_statement == null) return (result);
		if (!isOpened()) return (result);
		close(false);
		if (isOpened())
		{
			triggerExceptionThrown(new DataSourceException("could not get more results because close failed"), "getMoreResults");
			return (result);
		}
		try
		{
			result = _statement.getMoreResults();
		}
		catch (Exception e)
		{
			triggerExceptionThrown(e, "getMoreResults");
		}
		open(false);
		return (result);
	}

	// if data has been changed, then call update() first, then do your thing
	public boolean resort(int targetColumn, Object filter)
	{
		boolean result = false;
		if (!isOpened() || _exResultSet == null) return (result);
		if (getColumnCount() == 0) return (result);
		if (!isSortingEnabled()) return (result);
		// A pending edit is committed first; if that fails or throws, nothing is sorted and false
		// is returned.
		if (getEditMode() != 0)
		{
			try
			{
				if (!update())
					return (result);
			}
			catch (Exception e)
			{
				return (result);
			}
		}
		result = _exResultSet.resort(targetColumn, filter);
		return (result);
	}
	// if data has been changed, then call update() first, then do your thing
	public boolean refilter(int targetColumn, Object filter)
	{
		boolean result = false;
		if (!isOpened() || _exResultSet == null) return (result);
		if (getColumnCount() == 0) return (result);
		if (!isFilteringEnabled()) return (result);
		// A pending edit is committed first; if that fails or throws, nothing is filtered and
		// false is returned.
		if (getEditMode() != 0)
		{
			try
			{
				if (!update())
					return (result);
			}
			catch (Exception e)
			{
				return (result);
			}
		}
		result = _exResultSet.refilter(targetColumn, filter);
		return (result);
	}

	public void setFilteringEnabled(boolean newDoFilter)
	{
		// open copies this flag into every new primary cache; forwarding it here keeps an existing
		// cache in step.
		super.setFilteringEnabled(newDoFilter);
		if (_exResultSet != null)
			((DataSourceBase) _exResultSet).setFilteringEnabled(isFilteringEnabled());
	}
	public void setSortingEnabled(boolean newDoSort)
	{
		super.setSortingEnabled(newDoSort);
		if (_exResultSet != null)
			((DataSourceBase) _exResultSet).setSortingEnabled(isSortingEnabled());
	}

	public boolean open(boolean doExecute)
	{
		// Reopening closes first, which fires the closing events. With doExecute false nothing is
		// executed; open only wraps what _statement already holds, or the result set given to
		// setResultSetObject.
		if (isOpened())
			close(true);	// safe re-open
				
		// link in from Transaction
		QueryEvent ev1 = QueryEvent.allocate(this);
		ev1.setSQL(getSQL()); ev1.setQueryObject(this);
		handleQueryOpening(ev1);
		boolean isOK = ev1.isOKToProceed();
		QueryEvent.deallocate(ev1);
		
		// The batch count is reset even when the opening handlers veto.
		setBatchUpdateCount(0);
		if (!isOK) return (false);
		if (doExecute)
		{
			// Execution needs a connected transaction; the statement is then built on demand with
			// the current SQL.
			if (_transaction == null || !_transaction.isConnected()) return (false);

			if (getStatement() == null) return (false);
			if (_statement == null) return (false);
			try
			{
				switch (_statementType)
				{
					case 1:
					{
						PreparedStatement ps = (PreparedStatement) _statement;
						ps.execute();
						break;
					}
					case 2:
					{
						CallableStatement cs = (CallableStatement) _statement;
						cs.execute();
						break;
					}
					default:
					{
						// it is valid to pass an empty SQL string to Statement, so don't test for null or length == 0
						_statement.execute(_encoder != null ? _encoder.ConvertCharsToBytes(getSQL()) : getSQL());
						break;
					}
				}
			}
			catch (Exception e)
			{
				triggerExceptionThrown(e, "open");
				return (false);
			}
		}
		try
		{
			// -1 means no update count, as when the result is a result set or nothing at all.
			_updateCount = -1;
			if (_statement != null)
				_updateCount = _statement.getUpdateCount();
		}
		catch (SQLException e)
		{
			triggerExceptionThrown(e, "open");
		}
		try
		{
			if (_statement != null)
			_resultSet = (ResultSet) _statement.getResultSet();
		}
		catch (SQLException e)
		{
			_resultSet = null;
			triggerExceptionThrown(e, "open");
		}
		if (_resultSet != null)
		{
			try
			{
				// The read-only cache takes rows straight from the driver and never allows
				// updates; adjustDataColumns then applies the user's column settings to its
				// metadata, which the primary cache later sees.
				if (_originalResultSet == null) { _originalResultSet = new ExtendedResultSet(); }
				((DataSourceBase) _originalResultSet).setName(getName() + " readonly cache");
				_originalResultSet.swapEventMask(0);
				
				// NOTE: ordering of this block is very important for proper operation; change with care
				((DataSourceBase) _originalResultSet).setDataValueFactory(getDataValueFactory());
				((DataSourceBase) _originalResultSet).setAllowUpdates(false);
				((DataSourceBase) _originalResultSet).setTraceToLog(getTraceToLog());
				((DataSourceBase) _originalResultSet).setExtendedTracing(getExtendedTracing());
				((DataSourceBase) _originalResultSet).setMetaDataFlags(getMetaDataFlags());
				_originalResultSet.setResultSetObject(_resultSet);
				_originalResultSet.setExceptionProxy(this);
				((DataSourceBase) _originalResultSet).setShareDataRows(getShareDataRows());
				((DataSourceBase) _originalResultSet).setStringEncoder(getStringEncoder());

				try
				{
					adjustDataColumns(_originalResultSet);
				}
				catch (Exception e)
				{
					triggerExceptionThrown(e, "open");
				}
				
				// The primary cache allows updates unless the query is read-only, and is set to
				// share data rows whatever the query's own setting.
				if (_exResultSet == null) {	_exResultSet = new ExtendedResultSet();	}
				((DataSourceBase) _exResultSet).setName(getName() + " primary cache");
				_exResultSet.swapEventMask(0);

				// NOTE: ordering of this block is very important for proper operation; change with care
				((DataSourceBase) _exResultSet).setDataValueFactory(getDataValueFactory());
				((DataSourceBase) _exResultSet).setAllowUpdates(!isReadOnly());
				((DataSourceBase) _exResultSet).setTraceToLog(getTraceToLog());
				((DataSourceBase) _exResultSet).setExtendedTracing(getExtendedTracing());
				((DataSourceBase) _exResultSet).setConvertOnSet(getConvertOnSet());
				((DataSourceBase) _exResultSet).setShareDataRows(true);
				((DataSourceBase) _exResultSet).setStringEncoder(getStringEncoder());
				((DataSourceBase) _exResultSet).setMetaDataFlags(getMetaDataFlags());
				
				// A read-only query never gets delete or update caches; caches that already exist
				// are emptied and reused.
				if (_deletedRows != null)
					_deletedRows.clear(null);
				else if (!isReadOnly())
					_deletedRows = new SimpleRowCache(this);

				if (_updatedRows != null)
					_updatedRows.clear(null);
				else if (!isReadOnly())
					_updatedRows = new SimpleRowCache(this);
				
				if (_filteredRows != null) _filteredRows.clear(null);
				else _filteredRows = new SimpleRowCache(null);
				
				((DataSourceBase) _exResultSet).setFilteringEnabled(isFilteringEnabled());
				((DataSourceBase) _exResultSet).setSortingEnabled(isSortingEnabled());
				_exResultSet.setFilterCache(_filteredRows);

				((DataSourceBase) _exResultSet).setAutoEdit(isAutoEdit());

				// Bound last, after all its settings, so the primary cache reads from the
				// read-only cache with them in effect; its metadata then becomes this query's.
				_exResultSet.setResultSetObject(_originalResultSet);
				_metaData = (ExtendedResultSetMetaData) _exResultSet.getMetaData();
			}
			catch (SQLException e)
			{
				// On failure the caches are dropped and false is returned without firing the
				// opened event.
				triggerExceptionThrown(e, "open");
				_resultSet = null;
				_exResultSet = null;
				_originalResultSet = null;
				_deletedRows = null;
				_updatedRows = null;
				_metaData = null;
				return (false);
			}
		}
		// The query counts as open even without a result set, for example after a statement that
		// only returns an update count; the cursor methods then find no primary cache.
		_isOpened = true;
		
		// link in from Transaction
		QueryEvent ev2 = QueryEvent.allocate(this);
		ev2.setSQL(getSQL()); ev2.setQueryObject(this);
		handleQueryOpened(ev2);
		QueryEvent.deallocate(ev2);
		// Checked again after the opened handlers have run, so the proxy is only set on a query
		// that is still open and has a cache.
		if (_isOpened && _exResultSet != null)
			_exResultSet.setProxy(this);
		return (_isOpened);
	}
	public boolean previous() throws SQLException { if (_exResultSet != null) { return (_exResultSet.previous()); } else throw (new DataSourceException("no result set is available"));  }
	public synchronized void clearWarningObjects()
	{
		if (_exResultSet != null)
		_exResultSet.clearWarningObjects();
		// Clears warnings on the primary cache and on the statement, so getWarningObjects
		// afterwards reports only new ones.
		if (_statement != null)	// needed for callable statement OUT and/or RETURN variable support
		{
			try
			{
				_statement.clearWarnings();
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "clearWarningObjects");
			}
		}
	}

	// take the jdbc.sql object and convert to zalroto.powerj.db.sql
	public synchronized zalroto.powerj.db.DataSourceWarning getWarningObjects()
	{
		// Builds one chain: the statement's warnings come first, followed by those of the primary
		// cache.
		DataSourceWarning result = null;
		if (_statement != null)
		{
			SQLWarning w = null;
			try
			{
				w = _statement.getWarnings();
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "getWarningObjects");
			}
			if (w != null)
			{
				result = new DataSourceWarning(w);
			}
		}
		if (_exResultSet != null)
		{
			try
			{
				DataSourceWarning resultSetWarnings = (DataSourceWarning) _exResultSet.getWarningObjects();
				if (resultSetWarnings != null)
				{
					try
					{
						if (result != null)
						{
							// append the result set warnings to the statement warnings
							DataSourceWarning tail = result;
							// Walks to the end of the statement's chain and links the result set
							// warnings there.
							while (tail.getNextWarningObject() != null)
								tail = (DataSourceWarning) tail.getNextWarningObject();
							tail.setNextWarningObject(resultSetWarnings);
						}
						else
							result = resultSetWarnings;
					}
					catch (Exception e)
					{
					}
				}
			}
			catch (Exception e)
			{
				// ignore exception -- implies return object is not of type DataSourceWarning
			}
		}
		return (result);
	}

	// Cursor interface
	public int getDataRowCount() { if (_exResultSet != null) return (_exResultSet.getDataRowCount()); else return (0); }
	public DataRow getDataRow(int index) { if (_exResultSet != null) return (_exResultSet.getDataRow(index)); else return (null); }	
	public int getDataRowIndex(DataRow refRow) { if (_exResultSet != null) return (_exResultSet.getDataRowIndex(refRow)); else return (-1); }
	/**
	 * Returns an empty enumeration rather than null while closed, so callers can iterate without a
	 * check.
	 */
	public Enumeration getDataRows() { if (_exResultSet != null) return (_exResultSet.getDataRows()); else return ((new Vector()).elements()); }
	public synchronized boolean addDataRow(DataRow newRow) { if (_exResultSet != null) return (_exResultSet.addDataRow(newRow)); else return (false); }
	public synchronized boolean insertDataRow(int index, DataRow newRow) { if (_exResultSet != null) return (_exResultSet.insertDataRow(index, newRow)); else return (false); }	
	public boolean removeDataRow(DataRow oldRow) { if (_exResultSet != null) return (_exResultSet.removeDataRow(oldRow)); else return (false); }	
	public boolean removeDataRow(int index) { if (_exResultSet != null) return (_exResultSet.removeDataRow(index)); else return (false); }	
	public synchronized boolean replaceDataRow(DataRow oldRow, DataRow newRow) { if (_exResultSet != null) return (_exResultSet.replaceDataRow(oldRow, newRow)); else return (false); }	
	public synchronized boolean replaceDataRow(int index, DataRow newRow) { if (_exResultSet != null) return (_exResultSet.replaceDataRow(index, newRow)); else return (false); }
	
	// statement properties, passed on to the current statement if there is one
	public void setCursorName(String newCursor)
	{
		// The stored value is applied to a live statement; getStatement passes stored non-default
		// settings to statements it creates later.
		super.setCursorName(newCursor);
		if (_statement != null)
		{
			try
			{
				_statement.setCursorName(getCursorName());
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "setCursorName");
			}
		}
	}
	public void setEscapeProcessing(boolean newEscape)
	{
		super.setEscapeProcessing(newEscape);
		if (_statement != null)
		{
			try
			{
				_statement.setEscapeProcessing(newEscape);
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "setEscapeProcessing");
			}
		}
	}
	public void setMaxRows(int newMax)
	{
		// With a live statement, the stored value is the one the driver reports back, so a driver
		// that adjusts the limit is reflected; if the driver throws, the stored value stays
		// unchanged.
		if (_statement != null)
		{
			try
			{
				_statement.setMaxRows(newMax);
				super.setMaxRows(_statement.getMaxRows());
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "setMaxRows");
			}
		}
		else
			super.setMaxRows(newMax);
	}
	public void setMaxFieldSize(int newMax)
	{
		// Same pattern as setMaxRows: the stored size is what the driver reports after the change.
		if (_statement != null)
		{
			try
			{
				_statement.setMaxFieldSize(newMax);
				super.setMaxFieldSize(_statement.getMaxFieldSize());
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "setMaxFieldSize");
			}
		}
		else
			super.setMaxFieldSize(newMax);
	}
	public void setQueryTimeout(int seconds)
	{
		// Same pattern as setMaxRows: the stored timeout is what the driver reports after the
		// change.
		if (_statement != null)
		{
			try
			{
				_statement.setQueryTimeout(seconds);
				super.setQueryTimeout(_statement.getQueryTimeout());
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "setQueryTimeout");
			}
		}
		else
			super.setQueryTimeout(seconds);
	}
	
	public void setTraceToLog(boolean traceToLog)
	{
		super.setTraceToLog(traceToLog);
		// Tracing settings are forwarded to both caches; open also copies them into newly built
		// caches.
		if (_originalResultSet != null)
			((DataSourceBase) _originalResultSet).setTraceToLog(traceToLog);
		if (_exResultSet != null)
			((DataSourceBase) _exResultSet).setTraceToLog(traceToLog);
	}
	public void setExtendedTracing(boolean extendedTracing)
	{
		super.setExtendedTracing(extendedTracing);
		if (_originalResultSet != null)
			((DataSourceBase) _originalResultSet).setExtendedTracing(extendedTracing);
		if (_exResultSet != null)
			((DataSourceBase) _exResultSet).setExtendedTracing(extendedTracing);
	}

	// misc. helper methods
	protected Statement getStatement()
	{
		// Creates the statement on first need and returns null while the transaction is missing or
		// disconnected. Prepared and callable statements receive the SQL text here, through the
		// encoder if one is set, so they carry the SQL as it was when they were created.
		if (_statement == null && _transaction != null && _transaction.isConnected())
		{
			switch (_statementType)
			{
				case 1:
				{
					_statement = (Statement) _transaction.createPreparedStatement(_encoder != null ? _encoder.ConvertCharsToBytes(getSQL()) : getSQL());
					break;
				}
				case 2:
				{
					_statement = (Statement) _transaction.createCallableStatement(_encoder != null ? _encoder.ConvertCharsToBytes(getSQL()) : getSQL());
					break;
				}
				default:
				{
					_statement = (Statement) _transaction.createStatement();
					break;
				}
			}
			if (_statement == null) return (null);
			try
			{
				// only non-default settings are passed on to the new statement
				boolean dummyEscape = false;
				try
				{
					// Escape processing is on by default on a new statement, so only false needs
					// passing on.
					dummyEscape = getEscapeProcessing();
					if (!dummyEscape)
						_statement.setEscapeProcessing(dummyEscape);
				}
				catch (SQLException e) { /* NOP */ }

				int dummyMaxField = 0;
				try
				{
					dummyMaxField = (int) getMaxFieldSize();
					if (dummyMaxField != 0)
						_statement.setMaxFieldSize(dummyMaxField);
				}
				catch (SQLException e) { /* NOP */ }

				int dummyMaxRows = 0;
				try
				{
					dummyMaxRows = getMaxRows();
					if (dummyMaxRows != 0)
						_statement.setMaxRows(dummyMaxRows);
				}
				catch (SQLException e) { /* NOP */ }

				int dummyTimeout = 0;
				try
				{
					dummyTimeout = getQueryTimeout();
					if (dummyTimeout != 0)
						_statement.setQueryTimeout(dummyTimeout);
				}
				catch (SQLException e) { /* NOP */ }

				String dummyCursor = (getCursorName());
				// An empty cursor name means none is set.
				if (dummyCursor.length() > 0)
					_statement.setCursorName(dummyCursor);
			}
			catch (SQLException e)
			{
				triggerExceptionThrown(e, "getStatement");
			}
		}
		return (_statement);
	}

	public Throwable triggerExceptionThrown(Throwable e, String caller)
	{
		// With no listener registered nothing is reported and the exception is simply returned.
		// Otherwise a plain SQLException is wrapped in DataSourceException before the inherited
		// reporting runs.
		if (_exceptionList.size() == 0)
			return (e);
		if (!(e instanceof DataSourceException) && (e instanceof SQLException))
			e = new DataSourceException((SQLException) e);
		return (super.triggerExceptionThrown(e, caller));
	}
}
