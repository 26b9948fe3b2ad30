package zalroto.powerj.event;

/**
 * The <code>TimerEvent</code> class represents the processing of timed 
 * events that are defined in the timer object. 
 * When these events occur, the runtime system calls its 
 * associated events.
 */
public class TimerEvent extends EventData
{
    /**
     * The main event call time.
     */
	protected long _time;

    /**
     * Constructs a <code>TimerEvent</code> object with the 
     * specified source object.
     * 
     * @param source		The object that originated the event.
     */
	public TimerEvent(Object source) { super(source, null); }

    /**
     * Constructs a <code>TimerEvent</code> object with the 
     * specified source object and time.
     * 
     * @param source		The object that originated the event.
     * @param time			The event's main call time.
     */
	public TimerEvent(Object source, long time)
	{
		super(source, null);
		_time = time;
	}

	public long getTime ()
	{
		return _time;
	}
	public void setTime (long time)
	{
		_time = time;
	}
}
