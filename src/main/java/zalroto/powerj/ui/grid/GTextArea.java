package zalroto.powerj.ui.grid;

import java.awt.Event;
import java.awt.TextArea;

/**
 * The multi-line in-cell editor; the keys that move or cancel go on to the grid.
 */
public class GTextArea extends TextArea
{
	public GTextArea()
	{
		super("", 0, 0, TextArea.SCROLLBARS_NONE);
	}

	public boolean keyDown(Event evt, int key)
	{
		return Text.keyDown(this, evt, key) == -1;
	}
}
