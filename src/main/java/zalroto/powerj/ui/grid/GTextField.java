package zalroto.powerj.ui.grid;

import java.awt.Event;
import java.awt.TextField;

/**
 * The one-line in-cell editor: Enter commits the edit; the keys that move
 * or cancel go on to the grid.
 */
public class GTextField extends TextField
{
	public boolean keyDown(Event evt, int key)
	{
		if (key == Event.ENTER && getParent() instanceof Clip) {
			GridBase grid = ((Clip) getParent()).grid;
			if (grid.isGrid) Edit.commit((Grid) grid, false);
			return true;
		}
		return Text.keyDown(this, evt, key) == -1;
	}
}
