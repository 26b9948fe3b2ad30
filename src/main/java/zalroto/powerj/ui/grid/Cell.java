/*
 * Holds the drawing state of one grid cell and draws its value. setValues must run first. It
 * resolves the cell's bounds, and when a span covers the cell it takes the value, font, border and
 * alignment from the span's start cell. It then sorts the value into an image, string or GString
 * and measures it. setForeground, setBackground and draw then read the fields it filled, such as
 * spanned, selected, border and str_height. The static helpers measure any value and decode
 * alignment codes, and all cells share one static font-metrics cache.
 */
package zalroto.powerj.ui.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

public class Cell implements Serializable
{
        GridBase grid;   // Grid object

		// Position
		public int row;
		public int column;

		// Cached information
		Clip clip;
		Graphics gc;
		Color fg, bg;
		Color top_shadow, bottom_shadow;

		Object value;			// The unformated value
		String string;			// The formated value
		GString gstring;		// Formated strings (if it is one)
		Image image;			// Image (value if it is one)

		int str_width, str_height;
		int x, y, width, height;	// Bounds of overall cell
		/**
		 * True when setValues found a span covering this cell; overflow_row and overflow_col then
		 * name the span's start cell, which supplies the displayed attributes.
		 */
		boolean spanned;			// Spanned object

		int shadow_thickness;
		boolean selected;
		Font font;
		FontMetrics fm;
		int border;
		int sides;
		int alignment;

		/**
		 * Set by getBounds to the covering span's start cell, or to -999 in both fields when no
		 * span covers the cell.
		 */
		int overflow_row;
		int overflow_col;

		/**
		 * Fixed bevel shades for pure white or black backgrounds, since brighter() of white and
		 * darker() of black give back almost the same color.
		 */
		static final Color WHITE_BRIGHTER = new Color(200, 200, 200);
		private static final Color WHITE_DARKER   = new Color(140, 140, 140);
		private static final Color BLACK_BRIGHTER = new Color(125, 125, 125);
		private static final Color BLACK_DARKER   = new Color(75, 75, 75);

		Rectangle bounds = new Rectangle();
		/**
		 * One-entry metrics cache shared by every cell; fonts are compared by reference, so an
		 * equal but distinct Font object fetches fresh metrics.
		 */
		private static FontMetrics last_fm;
		private static Font        last_font;

		static final int LEFT = 0;
		static final int CENTER = 1;
		static final int RIGHT = 2;

/**
 * Colors and value start null; setValues and the color setters fill them before drawing.
 */
Cell (Clip clip, int row, int column)
{
	this.grid = clip.grid;
	this.clip = clip;
	this.row = row;
	this.column = column;

	fg = null;
	bg = null;
	this.value = null;
}

/**
 * Reuses this instance for another cell with the same effect as the constructor, returning it so
 * calls can be chained; other cached fields keep old values until setValues runs.
 */
final Cell reset (Clip clip, int row, int column)
{
	this.grid = clip.grid;
	this.clip = clip;
	this.row = row;
	this.column = column;

	fg = null;
	bg = null;
	this.value = null;

	return this;
}

static final Cell create (Clip clip, int row, int column)
{
	return new Cell (clip, row, column);
}

/**
 * Fills bounds and returns true when a span covers the cell, or fills the plain cell rectangle and
 * returns false. For a span starting at (2,1) that covers (3,2), the origin is the grid position
 * of (2,1) and the size is the span size from Span.find.
 */
static final boolean getBounds
 (GridBase grid,    // The grid object
  Cell cell,
  int row,          // The row
  int column,       // The column
  Rectangle bounds) // The rectangle (modified)
{
	Point position = null;    // Unspanned grid position
	Dimension d = null;       // Span size
	CellRange range = null;

	// Look for a span covering this cell
    if (grid.span_list.size() > 0)
    {
		d = new Dimension ();
		range = new CellRange ();
		// Searching for a span, do not combine.
		if (Span.find(grid, row, column, range, d) != -999)
		{
			if (cell != null)
			{
				cell.overflow_row = range.start_row;
				cell.overflow_col = range.start_column;
			}

			position = new Point (0, 0);
			grid.getPosition(range.start_row, range.start_column, position);

			// This is a spanned object!
			bounds.reshape(position.x, position.y, d.width, d.height);

			return true;
		}
    }

	// Clearing to -999 keeps a previous span's start cell from being reused for an unspanned cell.
	if (cell != null)
	{
		cell.overflow_col = -999;
		cell.overflow_row = -999;
	}

	// No spans being used
	grid.getBoundsInternal(row, column, bounds);

	return false;
}

/**
 * Matches on the class name, so any class whose name contains GString counts; null gives false.
 */
static final boolean isGString(Object value)
{
	if (value != null && value.getClass().getName().indexOf("GString") != -1)
		return true;
	else
		return false;
}

/**
 * As in getValue, an embedded component takes precedence over the cell's stored value.
 */
static final boolean hasGString(GridBase grid, int row, int column)
{
	Object value;

	value = grid.getComponent(row, column);
	if (value == null)
		value = grid.getCell(row, column);

	if (value != null && value.getClass().getName().indexOf("GString") != -1)
		return true;
	else
		return false;
}

static final Object getValue(GridBase grid, int row, int column)
{
	Object value;

	value = grid.getComponent(row, column);
	if (value != null)
		return value;
	else
		return grid.getCell(row, column);
}

final void setValues()
{
	shadow_thickness = grid.shadow_thickness;
	selected = grid.isSelected(row, column);

	// Get bounds
	spanned = getBounds(grid, this, row, column, bounds);
	x = bounds.x; y = bounds.y;
	width = bounds.width; height = bounds.height;

	int display_row = row;
	int display_column = column;

	// A covered cell shows the span's start cell, so every display attribute is read from there.
	if (spanned)
	{
		display_row = overflow_row;
		display_column = overflow_col;
	}

	// Values
	value = grid.getComponent(display_row, display_column);
	if (value == null)
		value = grid.getCell(display_row, display_column);

	string = null;
	gstring = null;
	image = null;
	font = grid.getFont(display_row, display_column);
	// With no font the method stops here, so metrics, border, alignment, sides and measured size
	// are not refreshed.
	if (font == null)
		return;

	if (font == last_font)
		fm = last_fm;
	else
	{
		last_font = font;
		fm = grid.getToolkit().getFontMetrics(font);
		last_fm = fm;
	}

	border = grid.getBorderType(display_row, display_column);

	alignment = grid.getAlignment(display_row, display_column);

	sides = grid.getBorderSides(display_row, display_column);
	// Border type 0 draws no sides, whatever sides the grid reports.
	if (border == 0)
		sides = 0;

	if (value != null)
	{
		// A Component sets none of image, string or gstring, so draw paints nothing for it; other
		// objects fall back to toString.
		if (value instanceof Image)
			image = (Image) value;
		else
		if (value instanceof String)
			string = (String) value;
		else
		if (value instanceof Component)
			;
		else if (isGString(value))
			gstring = (GString) value;
		else
			string = value.toString();
	}
	// Setup for an empty string
	if (string != null && string.length() == 0)
		string = null;

	// Determine how big this string is
	str_width = getWidth(grid, fm, value, font);
	str_height = getHeight(grid, fm, value, font);
}

/**
 * A selected cell without a set selection color swaps colors, taking its background as the
 * foreground; a set but null selected_fg keeps the normal foreground.
 */
final void setForeground()
{
	int display_row = row;
	int display_column = column;

	if (spanned)
	{
		display_row = overflow_row;
		display_column = overflow_col;
	}

	if (selected)
	{
		if (grid.selected_fg_set)
		{
			if (grid.selected_fg != null)
				fg = grid.selected_fg;
			else
				fg = grid.getForeground(display_row, display_column);
		}
		else
		{
			fg = grid.getBackground(display_row, display_column);
		}
	}
	else
		fg = grid.getForeground(display_row, display_column);
}

/**
 * bg is null after construction or reset, and a null bg falls back to the displayed cell's
 * background. A selected cell without a selected_bg_set takes its foreground as the background.
 */
final void setBackground()
{
	int display_row = row;
	int display_column = column;

	if (spanned)
	{
		display_row = overflow_row;
		display_column = overflow_col;
	}

	if (selected)
	{
		if (grid.selected_bg_set)
		{
			if (grid.selected_bg != null)
				bg = grid.selected_bg;
			else
				bg = grid.getBackground(display_row, display_column);
		}
		else
		{
			bg = grid.getForeground(display_row, display_column);
		}
	}

	if (bg == null)
		bg = grid.getBackground(display_row, display_column);

	// For any border but type 5 the bevel comes from bg; a white bg gives gray 200 on top and gray
	// 140 below.
	if (border != 5)
	{
			if (bg.equals(Color.white))
			{
				top_shadow = WHITE_BRIGHTER;
				bottom_shadow = WHITE_DARKER;
			}
			else
			if (bg.equals(Color.black))
			{
				top_shadow = BLACK_BRIGHTER;
				bottom_shadow = BLACK_DARKER;
			}
			else
			{
				top_shadow = bg.brighter();
				bottom_shadow = bg.darker();
			}
		return;
	}

	// Border type 5 recomputes the foreground as setForeground does and uses it for both shadow
	// edges.
	if (spanned)
	{
		display_row = overflow_row;
		display_column = overflow_col;
	}

	if (selected)
	{
		if (grid.selected_fg_set)
		{
			if (grid.selected_fg != null)
				fg = grid.selected_fg;
			else
				fg = grid.getForeground(display_row, display_column);
		}
		else
		{
			fg = grid.getBackground(display_row, display_column);
		}
	}
	else
		fg = grid.getForeground(display_row, display_column);

	top_shadow = bottom_shadow = fg;
}

/**
 * Alignment codes form a 3x3 layout: code % 3 gives left, center or right (2, 5 and 8 are right),
 * and code / 3 gives top, middle or bottom. For example, 4 is both centered and middle.
 */
static final boolean isRight(int alignment)
{
	switch(alignment)
	{
	case 5:
	case 8:
	case 2:
		return true;
	default:
		return false;
	}
}

static final boolean isCenter(int alignment)
{
	switch(alignment)
	{
	case 1:
	case 4:
	case 7:
		return true;
	default:
		return false;
	}
}

static final boolean isMiddle(int position)
{
	switch(position)
	{
	case 3:
	case 4:
	case 5:
		return true;
	default:
		return false;
	}
}

static final boolean isBottom(int position)
{
	switch(position)
	{
	case 6:
	case 7:
	case 8:
		return true;
	default:
		return false;
	}
}

/**
 * Determine the height of the value shown in a cell, using the
 * cell's font.
 * <p>
 * Multi-line strings are measured line by line.
 */
static final int getHeight (GridBase grid, int row, int column)
{
	Object value = grid.getComponent(row, column);

	if (value == null)
		value = grid.getCell(row, column);

	return getHeight (grid, null, value, grid.getFont(row, column));
}

/**
 * Height is the line count, newlines plus one, times the font height; "a\nb" gives 2 *
 * fm.getHeight(), and a trailing newline adds an empty line.
 */
private static final int getHeight (FontMetrics fm, String string)
{
	if (string == null)
		return 0;

	if (string.length() == 0)
		return 0;

	int index = 0;
	int count = 1;
	// Add in height for multiple lines
	for (; index < string.length(); index++)
		if (string.charAt(index) == '\n')
			count++;

	return fm.getHeight() * count;
}

/**
 * Dispatches on the value's type; null gives 0. A Component adds 1 to its preferred height, and
 * Image.getHeight(null) gives -1 while the image's height is not yet known.
 */
static final int getHeight (GridBase grid, FontMetrics fm, Object value, Font font)
{
	if (fm == null)
	  fm = grid.getToolkit().getFontMetrics(font);

	if (value instanceof String)
	{
		String string = (String) value;

		if (string == null)
			return 0;

		if (string.length() == 0)
			return 0;

		int index = 0;
		int count = 1;
		// Add in height for multiple lines
		for (; index < string.length(); index++)
			if (string.charAt(index) == '\n')
				count++;

		return fm.getHeight() * count;
	}
	else
	if (value == null)
		return 0;
	else
	if (value instanceof Image)
		return ((Image) value).getHeight(null);
	else
	if (value instanceof Component)
		return (((Component) value).preferredSize().height + 1);
	else
	if (isGString(value))
		return ((GString) value).getHeight (grid, font);
	else
	{
		String string = value.toString();

		if (string == null)
			return 0;

		if (string.length() == 0)
			return 0;

		int index = 0;
		int count = 1;
		// Add in height for multiple lines
		for (; index < string.length(); index++)
			if (string.charAt(index) == '\n')
				count++;

		return fm.getHeight() * count;
	}
}

/**
 * Returns the widest line; "ab\nlonger" measures as the width of "longer".
 */
private static final int getWidth (FontMetrics fm, String string)
{
	if (string == null)
		return 0;

	if (string.length() == 0)
		return 0;

	if (string.indexOf('\n') == -1)
		return fm.stringWidth(string);

	// Width for a multi-line string.
	int index = 0,
		next,
		max = 0;

	// Each pass measures the text before the next newline, and the final return measures the part
	// after the last newline.
	while ((next = string.indexOf('\n', index)) != -1)
	{
		max = Math.max(max, fm.stringWidth(string.substring(index, next)));
		index = next + 1;
	}

	return Math.max(max, fm.stringWidth(string.substring(index, string.length())));
}

static final int getWidth (GridBase grid, int row, int column)
{
	Object value = grid.getComponent(row, column);

	if (value == null)
		value = grid.getCell(row, column);

	return getWidth (grid, null, value, grid.getFont(row, column));
}

/**
 * Mirrors the height dispatch: a Component adds 1 to its preferred width, and a GString measures
 * itself with the font.
 */
static final int getWidth (GridBase grid, FontMetrics fm, Object value, Font font)
{
	if (fm == null)
	  fm = grid.getToolkit().getFontMetrics(font);

	if (value instanceof String)
	{
		String string = (String) value;

		if (string == null)
			return 0;

		if (string.length() == 0)
			return 0;

		if (string.indexOf('\n') == -1)
			return fm.stringWidth(string);

		// Width for a multi-line string.
		int index = 0,
			next,
			max = 0;

		while ((next = string.indexOf('\n', index)) != -1)
		{
			max = Math.max(max, fm.stringWidth(string.substring(index, next)));
			index = next + 1;
		}

		return Math.max(max, fm.stringWidth(string.substring(index, string.length())));
	}
	else
	if (value == null)
		return 0;
	else
	if (value instanceof Image)
		return ((Image) value).getWidth(null);
	else
	if (value instanceof Component)
		return (((Component) value).preferredSize().width + 1);
	else
	if (isGString(value))
		return ((GString) value).getWidth (grid, font);
	else
	{
		String string = value.toString();

		if (string == null)
			return 0;

		if (string.length() == 0)
			return 0;

		if (string.indexOf('\n') == -1)
			return fm.stringWidth(string);

		// Width for a multi-line string.
		int index = 0,
			next,
			max = 0;

		while ((next = string.indexOf('\n', index)) != -1)
		{
			max = Math.max(max, fm.stringWidth(string.substring(index, next)));
			index = next + 1;
		}

		return Math.max(max, fm.stringWidth(string.substring(index, string.length())));
	}
}

/**
 * Uses the fields from setValues. Only horizontal alignment is applied here, and images ignore it.
 * Each text baseline sits 4 pixels above the line's bottom.
 */
final void draw (Graphics gc, Rectangle cell_bounds, Rectangle cell_clip)
{
	if (value == null)
		return;

	int justification = LEFT;

	if (isCenter(alignment))
		justification = CENTER;
	else
	if (isRight(alignment))
		justification = RIGHT;

	if (gstring != null)
	{
		gstring.setURLoffset (clip.horiz_origin, clip.vert_origin);
		gstring.draw (grid, gc, cell_bounds, justification);
	}
	else
	if (image != null)
	  gc.drawImage(image, cell_bounds.x, cell_bounds.y, null);
	else
	if (string != null)
	{
		int index = string.indexOf('\n');
		if (index != -1)
		{
			// Multi-line text uses the Graphics' current font metrics, not the cached fm, so the
			// caller must set the font on gc first.
			FontMetrics fm = gc.getFontMetrics();

			int current = 0, next, line_height = fm.getHeight(),
			    cell_y = cell_bounds.y, xoffset = 0;

			// This code is drawing multi-line strings,
			// determining the string locations is actually a
			// bit tricky.
			while ((next = string.indexOf('\n', current)) != -1)
			{
				String substring = string.substring(current, next);
				switch (justification)
				{
				case LEFT: xoffset = 0; break;
				// Centered, a 40-pixel line in a 100-pixel cell gets an offset of (100 - 40) / 2 =
				// 30; right alignment goes negative when the line is wider than the cell.
				case CENTER: xoffset = (cell_bounds.width - fm.stringWidth(substring))/2; break;
				case RIGHT: xoffset = cell_bounds.width - fm.stringWidth(substring); break;
				}

				gc.drawString(substring, cell_bounds.x + xoffset, cell_y + line_height - 4);
				current = next + 1;
				cell_y += line_height;
			}
			String substring = string.substring(current, string.length());
			switch (justification)
			{
			case LEFT: xoffset = 0; break;
			case CENTER: xoffset = (cell_bounds.width - fm.stringWidth(substring))/2; break;
			case RIGHT: xoffset = cell_bounds.width - fm.stringWidth(substring); break;
			}
			gc.drawString(substring, cell_bounds.x + xoffset, cell_y + line_height - 4);
		}
		else
			gc.drawString(string, cell_bounds.x, cell_bounds.y + str_height - 4);
	}
}

}
