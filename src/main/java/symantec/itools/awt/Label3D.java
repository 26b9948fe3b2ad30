/*
 * Keeps the text, alignment, bevel style, border indent and two colours of a Canvas label as
 * constrained and bound bean properties. Every setter follows one order: skip an unchanged value,
 * fire the vetoable change so a listener can reject it, store the value, repaint, then fire the
 * property change. Property listeners are registered with both the Canvas and the private change
 * support. Vetoable listeners go only to the private support.
 */
package symantec.itools.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;
import symantec.itools.util.GeneralUtils;

/**
 * A label drawn with a 3D border: its text, alignment, bevel style, border indent and colours.
 */
public class Label3D extends Canvas
{
	/**
	 * The three constant groups reuse the values 0 to 2, plus 3 for BEVEL_NONE, so a value passed
	 * to the wrong setter is not detected.
	 */
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTERED = 1;
	public static final int ALIGN_RIGHT = 2;
	public static final int BEVEL_LOWERED = 0;
	public static final int BEVEL_RAISED = 1;
	public static final int BEVEL_LINE = 2;
	public static final int BEVEL_NONE = 3;
	public static final int INDENT_ZERO = 0;
	public static final int INDENT_ONE = 1;
	public static final int INDENT_TWO = 2;

	protected String text = "";
	protected int alignStyle = ALIGN_LEFT;
	protected int bevelStyle = BEVEL_LOWERED;
	protected int borderIndent = INDENT_ZERO;
	/**
	 * Null until setBorderedColor is called.
	 */
	protected Color borderedColor = null;
	protected Color textColor = Color.black;

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public Label3D()
	{
	}

	/**
	 * A null value can be stored and replaces the empty default.
	 */
	public void setText(String value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(text, value)) {
			String oldValue = text;
			// A veto stops here with the text, the display and the property listeners untouched.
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

	public void setAlignStyle(int value) throws PropertyVetoException
	{
		if (alignStyle != value) {
			Integer oldValue = new Integer(alignStyle);
			Integer newValue = new Integer(value);
			vetos.fireVetoableChange("AlignStyle", oldValue, newValue);
			alignStyle = value;
			repaint();
			changes.firePropertyChange("AlignStyle", oldValue, newValue);
		}
	}

	public int getAlignStyle()
	{
		return alignStyle;
	}

	public void setBevelStyle(int value) throws PropertyVetoException
	{
		// Any int is accepted; there is no range check against the BEVEL constants.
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

	public void setBorderIndent(int value) throws PropertyVetoException
	{
		if (borderIndent != value) {
			Integer oldValue = new Integer(borderIndent);
			Integer newValue = new Integer(value);
			vetos.fireVetoableChange("BorderIndent", oldValue, newValue);
			borderIndent = value;
			repaint();
			changes.firePropertyChange("BorderIndent", oldValue, newValue);
		}
	}

	public int getBorderIndent()
	{
		return borderIndent;
	}

	public void setBorderedColor(Color value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(borderedColor, value)) {
			Color oldValue = borderedColor;
			vetos.fireVetoableChange("BorderedColor", oldValue, value);
			borderedColor = value;
			repaint();
			changes.firePropertyChange("BorderedColor", oldValue, value);
		}
	}

	public Color getBorderedColor()
	{
		return borderedColor;
	}

	public void setTextColor(Color value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(textColor, value)) {
			Color oldValue = textColor;
			vetos.fireVetoableChange("TextColor", oldValue, value);
			textColor = value;
			repaint();
			changes.firePropertyChange("TextColor", oldValue, value);
		}
	}

	public Color getTextColor()
	{
		return textColor;
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		super.addPropertyChangeListener(l);
		// Because the listener is registered in two places, removePropertyChangeListener removes
		// it from both.
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		super.removePropertyChangeListener(l);
		changes.removePropertyChangeListener(l);
	}

	public void addVetoableChangeListener(VetoableChangeListener l)
	{
		// Only vetos keeps vetoable listeners.
		vetos.addVetoableChangeListener(l);
	}

	public void removeVetoableChangeListener(VetoableChangeListener l)
	{
		vetos.removeVetoableChangeListener(l);
	}
}
