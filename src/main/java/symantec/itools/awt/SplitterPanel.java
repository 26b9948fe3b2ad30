/*
 * Stores a panel's gap colour, gap and border sizes and four boolean layout options. The colour
 * and boolean properties are bound and constrained: each setter returns on an unchanged value,
 * lets vetoable listeners reject the change, stores it, repaints and then notifies property
 * listeners. The gap and border sizes are set directly instead, with no events. Those setters
 * invalidate the panel so the next layout pass uses the new sizes.
 */
package symantec.itools.awt;

import java.awt.Color;
import java.awt.Panel;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;
import symantec.itools.util.GeneralUtils;

/**
 * A Panel whose components are separated by gaps of the gap colour, with
 * borders of given inner and outer sizes.
 */
public class SplitterPanel extends Panel
{
	protected Color gapColor = Color.lightGray;
	protected boolean enforceMinDim = true;
	protected boolean propResize = false;
	protected boolean use3DBorder = true;
	protected boolean allowDynamicMoving = true;
	/**
	 * Width of each gap between components. It is changed only through setGapSizes, which fires no
	 * property events.
	 */
	protected int gapSize = 4;
	protected int iBdrSize = 0;
	protected int oBdrSize = 0;

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public SplitterPanel()
	{
	}

	public void setGapColor(Color value) throws PropertyVetoException
	{
		// Colours are compared through GeneralUtils.objectsEqual rather than with !=. When it
		// reports the two equal, the setter fires nothing; otherwise the Color objects themselves
		// go to listeners, with no boxing.
		if (!GeneralUtils.objectsEqual(gapColor, value)) {
			Color oldValue = gapColor;
			vetos.fireVetoableChange("GapColor", oldValue, value);
			gapColor = value;
			repaint();
			changes.firePropertyChange("GapColor", oldValue, value);
		}
	}

	public Color getGapColor()
	{
		return gapColor;
	}

	public void setEnforceMinDim(boolean value) throws PropertyVetoException
	{
		if (enforceMinDim != value) {
			Boolean oldValue = new Boolean(enforceMinDim);
			Boolean newValue = new Boolean(value);
			vetos.fireVetoableChange("EnforceMinDim", oldValue, newValue);
			enforceMinDim = value;
			// The boolean setters only repaint. Unlike setGapSizes and setBdrSizes they do not
			// invalidate, so no new layout is requested.
			repaint();
			changes.firePropertyChange("EnforceMinDim", oldValue, newValue);
		}
	}

	public boolean isEnforceMinDim()
	{
		return enforceMinDim;
	}

	public void setPropResize(boolean value) throws PropertyVetoException
	{
		if (propResize != value) {
			Boolean oldValue = new Boolean(propResize);
			Boolean newValue = new Boolean(value);
			vetos.fireVetoableChange("PropResize", oldValue, newValue);
			propResize = value;
			repaint();
			changes.firePropertyChange("PropResize", oldValue, newValue);
		}
	}

	public boolean isPropResize()
	{
		return propResize;
	}

	public void setUse3DBorder(boolean value) throws PropertyVetoException
	{
		if (use3DBorder != value) {
			Boolean oldValue = new Boolean(use3DBorder);
			Boolean newValue = new Boolean(value);
			vetos.fireVetoableChange("Use3DBorder", oldValue, newValue);
			use3DBorder = value;
			repaint();
			changes.firePropertyChange("Use3DBorder", oldValue, newValue);
		}
	}

	public boolean isUse3DBorder()
	{
		return use3DBorder;
	}

	public void setAllowDynamicMoving(boolean value) throws PropertyVetoException
	{
		if (allowDynamicMoving != value) {
			Boolean oldValue = new Boolean(allowDynamicMoving);
			Boolean newValue = new Boolean(value);
			vetos.fireVetoableChange("AllowDynamicMoving", oldValue, newValue);
			allowDynamicMoving = value;
			repaint();
			changes.firePropertyChange("AllowDynamicMoving", oldValue, newValue);
		}
	}

	public boolean isAllowDynamicMoving()
	{
		return allowDynamicMoving;
	}

	/**
	 * Sets the size of the gaps between the components.
	 */
	public void setGapSizes(int size)
	{
		gapSize = size;
		// invalidate marks the layout as stale so the container lays out again at the next
		// validate; repaint alone would redraw with the old gaps.
		invalidate();
		repaint();
	}

	/**
	 * Sets the size of the inner and outer borders.
	 */
	public void setBdrSizes(int size)
	{
		// One size serves both borders: after setBdrSizes(3), iBdrSize() and oBdrSize() both
		// return 3, and neither change reaches any listener.
		iBdrSize = size;
		oBdrSize = size;
		invalidate();
		repaint();
	}

	/**
	 * The size of the inner border.
	 */
	public int iBdrSize()
	{
		return iBdrSize;
	}

	/**
	 * The size of the outer border.
	 */
	public int oBdrSize()
	{
		return oBdrSize;
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		// Registering with the Panel too lets the listener hear AWT's own bound properties as well
		// as those fired through changes.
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
		// Vetoable listeners go only to this class's support object.
		vetos.addVetoableChangeListener(l);
	}

	public void removeVetoableChangeListener(VetoableChangeListener l)
	{
		vetos.removeVetoableChangeListener(l);
	}
}
