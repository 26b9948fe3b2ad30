package symantec.itools.awt.util;

import java.awt.Color;

/**
 * Colour arithmetic for drawing 3D borders from a base colour.
 */
public class ColorUtils
{
	/**
	 * The light edge of a raised border on the given face colour.
	 */
	public static Color calculateHilightColor(Color c)
	{
		return fade(c, Color.white, 0.75);
	}

	/**
	 * The dark edge of a raised border on the given face colour.
	 */
	public static Color calculateShadowColor(Color c)
	{
		return darken(c, 1.0 / 3.0);
	}

	/**
	 * Darkens a colour by the given fraction (0 leaves it, 1 gives black).
	 */
	public static Color darken(Color c, double fraction)
	{
		if (fraction < 0.0 || fraction > 1.0)
			throw new IllegalArgumentException("fraction " + fraction);
		return new Color((int) (c.getRed() * (1.0 - fraction)),
		                 (int) (c.getGreen() * (1.0 - fraction)),
		                 (int) (c.getBlue() * (1.0 - fraction)));
	}

	/**
	 * Moves a colour the given fraction of the way towards another one
	 * (0 leaves it, 1 gives the other colour).
	 */
	public static Color fade(Color from, Color to, double fraction)
	{
		if (fraction < 0.0 || fraction > 1.0)
			throw new IllegalArgumentException("fraction " + fraction);
		return new Color(from.getRed() + (int) ((to.getRed() - from.getRed()) * fraction),
		                 from.getGreen() + (int) ((to.getGreen() - from.getGreen()) * fraction),
		                 from.getBlue() + (int) ((to.getBlue() - from.getBlue()) * fraction));
	}
}
