/*
 * Enumerates a Vector from its last element to its first, counting down from the size taken at
 * construction; a null vector gives an empty enumeration.
 */
package zalroto.powerj.event;

import java.util.Enumeration;
import java.util.Vector;

public class VectorEnumeration implements Enumeration
{
	private	Vector  _vector;
	private	int		_count;

	public VectorEnumeration (Vector vector)
	{
		_vector = vector;
		_count	= (vector != null ? vector.size() : 0);
	}

	public boolean hasMoreElements ()
	{
		if (_count <= 0)
			return false;
		return true;
	}

	public Object nextElement ()
	{
		Object obj = null;
		synchronized (_vector)
		{
			if (_count > 0)
				obj = _vector.elementAt(--_count);
		}
		return obj;
	}
}
