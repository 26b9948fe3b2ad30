/*
 * Vertical GScrollbar for a GridBase. Its preferred width is fixed at 16 while it keeps the
 * superclass height, and both the instance and static scroll methods delegate to
 * VertScrollbarUtil.
 */
package zalroto.powerj.ui.grid;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Scrollbar;

public class VertScrollbar extends GScrollbar {

	public VertScrollbar(GridBase g) {
		super(g, Scrollbar.VERTICAL);
	}
	
	public Dimension preferredSize() {
		Dimension temp =super.preferredSize();
		return new Dimension(16, temp.height);
	}

	public void scroll(Event evt, int pos) {
		VertScrollbarUtil.scroll(this, grid, evt, pos);
	}
	
	static void scroll(GScrollbar s, GridBase grid, Event evt, int pos) {
		// delegates to VertScrollbarUtil
		VertScrollbarUtil.scroll(s, grid, evt, pos);
	}
	
}
