/*
 * Wraps an AWT Choice in a Panel and turns each item the user selects into an ActionEvent that
 * carries the current action command. The constructor sets a BorderLayout once, and the overridden
 * setLayout ignores any later layout. addItem asks vetoable listeners first, so a veto leaves the
 * Choice unchanged, and only then reports the new item to property listeners. The inner Item
 * listener is attached in addNotify and detached in removeNotify, so selections are forwarded only
 * between those two calls.
 */
package symantec.itools.awt;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;

/**
 * A drop-down list of items to choose one from, on the platform's Choice.
 * An ActionEvent is sent when the user chooses an item.
 */
public class ComboBox extends Panel
{
	/**
	 * Every item and selection call on this class goes to this Choice.
	 */
	protected Choice choice;

	String actionCommand;
	/**
	 * Chain of listeners built by AWTEventMulticaster; it is null while none are registered.
	 */
	ActionListener actionListener;

	private Item item = null;

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public ComboBox()
	{
		// This calls the superclass directly because this class's own setLayout discards its
		// argument.
		super.setLayout(new BorderLayout());
		choice = new Choice();
		super.add("Center", choice);
	}

	/**
	 * Tells whether the platform's Choice needs more room than other
	 * platforms give it: the Motif one of Solaris does.
	 */
	public static boolean needsPlatformHelp()
	{
		String name = System.getProperty("os.name");
		return name != null && (name.startsWith("Solaris") || name.startsWith("SunOS"));
	}

	public void addItem(String s) throws PropertyVetoException
	{
		// A PropertyVetoException thrown here leaves the method before the item is added or any
		// change is fired; the old value is always null.
		vetos.fireVetoableChange("Items", null, s);
		choice.addItem(s);
		changes.firePropertyChange("Items", null, s);
	}

	public void select(int i)
	{
		choice.select(i);
	}

	public int getSelectedIndex()
	{
		return choice.getSelectedIndex();
	}

	/**
	 * ComboBox always lays out its list itself.
	 */
	public void setLayout(LayoutManager lm)
	{
	}

	public void setActionCommand(String command)
	{
		actionCommand = command;
	}

	public String getActionCommand()
	{
		return actionCommand;
	}

	public void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void removeActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	protected void sourceActionEvent()
	{
		// With no listeners registered, no event is built or sent.
		if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		// The listener is registered with both the Component's own list and changes, so it hears
		// properties fired through either.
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
		vetos.addVetoableChangeListener(l);
	}

	public void removeVetoableChangeListener(VetoableChangeListener l)
	{
		vetos.removeVetoableChangeListener(l);
	}

	public synchronized void addNotify()
	{
		super.addNotify();
		// The null check keeps repeated addNotify calls from attaching a second listener, which
		// would send each action twice.
		if (item == null) {
			item = new Item();
			choice.addItemListener(item);
		}
	}

	public synchronized void removeNotify()
	{
		if (item != null) {
			choice.removeItemListener(item);
			// Clearing item lets a later addNotify attach a fresh listener.
			item = null;
		}
		super.removeNotify();
	}

	class Item implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			// Only SELECTED changes become actions; DESELECTED ones are dropped.
			if (e.getStateChange() == ItemEvent.SELECTED)
				sourceActionEvent();
		}
	}
}
