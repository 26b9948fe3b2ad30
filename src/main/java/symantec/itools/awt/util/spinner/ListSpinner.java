/*
 * Backs a spinner with a Vector of strings. It keeps the inherited max equal to the last list
 * index, so the inherited current indexes into the list. addItem and setListItems keep that bound
 * in step, getCurrentText maps current to its string, and textEntered turns typed text back into
 * an index.
 */
package symantec.itools.awt.util.spinner;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Vector;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;

/**
 * A Spinner that steps through a list of strings.
 */
public class ListSpinner extends Spinner
{
	protected Vector listItems = new Vector();
	protected boolean allowDynamicResizing = false;

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public ListSpinner()
	{
		max = -1;
		updateText();
	}

	public String getCurrentText()
	{
		// An out-of-range current, such as 0 on an empty list, yields an empty string instead of
		// an exception.
		if (listItems == null || current < 0 || current >= listItems.size())
			return "";
		return (String) listItems.elementAt(current);
	}

	/**
	 * Adds an item at the end of the list.
	 */
	public void addItem(String item)
	{
		listItems.addElement(item);
		max = listItems.size() - 1;
		updateText();
	}

	public void setListItems(String[] items) throws PropertyVetoException
	{
		String[] oldValue = getListItems();
		vetos.fireVetoableChange("ListItems", oldValue, items);
		listItems = new Vector();
		for (int i = 0; i < items.length; i++)
			listItems.addElement(items[i]);
		min = 0;
		max = listItems.size() - 1;
		// Keeps current inside the new list: with current 5 and three new items, max becomes 2 and
		// so does current. With an empty array max is -1 and current ends at 0, which
		// getCurrentText shows as "".
		current = Math.max(0, Math.min(current, max));
		updateText();
		changes.firePropertyChange("ListItems", oldValue, items);
	}

	public String[] getListItems()
	{
		String[] items = new String[listItems.size()];
		// The returned array is a copy, and setListItems copies its argument into a new Vector, so
		// no caller's array is tied to the list.
		listItems.copyInto(items);
		return items;
	}

	public void setAllowDynamicResizing(boolean value) throws PropertyVetoException
	{
		if (allowDynamicResizing != value) {
			Boolean oldValue = new Boolean(allowDynamicResizing);
			Boolean newValue = new Boolean(value);
			vetos.fireVetoableChange("AllowDynamicResizing", oldValue, newValue);
			allowDynamicResizing = value;
			invalidate();
			changes.firePropertyChange("AllowDynamicResizing", oldValue, newValue);
		}
	}

	public boolean isAllowDynamicResizing()
	{
		return allowDynamicResizing;
	}

	/**
	 * Takes the typed text as the new value: the item it names.
	 */
	protected void textEntered(String s)
	{
		// Vector.indexOf uses equals, so the trimmed text must match an item exactly. With items
		// Mon and Tue, " Tue " gives 1, while "tue" gives -1 and only refreshes the text.
		int i = listItems.indexOf(s.trim());
		if (i < 0) {
			updateText();
			return;
		}
		int old = current;
		try {
			// A veto is swallowed. The action event below fires only when current actually moved,
			// so a rejected or repeated choice sends none.
			setCurrent(i);
		} catch (PropertyVetoException e) {
		}
		if (current != old)
			sourceActionEvent();
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		super.addPropertyChangeListener(l);
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		super.removePropertyChangeListener(l);
		changes.removePropertyChangeListener(l);
	}

	public void addVetoableChangeListener(VetoableChangeListener l)
	{
		super.addVetoableChangeListener(l);
		vetos.addVetoableChangeListener(l);
	}

	public void removeVetoableChangeListener(VetoableChangeListener l)
	{
		super.removeVetoableChangeListener(l);
		vetos.removeVetoableChangeListener(l);
	}
}
