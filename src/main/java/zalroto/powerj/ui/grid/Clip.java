package zalroto.powerj.ui.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * One part of a grid's display, a panel that paints the cells it shows.
 * Types: 0 the scrolling cells, 1 the frozen rows, 2 the frozen columns,
 * 3 the frozen rows' frozen columns, 4 the row labels, 5 the column labels,
 * 6 the frozen rows' labels, 7 the frozen columns' labels. Clips of the
 * scrolling columns (rows) follow horiz_origin (vert_origin).
 */
public class Clip extends Panel
{
	GridBase grid;
	int type;
	int horiz_origin, vert_origin;
	int width, height;
	/** The cells this clip is for (-999 none). */
	CellRange range = new CellRange(-999, -999, -999, -999);

	// the in-cell editors and their state
	GTextArea text_area;
	GTextField text_field;
	int max_length = Integer.MAX_VALUE, string_case;
	boolean changed;

	Clip(GridBase grid, int type)
	{
		this.grid = grid;
		this.type = type;
		setLayout(null);
	}

	boolean isHorizontal()
	{
		return type == 0 || type == 1 || type == 5;
	}

	boolean isVertical()
	{
		return type == 0 || type == 2 || type == 4;
	}

	/** The position in the cell area of this clip's left edge when not scrolled. */
	int xOffset()
	{
		return isHorizontal() && grid.columns > 0 ? grid.column_widths.getPosition(grid.frozen_columns) : 0;
	}

	/** The position in the cell area of this clip's top edge when not scrolled. */
	int yOffset()
	{
		return isVertical() && grid.rows > 0 ? grid.row_heights.getPosition(grid.frozen_rows) : 0;
	}

	/** Places every clip of the grid and sets the cells each is for. */
	static void reshape(GridBase g)
	{
		int fs = g.frame_shadow;
		boolean has_rl = g.rowLabelAreaWidth() > 0, has_cl = g.columnLabelAreaHeight() > 0;
		int rlw = g.row_label_width + 2 * (g.margin_width + g.shadow_thickness);
		int clh = g.column_label_height + 2 * (g.margin_height + g.shadow_thickness);
		int fcw = g.columns > 0 ? g.column_widths.getPosition(g.frozen_columns) : 0;
		int frh = g.rows > 0 ? g.row_heights.getPosition(g.frozen_rows) : 0;
		int fc_x = (has_rl ? fs + rlw + fs + g.row_label_offset : 0) + fs;
		int fr_y = (has_cl ? fs + clh + fs + g.column_label_offset : 0) + fs;
		int c_x = fc_x + fcw, c_y = fr_y + frh;
		int cw = g.cell_width, ch = g.cell_height;
		int fr = Math.min(g.frozen_rows, g.rows), fc = Math.min(g.frozen_columns, g.columns);

		place(g.clip_list[0], c_x, c_y, cw, ch, fr, g.rows - 1, fc, g.columns - 1);
		place(g.clip_list[1], c_x, fr_y, cw, frh, 0, fr - 1, fc, g.columns - 1);
		place(g.clip_list[2], fc_x, c_y, fcw, ch, fr, g.rows - 1, 0, fc - 1);
		place(g.clip_list[3], fc_x, fr_y, fcw, frh, 0, fr - 1, 0, fc - 1);
		place(g.clip_list[4], fs, c_y, has_rl ? rlw : 0, ch, fr, g.rows - 1, -1, -1);
		place(g.clip_list[5], c_x, fs, cw, has_cl ? clh : 0, -1, -1, fc, g.columns - 1);
		place(g.clip_list[6], fs, fr_y, has_rl ? rlw : 0, frh, 0, fr - 1, -1, -1);
		place(g.clip_list[7], fc_x, fs, fcw, has_cl ? clh : 0, -1, -1, 0, fc - 1);
	}

	private static void place(Clip c, int x, int y, int w, int h, int r1, int r2, int c1, int c2)
	{
		boolean show = w > 0 && h > 0 && r1 <= r2 && c1 <= c2;
		if (show)
			c.range = new CellRange(r1, c1, r2, c2);
		else
			c.range = new CellRange(-999, -999, -999, -999);
		if (c.type != 0) {
			c.width = w;
			c.height = h;
		}
		Rectangle b = c.bounds();
		if (b.x != x || b.y != y || b.width != w || b.height != h)
			c.reshape(x, y, Math.max(w, 0), Math.max(h, 0));
		if (c.isVisible() != show) c.show(show);
		if (show) c.repaint();
	}

	/** Draws the frames around the label areas and the cell area (in the background colour when erase). */
	static void drawFrames(Graphics g, GridBase grid, boolean erase)
	{
		if (g == null) return;
		int fs = grid.frame_shadow;
		if (fs <= 0 || grid.frame_bordertype == 0) return;
		Color bg = grid.getBackground();
		if (bg == null) bg = Color.lightGray;
		Rectangle area = union(grid.clip_list, 0, 4);
		if (area != null) frame(g, grid, area, fs, bg, erase);
		Rectangle rl = grid.clip_list[4].isVisible() || grid.clip_list[6].isVisible()
			? union2(grid.clip_list[4], grid.clip_list[6]) : null;
		if (rl != null) frame(g, grid, rl, fs, bg, erase);
		Rectangle cl = grid.clip_list[5].isVisible() || grid.clip_list[7].isVisible()
			? union2(grid.clip_list[5], grid.clip_list[7]) : null;
		if (cl != null) frame(g, grid, cl, fs, bg, erase);
	}

	private static Rectangle union(Clip[] list, int from, int to)
	{
		Rectangle r = null;
		for (int i = from; i < to; i++) {
			if (!list[i].isVisible()) continue;
			r = (r == null) ? list[i].bounds() : r.union(list[i].bounds());
		}
		return r;
	}

	private static Rectangle union2(Clip a, Clip b)
	{
		if (!a.isVisible()) return b.bounds();
		if (!b.isVisible()) return a.bounds();
		return a.bounds().union(b.bounds());
	}

	private static void frame(Graphics g, GridBase grid, Rectangle r, int fs, Color bg, boolean erase)
	{
		Rectangle f = new Rectangle(r.x - fs, r.y - fs, r.width + 2 * fs, r.height + 2 * fs);
		if (erase)
			Draw.border(g, f, fs, 0xf, bg, bg);
		else if (grid.frame_bordertype == 5)
			Draw.border(g, f, fs, 0xf, grid.getForeground(), grid.getForeground());
		else if (grid.frame_bordertype == 4 || grid.frame_bordertype == 2)
			Draw.border(g, f, fs, 0xf, bg.brighter(), bg.darker());
		else
			Draw.border(g, f, fs, 0xf, bg.darker(), bg.brighter());
	}

	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		Rectangle r = g.getClipBounds();
		if (r == null) r = new Rectangle(0, 0, size().width, size().height);
		if (grid.double_buffer && r.width > 0 && r.height > 0) {
			Image image = createImage(r.width, r.height);
			if (image != null) {
				Graphics ig = image.getGraphics();
				ig.translate(-r.x, -r.y);
				ig.setClip(r.x, r.y, r.width, r.height);
				paint(ig, r);
				ig.dispose();
				g.drawImage(image, r.x, r.y, null);
				return;
			}
		}
		paint(g, r);
	}

	/** Paints the cells within r (clip coordinates); with g null, on the clip's own graphics. */
	void paint(Graphics g, Rectangle r)
	{
		boolean own = g == null;
		if (own) {
			g = getGraphics();
			if (g == null) return;
			g.clipRect(r.x, r.y, r.width, r.height);
		}
		Color bg = grid.getBackground();
		g.setColor(bg != null ? bg : Color.white);
		g.fillRect(r.x, r.y, r.width, r.height);
		if (range.start_row != -999) {
			int r1, r2, c1, c2;
			if (range.start_row == -1) r1 = r2 = -1;
			else {
				r1 = Math.max(range.start_row, grid.YtoRow(r.y + yOffset() + vert_origin));
				r2 = Math.min(range.end_row, grid.YtoRow(r.y + r.height - 1 + yOffset() + vert_origin));
			}
			if (range.start_column == -1) c1 = c2 = -1;
			else {
				c1 = Math.max(range.start_column, grid.XtoColumn(r.x + xOffset() + horiz_origin));
				c2 = Math.min(range.end_column, grid.XtoColumn(r.x + r.width - 1 + xOffset() + horiz_origin));
			}
			for (int row = r1; row <= r2; row++)
				for (int column = c1; column <= c2; column++)
					drawCell(g, row, column);
			// spans that start outside the area but reach into it
			for (int i = 0; i < grid.span_list.size(); i++) {
				CellRange s = (CellRange) grid.span_list.elementAt(i);
				if (s.intersects(new CellRange(r1, c1, r2, c2)) && !s.inside(r1, c1) && range.inside(s.start_row, s.start_column))
					drawCell(g, s.start_row, s.start_column);
			}
		}
		if (own) g.dispose();
	}

	/** Paints the cells of the range that this clip shows. */
	void paint(CellRange cr)
	{
		Rectangle a = new Rectangle(), b = new Rectangle();
		grid.getBoundsInternal(Math.min(cr.start_row, cr.end_row), Math.min(cr.start_column, cr.end_column), a);
		grid.getBoundsInternal(Math.max(cr.start_row, cr.end_row), Math.max(cr.start_column, cr.end_column), b);
		paint(null, a.union(b).intersection(new Rectangle(0, 0, size().width, size().height)));
	}

	/** Copies an area of the clip by dx, dy (for scrolling). */
	void copyArea(Graphics g, int x, int y, int w, int h, int dx, int dy)
	{
		g.copyArea(x, y, w, h, dx, dy);
	}

	/** Draws one cell (the whole span it starts, if any) and its current cell frame. */
	void drawCell(Graphics g, int row, int column)
	{
		Cell cell = Cell.create(this, row, column);
		cell.setValues();
		if (cell.font == null) return;
		cell.setBackground();
		cell.setForeground();
		Rectangle b = cell.bounds;
		if (b.width <= 0 || b.height <= 0) return;
		Graphics gc = g.create();
		try {
			gc.clipRect(b.x, b.y, b.width, b.height);
			gc.setColor(cell.bg);
			gc.fillRect(b.x, b.y, b.width, b.height);
			if (cell.border == 4 || cell.border == 2)
				Draw.border(gc, b, cell.shadow_thickness, cell.sides, cell.top_shadow, cell.bottom_shadow);
			else
				Draw.border(gc, b, cell.shadow_thickness, cell.sides, cell.bottom_shadow, cell.top_shadow);
			if (cell.value instanceof Component)
				Widget.place(grid, row, column, (Component) cell.value);
			else {
				int inset_x = grid.margin_width + cell.shadow_thickness;
				int inset_y = grid.margin_height + cell.shadow_thickness;
				Rectangle in = new Rectangle(b.x + inset_x, b.y + inset_y,
					b.width - 2 * inset_x, b.height - 2 * inset_y);
				if (Cell.isMiddle(cell.alignment)) in.y += (in.height - cell.str_height) / 2;
				else if (Cell.isBottom(cell.alignment)) in.y += in.height - cell.str_height;
				boolean single = cell.image != null || (cell.string != null && cell.string.indexOf('\n') < 0);
				if (single && Cell.isCenter(cell.alignment)) in.x += (in.width - cell.str_width) / 2;
				else if (single && Cell.isRight(cell.alignment)) in.x += in.width - cell.str_width;
				gc.clipRect(b.x + inset_x, b.y + inset_y, b.width - 2 * inset_x, b.height - 2 * inset_y);
				gc.setFont(cell.font);
				gc.setColor(cell.fg);
				cell.draw(gc, in, b);
			}
		}
		finally {
			gc.dispose();
		}
		if (row == grid.edit_row && column == grid.edit_column && !grid.hasText() && grid.traversable)
			Draw.drawRect(grid, g, row, column, Color.black);
	}
}
