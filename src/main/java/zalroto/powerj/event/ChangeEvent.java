package zalroto.powerj.event;

/**
 * The <code>ChangeEvent</code> class represents the processing of events 
 * that correspond to changes to an object.
 * When these events occur, the runtime system calls its 
 * associated events.
 */
public class ChangeEvent extends EventData
{
    /**
     * Constructs a <code>ChangeEvent</code> object with the 
     * specified source object.
     * 
     * @param source The object that originated the event.
     */
    public ChangeEvent(Object source)
    {
        super(source, null);
    }
}
