/*
 * Keeps a check box's style (two or three states) and its current state as bound, constrained
 * properties. Each setter returns on an unchanged value, offers the change to vetoable listeners,
 * stores it, repaints and then notifies property listeners.
 */
package symantec.itools.awt;

import java.awt.Canvas;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;

/**
 * A check box with two states (unchecked, checked) or three (and default).
 */
public class StateCheckBox extends Canvas
{
	/**
	 * Style and state constants share numbers (TWO_STATE and STATE_UNCHECKED are both 0), so each
	 * means something only with the property it belongs to.
	 */
	public static final int TWO_STATE = 0;
	public static final int THREE_STATE = 1;
	public static final int STATE_UNCHECKED = 0;
	public static final int STATE_CHECKED = 1;
	public static final int STATE_DEFAULT = 2;

	protected int style = TWO_STATE;
	protected int state = STATE_UNCHECKED;

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public StateCheckBox()
	{
	}

	public void setStyle(int value) throws PropertyVetoException
	{
		if (style != value) {
			Integer oldValue = new Integer(style);
			Integer newValue = new Integer(value);
			vetos.fireVetoableChange("Style", oldValue, newValue);
			style = value;
			repaint();
			changes.firePropertyChange("Style", oldValue, newValue);
		}
	}

	public int getStyle()
	{
		return style;
	}

	public void setState(int value) throws PropertyVetoException
	{
		if (state != value) {
			Integer oldValue = new Integer(state);
			Integer newValue = new Integer(value);
			// A veto thrown here propagates out of setState before state is assigned, so the box
			// keeps its old state and nothing repaints.
			vetos.fireVetoableChange("State", oldValue, newValue);
			state = value;
			repaint();
			changes.firePropertyChange("State", oldValue, newValue);
		}
	}

	public int getState()
	{
		return state;
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		// The listener is added both to Canvas's own registry and to changes, so it hears AWT
		// property changes as well as Style and State.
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
}
