package zalroto.powerj.event;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The <code>EventListenerVector</code> class holds the listeners of an event.
 * While a dispatch loop walks it (between <code>reference</code> and
 * <code>unreference</code>), adding or removing a listener works on a copy,
 * which the caller keeps in place of this vector.
 */
public class EventListenerVector extends Vector
{
	private int _references;

	public synchronized EventListenerVector addListener(java.util.EventListener listener)
	{
		EventListenerVector vector = (_references > 0 ? (EventListenerVector) clone() : this);
		if (!vector.contains(listener))
			vector.addElement(listener);
		return vector;
	}

	public synchronized EventListenerVector removeListener(java.util.EventListener listener)
	{
		if (!contains(listener))
			return this;
		EventListenerVector vector = (_references > 0 ? (EventListenerVector) clone() : this);
		vector.removeElement(listener);
		return vector;
	}

	public synchronized void reference()
	{
		_references++;
	}

	public synchronized void unreference()
	{
		if (_references > 0)
			_references--;
	}

	public Enumeration elements()
	{
		return new VectorEnumeration(this);
	}

	public synchronized Object clone()
	{
		EventListenerVector vector = (EventListenerVector) super.clone();
		vector._references = 0;
		return vector;
	}
}
