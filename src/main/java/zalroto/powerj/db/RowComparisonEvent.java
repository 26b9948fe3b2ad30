package zalroto.powerj.db;

import zalroto.powerj.event.EventData;

/** 
 * Event context data that associates two DataRow objects with the result
 * of a row-level comparison.
 */
public class RowComparisonEvent extends EventData {


   
//----------------------------   VARIABLES   -------------------------------
/** First row being compared. */
protected transient DataRow _firstRow;
/** Second row being compared. */
protected transient DataRow _secondRow;
/** The result of the comparison. */
protected transient int _comparisonResult;
/** Integer user data. */
protected transient int _udata1;
/** Object that provides extra data if necessary/applicable. */
protected transient Object _udata2;

/** Holds cached RowComparisonEvent to prevent excessive creation of these objects. */
protected static RowComparisonEvent _cachedEvent = null;

    //---------------------------   CONSTRUCTORS   --------------------------------
/**
 * Constructs a RowComparisonEvent object with the specified
 * source.
 * @param source Source causing the event
 */
public RowComparisonEvent (Object source) {
	super(source);
}

    
//-----------------------   PUBLIC METHODS   ------------------------------
/**
 * Get first row being compared.
 * @return the first row
 */
public DataRow getFirstRow ()
{
	return _firstRow;
}

/**
 * Get second row being compared.
 * @return the second row
 */
public DataRow getSecondRow ()
{
	return _secondRow;
}

/**
 * Get the result of the comparison.
 * @return an indication of the relationship between the two rows
 */
public int getComparisonResult ()
{
	return _comparisonResult;
}

/**
 * Set the result of the comparison.
 * @param comparisonResult an indication of the relationship between the two rows
 */
public void setComparisonResult (int comparisonResult)
{
	_comparisonResult = comparisonResult;
}

/**
 * Get the user data object (Application-defined).
 * @return the object user data
 */
public Object getObjectUserData ()
{
	return _udata2;
}

/**
 * Set the user data object (Application-defined).
 * @param objectUserData  The object user data
 */
public void setObjectUserData (Object objectUserData)
{
	_udata2 = objectUserData;
}

/** Reinitialize For Reuse
 * Reinitialize an existing RowComparisonEvent object.
 * @param source Source causing the event
 * @param first First row in the comparison
 * @param second Second row in the comparison
 * @param compResult Comparison result
 * @param intUserData Integer user data
 * @param objectUserData Object user data
 */
 public void reinitialize (Object source, DataRow first, DataRow second, int compResult, int intUserData, Object objectUserData)
 {
 	setSource(source);
	_firstRow = first;
	_secondRow = second;
	_comparisonResult = compResult;
	_udata1 = intUserData;
	_udata2 = objectUserData;
 }
    
//---------------------------   STATIC METHODS   ----------------------------
public static synchronized RowComparisonEvent allocate (Object source, DataRow first, DataRow second, int compResult, int intUserData, Object objectUserData)
{
	RowComparisonEvent cached = _cachedEvent;
	_cachedEvent = null;
	if (cached == null)
		cached = new RowComparisonEvent(source);
	
	cached.reinitialize(source, first, second, compResult, intUserData, objectUserData);
	return cached;
}

public static synchronized void deallocate (RowComparisonEvent event)
{
	event.reinitialize(null, null, null, 0, 0, null);
	if (_cachedEvent == null)
		_cachedEvent = event;
}


}	// ====    End RowComparisonEvent class ====
