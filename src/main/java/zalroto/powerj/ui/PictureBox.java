/*
 * Shows an Image centred in its area; with no image it shows only its background.
 */
package zalroto.powerj.ui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class PictureBox extends Canvas
{
	protected Image _image = null;

	/**
	 * Sets the image to show, waiting until it has loaded; null clears the picture.
	 */
	public synchronized void setImage(Image image)
	{
		if (_image != image)
		{
			_image = image;
			if (image != null)
			{
				UiUtil.waitForImage(this, image);
			}
			repaint();
		}
	}

	public synchronized void paint(Graphics g)
	{
		if (_image != null)
		{
			Dimension d = getSize();
			int x = (d.width - _image.getWidth(this)) / 2;
			int y = (d.height - _image.getHeight(this)) / 2;
			g.drawImage(_image, x, y, this);
		}
	}

	/**
	 * The size of the image, or a small square with no image.
	 */
	public synchronized Dimension getPreferredSize()
	{
		if (_image == null)
		{
			return new Dimension(10, 10);
		}
		return new Dimension(Math.max(_image.getWidth(this), 1), Math.max(_image.getHeight(this), 1));
	}
}
