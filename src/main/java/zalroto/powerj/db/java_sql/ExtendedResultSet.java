/*
 * The result set behind every Query: a cache of DataRows fed from a java.sql.ResultSet, from the
 * rows of another ExtendedResultSet (shared, not copied), from an array of result sets read one
 * after the other, or filled by hand through setMetaData and addDataRow. Rows are fetched from the
 * source only as the cursor asks for them, so the cache holds just the rows fetched so far. The
 * cursor is 1-based; 0 with _after false is before the first row. An edit or add works on a copy
 * of the row (_editRow) that update() puts into the cache and hands to the owner's update cache.
 * With a proxy (the owning Query) set, cursor and data target events, filter and comparison
 * events and exceptions go to the proxy's listeners; the Query's filter and sort are used.
 */
package zalroto.powerj.db.java_sql;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import zalroto.powerj.db.ConstantDataValue;
import zalroto.powerj.db.CursorEvent;
import zalroto.powerj.db.DataColumn;
import zalroto.powerj.db.DataConversionException;
import zalroto.powerj.db.DataRow;
import zalroto.powerj.db.DataRowCache;
import zalroto.powerj.db.DataTargetEvent;
import zalroto.powerj.db.DataValue;
import zalroto.powerj.db.Expression;
import zalroto.powerj.db.SimpleRowCache;
import zalroto.powerj.db.SortInfo;
import zalroto.powerj.util.ExtendedCompareRoutine;
import zalroto.powerj.util.HeapSortableVector;

/**
 * Acts as a lazily filled, scrollable row cache that also answers the java.sql.ResultSet reading
 * calls. Every cursor method asks getDataRowFetched for the row it needs, which calls fetchRow
 * until the cache is long enough; fetchRow reads the next source row, sends it through
 * isFilteredOut and either appends it or parks it in the filter cache. Every cursor move ends in
 * moveTo, which first commits any pending edit or add and lets listeners veto the move. Reads go
 * through getCurrentRow, so while a row is being edited the getters see the edit copy, not the
 * cached row. The send* overrides route each event either to the base class or to the proxy Query.
 */
public class ExtendedResultSet extends zalroto.powerj.db.ExtendedResultSet
   implements ScrollableResultSet, ExtendedCompareRoutine
{
   static final long serialVersionUID = 5470338137386512744L;

   /**
    * The JDBC result set being read now; with a result set list it is the current entry. Like the
    * other transient fields here, Java serialization leaves it out, so a deserialized object has
    * no live source.
    */
   protected transient ResultSet _resultSet;
   /**
    * Result sets read one after another; each entry is cast to ResultSet only when its turn comes,
    * and _resultSetIndex is the index of the one held in _resultSet.
    */
   protected transient Object[] _resultSetList;
   protected transient int _resultSetIndex;
   /**
    * Another ExtendedResultSet whose rows are read through its own getDataRowFetched, so it
    * fetches lazily as well; _sourceIndex is the next index to ask it for.
    */
   protected ExtendedResultSet _sourceSet;
   protected int _sourceIndex;
   /**
    * True whenever there is nothing more to fetch. It starts true so a cache filled by hand never
    * tries to read a source; only attaching a source clears it.
    */
   protected boolean _fetchedAll = true;
   protected ExtendedResultSetMetaData _metaData;
   /**
    * Cached rows in cursor order; cursor row n is element n-1.
    */
   protected Vector _rows = new Vector();
   protected int _row;
   protected boolean _after;
   /**
    * The copy being edited or added. Set together with the edit mode by edit and add, and cleared
    * on every return to READ_MODE.
    */
   protected DataRow _editRow;
   /**
    * Cursor position saved by add and put back by cancelAddOrEdit, so a cancelled add leaves the
    * cursor where it was.
    */
   protected int _savedRow;
   protected boolean _savedAfter;
   /**
    * Set by setValue and setRowChanged; update() discards an edit without writing when it is
    * false.
    */
   protected boolean _rowChanged;
   /**
    * Whether the last value read through value() was null, as wasNull reports.
    */
   protected boolean _wasNull;
   /**
    * Receives rows the filter removes, so refilter can offer them again; with null such rows are
    * dropped.
    */
   protected SimpleRowCache _filterCache;
   /**
    * Owning Query; when set, events go to it and the filter and sort settings come from it.
    */
   protected transient Query _proxy;
   /**
    * Query that receives exceptions and makes new data values. setProxy sets it to the proxy and
    * setExceptionProxy sets it alone, so a result set can report to a Query without forwarding its
    * events.
    */
   protected transient Query _exceptionProxy;

   /**
    * Starts with no source, no metadata and an empty cache; setResultSetObject or setMetaData must
    * come before rows can be read.
    */
   public ExtendedResultSet()
   {
   }

   //////////////////////////////////	Source of the rows

   /**
    * Takes a java.sql.ResultSet, another ExtendedResultSet whose rows are shared, an array of
    * result sets read one after the other, or null, which empties the cache.
    */
   public synchronized void setResultSetObject( Object object )
   {
      // The edit state, cursor and fetch state are reset first, so a new source always starts
      // before the first row with nothing fetched and nothing pending.
      _editRow = null;
      _editMode = READ_MODE;
      _rowChanged = false;
      _rows.removeAllElements();
      _resultSet = null;
      _resultSetList = null;
      _resultSetIndex = 0;
      _sourceSet = null;
      _sourceIndex = 0;
      _fetchedAll = true;
      _row = 0;
      _after = false;
      _wasNull = false;

      // null closes the object without a data-close event; dropping _metaData makes getMetaData
      // throw and getColumnCount return 0.
      if (object == null)
      {
         _metaData = null;
         _isOpened = false;
         return;
      }

      if (object instanceof ExtendedResultSet)
      {
         // Rows from the other set are pulled one by one by fetchRow, and its metadata object is
         // shared, so both report the same columns.
         _sourceSet = (ExtendedResultSet) object;
         _metaData = _sourceSet._metaData;
         _fetchedAll = false;
      }
      else if (object instanceof ResultSet)
      {
         useResultSet( (ResultSet) object );
      }
      else if (object instanceof Object[])
      {
         // An empty array leaves _resultSet null and _fetchedAll true, so the set opens with no
         // rows.
         _resultSetList = (Object[]) object;
         _resultSetIndex = 0;
         if (_resultSetList.length > 0)
            useResultSet( (ResultSet) _resultSetList[0] );
      }
      else
      {
         // Any other type is only reported; the method returns without sending data-open, with the
         // cache already emptied above.
         triggerExceptionThrown( new DataSourceException( ">> invalid result set object -- check the package (java.sql vs. jdbc.sql)" ), "setResultSetObject" );
         return;
      }

      // Opening comes after the source and metadata are in place, so listeners that react to
      // data-open can read the columns.
      _isOpened = true;
      sendDataOpen();
   }

   /**
    * Makes resultSet the one fetchRow reads. Metadata is rebuilt from it unless it is a later
    * entry of a list and metadata already exists, so every entry of a list is read with the first
    * entry's columns. A null result set marks the source as exhausted.
    */
   protected void useResultSet( ResultSet resultSet )
   {
      _resultSet = resultSet;
      _fetchedAll = (resultSet == null);
      if ((resultSet != null) && (_metaData == null || _resultSetList == null || _resultSetIndex == 0))
      {
         try
         {
            _metaData = new ExtendedResultSetMetaData( resultSet.getMetaData(), getTraceToLog(), getMetaDataFlags() );
         }
         catch (SQLException exception)
         {
            // Reported, then replaced by an empty metadata object, so once a result set was given
            // _metaData is not left null.
            triggerExceptionThrown( exception, "setResultSetObject" );
            _metaData = new ExtendedResultSetMetaData();
         }
      }
   }

   public ResultSetMetaData getMetaData()

      throws SQLException

   {
      // Throws instead of returning null, so JDBC callers get an SQLException while no source is
      // set.
      if (_metaData == null)
         throw (new DataSourceException( "no result set is available" ));
      return (_metaData);
   }

   public void setMetaData( ExtendedResultSetMetaData metaData )
   {
      // For a cache filled by hand: metadata opens it and null closes it, without events and
      // without touching rows already cached.
      _metaData = metaData;
      _isOpened = (metaData != null);
   }

   /**
    * Events and exceptions go to the given Query from now on; null hands them back to this
    * object's own listeners.
    */
   public void setProxy( zalroto.powerj.db.Query query )
   {
      // Only a Query of this package counts; any other query acts as null. The exception proxy is
      // reset to the same Query, so setExceptionProxy must come afterwards if the two should
      // differ.
      _proxy = (query instanceof Query) ? (Query) query : null;
      _exceptionProxy = _proxy;
      if (_proxy != null)
      {
         // events were held back while the rows were being loaded
         swapEventMask( ALL_EVENT_MASK );
         // The mask is opened to every kind first because the forwarding overrides below check it;
         // otherwise this data-open would not reach the proxy.
         sendDataOpen();
      }
   }

   public void setExceptionProxy( zalroto.powerj.db.Query query )
   {
      // Changes only where exceptions and new values go; events still follow _proxy.
      _exceptionProxy = (query instanceof Query) ? (Query) query : null;
   }

   public void setFilterCache( SimpleRowCache filterCache )
   {
      // setResultSetObject does not clear this reference, so the same filter cache stays in use
      // across sources.
      _filterCache = filterCache;
   }

   //////////////////////////////////	Fetching rows

   /**
    * Fetches one more row from the source into the cache. Rows the filter removes go to the
    * filter cache. Returns false once the source has no more rows.
    */
   protected synchronized boolean fetchRow()
   {
      // Loops because a filtered-out row or a switch to the next result set of a list yields no
      // cache row; each pass either returns or tries again.
      while (!_fetchedAll)
      {
         DataRow row = null;
         try
         {
            if (_sourceSet != null)
            {
               // Asking the source by index makes it fetch that far, so a chain of sets all fetch
               // lazily; null means the source has no row at that index.
               row = _sourceSet.getDataRowFetched( _sourceIndex );
               if (row != null)
               {
                  _sourceIndex++;
                  // Without row sharing this set keeps its own clone, owned by it and keeping the
                  // fetched row state, so edits here change the clone and not the source's row.
                  if (!getShareDataRows())
                  {
                     DataRow copy = (DataRow) row.clone();
                     copy.rowState = row.rowState;
                     copy.rowOwner = this;
                     row = copy;
                  }
               }
            }
            else if (_resultSet != null)
            {
               // At the end of one result set the next list entry becomes current and the loop
               // reads from it; only past the last entry does row stay null.
               if (_resultSet.next())
                  row = readRow( _resultSet );
               else if ((_resultSetList != null) && (_resultSetIndex + 1 < _resultSetList.length))
               {
                  useResultSet( (ResultSet) _resultSetList[++_resultSetIndex] );
                  continue;
               }
            }
         }
         catch (SQLException exception)
         {
            // An SQL error ends fetching for good: row stays null, _fetchedAll turns true, and the
            // rows already cached stay.
            triggerExceptionThrown( exception, "fetchRow" );
            row = null;
         }

         // Having no source at all also ends here, because row is still null.
         if (row == null)
         {
            _fetchedAll = true;
            return (false);
         }

         // A filtered row is not cached and does not count, so the loop goes on until a row passes
         // or the source ends.
         if (isFilteredOut( row ))
         {
            if (_filterCache != null)
               _filterCache.addDataRow( row );
            continue;
         }

         _rows.addElement( row );
         return (true);
      }
      return (false);
   }

   protected DataRow getDataRowFetched( int index )
   {
      // Fetches until the cache has index+1 rows or the source ends, then returns that row or
      // null. Example: with 3 rows cached, index 4 keeps fetching until two more rows have passed
      // the filter.
      while ((index >= _rows.size()) && fetchRow())
      {
      }
      return (getDataRow( index ));
   }

   protected void fetchAll()
   {
      // Reads the rest of every source into the cache; callers use it before anything that needs
      // the full row count or needs positions that later fetches must not shift.
      while (fetchRow())
      {
      }
   }

   protected DataRow readRow( ResultSet resultSet )

      throws SQLException

   {
      // Builds one row from the current position of resultSet, picking the typed getter from the
      // column's SQL type; a column without a DataColumn is read with getObject.
      int count = getColumnCount();
      DataRow row = new DataRow( this, count );
      // JDBC columns count from 1, the row arrays from 0.
      for (int index = 1; index <= count; index++)
      {
         DataColumn column = getColumn( index );
         int type = (column != null) ? column.getColumnType() : Types.OTHER;
         DataValue value = createDataValue();
         switch (type)
         {
            case Types.LONGVARBINARY:
            case Types.VARBINARY:
            case Types.BINARY:
               value.setBytes( resultSet.getBytes( index ), false );
               break;
            case Types.LONGVARCHAR:
            case Types.CHAR:
            case Types.VARCHAR:
            {
               String string = resultSet.getString( index );
               // Non-null strings go through the encoder when one is set; null strings skip it and
               // become nulls below.
               if ((_encoder != null) && (string != null))
                  string = _encoder.ConvertBytesToChars( string );
               value.setString( string );
               break;
            }
            case Types.DATE:
               value.setDate( resultSet.getDate( index ) );
               break;
            case Types.TIME:
               value.setTime( resultSet.getTime( index ) );
               break;
            case Types.TIMESTAMP:
               value.setTimestamp( resultSet.getTimestamp( index ) );
               break;
            case Types.BIT:
               value.setBoolean( resultSet.getBoolean( index ) );
               break;
            case Types.TINYINT:
               value.setByte( resultSet.getByte( index ) );
               break;
            case Types.SMALLINT:
               value.setShort( resultSet.getShort( index ) );
               break;
            case Types.INTEGER:
               value.setInt( resultSet.getInt( index ) );
               break;
            case Types.BIGINT:
               value.setLong( resultSet.getLong( index ) );
               break;
            case Types.REAL:
               value.setFloat( resultSet.getFloat( index ) );
               break;
            case Types.FLOAT:
            case Types.DOUBLE:
               value.setDouble( resultSet.getDouble( index ) );
               break;
            case Types.DECIMAL:
            case Types.NUMERIC:
               value.setBigDecimal( resultSet.getBigDecimal( index ) );
               break;
            default:
               value.setObject( resultSet.getObject( index ) );
               break;
         }
         // Primitive getters return 0 or false for SQL NULL, so wasNull right after each read
         // decides, and the value becomes a null of the column's type.
         if (resultSet.wasNull())
            value.setNull( type );
         row.columnValues[index - 1] = value;
         // Marks every read column as fetched; setValue adds the modified bit later.
         row.columnStates[index - 1] = DataRow.COLUMN_FETCHED;
      }
      return (row);
   }

   /**
    * The owning Query makes the values, with the data value factory it also hands to this
    * result set; without an owner the values are SQLValues.
    */
   public DataValue createDataValue()
   {
      // Uses _exceptionProxy, which both setProxy and setExceptionProxy set, so values come from
      // that Query whenever either was given one.
      if (_exceptionProxy != null)
         return (_exceptionProxy.createDataValue());
      return (new SQLValue());
   }

   //////////////////////////////////	Filter and sort

   protected zalroto.powerj.db.DataSourceBase getSettings()
   {
      // Filter and sort settings come from the proxy Query when there is one, otherwise from this
      // object.
      return ((_proxy != null) ? (zalroto.powerj.db.DataSourceBase) _proxy : this);
   }

   protected boolean isFilteredOut( DataRow row )
   {
      // Returns true when the row must leave the cache. Both this object's and the settings'
      // filtering switches must be on; then the row filter is tried, then each column filter until
      // one fails. The answer of sendFilterRowFetched is what is returned, so filter listeners can
      // keep or drop the row whatever the expressions said.
      zalroto.powerj.db.DataSourceBase settings = getSettings();
      if (!isFilteringEnabled() || !settings.isFilteringEnabled())
         return (false);

      boolean filtered = false;
      Expression expression = settings.getFilterExpression();
      // The row is marked filtered when the expression does not evaluate to true.
      if ((expression != null) && !expression.evaluateNoThrow( row ))
         filtered = true;

      if (!filtered && settings.isColumnFilterInstalled())
      {
         for (int index = 1; index <= getColumnCount(); index++)
         {
            expression = settings.getColumnFilterExpression( index );
            if ((expression != null) && !expression.evaluateNoThrow( row ))
            {
               filtered = true;
               break;
            }
         }
      }

      return (sendFilterRowFetched( row, filtered, 0, null ));
   }

   /**
    * Runs every cached and filtered-out row through the filter again, then sorts if a sort is
    * set. The cursor returns to the bookmarked row, or to the current row.
    */
   public synchronized boolean refilter( int refilterMode, Object bookmark )
   {
      // A pending edit or add is dropped, not written, before the rows are rearranged.
      if (_editMode != READ_MODE)
         cancelAddOrEdit();
      // The bookmark is taken before fetching and filtering so the cursor can find the same row
      // afterwards.
      if (bookmark == null)
         bookmark = getBookmark();
      // Fetching everything first lets every source row take part in the new filtering and
      // ordering.
      fetchAll();

      // Candidates are all cached rows followed by all rows the filter had removed; the filter
      // cache is emptied here and refilled below.
      Vector candidates = (Vector) _rows.clone();
      if (_filterCache != null)
      {
         for (Enumeration enumeration = _filterCache.getDataRows(); enumeration.hasMoreElements();)
            candidates.addElement( enumeration.nextElement() );
         _filterCache.clear( null );
      }

      // rows shared with a source go back into the source's order, added rows last
      if (_sourceSet != null)
      {
         // Keyed by the source row each candidate stands for: its masterRow when it is an edited
         // copy, else the row itself.
         Hashtable byOrigin = new Hashtable();
         for (Enumeration enumeration = candidates.elements(); enumeration.hasMoreElements();)
         {
            DataRow row = (DataRow) enumeration.nextElement();
            byOrigin.put( (row.masterRow != null) ? row.masterRow : row, row );
         }
         Vector ordered = new Vector( candidates.size() );
         for (Enumeration enumeration = _sourceSet.getDataRows(); enumeration.hasMoreElements();)
         {
            // remove both finds and takes out the entry, so a candidate found in the source order
            // is not appended a second time by the next loop.
            Object row = byOrigin.remove( enumeration.nextElement() );
            if (row != null)
               ordered.addElement( row );
         }
         // Candidates whose key never turned up in the source, such as rows added here, follow in
         // their current order.
         for (Enumeration enumeration = candidates.elements(); enumeration.hasMoreElements();)
         {
            DataRow row = (DataRow) enumeration.nextElement();
            if (byOrigin.containsKey( (row.masterRow != null) ? row.masterRow : row ))
               ordered.addElement( row );
         }
         candidates = ordered;
      }

      // Every candidate goes through isFilteredOut again, so filter listeners hear about each row.
      _rows.removeAllElements();
      for (Enumeration enumeration = candidates.elements(); enumeration.hasMoreElements();)
      {
         DataRow row = (DataRow) enumeration.nextElement();
         if (isFilteredOut( row ))
         {
            if (_filterCache != null)
               _filterCache.addDataRow( row );
         }
         else
            _rows.addElement( row );
      }

      // When sorting applies, resort also puts the cursor back and sends the fill event, so
      // returnTo is not run twice.
      if ((getSettings().getSortInfo() != null) && isSortingEnabled() && getSettings().isSortingEnabled())
         return (resort( refilterMode, bookmark ));

      returnTo( bookmark );
      return (true);
   }

   /**
    * Sorts all rows by the sort set on this object or its proxy. The cursor returns to the
    * bookmarked row, or to the current row.
    */
   public synchronized boolean resort( int resortMode, Object bookmark )
   {
      // Returns false and leaves rows and cursor as they are when sorting is off here or in the
      // settings, or no sort is set.
      SortInfo[] sortInfo = getSettings().getSortInfo();
      if (!isSortingEnabled() || !getSettings().isSortingEnabled() || (sortInfo == null))
         return (false);

      if (_editMode != READ_MODE)
         cancelAddOrEdit();
      if (bookmark == null)
         bookmark = getBookmark();
      fetchAll();

      // The sorted vector replaces _rows, so the cached order itself changes; the sort info
      // reaches compare as its context.
      HeapSortableVector sorted = new HeapSortableVector( _rows );
      sorted.heapsort( this, 0, sortInfo );
      _rows = sorted;

      returnTo( bookmark );
      return (true);
   }

   protected void returnTo( Object bookmark )
   {
      // Moves without cursor events: the mask is zeroed around moveBookmark and restored, then one
      // REASON_FILL data event tells targets to show the new current row.
      int eventMask = swapEventMask( 0 );
      moveBookmark( bookmark );
      swapEventMask( eventMask );
      sendDataAvailable( getRow(), DataTargetEvent.REASON_FILL, 0, false );
   }

   public int compare( Object a, Object b )
   {
      // This form sorts by whatever sort the settings hold at the time of the call.
      return (compare( a, b, 0, getSettings().getSortInfo() ));
   }

   /**
    * Compares two rows by the SortInfo array given as context; the RowComparisonListeners have
    * the last word on each column.
    */
   public int compare( Object a, Object b, int compareOptions, Object context )
   {
      // Rows are compared column by column in sortInfo order; the first column with a nonzero
      // final result decides.
      DataRow row1 = (DataRow) a;
      DataRow row2 = (DataRow) b;
      SortInfo[] sortInfo = (SortInfo[]) context;
      if (sortInfo == null)
         return (0);

      for (int index = 0; index < sortInfo.length; index++)
      {
         SortInfo info = sortInfo[index];
         int column = info.columnNumber;
         // Sort entries naming a column outside 1 to the column count are skipped rather than
         // failing.
         if ((column < 1) || (column > getColumnCount()))
            continue;

         ConstantDataValue value1 = row1.columnValues[column - 1];
         ConstantDataValue value2 = row2.columnValues[column - 1];
         int result;
         boolean null1 = (value1 == null) || value1.isNull();
         boolean null2 = (value2 == null) || value2.isNull();
         // A missing or null value sorts before any value and two nulls are equal; the flip below
         // then puts nulls last in a descending sort. Example: null against 5 gives -1 ascending
         // and 1 descending.
         if (null1 || null2)
            result = (null1 == null2) ? 0 : (null1 ? -1 : 1);
         else if (info.sortAsStrings)
            result = value1.compareToString( value2, info.ignoreCase, info.trimSpaces );
         else
            result = value1.compareToNoThrow( value2, 0 );

         if (info.sortType == SortInfo.DESCENDING_SORT)
            result = -result;

         // The comparison listeners may replace the result for this column before it is tested.
         result = sendRowComparisonPerformed( row1, row2, result, column, null );
         if (result != 0)
            return (result);
      }
      return (0);
   }

   //////////////////////////////////	Cursor

   public synchronized boolean absolute( int row )

      throws SQLException

   {
      // A negative row counts from the end, which needs the full count. Example: with 5 rows,
      // absolute(-1) gives 5+1-1 = 5, the last row; absolute(-6) gives 0 and the cursor goes
      // before the first row.
      if (row < 0)
      {
         fetchAll();
         row = _rows.size() + 1 + row;
         if (row < 1)
            return (moveTo( 0, false, CursorEvent.ABSOLUTE ));
      }
      if (row == 0)
         return (moveTo( 0, false, CursorEvent.ABSOLUTE ));
      // Fetches up to the wanted row only; a row past the end leaves the cursor after the last
      // row. Example: with 5 rows, absolute(7) returns false and isAfter turns true.
      getDataRowFetched( row - 1 );
      if (row > _rows.size())
         return (moveTo( 0, true, CursorEvent.ABSOLUTE ));
      return (moveTo( row, false, CursorEvent.ABSOLUTE ));
   }

   public synchronized boolean relative( int offset )

      throws SQLException

   {
      int row;
      // From after the last row the base is the row count plus 1, so relative(-1) there lands on
      // the last row; from before the first row the base is 0, so relative(2) is row 2.
      if (_after)
      {
         fetchAll();
         row = _rows.size() + 1 + offset;
      }
      else
         row = _row + offset;

      // A result below 1 moves before the first row instead of failing.
      if (row < 1)
         return (moveTo( 0, false, CursorEvent.RELATIVE ));
      getDataRowFetched( row - 1 );
      if (row > _rows.size())
         return (moveTo( 0, true, CursorEvent.RELATIVE ));
      return (moveTo( row, false, CursorEvent.RELATIVE ));
   }

   public synchronized boolean first()

      throws SQLException

   {
      // Fetches at most one row; an empty source puts the cursor after the end and returns false.
      getDataRowFetched( 0 );
      if (_rows.size() == 0)
         return (moveTo( 0, true, CursorEvent.FIRST ));
      return (moveTo( 1, false, CursorEvent.FIRST ));
   }

   public synchronized boolean last()

      throws SQLException

   {
      // The last row is known only once every row is fetched.
      fetchAll();
      if (_rows.size() == 0)
         return (moveTo( 0, true, CursorEvent.LAST ));
      return (moveTo( _rows.size(), false, CursorEvent.LAST ));
   }

   public synchronized boolean next()

      throws SQLException

   {
      // Once after the end, next stays there and sends no events.
      if (_after)
         return (false);
      int row = _row + 1;
      getDataRowFetched( row - 1 );
      if (row > _rows.size())
         return (moveTo( 0, true, CursorEvent.NEXT ));
      return (moveTo( row, false, CursorEvent.NEXT ));
   }

   public synchronized boolean previous()

      throws SQLException

   {
      int row;
      if (_after)
      {
         // From after the end, previous lands on the last row, which needs the full count.
         fetchAll();
         row = _rows.size();
      }
      else
         row = _row - 1;
      if (row < 1)
         return (moveTo( 0, false, CursorEvent.PREVIOUS ));
      return (moveTo( row, false, CursorEvent.PREVIOUS ));
   }

   public synchronized void before()

      throws SQLException

   {
      // Moving before the first row needs no fetching.
      moveTo( 0, false, CursorEvent.BEFORE );
   }

   public synchronized void after()

      throws SQLException

   {
      // Fetching everything first keeps the after-the-end position past every source row, so
      // previous and relative from there see the whole count.
      fetchAll();
      moveTo( 0, true, CursorEvent.AFTER );
   }

   /**
    * Leaves the current row, writing a pending edit first, and moves to the given row (0 with
    * after false is before the first row). The cursor listeners may veto the move. Returns
    * whether the cursor is on a row.
    */
   protected boolean moveTo( int row, boolean after, int reason )

      throws SQLException

   {
      // A pending edit or add is committed with update() before leaving; if update refuses, the
      // cursor stays and its current state is returned. Exceptions other than SQLException come
      // out as DataSourceException with the same message, since the cursor methods may throw only
      // SQLException.
      if (_editMode != READ_MODE)
      {
         try
         {
            if (!update())
               return (isOnRow());
         }
         catch (SQLException exception)
         {
            throw (exception);
         }
         catch (Exception exception)
         {
            throw (new DataSourceException( exception.getMessage() ));
         }
      }

      // A cursor listener can veto the move; the cursor then stays put.
      if (!sendCursorMoving( reason ))
         return (isOnRow());

      // changed is worked out before the fields change. Example: first() while already on row 1
      // gives changed false.
      boolean changed = (row != _row) || (after != _after);
      // _row is 0 while after, as before the first row, so only _after tells the two apart.
      _row = after ? 0 : row;
      _after = after;
      sendCursorMoved( reason, changed );
      sendDataAvailable( getRow(), DataTargetEvent.REASON_MOVE, 0, false );
      return (isOnRow());
   }

   protected boolean isOnRow()
   {
      // The upper bound is checked too, since removeDataRow can shrink the cache under the cursor.
      return (!_after && (_row > 0) && (_row <= _rows.size()));
   }

   public int getRow()
   {
      // 0 whenever the cursor is before, after, or past the cached rows.
      return (isOnRow() ? _row : 0);
   }

   /**
    * The number of rows fetched so far; after last() it is the number of rows.
    */
   public int getRowCount()
   {
      // Unlike getDataRowCount, no fetching is done here.
      return (_rows.size());
   }

   public boolean isAfter()
   {
      return (_after);
   }

   public boolean isBefore()
   {
      // Before-first is _row 0 without _after; after-last also has _row 0.
      return (!_after && (_row == 0));
   }

   public boolean isFirst()
   {
      return (isOnRow() && (_row == 1));
   }

   public boolean isLast()
   {
      if (!isOnRow())
         return (false);
      // Index _row is the row after the current one, since the cursor is 1-based; fetching it
      // shows whether a next row exists before comparing with the count.
      getDataRowFetched( _row );
      return (_row == _rows.size());
   }

   //////////////////////////////////	Columns and values

   public DataColumn getColumn( int column )
   {
      // Lookup errors are reported and give null; callers treat null as an unknown column.
      if (_metaData == null)
         return (null);
      try
      {
         return (_metaData.getColumn( column ));
      }
      catch (SQLException exception)
      {
         triggerExceptionThrown( exception, "getColumn" );
      }
      return (null);
   }

   public int getColumnCount()
   {
      // 0 without metadata or when the metadata count fails.
      if (_metaData == null)
         return (0);
      try
      {
         return (_metaData.getColumnCount());
      }
      catch (SQLException exception)
      {
         return (0);
      }
   }

   /**
    * Finds a column by its name or label (ignoring case), by "table.column", or by its number
    * written as "3" or "#3".
    */
   public int findColumn( String name )

      throws SQLException

   {
      // A null name is searched as the empty string and ends in the not-found exception. A leading
      // '#' is dropped for both the number test and the name search.
      String search = (name != null) ? name.trim() : "";
      if (search.startsWith( "#" ))
         search = search.substring( 1 ).trim();
      int count = getColumnCount();

      // A leading digit tries a column number: '3' or '#3' gives 3 when there are at least 3
      // columns. Out of range, or not all digits such as '3a', falls through to the name passes.
      if ((search.length() > 0) && Character.isDigit( search.charAt( 0 ) ))
      {
         try
         {
            int column = Integer.parseInt( search );
            if ((column >= 1) && (column <= count))
               return (column);
         }
         catch (NumberFormatException exception)
         {
         } // not a number
      }

      // Three passes over all columns: names first, then labels, then table.column, so a name
      // match in any column wins over a label match in an earlier one.
      for (int pass = 0; pass < 3; pass++)
      {
         for (int index = 1; index <= count; index++)
         {
            DataColumn column = getColumn( index );
            String columnName;
            if (pass == 0)
               columnName = column.getColumnName();
            else if (pass == 1)
               columnName = column.getColumnLabel();
            else
               columnName = column.getTableName() + "." + column.getColumnName();
            if (search.equalsIgnoreCase( columnName ))
               return (index);
         }
      }

      throw (new DataSourceException( "column not found: " + name ));
   }

   /**
    * Finds each of the names separated by blanks, commas or semicolons; a name not found gives 0.
    * The name "*" stands for every column.
    */
   public int[] findColumns( String names )

      throws SQLException

   {
      if ((names != null) && names.trim().equals( "*" ))
      {
         // '*' gives 1 through the column count in order; with no columns it is an empty array.
         int[] all = new int[getColumnCount()];
         for (int index = 0; index < all.length; index++)
            all[index] = index + 1;
         return (all);
      }
      // Blanks, tabs, commas and semicolons separate names and runs of them count once, so 'a,
      // b;c' gives three entries; null gives an empty array.
      StringTokenizer tokens = new StringTokenizer( (names != null) ? names : "", " \t;,", false );
      int[] columns = new int[tokens.countTokens()];
      for (int index = 0; index < columns.length; index++)
      {
         try
         {
            columns[index] = findColumn( tokens.nextToken() );
         }
         catch (SQLException exception)
         {
            // A missing name keeps its place as 0, so the result lines up with the names given.
            columns[index] = 0;
         }
      }
      return (columns);
   }

   protected DataRow getCurrentRow()
   {
      // The edit copy comes first, so during an add the getters see the new row although it is not
      // cached yet.
      if (_editRow != null)
         return (_editRow);
      if (!isOnRow())
         return (null);
      return ((DataRow) _rows.elementAt( _row - 1 ));
   }

   public ConstantDataValue getValue( int column )
   {
      DataRow row = getCurrentRow();
      // null for no current row or a column number outside the row.
      if ((row == null) || (row.columnValues == null) || (column < 1) || (column > row.columnValues.length))
         return (null);
      return (row.columnValues[column - 1]);
   }

   public String getStringValue( int column )
   {
      ConstantDataValue value = getValue( column );
      // Missing and null values both read as a null string.
      if ((value == null) || value.isNull())
         return (null);
      return (value.getStringNoThrow());
   }

   public void setStringValue( int column, String string )
   {
      DataValue value = createDataValue();
      // A null string becomes a null of the column's type, or VARCHAR when the column is unknown.
      if (string != null)
         value.setString( string );
      else
      {
         DataColumn dataColumn = getColumn( column );
         value.setNull( (dataColumn != null) ? dataColumn.getColumnType() : Types.VARCHAR );
      }
      setValue( column, value );
   }

   /**
    * Sets a column of the row being edited or added; outside edit mode the row is put into edit
    * mode first when autoEdit is on. With convertOnSet the value is converted to the column's
    * type, and a value that does not convert is reported and not set.
    */
   public void setValue( int column, ConstantDataValue value )
   {
      // With autoEdit off, or when edit() refuses (read-only, off a row, or vetoed), the value is
      // dropped.
      if ((_editMode == READ_MODE) && (!isAutoEdit() || !edit()))
         return;

      DataColumn dataColumn = getColumn( column );
      // An unknown column is ignored without a report.
      if ((dataColumn == null) || (_editRow.columnValues == null))
         return;

      int type = dataColumn.getColumnType();
      // A null value becomes a null of the column's own type.
      if (value == null)
         value = ConstantSQLValue.getNullValue( type );
      else if (getConvertOnSet() && (value.getType() != type) && (type != Types.OTHER))
      {
         try
         {
            value = ConstantSQLValue.convert( value, type, dataColumn.getScale() );
         }
         catch (Exception exception)
         {
            triggerExceptionThrown( exception, "setValue" );
            return;
         }
      }

      _editRow.columnValues[column - 1] = value;
      // The state bits are OR-ed, so earlier bits on the column stay.
      _editRow.columnStates[column - 1] |= DataRow.COLUMN_FETCHED | DataRow.COLUMN_MODIFIED;
      _rowChanged = true;
   }

   //////////////////////////////////	Edit, add, delete, update

   public int getEditMode()
   {
      return (_editMode);
   }

   public boolean getRowChanged()
   {
      return (_rowChanged);
   }

   /**
    * Marks the row as changed, putting it into edit mode first when autoEdit is on.
    */
   public void setRowChanged( boolean rowChanged )
   {
      // The flag can be true only while editing or adding; asking for true in read mode with
      // autoEdit off leaves it false.
      if (rowChanged && (_editMode == READ_MODE) && isAutoEdit())
         edit();
      _rowChanged = rowChanged && (_editMode != READ_MODE);
   }

   /**
    * Starts editing the current row: the edits go to a copy whose masterRow is the row as it was
    * fetched, until update() or cancelAddOrEdit().
    */
   public synchronized boolean edit()
   {
      // Calling edit while already editing or adding succeeds without starting again.
      if (_editMode != READ_MODE)
         return (true);
      if (isReadOnly() || !isOnRow())
         return (false);
      // Listeners can veto the edit before any copy is made.
      if (!sendCursorUpdating( CursorEvent.EDIT ))
         return (false);

      DataRow current = (DataRow) _rows.elementAt( _row - 1 );
      // The cached row stays as fetched until update() swaps the clone in, so cancelling only
      // drops the clone.
      _editRow = (DataRow) current.clone();
      _editRow.rowState = current.rowState | DataRow.ROW_MODIFIED;
      _editRow.rowOwner = this;
      // masterRow is set to the cached row only when that row has none of its own; refilter uses
      // it to find the source row an edited copy stands for.
      if (current.masterRow == null)
         _editRow.masterRow = current;
      _editMode = EDIT_MODE;
      _rowChanged = false;
      sendCursorUpdated( CursorEvent.EDIT, false );
      // ACTION_ENABLE tells data targets the row is now editable.
      sendDataAvailable( getRow(), DataTargetEvent.REASON_UPDATE, DataTargetEvent.ACTION_ENABLE, false );
      return (true);
   }

   /**
    * Starts a new row, to be put before the current row (beforeRow true) or after it, or at the
    * end when the cursor is not on a row. All columns start out null.
    */
   public synchronized boolean add( boolean beforeRow )
   {
      // A pending edit or add is committed first; if that fails it is reported and the add is
      // refused.
      if (_editMode != READ_MODE)
      {
         try
         {
            if (!update())
               return (false);
         }
         catch (Exception exception)
         {
            triggerExceptionThrown( exception, "add" );
            return (false);
         }
      }
      if (isReadOnly() || (_metaData == null))
         return (false);
      if (!sendCursorUpdating( CursorEvent.ADD ))
         return (false);

      // rows added to the source must not be fetched a second time
      fetchAll();
      // Saved so cancelAddOrEdit can put the cursor back.
      _savedRow = _row;
      _savedAfter = _after;
      // Example: on row 3, add(true) makes the new row row 3 and pushes the old one to 4;
      // add(false) makes it row 4. Off a row it goes at the end: with 5 rows it is row 6.
      if (isOnRow())
         _row = beforeRow ? _row : _row + 1;
      else
         _row = _rows.size() + 1;
      _after = false;

      int count = getColumnCount();
      _editRow = new DataRow( this, count );
      for (int index = 1; index <= count; index++)
      {
         DataColumn column = getColumn( index );
         // Each column starts as a null of its own type, or of OTHER when the column is unknown.
         _editRow.columnValues[index - 1] = ConstantSQLValue.getNullValue( (column != null) ? column.getColumnType() : Types.OTHER );
      }
      // ROW_ADDED later decides that delete keeps the row out of the delete cache.
      _editRow.rowState = DataRow.ROW_ADDED;
      _editMode = ADD_MODE;
      _rowChanged = false;
      sendCursorUpdated( CursorEvent.ADD, false );
      // The row number sent is where the new row will go; it is not in the cache yet, so
      // getRowCount is one less.
      sendDataAvailable( _row, DataTargetEvent.REASON_PREPAREFORADD, 0, false );
      return (true);
   }

   public synchronized void cancelAddOrEdit()
   {
      // With nothing pending no event is sent.
      if (_editMode == READ_MODE)
         return;
      if (_editMode == ADD_MODE)
      {
         // Only an add moved the cursor; an edit never did.
         _row = _savedRow;
         _after = _savedAfter;
      }
      _editRow = null;
      _editMode = READ_MODE;
      _rowChanged = false;
      // The cached row was never changed, so dropping the copy is all the undo needed.
      sendDataAvailable( getRow(), DataTargetEvent.REASON_CANCELADDOREDIT, 0, false );
   }

   public boolean update()

      throws Exception

   {
      // Without an update cache the change stays only in this cache.
      return (update( null ));
   }

   /**
    * Writes the row being edited or added into the cache and records it in the update cache.
    * When the owning Query writes immediately, the change goes to the database at once.
    */
   public synchronized boolean update( SimpleRowCache updatedRows )

      throws Exception

   {
      // Read mode returns true at once, so callers can call it without checking the mode.
      if (_editMode == READ_MODE)
         return (true);

      // let the data targets store what they hold
      sendDataRequest( 0 );

      int reason = (_editMode == ADD_MODE) ? CursorEvent.ADD : CursorEvent.EDIT;
      // Listeners can veto the write; the edit or add stays pending.
      if (!sendCursorUpdating( reason ))
         return (false);

      DataRow row = _editRow;
      if (_editMode == EDIT_MODE)
      {
         DataRow current = (DataRow) _rows.elementAt( _row - 1 );
         // An edit with no change drops the copy and returns true without events or a write.
         if (!_rowChanged)
         {
            _editRow = null;
            _editMode = READ_MODE;
            return (true);
         }
         // The edited copy replaces the cached row in place.
         _rows.setElementAt( row, _row - 1 );
         if (updatedRows != null)
         {
            // If the original row is already in the update cache it is replaced, so a row edited
            // twice appears once; otherwise the copy is added.
            if (updatedRows.getDataRowIndex( current ) >= 0)
               updatedRows.replaceDataRow( current, row );
            else
               updatedRows.addDataRow( row );
         }
      }
      else
      {
         // The new row goes in at _row-1, so the cursor's row number now points at it.
         _rows.insertElementAt( row, _row - 1 );
         if (updatedRows != null)
            updatedRows.addDataRow( row );
      }

      // The edit state is cleared before the immediate write and the events, so listeners see read
      // mode.
      _editRow = null;
      _editMode = READ_MODE;
      _rowChanged = false;

      // The events are sent whatever the write returns; its result is what update returns.
      boolean result = writeImmediately();
      sendCursorUpdated( reason, true );
      sendDataAvailable( getRow(), (reason == CursorEvent.ADD) ? DataTargetEvent.REASON_ADD : DataTargetEvent.REASON_UPDATE, DataTargetEvent.ACTION_REFRESHROW, false );
      return (result);
   }

   protected boolean writeImmediately()

      throws Exception

   {
      // Writes only when the proxy Query is set to immediate updates; otherwise changes wait in
      // the caches.
      if ((_proxy != null) && (_proxy.getUpdateMode() == zalroto.powerj.db.Query.IMMEDIATE_UPDATES))
         return (_proxy.batchUpdate());
      return (true);
   }

   public boolean delete()

      throws Exception

   {
      // Without caches the row only leaves this cache.
      return (delete( null, null ));
   }

   /**
    * Deletes the current row from the cache. A row that came from the source goes to the delete
    * cache; a row added and not yet written just leaves the update cache.
    */
   public synchronized boolean delete( SimpleRowCache deletedRows, SimpleRowCache updatedRows )

      throws Exception

   {
      // Deleting during an add just cancels it, since the new row is not cached yet; during an
      // edit the edit is dropped and the cached row deleted.
      if (_editMode == ADD_MODE)
      {
         cancelAddOrEdit();
         return (true);
      }
      if (_editMode == EDIT_MODE)
         cancelAddOrEdit();
      if (isReadOnly() || !isOnRow())
         return (false);
      if (!sendCursorUpdating( CursorEvent.DELETE ))
         return (false);

      // rows removed from the source must not shift what is fetched next
      fetchAll();
      // The cached row, not an edit copy, is the one removed.
      DataRow row = (DataRow) _rows.elementAt( _row - 1 );
      _rows.removeElementAt( _row - 1 );
      if (updatedRows != null)
         updatedRows.removeDataRow( row );
      // A row still marked ROW_ADDED only leaves the update cache; any other row is recorded in
      // the delete cache.
      if (((row.rowState & DataRow.ROW_ADDED) == 0) && (deletedRows != null))
         deletedRows.addDataRow( row );

      // The cursor keeps its number, which now names the next row; deleting the last row moves it
      // up. Example: deleting row 5 of 5 leaves it on row 4; deleting the only row leaves it
      // before the first row.
      if (_row > _rows.size())
         _row = _rows.size();

      boolean result = writeImmediately();
      sendCursorUpdated( CursorEvent.DELETE, true );
      sendDataAvailable( getRow(), DataTargetEvent.REASON_DELETE, 0, false );
      return (result);
   }

   /**
    * Ends the edit (writing it when doUpdate is true) and reads the rest of the source into the
    * cache, so the rows stay when the source goes away. Returns whether the row had changed.
    */
   public synchronized boolean detach( boolean doUpdate )
   {
      // changed is read before update or cancel clears _rowChanged.
      boolean changed = (_editMode != READ_MODE) && _rowChanged;
      if (_editMode != READ_MODE)
      {
         if (doUpdate)
         {
            try
            {
               update();
            }
            catch (Exception exception)
            {
               // A failed write is reported and detaching goes on, so the rest is still fetched.
               triggerExceptionThrown( exception, "detach" );
            }
         }
         else
            cancelAddOrEdit();
      }
      // After everything is cached the links to the sources are dropped; _metaData stays so the
      // rows remain readable.
      fetchAll();
      _resultSet = null;
      _resultSetList = null;
      _sourceSet = null;
      return (changed);
   }

   public synchronized void close()
   {
      // A pending edit or add is dropped, not written.
      if (_editMode != READ_MODE)
         cancelAddOrEdit();
      // The data-close event goes out only while open, so repeated close calls send it once.
      if (_isOpened)
         sendDataClose();
      _isOpened = false;
      try
      {
         if (_resultSet != null)
            _resultSet.close();
      }
      catch (SQLException exception)
      {
         triggerExceptionThrown( exception, "close" );
      }
   }

   //////////////////////////////////	Warnings

   public void clearWarningObjects()
   {
      try
      {
         // With no live result set there is nothing to clear.
         if (_resultSet != null)
            _resultSet.clearWarnings();
      }
      catch (SQLException exception)
      {
         triggerExceptionThrown( exception, "clearWarningObjects" );
      }
   }

   public zalroto.powerj.db.DataSourceWarning getWarningObjects()
   {
      SQLWarning warning = null;
      try
      {
         if (_resultSet != null)
            warning = _resultSet.getWarnings();
      }
      catch (SQLException exception)
      {
         triggerExceptionThrown( exception, "getWarningObjects" );
      }
      // A JDBC warning chain is wrapped; no warnings gives null.
      return ((warning != null) ? new DataSourceWarning( warning ) : null);
   }

   //////////////////////////////////	Row cache

   public int getDataRowCount()
   {
      // Fetches everything first, so this is the full count, unlike getRowCount.
      fetchAll();
      return (_rows.size());
   }

   public DataRow getDataRow( int index )
   {
      // Reads only what is cached; no fetching.
      if ((index < 0) || (index >= _rows.size()))
         return (null);
      return ((DataRow) _rows.elementAt( index ));
   }

   public int getDataRowIndex( DataRow row )
   {
      return (_rows.indexOf( row ));
   }

   public Enumeration getDataRows()
   {
      // Enumerates the live cache vector.
      return (_rows.elements());
   }

   public synchronized boolean addDataRow( DataRow row )
   {
      // These cache methods change _rows directly, with no events, filtering or cursor change, so
      // the caller must keep the cursor valid.
      _rows.addElement( row );
      return (true);
   }

   public synchronized boolean insertDataRow( int index, DataRow row )
   {
      // An index equal to the row count appends.
      if ((index < 0) || (index > _rows.size()))
         return (false);
      _rows.insertElementAt( row, index );
      return (true);
   }

   public synchronized boolean removeDataRow( DataRow row )
   {
      return (_rows.removeElement( row ));
   }

   public synchronized boolean removeDataRow( int index )
   {
      if ((index < 0) || (index >= _rows.size()))
         return (false);
      _rows.removeElementAt( index );
      return (true);
   }

   public synchronized boolean replaceDataRow( DataRow oldRow, DataRow newRow )
   {
      // A row not in the cache gives index -1, which the range check turns into false.
      return (replaceDataRow( _rows.indexOf( oldRow ), newRow ));
   }

   public synchronized boolean replaceDataRow( int index, DataRow newRow )
   {
      if ((index < 0) || (index >= _rows.size()))
         return (false);
      _rows.setElementAt( newRow, index );
      return (true);
   }

   //////////////////////////////////	Events and exceptions go to the proxy

   public boolean sendCursorMoving( int reason )
   {
      // With a proxy, a cursor event masked here counts as allowed and is not forwarded; otherwise
      // the proxy's answer decides.
      if (_proxy == null)
         return (super.sendCursorMoving( reason ));
      return (((getEventMask() & CURSOR_EVENT_MASK) == 0) || _proxy.sendCursorMoving( reason ));
   }

   public void sendCursorMoved( int reason, boolean rowChanged )
   {
      // Notifications go to the proxy only while cursor events are unmasked.
      if (_proxy == null)
         super.sendCursorMoved( reason, rowChanged );
      else if ((getEventMask() & CURSOR_EVENT_MASK) != 0)
         _proxy.sendCursorMoved( reason, rowChanged );
   }

   public boolean sendCursorUpdating( int reason )
   {
      if (_proxy == null)
         return (super.sendCursorUpdating( reason ));
      return (((getEventMask() & CURSOR_EVENT_MASK) == 0) || _proxy.sendCursorUpdating( reason ));
   }

   public void sendCursorUpdated( int reason, boolean rowChanged )
   {
      if (_proxy == null)
         super.sendCursorUpdated( reason, rowChanged );
      else if ((getEventMask() & CURSOR_EVENT_MASK) != 0)
         _proxy.sendCursorUpdated( reason, rowChanged );
   }

   public void sendDataAvailable( int row, int reason, int action, boolean multiValueOnly )
   {
      // Data target events use the data-target mask, not the cursor mask.
      if (_proxy == null)
         super.sendDataAvailable( row, reason, action, multiValueOnly );
      else if ((getEventMask() & DATATARGET_EVENT_MASK) != 0)
         _proxy.sendDataAvailable( row, reason, action, multiValueOnly );
   }

   public void sendDataOpen()
   {
      if (_proxy == null)
         super.sendDataOpen();
      else if ((getEventMask() & DATATARGET_EVENT_MASK) != 0)
         _proxy.sendDataOpen();
   }

   public void sendDataClose()
   {
      if (_proxy == null)
         super.sendDataClose();
      else if ((getEventMask() & DATATARGET_EVENT_MASK) != 0)
         _proxy.sendDataClose();
   }

   public void sendDataRequest( int column )
   {
      if (_proxy == null)
         super.sendDataRequest( column );
      else if ((getEventMask() & DATATARGET_EVENT_MASK) != 0)
         _proxy.sendDataRequest( column );
   }

   public boolean sendFilterRowFetched( DataRow row, boolean needsFiltering, int column, Object value )
   {
      // Filter decisions are forwarded regardless of the mask, since a row must always be kept or
      // dropped.
      if (_proxy == null)
         return (super.sendFilterRowFetched( row, needsFiltering, column, value ));
      return (_proxy.sendFilterRowFetched( row, needsFiltering, column, value ));
   }

   public int sendRowComparisonPerformed( DataRow row1, DataRow row2, int result, int column, Object value )
   {
      // Comparison results are also forwarded regardless of the mask, since sorting needs an
      // answer.
      if (_proxy == null)
         return (super.sendRowComparisonPerformed( row1, row2, result, column, value ));
      return (_proxy.sendRowComparisonPerformed( row1, row2, result, column, value ));
   }

   public Throwable triggerExceptionThrown( Throwable throwable, String context )
   {
      // With an exception proxy it gets the exception as given; otherwise SQLExceptions are
      // wrapped in DataSourceException first.
      if (_exceptionProxy != null)
         return (_exceptionProxy.triggerExceptionThrown( throwable, context ));
      if (!(throwable instanceof DataSourceException) && (throwable instanceof SQLException))
         throwable = new DataSourceException( (SQLException) throwable );
      return (super.triggerExceptionThrown( throwable, context ));
   }

   //////////////////////////////////	java.sql.ResultSet

   protected ConstantDataValue value( int column )

      throws SQLException

   {
      // Every JDBC getter needs a valid column number and a current row, else it gets
      // SQLException. _wasNull is set before the value is converted, so wasNull reflects the last
      // getter even when its conversion fails.
      if ((column < 1) || (column > getColumnCount()))
         throw (new DataSourceException( "invalid column index" ));
      if (getCurrentRow() == null)
         throw (new DataSourceException( "no current row" ));
      ConstantDataValue value = getValue( column );
      _wasNull = (value == null) || value.isNull();
      // A missing value reads as a null of type OTHER.
      if (value == null)
         value = ConstantSQLValue.getNullValue( Types.OTHER );
      return (value);
   }

   public boolean wasNull() { return (_wasNull); }
   /**
    * DataConversionException becomes DataSourceException, an SQLException, so JDBC callers see
    * JDBC exceptions only.
    */
   public String getString( int column ) throws SQLException { try { return (value( column ).getString()); } catch (DataConversionException e) { throw (new DataSourceException( e.getMessage() )); } }
   public boolean getBoolean( int column ) throws SQLException { try { return (value( column ).getBoolean()); } catch (DataConversionException e) { throw (new DataSourceException( e.getMessage() )); } }
   public byte getByte( int column ) throws SQLException { try { return (value( column ).getByte()); } catch (DataConversionException e) { throw (new DataSourceException( e.getMessage() )); } }
   public short getShort( int column ) throws SQLException { try { return (value( column ).getShort()); } catch (DataConversionException e) { throw (new DataSourceException( e.getMessage() )); } }
   public int getInt( int column ) throws SQLException { try { return (value( column ).getInt()); } catch (DataConversionException e) { throw (new DataSourceException( e.getMessage() )); } }
   public long getLong( int column ) throws SQLException { try { return (value( column ).getLong()); } catch (DataConversionException e) { throw (new DataSourceException( e.getMessage() )); } }
   public float getFloat( int column ) throws SQLException { try { return (value( column ).getFloat()); } catch (DataConversionException e) { throw (new DataSourceException( e.getMessage() )); } }
   public double getDouble( int column ) throws SQLException { try { return (value( column ).getDouble()); } catch (DataConversionException e) { throw (new DataSourceException( e.getMessage() )); } }
   public BigDecimal getBigDecimal( int column, int scale ) throws SQLException { try { return ((BigDecimal) value( column ).getBigDecimal( scale )); } catch (DataConversionException e) { throw (new DataSourceException( e.getMessage() )); } }
   public BigDecimal getBigDecimal( int column ) throws SQLException { try { return ((BigDecimal) value( column ).getBigDecimal()); } catch (DataConversionException e) { throw (new DataSourceException( e.getMessage() )); } }
   public byte[] getBytes( int column ) throws SQLException { try { return (value( column ).getBytes()); } catch (DataConversionException e) { throw (new DataSourceException( e.getMessage() )); } }
   public Date getDate( int column ) throws SQLException { try { return ((Date) value( column ).getDate()); } catch (DataConversionException e) { throw (new DataSourceException( e.getMessage() )); } }
   public Time getTime( int column ) throws SQLException { try { return ((Time) value( column ).getTime()); } catch (DataConversionException e) { throw (new DataSourceException( e.getMessage() )); } }
   public Timestamp getTimestamp( int column ) throws SQLException { try { return ((Timestamp) value( column ).getTimestamp()); } catch (DataConversionException e) { throw (new DataSourceException( e.getMessage() )); } }
   public Object getObject( int column ) throws SQLException { try { return (value( column ).getObject()); } catch (DataConversionException e) { throw (new DataSourceException( e.getMessage() )); } }
   /**
    * National strings are read the same as plain strings.
    */
   public String getNString( int column ) throws SQLException { return (getString( column )); }
   /**
    * Calendar arguments are ignored; values are returned as stored.
    */
   public Date getDate( int column, java.util.Calendar calendar ) throws SQLException { return (getDate( column )); }
   public Time getTime( int column, java.util.Calendar calendar ) throws SQLException { return (getTime( column )); }
   public Timestamp getTimestamp( int column, java.util.Calendar calendar ) throws SQLException { return (getTimestamp( column )); }

   /**
    * Stream getters throw SQLFeatureNotSupportedException; values are read through the typed
    * getters.
    */
   public InputStream getBinaryStream( int column ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getBinaryStream" )); }
   public InputStream getAsciiStream( int column ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getAsciiStream" )); }
   public InputStream getUnicodeStream( int column ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getUnicodeStream" )); }
   public Reader getCharacterStream( int column ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getCharacterStream" )); }
   public Reader getNCharacterStream( int column ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getNCharacterStream" )); }

   /**
    * Names resolve through findColumn, so '#2', labels and 'table.column' work too; an unknown
    * name throws.
    */
   public String getString( String name ) throws SQLException { return (getString( findColumn( name ) )); }
   public boolean getBoolean( String name ) throws SQLException { return (getBoolean( findColumn( name ) )); }
   public byte getByte( String name ) throws SQLException { return (getByte( findColumn( name ) )); }
   public short getShort( String name ) throws SQLException { return (getShort( findColumn( name ) )); }
   public int getInt( String name ) throws SQLException { return (getInt( findColumn( name ) )); }
   public long getLong( String name ) throws SQLException { return (getLong( findColumn( name ) )); }
   public float getFloat( String name ) throws SQLException { return (getFloat( findColumn( name ) )); }
   public double getDouble( String name ) throws SQLException { return (getDouble( findColumn( name ) )); }
   public BigDecimal getBigDecimal( String name, int scale ) throws SQLException { return (getBigDecimal( findColumn( name ), scale )); }
   public BigDecimal getBigDecimal( String name ) throws SQLException { return (getBigDecimal( findColumn( name ) )); }
   public byte[] getBytes( String name ) throws SQLException { return (getBytes( findColumn( name ) )); }
   public Date getDate( String name ) throws SQLException { return (getDate( findColumn( name ) )); }
   public Time getTime( String name ) throws SQLException { return (getTime( findColumn( name ) )); }
   public Timestamp getTimestamp( String name ) throws SQLException { return (getTimestamp( findColumn( name ) )); }
   public Object getObject( String name ) throws SQLException { return (getObject( findColumn( name ) )); }
   public String getNString( String name ) throws SQLException { return (getString( findColumn( name ) )); }
   public Date getDate( String name, java.util.Calendar calendar ) throws SQLException { return (getDate( findColumn( name ) )); }
   public Time getTime( String name, java.util.Calendar calendar ) throws SQLException { return (getTime( findColumn( name ) )); }
   public Timestamp getTimestamp( String name, java.util.Calendar calendar ) throws SQLException { return (getTimestamp( findColumn( name ) )); }
   public InputStream getBinaryStream( String name ) throws SQLException { return (getBinaryStream( findColumn( name ) )); }
   public InputStream getAsciiStream( String name ) throws SQLException { return (getAsciiStream( findColumn( name ) )); }
   public InputStream getUnicodeStream( String name ) throws SQLException { return (getUnicodeStream( findColumn( name ) )); }
   public Reader getCharacterStream( String name ) throws SQLException { return (getCharacterStream( findColumn( name ) )); }
   public Reader getNCharacterStream( String name ) throws SQLException { return (getCharacterStream( findColumn( name ) )); }

   /**
    * The type map is ignored.
    */
   public Object getObject( int column, java.util.Map map ) throws SQLException { return (getObject( column )); }
   public Object getObject( String name, java.util.Map map ) throws SQLException { return (getObject( findColumn( name ) )); }
   /**
    * type.cast throws ClassCastException when the value is not of that type; null passes through.
    */
   public Object getObject( int column, Class type ) throws SQLException { return (type.cast( getObject( column ) )); }
   public Object getObject( String name, Class type ) throws SQLException { return (getObject( findColumn( name ), type )); }

   /**
    * These SQL types have no getters here; each throws SQLFeatureNotSupportedException.
    */
   public java.sql.Ref getRef( int column ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getRef" )); }
   public java.sql.Ref getRef( String name ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getRef" )); }
   public java.sql.Blob getBlob( int column ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getBlob" )); }
   public java.sql.Blob getBlob( String name ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getBlob" )); }
   public java.sql.Clob getClob( int column ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getClob" )); }
   public java.sql.Clob getClob( String name ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getClob" )); }
   public java.sql.Array getArray( int column ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getArray" )); }
   public java.sql.Array getArray( String name ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getArray" )); }
   public java.net.URL getURL( int column ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getURL" )); }
   public java.net.URL getURL( String name ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getURL" )); }
   public java.sql.RowId getRowId( int column ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getRowId" )); }
   public java.sql.RowId getRowId( String name ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getRowId" )); }
   public java.sql.NClob getNClob( int column ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getNClob" )); }
   public java.sql.NClob getNClob( String name ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getNClob" )); }
   public java.sql.SQLXML getSQLXML( int column ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getSQLXML" )); }
   public java.sql.SQLXML getSQLXML( String name ) throws SQLException { throw (new SQLFeatureNotSupportedException( "getSQLXML" )); }

   /**
    * Only the current JDBC result set is asked; a cache without one has no warnings.
    */
   public SQLWarning getWarnings() throws SQLException { return ((_resultSet != null) ? _resultSet.getWarnings() : null); }
   public void clearWarnings() throws SQLException { clearWarningObjects(); }
   /**
    * Without a JDBC result set the cursor name is this object's name.
    */
   public String getCursorName() throws SQLException { return ((_resultSet != null) ? _resultSet.getCursorName() : getName()); }
   /**
    * Not tied to a Statement, so null is returned.
    */
   public Statement getStatement() throws SQLException { return (null); }
   /**
    * Fetches the first row if needed, because JDBC answers false here for a set with no rows.
    */
   public boolean isBeforeFirst() { return (isBefore() && (getDataRowFetched( 0 ) != null)); }
   /**
    * An empty set answers false, as JDBC asks.
    */
   public boolean isAfterLast() { return (isAfter() && (_rows.size() > 0)); }
   public void beforeFirst() throws SQLException { before(); }
   public void afterLast() throws SQLException { after(); }
   /**
    * Fetch hints are ignored; rows are always read forward one at a time as the cursor needs them.
    */
   public void setFetchDirection( int direction ) throws SQLException { }
   public int getFetchDirection() throws SQLException { return (ResultSet.FETCH_FORWARD); }
   public void setFetchSize( int rows ) throws SQLException { }
   public int getFetchSize() throws SQLException { return (0); }
   /**
    * The type follows isForwardOnly, and the cache makes scrolling insensitive to later database
    * changes.
    */
   public int getType() throws SQLException { return (isForwardOnly() ? ResultSet.TYPE_FORWARD_ONLY : ResultSet.TYPE_SCROLL_INSENSITIVE); }
   public int getConcurrency() throws SQLException { return (isReadOnly() ? ResultSet.CONCUR_READ_ONLY : ResultSet.CONCUR_UPDATABLE); }
   public int getHoldability() throws SQLException { return (ResultSet.HOLD_CURSORS_OVER_COMMIT); }
   public boolean isClosed() throws SQLException { return (!isOpened()); }
   /**
    * During an edit the current row is the copy, which edit marked ROW_MODIFIED, so this is true
    * while editing.
    */
   public boolean rowUpdated() throws SQLException { DataRow row = getCurrentRow(); return ((row != null) && ((row.rowState & DataRow.ROW_MODIFIED) != 0)); }
   public boolean rowInserted() throws SQLException { DataRow row = getCurrentRow(); return ((row != null) && ((row.rowState & DataRow.ROW_ADDED) != 0)); }
   /**
    * delete removes a row from the cache, so the cursor never rests on a deleted row.
    */
   public boolean rowDeleted() throws SQLException { return (false); }
   /**
    * Only this object itself can be unwrapped; any other type throws.
    */
   public Object unwrap( Class type ) throws SQLException { if (type.isInstance( this )) return (this); throw (new DataSourceException( "not a wrapper for " + type.getName() )); }
   public boolean isWrapperFor( Class type ) throws SQLException { return (type.isInstance( this )); }

   /**
    * Every JDBC update, insert and insert-row positioning call ends here; changes go through edit,
    * add, setValue, update and delete instead.
    */
   protected void unsupported( String method ) throws SQLException { throw (new SQLFeatureNotSupportedException( method )); }

   public void insertRow() throws SQLException { unsupported( "insertRow" ); }
   public void updateRow() throws SQLException { unsupported( "updateRow" ); }
   public void deleteRow() throws SQLException { unsupported( "deleteRow" ); }
   public void refreshRow() throws SQLException { unsupported( "refreshRow" ); }
   public void cancelRowUpdates() throws SQLException { unsupported( "cancelRowUpdates" ); }
   public void moveToInsertRow() throws SQLException { unsupported( "moveToInsertRow" ); }
   public void moveToCurrentRow() throws SQLException { unsupported( "moveToCurrentRow" ); }

   /**
    * The column setters of java.sql.ResultSet all throw, by number and by name alike.
    */
   public void updateNull( int column ) throws SQLException { unsupported( "updateNull" ); }
   public void updateBoolean( int column, boolean x ) throws SQLException { unsupported( "updateBoolean" ); }
   public void updateByte( int column, byte x ) throws SQLException { unsupported( "updateByte" ); }
   public void updateShort( int column, short x ) throws SQLException { unsupported( "updateShort" ); }
   public void updateInt( int column, int x ) throws SQLException { unsupported( "updateInt" ); }
   public void updateLong( int column, long x ) throws SQLException { unsupported( "updateLong" ); }
   public void updateFloat( int column, float x ) throws SQLException { unsupported( "updateFloat" ); }
   public void updateDouble( int column, double x ) throws SQLException { unsupported( "updateDouble" ); }
   public void updateBigDecimal( int column, BigDecimal x ) throws SQLException { unsupported( "updateBigDecimal" ); }
   public void updateString( int column, String x ) throws SQLException { unsupported( "updateString" ); }
   public void updateNString( int column, String x ) throws SQLException { unsupported( "updateNString" ); }
   public void updateBytes( int column, byte[] x ) throws SQLException { unsupported( "updateBytes" ); }
   public void updateDate( int column, Date x ) throws SQLException { unsupported( "updateDate" ); }
   public void updateTime( int column, Time x ) throws SQLException { unsupported( "updateTime" ); }
   public void updateTimestamp( int column, Timestamp x ) throws SQLException { unsupported( "updateTimestamp" ); }
   public void updateObject( int column, Object x ) throws SQLException { unsupported( "updateObject" ); }
   public void updateObject( int column, Object x, int scale ) throws SQLException { unsupported( "updateObject" ); }
   public void updateNull( String name ) throws SQLException { unsupported( "updateNull" ); }
   public void updateBoolean( String name, boolean x ) throws SQLException { unsupported( "updateBoolean" ); }
   public void updateByte( String name, byte x ) throws SQLException { unsupported( "updateByte" ); }
   public void updateShort( String name, short x ) throws SQLException { unsupported( "updateShort" ); }
   public void updateInt( String name, int x ) throws SQLException { unsupported( "updateInt" ); }
   public void updateLong( String name, long x ) throws SQLException { unsupported( "updateLong" ); }
   public void updateFloat( String name, float x ) throws SQLException { unsupported( "updateFloat" ); }
   public void updateDouble( String name, double x ) throws SQLException { unsupported( "updateDouble" ); }
   public void updateBigDecimal( String name, BigDecimal x ) throws SQLException { unsupported( "updateBigDecimal" ); }
   public void updateString( String name, String x ) throws SQLException { unsupported( "updateString" ); }
   public void updateNString( String name, String x ) throws SQLException { unsupported( "updateNString" ); }
   public void updateBytes( String name, byte[] x ) throws SQLException { unsupported( "updateBytes" ); }
   public void updateDate( String name, Date x ) throws SQLException { unsupported( "updateDate" ); }
   public void updateTime( String name, Time x ) throws SQLException { unsupported( "updateTime" ); }
   public void updateTimestamp( String name, Timestamp x ) throws SQLException { unsupported( "updateTimestamp" ); }
   public void updateObject( String name, Object x ) throws SQLException { unsupported( "updateObject" ); }
   public void updateObject( String name, Object x, int scale ) throws SQLException { unsupported( "updateObject" ); }

   /**
    * Stream and large-object setters throw in every overload.
    */
   public void updateAsciiStream( int column, InputStream x, int length ) throws SQLException { unsupported( "updateAsciiStream" ); }
   public void updateAsciiStream( int column, InputStream x, long length ) throws SQLException { unsupported( "updateAsciiStream" ); }
   public void updateAsciiStream( int column, InputStream x ) throws SQLException { unsupported( "updateAsciiStream" ); }
   public void updateAsciiStream( String name, InputStream x, int length ) throws SQLException { unsupported( "updateAsciiStream" ); }
   public void updateAsciiStream( String name, InputStream x, long length ) throws SQLException { unsupported( "updateAsciiStream" ); }
   public void updateAsciiStream( String name, InputStream x ) throws SQLException { unsupported( "updateAsciiStream" ); }
   public void updateBinaryStream( int column, InputStream x, int length ) throws SQLException { unsupported( "updateBinaryStream" ); }
   public void updateBinaryStream( int column, InputStream x, long length ) throws SQLException { unsupported( "updateBinaryStream" ); }
   public void updateBinaryStream( int column, InputStream x ) throws SQLException { unsupported( "updateBinaryStream" ); }
   public void updateBinaryStream( String name, InputStream x, int length ) throws SQLException { unsupported( "updateBinaryStream" ); }
   public void updateBinaryStream( String name, InputStream x, long length ) throws SQLException { unsupported( "updateBinaryStream" ); }
   public void updateBinaryStream( String name, InputStream x ) throws SQLException { unsupported( "updateBinaryStream" ); }
   public void updateCharacterStream( int column, Reader x, int length ) throws SQLException { unsupported( "updateCharacterStream" ); }
   public void updateCharacterStream( int column, Reader x, long length ) throws SQLException { unsupported( "updateCharacterStream" ); }
   public void updateCharacterStream( int column, Reader x ) throws SQLException { unsupported( "updateCharacterStream" ); }
   public void updateCharacterStream( String name, Reader x, int length ) throws SQLException { unsupported( "updateCharacterStream" ); }
   public void updateCharacterStream( String name, Reader x, long length ) throws SQLException { unsupported( "updateCharacterStream" ); }
   public void updateCharacterStream( String name, Reader x ) throws SQLException { unsupported( "updateCharacterStream" ); }
   public void updateNCharacterStream( int column, Reader x, long length ) throws SQLException { unsupported( "updateNCharacterStream" ); }
   public void updateNCharacterStream( int column, Reader x ) throws SQLException { unsupported( "updateNCharacterStream" ); }
   public void updateNCharacterStream( String name, Reader x, long length ) throws SQLException { unsupported( "updateNCharacterStream" ); }
   public void updateNCharacterStream( String name, Reader x ) throws SQLException { unsupported( "updateNCharacterStream" ); }
   public void updateRef( int column, java.sql.Ref x ) throws SQLException { unsupported( "updateRef" ); }
   public void updateRef( String name, java.sql.Ref x ) throws SQLException { unsupported( "updateRef" ); }
   public void updateBlob( int column, java.sql.Blob x ) throws SQLException { unsupported( "updateBlob" ); }
   public void updateBlob( String name, java.sql.Blob x ) throws SQLException { unsupported( "updateBlob" ); }
   public void updateBlob( int column, InputStream x, long length ) throws SQLException { unsupported( "updateBlob" ); }
   public void updateBlob( String name, InputStream x, long length ) throws SQLException { unsupported( "updateBlob" ); }
   public void updateBlob( int column, InputStream x ) throws SQLException { unsupported( "updateBlob" ); }
   public void updateBlob( String name, InputStream x ) throws SQLException { unsupported( "updateBlob" ); }
   public void updateClob( int column, java.sql.Clob x ) throws SQLException { unsupported( "updateClob" ); }
   public void updateClob( String name, java.sql.Clob x ) throws SQLException { unsupported( "updateClob" ); }
   public void updateClob( int column, Reader x, long length ) throws SQLException { unsupported( "updateClob" ); }
   public void updateClob( String name, Reader x, long length ) throws SQLException { unsupported( "updateClob" ); }
   public void updateClob( int column, Reader x ) throws SQLException { unsupported( "updateClob" ); }
   public void updateClob( String name, Reader x ) throws SQLException { unsupported( "updateClob" ); }
   public void updateNClob( int column, java.sql.NClob x ) throws SQLException { unsupported( "updateNClob" ); }
   public void updateNClob( String name, java.sql.NClob x ) throws SQLException { unsupported( "updateNClob" ); }
   public void updateNClob( int column, Reader x, long length ) throws SQLException { unsupported( "updateNClob" ); }
   public void updateNClob( String name, Reader x, long length ) throws SQLException { unsupported( "updateNClob" ); }
   public void updateNClob( int column, Reader x ) throws SQLException { unsupported( "updateNClob" ); }
   public void updateNClob( String name, Reader x ) throws SQLException { unsupported( "updateNClob" ); }
   /**
    * Array, RowId and SQLXML setters throw like the rest.
    */
   public void updateArray( int column, java.sql.Array x ) throws SQLException { unsupported( "updateArray" ); }
   public void updateArray( String name, java.sql.Array x ) throws SQLException { unsupported( "updateArray" ); }
   public void updateRowId( int column, java.sql.RowId x ) throws SQLException { unsupported( "updateRowId" ); }
   public void updateRowId( String name, java.sql.RowId x ) throws SQLException { unsupported( "updateRowId" ); }
   public void updateSQLXML( int column, java.sql.SQLXML x ) throws SQLException { unsupported( "updateSQLXML" ); }
   public void updateSQLXML( String name, java.sql.SQLXML x ) throws SQLException { unsupported( "updateSQLXML" ); }
}
