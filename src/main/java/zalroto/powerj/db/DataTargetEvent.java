package zalroto.powerj.db;

import zalroto.powerj.event.EventData;

/**
 * <code>DataTargetEvent</code> represents an event fired by a {@linkplain 
 * zalroto.powerj.db.DataSource datasource} to notify connected {@linkplain
 * zalroto.powerj.db.DataTarget data targets} of database-related events.  
 * <code>DataTargetEvent's</code> are pooled dynamically to improve performance.
 * Most of the event information is contained in public constants that represent
 * the reasons and actions of the sent event.
 * 
 * @see zalroto.powerj.db.DataTarget
 * @see zalroto.powerj.db.DataSource
 * @see zalroto.powerj.db.DataSourceEvent
 */

public class DataTargetEvent extends EventData 
{
	// Constants describing the reasons for a change

	/** DataSource changes because of some unknown reason */
	/* package: */ public static final int REASON_NONE				= 0;
	/** DataSource changes because of a move to a different row */
	/* package: */ public static final int REASON_MOVE				= 1;
	/** DataSource changes because of data change in one or more columns */
	/* package: */ public static final int REASON_UPDATE			= 2;
	/** DataSource changes because of deletion of current row */
	/* package: */ public static final int REASON_DELETE			= 3;
	/** DataSource changes because it has been prepared for record adding */
	/* package: */ public static final int REASON_PREPAREFORADD	= 4;
	/** DataSource changes because of adding of a record */
	/* package: */ public static final int REASON_ADD				= 5;
	/** The DataSource fully fills or refills the contents of the tarets */
	/* package: */ public static final int REASON_FILL			= 6;
	/** DataSource changes because a new record or editing of a record
	  * has been cancelled */
	/* package: */ public static final int REASON_CANCELADDOREDIT = 7;
	/** DataSource changes because it has been closed and subsequently cleared */
	/* package: */ public static final int REASON_CLEAR			= 8;
	// These reasons are the same as below but their purpose is different
	/* package: */ public static final int REASON_ENABLE			= 9;
	/* package: */ public static final int REASON_DISABLE			= 10;

	// Constants describing the recommended action

	/** An events with this recommended action should be ignored (not used) */
	/* package: */ public static final int ACTION_NONE			= 0;
	/** The targets should reflect a change in current row */
	/* package: */ public static final int ACTION_REFRESHROW		= 1;
	/** The data has changed in the datasource and should now start getting
	  * re-filled up.*/
	/* package: */ public static final int ACTION_FILLBEGIN		= 2;
	/** The targets and datasource have been cleared.  All active data contents
	  * should be discarded. */
	/* package: */ public static final int ACTION_CLEAR			= 4;
	/** The data stored by the datasource have been renumbered (this type of 
	  * event is never sent outside the {@linkplain 
	  * zalroto.powerj.db.DataSource datasource})*/
	/* package: */ public static final int ACTION_RENUMBER		= 5;
	/** The data targets should switch states with respect to the data */
	/* package: */ public static final int ACTION_NEWSTATE		= 6;
	// In the cases of ENABLE, DISABLE, GROUPBEGIN, and GROUPEND, particular
	// interest should be put into these flags since they will be set to true
	// by a datasource only if they refer to the entire query and not another
	// group of rows.  If they refer to another group, a refresh row event
	// is generated.  This is to prevent storage or retrieval of needless
	// users during editing, or sending of redundant events to the data-targets.
	/** The targets should now be enabled - the data is being edited */
	/* package: */ public static final int ACTION_ENABLE			= 7;
	/** The targets should now be disabled - the data is null of no longer being
	  * edited */
	/* package: */ public static final int ACTION_DISABLE		= 8;
	/* package: */ public static final int ACTION_ADDROW		= 9;
	/* package: */ public static final int ACTION_GROUPBEGIN	= 10;
	/* package: */ public static final int ACTION_GROUPEND		= 11;

	// static variables
	/* package: */ protected static DataTargetEvent _cachedEvent = null;

	// instance variables
	// .. the source instance variable is stored in the superclass
	/* package: */ protected transient int _reason;
	/* package: */ protected transient int _action;
	/* package: */ protected transient int _row;
	/* package: */ protected transient boolean _multiValueOnly;
	/* package: */ protected transient boolean _top;
	/* package: */ protected transient int _count;

	/** Creates an event of the specified source (a data source). Initially,
	  * both the reason and the action of the event are set to <code>
	  * REASON_NONE</code> and <code>ACTION_NONE</code>. Application developers
	  * should not call this constructor and instead should use one of the 
	  * <code>allocate</code> methods.
	  * @param source the originator of the message 
	  * @see #REASON_NONE
	  * @see #ACTION_NONE
	  * @see #allocate(Object)
	  * @see #allocate(Object, int, int, int, boolean)
	  * @see #allocate(Object, int, int, int, boolean, int, boolean)
	  */
	public DataTargetEvent(Object source)
	{
		super(source);
	}

	/** Retrieves a constant describing the reason for the event. */
	public int getReason() { return _reason; }
	/** Retrieves a constant describing the recommended action of the event. */ 
	public int getSuggestedAction() { return _action; }
	/** Retrieves the row number contained in the event */
	public int getRow() { return _row; }
	/** Retrieves the count member of the event.  This invariant value has
	  * meaning depending on the action recommended by the event (or sub-type)
	  */
	public int getCount() { return _count; }
	/** Retrieves the top member of the event.  This invariant value has
	  * meaning depending on the action recommended by the event (or sub-type)
	  */
	public boolean getTop() { return _top; }
	/** Determines whether or not users wishing to refresh according to the 
	  * event should target all columns in the row.  If this method returns 
	  * <code>false</code>, the user should target all columns.  If it returns
	  * <code>true</code>, the user should only target targets that
	  * support the handling of multiple values.
	  */
	public boolean isMultiValueOnly() { return _multiValueOnly; }

	// reinitialize
	/** Resets the event for reuse and pooling. */
	public void reinitialize(Object source, int row, int reason, int action,
						     boolean multiValueOnly, int count, boolean top)
	{
		// Set the source
		setSource(source);
		// Set the row, reason and the remaining members
		_row = row;
		_reason = reason;
		_action = action;
		_multiValueOnly = multiValueOnly;
		_count = count;
		_top = top;
	}

	/** Retrieves a handle to an event that is either freshly allocated or a 
	  * pooled object with contents identical to the parameters.
	  */
	public static DataTargetEvent allocate(Object source)
	{
		return allocate(source, 0, REASON_NONE, ACTION_NONE, false, 0, false);
	}

	/** Retrieves a handle to an event that is either freshly allocated or a 
	  * pooled object with contents identical to the parameters.
	  */
	public static DataTargetEvent allocate(Object source, int row, int reason,
										   int action, boolean multiValueOnly)
	{
		return allocate(source, row, reason, action, multiValueOnly, 0, false);
	}

	/** Retrieves a handle to an event that is either freshly allocated or a 
	  * pooled object with contents identical to the parameters.
	  */
	public synchronized static DataTargetEvent allocate(Object source, int row,
														int reason, int action,
														boolean multiValueOnly,
														int count, boolean top)
	{
		// Grab the cached object
		DataTargetEvent event = _cachedEvent;

		// Empty it
		_cachedEvent = null;

		// See if we need a new one
		if (event == null)
		{
			// Allocate a new data event objet
			event = new DataTargetEvent(source);
		}

		// Reinitialize the event
		event.reinitialize(source, row, reason, action, multiValueOnly, count, top);

		// We are done
		return event;
	}

	/** Caches an event for future use */
	public synchronized static void deallocate(DataTargetEvent event)
	{
		// Reset the event
		event.reinitialize(null, 0, REASON_NONE, ACTION_NONE, false, 0, false);

		// Cache the event now if necessary.
		if (_cachedEvent == null)
		{
			_cachedEvent = event;
		}
	}
}
