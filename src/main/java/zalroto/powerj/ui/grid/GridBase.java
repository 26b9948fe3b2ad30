package zalroto.powerj.ui.grid;

import java.applet.Applet;
import java.awt.Panel;

/**
 * The base of Grid: its state, geometry and painting.
 */
public abstract class GridBase extends Panel
{
	GVector series_list = new GVector();

	public GridBase(Applet applet, String params)
	{
	}
}
