/*
 * Holds the image URL and image style of a Panel as constrained and bound bean properties. Each
 * setter ignores an unchanged value and lets vetoable listeners reject the change before anything
 * is stored. It then repaints and tells property listeners. Listener registration is split between
 * the Panel's own list and the private supports below.
 */
package symantec.itools.awt;

import java.awt.Panel;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.URL;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;
import symantec.itools.util.GeneralUtils;

/**
 * A Panel with an image, given by its URL, behind its components, in one of the image styles.
 */
public class ImagePanel extends Panel
{
	public static final int IMAGE_TILED = 0;
	public static final int IMAGE_CENTERED = 1;
	public static final int IMAGE_SCALED_TO_FIT = 2;
	public static final int IMAGE_NORMAL = 3;

	protected URL imageURL = null;
	/**
	 * Defaults to IMAGE_TILED; setStyle accepts any int without checking it against the constants.
	 */
	protected int style = IMAGE_TILED;

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public ImagePanel()
	{
	}

	public void setImageURL(URL value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(imageURL, value)) {
			URL oldValue = imageURL;
			// A PropertyVetoException here leaves imageURL as it was and skips the repaint.
			vetos.fireVetoableChange("ImageURL", oldValue, value);
			imageURL = value;
			repaint();
			changes.firePropertyChange("ImageURL", oldValue, value);
		}
	}

	public URL getImageURL()
	{
		return imageURL;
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

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		// The listener is added both to the Component's list and to changes, so it hears
		// properties fired through either.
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
