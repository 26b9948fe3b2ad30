/*
 * Adds text, text colour and horizontal and vertical alignment to ButtonBase as bean properties,
 * using the vetoable and bound change supports it inherits. Each setter ignores an unchanged value
 * and fires the vetoable change before storing. It then repaints and fires the property change.
 */
package symantec.itools.awt;

import java.awt.Color;

import java.beans.PropertyVetoException;




import symantec.itools.util.GeneralUtils;

/**
 * A button that shows a text, aligned horizontally and vertically.
 */
public class LabelButton extends ButtonBase
{
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTERED = 1;
	public static final int ALIGN_RIGHT = 2;
	/**
	 * ALIGN_TOP and ALIGN_BOTTOM reuse the values of ALIGN_LEFT and ALIGN_RIGHT, and
	 * ALIGN_CENTERED also serves as the vertical middle.
	 */
	public static final int ALIGN_TOP = 0;
	public static final int ALIGN_BOTTOM = 2;

	protected String text = "";
	protected Color textColor = Color.black;
	protected int alignStyle = ALIGN_CENTERED;
	/**
	 * Starts at ALIGN_CENTERED, value 1, which here means the vertical middle.
	 */
	protected int verticalAlignStyle = ALIGN_CENTERED;


	public LabelButton()
	{
	}

	public void setText(String value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(text, value)) {
			String oldValue = text;
			// A veto leaves the old text in place, with no repaint and no property event.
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

	public void setVerticalAlignStyle(int value) throws PropertyVetoException
	{
		// Values are not checked against the alignment constants.
		if (verticalAlignStyle != value) {
			Integer oldValue = new Integer(verticalAlignStyle);
			Integer newValue = new Integer(value);
			vetos.fireVetoableChange("VerticalAlignStyle", oldValue, newValue);
			verticalAlignStyle = value;
			repaint();
			changes.firePropertyChange("VerticalAlignStyle", oldValue, newValue);
		}
	}

	public int getVerticalAlignStyle()
	{
		return verticalAlignStyle;
	}
}
