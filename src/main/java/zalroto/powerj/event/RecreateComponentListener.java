/*
 * Listener with two callbacks, each receiving a RecreateComponentEvent.
 */
package zalroto.powerj.event;

public interface RecreateComponentListener extends EventListener
{
	public void recreatingComponent (RecreateComponentEvent event);
	public void recreatedComponent (RecreateComponentEvent event);
}
