package zalroto.powerj.event;

/**
 * The <code>EventListener</code> interface marks the listeners of this library's events.
 */
public interface EventListener extends java.util.EventListener
{
}
