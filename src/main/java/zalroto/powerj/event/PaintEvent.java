package zalroto.powerj.event;

/**
 * The <code>PaintEvent</code> class represents a request to redraw a component.
 */
public class PaintEvent extends EventData
{
	public PaintEvent(Object source)
	{
		super(source, null);
	}
}
