/*
 * Event that carries its source and an optional new object; the one-argument constructor leaves
 * the new object null until setNewObject.
 */
package zalroto.powerj.event;

public class RecreateComponentEvent extends EventData
{
	protected Object _newObject;

	public RecreateComponentEvent(Object source)
		{ super(source, null); }
	public RecreateComponentEvent(Object source, Object newObject)
	{
		super(source, null);
		setNewObject(newObject);
	}

	public Object getNewObject ()
	{
		return _newObject;
	}
	public void setNewObject (Object newObject)
	{
		_newObject = newObject;
	}
}
