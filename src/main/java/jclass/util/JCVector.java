package jclass.util;

import java.util.Vector;

/**
 * A Vector that can be built from an array and that grows when an
 * element is set past its end.
 */
public class JCVector extends Vector {

    public JCVector() {
	super();
    }

    public JCVector(Object[] list) {
	super(list != null ? list.length : 10);
	if (list != null)
	    for (int i = 0; i < list.length; i++)
		addElement(list[i]);
    }

    /** Sets the element at index, growing the vector with nulls as needed. */
    public synchronized void setElementAt(int index, Object obj) {
	if (index >= size())
	    setSize(index + 1);
	super.setElementAt(obj, index);
    }
}
