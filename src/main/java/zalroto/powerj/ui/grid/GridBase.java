package zalroto.powerj.ui.grid;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextComponent;
import java.net.URL;

/**
 * The base of Grid: its state, geometry and painting.
 * <p>
 * Cells are laid out, from the left (top): the row (column) labels, the
 * frozen columns (rows), then the columns (rows) that scroll. Each part is
 * shown by a Clip (see Clip for the types). Positions within the cell area
 * are given by the Chains column_widths and row_heights, whose sizes include
 * the cell margins and shadows. Special row and column numbers: -999 none,
 * -998 a whole row or column, -997 all rows or columns, -1 a label.
 */
public abstract class GridBase extends Panel
{
	int allow_cell_resize, cell_height, cell_width, cell_total_height, cell_total_width;
	int column_label_height, column_label_offset, column_label_placement, columns, rows;
	int cursor, desired_height = 200, desired_width = 300;
	int edit_row = -999, edit_column = -999;
	int frame_shadow = 2, frame_bordertype = 3;
	int frozen_column_placement, frozen_row_placement, frozen_columns, frozen_rows;
	int horizsb_attach, horizsb_display, horizsb_offset, horizsb_position;
	int vertsb_attach, vertsb_display, vertsb_offset, vertsb_position;
	int jump, left_column, top_row, margin_height = 1, margin_width = 2, min_cell_visibility = 100;
	int resize_column = -999, resize_row = -999;
	int row_label_offset, row_label_placement, row_label_width;
	int shadow_thickness = 1, visible_columns, visible_rows;

	boolean double_buffer = true, display_clip_arrows, in_cell_value_cb, in_get_cell, in_setComponent;
	boolean isGrid, needs_recalc = true, needs_repaint, repaint = true, scrolling;
	boolean selected_bg_set, selected_fg_set, traversable, track_cursor, column_label_sort;
	boolean set_left_column, set_top_row;

	Color[] repeat_bg_colors, repeat_fg_colors;
	Color selected_bg, selected_fg;

	Applet applet;
	AppletContext applet_context;
	URL url;

	Chain row_heights = new Chain(), column_widths = new Chain();

	GVector cells = new GVector(), span_list = new GVector(), span_list_orig = new GVector();
	GVector series_list = new GVector(), column_labels = new GVector(), row_labels = new GVector();

	GVector cellValueListeners = new GVector(), createComponentListeners = new GVector();
	GVector displayComponentListeners = new GVector(), enterCellListeners = new GVector();
	GVector labelValueListeners = new GVector(), paintListeners = new GVector();
	GVector resizeCellListeners = new GVector(), scrollListeners = new GVector();
	GVector selectListeners = new GVector(), sortListeners = new GVector();
	GVector traverseCellListeners = new GVector(), validateCellListeners = new GVector();

	TextComponent text;

	Clip clip;
	Clip[] clip_list;
	HorizScrollbar horiz_sb;
	VertScrollbar vert_sb;

	Series alignment_series, bg_series, bordersides_series, bordertype_series;
	Series charheight_series, charwidth_series, datatype_series, fg_series, font_series;
	Series pixelheight_series, pixelwidth_series;

	static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

	public GridBase(Applet applet, String params)
	{
		setLayout(null);
		isGrid = this instanceof Grid;

		alignment_series = new Series(this, 0);
		bg_series = new Series(this);
		bordersides_series = new Series(this, 0xf);
		bordertype_series = new Series(this, 3);
		charheight_series = new Series(this, 1);
		charwidth_series = new Series(this, 10);
		datatype_series = new Series(this, 5);
		fg_series = new Series(this);
		font_series = new Series(this);
		pixelheight_series = new Series(this, -999);
		pixelwidth_series = new Series(this, -999);
		setSeriesDefaults();

		clip_list = new Clip[8];
		for (int i = 0; i < clip_list.length; i++) {
			clip_list[i] = new Clip(this, i);
			add(clip_list[i]);
		}
		clip = clip_list[0];

		if (applet != null) getParameters(applet);
		if (params != null && isGrid) Create.getParams((Grid) this, params);
	}

	/** Creates the series of the subclass's own cell attributes. */
	protected abstract void setSeriesDefaults();

	abstract boolean IS_TRAVERSABLE(int row, int column);
	abstract ValueEvent callGetCellValueCB(int row, int column);
	public abstract CellPosition getPosition(Component comp, CellPosition pos);
	abstract boolean hasText();
	public abstract boolean isSelected(int row, int column);
	public abstract Component getComponent(int row, int column);

	/** JDK 1.1's Component.getPeer(): the grid once it is displayable, else null. */
	Object getPeer()
	{
		return isDisplayable() ? this : null;
	}

	/** Takes the applet and its context. */
	void getParameters(Applet applet)
	{
		this.applet = applet;
		try {
			applet_context = applet.getAppletContext();
		}
		catch (Exception e) {
		}
	}

	public void addNotify()
	{
		super.addNotify();
		if (needs_recalc) {
			Size.calcAll(this);
			Layout.doLayout(this);
		}
	}

	public void reshape(int x, int y, int width, int height)
	{
		super.reshape(x, y, width, height);
		if (!repaint) return;
		if (needs_recalc) Size.calcAll(this);
		Layout.doLayout(this);
		if (span_list.size() > 0) Span.copy(this);
	}

	public java.awt.Dimension preferredSize()
	{
		if (needs_recalc) Size.calcAll(this);
		int w = 2 * frame_shadow + column_widths.getPosition(columns);
		int h = 2 * frame_shadow + row_heights.getPosition(rows);
		w += rowLabelAreaWidth();
		h += columnLabelAreaHeight();
		return new java.awt.Dimension(Math.min(w, desired_width), Math.min(h, desired_height));
	}

	public java.awt.Dimension minimumSize()
	{
		return preferredSize();
	}

	/** In cursor tracking mode, the cursor follows what is under the mouse. */
	public boolean mouseMove(java.awt.Event e, int x, int y)
	{
		return track_cursor && TrackCursorAction.track(e);
	}

	// ---------------------------------------------------------------- geometry

	/** Width of the row label area with its frame and offset (0 without row labels). */
	int rowLabelAreaWidth()
	{
		if (rows > 0 && row_label_width > 0)
			return row_label_width + 2 * (margin_width + shadow_thickness) + row_label_offset + 2 * frame_shadow;
		return 0;
	}

	/** Height of the column label area with its frame and offset (0 without column labels). */
	int columnLabelAreaHeight()
	{
		if (columns > 0 && column_label_height > 0)
			return column_label_height + 2 * (margin_height + shadow_thickness) + column_label_offset + 2 * frame_shadow;
		return 0;
	}

	/** The x of the cell frame's inside less a frame: the row label area and the frozen columns. */
	int frozenColumnLabelOffset()
	{
		return rowLabelAreaWidth() + (columns > 0 ? column_widths.getPosition(frozen_columns) : 0);
	}

	int horizSBheight()
	{
		return 16 + Math.max(0, horizsb_offset);
	}

	int vertSBwidth()
	{
		return 16 + Math.max(0, vertsb_offset);
	}

	/** Returns the type of the clip that shows the cell (see Clip), or -1. */
	int clipType(int row, int column)
	{
		if (row < -1 || column < -1 || (row == -1 && column == -1)) return -1;
		if (row >= rows || column >= columns) return -1;
		boolean fr = row >= 0 && row < frozen_rows, fc = column >= 0 && column < frozen_columns;
		if (column == -1) return fr ? 6 : 4;
		if (row == -1) return fc ? 7 : 5;
		if (fr) return fc ? 3 : 1;
		return fc ? 2 : 0;
	}

	Clip getClip(int row, int column)
	{
		int t = clipType(row, column);
		return t < 0 ? null : clip_list[t];
	}

	int cellWidth(int column)
	{
		if (column == -1) return row_label_width + 2 * (margin_width + shadow_thickness);
		if (column < 0 || column >= columns) return 0;
		return column_widths.getValue(column);
	}

	int cellHeight(int row)
	{
		if (row == -1) return column_label_height + 2 * (margin_height + shadow_thickness);
		if (row < 0 || row >= rows) return 0;
		return row_heights.getValue(row);
	}

	/**
	 * Sets p to the top left of the cell within the clip that shows it;
	 * p.x is Integer.MAX_VALUE if no clip shows it.
	 */
	void getPosition(int row, int column, Point p)
	{
		Clip c = getClip(row, column);
		if (c == null) {
			p.x = p.y = Integer.MAX_VALUE;
			return;
		}
		p.x = (column < 0 ? 0 : column_widths.getPosition(column)) - c.xOffset() - c.horiz_origin;
		p.y = (row < 0 ? 0 : row_heights.getPosition(row)) - c.yOffset() - c.vert_origin;
	}

	/** Sets rect to the cell's bounds within its clip (empty if not shown). */
	void getBoundsInternal(int row, int column, Rectangle rect)
	{
		Point p = new Point();
		getPosition(row, column, p);
		if (p.x == Integer.MAX_VALUE)
			rect.reshape(0, 0, 0, 0);
		else
			rect.reshape(p.x, p.y, cellWidth(column), cellHeight(row));
	}

	/** Returns the column at position x of the cell area (columns past the end: columns). */
	int XtoColumn(int x)
	{
		return find(column_widths, columns, x);
	}

	/** Returns the row at position y of the cell area (rows past the end: rows). */
	int YtoRow(int y)
	{
		return find(row_heights, rows, y);
	}

	private static int find(Chain chain, int count, int pos)
	{
		if (pos < 0) return -1;
		if (count <= 0 || pos >= chain.getPosition(count)) return count;
		int lo = 0, hi = count - 1;
		while (lo < hi) {
			int mid = (lo + hi + 1) / 2;
			if (chain.getPosition(mid) <= pos) lo = mid;
			else hi = mid - 1;
		}
		return lo;
	}

	/** Sets the rows of cr to the scrolling rows shown; false if none. */
	boolean getVisibleRows(CellRange cr)
	{
		if (rows <= frozen_rows || cell_height <= 0) return false;
		int y = clip.yOffset() + clip.vert_origin;
		cr.start_row = Math.max(frozen_rows, YtoRow(y));
		cr.end_row = Math.min(rows - 1, YtoRow(y + cell_height - 1));
		return cr.start_row <= cr.end_row;
	}

	/** Sets the columns of cr to the scrolling columns shown; false if none. */
	boolean getVisibleColumns(CellRange cr)
	{
		if (columns <= frozen_columns || cell_width <= 0) return false;
		int x = clip.xOffset() + clip.horiz_origin;
		cr.start_column = Math.max(frozen_columns, XtoColumn(x));
		cr.end_column = Math.min(columns - 1, XtoColumn(x + cell_width - 1));
		return cr.start_column <= cr.end_column;
	}

	/** Returns the scrolling cells shown, or null. */
	CellRange getVisibleCells()
	{
		CellRange cr = new CellRange();
		if (!getVisibleRows(cr) || !getVisibleColumns(cr)) return null;
		return cr;
	}

	/** True if the row is frozen or (by min_cell_visibility percent) in the shown scrolling rows. */
	boolean isRowVisible(int row)
	{
		if (row == -1) return columnLabelAreaHeight() > 0;
		if (row < 0 || row >= rows) return false;
		if (row < frozen_rows) return true;
		int top = row_heights.getPosition(row) - clip.yOffset() - clip.vert_origin;
		return shownEnough(top, row_heights.getValue(row), cell_height);
	}

	/** True if the column is frozen or (by min_cell_visibility percent) in the shown scrolling columns. */
	boolean isColumnVisible(int column)
	{
		if (column == -1) return rowLabelAreaWidth() > 0;
		if (column < 0 || column >= columns) return false;
		if (column < frozen_columns) return true;
		int left = column_widths.getPosition(column) - clip.xOffset() - clip.horiz_origin;
		return shownEnough(left, column_widths.getValue(column), cell_width);
	}

	private boolean shownEnough(int start, int size, int area)
	{
		int shown = Math.min(start + size, area) - Math.max(start, 0);
		if (size <= 0) return start >= 0 && start < area;
		return shown > 0 && shown * 100 >= size * Math.min(100, Math.max(1, min_cell_visibility));
	}

	public boolean isVisible(int row, int column)
	{
		return isRowVisible(row) && isColumnVisible(column);
	}

	/** Scrolls so that the cell (or the row or column, for -998) is shown; false if it can't be. */
	public boolean makeVisible(int row, int column)
	{
		if (row >= rows || column >= columns) return false;
		if (row >= frozen_rows && row >= 0 && !isRowVisible(row)) {
			int top = row_heights.getPosition(row) - clip.yOffset();
			int h = row_heights.getValue(row);
			int v = clip.vert_origin;
			if (top < v) v = top;
			else v = top + h - cell_height;
			scrollTo(vert_sb, Math.max(0, Math.min(v, cell_total_height - cell_height)));
		}
		if (column >= frozen_columns && column >= 0 && !isColumnVisible(column)) {
			int left = column_widths.getPosition(column) - clip.xOffset();
			int w = column_widths.getValue(column);
			int v = clip.horiz_origin;
			if (left < v) v = left;
			else v = left + w - cell_width;
			scrollTo(horiz_sb, Math.max(0, Math.min(v, cell_total_width - cell_width)));
		}
		return true;
	}

	private void scrollTo(GScrollbar sb, int value)
	{
		if (sb != null && sb.isVisible())
			sb.setValue(value, true);
	}

	// ---------------------------------------------------------------- values

	/** Returns the stored value of a cell or label (no listeners asked). */
	Object cellValue(int row, int column)
	{
		if (row == -1) return element(column_labels, column);
		if (column == -1) return element(row_labels, row);
		if (row < 0 || row >= cells.size()) return null;
		Object r = cells.elementAt(row);
		return (r instanceof java.util.Vector) ? element((java.util.Vector) r, column) : null;
	}

	private static Object element(java.util.Vector v, int i)
	{
		return (v != null && i >= 0 && i < v.size()) ? v.elementAt(i) : null;
	}

	/** Stores the value of a cell or label. */
	void setCellValue(int row, int column, Object value)
	{
		if (row == -1) {
			if (column_labels == null) column_labels = new GVector();
			column_labels.setElementAt(column, value);
		}
		else if (column == -1) {
			if (row_labels == null) row_labels = new GVector();
			row_labels.setElementAt(row, value);
		}
		else if (row >= 0 && column >= 0) {
			GVector r = (row < cells.size()) ? (GVector) cells.elementAt(row) : null;
			if (r == null) cells.setElementAt(row, r = new GVector());
			r.setElementAt(column, value);
		}
	}

	/** Returns the value of a cell or label, asking the value listeners for one not stored. */
	public Object getCell(int row, int column)
	{
		Object v = cellValue(row, column);
		if (v != null || in_cell_value_cb) return v;
		ValueEvent e = null;
		in_cell_value_cb = true;
		try {
			if ((row == -1 || column == -1) && labelValueListeners.size() > 0) {
				e = new ValueEvent(this, row, column);
				for (int i = 0; i < labelValueListeners.size(); i++) {
					LabelValueListener l = (LabelValueListener) labelValueListeners.elementAt(i);
					if (column == -1) l.rowLabelValue(e);
					else l.columnLabelValue(e);
				}
			}
			else if (row >= 0 && column >= 0 && cellValueListeners.size() > 0)
				e = callGetCellValueCB(row, column);
		}
		finally {
			in_cell_value_cb = false;
		}
		if (e == null) return null;
		if (e.store && e.value != null) setCellValue(row, column, e.value);
		return e.value;
	}

	public Object getColumnLabel(int column)
	{
		return getCell(-1, column);
	}

	public Object getRowLabel(int row)
	{
		return getCell(row, -1);
	}

	// ---------------------------------------------------------------- attributes

	public int getAlignment(int row, int column)
	{
		return alignment_series.getIntValue(row, column);
	}

	public int getBorderSides(int row, int column)
	{
		return bordersides_series.getIntValue(row, column);
	}

	public int getBorderType(int row, int column)
	{
		return bordertype_series.getIntValue(row, column);
	}

	private static Color toColor(Object v)
	{
		if (v instanceof Color) return (Color) v;
		if (v instanceof Integer) return new Color(((Integer) v).intValue());
		return null;
	}

	/** The cell's background: its own, else the repeating row colours (cells), else the grid's. */
	public Color getBackground(int row, int column)
	{
		Color c = toColor(bg_series.getValue(row, column));
		if (c != null) return c;
		if (row >= 0 && column >= 0 && repeat_bg_colors != null && repeat_bg_colors.length > 0)
			return repeat_bg_colors[row % repeat_bg_colors.length];
		if (row == -1 || column == -1) return SystemColor.control;
		c = getBackground();
		return c != null ? c : Color.white;
	}

	/** The cell's foreground: its own, else the repeating row colours (cells), else the grid's. */
	public Color getForeground(int row, int column)
	{
		Color c = toColor(fg_series.getValue(row, column));
		if (c != null) return c;
		if (row >= 0 && column >= 0 && repeat_fg_colors != null && repeat_fg_colors.length > 0)
			return repeat_fg_colors[row % repeat_fg_colors.length];
		c = getForeground();
		return c != null ? c : Color.black;
	}

	public Font getFont(int row, int column)
	{
		Object f = font_series.getValue(row, column);
		if (f instanceof Font) return (Font) f;
		Font g = getFont();
		return g != null ? g : DEFAULT_FONT;
	}

	// ---------------------------------------------------------------- painting

	public void update(Graphics g)
	{
		paint(g);
	}

	/** Paints the frames; the clips paint the cells. */
	public void paint(Graphics g)
	{
		if (!repaint) {
			needs_repaint = true;
			return;
		}
		PaintEvent e = paintListeners.size() > 0 ? new PaintEvent(this) : null;
		for (int i = 0; e != null && i < paintListeners.size(); i++)
			((PaintListener) paintListeners.elementAt(i)).paintBegin(e);
		Rectangle r = g.getClipBounds();
		java.awt.Dimension d = size();
		g.setColor(getBackground());
		if (r == null) g.fillRect(0, 0, d.width, d.height);
		else g.fillRect(r.x, r.y, r.width, r.height);
		Clip.drawFrames(g, this, false);
		for (int i = 0; e != null && i < paintListeners.size(); i++)
			((PaintListener) paintListeners.elementAt(i)).paintEnd(e);
	}

	/** Paints one cell, or a label (-1), where it is shown. */
	public void paint(int row, int column)
	{
		if (!repaint) {
			needs_repaint = true;
			return;
		}
		Clip c = getClip(row, column);
		if (c == null || !c.isShowing()) return;
		Graphics g = c.getGraphics();
		if (g == null) return;
		c.drawCell(g, row, column);
		g.dispose();
	}
}
