/*
 * Adds an image URL and an image style to ButtonBase as bean properties. Each setter skips
 * unchanged values, fires a vetoable change first, then stores the value, repaints and fires the
 * property change.
 */
package symantec.itools.awt;


import java.beans.PropertyVetoException;

import java.net.URL;



import symantec.itools.util.GeneralUtils;

/**
 * A button that shows an image, given by its URL, in one of the image styles.
 */
public class ImageButton extends ButtonBase
{
	public static final int IMAGE_TILED = 0;
	public static final int IMAGE_CENTERED = 1;
	public static final int IMAGE_SCALED_TO_FIT = 2;
	public static final int IMAGE_NORMAL = 3;
	/**
	 * Same value as IMAGE_NORMAL, so either name selects that style.
	 */
	public static final int NORMAL = IMAGE_NORMAL;

	protected URL imageURL = null;
	protected int imageStyle = IMAGE_CENTERED;


	public ImageButton()
	{
	}

	public void setImageURL(URL value) throws PropertyVetoException
	{
		// A URL that GeneralUtils.objectsEqual judges unchanged fires no events and causes no
		// repaint.
		if (!GeneralUtils.objectsEqual(imageURL, value)) {
			URL oldValue = imageURL;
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

	public void setImageStyle(int value) throws PropertyVetoException
	{
		// Values are not range-checked against the four style constants.
		if (imageStyle != value) {
			Integer oldValue = new Integer(imageStyle);
			Integer newValue = new Integer(value);
			vetos.fireVetoableChange("ImageStyle", oldValue, newValue);
			imageStyle = value;
			repaint();
			changes.firePropertyChange("ImageStyle", oldValue, newValue);
		}
	}

	public int getImageStyle()
	{
		return imageStyle;
	}
}
