package zalroto.powerj.db;

import zalroto.powerj.event.EventData;

/**
 * Lightweight event passed to TransactionListeners by Transactions.
 */

public class TransactionEvent extends EventData
{
	/**
	 * Defines the event IDS.
	 */
	public static final int TRANSACTION_FIRST = 100;
	public static final int TRANSACTION_CONNECTING = 100;
	public static final int TRANSACTION_CONNECTED = 101;
	public static final int TRANSACTION_DISCONNECTING = 102;
	public static final int TRANSACTION_DISCONNECTED = 103;
	public static final int TRANSACTION_COMMITTING = 104;
	public static final int TRANSACTION_COMMITTED = 105;
	public static final int TRANSACTION_ROLLINGBACK = 106;
	public static final int TRANSACTION_ROLLEDBACK = 107;
	public static final int TRANSACTION_LAST = 107;
	private transient Object _connectionObject;
	private transient boolean _proceed;
/**
 * Holds a single cached event for reuse by allocate.
 */
protected static TransactionEvent _cachedEvent;

/**
 * Constructs a transaction event.
 *
 * @param source The source of the event.
 */
public TransactionEvent(final Object source)
{
	super(source);
}
/**
 * Returns the connection object.
 *
 * @return The connection object.
 */
public Object getConnectionObject()
{
	return _connectionObject;
}
/**
 * Sets the connection object.
 *
 * @param connectionObject The connection object.
 */
public void setConnectionObject(Object connectionObject)
{
	_connectionObject = connectionObject;
}
/**
 * Returns the okToProceed flag.
 *
 * @return True if okay to proceed.
 */
public boolean isOKToProceed()
{
	return _proceed;
}
/**
 * Sets the okToProceed flag.
 *
 * @param flag The okToProceed flag (true after allocate or reinitialize).
 */
public void setOKToProceed(boolean flag)
{
	_proceed = flag;
}
/**
 * Re-initializes an existing TransactionEvent.
 * 
 * @param source The source of the event.
 * @param connectionObject The connection object.
 */
public void reinitialize(Object source, Object connectionObject)
{
	setSource(source);
	_connectionObject = connectionObject;
	_proceed = true;
}
/**
 * Reinitializes and returns a cached (or new) TransactionEvent.  Be sure to
 * make a call to 'deallocate' with the event you get from this call.
 * 
 * @param source The source of the event.
 * @param connectionObject The connection object.
 */
public static synchronized TransactionEvent allocate(Object source, Object connectionObject)
{
	TransactionEvent transactionEvent;
	// Check for an existing event.
	transactionEvent = _cachedEvent;
	_cachedEvent = null;
	
	if (transactionEvent == null)
		transactionEvent = new TransactionEvent(source);
	transactionEvent.reinitialize(source, connectionObject);
	return transactionEvent;
}
/**
 * Deallocates a TransactionEvent by returning it to the cached event.
 * 
 * @param event The event to deallocate.
 */
public static synchronized void deallocate(TransactionEvent event)
{
	event.reinitialize(null, null);
	if (_cachedEvent == null)
		_cachedEvent = event;
}
}
