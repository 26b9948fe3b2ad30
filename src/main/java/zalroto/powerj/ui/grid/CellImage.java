/*
 * Plain data holder pairing an image and its graphics with a cell's background, border and shadow
 * settings.
 */
package zalroto.powerj.ui.grid;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

class CellImage
{
	Color bg;
	int border;
	int sides;
	int shadow_thickness;
	int count;
	Image image;
	Graphics gc;
}
