/*
 * Keeps a shape's bevel style, whether it is filled, and its fill colour as bound, constrained
 * properties. Each setter returns on an unchanged value, offers the change to vetoable listeners,
 * stores it, repaints and then notifies property listeners. A rejected change therefore leaves
 * both the field and the display as they were.
 */
package symantec.itools.awt.shape;

import java.awt.Canvas;
import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;
import symantec.itools.util.GeneralUtils;

/**
 * A shape drawn with a bevel style, filled or not with its fill colour.
 */
public class Shape extends Canvas
{
	public static final int BEVEL_LOWERED = 0;
	public static final int BEVEL_RAISED = 1;
	public static final int BEVEL_LINE = 2;
	public static final int BEVEL_NONE = 3;

	/**
	 * Takes one of the BEVEL_ values. A new shape starts with BEVEL_LINE, unfilled, with black as
	 * its fill colour.
	 */
	protected int bevelStyle = BEVEL_LINE;
	protected boolean fillMode = false;
	protected Color fillColor = Color.black;

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public Shape()
	{
	}

	public void setBevelStyle(int value) throws PropertyVetoException
	{
		if (bevelStyle != value) {
			Integer oldValue = new Integer(bevelStyle);
			Integer newValue = new Integer(value);
			vetos.fireVetoableChange("BevelStyle", oldValue, newValue);
			bevelStyle = value;
			repaint();
			changes.firePropertyChange("BevelStyle", oldValue, newValue);
		}
	}

	public int getBevelStyle()
	{
		return bevelStyle;
	}

	public void setFillMode(boolean value) throws PropertyVetoException
	{
		if (fillMode != value) {
			Boolean oldValue = new Boolean(fillMode);
			Boolean newValue = new Boolean(value);
			vetos.fireVetoableChange("FillMode", oldValue, newValue);
			fillMode = value;
			repaint();
			changes.firePropertyChange("FillMode", oldValue, newValue);
		}
	}

	public boolean isFillMode()
	{
		return fillMode;
	}

	public void setFillColor(Color value) throws PropertyVetoException
	{
		// The colour is compared through GeneralUtils.objectsEqual rather than by reference. The
		// Color objects go to listeners as they are, without boxing.
		if (!GeneralUtils.objectsEqual(fillColor, value)) {
			Color oldValue = fillColor;
			vetos.fireVetoableChange("FillColor", oldValue, value);
			fillColor = value;
			repaint();
			changes.firePropertyChange("FillColor", oldValue, value);
		}
	}

	public Color getFillColor()
	{
		return fillColor;
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		// Adding to Canvas as well lets the listener hear AWT's own bound properties besides
		// BevelStyle, FillMode and FillColor.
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
