package zalroto.powerj.event;

/**
 * Implements the <code>ChangeListener</code> interface enables a class
 * to recognize and process Change events.
 * The <code>ChangeListener</code> interface defines the families of
 * methods called by a <code>ChangeEvent</code>.
 */
public interface ChangeListener extends EventListener
{
    /**
     * Occurs when an object is changed.
     * 
     * @param event The <code>ChangeEvent</code> object that describes the event.
     */
    public void change(ChangeEvent event);
}
