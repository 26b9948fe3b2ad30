/*
 * Carries one filter decision for a fetched row: listeners read the row and user data and call
 * setFiltered to reject it. allocate and deallocate recycle events through a single static slot
 * shared by every source, so a caller that releases an event must not touch it again, because the
 * next allocate may hand out the same instance. Both are synchronized on the class, which keeps
 * the slot from being given out twice.
 */
package zalroto.powerj.db;

import zalroto.powerj.event.EventData;

/** The FilterEvent is an event that asks whether a given data row
    should be filtered out.
  */
public class FilterEvent extends EventData
{
    /**
     * Transient, so the decision, row and user data are per-dispatch state that is not carried
     * through serialization.
     */
    protected transient boolean _filtered;
    protected transient DataRow _dataRow;
    protected transient int _udata1;
    protected transient Object _udata2;

    /**
     * Holds at most one spare event and is null while that event is in use.
     */
    protected static FilterEvent _cachedEvent;

    /** Standard constructor for creating an empty FilterEvent instance.
      */
    public FilterEvent(Object source)
    {
        super(source);
    }

    /** isFiltered returns whether the specified row should be filtered or not.
        The event listeners may alter this value by calling setFiltered.
      @return true if this row should be filtered out, otherwise false.
      */
    public boolean isFiltered()
    {
        return _filtered;
    }

    /** setFiltered sets whether the specified row should be filtered or not.
      @param flag If true the associated row should be filtered out.
      */
    public void setFiltered(boolean flag)
    {
        _filtered = flag;
    }

    /** getDataRow gets the DataRow associated with this event.
      @return The DataRow for the row to potentially be filtered
      */
    public DataRow getDataRow()
    {
        return _dataRow;
    }

    /** setDataRow sets the DataRow associated with this event.
      @param row The DataRow for this event.
      */
    public void setDataRow(DataRow row)
    {
        _dataRow = row;
    }

    /** getIntegerUserData gets the integer value of a user provided data value.
      @return A user provided integer data value.
      */
    public int getIntegerUserData()
    {
        return _udata1;
    }

    /** setIntegerUserData sets the user integer value associated with this event.
      @param integerUserData The user integer data to associate with this event.
      */
    public void setIntegerUserData(int integerUserData)
    {
        _udata1 = integerUserData;
    }

    /** getObjectUserData gets the object value of a user provided data value.
      @return A user provided object data value.
      */
    public Object getObjectUserData()
    {
        return _udata2;
    }

    /** setObjectUserData sets the user object value associated with this event.
      @param objectUserData The user object data to associate with this event.
      */
    public void setObjectUserData(Object objectUserData)
    {
        _udata2 = objectUserData;
    }

    /** reinitialize sets the base information for this filter event.
      */
    public void reinitialize(Object source, DataRow row, boolean filtered,
        int integerUserData, Object objectUserData)
    {
        // The source is replaced too, so a recycled event reports the new sender rather than the
        // one it was first built for.
        setSource(source);
        _dataRow = row;
        _filtered = filtered;
        _udata1 = integerUserData;
        _udata2 = objectUserData;
    }

    /** allocate creates a new instance of an event or obtains one from
        the internal cache of filter events.
      */
    public static synchronized FilterEvent allocate(Object source, DataRow row, boolean filtered,
        int integerUserData, Object objectUserData)
    {
        FilterEvent event;

        event = _cachedEvent;
        // Taking the cached event empties the slot; when the slot is empty a new event is built
        // instead.
        if (event != null)
            _cachedEvent = null;
        else
            event = new FilterEvent(source);
        event.reinitialize(source, row, filtered, integerUserData, objectUserData);
        return event;
    }

    /** deallocate returns an event created with allocate to the local cache
      */
    public static synchronized void deallocate(FilterEvent event)
    {
        // Fields are cleared before caching so the spare event holds no row or user object.
        event.reinitialize(null, null, false, 0, null);
        // Only one spare is kept; an event released while the slot is full is simply dropped.
        if (_cachedEvent == null)
            _cachedEvent = event;
    }
}
