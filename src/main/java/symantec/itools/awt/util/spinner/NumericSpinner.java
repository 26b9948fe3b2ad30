/*
 * Adds a bound, constrained increment property to Spinner. setIncrement returns on an unchanged
 * value, offers the change to vetoable listeners, stores it in the inherited increment field and
 * then notifies property listeners.
 */
package symantec.itools.awt.util.spinner;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;

/**
 * A Spinner of numbers that the arrows step by an increment.
 */
public class NumericSpinner extends Spinner
{
	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public NumericSpinner()
	{
	}

	public void setIncrement(int i) throws PropertyVetoException
	{
		if (increment != i) {
			Integer oldValue = new Integer(increment);
			Integer newValue = new Integer(i);
			// A veto leaves increment as it was, since the exception propagates before the
			// assignment.
			vetos.fireVetoableChange("Increment", oldValue, newValue);
			increment = i;
			changes.firePropertyChange("Increment", oldValue, newValue);
		}
	}

	public int getIncrement()
	{
		return increment;
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		// Listeners go both to the Spinner's registration and to changes, which in this class
		// fires only Increment events.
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
