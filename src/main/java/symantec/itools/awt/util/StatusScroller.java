/*
 * Holds the text and settings of a status-line scroller, plus a running flag that start and stop
 * switch. Each property setter returns on an unchanged value, offers the change to vetoable
 * listeners, stores it and then notifies property listeners. The class is not an AWT component, so
 * there is no repaint step, and listeners are held only by its own support objects. clear goes
 * through setString, so it fires the same events as any other change of text.
 */
package symantec.itools.awt.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;
import symantec.itools.util.GeneralUtils;

/**
 * Holds a string to scroll through a status line and how to scroll it: a
 * character every delay milliseconds, right to left or left to right, once
 * or repeatedly, fully out before it starts again (scrollClean), starting
 * by itself (autoStart); start and stop turn the scrolling on and off.
 */
public class StatusScroller
{
	protected String string = "";
	protected int delay = 100;
	protected boolean repeat = true;
	protected boolean rightToLeft = true;
	protected boolean scrollClean = true;
	protected boolean autoStart = false;
	/**
	 * transient keeps the flag out of serialized state, so a deserialized scroller comes back with
	 * running false whatever it was when saved.
	 */
	protected transient boolean running = false;

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public StatusScroller()
	{
	}

	public void setString(String value) throws PropertyVetoException
	{
		// When objectsEqual reports the old and new strings equal, no listener is called and the
		// field is left as it is.
		if (!GeneralUtils.objectsEqual(string, value)) {
			String oldValue = string;
			// If a vetoable listener rejects the text, the exception leaves string unchanged and
			// no property event fires.
			vetos.fireVetoableChange("String", oldValue, value);
			string = value;
			changes.firePropertyChange("String", oldValue, value);
		}
	}

	public String getString()
	{
		return string;
	}

	public void setDelay(int value) throws PropertyVetoException
	{
		if (delay != value) {
			Integer oldValue = new Integer(delay);
			Integer newValue = new Integer(value);
			vetos.fireVetoableChange("Delay", oldValue, newValue);
			delay = value;
			changes.firePropertyChange("Delay", oldValue, newValue);
		}
	}

	public int getDelay()
	{
		return delay;
	}

	public void setRepeat(boolean value) throws PropertyVetoException
	{
		if (repeat != value) {
			Boolean oldValue = new Boolean(repeat);
			Boolean newValue = new Boolean(value);
			vetos.fireVetoableChange("Repeat", oldValue, newValue);
			repeat = value;
			changes.firePropertyChange("Repeat", oldValue, newValue);
		}
	}

	public boolean isRepeat()
	{
		return repeat;
	}

	public void setRightToLeft(boolean value) throws PropertyVetoException
	{
		if (rightToLeft != value) {
			Boolean oldValue = new Boolean(rightToLeft);
			Boolean newValue = new Boolean(value);
			vetos.fireVetoableChange("RightToLeft", oldValue, newValue);
			rightToLeft = value;
			changes.firePropertyChange("RightToLeft", oldValue, newValue);
		}
	}

	public boolean isRightToLeft()
	{
		return rightToLeft;
	}

	public void setScrollClean(boolean value) throws PropertyVetoException
	{
		if (scrollClean != value) {
			Boolean oldValue = new Boolean(scrollClean);
			Boolean newValue = new Boolean(value);
			vetos.fireVetoableChange("ScrollClean", oldValue, newValue);
			scrollClean = value;
			changes.firePropertyChange("ScrollClean", oldValue, newValue);
		}
	}

	public boolean isScrollClean()
	{
		return scrollClean;
	}

	public void setAutoStart(boolean value) throws PropertyVetoException
	{
		if (autoStart != value) {
			Boolean oldValue = new Boolean(autoStart);
			Boolean newValue = new Boolean(value);
			vetos.fireVetoableChange("AutoStart", oldValue, newValue);
			autoStart = value;
			changes.firePropertyChange("AutoStart", oldValue, newValue);
		}
	}

	public boolean isAutoStart()
	{
		return autoStart;
	}

	/**
	 * Starts scrolling.
	 */
	public void start()
	{
		// Only the flag changes here: no property event fires for it, and autoStart is not
		// consulted.
		running = true;
	}

	/**
	 * Stops scrolling.
	 */
	public void stop()
	{
		running = false;
	}

	/**
	 * Clears the string.
	 */
	public void clear()
	{
		// A veto is swallowed, so clear returns normally and leaves the old string in place when a
		// listener rejects the empty one.
		try {
			setString("");
		} catch (PropertyVetoException e) {
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		// There is no superclass registry here, unlike the AWT-based beans, so changes is the only
		// place property listeners are kept.
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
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
}
