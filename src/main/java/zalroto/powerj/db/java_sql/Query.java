/*
 * Adapts a java.sql Statement and ResultSet to the query model of its base class. A statement of
 * the kind held in _statementType is built lazily from the owning transaction, and parameters are
 * bound on it. open executes it and copies the driver rows into a read-only cache, which in turn
 * loads an editable primary cache. Edits through the primary cache collect in deleted and updated
 * row caches until batchUpdate turns them into generated DELETE, UPDATE and INSERT statements,
 * runs them through a separate update query, and folds written rows back into the read-only cache.
 * close empties the caches and per-run fields but keeps the statement.
 */
package zalroto.powerj.db.java_sql;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import zalroto.powerj.db.ConstantDataValue;
import zalroto.powerj.db.DataColumn;
import zalroto.powerj.db.DataRow;
import zalroto.powerj.db.DataRowCache;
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
   static final long serialVersionUID = -7623315304604705750L;

   /**
    * The java.sql transaction that creates statements for this query; only setTransactionObject
    * assigns it, and it ignores transactions of any other kind.
    */
   protected Transaction _transaction;
   protected String _lastSQL;
   /**
    * Driver statement, created lazily by getStatement or supplied through setStatementObject;
    * being transient, it is null after deserialization and getStatement builds a new one on next
    * use.
    */
   protected transient Statement _statement;
   protected transient ResultSet _resultSet;
   /**
    * Editable primary cache that row, value, edit and navigation calls delegate to; open loads it
    * from _originalResultSet rather than straight from the driver result set.
    */
   protected ExtendedResultSet _exResultSet;
   /**
    * Read-only cache filled from the driver result set; it keeps the rows as last read or written,
    * and batchUpdate and reinitializePrimaryBuffer treat it as the base copy.
    */
   protected ExtendedResultSet _originalResultSet;
   /**
    * Rows deleted, and rows changed or added, in the primary cache since the last batch update;
    * open creates these two only for a query that is not read-only.
    */
   protected SimpleRowCache _deletedRows;
   protected SimpleRowCache _updatedRows;
   /**
    * Cache handed to the primary cache by open to hold rows that the current filter hides.
    */
   protected SimpleRowCache _filteredRows;
   protected SimpleRowCache _temporaryRows;
   /**
    * Meta data of the primary cache, used for column lookups; null while closed.
    */
   protected ExtendedResultSetMetaData _metaData;
   /**
    * 0 for a plain Statement, 1 for a PreparedStatement, 2 for a CallableStatement, as
    * setStatementObject assigns them; getStatement and open pick their calls from it.
    */
   protected int _statementType;
   /**
    * One entry per base table in the result, built by adjustDataColumns; a null entry ends the
    * list.
    */
   protected TableInfo[] _tableList = null;
   /**
    * Query that runs the generated DELETE, UPDATE and INSERT statements; setUpdateQueryObject
    * never lets it be this query itself.
    */
   protected zalroto.powerj.db.Query _updateQuery = null;
   /**
    * True only when batchUpdate created _updateQuery itself, so destroy may destroy it; a query
    * given through setUpdateQueryObject is left to its caller.
    */
   protected boolean _destroyUpdateQuery;
   /**
    * Set when batchUpdate connected the update query's transaction itself, so close can disconnect
    * it again.
    */
   protected boolean _disconnectUpdateQuery;
   /**
    * Values bound to the '?' markers of the statement being generated, in marker order;
    * batchUpdate creates it, and the row writers rely on that.
    */
   protected Vector _parameterList = null;
   /**
    * One ParameterInfo per statement parameter, stored at index minus one so parameter 1 sits in
    * slot 0; slots for parameters never set stay null.
    */
   protected Vector _userParameters = null;

   public Query()
   {
   }

   /**
    * The transaction is set last because setTransactionObject destroys the current state; it saves
    * and restores the name around that, so the name set here survives.
    */
   public Query( zalroto.powerj.db.Transaction transactionObject, String name, boolean traceToLog )
   {
      setTraceToLog( traceToLog );
      setName( name );
      setTransactionObject( transactionObject );
   }

   public void finalize()
   {
      destroy();
   }

   public String getJDBCPackageName()
   {
      return ("java.sql");
   }

   /**
    * Returns null while the query is closed or has no meta data; an SQL error goes to the
    * exception listeners and also yields null.
    */
   public DataColumn getColumn( int i_index )
   {
      if (!isOpened() || (_metaData == null))
         return (null);

      try
      {
         return (_metaData.getColumn( i_index ));
      }
      catch (SQLException exception)
      {
         triggerExceptionThrown( exception, "getColumn" );
      }

      return (null);
   }

   /**
    * Keeps the setting in the base class and passes it to the primary cache; open passes it again
    * whenever it builds a new cache.
    */
   public void setConvertOnSet( boolean convertOnSet )
   {
      super.setConvertOnSet( convertOnSet );

      if (_exResultSet != null)
         _exResultSet.setConvertOnSet( convertOnSet );
   }

   /**
    * Value accessors pass straight to the primary cache, returning null or doing nothing when no
    * result set is open.
    */
   public String getStringValue( int i_index )
   {
      if (_exResultSet != null)
         return (_exResultSet.getStringValue( i_index ));

      return (null);
   }

   public void setStringValue( int i_index, String string )
   {
      if (_exResultSet != null)
         _exResultSet.setStringValue( i_index, string );
   }

   public ConstantDataValue getValue( int i_index )
   {
      if (_exResultSet != null)
         return (_exResultSet.getValue( i_index ));

      return (null);
   }

   public void setValue( int i_index, ConstantDataValue value )
   {
      if (_exResultSet != null)
         _exResultSet.setValue( i_index, value );
   }

   public zalroto.powerj.db.Transaction getTransactionObject()
   {
      return (_transaction);
   }

   /**
    * Changing transactions tears down the statement, caches and registration through destroy(true,
    * false). That call also clears the name, so the name is saved first and restored afterwards.
    * Passing the current transaction again does nothing, and data targets are kept either way.
    * Only a java.sql Transaction is adopted and told about this query; null or any other kind
    * leaves the query without a transaction.
    */
   public void setTransactionObject( zalroto.powerj.db.Transaction transactionObject )
   {
      if (transactionObject == _transaction)
         return;

      String name = getName();
      destroy( true, false );
      setName( name );

      if (transactionObject == null)
         return;

      if (transactionObject instanceof Transaction)
      {
         _transaction = (Transaction) transactionObject;
         transactionObject.addQuery( (zalroto.powerj.db.Query) this );
      }
   }

   /**
    * Clears both the driver's bound values (prepared and callable statements only) and the
    * recorded ParameterInfo list, so OUT registrations are forgotten as well.
    */
   public void clearParameters()
   {
      if ((_statement != null) && (_statement instanceof PreparedStatement))
      {
         try
         {
            ((PreparedStatement) _statement).clearParameters();
         }
         catch (Exception exception)
         {
            triggerExceptionThrown( exception, "clearParameters" );
         }
      }

      if (_userParameters != null)
         _userParameters.removeAllElements();
   }

   public boolean registerOutParameter( int i_parameterIndex, int i_type )
   {
      return (registerOutParameter( i_parameterIndex, i_type, 0 ));
   }

   /**
    * Registers an OUT parameter on a callable statement, creating the statement first if the
    * transaction allows; the scale reaches the driver only for NUMERIC and DECIMAL. It returns
    * false for an index below 1, a statement that is not callable, or a driver error. The
    * registration is recorded too: registering index 3 on an empty list grows it to size 3, leaves
    * slots 0 and 1 null and puts a new ParameterInfo in slot 2 marked OUT with the type and scale.
    */
   public boolean registerOutParameter( int i_parameterIndex, int i_type, int i_scale )
   {
      if (i_parameterIndex < 1)
         return (false);

      if (_statement == null)
         getStatement();

      // only callable statements have out parameters
      if ((_statement == null) || (_statementType != 2))
         return (false);

      try
      {
         CallableStatement callableStatement = (CallableStatement) _statement;

         if ((i_type == Types.NUMERIC) || (i_type == Types.DECIMAL))
            callableStatement.registerOutParameter( i_parameterIndex, i_type, i_scale );
         else
            callableStatement.registerOutParameter( i_parameterIndex, i_type );
      }
      catch (Exception exception)
      {
         triggerExceptionThrown( exception, "registerOutParameter" );
         return (false);
      }

      if (_userParameters == null)
         _userParameters = new Vector( 20, 0 );

      if (_userParameters.size() < i_parameterIndex)
         _userParameters.setSize( i_parameterIndex );

      ParameterInfo parameterInfo = (ParameterInfo) _userParameters.elementAt( i_parameterIndex - 1 );
      if (parameterInfo == null)
      {
         parameterInfo = new ParameterInfo();
         _userParameters.setElementAt( parameterInfo, i_parameterIndex - 1 );
      }

      parameterInfo.isOutValue = true;
      parameterInfo.outValue = null;
      parameterInfo.outType = i_type;
      parameterInfo.outScale = i_scale;
      return (true);
   }

   /**
    * Reads an OUT value from the driver once and caches it in its ParameterInfo, so later calls
    * return the same object until close marks it unfetched. It returns null unless the statement
    * is callable and the index was registered as OUT. The getter follows the registered SQL type,
    * mirroring setParameter, and string results go through the encoder in the byte-to-char
    * direction.
    */
   public ConstantDataValue getParameter( int i_parameterIndex )
   {
      if (i_parameterIndex < 1)
         return (null);

      if (_statement == null)
         getStatement();

      if ((_statement == null) || (_statementType != 2))
         return (null);

      if ((_userParameters == null) || (_userParameters.size() < i_parameterIndex))
         return (null);

      CallableStatement callableStatement;
      try
      {
         callableStatement = (CallableStatement) _statement;
      }
      catch (Exception exception)
      {
         triggerExceptionThrown( exception, "getParameter" );
         return (null);
      }

      ParameterInfo parameterInfo = (ParameterInfo) _userParameters.elementAt( i_parameterIndex - 1 );
      if ((parameterInfo == null) || !parameterInfo.isOutValue)
         return (null);

      try
      {
         if (!parameterInfo.outFetched)
         {
            DataValue dataValue = createDataValue( parameterInfo.outType );

            switch (parameterInfo.outType)
            {
               case Types.LONGVARBINARY:
               case Types.VARBINARY:
               case Types.BINARY:
                  dataValue.setBytes( callableStatement.getBytes( i_parameterIndex ), false );
                  break;
               case Types.LONGVARCHAR:
               case Types.CHAR:
               case Types.VARCHAR:
               {
                  String string = callableStatement.getString( i_parameterIndex );
                  if (_encoder != null)
                     string = _encoder.ConvertBytesToChars( string );
                  dataValue.setString( string );
                  break;
               }
               case Types.DATE:
                  dataValue.setDate( callableStatement.getDate( i_parameterIndex ) );
                  break;
               case Types.TIME:
                  dataValue.setTime( callableStatement.getTime( i_parameterIndex ) );
                  break;
               case Types.TIMESTAMP:
                  dataValue.setTimestamp( callableStatement.getTimestamp( i_parameterIndex ) );
                  break;
               case Types.BIT:
                  dataValue.setBoolean( callableStatement.getBoolean( i_parameterIndex ) );
                  break;
               case Types.TINYINT:
                  dataValue.setByte( callableStatement.getByte( i_parameterIndex ) );
                  break;
               case Types.SMALLINT:
                  dataValue.setShort( callableStatement.getShort( i_parameterIndex ) );
                  break;
               case Types.INTEGER:
                  dataValue.setInt( callableStatement.getInt( i_parameterIndex ) );
                  break;
               case Types.BIGINT:
                  dataValue.setLong( callableStatement.getLong( i_parameterIndex ) );
                  break;
               case Types.FLOAT:
                  dataValue.setFloat( callableStatement.getFloat( i_parameterIndex ) );
                  break;
               case Types.DOUBLE:
               case Types.REAL:
                  dataValue.setDouble( callableStatement.getDouble( i_parameterIndex ) );
                  break;
               case Types.DECIMAL:
               case Types.NUMERIC:
                  dataValue.setBigDecimal( callableStatement.getBigDecimal( i_parameterIndex, parameterInfo.outScale ) );
                  break;
               default:
                  dataValue.setObject( callableStatement.getObject( i_parameterIndex ) );
                  break;
            }

            // wasNull must be read right after the getter, since JDBC reports it for the last
            // value read; a SQL NULL then replaces whatever the getter produced.
            parameterInfo.outWasNull = callableStatement.wasNull();
            parameterInfo.outFetched = true;
            if (parameterInfo.outWasNull)
               dataValue.setNull( parameterInfo.outType );
            parameterInfo.outValue = dataValue;
         }
      }
      catch (Exception exception)
      {
         triggerExceptionThrown( exception, "getParameter" );
         return (null);
      }

      return (parameterInfo.outValue);
   }

   /**
    * Fetches the OUT value first when needed, because the null flag is only known once the value
    * has been read.
    */
   public boolean wasNullParameter( int i_parameterIndex )
   {
      if (i_parameterIndex < 1)
         return (false);

      if (_statement == null)
         getStatement();

      if ((_statement == null) || (_statementType != 2))
         return (false);

      if ((_userParameters == null) || (_userParameters.size() < i_parameterIndex))
         return (false);

      ParameterInfo parameterInfo = (ParameterInfo) _userParameters.elementAt( i_parameterIndex - 1 );
      if ((parameterInfo == null) || !parameterInfo.isOutValue)
         return (false);

      if (!parameterInfo.outFetched)
         getParameter( i_parameterIndex );

      return (parameterInfo.outWasNull);
   }

   /**
    * Convenience overloads wrap the argument in a DataValue of a matching type and bind it through
    * the three-argument form; the Object form takes its SQL type from the value after setObject.
    */
   public void setParameter( int i_parameterIndex, String string )
   {
      DataValue dataValue = createDataValue( Types.VARCHAR );
      dataValue.setString( string );
      setParameter( i_parameterIndex, dataValue, Types.VARCHAR );
   }

   public void setParameter( int i_parameterIndex, int i_value )
   {
      DataValue dataValue = createDataValue( Types.INTEGER );
      dataValue.setInt( i_value );
      setParameter( i_parameterIndex, dataValue, Types.INTEGER );
   }

   public void setParameter( int i_parameterIndex, Object object_ )
   {
      DataValue dataValue = createDataValue();
      dataValue.setObject( object_ );
      setParameter( i_parameterIndex, dataValue, dataValue.getType() );
   }

   public void setParameter( int i_parameterIndex, ConstantDataValue value )
   {
      // A null value is bound with type NULL, so it reaches setNull with that type.
      setParameter( i_parameterIndex, value, (value != null) ? value.getType() : Types.NULL );
   }

   /**
    * Binds one 1-based parameter on a prepared or callable statement, creating the statement if a
    * connected transaction allows. Nothing happens for an index below 1, when there is no
    * statement, or for a plain statement. A null value, an SQL NULL value and type NULL all go to
    * setNull with the given type. A driver error goes to the listeners and the value is not
    * recorded; on success it is stored as the IN value for that index.
    */
   public void setParameter( int i_parameterIndex_1R, ConstantDataValue value, int i_type )
   {
      if (i_parameterIndex_1R < 1)
         return;

      if (_statement == null)
         getStatement();

      if (_statement == null)
         return;

      // plain statements take no parameters
      if (_statementType == 0)
         return;

      PreparedStatement preparedStatement;
      try
      {
         preparedStatement = (PreparedStatement) _statement;
      }
      catch (Exception exception)
      {
         triggerExceptionThrown( exception, "setParameter" );
         return;
      }

      try
      {
         if ((value == null) || value.isNull() || (i_type == Types.NULL))
            preparedStatement.setNull( i_parameterIndex_1R, i_type );
         else
         {
            switch (i_type)
            {
               case Types.LONGVARBINARY:
               case Types.VARBINARY:
               case Types.BINARY:
                  preparedStatement.setBytes( i_parameterIndex_1R, value.getBytes() );
                  break;
               case Types.LONGVARCHAR:
               case Types.CHAR:
               case Types.VARCHAR:
               {
                  // Strings go through the encoder's char-to-byte conversion before binding, the
                  // reverse of the conversion getParameter applies to OUT strings.
                  String string = value.getString();
                  if (_encoder != null)
                     string = _encoder.ConvertCharsToBytes( string );
                  preparedStatement.setString( i_parameterIndex_1R, string );
                  break;
               }
               case Types.DATE:
                  preparedStatement.setDate( i_parameterIndex_1R, (Date) value.getDate() );
                  break;
               case Types.TIME:
                  preparedStatement.setTime( i_parameterIndex_1R, (Time) value.getTime() );
                  break;
               case Types.TIMESTAMP:
                  preparedStatement.setTimestamp( i_parameterIndex_1R, (Timestamp) value.getTimestamp() );
                  break;
               case Types.BIT:
                  preparedStatement.setBoolean( i_parameterIndex_1R, value.getBoolean() );
                  break;
               case Types.TINYINT:
                  preparedStatement.setByte( i_parameterIndex_1R, value.getByte() );
                  break;
               case Types.SMALLINT:
                  preparedStatement.setShort( i_parameterIndex_1R, value.getShort() );
                  break;
               case Types.INTEGER:
                  preparedStatement.setInt( i_parameterIndex_1R, value.getInt() );
                  break;
               case Types.BIGINT:
                  preparedStatement.setLong( i_parameterIndex_1R, value.getLong() );
                  break;
               case Types.FLOAT:
                  preparedStatement.setFloat( i_parameterIndex_1R, value.getFloat() );
                  break;
               case Types.DOUBLE:
               case Types.REAL:
                  preparedStatement.setDouble( i_parameterIndex_1R, value.getDouble() );
                  break;
               case Types.DECIMAL:
               case Types.NUMERIC:
                  preparedStatement.setBigDecimal( i_parameterIndex_1R, (BigDecimal )value.getBigDecimal() );
                  break;
               default:
                  preparedStatement.setObject( i_parameterIndex_1R, value.getObject() );
                  break;
            }
         }
      }
      catch (Exception exception)
      {
         triggerExceptionThrown( exception, "setParameter" );
         return;
      }

      if (_userParameters == null)
         _userParameters = new Vector( 20, 0 );

      if (_userParameters.size() < i_parameterIndex_1R)
         _userParameters.setSize( i_parameterIndex_1R );

      ParameterInfo parameterInfo = (ParameterInfo) _userParameters.elementAt( i_parameterIndex_1R - 1 );
      if (parameterInfo == null)
      {
         parameterInfo = new ParameterInfo();
         _userParameters.setElementAt( parameterInfo, i_parameterIndex_1R - 1 );
      }

      parameterInfo.isInValue = true;
      parameterInfo.inValue = value;
      parameterInfo.inType = i_type;
   }

   public int getStatementType()
   {
      return (_statementType);
   }

   /**
    * The current statement is closed and dropped whenever the new type is not plain or differs
    * from the current one; only a repeated request for a plain statement keeps it. getStatement
    * then builds a statement of the new type on next use.
    */
   public void setStatementType( int i_statementType )
   {
      if ((i_statementType != 0) || (i_statementType != _statementType))
         setStatementObject( null, true );
      if (i_statementType != _statementType)
         _statementType = i_statementType;
   }

   /**
    * Parameters are cleared before the statement goes, so no ParameterInfo outlives the statement
    * it was bound to. With close_statement false the driver statement is only forgotten and stays
    * open for whoever holds it.
    */
   public void clearStatementObject( boolean close_statement )
   {
      clearParameters();

      if (close_statement && (_statement != null))
      {
         try
         {
            _statement.close();
         }
         catch (Exception exception)
         {
            triggerExceptionThrown( exception, "clearStatementObject" );
         }
      }

      _statement = null; // save for the garbage collector
   }

   public Object getStatementObject()
   {
      return (getStatement());
   }

   /**
    * Adopts a statement created elsewhere. The type checks run most specific first because
    * CallableStatement extends PreparedStatement, which extends Statement. An open query is closed
    * first, and the call gives up if a closing listener kept it open. A null object just clears
    * the current statement.
    */
   public void setStatementObject( Object statementObject, boolean close_statement )
   {
      if (isOpened())
      {
         close();

         if (isOpened())
         {
            triggerExceptionThrown( new DataSourceException( "could not set statement object because close failed" ), "setStatementObject" );
            return;
         }
      }

      clearStatementObject( close_statement );

      if (statementObject == null)
         return;

      if (statementObject instanceof CallableStatement)
      {
         _statementType = 2;
         _statement = (Statement) statementObject;
      }
      else if (statementObject instanceof PreparedStatement)
      {
         _statementType = 1;
         _statement = (Statement) statementObject;
      }
      else if (statementObject instanceof Statement)
      {
         _statementType = 0;
         _statement = (Statement) statementObject;
      }
      else
         triggerExceptionThrown( new DataSourceException( ">> invalid statement object -- check the package (java.sql vs. jdbc.sql)" ), "setStatementObject" );
   }

   public Object getOriginalResultSetObject()
   {
      return (_resultSet);
   }

   public Object getResultSetObject()
   {
      return (_exResultSet);
   }

   /**
    * Wraps a result set produced elsewhere. The order matters: close resets _resultSet, so the
    * assignment comes after it. The statement is cleared so that open(false), which only reads
    * from a statement when one exists, keeps the result set assigned here and builds the caches
    * from it. A null argument leaves the query closed and without a statement.
    */
   public void setResultSetObject( Object resultSetObject )
   {
      if (isOpened())
      {
         close();

         if (isOpened())
         {
            triggerExceptionThrown( new DataSourceException( "could not set result set because close failed" ), "setResultSetObject" );
            return;
         }
      }

      clearParameters();
      setStatementObject( null, true );

      if (resultSetObject instanceof ResultSet)
      {
         _resultSet = (ResultSet) resultSetObject;
         if (_resultSet != null)
            open( false );
         return;
      }

      if (resultSetObject != null)
         triggerExceptionThrown( new DataSourceException( ">> invalid result set object -- check the package (java.sql vs. jdbc.sql)" ), "setResultSetObject" );
   }

   /**
    * Asks the driver to stop the running statement; without a statement nothing happens.
    */
   public void cancel()
   {
      try
      {
         if (_statement != null)
            _statement.cancel();
      }
      catch (Exception exception)
      {
         triggerExceptionThrown( exception, "cancel" );
      }
   }

   /**
    * Returns false when the transaction is null or not a java.sql Transaction, since only that
    * kind is adopted.
    */
   public boolean create( zalroto.powerj.db.Transaction transaction, String name )
   {
      setTransactionObject( transaction );
      setName( name );

      if (_transaction == null)
         return (false);

      return (true);
   }

   /**
    * Values come from the meta factory first, then from a new instance of the data value class,
    * and fall back to SQLValue when neither is set or instantiation fails.
    */
   public DataValue createDataValue()
   {
      if (_metaFactory != null)
         return (_metaFactory.createDataValue());

      if (_dataValueFactory != null)
      {
         try
         {
            return ((DataValue) _dataValueFactory.newInstance());
         }
         catch (Exception exception)
         {
         } // ignore the exception
      }

      return (new SQLValue());
   }

   /**
    * Only the meta factory receives the type; the other two sources return an untyped value for
    * the caller to fill.
    */
   public DataValue createDataValue( int i_type )
   {
      if (_metaFactory != null)
         return (_metaFactory.createDataValue( i_type ));

      if (_dataValueFactory != null)
      {
         try
         {
            return ((DataValue) _dataValueFactory.newInstance());
         }
         catch (Exception exception)
         {
         } // ignore the exception
      }

      return (new SQLValue());
   }

   /**
    * Same order of sources as createDataValue, but the result is already set to NULL of the given
    * type; the last fallback comes from ConstantSQLValue.getNullValue.
    */
   public ConstantDataValue createNullDataValue( int i_type )
   {
      if (_metaFactory != null)
         return (_metaFactory.createNullDataValue( i_type ));

      if (_dataValueFactory != null)
      {
         try
         {
            DataValue dataValue = (DataValue) _dataValueFactory.newInstance();
            dataValue.setNull( i_type );
            return (dataValue);
         }
         catch (Exception exception)
         {
         } // ignore the exception
      }

      return (ConstantSQLValue.getNullValue( i_type ));
   }

   /**
    * Closing runs in two phases. First a closing listener may veto, and then nothing changes.
    * Otherwise a pending add or edit is cancelled, and the caches are emptied and cut loose from
    * their driver objects. The finally block resets the per-run fields even when a cleanup step
    * throws, and the closed event fires even if the query was not open. The statement is kept for
    * the next open.
    */
   public void close( boolean force )
   {
      if (isOpened())
      {
         QueryEvent queryEvent = QueryEvent.allocate( this );
         queryEvent.setSQL( getSQL() );
         queryEvent.setQueryObject( (Query) this );
         handleQueryClosing( queryEvent );
         boolean isOk = queryEvent.isOKToProceed();
         QueryEvent.deallocate( queryEvent );

         if (!isOk)
            return;

         if (getEditMode() != 0)
            cancelAddOrEdit();
      }

      try
      {
         if (isOpened())
         {
            // disconnect the update query's transaction if we connected it for an update
            if ((_updateQuery != null) && _disconnectUpdateQuery)
            {
               zalroto.powerj.db.Transaction transaction = _updateQuery.getTransactionObject();

               if ((transaction != null) && transaction.isConnected())
                  transaction.disconnect();
            }

            _disconnectUpdateQuery = false;

            if (_filteredRows != null)
               _filteredRows.clear( this );

            if (_updatedRows != null)
               _updatedRows.clear( this );

            if (_parameterList != null)
               _parameterList.removeAllElements();

            if (_deletedRows != null)
               _deletedRows.clear( this );

            if (_exResultSet != null)
            {
               // Proxy, driver result set and name are cleared on each cache so the dropped cache
               // object keeps no link back to this query.
               _exResultSet.close();
               _exResultSet.setProxy( null );
               _exResultSet.setResultSetObject( null );
               _exResultSet.setName( null );
            }

            if (_originalResultSet != null)
            {
               _originalResultSet.close();
               _originalResultSet.setProxy( null );
               _originalResultSet.setResultSetObject( null );
               _originalResultSet.setName( null );
            }
         }
      }
      catch (Exception exception)
      {
         triggerExceptionThrown( exception, "close" );
      }
      finally
      {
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
         // the parameters stay with the statement; OUT values are read again after the next run
         if (_userParameters != null)
            for (int index = 0; index < _userParameters.size(); index++)
               if (_userParameters.elementAt( index ) != null)
                  ((ParameterInfo) _userParameters.elementAt( index )).outFetched = false;
         setBatchUpdateCount( 0 );

         QueryEvent queryEvent = QueryEvent.allocate( this );
         queryEvent.setSQL( getSQL() );
         queryEvent.setQueryObject( (Query) this );
         handleQueryClosed( queryEvent );
         QueryEvent.deallocate( queryEvent );
      }
   }

   /**
    * Tears the query down in order: close, detach data targets if asked, clear parameters, destroy
    * an update query that batchUpdate created, close the statement if asked, then leave the
    * transaction. A target that fails on setDataSource(null) is removed as a listener instead, and
    * an error from that removal goes to the exception listeners. The name is cleared last, which
    * is why setTransactionObject restores it.
    */
   public void destroy( boolean close_statement, boolean remove_targets )
   {
      if (_transaction != null)
      {
      }

      if (isOpened())
         close();

      if (remove_targets)
      {
         Enumeration enumeration = _targetList.elements();
         while (enumeration.hasMoreElements())
         {
            Object object = enumeration.nextElement();

            try
            {
               try
               {
                  ((DataTarget) object).setDataSource( null );
               }
               catch (Exception exception)
               {
                  removeDataTargetListener( (DataTargetListener) object );
               }
            }
            catch (Exception exception)
            {
               triggerExceptionThrown( exception, "destroy" );
            }
         }
      }

      clearParameters();

      if ((_updateQuery != null) && _destroyUpdateQuery)
         _updateQuery.destroy();

      if (close_statement && (_statement != null))
      {
         try
         {
            _statement.close();
         }
         catch (SQLException exception)
         {
            triggerExceptionThrown( exception, "destroy" );
         }
      }

      _statement = null; // save for the garbage collector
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
         _transaction.removeQuery( (zalroto.powerj.db.Query) this );
         _transaction = null;
      }

      setName( null );
   }

   /**
    * Detaches both caches from their driver objects, but only the primary cache's answer is
    * returned.
    */
   public boolean detach( boolean by_proxy )
   {
      boolean hasChanged = false;

      if (_originalResultSet != null)
         _originalResultSet.detach( by_proxy );

      if (_exResultSet != null)
         hasChanged = _exResultSet.detach( by_proxy );

      return (hasChanged);
   }

   /**
    * For event code 1 only, an open query detaches its caches before the statement is cleared and
    * closed; other codes are ignored.
    */
   public void handleTransactionNotification( int i_event, Object eventData )
   {
      switch (i_event)
      {
         case 1:
            if (isOpened())
               detach( true );
            clearStatementObject( true );
            break;
      }
   }

   /**
    * Edit calls pass to the primary cache; 0 means no add or edit is in progress and is also the
    * answer while closed.
    */
   public int getEditMode()
   {
      if (_exResultSet != null)
         return (_exResultSet.getEditMode());

      return (0);
   }

   public boolean edit()
   {
      if (_exResultSet != null)
         return (_exResultSet.edit());

      return (false);
   }

   public boolean add( boolean before_row )
   {
      if (_exResultSet != null)
         return (_exResultSet.add( before_row ));

      return (false);
   }

   public void cancelAddOrEdit()
   {
      if (_exResultSet != null)
         _exResultSet.cancelAddOrEdit();
   }

   /**
    * delete and update give the primary cache the row caches to record into; these are null for a
    * query opened read-only.
    */
   public synchronized boolean delete()

      throws Exception

   {
      if (_exResultSet != null)
         return (_exResultSet.delete( _deletedRows, _updatedRows ));

      return (false);
   }

   public synchronized boolean update()

      throws Exception

   {
      if (_exResultSet != null)
         return (_exResultSet.update( _updatedRows ));

      return (false);
   }

   /**
    * Buffer getters return null while closed; the read-only buffer holds the rows as last read or
    * written, without pending edits.
    */
   public Enumeration getReadOnlyBuffer()
   {
      if (_originalResultSet != null)
         return (_originalResultSet.getDataRows());

      return (null);
   }

   public Enumeration getFilterBuffer()
   {
      if (_filteredRows != null)
         return (_filteredRows.getDataRows());

      return (null);
   }

   public Enumeration getUpdatedRows()
   {
      if (_updatedRows != null)
         return (_updatedRows.getDataRows());

      return (null);
   }

   public Enumeration getDeletedRows()
   {
      if (_deletedRows != null)
         return (_deletedRows.getDataRows());

      return (null);
   }

   public DataRowCache getDeleteRowCache()
   {
      return (_deletedRows);
   }

   public DataRowCache getFilterRowCache()
   {
      return (_filteredRows);
   }

   public DataRowCache getPrimaryRowCache()
   {
      return (_exResultSet);
   }

   public DataRowCache getReadOnlyRowCache()
   {
      return (_originalResultSet);
   }

   public DataRowCache getUpdateRowCache()
   {
      return (_updatedRows);
   }

   /**
    * With update mode 0 only an unfinished add or edit counts as pending; in other modes, pending
    * means rows wait in the deleted or updated caches for batchUpdate.
    */
   public boolean isUpdatePending()
   {
      if (getUpdateMode() == 0)
      {
         if (getEditMode() == 0)
            return (false);
         return (true);
      }
      else
      {
         if (((_deletedRows != null) && (_deletedRows.getDataRowCount() != 0)) || ((_updatedRows != null) && (_updatedRows.getDataRowCount() != 0)))
            return (true);
         return (false);
      }
   }

   public zalroto.powerj.db.Query getUpdateQueryObject()
   {
      return (_updateQuery);
   }

   /**
    * A query cannot be its own update query, so passing this is treated as null. A query supplied
    * here is never destroyed by this one, because the destroy flag is cleared.
    */
   public void setUpdateQueryObject( zalroto.powerj.db.Query query_obj )
   {
      if (query_obj == null)
         _updateQuery = null;
      else if (query_obj == (zalroto.powerj.db.Query) this)
         _updateQuery = null;
      else
         _updateQuery = query_obj;

      _destroyUpdateQuery = false;
   }

   /**
    * Returns a value of the requested type for binding or inlining. Null becomes a typed NULL. A
    * value of another type is converted first by its own convertTo when it is a ConstantSQLValue,
    * then by ConstantSQLValue.convert with failures ignored; if both give nothing, it is wrapped
    * in a generic DataValue holding the same object.
    */
   protected ConstantDataValue convertParameter( ConstantDataValue value_1R, int i_type, int i_scale, int i_parameterIndex_1R )
   {
      ConstantDataValue parameter = null;

      if (value_1R == null)
         value_1R = createNullDataValue( i_type );

      if (value_1R.getType() != i_type)
      {
         if (value_1R instanceof ConstantSQLValue)
         {
            parameter = ((ConstantSQLValue) value_1R).convertTo( i_type, i_scale );
         }

         if (parameter == null)
         {
            try
            {
               parameter = ConstantSQLValue.convert( value_1R, i_type, i_scale );
            }
            catch (Exception exception)
            {
            } // ignore the exception
         }

         if (parameter != null)
         {
            value_1R = parameter;
         }
         else
         {
            DataValue dataValue = createDataValue();
            dataValue.setObject( value_1R.getObjectNoThrow() );
            value_1R = dataValue;
         }
      }

      return (value_1R);
   }

   /**
    * Writes one value into generated SQL. With binding on, a '?' goes into the buffer and the
    * converted value is appended to parameterList, so calls must come in marker order. Otherwise
    * the value is inlined: NULL for null, SQL NULL or empty text; bare text for bit and numeric
    * types; a quoted literal for the rest. For example the VARCHAR value it's becomes 'it''s', and
    * a DATE with escape processing on is written as {d '...'}.
    */
   protected void addParameter( boolean bind_parameters, StringBuffer buffer,
                                int param_type, int param_scale,
                                ConstantDataValue param_value,
                                Vector parameterList, int parameterIndex_1R )
   {
      if (bind_parameters)
      {
         buffer.append( '?' );
         param_value = convertParameter( param_value, param_type, param_scale, parameterIndex_1R );
         parameterList.addElement( param_value );
         return;
      }

      if (param_value != null)
         param_value = convertParameter( param_value, param_type, param_scale, parameterIndex_1R );

      if ((param_value == null) || param_value.isNull() || (param_value.getStringNoThrow().length() == 0))
         buffer.append( "NULL" );
      else
      {
         String string = param_value.getStringNoThrow();
         if (string.length() == 0)
         {
            buffer.append( "NULL" );
         }
         else
         {
            switch (param_type)
            {
               case Types.BIT:
               case Types.TINYINT:
               case Types.SMALLINT:
               case Types.INTEGER:
               case Types.BIGINT:
               case Types.FLOAT:
               case Types.REAL:
               case Types.DOUBLE:
               case Types.DECIMAL:
               case Types.NUMERIC:
                  buffer.append( string );
                  break;
               case Types.DATE:
               case Types.TIME:
               case Types.TIMESTAMP:
                  if (getEscapeProcessing())
                  {
                     buffer.append( '{' );
                     if (param_type == Types.DATE)
                        buffer.append( 'd' );
                     else if (param_type == Types.TIME)
                        buffer.append( 't' );
                     else
                        buffer.append( "ts" );
                     buffer.append( " '" ).append( string.replace( "'", "''" ) ).append( "'}" );
                  }
                  else
                     buffer.append( '\'' ).append( string.replace( "'", "''" ) ).append( '\'' );
                  break;
               default:
                  // quotes inside a literal are doubled
                  buffer.append( '\'' ).append( string.replace( "'", "''" ) ).append( '\'' );
                  break;
            }
         }
      }
   }

   /**
    * Runs one generated statement on the handler query. This query listens to the handler's
    * exceptions meanwhile, so driver errors reach this query's listeners through exceptionThrown.
    * With parameters, a plain handler is switched to prepared, otherwise its old bindings are
    * cleared, and each value is bound at its list index plus one. A positive update count adds to
    * the batch count, and the handler is closed before open's result is returned.
    */
   public boolean executeSQLToUpdate( String sql_string, zalroto.powerj.db.Query queryHandler, Vector parameterList, String context )
   {
      if (context == null)
         context = "executeSQLToUpdate";
      queryHandler.addExceptionListener( (ExceptionListener) this );
      queryHandler.setStringEncoder( getStringEncoder() );
      queryHandler.setSQL( sql_string );
      if ((parameterList != null) && (parameterList.size() > 0))
      {
         // parameters need a prepared statement
         if (queryHandler.getStatementType() == 0)
            queryHandler.setStatementType( 1 );
         else
            queryHandler.clearParameters();

         for (int index = 0; index < parameterList.size(); index++)
         {
            try
            {
               queryHandler.setParameter( index + 1, (ConstantDataValue) parameterList.elementAt( index ) );
            }
            catch (Exception exception)
            {
               triggerExceptionThrown( exception, context );
            }
         }
      }

      boolean success = queryHandler.open();
      int updateCount = queryHandler.getUpdateCount();
      if (updateCount > 0)
         setBatchUpdateCount( getBatchUpdateCount() + updateCount );
      queryHandler.close();
      queryHandler.removeExceptionListener( (ExceptionListener) this );
      return (success);
   }

   /**
    * Offers the statement to updating-database listeners before it runs. A listener may veto,
    * replace the SQL, handler or parameter list, or mark the update as already handled. A veto or
    * null SQL gives false; handled gives true without running anything; otherwise the statement
    * runs on the handler, and a missing handler gives false. The callers pass operation 1 for
    * update, 2 for delete and 3 for insert.
    */
   protected boolean executeUpdate( String sql_string, zalroto.powerj.db.Query queryHandler, Vector parameterList, String context,
                                    TableInfo table, DataRow dataRow, int i_operation )
   {
      QueryEvent queryEvent = QueryEvent.allocate( this );
      queryEvent.setQueryObject( queryHandler );
      queryEvent.setSQL( sql_string );
      queryEvent.setParameterList( parameterList );
      queryEvent.setUpdateHandled( false );
      queryEvent.setTableInfo( table );
      queryEvent.setDataRow( dataRow );
      queryEvent.setOperation( i_operation );
      handleQueryUpdatingDatabase( queryEvent );
      boolean isOk = queryEvent.isOKToProceed();
      sql_string = queryEvent.getSQL();
      queryHandler = queryEvent.getQueryObject();
      parameterList = queryEvent.getParameterList();
      boolean updateHandled = queryEvent.getUpdateHandled();
      QueryEvent.deallocate( queryEvent );

      if (isOk && (sql_string != null))
      {
         if (!updateHandled && (queryHandler != null))
         {
            isOk = executeSQLToUpdate( sql_string, queryHandler, parameterList, context );
         }
         else if (!updateHandled && (queryHandler == null))
            isOk = false;

         return (isOk);
      }

      return (false);
   }

   /**
    * Passes exceptions raised by a handler query inside executeSQLToUpdate on to this query's
    * listeners.
    */
   public void exceptionThrown( ExceptionEvent exceptionEvent )
   {
      triggerExceptionThrown( exceptionEvent.getException(), "exceptionThrown" );
   }

   /**
    * Builds and runs a DELETE for one table of a row. The master row, when there is one, holds the
    * values as read, so the WHERE clause matches the stored row even after edits. Only the table's
    * primary-key columns are used; with none it returns false, which batchUpdate counts as a
    * failure. Example: key column id of table t gives DELETE FROM t WHERE id = ? with the old key
    * bound.
    */
   protected boolean deleteRow( zalroto.powerj.db.Query queryHandler, TableInfo table, DataRow row )

      throws Exception

   {
      if (row.masterRow != null)
         row = row.masterRow;

      StringBuffer buffer = new StringBuffer( 100 );
      int updateType = getUpdateType();
      boolean bind_parameters = getBindUpdates();
      int index;
      int keyCount = 0;
      _parameterList.removeAllElements();
      buffer.append( "DELETE FROM " ).append( table.tableName );

      for (int column_index = 0; column_index < table.columnIndices.length; column_index++)
      {
         index = table.columnIndices[column_index];
         // A zero column index marks the end of the table's column list; the same rule holds in
         // every loop over columnIndices.
         if (index == 0)
            break;

         if (!table.primaries[column_index])
            continue;

         DataColumn column = getColumn( index );
         if (column == null)
            continue;

         // The first key column opens the WHERE clause and later ones join with AND; keyCount also
         // serves as the parameter position.
         buffer.append( ((++keyCount) == 1) ? " WHERE " : " AND " );
         buffer.append( column.getColumnName() ).append( " = " );

         int type = column.getColumnType();
         ConstantDataValue value = (ConstantDataValue) row.columnValues[index - 1];
         addParameter( bind_parameters, buffer, type, column.getScale(), value, _parameterList, keyCount );
      }

      if (keyCount == 0)
         return (false);
      return (executeUpdate( buffer.toString(), queryHandler, _parameterList, "deleteRow", table, row, 2 ));
   }

   /**
    * Builds and runs an UPDATE for one table of a changed row, comparing against its master row,
    * which holds the values as read. It returns false without a master row, and true without
    * writing when no column of this table changed. Example in key-only mode: name changed, key id
    * gives UPDATE t SET name = ? WHERE id = ? with the parameter list [new name, old id].
    */
   protected boolean updateRow( zalroto.powerj.db.Query queryHandler, TableInfo table, DataRow row )

      throws Exception

   {
      DataRow originalRow = row.masterRow;

      if (originalRow == null)
         return (false);

      boolean someChanged = false;

      for (int column_index = 0; column_index < table.columnIndices.length; column_index++)
      {
         int index = table.columnIndices[column_index];
         if (index == 0)
            break;

         // bit 4 of a column state marks a changed value
         if ((row.columnStates[index - 1] & 4) != 0)
         {
            someChanged = true;
            break;
         }
      }

      if (!someChanged)
         return (true);

      // a changed key is written as a delete followed by an insert
      if (getUpdateType() == USE_DELETE_AND_INSERT)
      {
         for (int column_index = 0; column_index < table.columnIndices.length; column_index++)
         {
            int index = table.columnIndices[column_index];
            if (index == 0)
               break;

            if (!table.primaries[column_index])
               continue;

            if ((row.columnStates[index - 1] & 4) != 0)
            {
               // The old row is deleted by its old key before the edited row is inserted; the
               // insert is skipped when the delete fails.
               boolean rValid = deleteRow( queryHandler, table, originalRow );
               return (rValid && addRow( queryHandler, table, row ));
            }
         }
      }

      StringBuffer buffer = new StringBuffer( 100 );
      StringBuffer whereClause = new StringBuffer( 100 );
      // getKeyUpdate picks the WHERE columns: 0 uses keys only, 1 keys and searchable columns, 2
      // keys and changed columns; any other value adds none, which makes the update fail below.
      int updateType = getKeyUpdate();
      boolean bind_parameters = getBindUpdates();
      int index;
      int setCount = 0;
      int whereCount = 0;
      _parameterList.removeAllElements();
      buffer.append( "UPDATE " ).append( table.tableName );

      // The SET list takes changed, writable, non-auto-increment columns. Its parameters enter
      // _parameterList before any WHERE parameter, which matches marker order because the WHERE
      // clause is appended after the SET list.
      for (int column_index = 0; column_index < table.columnIndices.length; column_index++)
      {
         index = table.columnIndices[column_index];
         if (index == 0)
            break;

         DataColumn column = getColumn( index );
         if (column == null)
            continue;

         boolean isChanged = (((row.columnStates[index - 1] & 4) != 0) ? true : false);
         int type = column.getColumnType();

         if (!isChanged || !column.isWritable())
            continue;

         if (column.isAutoIncrement())
            continue;

         buffer.append( (++setCount == 1) ? " SET " : ", " );
         buffer.append( column.getColumnName() ).append( " = " );
         ConstantDataValue value = (ConstantDataValue) row.columnValues[index - 1];
         addParameter( bind_parameters, buffer, type, column.getScale(), value, _parameterList, setCount );
      }

      // Only read-only or auto-increment columns changed, so there is nothing to write and it
      // counts as success.
      if (setCount == 0)
         return (true);

      for (int column_index = 0; column_index < table.columnIndices.length; column_index++)
      {
         index = table.columnIndices[column_index];
         if (index == 0)
            break;

         DataColumn column = getColumn( index );
         if (column == null)
            continue;

         boolean useInWhereClause = false;
         boolean isChanged = (((row.columnStates[index - 1] & 4) != 0) ? true : false);
         int type = column.getColumnType();

         switch (updateType)
         {
            case 0:
               useInWhereClause = (table.primaries[column_index]) ? true : false;
               break;
            case 1:
               useInWhereClause = (table.primaries[column_index] || column.isSearchable()) ? true : false;
               break;
            case 2:
               useInWhereClause = (table.primaries[column_index] || isChanged) ? true : false;
               break;
            default:
               break;
         }

         if (useInWhereClause)
         {
            whereClause.append( (++whereCount == 1) ? " WHERE " : " AND " );
            // WHERE values come from the original row; a NULL original is matched with IS NULL and
            // binds no parameter, since a comparison with = NULL never matches in SQL.
            ConstantDataValue value = (ConstantDataValue) originalRow.columnValues[index - 1];
            if (value.isNull())
            {
               whereClause.append( column.getColumnName() ).append( " IS NULL" );
            }
            else
            {
               whereClause.append( column.getColumnName() ).append( " = " );
               addParameter( bind_parameters, whereClause, type, column.getScale(), value, _parameterList, setCount + whereCount );
            }
         }
      }

      buffer.append( whereClause.toString() );

      // Without a WHERE column the UPDATE would reach every row of the table, so it is not run and
      // counts as failure.
      if (whereCount == 0)
         return (false);
      return (executeUpdate( buffer.toString(), queryHandler, _parameterList, "updateRow", table, row, 1 ));
   }

   /**
    * Builds and runs an INSERT of the table's writable, non-auto-increment columns, with names and
    * values kept in step in two buffers. Example: columns id and name give INSERT INTO t ( id,
    * name ) VALUES ( ?, ? ). When no such column exists it returns true without writing.
    */
   protected boolean addRow( zalroto.powerj.db.Query queryHandler, TableInfo table, DataRow row )

      throws Exception

   {
      StringBuffer buffer = new StringBuffer( 100 );
      StringBuffer valueBuffer = new StringBuffer( 100 );
      StringBuffer parameterMarker = new StringBuffer( 100 );
      int index;
      boolean bind_parameters = getBindUpdates();
      int valueCount = 0;

      _parameterList.removeAllElements();
      buffer.append( "INSERT INTO " ).append( table.tableName );

      for (int column_index = 0; column_index < table.columnIndices.length; column_index++)
      {
         index = table.columnIndices[column_index];
         if (index == 0)
            break;

         DataColumn column = getColumn( index );

         if (column == null)
            continue;

         if (!column.isWritable() || column.isAutoIncrement())
            continue;

         valueCount++;

         if (valueCount > 1)
         {
            valueBuffer.append( ", " );
            parameterMarker.append( ", " );
         }

         valueBuffer.append( column.getColumnName() );
         int type = column.getColumnType();
         ConstantDataValue value = (ConstantDataValue) row.columnValues[index - 1];
         addParameter( bind_parameters, parameterMarker, type, column.getScale(), value, _parameterList, valueCount );
      }

      if (valueCount == 0)
         return (true);

      buffer.append( " ( " ).append( valueBuffer.toString() ).append( " ) " );
      buffer.append( "VALUES ( " ).append( parameterMarker.toString() ).append( " )" );
      return (executeUpdate( buffer.toString(), queryHandler, _parameterList, "addRow", table, row, 3 ));
   }

   /**
    * Rebuilds the primary cache from the read-only cache, which drops edits not yet written, and
    * tries to keep the cursor on the same row. The current row is remembered through its master so
    * it can be found among the rebuilt rows. With clear_changes the deleted and updated caches and
    * the batch count are reset; filtered rows are dropped either way. The scan moves forward until
    * the remembered row is found; if it is not, the cursor goes to the first row.
    */
   protected synchronized boolean reinitializePrimaryBuffer( boolean clear_changes )
   {
      int currentRowIndex_1R = _exResultSet.getRow();
      DataRow currentRow = _exResultSet.getDataRow( currentRowIndex_1R - 1 );
      if ((currentRow != null) && (currentRow.masterRow != null))
         currentRow = currentRow.masterRow;

      _exResultSet.detach( false );
      _exResultSet.sendDataClose(); // force the data targets to detach from the objects we're getting rid of
      try
      {
         _originalResultSet.before();
      }
      catch (Exception exception)
      {
         triggerExceptionThrown( exception, "reinitializePrimaryBuffer" );
      }
      try
      {
         _exResultSet.setResultSetObject( _originalResultSet );
      }
      catch (Exception exception)
      {
         triggerExceptionThrown( exception, "reinitializePrimaryBuffer" );
         return (false);
      }

      if (clear_changes)
      {
         if (_deletedRows != null)
            _deletedRows.clear( null );
         if (_updatedRows != null)
            _updatedRows.clear( null );
         setBatchUpdateCount( 0 );
      }
      if (_filteredRows != null)
         _filteredRows.clear( null );

      boolean restorePosition = false;
      if (currentRow != null)
      {
         while (_exResultSet.moveNext( false, false ))
         {
            if (_exResultSet.getDataRowIndex( currentRow ) >= 0)
            {
               restorePosition = true;
               break;
            }
         }
      }

      if (restorePosition)
         _exResultSet.moveRelative( 0, true, true );
      else
         _exResultSet.moveFirst( true, true );

      return (true);
   }

   /**
    * Row counts are 0 while closed or when the cache was never created.
    */
   public int getDeletedRowCount()
   {
      int count = 0;
      if (_deletedRows != null)
         count = _deletedRows.getDataRowCount();
      return (count);
   }

   public int getModifiedRowCount()
   {
      int count = 0;
      if (_updatedRows != null)
         count = _updatedRows.getDataRowCount();
      return (count);
   }

   public int getFilteredRowCount()
   {
      int count = 0;
      if (_filteredRows != null)
         count = _filteredRows.getDataRowCount();
      return (count);
   }

   /**
    * Drops unwritten changes by rebuilding the primary cache from the read-only one; it returns
    * true at once when nothing is pending and false while closed.
    */
   public synchronized boolean cancelBatchUpdate()
   {
      if (!isOpened() || (_exResultSet == null))
         return (false);
      cancelAddOrEdit();

      if ((_deletedRows == null) || (_updatedRows == null) || ((_deletedRows.getDataRowCount() == 0) && (_updatedRows.getDataRowCount() == 0)))
         return (true);
      return (reinitializePrimaryBuffer( true ));
   }

   /**
    * Writes deleted, changed and new rows back as generated SQL, one statement per table per row,
    * then folds written rows into the read-only cache. A row counts as written only when all its
    * tables succeed. If this method turned auto-commit off, it commits on success, and on failure
    * rolls back and unmarks the rows so none are folded in. Otherwise, rows written before a
    * failure are still folded in. It returns false when closed, when a pending edit cannot be
    * saved, or when any row fails.
    */
   public synchronized boolean batchUpdate()

      throws Exception

   {
      setBatchUpdateCount( 0 );

      if (!isOpened() || (_exResultSet == null))
         return (false);

      // In update mode 1 an edit in progress is saved into the row caches first, so it becomes
      // part of this batch.
      if ((getUpdateMode() == 1) && (getEditMode() != 0))
         if (!update())
            return (false);

      if ((_deletedRows == null) || (_updatedRows == null) || ((_deletedRows.getDataRowCount() == 0) && (_updatedRows.getDataRowCount() == 0)))
         return (true);

      // Column settings are recomputed when flagged, so _tableList matches the current table, key
      // and read-only lists before any SQL is generated.
      if (_recalcForUpdate)
         adjustDataColumns( _exResultSet );

      boolean isOK = false;
      boolean rollback = false;
      int columnCount = getColumnCount();
      int index;
      if ((_updateQuery == null) && (_transaction != null))
      {
         // if there isn't an update handler, create a standard update handler
         _updateQuery = _transaction.createQuery( getName() + " update query", getTraceToLog() );
         _destroyUpdateQuery = true; // yes, destroy it
      }

      zalroto.powerj.db.Transaction transaction = null;
      if (_updateQuery != null)
         transaction = _updateQuery.getTransactionObject();

      // An unconnected update transaction is connected only when the update connection mode allows
      // it; mode 0 gives up with false.
      if (transaction != null)
      {
         if (!transaction.isConnected())
         {
            if (getUpdateConnectionMode() == 0)
               return (false);

            if (!transaction.connect())
               return (false);

            // we connected just for the update, so disconnect when done
            _disconnectUpdateQuery = true;
         }

         // rollback records that auto-commit was switched off here, so commit, rollback and
         // restoring auto-commit happen only when this method set the transaction boundary.
         if (transaction.getAutoCommit())
         {
            transaction.setAutoCommit( false );
            rollback = true;
         }
      }

      // Created here before the row writers clear and fill it.
      if (_parameterList == null)
         _parameterList = new Vector( 20, 0 );

      _parameterList.removeAllElements();

      if (_updateQuery != null)
         _updateQuery.clearWarningObjects();

      try
      {
         isOK = true;

         if (_deletedRows.getDataRowCount() > 0)
         {
            Enumeration enumeration = _deletedRows.getDataRows();
            while (enumeration.hasMoreElements())
            {
               DataRow deletedRow = (DataRow) enumeration.nextElement();
               boolean rValid = false;

               if (deletedRow == null)
                  continue;

               rValid = true;

               // Each table in _tableList gets its own statement; a null entry ends the list, and
               // the first failure abandons the row's remaining tables.
               for (index = 0; index < columnCount; index++)
               {
                  TableInfo table = _tableList[index];

                  if (table == null)
                     break;

                  if (!deleteRow( _updateQuery, table, deletedRow ))
                  {
                     isOK = false;
                     rValid = false;
                     break;
                  }
               }

               // bit 0x8000 marks a row written in this update transaction
               if (rValid)
                  deletedRow.rowState |= 0x8000;
            }
         }

         if (_updatedRows.getDataRowCount() > 0)
         {
            Enumeration enumeration = _updatedRows.getDataRows();
            while (enumeration.hasMoreElements())
            {
               DataRow updatedRow = (DataRow) enumeration.nextElement();
               boolean rValid = false;

               if (updatedRow == null)
                  continue;

               rValid = true;

               for (index = 0; index < columnCount; index++)
               {
                  TableInfo table = _tableList[index];
                  boolean operationSuccess;

                  if (table == null)
                     break;

                  // bit 2 marks a newly created row
                  if ((updatedRow.rowState & 2) != 0)
                     operationSuccess = addRow( _updateQuery, table, updatedRow );
                  else
                     operationSuccess = updateRow( _updateQuery, table, updatedRow );

                  if (!operationSuccess)
                  {
                     isOK = false;
                     rValid = false;
                     break;
                  }
               }

               if (rValid)
                  updatedRow.rowState |= 0x8000;
            }
         }
      }
      catch (Exception exception)
      {
         triggerExceptionThrown( exception, "batchUpdate" );
         isOK = false;
      }
      finally
      {
         try
         {
            if (isOK && rollback && (transaction != null))
               transaction.commit();
         }
         catch (Exception exception)
         {
            triggerExceptionThrown( exception, "batchUpdate" );
            isOK = false;
         }

         if (!isOK && rollback)
         {
            try
            {
               if (transaction != null)
                  transaction.rollback();
            }
            catch (Exception exception)
            {
               triggerExceptionThrown( exception, "batchUpdate" );
            }

            // After a rollback the written marks are cleared, so the reconciliation below skips
            // every row and all changes stay pending for another try.
            for (index = 0; index < _deletedRows.getDataRowCount(); index++)
            {
               DataRow deleteRow = _deletedRows.getDataRow( index );
               if (deleteRow != null)
                  deleteRow.rowState &= ~0x8000;
            }

            for (index = 0; index < _updatedRows.getDataRowCount(); index++)
            {
               DataRow updatedRow = _updatedRows.getDataRow( index );
               if (updatedRow != null)
                  updatedRow.rowState &= ~0x8000;
            }
         }

         // Walks backwards so removing a row does not shift the rows still to be visited. A
         // written deleted row leaves the deleted cache and the read-only cache, through its
         // master when it is an edited copy.
         for (index = _deletedRows.getDataRowCount(); index-- > 0;)
         {
            DataRow deletedRow = _deletedRows.getDataRow( index );
            if (deletedRow == null)
               continue;

            if ((deletedRow.rowState & 0x8000) == 0)
               continue;

            _deletedRows.removeDataRow( deletedRow );

            if (_originalResultSet != null)
            {
               if (deletedRow.masterRow != null)
                  _originalResultSet.removeDataRow( deletedRow.masterRow );
               else
                  _originalResultSet.removeDataRow( deletedRow );
            }
         }

         // A written row replaces its master in the read-only cache, or is appended when it has
         // none, then becomes a plain row of that cache: the written bit and the two low state
         // bits, which include the new-row bit, are cleared and its master link is dropped.
         for (index = _updatedRows.getDataRowCount(); index-- > 0;)
         {
            DataRow updatedRow = _updatedRows.getDataRow( index );
            if (updatedRow == null)
               continue;

            if ((updatedRow.rowState & 0x8000) == 0)
               continue;

            _updatedRows.removeDataRow( updatedRow );

            if (_originalResultSet != null)
            {
               if (updatedRow.masterRow != null)
                  _originalResultSet.replaceDataRow( updatedRow.masterRow, updatedRow );
               else
                  _originalResultSet.addDataRow( updatedRow );
            }

            updatedRow.rowState &= ~0x8003;
            updatedRow.masterRow = null;
            updatedRow.rowOwner = (DataRowCache) _originalResultSet;

            // force the rows not to be updated
            if (updatedRow.columnStates != null)
               for (int stateIndex = 0; stateIndex < updatedRow.columnStates.length; stateIndex++)
                  updatedRow.columnStates[stateIndex] &= ~4;
         }

         // Auto-commit is restored only if it was switched off here. A connection opened here is
         // closed now unless the update connection mode is 1; then it stays open until close
         // disconnects it.
         if (transaction != null)
         {
            if (rollback)
            {
               transaction.setAutoCommit( true );
            }
            if (_disconnectUpdateQuery && (getUpdateConnectionMode() != 1))
               transaction.disconnect();
         }

         _parameterList.removeAllElements();
      }

      return (isOK);
   }

   public boolean getRowChanged()
   {
      if (_exResultSet != null)
         return (_exResultSet.getRowChanged());

      return (false);
   }

   public void setRowChanged( boolean row_changed )
   {
      if (_exResultSet != null)
         _exResultSet.setRowChanged( row_changed );
   }

   /**
    * Cursor moves throw DataSourceException when no result set is open, while the position checks
    * answer without throwing: true for isBefore and isAfter, false for isFirst and isLast, 0 for
    * getRow.
    */
   public boolean absolute( int row )

      throws SQLException

   {
      if (_exResultSet != null)
         return (_exResultSet.absolute( row ));
      throw (new DataSourceException( "no result set is available" ));
   }

   public boolean relative( int offset )

      throws SQLException

   {
      if (_exResultSet != null)
         return (_exResultSet.relative( offset ));
      throw (new DataSourceException( "no result set is available" ));
   }

   public int getColumnCount()
   {
      if (_metaData != null)
      {
         try
         {
            return (_metaData.getColumnCount());
         }
         catch (Exception exception)
         {
            triggerExceptionThrown( exception, "getColumnCount" );
         }
      }

      return (0);
   }

   public int getRow()
   {
      if (_exResultSet != null)
         return (_exResultSet.getRow());
      return (0);
   }

   public int getRowCount()
   {
      if (_exResultSet != null)
         return (_exResultSet.getRowCount());
      return (0);
   }

   public boolean isAfter()
   {
      if (_exResultSet != null)
         return (_exResultSet.isAfter());
      return (true);
   }

   public boolean isBefore()
   {
      if (_exResultSet != null)
         return (_exResultSet.isBefore());
      return (true);
   }

   public boolean isFirst()
   {
      if (_exResultSet != null)
         return (_exResultSet.isFirst());
      return (false);
   }

   public boolean isLast()
   {
      if (_exResultSet != null)
         return (_exResultSet.isLast());
      return (false);
   }

   public boolean first()

      throws SQLException

   {
      if (_exResultSet != null)
         return (_exResultSet.first());
      throw (new DataSourceException( "no result set is available" ));
   }

   /**
    * Column lookups return null or 0 instead of throwing when no result set is open.
    */
   public int[] findColumns( String names )

      throws SQLException

   {
      if (_exResultSet != null)
         return (_exResultSet.findColumns( names ));
      return (null);
   }

   public int findColumn( String name )

      throws SQLException

   {
      if (_exResultSet != null)
         return (_exResultSet.findColumn( name ));
      return (0);
   }

   public boolean last()

      throws SQLException

   {
      if (_exResultSet != null)
         return (_exResultSet.last());
      throw (new DataSourceException( "no result set is available" ));
   }

   public void after()

      throws SQLException

   {
      if (_exResultSet != null)
      {
         _exResultSet.after();
         return;
      }
      throw (new DataSourceException( "no result set is available" ));
   }

   public void before()

      throws SQLException

   {
      if (_exResultSet != null)
      {
         _exResultSet.before();
         return;
      }
      throw (new DataSourceException( "no result set is available" ));
   }

   public boolean next()

      throws SQLException

   {
      if (_exResultSet != null)
         return (_exResultSet.next());
      throw (new DataSourceException( "no result set is available" ));
   }

   /**
    * Prepares column meta data for generated updates and builds _tableList. Table names from
    * getColumnTableNames override what the driver reported; then every column is made writable,
    * the listed read-only columns are locked, and the listed key columns are flagged. A read-only
    * query stops before the key step, leaving _tableList as it was and _recalcForUpdate set. An
    * error in one step goes to the listeners and the later steps still run.
    */
   protected void adjustDataColumns( ExtendedResultSet exResultSet )
   {
      ExtendedResultSetMetaData metaData = null;
      int columnCount = 0;

      try
      {
         metaData = (ExtendedResultSetMetaData) exResultSet.getMetaData();
      }
      catch (Exception exception)
      {
         triggerExceptionThrown( exception, "adjustDataColumns" );
         return;
      }

      try
      {
         columnCount = metaData.getColumnCount();
      }
      catch (Exception exception)
      {
         triggerExceptionThrown( exception, "adjustDataColumns" );
      }

      // tell the columns which tables they come from
      String tableNames = getColumnTableNames().trim();
      // Entries split on ';' or ':', then on whitespace or '='. The first token names the table
      // and only the next token reaches findColumns, so orders=id,total;items=sku gives orders
      // with id,total and items with sku, while a space inside the column list cuts it at the
      // first word.
      if (tableNames.length() > 0)
      {
         StringTokenizer tokens = new StringTokenizer( tableNames, ";:", false );
         while (tokens.hasMoreTokens())
         {
            try
            {
               StringTokenizer subToken = new StringTokenizer( tokens.nextToken(), "\n\t =", false );
               String table = subToken.nextToken().trim();
               if (subToken.hasMoreTokens())
               {
                  int[] indexList = exResultSet.findColumns( subToken.nextToken() );
                  if (indexList != null)
                  {
                     for (int index = 0; index < indexList.length; index++)
                     {
                        // Indices from findColumns outside 1..columnCount are skipped, here and in
                        // the loops below.
                        if ((indexList[index] < 1) || (indexList[index] > columnCount))
                           continue;
                        DataColumn column = metaData.getColumn( indexList[index] );
                        if (column != null)
                           column.setTableName( table );
                     }
                  }
               }
            }
            catch (Exception exception)
            {
               triggerExceptionThrown( exception, "adjustDataColumns" );
            }
         }
      }

      // all columns are initially writable
      for (int index = 1; index <= columnCount; index++)
      {
         try
         {
            DataColumn column = metaData.getColumn( index );
            if (column == null)
               continue;
            // Every column is reset to writable before the read-only list is applied, so a column
            // removed from that list becomes writable again on the next adjustment.
            column.setReadOnly( false );
            column.setWritable( true );
            column.setDefinitelyWritable( true );
         }
         catch (Exception exception)
         {
            triggerExceptionThrown( exception, "adjustDataColumns" );
         }
      }

      // mark the listed read-only columns
      String cannotUpdate = getReadOnlyColumns().trim();
      if (cannotUpdate.length() > 0)
      {
         try
         {
            int[] indexList = exResultSet.findColumns( cannotUpdate );

            if (indexList != null)
            {
               for (int index = 0; index < indexList.length; index++)
               {
                  if ((indexList[index] < 1) || (indexList[index] > columnCount))
                     continue;
                  DataColumn column = metaData.getColumn( indexList[index] );
                  if (column != null)
                  {
                     column.setReadOnly( true );
                     column.setWritable( false );
                     column.setDefinitelyWritable( false );
                  }
               }
            }
         }
         catch (Exception exception)
         {
            triggerExceptionThrown( exception, "adjustDataColumns" );
         }
      }

      if (isReadOnly())
         return;

      String keyColumns = getPrimaryKeyColumns().trim();
      if (keyColumns.length() > 0)
      {
         try
         {
            int[] indexList = exResultSet.findColumns( keyColumns );
            if (indexList != null)
               for (int index = 0; index < indexList.length; index++)
               {
                  if ((indexList[index] < 1) || (indexList[index] > columnCount))
                     continue;
                  DataColumn column = metaData.getColumn( indexList[index] );
                  if (column != null)
                     column.setPrimaryKey( true );
               }
         }
         catch (Exception exception)
         {
            triggerExceptionThrown( exception, "adjustDataColumns" );
         }
      }

      // The array is reused when large enough; one slot per column covers the case where every
      // column comes from a different table.
      if ((_tableList == null) || (_tableList.length < columnCount))
         _tableList = new TableInfo[columnCount];

      // clear the table list
      for (int index = 0; index < columnCount; index++)
         _tableList[index] = null;

      // Columns are grouped by table name in column order; a column with an empty table name joins
      // no table and so no generated SQL. Example: 1 a.id (key), 2 b.code, 3 a.name give table a
      // with indices 1, 3 and primaries true, false, then table b with index 2.
      for (int index = 1; index <= columnCount; index++ )
      {
         try
         {
            DataColumn column = metaData.getColumn( index );
            String tableName = column.getTableName();

            if (tableName.length() == 0)
               continue;

            for(int index_1 = 0; index_1 < _tableList.length; index_1++)
            {
               TableInfo table = _tableList[index_1];
               if (table == null)
               {
                  // A new entry starts its column list at slot 0; later columns of the same table
                  // take the first zero slot.
                  _tableList[index_1] = new TableInfo( tableName, columnCount );
                  _tableList[index_1].columnIndices[0] = index;
                  _tableList[index_1].primaries[0] = column.isPrimaryKey();
                  break;
               }
               else if (table.tableName.equals( tableName ))
               {
               	for(int index_2 = 0; index_2 < columnCount; index_2++)
               	{
               		if (table.columnIndices[index_2] == 0)
               		{
               			table.columnIndices[index_2] = index;
               			table.primaries[index_2] = column.isPrimaryKey();
               			break;
               		}
               	}

                  break;
               }
            }
         }
         catch (Exception exception)
         {
            triggerExceptionThrown( exception, "adjustDataColumns" );
         }
      }

      _recalcForUpdate = false;
   }

   /**
    * Moves to the statement's next result. The caches are closed first, giving up if a listener
    * keeps the query open, then open(false) rebuilds them from whatever the statement now returns,
    * without executing again. The returned flag is the driver's answer, true when the next result
    * is a result set.
    */
   public boolean getMoreResults()
   {
      boolean more_results = false;
      if (_statement == null)
         return (more_results);

      if (!isOpened())
         return (more_results);

      close( false );
      if (isOpened())
      {
         triggerExceptionThrown( new DataSourceException( "could not get more results because close failed" ), "getMoreResults" );
         return (more_results);
      }

      try
      {
         more_results = _statement.getMoreResults();
      }
      catch (Exception exception)
      {
         triggerExceptionThrown( exception, "getMoreResults" );
      }

      open( false );
      return (more_results);
   }

   /**
    * Sorting and filtering need an open query with columns and the feature enabled. A pending add
    * or edit is saved first; if saving fails or throws, nothing is re-sorted or re-filtered and
    * false is returned.
    */
   public boolean resort( int columns, Object specs_1R )
   {
      boolean closed = false;

      if (!isOpened() || (_exResultSet == null) || (getColumnCount() == 0))
         return (closed);

      if (!isSortingEnabled())
         return (closed);

      if (getEditMode() != 0)
      {
         try
         {
            if (!update())
               return (closed);
         }
         catch (Exception exception)
         {
            return (closed);
         }
      }

      return (_exResultSet.resort( columns, specs_1R ));
   }

   public boolean refilter( int columns, Object specs_1R )
   {
      boolean closed = false;

      if (!isOpened() || (_exResultSet == null) || (getColumnCount() == 0))
         return (closed);

      if (!isFilteringEnabled())
         return (closed);

      if (getEditMode() != 0)
      {
         try
         {
            if (!update())
               return (closed);
         }
         catch (Exception exception)
         {
            return (closed);
         }
      }

      return (_exResultSet.refilter( columns, specs_1R ));
   }

   /**
    * Passes the base-class setting to the primary cache; open does the same for each new cache.
    */
   public void setFilteringEnabled( boolean enabled )
   {
      super.setFilteringEnabled( enabled );

      if (_exResultSet != null)
         _exResultSet.setFilteringEnabled( isFilteringEnabled() );
   }

   public void setSortingEnabled( boolean enabled )
   {
      super.setSortingEnabled( enabled );

      if (_exResultSet != null)
         _exResultSet.setSortingEnabled( isSortingEnabled() );
   }

   /**
    * Opens the query: closes any previous run, lets opening listeners veto, optionally executes,
    * then builds the caches from the statement's current result. With execute false nothing runs,
    * so results come from a statement executed earlier or from a result set given to
    * setResultSetObject. Execution needs a connected transaction and a statement. The query is
    * marked open even when the statement produced only an update count and no rows.
    */
   public boolean open( boolean execute )
   {
      boolean editing = false;

      if (isOpened())
         close( true );

      QueryEvent queryEvent = QueryEvent.allocate( this );
      queryEvent.setSQL( getSQL() );
      queryEvent.setQueryObject( (Query) this );
      handleQueryOpening( queryEvent );
      boolean isOk = queryEvent.isOKToProceed();
      QueryEvent.deallocate( queryEvent );

      setBatchUpdateCount( 0 );

      if (!isOk)
         return (editing);

      if (execute)
      {
         if ((_transaction == null) || !_transaction.isConnected())
            return (false);

         if (getStatement() == null)
            return (false);

         if (_statement == null)
            return (false);

         try
         {
            // Plain statements get the SQL text now, passed through the encoder; prepared and
            // callable statements were created with it by getStatement.
            switch (_statementType)
            {
               default:
                  _statement.execute( (_encoder != null) ? _encoder.ConvertCharsToBytes( getSQL() ) : getSQL() );
                  break;
               case 1: // prepared statement
                  ((PreparedStatement) _statement).execute();
                  break;
               case 2: // callable statement
                  ((CallableStatement) _statement).execute();
                  break;
            }
         }
         catch (Exception exception)
         {
            triggerExceptionThrown( exception, "open" );
            return (false);
         }
      }

      try
      {
         // -1 stands for no update count, which is also what the driver reports when the result is
         // a result set.
         _updateCount = -1;
         if (_statement != null)
            _updateCount = _statement.getUpdateCount();
      }
      catch (SQLException exception)
      {
         triggerExceptionThrown( exception, "open" );
      }

      try
      {
         if (_statement != null)
            _resultSet = _statement.getResultSet();
      }
      catch (SQLException exception)
      {
         _resultSet = null;
         triggerExceptionThrown( exception, "open" );
      }

      if (_resultSet != null)
      {
         try
         {
            // The read-only cache copies the driver rows with events muted and updates disallowed;
            // adjustDataColumns runs on it before the primary cache is loaded from it.
            if (_originalResultSet == null)
               _originalResultSet = new ExtendedResultSet();
            _originalResultSet.setName( getName() + " readonly cache" );
            _originalResultSet.swapEventMask( 0 );
            _originalResultSet.setDataValueFactory( getDataValueFactory() );
            _originalResultSet.setAllowUpdates( false );
            _originalResultSet.setTraceToLog( getTraceToLog() );
            _originalResultSet.setExtendedTracing( getExtendedTracing() );
            _originalResultSet.setMetaDataFlags( getMetaDataFlags() );
            _originalResultSet.setResultSetObject( _resultSet );
            _originalResultSet.setExceptionProxy( this );
            _originalResultSet.setShareDataRows( getShareDataRows() );
            _originalResultSet.setStringEncoder( getStringEncoder() );

            try
            {
               adjustDataColumns( _originalResultSet );
            }
            catch (Exception exception)
            {
               triggerExceptionThrown( exception, "open" );
            }

            if (_exResultSet == null)
               _exResultSet = new ExtendedResultSet();
            _exResultSet.setName( getName() + " primary cache" );
            _exResultSet.swapEventMask( 0 );
            _exResultSet.setDataValueFactory( getDataValueFactory() );
            _exResultSet.setAllowUpdates( !isReadOnly() );
            _exResultSet.setTraceToLog( getTraceToLog() );
            _exResultSet.setExtendedTracing( getExtendedTracing() );
            _exResultSet.setConvertOnSet( getConvertOnSet() );
            // Row sharing is always on for the primary cache, while the read-only cache follows
            // getShareDataRows.
            _exResultSet.setShareDataRows( true );
            _exResultSet.setStringEncoder( getStringEncoder() );
            _exResultSet.setMetaDataFlags( getMetaDataFlags() );

            // Change caches are reused when present and created only for an updatable query; a
            // filter cache is always present.
            if (_deletedRows != null)
               _deletedRows.clear( null );
            else if (!isReadOnly())
               _deletedRows = new SimpleRowCache( this );

            if (_updatedRows != null)
               _updatedRows.clear( null );
            else if (!isReadOnly())
               _updatedRows = new SimpleRowCache( this );

            if (_filteredRows != null)
               _filteredRows.clear( null );
            else
               _filteredRows = new SimpleRowCache( null );

            _exResultSet.setFilteringEnabled( isFilteringEnabled() );
            _exResultSet.setSortingEnabled( isSortingEnabled() );
            _exResultSet.setFilterCache( _filteredRows );
            _exResultSet.setAutoEdit( isAutoEdit() );

            _exResultSet.setResultSetObject( _originalResultSet ); // initialize with a ResultSet
            _metaData = (ExtendedResultSetMetaData) _exResultSet.getMetaData();
         }
         catch (SQLException exception)
         {
            // A failure while building the caches leaves the query closed with no caches and no
            // meta data.
            triggerExceptionThrown( exception, "open" );
            _resultSet = null;
            _exResultSet = null;
            _originalResultSet = null;
            _deletedRows = null;
            _updatedRows = null;
            _metaData = null;
            return (false);
         }
      }

      _isOpened = true;

      queryEvent = QueryEvent.allocate( this );
      queryEvent.setSQL( getSQL() );
      queryEvent.setQueryObject( (Query) this );
      handleQueryOpened( queryEvent );
      QueryEvent.deallocate( queryEvent );

      // Rechecks _isOpened because an opened-event listener may already have closed the query
      // again.
      if (_isOpened && (_exResultSet != null))
         _exResultSet.setProxy( (Query) this );

      return (_isOpened);
   }

   public boolean previous()

      throws SQLException

   {
      if (_exResultSet != null)
         return (_exResultSet.previous());
      throw (new DataSourceException( "no result set is available" ));
   }

   public synchronized void clearWarningObjects()
   {
      if (_exResultSet != null)
         _exResultSet.clearWarningObjects();

      if (_statement != null)
      {
         try
         {
            _statement.clearWarnings();
         }
         catch (SQLException exception)
         {
            triggerExceptionThrown( exception, "clearWarningObjects" );
         }
      }
   }

   /**
    * Chains the statement's warnings first and the primary cache's warnings after them, by walking
    * to the tail of the first chain; errors while reading or linking the cache warnings are
    * ignored.
    */
   public synchronized zalroto.powerj.db.DataSourceWarning getWarningObjects()
   {
      DataSourceWarning first_warning = null;

      if (_statement != null)
      {
         SQLWarning warning_object = null;

         try
         {
            warning_object = _statement.getWarnings();
         }
         catch (SQLException exception)
         {
            triggerExceptionThrown( exception, "getWarningObjects" );
         }

         if (warning_object != null)
            first_warning = new DataSourceWarning( warning_object );
      }

      if (_exResultSet != null)
      {
         try
         {
            DataSourceWarning dataset_warning = (DataSourceWarning) _exResultSet.getWarningObjects();
            if (dataset_warning != null)
            {
               try
               {
                  if (first_warning != null)
                  {
                     DataSourceWarning next_warning = first_warning;
                     while (next_warning.getNextWarningObject() != null)
                     {
                        next_warning = (DataSourceWarning) next_warning.getNextWarningObject();
                     }
                     next_warning.setNextWarningObject( dataset_warning );
                  }
                  else
                     first_warning = dataset_warning;
               }
               catch (Exception exception) { } // ignore the exception
            }
         }
         catch (Exception exception) { } // ignore the exception
      }

      return (first_warning);
   }

   /**
    * Row cache operations delegate to the primary cache; while closed they report 0, null, -1, an
    * empty enumeration or false.
    */
   public int getDataRowCount()
   {
      if (_exResultSet != null)
         return (_exResultSet.getDataRowCount());

      return (0);
   }

   public DataRow getDataRow( int i_index_1R )
   {
      if (_exResultSet != null)
         return (_exResultSet.getDataRow( i_index_1R ));

      return (null);
   }

   public int getDataRowIndex( DataRow row )
   {
      if (_exResultSet != null)
         return (_exResultSet.getDataRowIndex( row ));

      return (-1);
   }

   public Enumeration getDataRows()
   {
      if (_exResultSet != null)
         return (_exResultSet.getDataRows());

      return ((new Vector()).elements());
   }

   public synchronized boolean addDataRow( DataRow row )
   {
      if (_exResultSet != null)
         return (_exResultSet.addDataRow( row ));

      return (false);
   }

   public synchronized boolean insertDataRow( int i_index_1R, DataRow row )
   {
      if (_exResultSet != null)
         return (_exResultSet.insertDataRow( i_index_1R, row ));

      return (false);
   }

   public boolean removeDataRow( DataRow row )
   {
      if (_exResultSet != null)
         return (_exResultSet.removeDataRow( row ));

      return (false);
   }

   public boolean removeDataRow( int i_index_1R )
   {
      if (_exResultSet != null)
         return (_exResultSet.removeDataRow( i_index_1R ));

      return (false);
   }

   public synchronized boolean replaceDataRow( DataRow old_row, DataRow new_row )
   {
      if (_exResultSet != null)
         return (_exResultSet.replaceDataRow( old_row, new_row ));

      return (false);
   }

   public synchronized boolean replaceDataRow( int i_index_1R, DataRow new_row )
   {
      if (_exResultSet != null)
         return (_exResultSet.replaceDataRow( i_index_1R, new_row ));

      return (false);
   }

   public void setCursorName( String i_cursorName )
   {
      super.setCursorName( i_cursorName );

      // set the cursor name so that positioned updates can use it
      if (_statement != null)
      {
         try
         {
            _statement.setCursorName( getCursorName() );
         }
         catch (SQLException exception)
         {
            triggerExceptionThrown( exception, "setCursorName" );
         }
      }
   }

   /**
    * Escape processing also decides how addParameter inlines date, time and timestamp literals.
    */
   public void setEscapeProcessing( boolean i_escapeProcessing )
   {
      super.setEscapeProcessing( i_escapeProcessing );

      if (_statement != null)
      {
         try
         {
            _statement.setEscapeProcessing( i_escapeProcessing );
         }
         catch (SQLException exception)
         {
            triggerExceptionThrown( exception, "setEscapeProcessing" );
         }
      }
   }

   /**
    * With a statement, the base class stores the value the driver reports back, so it reflects any
    * limit the driver applied; without one, the value waits for getStatement to apply it.
    */
   public void setMaxRows( int i_maxNumRows )
   {
      if (_statement != null)
      {
         try
         {
            _statement.setMaxRows( i_maxNumRows );
            super.setMaxRows( _statement.getMaxRows() );
         }
         catch (SQLException exception)
         {
            triggerExceptionThrown( exception, "setMaxRows" );
         }
      }
      else
         super.setMaxRows( i_maxNumRows );
   }

   /**
    * Same pattern as setMaxRows: the driver's reported value is stored when a statement exists.
    */
   public void setMaxFieldSize( int i_maxFieldSize )
   {
      if (_statement != null)
      {
         try
         {
            _statement.setMaxFieldSize( i_maxFieldSize );
            super.setMaxFieldSize( _statement.getMaxFieldSize() );
         }
         catch (SQLException exception)
         {
            triggerExceptionThrown( exception, "setMaxFieldSize" );
         }
      }
      else
         super.setMaxFieldSize( i_maxFieldSize );
   }

   /**
    * Same pattern as setMaxRows, with the timeout in seconds.
    */
   public void setQueryTimeout( int i_secondsTimeout )
   {
      if (_statement != null)
      {
         try
         {
            _statement.setQueryTimeout( i_secondsTimeout );
            super.setQueryTimeout( _statement.getQueryTimeout() );
         }
         catch (SQLException exception)
         {
            triggerExceptionThrown( exception, "setQueryTimeout" );
         }
      }
      else
         super.setQueryTimeout( i_secondsTimeout );
   }

   /**
    * Tracing settings go to both caches as well as to the base class.
    */
   public void setTraceToLog( boolean traceToLog )
   {
      super.setTraceToLog( traceToLog );

      if (_originalResultSet != null)
         _originalResultSet.setTraceToLog( traceToLog );
      if (_exResultSet != null)
         _exResultSet.setTraceToLog( traceToLog );
   }

   public void setExtendedTracing( boolean extendedTracing )
   {
      super.setExtendedTracing( extendedTracing );

      if (_originalResultSet != null)
         _originalResultSet.setExtendedTracing( extendedTracing );
      if (_exResultSet != null)
         _exResultSet.setExtendedTracing( extendedTracing );
   }

   /**
    * Creates the statement on first use, and only while the transaction is connected; otherwise it
    * returns whatever statement is held, possibly null. The kind follows _statementType, and
    * prepared and callable statements are fixed to the SQL text at creation. Stored settings are
    * applied only when they differ from the defaults: escape processing on, zero limits, empty
    * cursor name. A driver error on one setting is ignored so the rest still apply, while a
    * cursor-name error goes to the listeners.
    */
   protected Statement getStatement()
   {
      if ((_statement == null) && (_transaction != null) && _transaction.isConnected())
      {
         switch (_statementType)
         {
            default:
               _statement = _transaction.createStatement();
               break;
            case 1: // prepared statement
               _statement = _transaction.createPreparedStatement( (_encoder != null) ? _encoder.ConvertCharsToBytes( getSQL() ) : getSQL() );
               break;
            case 2: // callable statement
               _statement = _transaction.createCallableStatement( (_encoder != null) ? _encoder.ConvertCharsToBytes( getSQL() ) : getSQL() );
               break;
         }

         if (_statement == null)
            return (null);

         try
         {
            try
            {
               boolean processEscapes = getEscapeProcessing();
               if (processEscapes != true)
                  _statement.setEscapeProcessing( processEscapes );
            }
            catch (SQLException exception) { } // ignore the exception

            try
            {
               int max_field = getMaxFieldSize();
               if (max_field != 0)
                  _statement.setMaxFieldSize( max_field );
            }
            catch (SQLException exception) { } // ignore the exception

            try
            {
               int max_rows = getMaxRows();
               if (max_rows != 0)
                  _statement.setMaxRows( max_rows );
            }
            catch (SQLException exception) { } // ignore the exception

            try
            {
               int timeout = getQueryTimeout();
               if (timeout != 0)
                  _statement.setQueryTimeout( timeout );
            }
            catch (SQLException exception) { } // ignore the exception

            String cursorName = getCursorName();
            if (cursorName.length() > 0)
               _statement.setCursorName( cursorName );
         }
         catch (SQLException exception)
         {
            triggerExceptionThrown( exception, "getStatement" );
         }
      }

      return (_statement);
   }

   /**
    * With no exception listeners the throwable passes to the base class unchanged; with listeners,
    * a plain SQLException is wrapped in DataSourceException first so they receive this package's
    * type.
    */
   public Throwable triggerExceptionThrown( Throwable throwable, String context )
   {
      if (_exceptionList.size() == 0)
         return (super.triggerExceptionThrown( throwable, context ));

      if (!(throwable instanceof DataSourceException) && (throwable instanceof SQLException))
         throwable = new DataSourceException( (SQLException) throwable );

      return (super.triggerExceptionThrown( throwable, context ));
   }
}
