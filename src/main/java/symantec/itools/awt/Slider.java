/*
 * Holds a slider's range, tick spacing, current value, border flag and tick style as bound,
 * constrained bean properties. Every setter follows one sequence: return if the value is
 * unchanged, offer the change to vetoable listeners, store it, repaint, then report it to property
 * listeners. A veto therefore leaves both the field and the display as they were. Property
 * listeners are registered with the AWT Canvas and with the class's own support object; vetoable
 * listeners go only to the latter.
 */
package symantec.itools.awt;

import java.awt.Canvas;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;

/**
 * A slider for a value between a minimum and a maximum, with tick marks
 * every tickFreq values on both sides or none.
 */
public class Slider extends Canvas
{
	public static final int TICK_BOTH = 0;
	public static final int TICK_NONE = 1;

	protected int minValue = 0;
	protected int maxValue = 100;
	protected int tickFreq = 10;
	protected int value = 0;
	protected boolean showBorder = true;
	protected int tickStyle = TICK_BOTH;

	/**
	 * Each setter offers its change here before storing it. The PropertyVetoException a setter
	 * declares can only come from this step, and it propagates before the field is touched.
	 */
	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public Slider()
	{
	}

	public void setMinValue(int value) throws PropertyVetoException
	{
		if (minValue != value) {
			Integer oldValue = new Integer(minValue);
			Integer newValue = new Integer(value);
			vetos.fireVetoableChange("MinValue", oldValue, newValue);
			minValue = value;
			repaint();
			changes.firePropertyChange("MinValue", oldValue, newValue);
		}
	}

	public int getMinValue()
	{
		return minValue;
	}

	public void setMaxValue(int value) throws PropertyVetoException
	{
		if (maxValue != value) {
			Integer oldValue = new Integer(maxValue);
			Integer newValue = new Integer(value);
			vetos.fireVetoableChange("MaxValue", oldValue, newValue);
			maxValue = value;
			repaint();
			changes.firePropertyChange("MaxValue", oldValue, newValue);
		}
	}

	public int getMaxValue()
	{
		return maxValue;
	}

	public void setTickFreq(int value) throws PropertyVetoException
	{
		if (tickFreq != value) {
			Integer oldValue = new Integer(tickFreq);
			Integer newValue = new Integer(value);
			vetos.fireVetoableChange("TickFreq", oldValue, newValue);
			tickFreq = value;
			repaint();
			changes.firePropertyChange("TickFreq", oldValue, newValue);
		}
	}

	public int getTickFreq()
	{
		return tickFreq;
	}

	public void setValue(int value) throws PropertyVetoException
	{
		if (this.value != value) {
			Integer oldValue = new Integer(this.value);
			Integer newValue = new Integer(value);
			// For setValue(50) on a new slider, vetoable listeners see old 0 and new 50 while
			// getValue() still returns 0. The field is set only after this call returns without a
			// veto.
			vetos.fireVetoableChange("Value", oldValue, newValue);
			this.value = value;
			repaint();
			// Fired last, after the field and the repaint, so a listener that calls getValue()
			// reads the new value.
			changes.firePropertyChange("Value", oldValue, newValue);
		}
	}

	public int getValue()
	{
		return value;
	}

	public void setShowBorder(boolean value) throws PropertyVetoException
	{
		if (showBorder != value) {
			Boolean oldValue = new Boolean(showBorder);
			Boolean newValue = new Boolean(value);
			vetos.fireVetoableChange("ShowBorder", oldValue, newValue);
			showBorder = value;
			repaint();
			changes.firePropertyChange("ShowBorder", oldValue, newValue);
		}
	}

	public boolean isShowBorder()
	{
		return showBorder;
	}

	public void setTickStyle(int value) throws PropertyVetoException
	{
		if (tickStyle != value) {
			Integer oldValue = new Integer(tickStyle);
			Integer newValue = new Integer(value);
			vetos.fireVetoableChange("TickStyle", oldValue, newValue);
			tickStyle = value;
			repaint();
			changes.firePropertyChange("TickStyle", oldValue, newValue);
		}
	}

	public int getTickStyle()
	{
		return tickStyle;
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		// Canvas keeps its own listeners for AWT properties such as font and colours. Registering
		// there too lets one listener hear those as well as the slider properties fired through
		// changes.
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
		// Canvas has no vetoable support of its own, so only this class's support object holds
		// these listeners.
		vetos.addVetoableChangeListener(l);
	}

	public void removeVetoableChangeListener(VetoableChangeListener l)
	{
		vetos.removeVetoableChangeListener(l);
	}
}
