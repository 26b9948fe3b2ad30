package zalroto.powerj.event;

/**
 * The <code>ExceptionEvent</code> class represents the processing of events 
 * that function in response to exception errors.
 * When these events occur, the runtime system calls its associated events.
 */
public class ExceptionEvent extends EventData
{
	/**
	 * The exception object.
	 */
	protected transient Throwable	_exception;
	/**
	 * Name of the function that was being called when the
	 * event occurred.
	 */
	protected transient String		_functionName;

    /**
     * Constructs a <code>ExceptionEvent</code> object with the 
     * specified source object.
     * 
     * @param source		The object that originated the event.
     */
	public ExceptionEvent(Object source) { super(source, null); }

    /**
     * Constructs a <code>ExceptionEvent</code> object with the 
     * specified source object and <code>Throwable</code>.
     * 
     * @param source		The object that originated the event.
     * @param exception		The exception object.
     */
	public ExceptionEvent(Object source, Throwable exception)
	{
		super(source, null);
		setException(exception);
	}

	public Throwable getException () { return _exception; }
	public void setException (Throwable exception)
	{
		_exception = exception;
	}

	/**
	 * Returns the function name, or an empty string if none is set.
	 */
	public String getFunctionName ()
	{
		if (_functionName != null)
			return _functionName;
		return "";
	}
	public void setFunctionName (String functionName)
	{
		_functionName = functionName;
	}

	public void reinitialize (Object source, Throwable exception,
							  String functionName)
	{
		setSource(source);
		_exception		= exception;
		_functionName	= functionName;
	}

	protected static transient ExceptionEvent _cachedEvent;

	synchronized static public ExceptionEvent allocate (
		Object source, Throwable exception, String functionName)
	{
		ExceptionEvent event = _cachedEvent;
		_cachedEvent = null;
		if (event == null)
			event = new ExceptionEvent(source);
		event.reinitialize(source, exception, functionName);
		return event;
	}

	synchronized static public void deallocate (ExceptionEvent event)
	{
		event.reinitialize(null, null, null);
		if (_cachedEvent == null)
			_cachedEvent = event;
	}
}
