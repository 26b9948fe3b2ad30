/*
 * Keeps the settings of a text scroller on a Canvas as bound, constrained bean properties: timing,
 * step size, direction, highlight colour, the message and link lists and the target frame name.
 * Each setter ignores a value equal to the current one, lets vetoable listeners refuse the change,
 * stores it, and notifies property listeners afterwards. The setters for direction, colour and
 * messages also repaint. The transient running flag is switched by the start and stop methods.
 */
package symantec.itools.multimedia;

import java.awt.Canvas;
import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.URL;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;
import symantec.itools.util.GeneralUtils;

/**
 * Scrolls a list of messages across, to the left or right, by scrollUnit
 * pixels every scrollInterval milliseconds; a message under the mouse is
 * shown in the hilite colour and links to its page, shown in the named frame.
 */
public class ScrollingText extends Canvas
{
	/**
	 * Only these two values are named; setScrollDirection stores any int without checking it.
	 */
	public static final int SCROLL_LEFT = 0;
	public static final int SCROLL_RIGHT = 1;

	protected int scrollInterval = 100;
	protected int scrollUnit = 4;
	protected int scrollDirection = SCROLL_LEFT;
	/**
	 * Starts red. setHiliteColor compares colours by value, so a different Color object with the
	 * same components does not count as a change.
	 */
	protected Color hiliteColor = Color.red;
	/**
	 * Both lists start as empty arrays, not null.
	 */
	protected String[] messageList = new String[0];
	protected URL[] linkToList = new URL[0];
	/**
	 * Stays null until setFrame is called.
	 */
	protected String frame = null;
	/**
	 * Being transient, this flag is not serialized, so a deserialized instance starts with it
	 * false.
	 */
	protected transient boolean running = false;

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public ScrollingText()
	{
	}

	public void setScrollInterval(int value) throws PropertyVetoException
	{
		if (scrollInterval != value) {
			Integer oldValue = new Integer(scrollInterval);
			Integer newValue = new Integer(value);
			// A veto throws before the field changes, so the old interval stays in effect.
			vetos.fireVetoableChange("ScrollInterval", oldValue, newValue);
			scrollInterval = value;
			changes.firePropertyChange("ScrollInterval", oldValue, newValue);
		}
	}

	public int getScrollInterval()
	{
		return scrollInterval;
	}

	public void setScrollUnit(int value) throws PropertyVetoException
	{
		if (scrollUnit != value) {
			Integer oldValue = new Integer(scrollUnit);
			Integer newValue = new Integer(value);
			vetos.fireVetoableChange("ScrollUnit", oldValue, newValue);
			scrollUnit = value;
			changes.firePropertyChange("ScrollUnit", oldValue, newValue);
		}
	}

	public int getScrollUnit()
	{
		return scrollUnit;
	}

	public void setScrollDirection(int value) throws PropertyVetoException
	{
		if (scrollDirection != value) {
			Integer oldValue = new Integer(scrollDirection);
			Integer newValue = new Integer(value);
			vetos.fireVetoableChange("ScrollDirection", oldValue, newValue);
			scrollDirection = value;
			repaint();
			changes.firePropertyChange("ScrollDirection", oldValue, newValue);
		}
	}

	public int getScrollDirection()
	{
		return scrollDirection;
	}

	public void setHiliteColor(Color value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(hiliteColor, value)) {
			Color oldValue = hiliteColor;
			vetos.fireVetoableChange("HiliteColor", oldValue, value);
			hiliteColor = value;
			repaint();
			changes.firePropertyChange("HiliteColor", oldValue, value);
		}
	}

	public Color getHiliteColor()
	{
		return hiliteColor;
	}

	public void setMessageList(String[] value) throws PropertyVetoException
	{
		// objectsEqual on arrays is identity, so a new array with the same messages still counts
		// as a change and is reported with both arrays.
		if (!GeneralUtils.objectsEqual(messageList, value)) {
			String[] oldValue = messageList;
			vetos.fireVetoableChange("MessageList", oldValue, value);
			messageList = value;
			repaint();
			changes.firePropertyChange("MessageList", oldValue, value);
		}
	}

	public String[] getMessageList()
	{
		return messageList;
	}

	public void setLinkToList(URL[] value) throws PropertyVetoException
	{
		// Uses the same identity comparison as the message list.
		if (!GeneralUtils.objectsEqual(linkToList, value)) {
			URL[] oldValue = linkToList;
			vetos.fireVetoableChange("LinkToList", oldValue, value);
			linkToList = value;
			changes.firePropertyChange("LinkToList", oldValue, value);
		}
	}

	public URL[] getLinkToList()
	{
		return linkToList;
	}

	public void setFrame(String value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(frame, value)) {
			String oldValue = frame;
			vetos.fireVetoableChange("Frame", oldValue, value);
			// Accepts null; two nulls compare equal and fire nothing.
			frame = value;
			changes.firePropertyChange("Frame", oldValue, value);
		}
	}

	public String getFrame()
	{
		return frame;
	}

	/**
	 * Starts scrolling the messages.
	 */
	public void startScrollingText()
	{
		running = true;
	}

	/**
	 * Stops scrolling the messages.
	 */
	public void stopScrollingText()
	{
		running = false;
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		// Registers with both the Component's own list and changes; the properties here fire
		// through changes.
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
		// Vetoable listeners are kept only in vetos.
		vetos.addVetoableChangeListener(l);
	}

	public void removeVetoableChangeListener(VetoableChangeListener l)
	{
		vetos.removeVetoableChangeListener(l);
	}
}
