/*
 * Font measures used to size dialog parts the way dialog units do: by the average width of a
 * character in the font.
 */
package zalroto.powerj.ui;

import java.awt.FontMetrics;

public class DialogSize
{
	protected static final String _alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	/**
	 * Returns the average width in pixels of the upper and lower case letters of the font.
	 */
	public static double getFontWidth(FontMetrics fm)
	{
		return (double) fm.stringWidth(_alphabet) / _alphabet.length();
	}
}
