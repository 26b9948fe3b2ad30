/*
 * Gives an image the disabled look: each pixel becomes a light grey of matching brightness, so
 * the picture keeps its shape but loses its colour and contrast. Alpha is kept.
 */
package zalroto.powerj.ui;

import java.awt.image.RGBImageFilter;

public class DullImageFilter extends RGBImageFilter
{
	public DullImageFilter()
	{
		// The result depends only on the colour, so an indexed image's colour table can be
		// filtered instead of each pixel.
		canFilterIndexColorModel = true;
	}

	/**
	 * Maps the pixel to grey by its brightness, then halves the distance to white: black becomes
	 * 0x7F7F7F and white stays white.
	 */
	public int filterRGB(int x, int y, int rgb)
	{
		int alpha = rgb & 0xFF000000;
		int r = (rgb >> 16) & 0xFF;
		int g = (rgb >> 8) & 0xFF;
		int b = rgb & 0xFF;
		int gray = (r * 30 + g * 59 + b * 11) / 100;
		gray = 255 - (255 - gray) / 2;
		return alpha | (gray << 16) | (gray << 8) | gray;
	}
}
