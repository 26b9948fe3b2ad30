/*
 * Keeps a Canvas button's three images (standard, mouse over, pressed), the URLs they load from,
 * two display flags, and a target URL and frame name, all as constrained and bound bean
 * properties. Setting one of the three image URLs also loads its image through the Toolkit and
 * stores it straight into the image field, without firing the matching image property event.
 * Setting an image directly leaves its URL untouched, so the two can disagree. Each setter fires
 * the vetoable change first, then stores the value and fires the property change. The target URL
 * and frame setters skip the repaint.
 */
package symantec.itools.awt;

import java.awt.Canvas;
import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.URL;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;
import symantec.itools.util.GeneralUtils;

/**
 * A button of three images, for its standard state, with the mouse over it
 * and pressed, that links to an HTML page shown in a frame.
 */
public class RollOverButton extends Canvas
{
	/**
	 * After setStandardImage this may differ from the image loaded from standardURL.
	 */
	protected Image standardImage = null;
	protected Image overImage = null;
	protected Image downImage = null;
	protected URL standardURL = null;
	protected URL overURL = null;
	protected URL downURL = null;
	protected boolean centerMode = true;
	protected boolean clearFrame = true;
	/**
	 * Target of the link, separate from the three image URLs.
	 */
	protected URL uRL = null;
	protected String frame = null;

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public RollOverButton()
	{
	}

	public void setStandardImage(Image value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(standardImage, value)) {
			Image oldValue = standardImage;
			// A veto leaves standardImage as it was.
			vetos.fireVetoableChange("StandardImage", oldValue, value);
			standardImage = value;
			repaint();
			changes.firePropertyChange("StandardImage", oldValue, value);
		}
	}

	public Image getStandardImage()
	{
		return standardImage;
	}

	public void setOverImage(Image value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(overImage, value)) {
			Image oldValue = overImage;
			vetos.fireVetoableChange("OverImage", oldValue, value);
			overImage = value;
			repaint();
			changes.firePropertyChange("OverImage", oldValue, value);
		}
	}

	public Image getOverImage()
	{
		return overImage;
	}

	public void setDownImage(Image value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(downImage, value)) {
			Image oldValue = downImage;
			vetos.fireVetoableChange("DownImage", oldValue, value);
			downImage = value;
			repaint();
			changes.firePropertyChange("DownImage", oldValue, value);
		}
	}

	public Image getDownImage()
	{
		return downImage;
	}

	public void setStandardURL(URL value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(standardURL, value)) {
			URL oldValue = standardURL;
			vetos.fireVetoableChange("StandardURL", oldValue, value);
			standardURL = value;
			// Toolkit.getImage returns without waiting for the pixels to load; a null URL clears
			// the image instead.
			standardImage = (value == null) ? null : getToolkit().getImage(value);
			// The repaint comes after both the URL and the image are stored, so it sees them
			// agree.
			repaint();
			changes.firePropertyChange("StandardURL", oldValue, value);
		}
	}

	public URL getStandardURL()
	{
		return standardURL;
	}

	public void setOverURL(URL value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(overURL, value)) {
			URL oldValue = overURL;
			vetos.fireVetoableChange("OverURL", oldValue, value);
			overURL = value;
			overImage = (value == null) ? null : getToolkit().getImage(value);
			repaint();
			changes.firePropertyChange("OverURL", oldValue, value);
		}
	}

	public URL getOverURL()
	{
		return overURL;
	}

	public void setDownURL(URL value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(downURL, value)) {
			URL oldValue = downURL;
			vetos.fireVetoableChange("DownURL", oldValue, value);
			downURL = value;
			// Same load as for the other image URLs; no DownImage event is fired.
			downImage = (value == null) ? null : getToolkit().getImage(value);
			repaint();
			changes.firePropertyChange("DownURL", oldValue, value);
		}
	}

	public URL getDownURL()
	{
		return downURL;
	}

	public void setCenterMode(boolean value) throws PropertyVetoException
	{
		if (centerMode != value) {
			Boolean oldValue = new Boolean(centerMode);
			Boolean newValue = new Boolean(value);
			vetos.fireVetoableChange("CenterMode", oldValue, newValue);
			centerMode = value;
			repaint();
			changes.firePropertyChange("CenterMode", oldValue, newValue);
		}
	}

	public boolean isCenterMode()
	{
		return centerMode;
	}

	public void setClearFrame(boolean value) throws PropertyVetoException
	{
		if (clearFrame != value) {
			Boolean oldValue = new Boolean(clearFrame);
			Boolean newValue = new Boolean(value);
			vetos.fireVetoableChange("ClearFrame", oldValue, newValue);
			clearFrame = value;
			repaint();
			changes.firePropertyChange("ClearFrame", oldValue, newValue);
		}
	}

	public boolean isClearFrame()
	{
		return clearFrame;
	}

	public void setURL(URL value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(uRL, value)) {
			URL oldValue = uRL;
			vetos.fireVetoableChange("URL", oldValue, value);
			// No repaint follows this change.
			uRL = value;
			changes.firePropertyChange("URL", oldValue, value);
		}
	}

	public URL getURL()
	{
		return uRL;
	}

	public void setFrame(String value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(frame, value)) {
			String oldValue = frame;
			vetos.fireVetoableChange("Frame", oldValue, value);
			// Stored as given; null is allowed.
			frame = value;
			changes.firePropertyChange("Frame", oldValue, value);
		}
	}

	public String getFrame()
	{
		return frame;
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		super.addPropertyChangeListener(l);
		// The listener is registered both with the Canvas and with changes, so it hears properties
		// fired through either.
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
