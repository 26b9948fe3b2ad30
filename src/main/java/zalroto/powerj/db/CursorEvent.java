/*
 * Event object for cursor movement and edits, carrying a reason code and a veto flag, with a
 * one-slot static pool so callers can reuse an instance: allocate hands it out and deallocate
 * returns it.
 */
package zalroto.powerj.db;

import zalroto.powerj.event.EventData;

/**
 * The CursorEvent is generated when a cursor's current record is
 * updated or its position is moved.
 * <br>
 * @see
 * <a href="CursorListener.html">CursorListener</a>
 */
public class CursorEvent extends EventData
{
   // cursor events

  public final static int NEXT      = 0;
  /**
   * Reason codes stored by reinitialize and read back through getReason().
   */
  public final static int PREVIOUS  = 1;
  public final static int ABSOLUTE  = 2;
  public final static int RELATIVE  = 3;
  public final static int AFTER     = 4;
  public final static int BEFORE    = 5;
  public final static int FIRST     = 6;
  public final static int LAST      = 7;
  public final static int EDIT      = 8;
  public final static int ADD       = 9;
  public final static int DELETE    = 10;	
  
  /**
   * Both are transient, so a deserialized event reports NEXT and false until reinitialize is
   * called.
   */
  protected transient boolean	        _proceed;
  protected transient int             _reason;

// cache last event
  protected static CursorEvent _cachedEvent;

/**
  * Create an event with the specified source.
  *
  * @param source Object that generated event
  **/
  public CursorEvent(Object source)
  {
    super(source);
  }

/**
  * Get the reason for the event.
  *
  * @return int
  **/
  public int getReason()
  {
    return _reason;
  }
  
/**
  * Used to determine if the event is to be vetoed.
  * No meaning to this value except for vetoable events.
  *
  * @return boolean
  **/
  public boolean isOKToProceed()
  {
    return _proceed;
  }
  
  public void setOKToProceed(boolean ok)
  {
    _proceed = ok;
  }

/**
  * Reinitialize an event.
  * Do not use except when reallocating an event you have.
  *
  * @param source Object that generated event
  * @param reason
  **/
  public void reinitialize(Object source, int reason, boolean proceed)
  {
    setSource(source);
    _reason = reason;
    _proceed = proceed;
  }

/**
  * Create or reuse a CursorEvent.
  * <P>
  * NOTE: This is for internal use only, use at own risk.
  * <P>
  * @see
  * #deallocate
  **/
  public static synchronized CursorEvent allocate(Object source, int reason, boolean proceed)
  {
    CursorEvent   buffer = _cachedEvent;

	  // Emptying the slot before returning keeps two callers from receiving the same instance.
	  _cachedEvent = null;
	  if (buffer == null)
		  buffer = new CursorEvent(source);
	  buffer.reinitialize(source, reason, proceed);
	  return buffer;
  }

/**
  * Free up a CursorEvent for reuse.
  * <P>
  * NOTE: This is for internal use only, use at own risk.
  * <P>
  * @see
  * #allocate
  **/
  public static synchronized void deallocate(CursorEvent event)
  {
    // Resetting drops the source reference; if the slot is already full the event is simply left
    // for garbage collection, and a caller must not use an event after handing it back.
    event.reinitialize(null, NEXT, false);
	  if (_cachedEvent == null)
      _cachedEvent = event;
  }

}
