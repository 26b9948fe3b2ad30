package zalroto.powerj.event;

/**
 * Implements the <code>ExceptionListener</code> interface enables a class
 * to recognize and process Exception events.
 * The <code>ExceptionListener</code> interface defines the families of
 * methods called by a <code>ExceptionEvent</code>.
 */
public interface ExceptionListener extends EventListener
{
	public void exceptionThrown (ExceptionEvent event);
}
