package zalroto.powerj.event;

/**
 * Implements the <code>DataNavigatorListener</code> interface allows a class
 * to recognize and process navigation events.
 * The <code>DataNavigatorListener</code> interface defines the families of
 * methods called by a <code>DataNavigatorEvent</code>.
 */
public interface DataNavigatorListener extends EventListener
{
    /**
     * Occurs when a navigator button is pressed by the user.
     * 
     * @param event			The <code>DataNavigatorEvent</code> object that
     * 						describes the event.
     */
	public void dataNavigatorPressed(DataNavigatorEvent event);
}
