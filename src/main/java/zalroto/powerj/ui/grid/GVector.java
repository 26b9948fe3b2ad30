package zalroto.powerj.ui.grid;

import java.util.Vector;

/**
 * The grid's Vector: setElementAt takes the index first and grows the vector
 * to reach it.
 */
public class GVector extends Vector
{
	public GVector()
	{
		super();
	}

	public GVector(int n)
	{
		super(Math.max(n, 1));
	}

	public GVector(Vector v)
	{
		super(v.size() + 1);
		for (int i = 0; i < v.size(); i++)
			addElement(v.elementAt(i));
	}

	public GVector(Object[] a)
	{
		super(a.length + 1);
		copyFrom(a);
	}

	/** Adds o unless it is already there. */
	public synchronized void addUnique(Object o)
	{
		if (!contains(o)) addElement(o);
	}

	/** Replaces the contents with the elements of a. */
	public synchronized void copyFrom(Object[] a)
	{
		removeAllElements();
		for (int i = 0; i < a.length; i++)
			addElement(a[i]);
	}

	/** Returns the elements in a new array. */
	public synchronized Object[] getArrayCopy()
	{
		Object[] a = new Object[size()];
		copyInto(a);
		return a;
	}

	/** Removes count elements from start (as many as there are). */
	public synchronized void removeElementsAt(int start, int count)
	{
		for (int i = Math.min(start + count, size()) - 1; i >= start; i--)
			removeElementAt(i);
	}

	/** Grows the vector with nulls to at least n elements. */
	public synchronized void setMinSize(int n)
	{
		if (size() < n) setSize(n);
	}

	/** Sets element i to o, growing the vector as needed. */
	public synchronized void setElementAt(int i, Object o)
	{
		setMinSize(i + 1);
		super.setElementAt(o, i);
	}
}
