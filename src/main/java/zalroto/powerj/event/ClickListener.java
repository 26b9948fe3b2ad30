package zalroto.powerj.event;

/**
 * Implements the <code>ClickListener</code> interface enables a class
 * to recognize and process Click events.
 * The <code>ClickListener</code> interface defines the families of
 * methods called by a <code>ClickEvent</code>.
 */
public interface ClickListener extends EventListener
{
    /**
     * Occurs when an object is clicked by the user.
     * 
     * @param event			The <code>ClickEvent</code> object that describes the event.
     */
    public void click(ClickEvent event);
}
