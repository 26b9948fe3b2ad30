package moondog.widgets;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Shows an image at its own size; with no image it takes no room.
 */
public class ImageCanvas extends Canvas
{
	private Image image;

	public ImageCanvas(Image i)
	{
		image = i;
	}

	public Dimension getPreferredSize()
	{
		if (image == null)
			return new Dimension(0, 0);
		return new Dimension(Math.max(0, image.getWidth(this)), Math.max(0, image.getHeight(this)));
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public void paint(Graphics g)
	{
		if (image != null)
			g.drawImage(image, 0, 0, this);
	}
}
