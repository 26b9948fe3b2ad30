/*
 * Draws one Image on a Canvas in one of four styles. The image is reachable through three bound,
 * constrained properties: the Image itself, a URL or a file name. setURL and setFileName load
 * through the toolkit and route the result through setImage, which blocks in waitForImage until
 * loading ends, so that paint and getPreferredSize see real dimensions. Setting the URL clears the
 * file name and setting the file name clears the URL.
 */
package symantec.itools.multimedia;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.URL;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;
import symantec.itools.util.GeneralUtils;

/**
 * Shows an image, given as an Image, a URL or a file name: tiled,
 * centered, scaled to fit, or as it is at the top left (NORMAL).
 */
public class ImageViewer extends Canvas
{
	public static final int IMAGE_TILED = 0;
	public static final int IMAGE_CENTERED = 1;
	public static final int IMAGE_SCALED_TO_FIT = 2;
	public static final int IMAGE_NORMAL = 3;
	public static final int NORMAL = IMAGE_NORMAL;

	protected Image image = null;
	protected URL url = null;
	protected String fileName = null;
	/**
	 * The default style centres the image; any value other than 0 to 2 draws it at the top left,
	 * through paint's default branch.
	 */
	protected int style = IMAGE_CENTERED;

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public ImageViewer()
	{
	}

	public void setImage(Image img) throws PropertyVetoException
	{
		// Compares by reference, so setting the same Image object twice does nothing.
		if (image != img) {
			Image oldValue = image;
			vetos.fireVetoableChange("Image", oldValue, img);
			image = img;
			waitForImage();
			repaint();
			changes.firePropertyChange("Image", oldValue, img);
		}
	}

	public Image getImage()
	{
		return image;
	}

	public void setURL(URL u) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(url, u)) {
			URL oldValue = url;
			vetos.fireVetoableChange("URL", oldValue, u);
			// Goes through setImage, so the Image listeners hear of the change before the URL
			// listeners do.
			setImage((u == null) ? null : getToolkit().getImage(u));
			// Stored only after setImage returns; if an Image veto throws, url and fileName keep
			// their old values.
			url = u;
			fileName = null;
			changes.firePropertyChange("URL", oldValue, u);
		}
	}

	public URL getURL()
	{
		return url;
	}

	public void setFileName(String name) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(fileName, name)) {
			String oldValue = fileName;
			vetos.fireVetoableChange("FileName", oldValue, name);
			setImage((name == null) ? null : getToolkit().getImage(name));
			fileName = name;
			// The image now comes from the file, so the URL no longer applies.
			url = null;
			changes.firePropertyChange("FileName", oldValue, name);
		}
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setStyle(int s) throws PropertyVetoException
	{
		if (style != s) {
			Integer oldValue = new Integer(style);
			Integer newValue = new Integer(s);
			vetos.fireVetoableChange("Style", oldValue, newValue);
			style = s;
			repaint();
			changes.firePropertyChange("Style", oldValue, newValue);
		}
	}

	public int getStyle()
	{
		return style;
	}

	// Waits until the image is loaded, so that its size is known.
	private void waitForImage()
	{
		if (image == null)
			return;
		// Tracker ID 0 covers just this image; waitForID returns once the image has loaded or
		// failed.
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(image, 0);
		try {
			tracker.waitForID(0);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so that the caller can still see it; the image may be
			// only partly loaded at this point.
			Thread.currentThread().interrupt();
		}
	}

	public void paint(Graphics g)
	{
		if (image == null)
			return;
		Dimension s = size();
		int w = image.getWidth(this);
		int h = image.getHeight(this);
		// Skips drawing while the width or height is unknown or zero. This also stops the tiling
		// loop from never advancing.
		if (w <= 0 || h <= 0)
			return;
		switch (style) {
		case IMAGE_TILED:
			// Tiles from the top left. For example, a 30 by 20 image on a 100 by 50 canvas is
			// drawn at x 0, 30, 60 and 90 and y 0, 20 and 40, which is 12 copies.
			for (int y = 0; y < s.height; y += h)
				for (int x = 0; x < s.width; x += w)
					g.drawImage(image, x, y, this);
			break;
		case IMAGE_CENTERED:
			// A 40 by 20 image on a 100 by 50 canvas lands at (30, 15). A larger image gets
			// negative offsets and is cropped equally on both sides.
			g.drawImage(image, (s.width - w) / 2, (s.height - h) / 2, this);
			break;
		case IMAGE_SCALED_TO_FIT:
			// Stretches the image over the whole canvas without keeping its aspect ratio.
			g.drawImage(image, 0, 0, s.width, s.height, this);
			break;
		default:
			g.drawImage(image, 0, 0, this);
			break;
		}
	}

	public Dimension getPreferredSize()
	{
		if (image != null && image.getWidth(this) > 0 && image.getHeight(this) > 0)
			return new Dimension(image.getWidth(this), image.getHeight(this));
		// Falls back to 10 by 10 when there is no image or its size is not yet known.
		return new Dimension(10, 10);
	}

	public Dimension preferredSize()
	{
		// The older AWT name forwards here, so both calls give the same answer.
		return getPreferredSize();
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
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
