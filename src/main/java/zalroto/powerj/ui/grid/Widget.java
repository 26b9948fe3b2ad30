package zalroto.powerj.ui.grid;

import java.awt.Component;
import java.awt.Rectangle;

/**
 * Components shown in cells, held in the grid's component series as
 * WidgetSeriesValue. Each is a child of the clip that shows its cell and is
 * kept on its cell's bounds.
 */
class Widget
{
	private static SeriesValue find(Grid grid, int row, int column)
	{
		Series s = grid.component_series;
		for (int i = 0; i < s.size(); i++) {
			SeriesValue v = (SeriesValue) s.elementAt(i);
			if (v.row == row && v.column == column && v.value != null) return v;
		}
		return null;
	}

	/** Returns the component in the cell, or null. */
	static Component getComponent(Grid grid, int row, int column, boolean any)
	{
		if (grid.component_series.size() == 0) return null;
		SeriesValue v = find(grid, row, column);
		return v == null ? null : ((WidgetSeriesValue) v.value).component;
	}

	/** Returns the cell holding the component (in pos, if given), or null. */
	static CellPosition getPosition(Grid grid, Component comp, CellPosition pos)
	{
		Series s = grid.component_series;
		for (int i = 0; i < s.size(); i++) {
			SeriesValue v = (SeriesValue) s.elementAt(i);
			if (v.value == null || ((WidgetSeriesValue) v.value).component != comp) continue;
			if (pos == null) pos = new CellPosition();
			pos.row = v.row;
			pos.column = v.column;
			return pos;
		}
		return null;
	}

	/** Puts the component in the cell (null takes the cell's component out). */
	static void setValue(Grid grid, int row, int column, Component comp)
	{
		SeriesValue old = find(grid, row, column);
		if (old != null) {
			Component c = ((WidgetSeriesValue) old.value).component;
			if (c != comp && c.getParent() != null) c.getParent().remove(c);
			grid.component_series.removeElement(old);
			grid.component_series.last_index = -999;
		}
		if (comp != null) {
			grid.component_series.setValue(row, column, new WidgetSeriesValue(comp));
			place(grid, row, column, comp);
		}
		if (grid.getPeer() != null) grid.paint(row, column);
	}

	/** Moves every component to its cell after the grid scrolled (direction 1 horizontal, 2 vertical). */
	static void scroll(Grid grid, int direction)
	{
		Series s = grid.component_series;
		for (int i = 0; i < s.size(); i++) {
			SeriesValue v = (SeriesValue) s.elementAt(i);
			if (v.value != null) place(grid, v.row, v.column, ((WidgetSeriesValue) v.value).component);
		}
	}

	/** Makes the component a child of the cell's clip on the cell's bounds, hidden if the cell is not shown. */
	static void place(GridBase grid, int row, int column, Component comp)
	{
		Clip clip = grid.getClip(row, column);
		if (clip == null) {
			comp.hide();
			return;
		}
		if (comp.getParent() != clip) clip.add(comp);
		Rectangle b = new Rectangle();
		Cell.getBounds(grid, null, row, column, b);
		int t = grid.shadow_thickness;
		Rectangle r = new Rectangle(b.x + t, b.y + t, b.width - 2 * t, b.height - 2 * t);
		if (!r.equals(comp.bounds())) comp.reshape(r.x, r.y, r.width, r.height);
		boolean show = r.width > 0 && r.height > 0 && r.intersects(new Rectangle(0, 0, clip.size().width, clip.size().height));
		if (comp.isVisible() != show) comp.show(show);
	}
}
