package zalroto.powerj.event;

/**
 * Implements the <code>SelectListener</code> interface enables a class
 * to recognize and process Select events.
 * The <code>SelectListener</code> interface defines the families of
 * methods called by a <code>SelectEvent</code>.
 */
public interface SelectListener extends EventListener
{
    /**
     * Occurs when a selection is made within the control.
     * 
     * @param event			The <code>SelectEvent</code> object that describes the event.
     */
	public void select(SelectEvent event);
}
