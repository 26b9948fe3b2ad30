/*
 * Keeps the text and the paused state of a jittering-text Canvas as bound, constrained properties.
 * Each setter skips a value equal to the current one, lets vetoable listeners refuse the change,
 * stores it, repaints, and then tells property listeners.
 */
package symantec.itools.multimedia;

import java.awt.Canvas;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;
import symantec.itools.util.GeneralUtils;

/**
 * Shows a text whose letters jitter, unless paused.
 */
public class NervousText extends Canvas
{
	/**
	 * Starts as an empty string; setText accepts null, and objectsEqual treats two nulls as equal.
	 */
	protected String text = "";
	protected boolean paused = false;

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public NervousText()
	{
	}

	public void setText(String value) throws PropertyVetoException
	{
		// Compares strings by value, so setting an equal string fires nothing.
		if (!GeneralUtils.objectsEqual(text, value)) {
			String oldValue = text;
			vetos.fireVetoableChange("Text", oldValue, value);
			text = value;
			repaint();
			changes.firePropertyChange("Text", oldValue, value);
		}
	}

	public String getText()
	{
		return text;
	}

	public void setPaused(boolean value) throws PropertyVetoException
	{
		if (paused != value) {
			Boolean oldValue = new Boolean(paused);
			Boolean newValue = new Boolean(value);
			vetos.fireVetoableChange("Paused", oldValue, newValue);
			paused = value;
			repaint();
			changes.firePropertyChange("Paused", oldValue, newValue);
		}
	}

	public boolean isPaused()
	{
		return paused;
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		// Registers with both the Component's own list and changes; the events fired here go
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
