package zalroto.powerj.ui.grid;

import java.applet.Applet;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.Toolkit;
import java.util.Vector;

/**
* The Grid class.
* <p>
* Grid is a scrollable, editable grid. It supports user navigation,
* component embedding, text cell editing, user data, row and column
* sizing, moving and deleting, cell spanning and selection. Cell
* attributes such as font and colors are stored in series.
*/
public class Grid extends GridBase implements SelectListener
{
	int mode;
	GVector selected_cells = new GVector();
	int selection_policy;
	int validate_policy;

	// Series
	Series component_series;
	Series editable_series;
	Series maxlength_series;
	Series multiline_series;
	Series stringcase_series;
	Series traversable_series;
	Series userdata_series;

	int select_start_row = -999;
	int select_last_row = -999;
	int select_start_column = -999;
	int select_last_column = -999;
	boolean allow_select = true;
	boolean set_property = true;
	int property_flags;
	private int horizsb_attach_save;
	private int vertsb_attach_save;
	private int horizsb_position_save;
	private int vertsb_position_save;
	private int selection_policy_save;
	private int shadow_thickness_save = 1;
	private Series traversable_series_save;
	private long last_time;
	boolean first_time = true;

    private boolean _liveEditMode = true;
    private boolean _showVertHeader;
    private boolean _showHorzHeader;
    private boolean _selecting;
    private boolean _allowVertSizing = true;
    private boolean _allowHorzSizing = true;
    private boolean _fullRowSelect = true;
    private boolean _rowLines = true;
    private boolean _colLines = true;
    protected boolean _multiSelect;
    protected boolean _traverseSelect;



/**
* Constucts a Grid control
*/
public Grid()
{
this(null, null);
}


/**
* Constucts a Grid control
*/
public Grid(Applet applet, String parameters)
{
super(applet, parameters);

traversable = traversable_series.containsValue(Boolean.TRUE);

/*------------------------
| Listen to our own
| selection events
------------------------*/
addSelectListener(this);

Color bg = new Color(SystemColor.textHighlight.getRGB());
Color fg = new Color(SystemColor.textHighlightText.getRGB());
setSelectedBackground(bg);
setSelectedForeground(fg);

}


/**
* Initializes the attributes series based on Grid defaults
*/
protected void setSeriesDefaults()
{
component_series = new Series(this);
editable_series = new Series(this, true);
maxlength_series = new Series(this, Integer.MAX_VALUE);
multiline_series = new Series(this, false);
stringcase_series = new Series(this, 0);
traversable_series = new Series(this, true);
userdata_series = new Series(this, (Object)null);
}


/**
* Returns a boolean flag indicating if there is an active text component
*/
boolean hasText()
{
if(text != null && text.isVisible()) return true;
				  else return false;
}


/**
* Modifies the property.
* <p>
*
* @param	property_flags	A flag combination that indicates what
*							properties need to be modified and redisplayed.
*/
void setProperty(int property_flags)
{
setProperty(property_flags, 0, 0);
}


/**
* Modifies the property.
* <p>
* @param	property_flags	A flag combination that indicates what
*							properties need to be modified and redisplayed.
* @param	row				The row of the property.
* @param	column			The column of the property.
*/
void setProperty(int property_flags, int row, int column)
{
this.property_flags = property_flags;

if(getPeer() == null || set_property == false) return;

Property.set(this, property_flags, row, column);
}


/**
* Returns the allow cell resize setting.
* <p>
* @return int A flag indicating cell resizing.
* @see	setAllowCellResize
*/
public int getAllowCellResize()
{
return allow_cell_resize;
}


/**
* Specifies whether cell resize is allowed.
* <p>
* @param	allow_cell_resize A flag indicating the resize policy.
* @see	getAllowCellResize
*/
public void setAllowCellResize(int allow_cell_resize)
{
this.allow_cell_resize = allow_cell_resize;
}


/**
* Returns the flag indicating cell clipping
* <p>
* @return boolean flag indicating cell clipping
* @see	setDisplayClipArrows
*/
public boolean getDisplayClipArrows()
{
return display_clip_arrows;
}


/**
* Specifies whether cell clipping should be displayed
*
* @param	display_clip_arrows	A boolean flag indicating cell clipping
* @see	getDisplayClipArrows
*/
public void setDisplayClipArrows(boolean display_clip_arrows)
{
this.display_clip_arrows = display_clip_arrows;
setProperty(262144);
}


/**
* Returns a flag indicating if the Grid is double buffered
* <p>
* @return boolean flag indicating double buffering
* @see	setDoubleBuffer
*/
public boolean getDoubleBuffer()
{
return double_buffer;
}


/**
* Specifies that the Grid should be double buffered
*
* @param	double_buffer	A boolean flag indicating double buffering
* @see	getDoubleBuffer
*/
public void setDoubleBuffer(boolean double_buffer)
{
this.double_buffer = double_buffer;
}


/**
* Returns the frame border type.
* <p>
* @return	int		A flag indicating the border type.
*/
public int getFrameBorderType()
{
return frame_bordertype;
}


/**
* Specifies the frame border type.
* <p>
* @param	frame_bordertype	A flag indicating the border type.
* @see	getFrameBorderType
*/
public void setFrameBorderType(int frame_bordertype)
{
if(getPeer() != null && repaint && frame_shadow > 0)
	Clip.drawFrames(getGraphics(), this, true);

this.frame_bordertype = frame_bordertype;
setProperty(524288);
}


/**
* Returns the frame shadow thickness.
* <p>
* @return	int		The shadow thickness.
*/
public int getFrameShadowThickness()
{
return frame_shadow;
}


/**
* Specifies the frame shadow thickness.
* <p>
* @param	frame_shadow	        The thickness of the frame.
* @see	getFrameShadowThickness
*/
public void setFrameShadowThickness(int frame_shadow)
{
if(getPeer() != null && repaint && this.frame_shadow > 0)
	Clip.drawFrames(getGraphics(), this, true);

this.frame_shadow = frame_shadow;
setProperty(524416);
}


/**
* Returns the placement of the frozen columns.
* <p>
* @return int A flag indicating the placement
* @see	setFrozenColumnPlacement
*/
public int getFrozenColumnPlacement()
{
return frozen_column_placement;
}


/**
* Specifies the placement of the frozen columns.
* <p>
* @param	frozen_column_placement	A flag indicating the placement.
* @see	getFrozenColumnPlacement
*/
public void setFrozenColumnPlacement(int frozen_column_placement)
{
this.frozen_column_placement = frozen_column_placement;
setProperty(524288);
}


/**
* Returns the number of frozen columns.
* <p>
* @return int The number of frozen columns
* @see	setFrozenColumns
*/
public int getFrozenColumns()
{
return frozen_columns;
}


/**
* Sets the number of frozen columns.
* <p>
* @param	frozen_columns The number of frozen columns
* @see	getFrozenColumns
*/
public void setFrozenColumns(int frozen_columns)
{
this.frozen_columns = frozen_columns;
setProperty(20);
}


/**
* Returns a flag indicating the placement of frozen rows.
* <p>
* @return int A flag indicating the placement
* @see setFrozenRowPlacement
*/
public int getFrozenRowPlacement()
{
return frozen_row_placement;
}


/**
* Specifies the placement of the frozen rows.
* <p>
* @param	frozen_row_placement	A flag indicating the placement.
* @see	getFrozenRowPlacement
*/
public void setFrozenRowPlacement(int frozen_row_placement)
{
this.frozen_row_placement = frozen_row_placement;
setProperty(524288);
}


/**
* Returns the number of frozen rows.
* <p>
* @return int The number of frozen rows
* @see	setFrozenRows
*/
public int getFrozenRows()
{
return frozen_rows;
}


/**
* Sets the number of frozen rows.
* <p>
* @param	frozen_rows The number of frozen rows
* @see	getFrozenRows
*/
public void setFrozenRows(int frozen_rows)
{
this.frozen_rows = frozen_rows;
setProperty(1032);
}


/**
* Returns the jump scroll setting.
* <p>
* @return int A flag indicating the scrolling type
* @see setJumpScroll
*/
public int getJumpScroll()
{
return jump;
}


/**
* Specifies the jump scroll setting.
* <p>
* @param	jump	A flag indicating the scrolling type
* @see getJumpScroll
*/
public void setJumpScroll(int jump)
{
this.jump = jump;
}


/**
* Returns the leftmost visible column.
* <p>
* @return int The leftmost visible column.
* @see	setLeftColumn
*/
public int getLeftColumn()
{
CellRange cr;

// Compute this if left_column less than frozen_columns
if(left_column < frozen_columns)
	{
	cr = new CellRange();
	if(getVisibleColumns(cr)) left_column = cr.start_column;
	}

return left_column;
}


/**
* Sets the leftmost column to display in the Grid.
* The value is limited to the last column.
* <p>
* @param	column	The leftmost column.
* @see	getLeftColumn
*/
public void setLeftColumn(int column)
{
left_column = Math.min(column, columns - 1);
set_left_column = true;
setProperty(786448);
}


/**
* Returns the height of the cell margins.
* <p>
* @return int The height of the margins
* @see	setMarginHeight
*/
public int getMarginHeight()
{
return margin_height;
}


/**
* Sets the height of the cell margins.
* <p>
* @param	margin_height		The height of the margins.
* @see	getMarginHeight
*/
public void setMarginHeight(int margin_height)
{
this.margin_height = margin_height;
setProperty(786464);
}


/**
* Returns the width of the cell margins.
* <p>
* @return int The width of the margins
* @see	setMarginWidth
*/
public int getMarginWidth()
{
return margin_width;
}


/**
* Sets the width of the cell margins.
* <p>
* @param	margin_width		The width of the margins.
* @see	getMarginWidth
*/
public void setMarginWidth(int margin_width)
{
this.margin_width = margin_width;
setProperty(786464);
}


/**
* Returns the horizontal scroll bar attachment flag.
* <p>
* @return int A flag indicating how the horizontal scroll bar
* attaches to the Grid.
* @see	setHorizSBAttachment
*/
public int getHorizSBAttachment()
{
return horizsb_attach;
}


/**
* Specifies how the horizontal scroll bar should attach to the Grid.
* <p>
* @param	horizsb_attach	A flag indicating the attachment.
* @see	getHorizSBAttachment
*/
public void setHorizSBAttachment(int horizsb_attach)
{
this.horizsb_attach = horizsb_attach;
setProperty(524288);
}


/**
* Returns the position of the horizontal scroll bar.
* <p>
* @return int A flag indicating the position.
* @see	setHorizSBPosition
*/
public int getHorizSBPosition()
{
return horizsb_position;
}


/**
* Specifies the position of the horizontal scroll bar.
* <p>
* @param	horizsb_position	A flag indicating the position.
* @see	getHorizSBPosition
*/
public void setHorizSBPosition(int horizsb_position)
{
this.horizsb_position = horizsb_position;
setProperty(524288);
}


/**
* Returns the horizontal scroll bar offset.
* <p>
* @return int The offset of the horizontal scroll bar.
* @see	setHorizSBOffset
*/
public int getHorizSBOffset()
{
return horizsb_offset;
}


/**
* Sets the horizontal scroll bar offset.
* <p>
* @param	horizsb_offset	The offset of the horizontal scroll bar.
* @see	getHorizSBOffset
*/
public void setHorizSBOffset(int horizsb_offset)
{
this.horizsb_offset = horizsb_offset;
setProperty(524416);
}


/**
* Returns the horizontal scroll bar display setting.
* <p>
* @return int  The horizontal scroll bar display setting.
* @see	setHorizSBDisplay
*/
public int getHorizSBDisplay()
{
return horizsb_display;
}


/**
* Specifies the horizontal scroll bar display setting.
* <p>
* @param	horizsb_display	The horizontal scroll bar display setting.
* @see	getHorizSBDisplay
*/
public void setHorizSBDisplay(int horizsb_display)
{
this.horizsb_display = horizsb_display;
setProperty(524416);
}


/**
* Returns the vertical scroll bar attachment flag.
* <p>
* @return int A flag indicating how the vertical scroll bar
* attaches to the Grid.
* @see	setVertSBAttachment
*/
public int getVertSBAttachment()
{
return vertsb_attach;
}


/**
* Specifies how the vertical scroll bar should attach to the Grid.
* <p>
* @param	vertsb_attach	A flag indicating the attachment.
* @see	getVertSBAttachment
*/
public void setVertSBAttachment(int vertsb_attach)
{
this.vertsb_attach = vertsb_attach;
setProperty(524288);
}


/**
* Returns the position of the vertical scroll bar.
* <p>
* @return int A flag indicating the position.
* @see	setVertSBPosition
*/
public int getVertSBPosition()
{
return vertsb_position;
}


/**
* Specifies the position of the vertical scroll bar.
* <p>
* @param	vertsb_position	A flag indicating the position.
* @see	getVertSBPosition
*/
public void setVertSBPosition(int vertsb_position)
{
this.vertsb_position = vertsb_position;
setProperty(524288);
}


/**
* Returns the vertical scroll bar offset.
* <p>
* @return int The offset of the vertical scroll bar.
* @see	setVertSBOffset
*/
public int getVertSBOffset()
{
return vertsb_offset;
}


/**
* Sets the vertical scroll bar offset.
* <p>
* @param	vertsb_offset	The offset of the vertical scroll bar.
* @see	getVertSBOffset
*/
public void setVertSBOffset(int vertsb_offset)
{
this.vertsb_offset = vertsb_offset;
setProperty(524416);
}


/**
* Returns the vertical scroll bar display setting.
* <p>
* @return int  The vertical scroll bar display setting.
* @see	setVertSBDisplay
*/
public int getVertSBDisplay()
{
return vertsb_display;
}


/**
* Specifies the vertical scroll bar display setting.
* <p>
* @param	vertsb_display	The vertical scroll bar display setting.
* @see	getVertSBDisplay
*/
public void setVertSBDisplay(int vertsb_display)
{
this.vertsb_display = vertsb_display;
setProperty(524416);
}


/**
* Returns the minimum cell visibility.
* @see	setMinCellVisibility
*/
public int getMinCellVisibility()
{
return min_cell_visibility;
}


/**
* Specifies the minimum cell visibility.
* <p>
* @param	min_cell_visibility	The minimum cell visibility.
* @see	getMinCellVisibility
*/
public void setMinCellVisibility(int min_cell_visibility)
{
this.min_cell_visibility = min_cell_visibility;
}


/**
* Returns the current mode.
* <p>
* @return int The mode.
* @see setMode
*/
public int getMode()
{
return mode;
}


/**
* Specifies what mode to display the Grid in.
* <p>
* @param	mode	The mode.
* @see getMode
*/
public void setMode(int mode)
{
/*--------------------------------------------------------
| List mode saves the table settings and switches to
| the list settings; going back to table mode restores
| the saved settings.
--------------------------------------------------------*/
if(mode == 1)
	{
	if(this.mode != 1) setListMode();
	this.mode = mode;
	return;
	}

if(this.mode != 0 && mode == 0) 
	{
	this.mode = mode;
	setTableMode();
	}
}


/**
* Saves the table settings and applies the list settings.
* All traversability for each cell is saved prior to turning it all off.
*/
void setListMode()
{
/*------------------------
| Save the current props
------------------------*/
horizsb_attach_save = horizsb_attach;
vertsb_attach_save = vertsb_attach;
horizsb_position_save = horizsb_position;
vertsb_position_save = vertsb_position;
selection_policy_save = selection_policy;
shadow_thickness_save = shadow_thickness;
traversable_series_save = new Series(this, true);

/*------------------------------------------
| Save the traversability for each cell and
| store it in the _save ivar.
------------------------------------------*/
int row, column;
for(row=0; row < rows; row++)
	{
	for(column=0; column < columns; column++)
		{
		if(traversable_series.getValue(row, column) != null)
			traversable_series_save.setValue(row, column,
							 getTraversable(row, column));
		}
	}

/*-----------------------------
| List scroll bar settings
-----------------------------*/
vertsb_attach = 1;
horizsb_attach = 1;
vertsb_position = 1;
horizsb_position = 1;

/*------------------------
| List selection policy
------------------------*/
selection_policy = 1;

/*------------------------
| Turn off shadow
------------------------*/
shadow_thickness = 0;

/*-----------------------------
| Turn off all traversability
-----------------------------*/
setTraversable(-998, -998, false);

setProperty(524288);
}


/**
* When turning on Table mode (from List mode), restore all attributes previous
* to setting List mode.
*/
void setTableMode()
{
/*--------------------------------
| Restore the saved properties
--------------------------------*/
horizsb_attach = horizsb_attach_save;
vertsb_attach = vertsb_attach_save;
horizsb_position = horizsb_position_save;
vertsb_position = vertsb_position_save;
selection_policy = selection_policy_save;
shadow_thickness = shadow_thickness_save;

/*-----------------------------------------------
| Restore all individual traversable attributes
-----------------------------------------------*/
int row, column;
for(row=0; row < rows; row++)
	{
	for(column=0; column < columns; column++)
		{
		if(traversable_series_save.getValue(row, column) != null)
			setTraversable(row, column,
				traversable_series_save.getBooleanValue(row, column));
		}
	}

setProperty(524288);
}


/**
* Returns the number of columns in the grid.
* <p>
* @return int The number of columns.
* @see	setNumColumns
*/
public int getNumColumns()
{
return columns;
}


/**
* Sets the number of columns in the Grid.
* <p>
* @param	columns	The number of columns in the Grid.
* @see	getNumColumns
*/
public void setNumColumns(int columns)
{
if(getPeer() != null)
	{
	Property.old_rows    = this.rows;
	Property.old_columns = this.columns;
	this.columns                  = columns;
	setProperty(146);
	return;
	}

this.columns = columns;
}
 

/**
* Gets the total number of rows.
* <p>
* @return int The number of rows on the grid.
* @see	setNumRows
*/
public int getNumRows()
{
return rows;
}
 

/**
* Sets the total number of rows in the Grid.
* <p>
* @param	rows The number of rows in the grid
* @see	getNumRows
*/
public void setNumRows(int rows)
{
if(getPeer() != null)
	{
	Property.old_rows    = this.rows;
	Property.old_columns = columns;
	this.rows         = rows;
	setProperty(1408);
	return;
	}

this.rows = rows;
}


/**
* Does addNotifiy, Layout.doLayout, then TraverseInitial.
*/
private void reset()
{
int row, column;
boolean can_select = true;

addNotify();
Layout.doLayout(this);

/*------------------------------------------
| If this row and column is traversable, do 
| the initial traverse
-----------------------------------------=*/
if(traversable)
	{
	GridBase gridbase = this;
	if(gridbase.isGrid)
		{
		Grid grid = (Grid)gridbase;
		if(grid.edit_row != -996)
			{
			/*---------------------------------------
			| No current cell: use the cell at
			| the clip origin
			---------------------------------------*/
			if(grid.edit_row == -999)
				{
				row = grid.YtoRow(grid.clip.vert_origin);
				column = grid.XtoColumn(grid.clip.horiz_origin);
				}
			else 
				{
				row    = grid.edit_row;
				column = grid.edit_column;
				}
			
			/*-------------------------------------
			| Move to the next traversable cell
			| to the right
			-------------------------------------*/
			if(!grid.IS_TRAVERSABLE(row, column))
				{
				CellPosition pos =
					TraverseAction.findTraversableCell(grid,
				 		 				"RIGHT", row, column);

				if(pos == null)
					{
					repaint();
					return;
					}

				row    = pos.row;
				column = pos.column;
				}

			/*-------------------------------------
			| Call the TraverseCellListeners
			| since the initial traverse is set.
			-------------------------------------*/
			Vector listeners = grid.traverseCellListeners;
			if(listeners.size() > 0)
				{
				TraverseCellEvent te = new TraverseCellEvent(grid, -999,
					  -999, row, column, null);
				
				for(int i=0; i < listeners.size(); i += 1)
					{
					((TraverseCellListener)
						listeners.elementAt(i)).traverseCell(te);

					row     = te.next_row;
					column  = te.next_column;
					}
				}

			if(grid.selection_policy == 0)
				can_select = false;

			TraverseInitial.traverse(grid, row, column, can_select, null, null);
			}
		}
	}

repaint();
}


/**
* Reads the grid parameters from the applet.
* <p>
* @see zalroto.powerj.ui.grid.GridBase#getParameters
*/
public void getParameters(Applet applet)
{
super.getParameters(applet);

if(applet_context != null && getPeer() != null)
	{
	reset();
	return;
	}
}


/**
* Reads the grid parameters from the applet and the given
* parameter string.
* <p>
* @see zalroto.powerj.ui.grid.GridBase#getParameters
*/
public void getParameters(Applet applet, String config)
{
if(applet != null)
	{
	this.applet = applet;
	try { applet_context = applet.getAppletContext(); } catch(Exception e) {}
	}

Create.getParams(this, config);

if(getPeer() != null)
	{
	GridBase obj = this;

	obj.addNotify();
	Layout.doLayout(obj);
	if(obj.traversable) TraverseInitial.traverse(obj, true);
	obj.repaint();
	}
}


/**
* Paints the Grid.
* <P>
* @param	g	Graphics object
*/
public void paint(Graphics g)
{
super.paint(g);
}


/**
* Returns whether repainting is enabled.
* <p>
* @return boolean	the repaint flag
* @see	setRepaint
*/
public boolean getRepaint()
{
return repaint;
}


/**
* Enables or disables repainting. When enabled, pending
* repaints or recalculations are done.
* <p>
* @param	repaint	true to enable repainting, false to disable
* @see	getRepaint
*/
public void setRepaint(boolean repaint)
{
this.repaint = repaint;

if(this.repaint && (needs_repaint || needs_recalc)) setProperty(64);
}


/**
* Returns the repeating background colors.
* <p>
* @return an array containing the repeating background colors.
* @see	setRepeatBackgroundColors
*/
public Color[] getRepeatBackgroundColors()
{
return repeat_bg_colors;
}


/**
* Specifies the repeating background colors.
* <p>
* @param	repeat_bg_colors	An array of background colors.
* @see		getRepeatBackgroundColors
*/
public void setRepeatBackgroundColors(Color[] repeat_bg_colors)
{
this.repeat_bg_colors = repeat_bg_colors;
setProperty(262144);
}


/**
* Returns the repeating foreground colors.
* <p>
* @return an array containing the repeating foreground colors.
* @see	setRepeatForegroundColors
*/
public Color[] getRepeatForegroundColors()
{
return repeat_fg_colors;
}


/**
* Specifies the repeating foreground colors.
* <p>
* @param	repeat_fg_colors	An array of foreground colors.
* @see	getRepeatForegroundColors
*/
public void setRepeatForegroundColors(Color[] repeat_fg_colors)
{
this.repeat_fg_colors = repeat_fg_colors;
setProperty(262144);
}


/**
* Gets the background color of selected cells.
* <p>If none is set, the foreground color of the Grid is returned.
* <p>
* @return Color	The background color of selected cells.
* @see	setSelectedBackground
*/
public Color getSelectedBackground()
{
if(selected_bg != null)
	return selected_bg;
else
	return getForeground();
}


/**
* Specifies the background color of selected cells.
* <p>
* @param	selected_bg_color	The background color of selected cells
* @see	getSelectedBackground
*/
public void setSelectedBackground(Color selected_bg_color)
{
selected_bg = selected_bg_color;
selected_bg_set = true;
setProperty(262144);
}


/**
* Returns the selected cell ranges.
* <p>
* @return Vector A vector of CellRange objects.
* @see	setSelectedCells
* @see zalroto.powerj.ui.grid.CellRange
*/
public Vector getSelectedCells()
{
return selected_cells;
}


/**
* Clears the selection.
*
* @see zalroto.powerj.ui.grid.Grid#setSelectedCells
*/
public void clearSelectedCells()
{
setSelectedCells((Vector)null);
}


/**
* Sets the selected cell ranges.
* <p>
* @param	cells	A Vector of cell ranges, or null to clear the selection
* @see zalroto.powerj.ui.grid.Grid#getSelectedCells
* @see zalroto.powerj.ui.grid.CellRange
*/
public void setSelectedCells(Vector cells)
{
/*------------------------
| Fix cells argument
------------------------*/
GVector t;

if(cells == null)
	t = new GVector();
else if(cells instanceof GVector)
	t = (GVector)cells;
else
	t = new GVector(cells);

cells = t;

/*--------------------------------------------
| Reset the last selection anchor
--------------------------------------------*/
select_last_column = -999;
select_last_row    = -999;

/*------------------------
| No peer: just store it
------------------------*/
if(getPeer() == null)
	{
	selected_cells = (GVector)cells;
	return;
	}

/*------------------------
| Keep the old selection
| for redrawing
------------------------*/
GVector last_list = selected_cells;

selected_cells = (GVector)cells;

/*------------------------
| Copy the selection
------------------------*/
Select.copy(this);

/*------------------------
| Draw the selected cells
------------------------*/
Select.drawList(this, last_list);
}


/**
* Sets a single selected cell range.
* <p>
* @param	range	The cell range
* @see zalroto.powerj.ui.grid.Grid#getSelectedCells
* @see zalroto.powerj.ui.grid.CellRange
*/
public void setSelectedCells(CellRange range)
{
Vector cells = new GVector();
cells.addElement(range);
setSelectedCells(cells);
}


/**
* Gets the foreground color of selected cells.
* <p>If none is set, the background color of the Grid is returned.
* <p>
* @return Color The foreground color of selected cells
* @see	setSelectedForeground
*/
public Color getSelectedForeground()
{
if(selected_fg != null)
	return selected_fg;
else
	return getBackground();
}


/**
* Specifies the foreground color of selected cells.
* <p>
* @param	selected_fg_color	The foreground color of selected cells
* @see	getSelectedForeground
*/
public void setSelectedForeground(Color selected_fg_color)
{
selected_fg = selected_fg_color;
selected_fg_set = true;
setProperty(262144);
}


/**
* Returns a selected range of cells, normalized so that start is
* before end and limited to the grid size.
* <p>
* @param   which_range		The index of the range
* @param	range	Receives the cell range.
* @return boolean True if the range exists; otherwise false.
* @see zalroto.powerj.ui.grid.Grid#setSelectedCells
* @see zalroto.powerj.ui.grid.CellRange
*/
public boolean getSelectedRange(int which_range, CellRange range)
{
if(selected_cells.size() > 0)
	{
	if(which_range > selected_cells.size()-1) return false;
	
	CellRange cr = (CellRange)selected_cells.elementAt(which_range);

	range.start_row    = Math.min(cr.start_row, cr.end_row);
	range.end_row      = Math.max(cr.start_row, cr.end_row);
	range.end_row      = Math.min(rows-1, range.end_row);
	range.start_column = Math.min(cr.start_column, cr.end_column);
	range.end_column   = Math.max(cr.start_column, cr.end_column);
	range.end_column   = Math.min(columns-1, range.end_column);
	return true;
	}

return false;
}


/**
* Returns the selection policy.
* <p>
* @return int The selection policy
* @see	setSelectionPolicy
*/
public int getSelectionPolicy()
{
return selection_policy;
}


/**
* Specifies the selection policy.
* <p>
* @param	selection_policy	The selection policy.
* @see	getSelectionPolicy
*/
public void setSelectionPolicy(int selection_policy)
{
this.selection_policy = selection_policy;
}


/**
* Returns the thickness of the shadow around cells in the grid.
* <p>
* @return int	The thickness of the shadow around cells in the grid.
* @see	setShadowThickness
*/
public int getShadowThickness()
{
return shadow_thickness;
}



/**
* Sets the thickness of the shadow around cells in the grid.
* <p>
* @param	shadow_thickness	The new thickness of the shadow around cells in the grid.
* @see	getShadowThickness
*/
public void setShadowThickness(int shadow_thickness)
{
this.shadow_thickness = shadow_thickness;
setProperty(512);
}


/**
* Returns the list of cell spans.
* <p>
* @return Vector	The span list.
* @see	setSpans
*/
public Vector getSpans()
{
return span_list;
}


/**
* Sets the list of cell spans.
* <p>
* @param	span			A list of CellRange objects to be spanned, or null for none.
* @see getSpans
*/
public void setSpans(Vector span)
{
if(span == null)
	span_list_orig = new GVector();
else if(span instanceof GVector)
	span_list_orig = (GVector)span;
else
	span_list_orig = new GVector(span);

/*---------------------------------------------
| Verify and apply the spans
----------------------------------------------*/
setProperty(3194880);
}


/**
* Returns the topmost visible row.
* <p>
* @return int The topmost visible row.
* @see	setTopRow
*/
public int getTopRow()
{
CellRange cr;

// Compute this if top_row less than frozen_rows
if(top_row < frozen_rows)
	{
	cr = new CellRange();
	if(getVisibleRows(cr)) top_row = cr.start_row;
	}

return top_row;
}


/**
* Sets the topmost row to display in the grid.
* The value is limited to the last row.
* <p>
* @param	row	The topmost row.
* @see	getTopRow
*/
public void setTopRow(int row)
{
top_row = Math.min(row, rows-1);
set_top_row = true;
setProperty(787456);
}


/**
* Return a boolean flag indicating whether cursor tracking is on.
* <p>
* @return boolean a flag indicating if cursor tracking is on
*/
public boolean getTrackCursor()
{
return track_cursor;
}


/**
* Specifies whether cursor tracking is on.
* <p>
* @param	track_cursor	A boolean flag indicating cursor tracking.
* @see #getTrackCursor
*/
public void setTrackCursor(boolean track_cursor)
{
this.track_cursor = track_cursor;
}


/**
* Returns the validate policy.
*/
public int getValidatePolicy()
{
return validate_policy;
}


/**
* Specifies the validate policy.
*/
public void setValidatePolicy(int validate_policy)
{
this.validate_policy = validate_policy;
}


/**
* Returns the number of visible columns setting.
* <p>
* @return int		The number of visible columns.
* @see	setVisibleColumns
*/
public int getVisibleColumns()
{
return visible_columns;
}


/**
* Sets the number of columns that are visible in the Grid.
* <p>
* @param	visible_columns			The number of visible columns.
* @see	getVisibleColumns
*/
public void setVisibleColumns(int visible_columns)
{
this.visible_columns = visible_columns;
setProperty(144);
}


/**
* Returns the number of visible rows setting.
* <p>
* @return int		The number of visible rows.
* @see	setVisibleRows
*/
public int getVisibleRows()
{
return visible_rows;
}


/**
* Sets the number of rows that are visible in the Grid.
* <p>
* @param	visible_rows			The number of visible rows.
* @see	getVisibleRows
*/
public void setVisibleRows(int visible_rows)
{
this.visible_rows = visible_rows;
setProperty(1152);
}


/**
* Adds a column to the Grid.
* <p>
* @param	where_to_add		Where to add the column
* @param	label				Optional column label
* @param	values				Optional column values
* @return boolean		True if the column is successfully added.
* @see	addRow
*/
public boolean addColumn(int where_to_add, Object label, Vector values)
{
Vector t;

if(values != null && (!(values instanceof GVector)))
	t = new GVector(values);
else
	t = values;

return AddColumn.add(this, where_to_add, label, t);
}


/**
* Adds a row to the Grid.
* <p>
* @param	row				Where to add the row
* @param	label			Optional row label
* @param	values			Optional row values
* @return boolean		True if the row is successfully added.
* @see	addColumn
*/
public boolean addRow(int row, Object label, Vector values)
{
Vector t;
if(values != null && (!(values instanceof GVector)))
	t = new GVector(values);
else
	t = values;

return AddRow.add(this, 4, row, label, t);
}


/**
* Rejects the changes made in the current edit.
* <p>
* @param	hide	true to hide the current edit, false to restore the cell value into it.
* @return boolean		true if an edit control was visible.
*/
public boolean cancelEdit(boolean hide)
{
Grid grid = this;

if(hasText() == false)
	{
	int row = grid.edit_row;
	grid.edit_row = -996;
	grid.paint(row, grid.edit_column);
	return false;
	}

if(hide)
	{
	grid.edit_row = -996;
	grid.text.hide();
	}
else
	{
	Object o = grid.getCell(grid.edit_row, grid.edit_column);
	grid.text.setText(o != null ? o.toString() : "");
	}

return true;
}


/**
* Accepts the changes made in the current edit.
* <p>
* @param	hide	A flag passed to the commit.
* @return boolean	The result of the commit.
*/
public boolean commitEdit(boolean hide)
{
return Edit.commit(this, hide);
}


/**
* Deletes one or more columns from the Grid.
* <p>
* @param	start_column	The starting column to delete
* @param	column_count	The number of columns to delete
* @see	deleteRows
*/
public boolean deleteColumns(int start_column, int column_count)
{
return DeleteColumns.delete(this, start_column, column_count);
}


/**
* Deletes one or more rows from the Grid.
* <p>
* @param	start_row		The starting row to delete
* @param	row_count		The number of rows to delete
* @see	deleteColumns
*/
public boolean deleteRows(int start_row, int row_count)
{
Grid grid = this;

/*------------------------
| Verify row count
------------------------*/
if(row_count <= 0) return false;

/*------------------------
| Verify rows deleted
------------------------*/
if(start_row < 0 || start_row + row_count > grid.rows) return false;

/*------------------------
| Verify frozen rows
------------------------*/
if(row_count > grid.rows - grid.frozen_rows) return false;

/*------------------------
| Adjust cell vector
------------------------*/
grid.cells.removeElementsAt(start_row, row_count);

/*------------------------
| Set the number of rows
------------------------*/
grid.rows -= row_count;

/*------------------------
| Shift all the series
------------------------*/
Shift.rowSeries(grid, start_row, row_count, 2);

/*------------------------
| No peer: done
------------------------*/
if(grid.getPeer() == null) return true;

/*------------------------
| Repaint FALSE?
------------------------*/
if(!grid.repaint)
	{
	grid.needs_recalc = true;
	return true;
	}

/*------------------------
| Update dimension
------------------------*/
Size.setDimensions(grid, 2, grid.rows + row_count,
           grid.columns, start_row, row_count, -998,
           0, true);

/*------------------------
| Reset visible rows if
| it is larger than actual
| non-frozen rows
------------------------*/
if(grid.visible_rows > grid.rows - grid.frozen_rows)
	grid.visible_rows = grid.rows - grid.frozen_rows;

/*------------------------
| Reset top row if it is
| past the last row
------------------------*/
if(grid.top_row >= grid.rows) 
	{
	grid.clip.vert_origin = 0;
	grid.top_row        = 0;
	}

/*------------------------
| Lay out the grid again
------------------------*/
Layout.doLayout(grid);

/*------------------------
| Set span vector
------------------------*/
if(grid.span_list.size() > 0) Span.copy(grid);

/*------------------------
| Cancel an open edit
------------------------*/
grid.cancelEdit(true);

/*-----------------------------
| Repaint if showing
-----------------------------*/
if(isShowing()) repaint();

/*----------------------------------
| Re-position window components
----------------------------------*/
Resize.redisplayComponents(grid);

return true;
}


/**
* Makes a cell the current cell. 
* <p>
* @param	row		The row of the cell to which the cursor should move.
* @param	column	The column of the cell to which the cursor should move.
* @param	selected_flag		A flag passed to the traverse.
* @param	unlocksel	A flag passed to the traverse.
*/
public boolean traverse(int row, int column, boolean selected_flag,
						boolean unlocksel)
{
return Text.traverse(this, row, column, unlocksel, null, null, selected_flag);
}


/**
* Returns the TextComponent object (Edit control).
* <p>This may be null if no cell has been edited yet.
* <p>
* @return TextComponent	The TextComponent object (Edit control).
*/
public TextComponent getTextComponent()
{
return text;
}


/**
* Returns the cell location that corresponds to an event.
* <p>
* @param	e		An event
* @return CellPosition The CellPosition object for the corresponding cell location.
* @see zalroto.powerj.ui.grid.CellPosition
*/
public CellPosition eventToCell(Event e)
{
return Action.eventToCell(e);
}


/**
* Returns the row and column of the current cell,
* or null if there is no current cell.
* <p>
* @return CellPosition		The row and column of the current cell.
* @see zalroto.powerj.ui.grid.CellPosition
*/
public CellPosition getCurrentCell()
{
if(edit_row < 0) return null;

return new CellPosition(edit_row, edit_column);
}


/**
* Determine if the specified location is in a span.
* <p>
* @param	row				The row to use in the search.
* @param	column			The column to use in the search.
* @param	range			Receives the range of the span.
* @param	dimension		Receives the dimension of the span.
* @return	int		-999 if there is no span at the location.
* @see zalroto.powerj.ui.grid.CellRange
*/
public int findSpan(int row, int column, CellRange range, Dimension dimension)
{
if(span_list.size() == 0) return -999;

return Span.find(this, row, column, range, dimension);
}


/**
* Moves a column or columns within the Grid.
* <p>
* @param	new_column		The target position
* @param	start_column	The starting column to move.
* @param	column_count	The number of columns to move.
* @see	moveRows
*/
public boolean moveColumns(int new_column, int start_column, int column_count)
{
return MoveColumns.move(this, start_column, column_count, new_column);
}


/**
* Moves a row or rows within the Grid.
* <p>
* @param	new_row			The target position
* @param	start_row		The starting row to move.
* @param	row_count		The number of rows to move.
* @return boolean		True if the rows are successfully moved.
* @see	moveColumns
*/
public boolean moveRows(int new_row, int start_row, int row_count)
{
return MoveRows.move(this, start_row, row_count, new_row);
}


/**
* Sorts the grid by a column.
* <p>
* @param	column_no		The column number to sort.
* @param	sort_interface	The sort interface.
* @return boolean		True if the column was successfully sorted.
* @see	setColumnLabelSort
*/
public boolean sortByColumn(int column_no, SortInterface sort_interface)
{
return Sort.sortByColumn(this, column_no, sort_interface, 0);
}


/**
* Sorts the grid by a column.
* <p>
* @param	which_column	the column to sort by
* @param	sort_interface	The sort interface.
* @param	sort_order		The sort order.
* @see	sortByColumn
*/
public boolean sortByColumn(int which_column, SortInterface sort_interface, int sort_order)
{
return Sort.sortByColumn(this, which_column, sort_interface, sort_order);
}


/**
* Handles the MouseDown event.
* <p>
*/
public boolean mouseDown(Event e, int x, int y)
{
if(repaint == false) return false;

/*------------------------
| If the event target is
|  an embedded component,
|  let the component
|  handle it.
------------------------*/
if(Environment.getBrowser(this) == 3)
	{
	if(e.target == text) return false;

	Component comp = (Component)e.target;

	boolean match = false;
	Series series = component_series;
	search:
	for(int i=0; i < series.size(); i += 1)
		{
		WidgetSeriesValue widget = (WidgetSeriesValue)series.getValue(i);

		if(widget == null) continue;

		Component real_comp = widget.component;

		/*----------------------------------
		| Check real parents
		----------------------------------*/
		Component t1 = comp;
		if(t1 == null)
			match = false;
		else if(t1 == real_comp)
			match = true;
		else
			{
			Component parent = t1.getParent();
			while(parent != null && parent != real_comp)
				{
				t1 = parent.getParent();
				if(t1 == null) break;
				parent = t1;
				}
			match = (t1 != null);
			}

		if(match == true) break;

		/*----------------------------------
		| Check clone parents
		----------------------------------*/
		for(int n=0; n < widget.clones.length; n += 1)
			{
			Component clone = widget.clones[n];

			Component t3 = comp;
			if(t3 == null)
				match = false;
			else if(t3 == clone)
				match = true;
			else
				{
				Component parent = t3.getParent();
				while(parent != null && parent != clone)
					{
					t3 = parent.getParent();
					if(t3 == null) break;
					parent = t3;
					}
				match = (t3 != null);
				}
	
			if(match == true) break search;
			}
		}

	/*-------------------------------
	| If inside a widget, let them
	| do whatever they want to do
	--------------------------------*/
	if(match == true) return false;
	}

/*------------------------
| Ignore events of
|  other grids
------------------------*/
if(Grid.this.component_series.size() > 0)
	{
	/*-------------------------------
	| If the target is another grid,
	| return
	-------------------------------*/
	Component comp = (Component)e.target;
	if(comp instanceof Grid && comp != this) 
		return false;

	Component res = comp.getParent();

	/*-------------------------------
	| If the target is inside another
	| grid, return
	-------------------------------*/
	if(res instanceof Grid && res != this) 
		return false;
	}
		
/*------------------------
| If (SHIFT key down)
|  selection is extended.
------------------------*/
if(e.shiftDown())
	{
	if(selection_policy == 2 ||
	   selection_policy == 3)
		{
		SelectAction.select(e, "EXTEND");
		}

	return false;
	}

/*------------------------
| If (CONTROL key down)
|  we are doing non-contiguous
|  selection.
------------------------*/
if(e.controlDown())
	{
	if(selection_policy == 3)
		{
		SelectAction.select(e, "ADD");
		}
	return false;
	}

/*----------------------------------------
| If a URL is set, leave it to mouseUp
----------------------------------------*/
if(url != null) return false;

/*------------------------
| Call Resize Cell action
------------------------*/
boolean did_resize = false;
if(allow_cell_resize != 0)
	did_resize = ResizeCellAction.resize(e, "START");

/*---------------------------------------
| If not resizing and this grid is
| traversable, traverse to this
| new location
---------------------------------------*/
boolean save = true;

if(!did_resize && traversable)
	{
	CellPosition pos = eventToCell(e);
	/*--------------------------------
	| Without live edit mode, only
	| labels and selected cells get
	| the pointer traverse.
	--------------------------------*/
	if(!_liveEditMode && pos != null)
		{
		boolean label = pos.row == -1 ? pos.column >= 0 :
		                (pos.column == -1 && pos.row >= 0);

		if(!label && !isSelected(pos.row, pos.column))
			TraverseAction.traverse(e, "");
		else
			TraverseAction.traverse(e, "POINTER");
		}
	else
		{
		TraverseAction.traverse(e, "POINTER");
		}
	}

/*-------------------------------------
| If the column header has sort labels,
| sort this column; no selection after
| sorting
-------------------------------------*/
if(column_label_sort && SortAction.sort(e))
	save = false;

/*-------------------------------------
| Otherwise, if selection is allowed,
| do the select.
-------------------------------------*/
if(save && selection_policy != 0)
	SelectAction.select(e, "START");

return false;
}
      

/**
* Handles the MouseDrag event.
* <p>
*/
public boolean mouseDrag(Event e, int x, int y)
{
if(repaint == false) return false;

/*------------------------
| Ignore events of
|  other grids
------------------------*/
if(Grid.this.component_series.size() > 0)
	{
	/*-------------------------------
	| If the target is another grid,
	| return
	-------------------------------*/
	Component comp = (Component)e.target;
	if(comp instanceof Grid && comp != this) 
		return false;

	Component res = comp.getParent();

	/*-------------------------------
	| If the target is inside another
	| grid, return
	-------------------------------*/
	if(res instanceof Grid && res != this) 
		return false;
	}
		
/*------------------------
| If (allow_cell_resize)
|  we intercept the MouseDrag.
------------------------*/
boolean status = false;
if(allow_cell_resize != 0)
	status = ResizeCellAction.resize(e, "MOVE");

if(status == false)
	{
	/*-------------------------------------
	| If we are doing  multiple cell selection,
	| then extend the selection.
	-------------------------------------*/
	if(selection_policy == 2 ||
	   selection_policy == 3)
		{
		SelectAction.select(e, "EXTEND");
		}
	}

return true;
}


/**
* MouseUp event.
* <p>
*/
public boolean mouseUp(Event e, int x, int y)
{
if(repaint == false) return true;

/*------------------------
| Ignore events of
|  other grids
------------------------*/
if(Grid.this.component_series.size() > 0)
	{
	/*-------------------------------
	| If the target is another grid,
	| return
	-------------------------------*/
	Component comp = (Component)e.target;
	if(comp instanceof Grid && comp != this) 
		return false;

	Component res = comp.getParent();

	/*-------------------------------
	| If the target is inside another
	| grid, return
	-------------------------------*/
	if(res instanceof Grid && res != this) 
		return false;
	}
		
/*------------------------
| Does selection end
------------------------*/
if(selection_policy != 0)
	SelectAction.select(e, "END");

/*------------------------
| Ends the user action
|  of resizing a row or column
------------------------*/
if(allow_cell_resize != 0)
	ResizeCellAction.resize(e, "END");

/*------------------------
| If a a URL was set
|  for this Grid, do it.
------------------------*/
if(url != null && GString.showURL(url, applet_context, applet))
	return true;

return true;
}
	

/**
* Handles the KeyDown event.
* <p>
*/
public boolean keyDown(Event e, int key)
{
if(repaint == false) return false;

if(component_series.size() > 0)
	{
	/*-------------------------------
	| If the target is another grid,
	| return
	-------------------------------*/
	Component comp = (Component)e.target;
	if(comp instanceof Grid && comp != this) 
		return false;

	Component res = comp.getParent();

	/*-------------------------------
	| If the target is inside another
	| grid, return
	-------------------------------*/
	if(res instanceof Grid && res != this) 
		return false;
	}
		
/*------------------------
| Ignore a repeated event
------------------------*/
if(e.when == last_time) return false;
last_time = e.when;

if((!((char)e.key >= 32 && (char)e.key <= 126)) &&
	 e.key != 127 &&
	 e.key != 8)
	{
	/*------------------------
	| Process the key
	------------------------*/
	boolean tab = false;

	/*-------------------------
	| Pgdn
	-------------------------*/
	if(key == Event.PGDN)
		{
		ScrollAction.scroll(e, "PAGEDOWN");
		}

	/*-------------------------
	| Pgup
	-------------------------*/
	else if(key == Event.PGUP)
		{
		ScrollAction.scroll(e, "PAGEUP");
		}

	/*------------------------
	| Escape key pressed
	------------------------*/
	else if(key == Event.ESCAPE)
		{
		ResizeCellAction.resize(e, "CANCEL");
		SelectAction.select(e, "CANCEL");
		if(text != null) EditAction.cancel(e, "FALSE");
		}

	/*-------------------------------------
	| If there is a current cell,
	| move around the grid
	-------------------------------------*/
	else if(edit_row >= 0)
		{
		/*-------------------------
		| Tab
		-------------------------*/
		if(key == Event.TAB)
			{
			/*------------------------
			| Tab moves right,
			| shift-tab moves left
			------------------------*/
			if(e.shiftDown())
				TraverseAction.traverse(e, "LEFT");
			else
				TraverseAction.traverse(e, "RIGHT");
			tab = true;
			}

		/*-----------------------------------------
		| If not a combo box or text component,
		| left and right keys traverse
		-------------------------------------------*/
		if(!(e.target instanceof Choice) &&
		   text == null && !(e.target instanceof TextComponent))
				{
				/*----------------------------------------
				| Left key
				----------------------------------------*/
				if(key == Event.LEFT)
					{
					TraverseAction.traverse(e, "LEFT");
					}
				else if(key == Event.RIGHT)
					{
					TraverseAction.traverse(e, "RIGHT");
					}
				}

		/*-----------------------------------------
		| If not a combo box or text component,
		| or in a single-line edit control,
		| up and down keys traverse
		-------------------------------------------*/
		if((!(e.target instanceof Choice) &&
		    text == null && !(e.target instanceof TextComponent)) ||
		   (text != null && text == e.target && !(e.target instanceof TextArea)))
				{
				/*----------------------------------------
				| Down and up keys
				----------------------------------------*/
				if(key == Event.DOWN)
					TraverseAction.traverse(e, "DOWN");
				else if(key == Event.UP)
					TraverseAction.traverse(e, "UP");
				}

		if(selection_policy != 0)
			SelectAction.select(e, "CURRENT");

		return tab;
		}

	else if(mode == 1)
		{
		if(key == Event.DOWN)
			SelectAction.select(e, "NEXTROW");
		else if(key == Event.UP)
			SelectAction.select(e, "PREVROW");
		}

	return false;
	}

/*------------------------
| Printable key, delete or
|  backspace: open the edit
|  control on the current
|  cell and pass the key
|  to it.
------------------------*/
if(text == null && !(e.target instanceof TextComponent) &&
   edit_row >= 0 && getComponent(edit_row, edit_column) == null)
	{
	if(isVisible(edit_row, edit_column) &&
	   Text.traverse(this, edit_row, edit_column, false, e, null, true) &&
	   e.id == Event.KEY_PRESS && getEditable(edit_row, edit_column))
		{
		TextComponent edit = text;
		Text.keyDown(edit, e, e.key);

		String value = edit.getText();
		if(e.key == 127 && value.length() > 0)
			edit.setText(value.substring(0, value.length() - 1));

		value = edit.getText();
		if(value != null)
			edit.select(value.length(), value.length());
		}
	}

return false;
}
	

/**
* Handles the Reshape event.
*/
public void reshape(int x, int y, int width, int height)
{
super.reshape(x, y, width, height);

/*--------------------------------------------------------
| The first time, do the initial traverse here, once the
| grid has its size.
--------------------------------------------------------*/
if(first_time == true && repaint)
	{
	if(traversable && 
           rows > 0 && 
           columns > 0 && 
           edit_row != -996)
		{
		TraverseInitial.traverse(this, (selected_cells.size() == 0 &&
		                                selection_policy != 0));
		}
	}

first_time = false;
}


/**
* Returns a rectangle describing the bounds of a particular cell.
* <p>
* @param	row 	The row of the cell.
* @param	column 	The column of the cell.
* @param	rect	A Rectangle object.
* @return	boolean False if the cell is not in a visible clip.
*/
public boolean getBounds(int row, int column, Rectangle rect)
{
Clip clip;

/*----------------------------------
| Find the clip
----------------------------------*/
clip = null;
if(this != null)
	{
	for(int i=0; i < clip_list.length; i += 1)
		{
		Clip candidate = clip_list[i];

		if(candidate.isVisible() == false) continue;

		CellRange range = candidate.range;

		/*----------------------------------
		| Ignore this clip if it is empty
		----------------------------------*/
		if(range.start_row == -999) continue;

		long tsr = (range.start_row < range.end_row) ?
		range.start_row : range.end_row;

		long ter = (range.start_row > range.end_row) ?
		range.start_row : range.end_row;

		long tsc = (range.start_column < range.end_column) ?
		range.start_column : range.end_column;

		long tec = (range.start_column > range.end_column) ?
		range.start_column : range.end_column;

		/*----------------------------------
		| If this Grid cell is in the clip
		| row and column range; use this
		| clip
		----------------------------------*/
		if(tsr <= row && ter >= row &&
		   tsc <= column && tec >= column)
			{
			clip = candidate;
			break;
			}
		}
	}

if(clip == null) return false;

/*----------------------------------
| If this cell is in a span, use
| the position and the width and
| height of the entire span.
----------------------------------*/
GridBase g = this;
if(g.span_list.size() > 0)
	{
	Dimension dimension = new Dimension();
	CellRange cr = new CellRange();

	/*------------------------------------------
	| If span found, get position, then reshape
	| the passed in rectangle
	------------------------------------------*/
	int span_no = Span.find(g, row, column, cr, dimension);
	if(span_no != -999) 
		{
		Point origin = new Point(0, 0);
		g.getPosition(cr.start_row, cr.start_column, origin);
		rect.reshape(origin.x, origin.y, dimension.width, dimension.height);
		return true;
		}
	}

g.getBoundsInternal(row, column, rect);

return true;
}


/**
* Reports if a cell is selected.
* 
* @param	row		The row to find.
* @param	column	The column to find.
* @return boolean		True if the cell is selected.
*/
public boolean isSelected(int row, int column)
{
if(selected_cells.size() > 0)
	return Select.isSelected(this, row, column);

return false;
}


/**
* Returns the text height of the specified row.
* <p>
* @param	row		The row to find.
* @return int		The height without shadows and margins.
* @see    textWidth
*/
int textHeight(int row)
{
GridBase gridbase = this;

int ch;

if(row < -1) 
	ch = 0;
else if(row == -1) 
	ch = gridbase.column_label_height + 
				(gridbase.margin_height + gridbase.shadow_thickness)*2;
else
	ch = gridbase.rows > 0 ? gridbase.row_heights.getValue(row) : 0;

return ch - (2*shadow_thickness + 2*margin_height);
}


/**
* Returns the text width of the specified column.
* <p>
* @param	column		The column to find.
* @return int		The width without shadows and margins.
* @see    textHeight
*/
int textWidth(int column)
{
GridBase gridbase = this;

int cw;

if(column < -1) cw = 0;
else if(column == -1) 
	{
	cw = gridbase.row_label_width +
				(gridbase.margin_width + gridbase.shadow_thickness)*2;
	}
else
	cw = gridbase.columns > 0 ? gridbase.column_widths.getValue(column) : 0;

return cw - (2*shadow_thickness + 2*margin_width);
}


/**
* Returns a flag indicating if a cell is traversable.
* <p>
* @param	row			The row to find.
* @param	column		The column to find.
* @return boolean		True if the cell is traversable.
* @see	getTraversable
*/
boolean IS_TRAVERSABLE(int row, int column)
{
/*------------------------------------------
| Labels and cells whose text area is <= 2
| pixels are not traversable.  Next check
| traversability.
------------------------------------------*/
if(row < 0 || column < 0   ||
   textWidth(column)  <= 2 ||
   textHeight(row) <= 2 ||
   !((Boolean)traversable_series.getValue(row, column)).equals(Boolean.TRUE)) 
	return false;

return true;
}


/**
* Returns a flag indicating if a cell is traversable.
* <p>
* @param	row			The row of the cell.
* @param	column		The column of the cell.
* @return boolean		True if the cell is traversable.
* @see	getTraversable
*/
public boolean isTraversable(int row, int column)
{
/*---------------------------
| Check Peer
---------------------------*/
if(getPeer() == null) return false;

/*---------------------------
| Check size and the
| traversable attribute.
---------------------------*/
if(!IS_TRAVERSABLE(row, column)) return false;

/*---------------------------
| Now check span.
---------------------------*/
if(span_list.size() > 0)
	{
	CellPosition cell_position = new CellPosition();
	CellRange    cr = Span.cell_range;
	int first_span, exact_span;
	first_span = exact_span = -999;
	GridBase t = this;

	/*---------------------------
	| See if row, column is in span list
	---------------------------*/
	for(int i=0; i < t.span_list.size(); i += 1)
		{
		CellRange range = (CellRange)t.span_list.elementAt(i);
		if(range.inside(row, column) == true)
			{
			/*---------------------------
			| One of them in the span
			---------------------------*/
			if(row    == range.start_row && 
			   column == range.start_column)
				{
				/*---------------------------
				| The cell starts this span
				---------------------------*/
				exact_span = i;
				break;
				}
			else if(first_span == -999)
				first_span = i;
			}
		}

	/*---------------------------
	| If no exact span, use 
	| the first one we find
	---------------------------*/
	if(exact_span == -999 && first_span != -999)
		exact_span = first_span;

	first_span = -999;

	if(exact_span != -999)
		{
		CellRange span_range = (CellRange)t.span_list.elementAt(exact_span);
	
		if(cr != null) 
			cr.reshape(span_range);
	
		first_span = exact_span;
		}

	/*---------------------------
	| Only the first cell of a
	| span is traversable
	---------------------------*/
	if(first_span == -999) 
		return true;
	else
		{
		if(cell_position != null)
			{
			cell_position.row    = Span.cell_range.start_row;
			cell_position.column = Span.cell_range.start_column;
			}

		if(row    == cell_position.row && 
		   column == cell_position.column)
			return true;
		else
			return false;
		}
	}

return true;
}


/**
* Returns the column labels.
*<p>
* @return Vector The vector of label values.
*/
public Vector getColumnLabels()
{
return column_labels;
}


/**
* Returns the row labels.
*<p>
* @return Vector The vector of label values.
*/
public Vector getRowLabels()
{
return row_labels;
}


/**
* Returns the column label placement.
* <p>
* @return int	The placement of the column labels.
* @see	setColumnLabelPlacement
*/
public int getColumnLabelPlacement()
{
return column_label_placement;
}


/**
* Sets the column label placement.
* <p>
* @param	column_label_placement	The placement of the labels.
* @see	getColumnLabelPlacement
*/
public void setColumnLabelPlacement(int column_label_placement)
{
this.column_label_placement = column_label_placement;
if(column_labels.size() > 0)
	setProperty(524288);
}


/**
* Returns a flag indicating if clicking a column label sorts.
* <p>
* @return boolean Indicates if column label sorting is on.
* @see    setColumnLabelSort
*/
public boolean getColumnLabelSort()
{
return column_label_sort;
}


/**
* Sets a flag indicating if clicking a column label sorts.
* <p>
* @param	sort Indicates if column label sorting is on.
* @see    getColumnLabelSort
*/
public void setColumnLabelSort(boolean sort)
{
column_label_sort = sort;
}


/**
* Returns the row label offset.
* <p>
* @return int The row label offset.
* @see	setRowLabelOffset
*/
public int getRowLabelOffset()
{
return row_label_offset;
}


/**
* Sets the row label offset.
* <p>
* @param	row_label_offset The row label offset.
* @see	getRowLabelOffset
*/
public void setRowLabelOffset(int row_label_offset)
{
this.row_label_offset = row_label_offset;
if(row_labels.size() > 0)
	setProperty(524288);
}


/**
* Returns the column label offset.
* <p>
* @return int The column label offset.
* @see	setColumnLabelOffset
*/
public int getColumnLabelOffset()
{
return column_label_offset;
}


/**
* Sets the column label offset.
* <p>
* @param	column_label_offset The column label offset.
* @see	getColumnLabelOffset
*/
public void setColumnLabelOffset(int column_label_offset)
{
this.column_label_offset = column_label_offset;
if(column_labels.size() > 0)
	setProperty(524288);
}


/**
* Returns the row label placement.
* <p>
* @return int The placement of the row labels.
* @see	setRowLabelPlacement
*/
public int getRowLabelPlacement()
{
return row_label_placement;
}


/**
* Sets the row label placement.
* <p>
* @param	row_label_placement	The placement of the row labels.
* @see	getRowLabelPlacement
*/
public void setRowLabelPlacement(int row_label_placement)
{
this.row_label_placement = row_label_placement;
if(row_labels.size() > 0)
	setProperty(524288);
}


/**
* Clears the contents of all cells in the Grid.
*/
public void clearCells()
{
setCells((Vector)null);
}


/**
* Sets the values of all cells from an array of rows.
*/
public void setCells(String[][] cell_values)
{
GVector rows;

if(cell_values != null)
	{
	rows = new GVector(cell_values.length);
	for(int row=0; row < cell_values.length; row += 1)
		rows.setElementAt(row, new GVector(cell_values[row]));
	}
else
	rows = new GVector();

setCells(rows);
}


/**
* Sets the values of all cells from a Vector of rows.
*/
public void setCells(Vector cell_values)
{
GVector vector;

if(cell_values == null)
	vector = new GVector();
else if(cell_values instanceof GVector)
	vector = (GVector)cell_values;
else
	vector = new GVector(cell_values);


/*-----------------
| Validate the cell
| values if the
| validate policy
| asks for it.
-----------------*/
if(cell_values != null)
	{
	/*------------------------------
	| Process the cell values
	------------------------------*/
	if((validate_policy & 2) != 0) 
		Validate.cells(this, vector);
	}

/*-------------------------------
| Set the cell values and repaint.
-------------------------------*/
cells = vector;
setProperty(1343616);
}


/**
* Returns the Vector of cell values.
* <p>
* @return	cells	the current Vector of cell values.
*/
public GVector getCells()
{
return cells;
}
 

/**
* Sets the column labels for the Grid.
*/
public void setColumnLabels(Vector labels)
{
if(labels == null)
	column_labels = new GVector();
else if(labels instanceof GVector)
	column_labels = (GVector)labels;
else
	column_labels = new GVector(labels);

if(getPeer() != null) setProperty(16384);
}


/**
* Sets the column labels for the Grid.
*/
public void setColumnLabels(String[] labels)
{
setColumnLabels(new GVector(labels));
}


/**
* Sets the label value of a particular column label.
* <p>
* @param	column			The column number whose label you want to set.
* @param	label			The value to which you want to set the label.
*/
public void setColumnLabel(int column, Object label)
{
/**
* Adjust the series  
**/
if(getPeer() == null)
	{
	setCellValue(-1, column, label);
	return;
	}

if(label instanceof Component)
	setComponent(-1, column, (Component)label);
else
	Property.setCellValue(this, -1, column, label);
}


/**
* Sets the row labels for the Grid.
*/
public void setRowLabels(Vector labels)
{
if(labels == null)
	row_labels = new GVector();
else if(labels instanceof GVector)
	row_labels = (GVector)labels;
else
	row_labels = new GVector(labels);

if(getPeer() != null) setProperty(2097152);
}


/**
* Sets the row labels for the Grid.
*/
public void setRowLabels(String[] labels)
{
setRowLabels(new GVector(labels));
}


/**
* Sets the label value of a particular row label.
* <p>
* @param	row			The row number whose label you want to set.
* @param	label			The value to which you want to set the label.
*/
public void setRowLabel(int row, Object label)
{
/**
* Adjust the series  
**/
if(getPeer() == null)
	{
	setCellValue(row, -1, label);
	return;
	}

/**
* Set the value
**/
if(label instanceof Component)
	setComponent(row, -1, (Component)label);
else
	Property.setCellValue(this, row, -1, label);
}


/** Sets a value for one cell.
* <p>
*/
public void setCell(int row, int column, Object value)
{
if(getPeer() == null)
	{
	setCellValue(row, column, value);
	return;
	}

Property.setCellValue(this, row, column, value);
}


/**
* Sets the alignment attribute of a cell.
*/
public void setAlignment(int row, int column, int alignment)
{
alignment_series.setValue(row, column, alignment);
setProperty(65536, row, column);
}


/**
*
* Sets the background attribute of a cell.
*<p>
* @param	row				The row to affect.
* @param	column			The column to affect.
* @param	background		The value of the new background attribute.
*/
public void setBackground(int row, int column, Color background)
{
bg_series.setValue(row, column, background);
setProperty(65536, row, column);
}


/**
*
* Sets the background attribute of a cell.
*<p>
* @param	row				The row to affect.
* @param	column			The column to affect.
* @param	background		The value of the new background attribute.
*/
public void setBackground(int row, int column, int background)
{
bg_series.setValue(row, column, new Integer(background));
setProperty(65536, row, column);
}


/**
* Returns the background attribute of all cells.
*/
public Color getAllCellsBackground()
{
return getBackground(-997, -997);
}


/**
* Sets the background attribute of all cells.
* <p>
* @param	color	Background color
* @see	getAllCellsBackground
*/
public void setAllCellsBackground(Color color)
{
setBackground(-997, -997, color);
}


/**
* Sets the border sides attribute of a cell.
*/
public void setBorderSides(int row, int column, int border_sides)
{
bordersides_series.setValue(row, column, border_sides);
setProperty(65536, row, column);
}


/**
* Sets the border type attribute of a cell.
*/
public void setBorderType(int row, int column, int border_type)
{
bordertype_series.setValue(row, column, border_type);
setProperty(65536, row, column);
}


/**
* Sets the character height of a row.
*/
public void setCharHeight(int row, int point_height)
{
charheight_series.setValue(row, -998, point_height);

/*----------------
| Reset display
----------------*/
if(getPeer() == null) return;

/*------------------------
| Compute the property flags
------------------------*/
int flags = 262272;
if(row == -1)
	flags |= 0x4000;
else if(row >= 0)
	{
	Size.getRowHeights(this, row, row, -998, 0, null);
	flags |= 0x1000;
	}
else
	flags |= 0x104000;

setProperty(flags);
}


/**
* Sets the character width of a column.
*/
public void setCharWidth(int column, int point_width)
{
charwidth_series.setValue(-998, column, point_width);

/*----------------
| Reset display
----------------*/
if(getPeer() == null) return;

/*------------------------
| Compute the property flags
------------------------*/
int flags = 262272;
if(column == -1)
	flags |= 0x200000;
else if(column >= 0)
	{
	Size.getColumnWidths(this, -998, 0, column, column, null);
	flags |= 0x2000;
	}
else
	flags |= 0x208000;

setProperty(flags);
}


/**
* Returns the component embedded in a cell, or null.
* <p>
* @param	row				The row of the cell
* @param	column			The column of the cell
* @return Component		The embedded component.
* @see	setComponent
*/
public Component getComponent(int row, int column)
{
if(component_series.size() > 0)      
	return Widget.getComponent(this, row, column, true);
else
	return null;
}


/**
* Returns the cell position of an embedded component.
* <p>
* @param	comp		The component.
* @param	pos			Receives the position; its row is set to -999 if there are no components.
* @return CellPosition		The cell position, or null.
* @see getComponent
*/
public CellPosition getPosition(Component comp, CellPosition pos)
{
if(component_series.size() > 0)
	return Widget.getPosition(this, comp, pos);

if(pos != null) pos.row = -999;

return null;
}


/**
* Embeds a component in a cell.
* <p>
* @param	row				The row of the cell
* @param	column			The column of the cell
* @param	comp			The component.
* @see	getComponent
*/
public void setComponent(int row, int column, Component comp)
{
Widget.setValue(this, row, column, comp);
}


/**
*
* Sets the datatype of the specified cell(s).
*<p>
* @param	row				The row to affect.
* @param	column			The column to affect.
* @param	datatype		The value of the data type attribute.
* @see	getDatatype
*/
public void setDatatype(int row, int column, int datatype)
{
datatype_series.setValue(row, column, datatype);
}


/**
*
* Returns the data type attribute of a cell.
*<p>
* @param	row				The row.
* @param	column			The column.
* @see	setDatatype
*/
public int getDatatype(int row, int column)
{
return datatype_series.getIntValue(row, column);
}


/**
*
* Returns whether this cell is editable.
*<p>
* @param	row				The row.
* @param	column			The column.
* @see	setEditable
*/
public boolean getEditable(int row, int column)
{
return editable_series.getBooleanValue(row, column);
}


/**
*
* Sets whether this cell is editable.
*<p>
* @param	row				The row to affect.
* @param	column			The column to affect.
* @param	editable		A Boolean value indicating if the cell(s) should accept input.
* @see	getEditable
*/
public void setEditable(int row, int column, boolean editable)
{
editable_series.setValue(row, column, editable);

/*
| If the Edit control is showing,
| update its values.
*/
if(hasText())
	{
	TextComponent edit = text;
	int current_row = edit_row;
	int current_column = edit_column;

	Clip obj = (Clip)edit.getParent();

	boolean edit_flag = 
			((Grid)obj.grid).getEditable(current_row, current_column);

	Text.setValues(obj, edit, current_row, current_column, edit_flag);
	}
}


/**
*
* Sets the font attribute of a cell.
*<p>
* @param	row				The row to affect.
* @param	column			The column to affect.
* @param	font			The value of the font attribute.
*/
public void setFont(int row, int column, Font font)
{
font_series.setValue(row, column, font);

/*----------------
| Reset display
----------------*/
if(getPeer() == null) return;

/*------------------------
| Compute the property flags
------------------------*/
int flags = 393344;
if(column == -998 || column == -1)
	flags |= 0x200000;

if(row == -998 || row == -1)
	flags |= 0x4000;
else if(row >= 0 && column >= 0)
	{
	Size.getColumnWidths(this, -998, 0, column, column, null);
	Size.getRowHeights(this, row, row, -998, 0, null);
	flags |= 0x3000;
	}
else
	flags |= 0x108000;

setProperty(flags);
}


/**
*
* Sets the foreground attribute of a cell.
*<p>
* @param	row				The row to affect.
* @param	column			The column to affect.
* @param	foreground		The value of the new foreground attribute.
*/
public void setForeground(int row, int column, Color foreground)
{
fg_series.setValue(row, column, foreground);
setProperty(65536, row, column);
}


/**
*
* Sets the foreground attribute of a cell.
*<p>
* @param	row				The row to affect.
* @param	column			The column to affect.
* @param	foreground		The value of the new foreground attribute.
*/
public void setForeground(int row, int column, int foreground)
{
fg_series.setValue(row, column, new Integer(foreground));
setProperty(65536, row, column);
}


/**
* Gets the foreground attribute of all cells.
*/
public Color getAllCellsForeground()
{
return getForeground(-997, -997);
}


/**
* Sets the foreground attribute
* of all cells.
*/
public void setAllCellsForeground(Color color)
{
setForeground(-997, -997, color);
}


/**
*
* Returns the maximum character length attribute of a cell.
*<p>
* @param	row				The row.
* @param	column			The column.
* @see	setMaxLength
*/
public int getMaxLength(int row, int column)
{
return maxlength_series.getIntValue(row, column);
}


/**
*
* Sets the maximum character length attribute of a cell.
*<p>
* @param	row				The row to affect.
* @param	column			The column to affect.
* @param	maxlength		The new maximum length.
* @see	getMaxLength
*/
public void setMaxLength(int row, int column, int maxlength)
{
maxlength_series.setValue(row, column, maxlength);
}


/**
*
* Returns a flag indicating if the cell is multiline.
* <p>
* @return boolean Indicates if the cell is multiline.
* @see    setMultiline
*/
public boolean getMultiline(int row, int column)
{
return multiline_series.getBooleanValue(row, column);
}


/**
* Sets a flag indicating if the cell is multiline.
* <p>
* @see    getMultiline
*/
public void setMultiline(int row, int column, boolean multiline)
{
multiline_series.setValue(row, column, multiline);

/*
| If the Edit control is showing,
| update its values.
*/
if(hasText())
	{
	TextComponent edit = text;
	int current_row = edit_row;
	int current_column = edit_column;
	Clip obj = (Clip)edit.getParent();
	boolean edit_flag = 
			((Grid)obj.grid).getEditable(current_row, current_column);

	Text.setValues(obj, edit, current_row, current_column, edit_flag);
	}
}


/**
*
* Sets the pixel height of a row.
*<p>
* @param	row				The row to affect.
* @param	pixel_height	The new height.
*/
public void setPixelHeight(int row, int pixel_height)
{
pixelheight_series.setValue(row, -998, pixel_height);

/*----------------
| Reset display
----------------*/
if(getPeer() == null) return;

/*------------------------
| Compute the property flags
------------------------*/
int flags = 262272;
if(row == -1)
	flags |= 0x4000;
else if(row >= 0)
	{
	flags |= 0x1000;
	Size.getRowHeights(this, row, row, -998, 0, null);
	}
else
	flags |= 0x104000;

setProperty(flags);
}


/**
* Sets the pixel width of a column.
*<p>
* @param	column			The column to affect.
* @param	pixel_width		The new width.
*/
public void setPixelWidth(int column, int pixel_width)
{
pixelwidth_series.setValue(-998, column, pixel_width);

/*----------------
| Reset display
----------------*/
if(getPeer() == null) return;

/*------------------------
| Compute the property flags
------------------------*/
int flags = 262272;
if(column == -1)
	flags |= 0x200000;
else if(column >= 0)
	{
	flags |= 0x2000;
	Size.getColumnWidths(this, -998, 0, column, column, null);
	}
else
	flags |= 0x208000;

setProperty(flags);
}

/**
* Returns the string case attribute of a cell.
*<p>
* @param	row				The row.
* @param	column			The column.
* @return	int		The string case.
* @see	setStringCase
*/
public int getStringCase(int row, int column)
{
return stringcase_series.getIntValue(row, column);
}


/**
* Sets the string case attribute of a cell.
*<p>
* @param	row				The row to affect.
* @param	column			The column to affect.
* @param	stringcase		The string case.
* @see	getStringCase
*/
public void setStringCase(int row, int column, int stringcase)
{
stringcase_series.setValue(row, column, stringcase);

/*-----------------------------------------
| if this is displayed in the edit
| control, then set the case flag there
-----------------------------------------*/
if(hasText())
	((Clip)text.getParent()).string_case = 
				getStringCase(edit_row, edit_column);
}


/**
*
* Returns a flag indicating the cell is traversable.
*<p>
* @param	row				The row.
* @param	column			The column.
* @return	boolean	A flag indicating if the cell can be traversed
* @see	IS_TRAVERSABLE
*/
public boolean getTraversable(int row, int column)
{
return traversable_series.getBooleanValue(row, column);
}


/**
*
* Specifies whether the specified cells can be traversed.
*<p>
* @param	row				The row to affect.
* @param	column			The column to affect.
* @param	traversable	A Boolean indicating if the cells should be traversable.
* @see	IS_TRAVERSABLE
*/
public void setTraversable(int row, int column, boolean traversable)
{
/*---------------------------
| Set the new value
---------------------------*/
traversable_series.setValue(row, column, traversable);
this.traversable = traversable_series.containsValue(Boolean.TRUE);

/*---------------------------
| If the current cell is no
| longer traversable, close
| the edit.
---------------------------*/
if(getPeer() != null && edit_row != -999)
{
if(getTraversable(edit_row, edit_column) == false)
	{
	if(hasText() == false)
		{
		int old_row = edit_row;
		edit_row = -996;
		paint(old_row, edit_column);
		}
	else
		{
		edit_row = -996;
		text.hide();
		}
	}
}
}


/**
* Returns the user data of the specified cell.
* <p>
* @param	row		The row of the cell.
* @param	column	The column of the cell.
* @return Object	The object.
*/
public Object getUserdata(int row, int column)
{
return userdata_series.getValue(row, column);
}


/**
* Sets the user data of the specified cell.
* <p>
* @param	row		The row of the cell.
* @param	column	The column of the cell.
* @param	userdata	The value of the user data.
*/
public void setUserdata(int row, int column, Object userdata)
{
userdata_series.setValue(row, column, userdata);
}


/**
* Returns a flag indicating if the Grid contains components
* attached to cells.
* <p>
* @return boolean flag indicating if there are embedded components
*/
boolean hasComponents()
{
if(component_series.size() <= 0) return false;

return true;
}


/**
* Calls the cell value listeners.
*/
ValueEvent callGetCellValueCB(int row, int column)
{
ValueEvent te = new ValueEvent(this, row, column);
Vector listeners = cellValueListeners;

for(int i=0; i < listeners.size(); i += 1)
	((CellValueListener)
		listeners.elementAt(i)).cellValue(te);

return te;
}


/**
* Calls the label value listeners.
*/
ValueEvent callGetLabelValueCB(int row, int column)
{
ValueEvent le = new ValueEvent(this, row, column);
Vector listeners = labelValueListeners;

for(int i=0; i < listeners.size(); i += 1)
	{
	LabelValueListener labelListener = (LabelValueListener)listeners.elementAt(i);

	if(column == -1)
		labelListener.rowLabelValue(le);
	else
		labelListener.columnLabelValue(le);
	}

return le;
}


/**
* Adds a listener
*/
public void addCreateComponentListener(CreateComponentListener listener)
{
createComponentListeners.addUnique(listener);
}


/**
* Removes a listener
*/
public void removeCreateComponentListener(CreateComponentListener listener)
{
createComponentListeners.removeElement(listener);
}


/**
* Adds a listener
*/
public void addDisplayComponentListener(DisplayComponentListener listener)
{
displayComponentListeners.addUnique(listener);
}


/**
* Removes a listener
*/
public void removeDisplayComponentListener(DisplayComponentListener listener)
{
displayComponentListeners.removeElement(listener);
}


/**
* Adds a listener
*/
public void addCellValueListener(CellValueListener listener)
{
cellValueListeners.addUnique(listener);
}


/**
* Removes a listener
*/
public void removeCellValueListener(CellValueListener listener)
{
cellValueListeners.removeElement(listener);
}


/**
* Adds a listener
*/
public void addLabelValueListener(LabelValueListener listener)
{
labelValueListeners.addUnique(listener);
}


/**
* Removes a listener
*/
public void removeLabelValueListener(LabelValueListener listener)
{
labelValueListeners.removeElement(listener);
}


/**
* Adds a listener
*/
public void addEnterCellListener(EnterCellListener listener)
{
enterCellListeners.addUnique(listener);
}


/**
* Removes a listener
*/
public void removeEnterCellListener(EnterCellListener listener)
{
enterCellListeners.removeElement(listener);
}


/**
* Adds a listener
*/
public void addResizeCellListener(ResizeCellListener listener)
{
resizeCellListeners.addUnique(listener);
}


/**
* Removes a listener
*/
public void removeResizeCellListener(ResizeCellListener listener)
{
resizeCellListeners.removeElement(listener);
}


/**
* Adds a listener
*/
public void addTraverseCellListener(TraverseCellListener listener)
{
traverseCellListeners.addUnique(listener);
}


/**
* Removes a listener
*/
public void removeTraverseCellListener(TraverseCellListener listener)
{
traverseCellListeners.removeElement(listener);
}


/**
* Adds a listener
*/
public void addValidateCellListener(ValidateCellListener listener)
{
validateCellListeners.addUnique(listener);
}


/**
* Removes a listener
*/
public void removeValidateCellListener(ValidateCellListener listener)
{
validateCellListeners.removeElement(listener);
}


/**
* Adds a listener
*/
public void addPaintListener(PaintListener listener)
{
paintListeners.addUnique(listener);
}


/**
* Removes a listener
*/
public void removePaintListener(PaintListener listener)
{
paintListeners.removeElement(listener);
}


/**
* Adds a listener
*/
public void addScrollListener(ScrollListener listener)
{
scrollListeners.addUnique(listener);
}


/**
* Removes a listener
*/
public void removeScrollListener(ScrollListener listener)
{
scrollListeners.removeElement(listener);
}


/**
* Adds a listener
*/
public void addSelectListener(SelectListener listener)
{
selectListeners.addUnique(listener);
}


/**
* Removes a listener
*/
public void removeSelectListener(SelectListener listener)
{
selectListeners.removeElement(listener);
}


/**
* Adds a listener
*/
public void addSortListener(SortListener listener)
{
sortListeners.addUnique(listener);
}


/**
* Removes a listener
*/
public void removeSortListener(SortListener listener)
{
sortListeners.removeElement(listener);
}


/**
*
* Locates the enclosing frame of a component.
* <p>
* @return Frame The frame, or null.
*/
static Frame getFrame(Component component)
{
Component current_parent;

current_parent = component;
for(;;)
	{
	if(current_parent == null) return null;
	if(current_parent instanceof Frame)break;
	current_parent = current_parent.getParent();
	}

return (Frame)current_parent;
}


/**
* Prints the Grid.
*/
public void print()
{
Toolkit toolkit;

toolkit = getToolkit();

Frame frame = getFrame(this);

PrintJob pj = toolkit.getPrintJob(frame, "Print", null);

if(pj == null) return;

Graphics pg = pj.getGraphics();

if(pg != null)
	{
	printAll(pg);
	pg.dispose();
	}

pj.end();
}


/**
* Returns whether the column labels are shown.
*/
public boolean getShowHorizontalHeader()
{
return _showHorzHeader;
}


/**
* Specifies whether the column labels should be shown
* by setting the column label height.
* <p>
* @param	flag	A Boolean value that specifies whether the column labels
* should be shown.
*/
public void setShowHorizontalHeader(boolean flag)
{
_showHorzHeader = flag;
if(_showHorzHeader)
	setPixelHeight(-1, 33001);
else
	{
	setPixelHeight(-1, -999);
	setCharHeight(-1, 0);
	}
}


/**
* Returns whether the row labels are shown.
*/
public boolean getShowVerticalHeader()
{
return _showVertHeader;
}


/**
* Specifies whether the row labels should be shown
* by setting the row label width.
* <p>
* @param	flag	A Boolean value that specifies whether the row labels
* should be shown.
*/
public void setShowVerticalHeader(boolean flag)
{
_showVertHeader = flag;
if(_showVertHeader)
	setPixelWidth(-1, 33001);
else
	{
	setPixelWidth(-1, -999);
	setCharWidth(-1, 0);
	}
}


/**
* Sets whether to draw column lines, through the cell border sides.
*/
public void setShowColumnLines(boolean flag)
{
_colLines = flag;
if(_colLines)
	{
	if(_rowLines)
		setBorderSides(-998, -998, 0xf);
	else
		setBorderSides(-998, -998, 0x9);
	}
else
	{
	if(_rowLines)
		setBorderSides(-998, -998, 0x6);
	else
		setBorderSides(-998, -998, 0x0);
	}
}


/**
* Gets whether to draw column lines.
*/
public boolean getShowColumnLines()
{
return _colLines;
}


/**
* Sets whether to draw row lines, through the cell border sides.
*/
public void setShowRowLines(boolean flag)
{
_rowLines = flag;
if(_rowLines)
	{
	if(_colLines)
		setBorderSides(-998, -998, 0xf);
	else
		setBorderSides(-998, -998, 0x6);
	}
else
	{
	if(_colLines)
		setBorderSides(-998, -998, 0x9);
	else
		setBorderSides(-998, -998, 0x0);
	}
}


/**
* Gets whether to draw row lines.
*/
public boolean getShowRowLines()
{
return _rowLines;
}


/**
* Gets the number of visible columns, counted from the left column.
*/
public long getVisibleColumnCount()
{
long visible_columns = 0;

int start_column = getLeftColumn();
while(true)
	{
	if(isVisible(0, start_column) == false) break;

	visible_columns += 1;
	start_column += 1;
	}

return visible_columns;
}


/**
* Gets the number of visible rows, counted from the top row.
*/
public int getVisibleRowCount()
{
int visible_rows = 0;

int start_row = getTopRow();
while(true)
	{
	if(isVisible(start_row, 0) == false) break;
	visible_rows += 1;
	start_row += 1;
	}
	
return visible_rows;
}


/**
* Returns a flag which indicates whether selecting a cell
* selects the entire row.
*/
public boolean getFullRowSelection()
{
return _fullRowSelect;
}


/**
* Specifies that when a user selects a cell, the entire row
* is selected.
* <p>
* @param	flag	A Boolean value that specifies whether the entire
* row should be selected.
*/
public void setFullRowSelection(boolean flag)
{
_fullRowSelect = flag;
if(_fullRowSelect)
	setSelectionPolicy(2);
else
	{
	if(_multiSelect)
		setSelectionPolicy(3);
	else
		setSelectionPolicy(1);
	}
}


/**
* Indicates whether live edit mode is on.
*/
public boolean getLiveEditMode()
{
return _liveEditMode;
}


/**
* Specifies whether live edit mode is on. When it is off, clicking
* an unselected data cell does not do a pointer traverse.
* <p>
* @param	flag	A Boolean value that specifies live edit mode.
*/
public void setLiveEditMode(boolean flag)
{
_liveEditMode = flag;
}


/**
* Specifies whether selecting multiple items is allowed.
* <p>
* @param	flag	A Boolean value that specifies whether multiple items
*can be selected at once.
*/
public void setMultipleSelection(boolean flag)
{
_multiSelect = flag;
if(_multiSelect)
	setSelectionPolicy(3);
else
	{
	if(_fullRowSelect)
		setSelectionPolicy(2);
	else
		setSelectionPolicy(1);
	}
}


/**
* Returns whether multiple items can be selected at once.
*/
public boolean getMultipleSelection()
{
return _multiSelect;
}


/**
* Specifies whether columns can be resized at run time.
* <p>
* @param	flag	A Boolean value that specifies whether columns can be
* resized by a user at run time.
*/
public void setResizableColumns(boolean flag)
{
_allowHorzSizing = flag;

if(_allowHorzSizing)
	{
	if(_allowVertSizing)
		setAllowCellResize(1);
	else
		setAllowCellResize(2);
	}
else
	{
	if(_allowVertSizing)
		setAllowCellResize(4);
	else
		setAllowCellResize(0);
	}
}


/**
* Returns whether columns can be resized at run time.
*/
public boolean getResizableColumns()
{
return _allowHorzSizing;
}


/**
* Specifies whether rows can be resized at run time.
* <p>
* @param	flag	A Boolean value that specifies whether rows can be
* resized by a run time user.
*/
public void setResizableRows(boolean flag)
{
_allowVertSizing = flag;
if(_allowVertSizing)
	{
	if(_allowHorzSizing)
		setAllowCellResize(1);
	else
		setAllowCellResize(4);
	}
else
	{
	if(_allowHorzSizing)
		setAllowCellResize(2);
	else
		setAllowCellResize(0);
	}
}


/**
* Returns whether rows can be resized at run time.
*/
public boolean getResizableRows()
{
return _allowVertSizing;
}


/**
* Specifies whether a cell is read-only.
* <p>
* @param	row				The row to affect.
* @param	column			The column to affect.
* @param	read_only			A Boolean value indicating if the cell should be read-only. 
*/
public void setReadOnly(int row, int column, boolean read_only)
{
setEditable(row, column, !read_only);
}


/**
* Specifies the read-only state for the specified column.
* <p>
* @param	column			The column to affect.
* @param	read_only			A Boolean value indicating the read-only state.
*/
public void setReadOnly(int column, boolean read_only)
{
setEditable(-997, column, !read_only);
}


/**
* Specifies the read-only state of all cells.
*/
public void setReadOnly(boolean read_only)
{
setEditable(-997, -997, !read_only);
}


/**
* Returns a flag indicating if a cell is read-only.
* <p>
* @param	row				The row.
* @param	column			The column.
* @return boolean		True if the cell is read only.
*/
public boolean getReadOnly(int row, int column)
{
if(getEditable(row, column) == true) return false;
return true;
}


/**
* Indicates the read-only state for the specified column.
* <p>
* @param	column			The column.
* @return boolean		True if the column is read-only.
*/
public boolean getReadOnly(int column)
{
if(getEditable(-997, column) == true) return false;
return true;
}


/**
* Indicates the read-only state of all cells.
* <p>
* @return boolean		True if the grid is read only.
*/
public boolean getReadOnly()
{
if(getEditable(-997, -997) == true) 
	return false;

return true;
}


/**
* Deletes all rows.
* <p>
* @return boolean		True if the rows are successfully deleted.
* @see	deleteRows
*/
public boolean deleteAllRows() 
{
return deleteRows(0, getNumRows());
}


/**
* Deletes a row.
* <p>
* @return boolean		True if the row is successfully deleted.
* @see	deleteRows
*/
public boolean deleteRow(int row) 
{
return deleteRows(row, 1);
}


/*
* Sets the traverse-select flag used by selectBegin.
*/
protected void setTraverseSelect(boolean flag)
{
_traverseSelect = flag;
}


/*
* Gets the traverse-select flag used by selectBegin.
*/
protected boolean getTraverseSelect()
{
return _traverseSelect;
}



public void selectBegin(SelectEvent evt)
{
CellPosition cp;

int row    = evt.getRow();
int column = evt.getColumn();

if(row == -1)
	{
	if(getColumnLabelSort())
		sortByColumn(evt.getColumn(), null);
	
	if(_multiSelect)
		traverse(getTopRow(), column, false, false);
	else
		{
		evt.setAllowSelection(false);
		traverse(getTopRow(), column, false, true);
		}
	}
else if (column == -1)
	{
	if(_fullRowSelect)
		{
		Vector listeners = traverseCellListeners;
	
		if(listeners.size() > 0)
			{
			/*------------------------
			| Call the traverse callback
			| to determine where it should go.
			------------------------*/
			TraverseCellEvent te = new 
				TraverseCellEvent(this, edit_row, edit_column,
					  row, getLeftColumn(),
										"POINTER");
	
			for(int i=0; i < listeners.size(); i += 1)
				{
				((TraverseCellListener)
					listeners.elementAt(i)).traverseCell(te);
	
				traverse(te.next_row, te.next_column, false, false);
				}
			}
		}
	else //  multiple row selections allowed.
		{
		if(_multiSelect)
			traverse(row, getLeftColumn(), false, false);
		else
			{
			evt.setAllowSelection(false);
			traverse(row, getLeftColumn(), false, true);
			}
		}
	}

/*-------------------------------------
| With full row selection, traverse to
| the cell and select its row.
-------------------------------------*/
if(_fullRowSelect)
	{
	if(getTraverseSelect())
		{
		cp = getCurrentCell();
		if (cp != null && row != cp.row)
			{
			traverse(cp.row, cp.column, false, false);//go back to old position
			evt.setAllowSelection(false); //and select its whole row instead
			CellRange cr = new 
				CellRange(cp.row, 0, cp.row, getNumColumns());

			Vector list = new Vector();
			list.addElement(cr);
			setSelectedCells(list);
			}
		else //  same row as the current cell
			{
			traverse(row, column, false, false);
			evt.setColumn(-998);
			}

		setTraverseSelect(false); //  reset property
		} 
	else
		{	
		traverse(row, column, false, false);
		evt.setColumn(-998); //  select the full row
		}
	}
}

public void selectEnd(SelectEvent event)
{
}

}
