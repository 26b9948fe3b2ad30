package zalroto.powerj.db;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.sql.Types;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import zalroto.powerj.event.EventListenerVector;
import zalroto.powerj.event.ExceptionEvent;
import zalroto.powerj.event.ExceptionListener;

/**
 * <P>
 * The DataSourceBase class is the base class for Datasource objects. It
 * provides listener properties and event mechanisms, fires events,
 * and enumerates listeners.
 * <P>
 */
public abstract class DataSourceBase
	implements DataSource, Filterable, Sortable, Searchable, DataRowCache, Serializable
{

//////////////////////////////////	Constants
    
    // serial Version ID
    static final long		serialVersionUID = 6881337573628697188L;

//////////////////////////////////	Variables

    // target listener support
    protected transient EventListenerVector _targetList = new EventListenerVector();
    protected transient EventListenerVector _cursorList = new EventListenerVector();
    protected transient EventListenerVector _exceptionList = new EventListenerVector();
    protected transient EventListenerVector _filterList = new EventListenerVector();
    protected transient EventListenerVector _rowComparisonList = new EventListenerVector();
    protected transient Throwable		_lastExceptionThrown = null;
    protected int				_eventMask = 0x0000FFFF;

    protected int		_editMode; // Current edit mode

    protected boolean 		_isOpened;	// Is this datasource currently opened?
    
    protected boolean 		_traceToLog;
    
    protected boolean		_useExtendedNames = true;
    
    // Name of this datasource.
    protected String		_name = "";
    
    // Properties of this datasource as set interactively or in code
    protected boolean 		_forwardOnly;	// Is this DS forward-only cursor?
    protected boolean 		_readOnly = true; // Is this DS read-only?
    
    protected boolean		_autoEdit = true;
    
    // Filter and sort strings as set interactively or in code
    protected Vector 		_filters = null; // An optional filter expression for each column
    protected String 		_filterString = null; // Filter as expression string
    protected String 		_sortString = null; // Sort as sort string

    protected transient Class	_dataValueFactory = null;
    protected transient DataValueFactory	_metaFactory = null;
    protected String		_dataValueFactoryName = null;
    
    protected boolean		_convertOnSet = true;
    
    // Is filtering/sorting currently enabled for this datasource?
    protected boolean 		_filteringEnabled = true;
    protected boolean 		_sortingEnabled = true;

    // Compiled filter expression from _filterString
    protected transient Expression 	_filterExpression = null;
    
    // Compiled sort info from _sortString
    protected transient SortInfo[] _sortInfo = null;
    
    protected boolean		_shareDataRows;
    
    protected boolean		_extendedTracing;

    // String encoding support
    protected StringEncoder	_encoder = null;
    
    // Default meta data feature mask
    protected int		_metaDataFlags = 1032191;
    
    protected boolean		_filterInstalled;
    protected boolean		_columnFilterInstalled;

//////////////////////////////////	Constructors

    protected DataSourceBase()
    {
    }

//////////////////////////////////	Public methods

    public Throwable
    getLastExceptionThrown()
    {
	return _lastExceptionThrown;
    }

    public void
    setLastExceptionThrown(Throwable e)
    {
	_lastExceptionThrown = e;
    }


    // DataSource drivers can provide many meta data features. Each bit in this mask setting enables 
    // a class of meta data extraction that is under client control.
    
    public int	getMetaDataFlags()
    	{ return _metaDataFlags; }

    public void	setMetaDataFlags(int flags)
    	{ _metaDataFlags = flags; }


    // Whether DataRow instances may be shared rather than created anew. A shared
    // row must never be altered.
    
    public boolean	getShareDataRows()
    	{ return _shareDataRows; }
	
    public void		setShareDataRows(boolean share)
    	{ _shareDataRows = share; }


    public boolean
    isAutoEdit()
    {
	return _autoEdit;
    }
    
    public void
    setAutoEdit(boolean autoEdit)
    {
	_autoEdit = autoEdit;
    }
    
    //////////////////////////////////	Readonly and Allow Updates

    /** Gets the read-only property for this datasource. This is the
    *   opposite of allowUpdates. By default, the datasource is read-only.
    */
    public boolean
    isReadOnly()
    {
        return (getAllowUpdates() == true) ? false : true;
    }
    
    /** Gets the allow-updates property for this data source. Updates are
    *   not allowed by default. The setting can only be changed while the
    *   datasource is closed.
    */
    public boolean
    getAllowUpdates()
    {
        return (_readOnly == true) ? false : true;
    }

    public void
    setAllowUpdates(boolean allowUpdates)
    {
        if (isOpened() == false)
        {
	    _readOnly = (allowUpdates == true) ? false : true;
        }
    }
    
    //////////////////////////////////	ConvertOnSet property
    // ConvertOnSet allows values set with a different type to be converted
    // to the column's type.

    public boolean getConvertOnSet()
    {
	return _convertOnSet;
    }
    
    public void setConvertOnSet(boolean convertOnSet)
    {
	_convertOnSet = convertOnSet;
    }

    //////////////////////////////////	DataValueFactory 

    public Class
    getDataValueFactory()
    {
	return _dataValueFactory;
    }
    
    public void	 setDataValueFactory(Class factoryClass)
    {
	Object obj;
	
	_dataValueFactory = factoryClass;
	_metaFactory = null;
	
	// Compute a class name for serialization. The meta factory itself is
	// transient and is recreated from the name.
	if (factoryClass != null)
	{
	    _dataValueFactoryName = factoryClass.getName();
	    
	    try
	    {
		// Assume there's a default constructor...
		obj = factoryClass.newInstance();
		
		// Type check.
		if (obj instanceof DataValueFactory)
		{
		    _metaFactory = (DataValueFactory)obj;
		}
	    }
	    catch (Exception e)
	    {
	    }
	}
	else
	{
	    _dataValueFactoryName = null;
	}
    }
    
    //////////////////////////////////	ForwardOnly property

    /** Gets the forward-only property for this datasource. When forward-only,
    *   you can only move through the active result set sequentially
    *   in the forward direction. By default, this property is false.
    *   The setting can only be changed while the datasource is closed.
    */
    public boolean
    isForwardOnly()
    {
	return _forwardOnly;
    }

    public void
    setForwardOnly(boolean forwardOnly)
    {
        if (isOpened() == false)
	    _forwardOnly = forwardOnly;
    }

    //////////////////////////////////	Name property

    /** The Name property is set in the IDE or in code. A null name is
    *   stored as an empty string.
    */
    public String
    getName()
    {
	return _name;
    }

    public void
    setName(String name)
    {
	_name = (name != null) ? name : "";
    }

    //////////////////////////////////	IsOpened property

    public boolean
    isOpened()
    {
	return _isOpened;
    }

    public boolean
    open()
    {
	return isOpened();
    }

    //////////////////////////////////	Methods to trace events to the log

    /** For debugging purposes, turns tracing to the log on or off.
    *   By default, tracing is off.
    */
    public boolean
    getTraceToLog()
    {
	return _traceToLog;
    }

    public void
    setTraceToLog(boolean traceToLog)
    {
	_traceToLog = traceToLog;
    }
    
    // Extended tracing is kept separate from regular tracing
    public boolean
    getExtendedTracing()
    {
	return _extendedTracing;
    }

    public void
    setExtendedTracing(boolean extendedTracing)
    {
	_extendedTracing = extendedTracing;
    }
    

    //////////////////////////////////	Whether to use fully-qualified names

    public boolean
    getUseExtendedNames()
    {
	return _useExtendedNames;
    }

    public void
    setUseExtendedNames(boolean useExtendedNames)
    {
	_useExtendedNames = useExtendedNames;
    }


    //////////////////////////////////	Filter property

    /**
    * For a given column number between 1 and columnCount, get the column filter expression for
    * that column. If column number is invalid or no such expression exists, null is returned.
    * @param columnNum Valid range is 1 <le> columnNum <le> getColumnCount()
    * @return A valid Expression or null
    */
    public Expression
    getColumnFilterExpression(int columnNum)
    {
	if (_filters == null || columnNum < 1 || columnNum > _filters.size())
	    return null;
	
	return (Expression)_filters.elementAt(columnNum - 1);
    }
    

    /** Sets a filter expression for a particular column. 
    *   
    *  @param columnNum The number of the column to set the filter for
    *  @param expr The expression to use; if null then any prior filter for the
    *         column is removed
    */
    public void
    setColumnFilterExpression(int columnNum, Expression expr)
    {
	if (columnNum <= 0)
	    return;
	
	if (_filters == null)
	    _filters = new Vector();

	_filters.ensureCapacity(columnNum);	    
	while (_filters.size() < columnNum)
	    _filters.addElement(null);
	
	_filters.setElementAt(expr, columnNum - 1);
	
	if (expr != null)
	{
	    _columnFilterInstalled = true;
	}
	else
	{
	    _columnFilterInstalled = false;
	    
	    for (int i = 0; i < _filters.size(); i++)
	    {
		if (_filters.elementAt(i) != null)
		{
		    _columnFilterInstalled = true;
		    break;
		}
	    }
	}
    }
    
    
    public boolean
    isColumnFilterInstalled()
    {
	return _columnFilterInstalled;
    }
    
    
    /** Gets the filter string.
    */
    public String
    getFilter()
    {
	// Build the filter string from the expression if it hasn't been built yet.
	if (_filterString == null && _filterExpression != null)
	{
	    _filterString = buildFilterString(_filterExpression);
	}
	
        return _filterString;
    }
    
    
    /** Sets the filter string.
    */
    public void
    setFilter(String filter)
    {
        // Save the filter string for the getFilter() method.
        _filterString = filter;
	
	// Clear out the filter expression.
	// The expression is automatically computed and used as needed.
	_filterExpression = null;
	
	_filterInstalled = (filter != null && filter.length() > 0);
    }
    
    
    /** Gets the filter expression.
    */
    public Expression
    getFilterExpression()
    {
	// If the filter string hasn't been parsed yet, we must parse it now.
	if (_filterExpression == null && _filterString != null)
	{
	    _filterExpression = parseFilterString(_filterString);
	}
	
        return _filterExpression;
    }
    
    
    /** Sets the expression for the filter.
    */
    public void
    setFilterExpression(Expression expression)
    {
        // Save the filter expression for the getFilterExpression() method.
        _filterExpression = expression;
	
	// Clear out the filter string by specifying null for now.
	// The string is automatically built and used as needed.
	_filterString = null;
	
	_filterInstalled = (expression != null);
    }
    
    
    // Simple test for a filter set by the user being installed.
    public boolean
    isFilterInstalled()
    {
	return _filterInstalled;
    }

    
    //////////////////////////////////	Filtering enabled property

    /** Gets whether filtering is enabled.
    */
    public boolean
    isFilteringEnabled()
    {
	return _filteringEnabled;
    }

    /** Enables or disables filters.
    *   <P>
    *   @param filteringEnabled Enables or disables filters.
    */
    public void
    setFilteringEnabled(boolean filteringEnabled)
    {
        _filteringEnabled = filteringEnabled;
    }

    //////////////////////////////////	Sort property

    /** Gets the sort string.
    */
    public String
    getSort()
    {
	// Build the sort string from the sort info if it hasn't been built yet.
	if (_sortString == null && _sortInfo != null)
	{
	    _sortString = buildSortString(_sortInfo);
	}
	
        return _sortString;
    }
    
    /** Sets the sort string.
    */
    public void
    setSort(String sort)
    {
        // Save the sort string for the getSort() method.
        _sortString = sort;
	
	// Clear out the sort info by specifying null for now.
	// The info is automatically computed and used as needed.
	_sortInfo = null;
    }
    
    /** Gets the sort info array.
    */
    public SortInfo[]
    getSortInfo()
    {
	SortInfo[]	copy = null;
	int		i;
	
	if (_sortInfo == null && _sortString != null)
	{
	    _sortInfo = parseSortString(_sortString);
	}

	// Return clones rather than originals!
	if (_sortInfo != null)
	{
	    copy = new SortInfo[_sortInfo.length];
	    
	    for (i=0; i<copy.length; i++)
	    {
		copy[i] = (SortInfo)_sortInfo[i].clone();
	    }
	    
	    return copy;
	}
	else
	{
	    return null;
	}
    }
    
    /** Sets the sort info array. 
    */
    public void
    setSortInfo(SortInfo[] info)
    {
	int	i;
	
	// Clone the entries so the caller's array stays independent of ours.
	_sortInfo = null;
	
	if (info != null)
	{
	    _sortInfo = new SortInfo[info.length];
	    
	    for (i=0; i<_sortInfo.length; i++)
	    {
		_sortInfo[i] = (SortInfo)info[i].clone();
	    }
	}
	
	// Clear out the sort string by specifying null for now.
	// The string is automatically built and used as needed.
	_sortString = null;
	
    }
    
    public SortInfo[]
    parseSortString(String sort)
    {
	SortInfo[]	info = null;
	int		i, n, count;
	StringTokenizer	st;
	
	if (sort != null)
	{
	    try
	    {
		// Standard sort is "#1 D, #3 A"; this code will also parse "1 D, 3 A"
		st = new StringTokenizer(sort, "#, \t\n\r", false);
		count = st.countTokens();
		n = count/2;
		// Tokens must come in column/direction pairs.
		if (n > 0 && (count % 2 == 0))
		{
		    info = new SortInfo[n];

		    for (i=0; st.hasMoreTokens() && i<info.length; i++)
		    {
			// Parse the column...
			try
			{
			    n = findColumn(st.nextToken());
			}
			catch (Exception e)
			{
			    // Unknown column
			    n = 0;
			}

			info[i] = new SortInfo();
			info[i].columnNumber = n;
			
			// 1 = descending, 0 = ascending
			if (st.hasMoreTokens() && st.nextToken().startsWith("D"))
			{
			    info[i].sortType = 1;
			}
			else
			{
			    info[i].sortType = 0;
			}
			
			if (n > 0)
			{
			    // Get sort as string information from the column.... 
			    DataColumn tempCol = getColumn(n);
			    if (tempCol != null)
			    {
				int runtimeType = tempCol.getColumnType();
				
				if (runtimeType == Types.CHAR ||
				    runtimeType == Types.VARCHAR ||
				    runtimeType == Types.LONGVARCHAR)
				{
				    info[i].sortAsStrings = true;
				    info[i].ignoreCase = !tempCol.isCaseSensitive();
				    info[i].trimSpaces = false;
				}
				else
				{
				    info[i].sortAsStrings = false;
				}
			    }
			}
			
		    }
		}
	    }
	    catch (Exception e)
	    {
		info = null;
	    }
	}
	
	return info;
    }
    
    public String
    buildSortString(SortInfo[] info)
    {
	StringBuffer	sb;
	int		i;
	String		string = null;
	
	if (info != null && info.length > 0)
	{
	    sb = new StringBuffer(30);
	    
	    for (i=0; i<info.length; i++)
	    {
		if (i > 0)
		{
		    sb.append(", ");
		}
		
		sb.append('#').append(info[i].columnNumber);
		// A sort type of 0 is ascending.
		if (info[i].sortType == 0)
		{
		    sb.append(" A");
		}
		else
		{
		    sb.append(" D");
		}
	    }
	    
	    string = sb.toString();
	}
	
	return string;
    }
    
    
    public Expression parseFilterString(String filter)
    {
	Expression expr = null;
	
	if (filter != null)
	{
	    // Pass "this" into the parser so it has the meta-data it needs.
	    expr = Expression.parseExpression(filter, this);
	}
	
	return expr;
    }
    
    
    public String buildFilterString(Expression expr)
    {
	String filter = null;
	
	if (expr != null)
	{
	    // Pass "this" to the expression builder so it can regenerate the source.
	    filter = expr.toString(this);
	}
	
	return filter;
    }
    
    //////////////////////////////////	Sorting enabled property

    /** Gets whether sorting is enabled.
    */
    public boolean
    isSortingEnabled()
    {
	return _sortingEnabled;
    }

    /** Enables or disables sorting.
    *   <P>
    *   @param sortingEnabled Enables or disables sorting.
    */
    public void
    setSortingEnabled(boolean sortingEnabled)
    {
        _sortingEnabled = sortingEnabled;
    }
    


//////////	DataSource equivalents moved up from other interfaces

    // String encoding

    public StringEncoder
    getStringEncoder()
    {
	return _encoder;
    }
    
    public void
    setStringEncoder(StringEncoder encoder)
    {
	_encoder = encoder;
    }
    


//////////	DataRowCache equivalents implemented here as default.
//		Most subclasses will provide something more appropriate.

    // Get the primary DataRowCache for this DataSource. The DataRowCache
    // is returned so that the application can optimize data accessing.
    // It is up to the application to know what data is valid and what data is not.
    
    public abstract DataRowCache
    getPrimaryRowCache();
    
    
    
    public Enumeration
    getPrimaryBuffer()
    {
	DataRowCache	cache = getPrimaryRowCache();
	
	return (cache != null) ? cache.getDataRows() : null;
    }
    
    
    // Parses the expression and searches with it; returns -1 if it doesn't parse.
    
    public int
    search(String expr, int begin, int end)
    {
	Expression itxExpr;
	
	itxExpr = Expression.parseExpression(expr, this);
	
	if (itxExpr != null)
	{
	    return search(itxExpr, begin, end);
	}
	else
	{
	    return -1;
	}
    }
    
    
    public int
    search(String expr, int options)
    {
	Expression itxExpr;
	
	itxExpr = Expression.parseExpression(expr, this);
	
	if (itxExpr != null)
	{
	    return search(itxExpr, options);
	}
	else
	{
	    return -1;
	}
    }
    
    
    // Search the 1-based rows begin through end for a row that matches the
    // expression; end is limited to the row count.
    // Returns the matching row number or 0 if no match.
    // Returns -1 if there's no row cache or no expression.
    
    public int
    search(Expression expr, int begin, int end)
    {
	DataRowCache	rowCache = getPrimaryRowCache();
	int		rowcount, n;
	
	if (rowCache == null || expr == null)
	    return -1;
	
	rowcount = rowCache.getDataRowCount();
	
	if (rowcount <= 0 || begin < 1 || end < 1)
	    return 0;
	
	if (end > rowcount)
	    end = rowcount;
	
	if (begin <= end)
	{
	    for (n = begin - 1; n < end; n++)
	    {
		if (expr.evaluateNoThrow(rowCache.getDataRow(n)))
		{
		    return n+1; // Convert to 1-based rows
		}
	    }
	    
	    return 0;
	}
	
	for (n = Math.min(begin, rowcount) - 1; n >= end - 1; n--)
	{
	    if (expr.evaluateNoThrow(rowCache.getDataRow(n)))
	    {
		return n+1; // Convert to 1-based rows
	    }
	}
	
	return 0;
    }
    

    // Search relative to the current row for a row that matches the expression.
    // Returns the matching row number or 0 if no match.
    // Returns -1 if there's no row cache or no expression.
    //
    // Flags are as follows:
    //	bit	op			description
    //	---	--			-----------
    //	  0	mask	0x00000001	search forward (otherwise backward)
    //	  1	mask	0x00000002	include the current row
    //    2	mask	0x00000004	do a wraparound search - on failure, continue from
    //					the other end up to the starting row
    //    3	mask	0x00000008	the matching row is left as the current row
    //
    
    public int
    search(Expression expr, int options)
    {
	DataRowCache	rowCache = getPrimaryRowCache();
	boolean		wraparound, currentrow;
	int		direction, cheat, rowcount, dsRow, n, start;
	
	if (rowCache == null || expr == null)
	    return -1;
	
	// Interpret the options flags
	wraparound = (options & 0x00000004) != 0;
	currentrow = (options & 0x00000002) != 0;
	direction = (options & 0x00000001) != 0 ? 1 : 0;
	cheat = (options & 0x00000008) != 0 ? 1 : 0;
	
	rowcount = rowCache.getDataRowCount();
	
	// 0-based index of the current row
	dsRow = getRow() - 1;
	
	if (rowcount <= 0)
	{
	    return 0;
	}
	
	if (direction != 0)
	{
	    start = currentrow ? dsRow : dsRow + 1;

	    for (n = start; n < rowcount; n++)
	    {
		if (expr.evaluateNoThrow(rowCache.getDataRow(n)))
		{
		    // Check for flag to leave on the row and do so.
		    if (cheat != 0)
		    {
			try { absolute(n+1); } catch (Exception e) { triggerExceptionThrown(e, "moveAbsolute");}
			// Bit of paranoia -- they should have succeeded!
			if (isBefore() || isAfter())
			{
			} 
		    }
		    return n+1;  // Convert to 1-based rows
		}
	    }
	    
	    // Got here, so not found.
	    if (wraparound != false)
	    {
		for (n=0; n < start; n++)
		{
		    if (expr.evaluateNoThrow(rowCache.getDataRow(n)))
		    {
			// See above
			if (cheat != 0)
			{
			    try { absolute(n+1); } catch (Exception e) { triggerExceptionThrown(e, "moveAbsolute");}
			    // Bit of paranoia -- they should have succeeded!
			    if (isBefore() || isAfter())
			    {
			    } 
			}
			return n+1; // Convert to 1-based rows
		    }
		}
	    }
	}
	else
	{
	    start = (currentrow ? dsRow : dsRow - 1);

	    for (n = start; n >= 0; n--)
	    {
		if (expr.evaluateNoThrow(rowCache.getDataRow(n)))
		{
		    // See above
		    if (cheat != 0)
		    {
			try { absolute(n+1); } catch (Exception e) { triggerExceptionThrown(e, "moveAbsolute");}
			// Bit of paranoia -- they should have succeeded!
			if (isBefore() || isAfter())
			{
			} 
		    }
		    return n+1; // Convert to 1-based rows
		}
	    }
	    
	    // Got here, so not found.
	    if (wraparound != false)
	    {
		for (n=rowcount-1; n > start; n--)
		{
		    if (expr.evaluateNoThrow(rowCache.getDataRow(n)))
		    {
			// See above
			if (cheat != 0)
			{
			    try { absolute(n+1); } catch (Exception e) { triggerExceptionThrown(e, "moveAbsolute");}
			    // Bit of paranoia -- they should have succeeded!
			    if (isBefore() || isAfter())
			    {
			    } 
			}
			return n+1; // Convert to 1-based rows
		    }
		}
	    }	
	}
	
	return 0;
    }
    


//////////////////////////////////	Methods that call their parameterized equivalents

    /** Re-applies the sort with the default mode.
    */
    public boolean
    resort()
    {
	return resort(0, null);
    }
    
    /** Re-applies the filters with the default mode.
    */
    public boolean
    refilter()
    {
	return refilter(0, null);
    }


    /**
     * @return true when the cursor is before the first row of the datasource.
     */
    public final boolean bof()
    {
	return isBefore();
    }
    
    /**
     * @return true when the cursor is after the last row of the datasource.
     */
    public final boolean eof()
    {
	return isAfter();
    }
    
    
    /** Sends a dataAvailable event to all data targets.
    *   <p>
    *   Internal method.
    *   @param	row The row that changed.
    *   @param	reason The reason (i.e., type) of the change. 
    *   @param	action The action the targets should take.
    *                  If set to 0, ACTION_REFRESHROW is used while the cursor is on a row
    *                  and ACTION_CLEAR while it is before the first or after the last row.
    *   @param multiValueOnly Set to true when only targets showing many values are concerned. 
    */
    public void
    sendDataAvailable(int row, int reason, int action, boolean multiValueOnly)
    {
	DataTargetEvent	event;
	
	if (_targetList.size() == 0)
	    return;
	
	// Data events are masked off
	if ((_eventMask & 2) == 0)
	    return;
	
	// Guess at the status change if it wasn't specified.
	if (action == 0)
	{
	    action = (isBefore() != false || isAfter() != false) ? DataTargetEvent.ACTION_CLEAR : DataTargetEvent.ACTION_REFRESHROW;
	}
	
	event = DataTargetEvent.allocate(this, row, reason, action, multiValueOnly);
	handleDataAvailable(event);
	DataTargetEvent.deallocate(event);
	
    }
    
    /** Sends a dataOpen event to all data targets.
    */
    public void
    sendDataOpen()
    {
	DataTargetEvent	event;
	
	if (_targetList.size() == 0)
	    return;
	
	if ((_eventMask & 2) == 0)
	    return;
	    
	event = DataTargetEvent.allocate(this);
	handleDataOpen(event);
	DataTargetEvent.deallocate(event);
    }
    
    
    /** Sends a dataClose event to all data targets.
    */
    public void
    sendDataClose()
    {
	DataTargetEvent	event;
	
	if (_targetList.size() == 0)
	    return;
	
	if ((_eventMask & 2) == 0)
	    return;
	    
	event = DataTargetEvent.allocate(this);
	handleDataClose(event);
	DataTargetEvent.deallocate(event);
    }
    
    
    /**
     * The internal sendDataRequest() method sends a "request-for-value" to the
     * data targets.
     * 
     * @param	columnNum The column position for the request.
     */
    public void
    sendDataRequest(int columnNum)
    {
	DataTargetEvent	event;
	
	if (_targetList.size() == 0)
	    return;
	
	if ((_eventMask & 2) == 0)
	    return;
	    
	event = DataTargetEvent.allocate(this, columnNum, 0, 0, false);
	handleDataRequest(event);
	DataTargetEvent.deallocate(event);
    }
    
    
    /** Returns a bookmark for the current position: a Vector holding the
    *   row number and, if there's a row cache, the current DataRow.
    */
    public Object
    getBookmark()
    {
	Vector		vector = new Vector(2);
	int		row = getRow();
	
	vector.addElement(new Integer(row));
	
	DataRowCache	cache = getPrimaryRowCache();
	if (cache != null)
	{
	    vector.addElement(cache.getDataRow(row - 1));
	}
	
	return vector;
    }
    
    
    /** Returns a boolean indicating whether the current row was succesfully moved.
    *   <p>
    *   @param	bookmark An internal bookmark as generated by a previous getBookmark.
    */
    public boolean
    moveBookmark(Object bookmark)
    {
	int		n = 0;
	DataRow		row = null;
	Object		tempRow;
	int		bufferNum = -1;
	Vector		vector;
	
	if (bookmark != null && bookmark instanceof Vector)
	{
	    vector = (Vector)bookmark;
	    
	    // Pick out the 1-based row number and the DataRow reference.
	    for (int i=0; i<vector.size(); i++)
	    {
		tempRow = null;
		
		if ((tempRow = vector.elementAt(i)) != null)
		{
		    if (tempRow instanceof java.lang.Integer)
		    {
			n = ((java.lang.Integer)tempRow).intValue();
		    }
		    else if (tempRow instanceof DataRow)
		    {
			row = (DataRow)tempRow;
		    }
		}
	    }
	}
	
	// If a DataRow cache is defined, try looking up the row in the cache. The absolute
	// position may have changed if rows before the current row where inserted, deleted,
	// or moved.
	//
	// Otherwise we have no choice but to use the saved row number.
	//
	if (row != null)
	{
	    DataRowCache	cache = getPrimaryRowCache();
	    if (cache != null)
	    {
		bufferNum = cache.getDataRowIndex(row);
		if (bufferNum >= 0)
		{
		    bufferNum += 1; // Convert to a 1-based row here
		}
	    }
	}
	
	// Default to simple lookups...
	if (bufferNum < 0)
	{
	    bufferNum = n;
	}
	
	try
	{
	    if (bufferNum > getRowCount())
		first();
	    else
		absolute(bufferNum);
	}
	catch (Exception e)
	{
	    // Errors are ignored here.
	}
	
	return (isBefore() != false || isAfter() != false) ? false : true;
    }
    
    // moveBookmark with event suppression to match the moveAbsolute signature.
    public final boolean
    moveBookmark(Object bookmark, boolean cursorEvents, boolean dataEvents)
    {
	int currentEventMask;
	
	currentEventMask = swapEventMask(cursorEvents, dataEvents);
	
	// Call supplemented version of movebookmark.
	try { moveBookmark(bookmark); } catch (Exception e) {triggerExceptionThrown(e, "moveBookmark");}
	
	swapEventMask(currentEventMask);
	
	return (isBefore() != false || isAfter() != false) ? false : true;
    }
    
    
    
    /** Refreshes the targets for the current row.
    */
    public void
    refreshTargets()
    {
	refreshTargets(getRow(), getRow(), 2);
    }
    
    /** Refreshes the targets for the rows from startRow to endRow.
    */
    public void
    refreshTargets(int startRow, int endRow)
    {
	refreshTargets(startRow, endRow, 2);
    }
    
    /** Refreshes the targets for the rows from startRow to endRow.
    *   If either row is -1, the targets are reopened instead.
    *   <p>
    *   <BR>startRow		set to the start of the rows to refresh.
    *   <BR>endRow		set to the end of the rows to refresh.
    *   <BR>status		set to a status type.
    */
    public void
    refreshTargets(int startRow, int endRow, int status)
    {
	int	index, savedEventMask;
	Object	bookmark;
	
	if (startRow  == -1 || endRow == -1)
	{
	    reopenTargets();
	}
	else
	{
	    index = getRow();
	    
	    if (startRow == endRow && startRow == index)
	    {
		sendDataAvailable(index, status, DataTargetEvent.ACTION_REFRESHROW, false);
		return;
	    }
	    
	    savedEventMask = swapEventMask(false, true);
	    // save the current position
	    bookmark = getBookmark();
	
	    for (index = startRow; index <= endRow; index++)
	    {
		try { absolute(index); } catch (Exception e) { }
		sendDataAvailable(index, status, DataTargetEvent.ACTION_REFRESHROW, false);
	    }
	    
	    swapEventMask(savedEventMask);
	    // send cursor moving due to refresh
	    savedEventMask = swapEventMask(true, true);
	    // reset current row
	    try { moveBookmark(bookmark); } catch (Exception e) {triggerExceptionThrown(e, "moveBookmark");}
	    swapEventMask(savedEventMask);
	    if (isBefore() != false || isAfter() != false) {}
	}
    }
    
    /** Closes and reopens all data targets, then returns to the current row.
    *   Returns false if the datasource isn't opened.
    */
    public boolean
    reopenTargets()
    {
	Object bookmark;
	int savedEventMask;
	
	if (!isOpened())
	{
	    return false;
	}
	
	sendDataClose();
	
	savedEventMask = swapEventMask(0);
	
	// Save the current bookmark before we reopen...
	bookmark = getBookmark();
	
	// Move to the last row with events suppressed.
	try { last(); } catch (Exception e) {}
	
	swapEventMask(savedEventMask);
	
	// reopen the targets
	sendDataOpen();
	
	savedEventMask = swapEventMask(true, true);

	// Reset the row to the saved position
	try { moveBookmark(bookmark); } catch (Exception e) {triggerExceptionThrown(e, "moveBookmark");}
	
	// restore events.
	swapEventMask(savedEventMask);
	
	if (isBefore() != false || isAfter() != false) {}
	
	return true;
    }


//////////////////////////////////	Register and remove data targets

    public synchronized void
    addDataTargetListener(DataTargetListener dataTargetListener)
    {
	_targetList = _targetList.addListener(dataTargetListener);
	
	// If listener is attached to the DS after it's opened, let it know by
	// sending a data open and a data changed on the current row.
	if (dataTargetListener != null && isOpened())
	{
	    lateBind(dataTargetListener, this);
	}
    }
    
    
    protected void
    lateBind(DataTargetListener dataTargetListener, DataSource ds)
    {
	DataTargetEvent event;
	
	if (dataTargetListener == null)
	    return;
	    
	if (ds == null)
	    ds = this;
	
	event = DataTargetEvent.allocate(this);
	dataTargetListener.dataOpen(event);
	
	// Reinitialize the event to trigger the dataAvailable.
	event.reinitialize(this, getRow(), 1, 1, false, 0, false);
	dataTargetListener.dataAvailable(event);
	
	DataTargetEvent.deallocate(event);
    }
    
    
    public synchronized Enumeration
    enumerateDataTargetListeners()
    {
	return _targetList.elements();
    }


    public synchronized void
    removeDataTargetListener(DataTargetListener dataTargetListener)
    {
	if (isOpened() != false)
	{
	    // Call dataClose on the removed target unless the DS is closed
	    if (_targetList.contains(dataTargetListener))
	    {
		DataTargetEvent event = DataTargetEvent.allocate(this);
		dataTargetListener.dataClose(event);
		DataTargetEvent.deallocate(event);
	    }
     	}
     	
	_targetList = _targetList.removeListener(dataTargetListener);
    }
    
    
    public synchronized void
    replaceDataTargetListener(DataTargetListener fromTarget, DataTargetListener toTarget)
    {
	if (fromTarget != null && _targetList.contains(fromTarget))
	{
	    _targetList = _targetList.removeListener(fromTarget);
	}
	
	if (toTarget != null)
	{
	    _targetList = _targetList.addListener(toTarget);
	}
    }

    
//////////////////////////////////	Firing events to listeners

    public synchronized void
    handleDataOpen(DataTargetEvent e)
    {
	if (_targetList.size() == 0) return;
	{
	    EventListenerVector listeners = _targetList;

	    // Hold a reference on the list while the listeners are called
	    try
	    {
		listeners.reference();

		Enumeration enumeration = listeners.elements();

		while (enumeration.hasMoreElements())
		{
		    ((DataTargetListener)enumeration.nextElement()).dataOpen(e);
		}
	    }
	    finally
	    {
		listeners.unreference();
	    }
	}
    }
	
    public synchronized void
    handleDataAvailable(DataTargetEvent e)
    {
	if (_targetList.size() == 0) return;
	{
	    EventListenerVector listeners = _targetList;

	    try
	    {
		listeners.reference();

		Enumeration enumeration = listeners.elements();

		while (enumeration.hasMoreElements())
		{
		    ((DataTargetListener)enumeration.nextElement()).dataAvailable(e);
		}
	    }
	    finally
	    {
		listeners.unreference();
	    }
	}
    }

    public synchronized void
    handleDataRequest(DataTargetEvent e)
    {
	if (_targetList.size() == 0) return;
	{
	    EventListenerVector listeners = _targetList;

	    try
	    {
		listeners.reference();

		Enumeration enumeration = listeners.elements();

		while (enumeration.hasMoreElements())
		{
		    ((DataTargetListener)enumeration.nextElement()).dataRequest(e);
		}
	    }
	    finally
	    {
		listeners.unreference();
	    }
	}
    }
    
    public synchronized void
    handleDataClose(DataTargetEvent e)
    {
	if (_targetList.size() == 0) return;
	{
	    EventListenerVector listeners = _targetList;

	    try
	    {
		listeners.reference();

		Enumeration enumeration = listeners.elements();

		while (enumeration.hasMoreElements())
		{
		    ((DataTargetListener)enumeration.nextElement()).dataClose(e);
		}
	    }
	    finally
	    {
		listeners.unreference();
	    }
	}
    }


//////////////////////////////////	Cursor target operations

    public synchronized void
    addCursorListener(CursorListener cursorListener)
    {
	_cursorList = _cursorList.addListener(cursorListener);
    }


    /** Unregisters a cursor listener.
    */
    public synchronized void
    removeCursorListener(CursorListener cursorListener)
    {
	_cursorList = _cursorList.removeListener(cursorListener);
    }
    
    
    /** Registers a listener for exceptions from this DataSource */
    public synchronized void
    addExceptionListener(ExceptionListener exceptionListener)
    {
	_exceptionList = _exceptionList.addListener(exceptionListener);
    }


    /** Removes a listener for exceptions from this DataSource */
    public synchronized void
    removeExceptionListener(ExceptionListener exceptionListener)
    {
	_exceptionList = _exceptionList.removeListener(exceptionListener);
    }
    
    
    public synchronized void
    handleExceptionThrown(ExceptionEvent e)
    {
	if (_exceptionList.size() == 0) return;
	{
	    EventListenerVector listeners = _exceptionList;

	    try
	    {
		listeners.reference();

		Enumeration enumeration = listeners.elements();

		while (enumeration.hasMoreElements())
		{
		    ((ExceptionListener)enumeration.nextElement()).exceptionThrown(e);
		}
	    }
	    finally
	    {
		listeners.unreference();
	    }
	}
    }
    
    
    // Little helper to consolidate some duplicated code. Returns exception to throw
    // back to the caller in case it's been replaced by a listener.
    
    public Throwable
    triggerExceptionThrown(Throwable ex, String funcname)
    {
	Throwable sentException = ex;
	
	setLastExceptionThrown(ex);
	
	if (_exceptionList.size() != 0) 
	{
	    ExceptionEvent event = ExceptionEvent.allocate(this, sentException, funcname);
	    
	    // Send the event to the interested parties...
	    handleExceptionThrown(event);
	    
	    // Get the object to throw possibly modified by one of the parties.
	    sentException = event.getException();
	    
	    // If the actual thrown object changed, record that as well.
	    if (sentException != ex)
	    {
		this.setLastExceptionThrown(sentException);
	    }	    

	    ExceptionEvent.deallocate(event);
	}
	
	return sentException;
    }
    
    
    /** Filtering listeners. */
    public synchronized void
    addFilterListener(FilterListener listen)
    {
	_filterList = _filterList.addListener(listen);
    }
    
    /** Filtering listeners. */
    public synchronized void
    removeFilterListener(FilterListener listen)
    {
	_filterList = _filterList.removeListener(listen);
    }
    
    
    /** Row comparator listeners */
    public synchronized void
    addRowComparisonListener(RowComparisonListener listen)
    {
	_rowComparisonList = _rowComparisonList.addListener(listen);
    }
    
    /** Row comparator listeners */
    public synchronized void
    removeRowComparisonListener(RowComparisonListener listen)
    {
	_rowComparisonList = _rowComparisonList.removeListener(listen);
    }
    


//////////////////////////////////	Cursor event overrides

    // The default is OK to proceed; a listener may veto.

    public boolean
    sendCursorUpdating(int reason)
    {
	boolean		allowProcess = true;
	CursorEvent	event;
	
	if (_cursorList.size() == 0)
	    return allowProcess;
	
	// Cursor events enabled?
	if ((_eventMask & 1) != 0)
	{
	    event = CursorEvent.allocate(this, reason, true);
	    handleCursorUpdating(event);
	    allowProcess = event.isOKToProceed();
	    CursorEvent.deallocate(event);
	}
	
	return allowProcess;
    }
    
    
    public synchronized void
    handleCursorUpdating(CursorEvent e)
    {
	if (_cursorList.size() == 0) return;
	{
	    EventListenerVector listeners = _cursorList;

	    try
	    {
		listeners.reference();

		Enumeration enumeration = listeners.elements();

		while (enumeration.hasMoreElements())
		{
		    ((CursorListener)enumeration.nextElement()).cursorUpdating(e);
		}
	    }
	    finally
	    {
		listeners.unreference();
	    }
	}
    }

    
    
    public void
    sendCursorUpdated(int reason, boolean rowChanged)
    {
	CursorEvent	event;
	
	if (_cursorList.size() == 0)
	    return;
	
	if ((_eventMask & 1) != 0)
	{
	    event = CursorEvent.allocate(this, reason, rowChanged);
	    handleCursorUpdated(event);
	    CursorEvent.deallocate(event);
	}
    }
    
    
    public synchronized void
    handleCursorUpdated(CursorEvent e)
    {
	if (_cursorList.size() == 0) return;
	{
	    EventListenerVector listeners = _cursorList;

	    try
	    {
		listeners.reference();

		Enumeration enumeration = listeners.elements();

		while (enumeration.hasMoreElements())
		{
		    ((CursorListener)enumeration.nextElement()).cursorUpdated(e);
		}
	    }
	    finally
	    {
		listeners.unreference();
	    }
	}
    }

    
    // The default is OK to proceed; a listener may veto.

    public boolean
    sendCursorMoving(int reason)
    {
	boolean		allowProcess = true;
	CursorEvent	event;
	
	if (_cursorList.size() == 0)
	    return allowProcess;
	
	if ((_eventMask & 1) != 0)
	{
	    event = CursorEvent.allocate(this, reason, true);
	    handleCursorMoving(event);
	    allowProcess = event.isOKToProceed();
	    CursorEvent.deallocate(event);
	}
	
	return allowProcess;
    }
    
    
    public synchronized void
    handleCursorMoving(CursorEvent e)
    {
	if (_cursorList.size() == 0) return;
	{
	    EventListenerVector listeners = _cursorList;

	    try
	    {
		listeners.reference();

		Enumeration enumeration = listeners.elements();

		while (enumeration.hasMoreElements())
		{
		    ((CursorListener)enumeration.nextElement()).cursorMoving(e);
		}
	    }
	    finally
	    {
		listeners.unreference();
	    }
	}
    }

    
    
    public void
    sendCursorMoved(int reason, boolean rowChanged)
    {
	CursorEvent	event;
	
	if (_cursorList.size() == 0)
	    return;
	
	if ((_eventMask & 1) != 0)
	{
	    event = CursorEvent.allocate(this, reason, rowChanged);
	    handleCursorMoved(event);
	    CursorEvent.deallocate(event);
	}
    }
    
    
    public synchronized void
    handleCursorMoved(CursorEvent e)
    {
	if (_cursorList.size() == 0) return;
	{
	    EventListenerVector listeners = _cursorList;

	    try
	    {
		listeners.reference();

		Enumeration enumeration = listeners.elements();

		while (enumeration.hasMoreElements())
		{
		    ((CursorListener)enumeration.nextElement()).cursorMoved(e);
		}
	    }
	    finally
	    {
		listeners.unreference();
	    }
	}
    }


//////////////////////////////////	Filter event overrides

    // Without listeners the incoming needsFiltering is returned; otherwise the
    // listeners' verdict.

    public boolean
    sendFilterRowFetched(DataRow row, boolean needsFiltering, int columnNum, Object columnVal)
    {
	boolean result;
	FilterEvent event;
	
	if (_filterList.size() == 0)
	    return needsFiltering;
	    
	event = FilterEvent.allocate(this, row, needsFiltering, columnNum, columnVal);
	handleFilterRowFetched(event);
	result = event.isFiltered();
	FilterEvent.deallocate(event);
	
	return result;
    }
    
    
    public synchronized void
    handleFilterRowFetched(FilterEvent e)
    {
	if (_filterList.size() == 0) return;
	{
	    EventListenerVector listeners = _filterList;

	    try
	    {
		listeners.reference();

		Enumeration enumeration = listeners.elements();

		while (enumeration.hasMoreElements())
		{
		    ((FilterListener)enumeration.nextElement()).filterRowFetched(e);
		}
	    }
	    finally
	    {
		listeners.unreference();
	    }
	}
    }
    


//////////////////////////////////	RowComparison event overrides

    public int getRowComparisonListenerCount()
    {
	return _rowComparisonList.size();
    }
    
    
    public int
    sendRowComparisonPerformed(DataRow row1, DataRow row2, int compareResult, int columnNum, Object columnVal)
    {
	int result;
	RowComparisonEvent	event;
	
	if (_rowComparisonList.size() == 0)
	    return compareResult;
	
	event = RowComparisonEvent.allocate(this, row1, row2, compareResult, columnNum, columnVal);
	handleRowComparisonPerformed(event);
	result = event.getComparisonResult();
	RowComparisonEvent.deallocate(event);
	
	return result;
    }
    
    
    public synchronized void
    handleRowComparisonPerformed(RowComparisonEvent e)
    {
	if (_rowComparisonList.size() == 0) return;
	{
	    EventListenerVector listeners = _rowComparisonList;

	    try
	    {
		listeners.reference();

		Enumeration enumeration = listeners.elements();

		while (enumeration.hasMoreElements())
		{
		    ((RowComparisonListener)enumeration.nextElement()).rowComparisonPerformed(e);
		}
	    }
	    finally
	    {
		listeners.unreference();
	    }
	}
    }


//////////////////////////////////	Maintain a eventmask

    // Turn off events by changing the eventmask. Used where event processing
    // needs to be temporarily disabled without allocating and deallocating. Calling
    // this directly is not recommended.
    //
    //		bit 1	cursor events
    //		bit 2	data available events
    //
    
    public int
    getEventMask()
    {
	return _eventMask;
    }
    
    public int
    swapEventMask(int newMask)
    {
	int rc;
	
	rc = _eventMask;
	_eventMask = newMask;
	return rc;
    }
    
    
    public int
    swapEventMask(boolean cursorEvents, boolean dataEvents)
    {
	int rc;
	
	rc = _eventMask;
	
	// Turn off both events!
	_eventMask &= ~(1 | 2);
	
	if (cursorEvents != false)
	    _eventMask |= 1;
	    
	if (dataEvents != false)
	    _eventMask |= 2;
	
	return rc;
    }


//////////////////////////////////	Navigation methods

    /**
     * Move the cursor to a particular position. See the DataSource absolute()
     * method for more details.
     * 
     * @param r 1-based row to move to
     * @return true if move succeeded, false if a failure
     */
    public final boolean
    moveAbsolute(int r)
    {
	try { absolute(r); } catch (Exception e) {triggerExceptionThrown(e, "moveAbsolute");}
	return (isBefore() != false || isAfter() != false) ? false : true;
    }
    
    public final boolean
    moveAbsolute(int r, boolean cursorEvents, boolean dataEvents)
    {
	int currentEventMask;
	
	currentEventMask = swapEventMask(cursorEvents, dataEvents);
	
	// Call supplemented version of absolute().
	try { absolute(r); } catch (Exception e) {triggerExceptionThrown(e, "moveAbsolute");}
	
	
	swapEventMask(currentEventMask);
	
	return (isBefore() != false || isAfter() != false) ? false : true;
    }
    

    
    
    public final boolean
    moveFirst()
    {
	try { first(); } catch (Exception e) {triggerExceptionThrown(e, "moveFirst");}
	return (isBefore() || isAfter()) ? false : true;
    }
    
    public final boolean
    moveFirst(boolean cursorEvents, boolean dataEvents)
    {
	int currentEventMask;
	
	currentEventMask = swapEventMask(cursorEvents, dataEvents);
	
	// Call supplemented version of first().
	try { first(); } catch (Exception e) {triggerExceptionThrown(e, "moveFirst");}
	
	swapEventMask(currentEventMask);
	
	return (isBefore() != false || isAfter() != false) ? false : true;
    }

    
    
    
    // Note -- no return codes in Java on before()/after()
    
    public final void
    moveBefore()
    {
	try { before(); } catch (Exception e) {triggerExceptionThrown(e, "moveBefore");}
    }
    
    
    public final void
    moveBefore(boolean cursorEvents, boolean dataEvents)
    {
	int currentEventMask;
	
	currentEventMask = swapEventMask(cursorEvents, dataEvents);
	
	// Call supplemented version of before().
	try { before(); } catch (Exception e) {triggerExceptionThrown(e, "moveBefore");}
	
	swapEventMask(currentEventMask);
    }
    


    // Note -- no return codes in Java on before()/after()
    
    public final void
    moveAfter()
    {
	try { after(); } catch (Exception e) {triggerExceptionThrown(e, "moveAfter");}
    }
    
    
    public final void
    moveAfter(boolean cursorEvents, boolean dataEvents)
    {
	int currentEventMask;
	
	currentEventMask = swapEventMask(cursorEvents, dataEvents);
	
	// Call supplemented version of after.
	try { after(); } catch (Exception e) {triggerExceptionThrown(e, "moveAfter");}
	
	swapEventMask(currentEventMask);
    }
    

    
    public final boolean
    moveLast()
    {
	try { last(); } catch (Exception e) {triggerExceptionThrown(e, "moveLast");}
	return (isBefore() != false || isAfter() != false) ? false : true;
    }
    
    
    public final boolean
    moveLast(boolean cursorEvents, boolean dataEvents)
    {
	int currentEventMask;
	
	currentEventMask = swapEventMask(cursorEvents, dataEvents);
	
	// Call supplemented version of last().
	try { last(); } catch (Exception e) {triggerExceptionThrown(e, "moveLast");}
	
	swapEventMask(currentEventMask);
	
	return (isBefore() != false || isAfter() != false) ? false : true;
    }
    
    
    // Exceptions thrown by next() are passed to the exception listeners.
    //
    // return	true -> okay, false -> failure
    
    public final boolean
    moveNext()
    {
	try { next(); } catch (Exception e) {triggerExceptionThrown(e, "moveNext");}
	return (isBefore() != false || isAfter() != false) ? false : true;
    }
    
    public final boolean
    moveNext(boolean cursorEvents, boolean dataEvents)
    {
	int currentEventMask;
	
	currentEventMask = swapEventMask(cursorEvents, dataEvents);
	
	// Call supplemented version of next().
	try { next(); } catch (Exception e) {triggerExceptionThrown(e, "moveNext");}
	
	swapEventMask(currentEventMask);
	
	return (isBefore() != false || isAfter() != false) ? false : true;
    }
    
    

    // Exceptions thrown by previous() are passed to the exception listeners.
    //
    // return	true -> okay, false -> failure
    
    public final boolean
    movePrevious()
    {
	try { previous(); } catch (Exception e) {triggerExceptionThrown(e, "movePrevious");}
	return (isBefore() != false || isAfter() != false) ? false : true;
    }
    
    
    public final boolean
    movePrevious(boolean cursorEvents, boolean dataEvents)
    {
	int currentEventMask;
	
	currentEventMask = swapEventMask(cursorEvents, dataEvents);
	
	// Call supplemented version of previous().
	try { previous(); } catch (Exception e) {triggerExceptionThrown(e, "movePrevious");}
	
	swapEventMask(currentEventMask);
	
	return (isBefore() != false || isAfter() != false) ? false : true;
    }
    

    public final boolean
    moveRelative(int r)
    {
	try { relative(r); } catch (Exception e) {triggerExceptionThrown(e, "moveRelative");}
	return (isBefore() != false || isAfter() != false) ? false : true;
    }
    
    public final boolean
    moveRelative(int r, boolean cursorEvents, boolean dataEvents)
    {
	int currentEventMask;
	
	currentEventMask = swapEventMask(cursorEvents, dataEvents);
	
	// Call supplemented version of relative().
	try { relative(r); } catch (Exception e) {triggerExceptionThrown(e, "moveRelative");}
	
	swapEventMask(currentEventMask);
	
	return (isBefore() != false || isAfter() != false) ? false : true;
    }

    
    

//////////////////////////////////	Logging

    // Logging hooks; these currently do nothing.
    
    public final void
    log(String message)
    {
    }
    
    public final void
    log(String message, Throwable e)
    {
    }
    
    public final void
    log(String message, String mesg2)
    {
    }
    

//////////////////////////////////	Serialization support methods

    private void readObject(java.io.ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
	Object		obj;
	
	in.defaultReadObject();
	
	// Create the transient vectors empty.
	_targetList = new EventListenerVector();
	_cursorList = new EventListenerVector();
	_exceptionList = new EventListenerVector();
	_filterList = new EventListenerVector();
	_rowComparisonList = new EventListenerVector();
	
	// Recreate the meta factory if needed. Failing to recreate it is ignored.
	_dataValueFactory = null;
	_metaFactory = null;
	
	if (_dataValueFactoryName != null)
	{
	    try
	    {
		_dataValueFactory = Class.forName(_dataValueFactoryName);
		
		try
		{
		    // Assume there's a default constructor...
		    obj = _dataValueFactory.newInstance();

		    // Type check.
		    if (obj instanceof DataValueFactory)
		    {
			_metaFactory = (DataValueFactory)obj;
		    }
		}
		catch (Exception e)
		{
		}
	    }
	    catch (Exception e)
	    {
	    }
	}
    }
    


//////////////////////////////////	Methods to be overridden in subclasses.

    public abstract boolean	absolute(int rowNum) throws Exception;
   
    public abstract boolean	add(boolean errorOnDupKey);
    
    public abstract void	after() throws Exception;
    
    public abstract void	before() throws Exception;
    
    public abstract void	cancelAddOrEdit();
    
    public abstract void	clearWarningObjects();
    
    public abstract void	close();
    
    public abstract DataValue	createDataValue();
    
    public abstract boolean 	delete() throws Exception;
    
    public abstract boolean 	detach(boolean clearBuffer);

    public abstract int 	findColumn(String columnName) throws Exception;
    public abstract int[] 	findColumns(String columnName) throws Exception;

    public abstract boolean	edit();
    
    public abstract boolean	first() throws Exception;
    public abstract boolean	last() throws Exception;
    public abstract boolean	next() throws Exception;
    public abstract boolean	previous() throws Exception;
    public abstract boolean	relative(int rowCount) throws Exception;
    
    
    public abstract DataColumn 	getColumn(int columnNum);
    public abstract int		getColumnCount();
    
    public abstract int		getEditMode();
    
    public abstract boolean	getRowChanged();
    
    public abstract int		getRow();
    public abstract int		getRowCount();
    
    
    public abstract DataSourceWarning	getWarningObjects();
    
    public abstract boolean 	isAfter();
    public abstract boolean 	isBefore();
    public abstract boolean 	isFirst();
    public abstract boolean 	isLast();
    
    
    public abstract void	setRowChanged(boolean rowChanged);
    
    public abstract String 	getStringValue(int columnNumber);
    public abstract void 	setStringValue(int columnNumber, String string);
    
    public abstract ConstantDataValue	getValue(int columnNumber);
    public abstract void		setValue(int columnNumber, ConstantDataValue v);


//////////////////////////////////	Other abstract DataRowCache methods

    public abstract boolean update() throws Exception;

    public abstract boolean resort(int resortMode, Object bookmark);

    public abstract boolean refilter(int refilterMode, Object bookmark);
    
    //////////////////////////////////	Methods for working with the list of cached DataRows

    public abstract int getDataRowCount();

    public abstract DataRow getDataRow(int index);
    
    public abstract int getDataRowIndex(DataRow row);

    public abstract Enumeration getDataRows();

    public abstract boolean addDataRow(DataRow newRow);

    public abstract boolean replaceDataRow(int index, DataRow newRow);

    public abstract boolean replaceDataRow(DataRow old, DataRow newRow);
    
    public abstract boolean insertDataRow(int index, DataRow newRow);

    public abstract boolean removeDataRow(int index);

    public abstract boolean removeDataRow(DataRow old);
    
}
