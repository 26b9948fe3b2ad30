/*
 * Draws a beveled or line border inside a margin and reports insets so the layout keeps child
 * components clear of both. Padding lies outside the border, and the inset pads lie between the
 * border and the children. getInsets adds the two with the border's width, and paint draws the
 * border at the padding edge before the superclass paints. Each property setter asks vetoable
 * listeners first, then stores the value, invalidates when the insets can change, repaints and
 * finally notifies property listeners.
 */
package symantec.itools.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import symantec.itools.awt.util.ColorUtils;
import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;
import symantec.itools.util.GeneralUtils;

/**
 * A Panel drawn with a border: the padding lies outside the border, the
 * border is lowered, raised, a line or none, and the inset padding lies
 * between the border and the components, which are laid out inside all
 * three (insets).
 */
public class BorderPanel extends Panel
{
	public static final int BEVEL_LOWERED = 0;
	public static final int BEVEL_RAISED = 1;
	public static final int BEVEL_LINE = 2;
	public static final int BEVEL_NONE = 3;

	/**
	 * Margins in pixels left blank outside the border on each side.
	 */
	protected int paddingTop = 0;
	protected int paddingBottom = 0;
	protected int paddingLeft = 0;
	protected int paddingRight = 0;
	/**
	 * Space between the border and the children; iPadSides serves both the left and the right.
	 */
	protected int iPadTop = 2;
	protected int iPadBottom = 2;
	protected int iPadSides = 3;
	/**
	 * Null makes the bevel shade from the background colour and the line border draw in black.
	 */
	protected Color borderColor = null;
	protected int bevelStyle = BEVEL_LOWERED;

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public BorderPanel()
	{
	}

	/**
	 * The veto is asked before the field changes, so a PropertyVetoException leaves the old value
	 * in place and no change event goes out; setting the same value does nothing at all. The other
	 * setters keep this order.
	 */
	public void setPaddingTop(int pad) throws PropertyVetoException
	{
		if (paddingTop != pad) {
			Integer oldValue = new Integer(paddingTop);
			Integer newValue = new Integer(pad);
			vetos.fireVetoableChange("PaddingTop", oldValue, newValue);
			paddingTop = pad;
			// Padding feeds getInsets, so the layout must be redone, not just the painting.
			invalidate();
			repaint();
			changes.firePropertyChange("PaddingTop", oldValue, newValue);
		}
	}

	public int getPaddingTop()
	{
		return paddingTop;
	}

	public void setPaddingBottom(int pad) throws PropertyVetoException
	{
		if (paddingBottom != pad) {
			Integer oldValue = new Integer(paddingBottom);
			Integer newValue = new Integer(pad);
			vetos.fireVetoableChange("PaddingBottom", oldValue, newValue);
			paddingBottom = pad;
			invalidate();
			repaint();
			changes.firePropertyChange("PaddingBottom", oldValue, newValue);
		}
	}

	public int getPaddingBottom()
	{
		return paddingBottom;
	}

	public void setPaddingLeft(int pad) throws PropertyVetoException
	{
		if (paddingLeft != pad) {
			Integer oldValue = new Integer(paddingLeft);
			Integer newValue = new Integer(pad);
			vetos.fireVetoableChange("PaddingLeft", oldValue, newValue);
			paddingLeft = pad;
			invalidate();
			repaint();
			changes.firePropertyChange("PaddingLeft", oldValue, newValue);
		}
	}

	public int getPaddingLeft()
	{
		return paddingLeft;
	}

	public void setPaddingRight(int pad) throws PropertyVetoException
	{
		if (paddingRight != pad) {
			Integer oldValue = new Integer(paddingRight);
			Integer newValue = new Integer(pad);
			vetos.fireVetoableChange("PaddingRight", oldValue, newValue);
			paddingRight = pad;
			invalidate();
			repaint();
			changes.firePropertyChange("PaddingRight", oldValue, newValue);
		}
	}

	public int getPaddingRight()
	{
		return paddingRight;
	}

	public void setIPadTop(int pad) throws PropertyVetoException
	{
		if (iPadTop != pad) {
			Integer oldValue = new Integer(iPadTop);
			Integer newValue = new Integer(pad);
			vetos.fireVetoableChange("IPadTop", oldValue, newValue);
			iPadTop = pad;
			invalidate();
			repaint();
			changes.firePropertyChange("IPadTop", oldValue, newValue);
		}
	}

	public int getIPadTop()
	{
		return iPadTop;
	}

	public void setIPadBottom(int pad) throws PropertyVetoException
	{
		if (iPadBottom != pad) {
			Integer oldValue = new Integer(iPadBottom);
			Integer newValue = new Integer(pad);
			vetos.fireVetoableChange("IPadBottom", oldValue, newValue);
			iPadBottom = pad;
			invalidate();
			repaint();
			changes.firePropertyChange("IPadBottom", oldValue, newValue);
		}
	}

	public int getIPadBottom()
	{
		return iPadBottom;
	}

	public void setIPadSides(int pad) throws PropertyVetoException
	{
		if (iPadSides != pad) {
			Integer oldValue = new Integer(iPadSides);
			Integer newValue = new Integer(pad);
			vetos.fireVetoableChange("IPadSides", oldValue, newValue);
			iPadSides = pad;
			invalidate();
			repaint();
			changes.firePropertyChange("IPadSides", oldValue, newValue);
		}
	}

	public int getIPadSides()
	{
		return iPadSides;
	}

	public void setBevelStyle(int style) throws PropertyVetoException
	{
		if (bevelStyle != style) {
			Integer oldValue = new Integer(bevelStyle);
			Integer newValue = new Integer(style);
			vetos.fireVetoableChange("BevelStyle", oldValue, newValue);
			bevelStyle = style;
			invalidate();
			repaint();
			changes.firePropertyChange("BevelStyle", oldValue, newValue);
		}
	}

	public int getBevelStyle()
	{
		return bevelStyle;
	}

	public void setBorderColor(Color color) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(borderColor, color)) {
			Color oldValue = borderColor;
			vetos.fireVetoableChange("BorderColor", oldValue, color);
			borderColor = color;
			// Unlike the other setters this one skips invalidate, since the colour does not affect
			// getInsets.
			repaint();
			changes.firePropertyChange("BorderColor", oldValue, color);
		}
	}

	public Color getBorderColor()
	{
		return borderColor;
	}

	/**
	 * The width of the border line(s) for the bevel style.
	 */
	protected int getBevelWidth()
	{
		switch (bevelStyle) {
		case BEVEL_LOWERED:
		case BEVEL_RAISED:
			return 2;
		case BEVEL_LINE:
			return 1;
		// Any style value besides the four constants also gives 0, matching paint, which draws no
		// border for such a value.
		default:
			return 0;
		}
	}

	public Insets getInsets()
	{
		int b = getBevelWidth();
		// With the defaults (no padding, lowered bevel) the insets are top 0+2+2=4, left 0+2+3=5,
		// bottom 4 and right 5.
		return new Insets(paddingTop + b + iPadTop, paddingLeft + b + iPadSides,
		                  paddingBottom + b + iPadBottom, paddingRight + b + iPadSides);
	}

	public void paint(Graphics g)
	{
		Dimension s = size();
		int x = paddingLeft, y = paddingTop;
		// The far edges subtract 1 because drawRect and drawLine reach their end coordinate: a
		// panel 100 pixels wide with no padding gets x2=99, its last column.
		int x2 = s.width - 1 - paddingRight, y2 = s.height - 1 - paddingBottom;
		// The bevel shades derive from the border colour, else the background, else light gray.
		Color base = (borderColor != null) ? borderColor : getBackground();
		if (base == null)
			base = Color.lightGray;

		if (bevelStyle == BEVEL_LINE) {
			// A line border does not use the background; it falls back to black.
			g.setColor(borderColor != null ? borderColor : Color.black);
			g.drawRect(x, y, x2 - x, y2 - y);
		} else if (bevelStyle == BEVEL_LOWERED || bevelStyle == BEVEL_RAISED) {
			Color light = ColorUtils.calculateHilightColor(base);
			Color dark = ColorUtils.calculateShadowColor(base);
			Color darker = ColorUtils.darken(dark, 0.5);
			// Lowered draws dark top-left and light bottom-right on the outside, with darker and
			// base inside; raised uses light and darker outside, with base and dark inside.
			boolean lowered = (bevelStyle == BEVEL_LOWERED);
			// outer lines
			g.setColor(lowered ? dark : light);
			g.drawLine(x, y, x2, y);
			g.drawLine(x, y, x, y2);
			g.setColor(lowered ? light : darker);
			g.drawLine(x, y2, x2, y2);
			g.drawLine(x2, y, x2, y2);
			// inner lines
			g.setColor(lowered ? darker : base);
			g.drawLine(x + 1, y + 1, x2 - 1, y + 1);
			g.drawLine(x + 1, y + 1, x + 1, y2 - 1);
			g.setColor(lowered ? base : dark);
			g.drawLine(x + 1, y2 - 1, x2 - 1, y2 - 1);
			g.drawLine(x2 - 1, y + 1, x2 - 1, y2 - 1);
		}
		// Called after the border is drawn, so anything the superclass paints lands on top of it.
		super.paint(g);
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		// The listener is registered with both the component's own support and this one, so it
		// hears the component's bound properties as well as the padding, bevel and colour changes
		// fired here.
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
		// Vetoable listeners are held only in this panel's support, which the setters consult.
		vetos.addVetoableChangeListener(l);
	}

	public void removeVetoableChangeListener(VetoableChangeListener l)
	{
		vetos.removeVetoableChangeListener(l);
	}
}
