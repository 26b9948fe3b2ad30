/*
 * Mouse-driven resizing of grid rows, columns and their label strips, run through resize(event,
 * type) with the phases "START", "MOVE", "CANCEL" and "END". START finds the grid and clip behind
 * the event and maps the pointer to a cell. getResizePosition then picks the border within a few
 * pixels, listeners may veto, and an XOR guide line is drawn across every clip. MOVE redraws that
 * line, END measures the new size, lets listeners veto or change it and writes it to the grid, and
 * CANCEL erases the line. State survives between calls in the static grid, clip, resize_row,
 * resize_column and sides fields, in grid.resize_row/resize_column and in x_save/y_save, so the
 * phases must arrive in that order; -999 means no row or column and -1 means the label row or
 * column.
 */
package zalroto.powerj.ui.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.TextComponent;
import java.util.Vector;

/**
 * Holds no instance state; every member is static, so only one resize can be tracked at a time.
 */
class ResizeCellAction
    extends Action
{
	/**
	 * Pixel tolerance for hitting a border, also the floor added to shadow_thickness for a
	 * finished size and the smallest change END accepts.
	 */
	private static final int DELTA = 4;
	/**
	 * Added to shadow_thickness to give the smallest size MOVE lets the guide line reach.
	 */
	private static final int MINSIZE = 5;

	/**
	 * Shared buffer that getResizePosition fills with the span covering the pointer cell, reused
	 * on every call.
	 */
	static CellRange span = new CellRange();
	/**
	 * Grid-level position of the last drawn guide line; -999 until the first draw, which lets an
	 * erase before any draw do nothing.
	 */
	static int x_save = -999;
	static int y_save = 0;
	static boolean isFrozen(GridBase grid, int row, int column) {
		// A cell counts as frozen when its row is in the frozen rows or its column is in the
		// frozen columns. With frozen_rows 2 and frozen_columns 0, row 1 column 5 gives true.
		if (row >= grid.frozen_rows && column >= grid.frozen_columns) return false;
		return true;
	}

	/**
	 * Stores the height under the row key and the fixed -998 column key, then builds the property
	 * flags for Property.set. Label rows (-1) and other negative rows get their own bits and
	 * return early; only real rows have their height recomputed.
	 */
	private static int setPixelHeight(GridBase grid, int row, int pixels, int style) {
		grid.pixelheight_series.setValue(row, -998, pixels);
		style |= 0x40080;
		if (row == -1) return style | 0x4000;
		if (row < 0) return style | 0x104000;
		style |= 0x1000;
		// Recomputes only this one row, so the rest of the height table is left alone.
		Size.getRowHeights(grid, row, row, -998, 0, null);
		return style;
	}

	/**
	 * Mirror of setPixelHeight for columns, using -998 as the row key in pixelwidth_series and
	 * recomputing just this column's width.
	 */
	private static int setPixelWidth(GridBase grid, int column, int pixels, int style) {
		grid.pixelwidth_series.setValue(-998, column, pixels);
		style |= 0x40080;
		if (column == -1) return style | 0x200000;
		if (column < 0) return style | 0x208000;
		style |= 0x2000;
		Size.getColumnWidths(grid, -998, 0, column, column, null);
		return style;
	}

	/**
	 * Decides which border the pointer at (x, y) in cell (row, column) is on and fills resize_row,
	 * resize_column and sides. Sides bits: 1 means the left edge (resize the nearest visible
	 * column to the left), 2 the top edge, 4 a bottom edge and 8 a right edge. Returns true when
	 * either target is set.
	 */
	static boolean getResizePosition(int row, int column, int x, int y) {

		// Without a clip, or with no rows or columns, there are no borders to test.
		if (clip == null) return false;
		if (grid.rows == 0) return false;
		if (grid.columns == 0) return false;

		CellRange range;

		int orig_column = column;
		int orig_row = row;

		int spannedCell = -999;

		// Thick shadows widen the hit zone: shadow_thickness 6 gives delta 6, so a pointer up to 5
		// pixels from a border still counts.
		int delta = Math.max(DELTA, grid.shadow_thickness);

		resize_row = -999;
		resize_column = -999;

		// Inside a merged span, row and column move to the span's last cell so right and bottom
		// edge tests use the span's outer edge. orig_row and orig_column keep the clicked cell for
		// the left and top tests.
		if (grid.span_list.size() > 0) {
			CellRange span = ResizeCellAction.span;
			CellRange range2;
			int index;
			int localRow = row;
			int localColumn = column;

			int j = -999;
			// Prefer the span that starts at the cell; otherwise take the first span containing it.
			for (int i=0; i< grid.span_list.size(); i++){
				range2 = (CellRange)grid.span_list.elementAt(i);
				if (range2.inside(localRow, localColumn)){

					if (localRow == range2.start_row &&
						localColumn ==range2.start_column){
						j = i;
						break;
					}else{
						if  (j == -999)
							j = i;
					}
				}
			}
			index = j;
			if (index != -999) {
				range = (CellRange)grid.span_list.elementAt(index);
				if (span != null) span.reshape(range);
				spannedCell = index;
			}
			// Only when a span was found do row and column change; otherwise they stay the clicked
			// cell.
			if (spannedCell != -999) {
				row = span.end_row;
				column = span.end_column;
			}
		}
		// Shifts the pointer by the clip offsets so it is in the same coordinates as column_widths
		// and row_heights positions.
		x += clip.xOffset();
		y += clip.yOffset();
		sides = 0;

		// Label block: each break find ends the search with whatever targets are set. This branch
		// only runs for the column-heading strip (orig_row -1, orig_column >= 0).
		find:
		if (((orig_row == -1 && orig_column >= 0) ||
		    (orig_column == -1 && orig_row >= 0)) && orig_row == -1) {
			// A left edge inside a span is only a border at the span's first column.
			if (spannedCell == -999 ||
			    span.start_column == orig_column) {
				int colPos = (orig_column == -1) ? (grid.column_label_placement == 1 ? grid.column_label_offset + grid.cell_height + grid.frame_shadow*2 + (grid.rows > 0 ? grid.row_heights.getPosition(grid.frozen_rows) : 0) : 0) : grid.column_widths.getPosition(orig_column);
				// Pointer on the column's left edge; the column to its left is the one resized.
				if (Math.abs(x - colPos) < delta) {
					// With frozen columns at placement 0, the left edges of column 0 and of the
					// first unfrozen column are not draggable here.
					if (orig_column == 0 &&
					    grid.frozen_columns > 0 &&
					    grid.frozen_column_placement == 0) {
						resize_column = -999;
						break find;
					}
					if (orig_column == grid.frozen_columns &&
					    grid.frozen_column_placement == 0) {
						resize_column = -999;
						break find;
					}
					// Walks left past zero-width columns to the nearest visible one. With columns
					// 3 and 4 at width 0, the left edge of column 5 resizes column 2; if none is
					// visible, nothing is set.
					int leftIndex = orig_column - 1;
					while (leftIndex >= 0){
						int width1 = 0;

						if (leftIndex < -1)
							width1 = 0;
						else if (leftIndex == -1){
							width1 = (grid.row_label_width + (grid.margin_width + grid.shadow_thickness)*2);
						}else {
							if (grid.columns > 0){
								width1 = (grid.column_widths.getValue(leftIndex));
							}
						}
						if (width1 != 0){
							break;
						}
						leftIndex--;
					}

					if (leftIndex >= 0) {
						resize_column = leftIndex;
						sides |= 1;
					}
					break find;
				}
			}
			// Right edge of a non-last column is where the next column starts. The test is
			// one-sided, so any x within delta before that start, or past it, matches. Next start
			// 200, delta 4, x 197: 3 < 4, so resize this column.
			if (column < grid.columns-1) {
				int xPos = 0;
				int nextHeading = (column+1) == -1 ? -1 : (column + 1);
				xPos = (nextHeading == -1) ? (grid.column_label_placement == 1 ? grid.column_label_offset + grid.cell_height + grid.frame_shadow*2 + (grid.rows > 0 ? grid.row_heights.getPosition(grid.frozen_rows) : 0) : 0) : (grid.column_widths.getPosition(nextHeading));

				if (xPos - x < delta) {
					resize_column = column;
					sides |= 8;
					break find;
				}
			}
			// The last column has no next start, so its right edge is start plus width.
			if (column == grid.columns-1) {
				int startX = (column == -1) ? (grid.column_label_placement == 1 ? grid.column_label_offset + grid.cell_height + grid.frame_shadow*2 + (grid.rows > 0 ? grid.row_heights.getPosition(grid.frozen_rows) : 0) : 0) : grid.column_widths.getPosition(column);
				int width = 0;
				if (column < -1)
					width = 0;
				else if (column == -1)
					width = (grid.row_label_width + (grid.margin_width + grid.shadow_thickness) * 2);
				else{
					if (grid.columns > 0)
						width = grid.column_widths.getValue(column);
				}

				if (startX + width - x < delta) {
					resize_column = column;
					sides |= 8;
					break find;
				}
			}
			// Bottom of the heading strip is its label height plus twice margin and shadow: label
			// 20, margin 2, shadow 1 gives 26. A y within delta of 26 resizes the heading row
			// (-1).
			if (grid.column_label_height > 0) {
				int height = (grid.columns > 0 && grid.column_label_height > 0) ? (grid.column_label_height + (grid.margin_height + grid.shadow_thickness) * 2) : 0;

				if (Math.abs(height - y) < delta) {
					resize_row = orig_row;
					sides |= 4;
				}
			}

		} else if (((orig_row == -1 && orig_column >= 0) ||
		    (orig_column == -1 && orig_row >= 0)) && orig_column == -1) {
			int yPos;
			// Row-label strip (orig_column -1, orig_row >= 0); same logic as the heading branch
			// with rows and columns swapped, the frozen check using placement 1.
			if (spannedCell == -999 ||
			    span.start_row == orig_row) {
				yPos = orig_row == -1 ? (grid.row_label_placement == 0 ? grid.cell_width + grid.frame_shadow * 2 + (grid.columns > 0 ? grid.column_widths.getPosition(grid.frozen_columns) : 0) + grid.row_label_offset : 0) : grid.row_heights.getPosition(orig_row);
				if (Math.abs(y - yPos) < delta) {
					if (orig_row == 0 &&
					    grid.frozen_rows > 0 &&
					    grid.frozen_row_placement == 1) {
						resize_row = -999;
						break find;
					}
					if (orig_row == grid.frozen_rows &&
					    grid.frozen_row_placement == 1) {
						resize_row = -999;
						break find;
					}
					// Walks up past zero-height rows to the nearest visible row above; none leaves
					// resize_row unset.
					int topIndex = orig_row - 1;
					while (topIndex >= 0) {
						int height = 0;
						if (topIndex < -1)
						   height = 0;
						else if (topIndex == -1) {
						   height = (grid.column_label_height + (grid.margin_height + grid.shadow_thickness) * 2);
						}else{
							if (grid.rows > 0)
								height =  (grid.row_heights.getValue(topIndex));
						}
						if (height != 0 ) break;
						topIndex --;
					}
					if (topIndex >= 0) {
						resize_row = topIndex;
						sides |= 2;
					}
					break find;
				}
			}
			// Bottom edge of a non-last row is the next row's start, tested one-sided like the
			// column case.
			if (row < grid.rows-1) {
				int nextHeading = (row + 1) == -1 ? -1 : (row + 1);
				yPos = (nextHeading == -1) ? (grid.row_label_placement == 0 ? (grid.cell_width + grid.frame_shadow * 2 + (grid.columns > 0 ? grid.column_widths.getPosition(grid.frozen_columns) : 0) + grid.row_label_offset) : 0) : grid.row_heights.getPosition(nextHeading);
				if (yPos - y < delta) {
					resize_row = row;
					sides |= 4;
					break find;
				}
			}
			if (row == grid.rows-1) {
				yPos =  (row == -1 )  ? (grid.row_label_placement == 0 ? (grid.cell_width + grid.frame_shadow * 2 + (grid.columns > 0 ? grid.column_widths.getPosition(grid.frozen_columns) : 0) + grid.row_label_offset) : 0) : grid.row_heights.getPosition(row);
				int height =0;
				if (row < -1)
					height = 0;
				else if (row == -1)
					height = grid.column_label_height + ( grid.margin_height +  grid.shadow_thickness) * 2 ;
				else
					if (grid.rows > 0)
						height = grid.row_heights.getValue(row);

				if (yPos + height - y < delta) {
					resize_row = row;
					sides |= 4;
					break find;
				}
			}
			// The right edge of the row-label strip resizes the label column (-1).
			if (grid.row_label_width > 0) {
				int width =  (grid.rows > 0 && grid.row_label_width > 0) ? grid.row_label_width + (grid.margin_width + grid.shadow_thickness) * 2 : 0;

				if (Math.abs(width - x) < delta) {
					resize_column = orig_column;
					sides |= 8;
				}
			}
		} else {
			// Ordinary cells: breaking out of columns skips only the column tests, so the row
			// tests still run and a corner can resize both at once.
			columns: {
				if (spannedCell == -999 ||
				    span.start_column == orig_column) {
					int xPos = orig_column == -1 ? (grid.column_label_placement == 1 ? (grid.rows > 0 ? grid.row_heights.getPosition(grid.frozen_rows) : 0) + grid.cell_height + grid.frame_shadow * 2 + grid.column_label_offset : 0) : grid.column_widths.getPosition(orig_column);
					if (Math.abs(x - xPos) < delta) {
						// At the first unfrozen column, with row labels present, the label column
						// (-1) becomes the target instead, without setting a sides bit.
						if (orig_column == 0 &&
						    grid.frozen_columns > 0 &&
						    grid.frozen_column_placement == 0) {
							resize_column = -999;
						} else if (orig_column == grid.frozen_columns &&
						           grid.frozen_column_placement == 0 && grid.row_label_width > 0) {
							resize_column = -1;
						} else {
							// Same leftward walk past hidden columns as in the heading branch.
							int index = orig_column-1;
							while (index >=0 ) {
								int width1 = 0;
								if (index < -1)
									width1 =  0;
								else if ( index == -1)
									width1 = (grid.row_label_width + (grid.margin_width + grid.shadow_thickness ) * 2);
								else{
									if (grid.columns > 0)
										width1 = (grid.column_widths.getValue(index));
								}
								if (width1 != 0) break;
								index --;
							}
							if (index >=0) {
								resize_column = index;
								sides |= 1;
								break columns;
							}
							// no visible column to the left: fall back to the row labels
							if (grid.row_label_width > 0 && (orig_row < grid.frozen_rows || orig_column < grid.frozen_columns) &&grid.frozen_column_placement == 1){
								resize_column = -1;
								sides |= 1;
							}
						}
						break columns;
					}
				}
				if (column < grid.columns-1) {
					int nextHeading = (column + 1) == -1 ? -1 : (column + 1);
					int xPos = (nextHeading == -1) ? (grid.column_label_placement == 1 ? (grid.rows > 0 ? grid.row_heights.getPosition(grid.frozen_rows) : 0)+ grid.cell_height + grid.frame_shadow * 2 + grid.column_label_offset : 0) : grid.column_widths.getPosition(nextHeading);
					if (xPos - x < delta) {
						resize_column = column;
						sides |= 8;
						break columns;
					}
				}
				if (column == grid.columns-1) {
					int startX = (column == -1) ? (grid.column_label_placement == 1 ? (grid.rows > 0 ? grid.row_heights.getPosition(grid.frozen_rows) : 0) + grid.cell_height + grid.frame_shadow * 2 + grid.column_label_offset : 0) : grid.column_widths.getPosition(column);
					int width  =0;
					if (column < -1)
						width = 0;
					else if (column == -1)
						width = grid.row_label_width + (grid.margin_width + grid.shadow_thickness) * 2 ;
					else{
						if (grid.columns > 0)
							width = grid.column_widths.getValue(column);
					}
					// For the last column the test is two-sided, unlike the one-sided test for
					// other columns.
					if (Math.abs(startX + width - x) < delta) {
						resize_column = column;
						sides |= 8;
					}
				}
			}
			// Row tests for ordinary cells, gated by the span's first row like the column tests.
			if (spannedCell == -999 ||
			    span.start_row == orig_row) {
				int yPos = orig_row == -1 ? ((grid.row_label_placement == 0) ? (grid.cell_width + grid.frame_shadow * 2 + (grid.columns > 0 ? grid.column_widths.getPosition(grid.frozen_columns) : 0) + grid.row_label_offset) : 0) : grid.row_heights.getPosition(orig_row);
				if (Math.abs(y - yPos) < delta) {
					// Here break find keeps any column target already found and adds no row.
					if (orig_row == 0 &&
					    grid.frozen_rows > 0 &&
					    grid.frozen_row_placement == 1) {
						resize_row = -999;
						break find;
					} else if (orig_row == grid.frozen_rows &&
					           grid.frozen_row_placement == 1 && grid.column_label_height > 0) {
						// First unfrozen row with a column-label strip: the label row (-1) is the
						// target, without a sides bit.
						resize_row = -1;
					} else {
						int index = orig_row-1;
						while (index >= 0) {
							int height1 = 0;
							if (index < -1) height1 = 0;
							else if (index == -1){
								height1 = (grid.column_label_height + (grid.margin_height + grid.shadow_thickness ) * 2);
							}else{
								if (grid.rows > 0)
									height1 = (grid.row_heights.getValue(index));
							}
							if (height1 != 0) break;
							index --;
						}
						if (index >=0 ) {
							resize_row = index;
							sides |= 2;
						} else {
							// No visible row above: a frozen cell falls back to the heading row,
							// with no placement check.
							if (grid.column_label_height > 0 && (orig_row < grid.frozen_rows || orig_column < grid.frozen_columns)) {
								resize_row = -1;
								sides |= 2;
							}
						}
					}
					break find;
				}
			}
			if (row < grid.rows-1) {
				int nextHeading = (row + 1) == -1 ? -1 : (row + 1);
				int yPos = (nextHeading == -1) ? (grid.row_label_placement == 0 ? ((grid.columns > 0 ? grid.column_widths.getPosition(grid.frozen_columns) : 0) + grid.cell_width + grid.frame_shadow * 2 + grid.row_label_offset) : 0) : grid.row_heights.getPosition(nextHeading);
				if (yPos - y < delta) {
					resize_row = row;
					sides |= 4;
					break find;
				}
			}
			if (row == grid.rows-1) {
				int startY = (row == -1) ? (grid.row_label_placement == 0 ? ( (grid.columns > 0 ? grid.column_widths.getPosition(grid.frozen_columns) : 0) + grid.cell_width + grid.frame_shadow * 2 + grid.row_label_offset) : 0) : grid.row_heights.getPosition(row);
				int height = 0;
				if (row < -1)
					height = 0;
				else if (row == -1 ){
					height = (grid.column_label_height + (grid.margin_height + grid.shadow_thickness ) * 2);
				}else{
					if (grid.rows > 0)
						height = grid.row_heights.getValue(row);
				}

				if (Math.abs(startY + height - y) < delta) {
					resize_row = row;
					sides |= 4;
				}
			}
		}

		// allow_cell_resize 4 keeps only row resizing and 2 keeps only column resizing; 0 is
		// rejected earlier in resize, and other values keep both.
		if (grid.allow_cell_resize == 4) {
			resize_column = -999;
		}
		if (grid.allow_cell_resize == 2) {
			resize_row = -999;
		}
		return (resize_row == -999 && resize_column == -999) ? false : true;
	}

	/**
	 * Draws (erase false) or removes (erase true) the guide line through every clip in XOR mode.
	 * Drawing the same line twice cancels it, so an erase must reuse the exact saved position.
	 */
	private static void drawLine(boolean erase, Clip clip, int x, int y) {

		boolean J = Environment.isJBuilder();
		// In the Environment.isJBuilder() mode, lines are cleared by repaint, so erase does
		// nothing.
		if (erase && J) return;

		// Saves the position in grid coordinates: local coordinate plus the clip location minus
		// its scroll origin.
		if (!erase) {
			x_save = x + clip.location().x - clip.horiz_origin;
			y_save = y + clip.location().y - clip.vert_origin;
		} else if (x_save == -999) {
			return;
		}

		// In that mode the grid is repainted and lines are drawn without XOR.
		if (J) grid.repaint();

		// For a row resize, a horizontal line spans each clip at the saved y turned into that
		// clip's coordinates.
		if (grid.resize_row != -999) {
			for (int i=0; i<grid.clip_list.length;i++) {
				Clip c = grid.clip_list[i];
				y = y_save - c.location().y;
				Graphics g = c.getGraphics();
				if (!J) g.setXORMode(Color.lightGray);
				g.drawLine(0, y, c.size().width, y);
				g.dispose();
			}
		}

		// For a column resize, a vertical line spans the full height of each clip.
		if (grid.resize_column != -999) {
			for (int i=0; i<grid.clip_list.length;i++) {
				Clip c = grid.clip_list[i];
				x = x_save - c.location().x;
				Graphics g = c.getGraphics();
				if (!J) g.setXORMode(Color.lightGray);
				g.drawLine(x, 0, x, c.size().height);
				g.dispose();
			}
		}
	}


	private static int COLUMN(GridBase grid, int column) {
		if (grid.resize_column != -999) column = grid.resize_column;
		return column;
	}
	private static int ROW(GridBase grid, int row) {
		if (grid.resize_row != -999) row = grid.resize_row;
		return row;
	}
	/**
	 * Pixel width of the column being resized, or of the given column when none is. The label
	 * column (-1) counts label width plus twice margin and shadow: 40, 3 and 1 give 48. Other
	 * negatives give 0, and -999 is returned as is.
	 */
	private static int CURRENT_WIDTH(GridBase grid, int column) {

		if (column == -999) return -999;

		if (grid.resize_column != -999) column = grid.resize_column;

		if (column == -1 ){
			int width = 0;
			if (grid.rows > 0  && grid.row_label_width >0)
				width = (grid.row_label_width + (grid.margin_width + grid.shadow_thickness) * 2);
			return width;
		}
		else if (column < -1)
			return 0;
		else{
			int width = 0;
			if (grid.columns > 0)
				width = grid.column_widths.getValue(column);
			return width;
		}
	}
	/**
	 * Height counterpart of CURRENT_WIDTH; the heading row (-1) is label height plus twice margin
	 * and shadow, and only counts when the grid has columns.
	 */
	private static int CURRENT_HEIGHT(GridBase grid, int row) {

		if (row == -999) return -999;

		if (grid.resize_row != -999) row = grid.resize_row;

		if ( row == -1 ) {
			return (grid.columns > 0 && grid.column_label_height > 0) ? (grid.column_label_height + (grid.margin_height + grid.shadow_thickness) * 2 ): 0;
		}
		else if (row < -1 )
			return 0;
		else{
			int height = 0;
			if (grid.rows > 0)
				height = grid.row_heights.getValue(row);
			return height;
		}
	}
	/**
	 * Top of the row being resized in clip coordinates; the heading row is taken as 0.
	 */
	private static int ROW_POS(GridBase grid) {
		if (grid.resize_row == -1) return 0;
		int yPos = grid.resize_row == -1 ? (grid.row_label_placement == 0 ? (grid.columns > 0 ? grid.column_widths.getPosition(grid.frozen_columns) : 0) + grid.cell_width + grid.frame_shadow * 2 + grid.row_label_offset : 0) : grid.row_heights.getPosition(grid.resize_row);
		return yPos - clip.yOffset();
	}
	/**
	 * Left of the column being resized in clip coordinates; the label column is taken as 0.
	 */
	private static int COLUMN_POS(GridBase grid) {
		if (grid.resize_column == -1) return 0;
		int xPos = grid.resize_column == -1 ? (grid.column_label_placement == 1 ? (grid.rows > 0 ? grid.row_heights.getPosition(grid.frozen_rows) : 0) + grid.cell_height + grid.frame_shadow * 2 + grid.column_label_offset : 0) : grid.column_widths.getPosition(grid.resize_column);
		return xPos - clip.xOffset();
	}
	private static boolean RESIZING_WIDTH(GridBase grid) {
		return grid.resize_column != -999;
	}
	private static boolean RESIZING_HEIGHT(GridBase grid) {
		return grid.resize_row != -999;
	}

	/**
	 * Entry point for one mouse phase; type must be "START", "MOVE", "CANCEL" or "END". Returns
	 * false when the event does not start or continue a resize, or when a listener vetoes it.
	 */
	static boolean resize(Event event, String type) {

		boolean grid_ok = false;

		// Cleared so a stale clip from an earlier event is never reused.
		clip = null;


		// Finds the grid from the target: the grid itself, a clip, a text field inside a clip, or
		// any other child of the grid or of a clip.
		if (event.target instanceof GridBase) {
			grid = (GridBase) event.target;
			grid_ok = true;
		} else if (event.target instanceof Clip) {
			clip = (Clip) event.target;
			grid = clip.grid;
			grid_ok = true;
		} else if (event.target instanceof TextComponent &&
			   ((Component)event.target).getParent() instanceof Clip) {
			clip = (Clip) ((Component)event.target).getParent();
			grid = clip.grid;
			grid_ok = true;
		} else if (((Component)event.target).getParent() instanceof GridBase) {
			grid = (GridBase) ((Component)event.target).getParent();
			grid_ok = true;
			clip = null;
		} else if (((Component)event.target).getParent() instanceof Clip) {
			clip = (Clip) ((Component)event.target).getParent();
			grid = clip.grid;
			grid_ok = true;
		}
		if (grid_ok) {
			// When only the grid is known, its main clip is used.
			if (clip == null) clip = grid.clip;
		} else {
			return false;
		}

		if (clip == null) return false;

		if (grid.allow_cell_resize == 0) return false;

		// Makes the point relative to the target's parent for non-grid targets. A grid target is
		// made relative to the clip further down.
		Point location = (event.target instanceof GridBase) ? new Point(event.x,event.y) : new Point(event.x-((Component)event.target).location().x,event.y-((Component)event.target).location().y);
		if (location == null) return false;

		CellPosition pos;

		int target_row;
		int target_column;
		int x;
		int y;

		x = location.x;
		y = location.y;
		if (event.target instanceof GridBase) {
			x -= clip.location().x;
			y -= clip.location().y;
		}

		// During a drag the pointer may leave the clip to the left or top. The clip whose right
		// (or bottom) edge touches this clip's edge takes over. Clip at x 100, neighbour at 0 with
		// width 100, x -10 gives x 90 in the neighbour.
		if (!(type.equals("START")) && (x < 0 || y < 0)) {

			int horDX = clip.location().x;
			int verDX = clip.location().y;
			Clip neighbour = null;

			if (grid.resize_column != -999 && x < 0) {
				int i;
				for (i=0; i<grid.clip_list.length;i++) {
					neighbour = grid.clip_list[i];
					if ((neighbour.location().x + neighbour.size().width) == horDX) {
						break;
					}
				}
				if (i < grid.clip_list.length) {
					x = x + horDX - neighbour.location().x;
					clip = neighbour;
				}
			} else if (grid.resize_row != -999 && y < 0) {
				int i;
				for (i=0; i<grid.clip_list.length;i++) {
					neighbour = grid.clip_list[i];
					if ((neighbour.location().y + neighbour.size().height) == verDX) {
						break;
					}
				}
				if (i < grid.clip_list.length) {
					y = y + verDX - neighbour.location().y;
					clip = neighbour;
				}
			}
		}
		location = new Point(x, y);
		// No cell under the point: an END in progress erases the line and clears the targets
		// without applying a size. Either way the event counts as handled.
		if ((pos = Action.XYtoCell(false, true, location)) == null) {
			if (type.equals("END") &&
				(grid.resize_row != -999 ||
				grid.resize_column != -999)) {

				drawLine(true,null,0,0);
				grid.resize_row = -999;
				grid.resize_column = -999;
				return true;
			}
			return true;
		}
		target_row = pos.row;
		target_column = pos.column;

		// A MOVE, END or CANCEL with no resize in progress restores the default cursor on the
		// enclosing Frame and declines the event.
		if (!type.equals("START") &&
				grid.resize_row == -999 &&
				grid.resize_column == -999) {
			if (grid.cursor != Frame.DEFAULT_CURSOR) {
				// walk up to the enclosing frame
				Frame frm = null;
				Component comp = grid;
				while (comp != null) {
					if (comp instanceof Frame) {
						frm = (Frame)comp;
						break;
					} else {
						comp = comp.getParent();
					}
				}

				if (frm != null) {
					frm.setCursor(Frame.DEFAULT_CURSOR);
				}
				grid.cursor = Frame.DEFAULT_CURSOR;
			}
			return false;
		}
		// A finishing or cancelled resize resets the cursor first; END may reset it again after
		// applying.
		if ((grid.resize_row != -999 ||
				grid.resize_column != -999) &&
				(type.equals("CANCEL") ||
				type.equals( "END")) &&
				grid.cursor != Frame.DEFAULT_CURSOR) {
			Frame frm = null;
			Component comp = grid;
			while (comp != null) {
				if (comp instanceof Frame) {
					frm = (Frame)comp;
					break;
				} else {
					comp = comp.getParent();
				}
			}

			if (frm != null) {
				frm.setCursor(Frame.DEFAULT_CURSOR);
			}
			grid.cursor = Frame.DEFAULT_CURSOR;
		}
		// Targets are cleared first so a vetoed or missed START leaves no resize active.
		if (type.equals("START")) {

			grid.resize_row = -999;
			grid.resize_column = -999;
			if (grid.allow_cell_resize == 0) return false;

			if (getResizePosition(target_row, target_column, x, y) == false) return false;

			// Each begin listener gets the old sizes and can clear doit. The first veto returns
			// false before grid.resize_row and resize_column are set, so no resize starts.
			Vector listeners = grid.resizeCellListeners;
			if (listeners.size() > 0) {
				ResizeCellEvent resizeEvent;
				ResizeCellListener resizeListener;
				int row = resize_row;
				int column = resize_column;
				int old_row_size = 0;
				int old_column_size = 0;

				old_column_size = CURRENT_WIDTH(grid, resize_column);
				old_row_size = CURRENT_HEIGHT(grid, resize_row);

				resizeEvent = new ResizeCellEvent(grid, row, column, type, old_column_size, old_row_size);

				for (int i=0; i<listeners.size(); i++) {
					resizeListener = (ResizeCellListener)
						listeners.elementAt(i);
					resizeListener.resizeCellBegin(resizeEvent);
					if (!resizeEvent.doit) return false;
				}
			}

			grid.resize_row = resize_row;
			grid.resize_column = resize_column;

			// Cursor shows what is being dragged: both dimensions uses SE, columns only E, rows
			// only S.
			if (grid.resize_column != -999 && grid.resize_row != -999) {
				if (grid.cursor != Frame.SE_RESIZE_CURSOR) {
					Frame fr = null;
					Component comp = grid;
					while (comp != null) {
						if (comp instanceof Frame) {
							fr = (Frame)comp;
							break;
						} else {
							comp = comp.getParent();
						}
					}
					if (fr != null) {
						fr.setCursor(Frame.SE_RESIZE_CURSOR);
					}
					grid.cursor = Frame.SE_RESIZE_CURSOR;
				}
			} else if (grid.resize_column != -999) {
				if (grid.cursor != Frame.E_RESIZE_CURSOR) {
					Frame fr = null;
					Component comp = grid;
					while (comp != null) {
						if (comp instanceof Frame) {
							fr = (Frame)comp;
							break;
						} else {
							comp = comp.getParent();
						}
					}
					if (fr != null) {
						fr.setCursor(Frame.E_RESIZE_CURSOR);
					}
					grid.cursor = Frame.E_RESIZE_CURSOR;
				}
			} else if (grid.resize_row != -999) {
				if (grid.cursor != Frame.S_RESIZE_CURSOR) {
					Frame fr = null;
					Component comp = grid;
					while (comp != null) {
						if (comp instanceof Frame) {
							fr = (Frame)comp;
							break;
						} else {
							comp = comp.getParent();
						}
					}
					if (fr != null) {
						fr.setCursor(Frame.S_RESIZE_CURSOR);
					}
					grid.cursor = Frame.S_RESIZE_CURSOR;
				}
			}
			// Draws the first guide line at the pointer and saves its position for later erasing.
			drawLine(false, clip, x, y);

		} else if (type.equals("MOVE")) {

			// Refuses a move that would leave the row shorter than shadow_thickness plus MINSIZE.
			// Shadow 1 and row top 100 give a limit of 6, so y 104 is rejected and the old line
			// stays.
			if (grid.resize_row != -999) {
				int line_y =  y;
				int topPos = grid.resize_row == -1 ?  0: grid.row_heights.getPosition(grid.resize_row)-clip.yOffset();
				if (line_y - topPos < grid.shadow_thickness+MINSIZE) return false;
			}
			if (grid.resize_column != -999) {
				int line_x = x;

				int leftPos = grid.resize_column == -1 ?  0 : grid.column_widths.getPosition(grid.resize_column)-clip.xOffset();

				if (line_x - leftPos < grid.shadow_thickness+MINSIZE) return false;
			}

			// Erase before drawing, since XOR lines are removed by drawing them again.
			drawLine(true,null,0,0);
			drawLine(false, clip, x, y);

		} else if (type.equals("CANCEL")) {

			drawLine(true,null,0,0);
			grid.resize_row = -999;
			grid.resize_column = -999;

		} else if (type.equals("END")) {

			int new_row_height = 0;
			int new_column_width = 0;
			int old_row_height = 0;
			int old_column_width = 0;


			// The guide line goes first; from here on only sizes are computed.
			drawLine(true,null,0,0);

			if (grid.resize_row != -999) {
				// When resizing the heading row from a point outside it, y is moved into the
				// coordinates of the first clip of type 5, or of type 7 if none exists.
				if (grid.resize_row == -1 &&
				    target_row != -1) {
					if (clip.type != 5 &&
					    clip.type != 7) {
						Component vert_title = null;
						{
							GridBase g = grid;

							Component vert_title_c = null;

							if (g != null) {
								for (int i=0;i <g.clip_list.length;i++) {
									Clip whichClip = g.clip_list[i];
									if (whichClip.type == 5) {
										vert_title_c = whichClip;
										break;
									}
								}
							}
							vert_title = vert_title_c;
						}
						if (vert_title == null) {
							Component vert_title_c = null;
							{
								GridBase g = grid;
								if (g != null) {
									for (int i=0;i <g.clip_list.length;i++) {
										Clip whichClip = g.clip_list[i];
										if (whichClip.type == 7) {
											vert_title_c = whichClip;
											break;
										}
									}
								}
							}
							vert_title = vert_title_c;
						}
						y += (clip.location().y - vert_title.location().y);
					}
				}
				int row_pos = grid.resize_row == -1 ? 0 : grid.row_heights.getPosition(grid.resize_row)-clip.yOffset();
				int line_y =  y;
				// New height is the pointer distance below the row top, at least shadow_thickness
				// plus DELTA: top 100, y 130 and shadow 1 give 30.
				new_row_height = Math.max(line_y - row_pos, grid.shadow_thickness+DELTA);
				// CURRENT_HEIGHT uses grid.resize_row when set, so this is the old height of the
				// row being resized. When no row is resized, the new height equals the old, so no
				// row change is seen.
				old_row_height = CURRENT_HEIGHT(grid, target_row);
			} else {
				old_row_height = CURRENT_HEIGHT(grid, target_row);
				new_row_height = old_row_height;
			}

			// Column counterpart of the row steps above, moving x into the clip of type 4 or 6
			// when the label column is resized from elsewhere.
			if (grid.resize_column != -999) {
				if (grid.resize_column == -1 &&
				    target_column != -1) {
					if (clip.type != 4 &&
					    clip.type != 6) {
						Component horiz_title = null;
						{
							GridBase g = grid;
							Component horiz_title_c = null;
							if (g != null) {
								for (int i=0;i <g.clip_list.length;i++) {
									Clip whichClip = g.clip_list[i];
									if (whichClip.type == 4) {
										horiz_title_c = whichClip;
										break;
									}
								}
							}
							horiz_title = horiz_title_c;
						}
						if (horiz_title == null) {
							Component horiz_title_c = null;
							{
								GridBase g = grid;
								if (g != null) {
									for (int i=0;i <g.clip_list.length;i++) {
										Clip whichClip = g.clip_list[i];
										if (whichClip.type == 6) {
											horiz_title_c = whichClip;
											break;
										}
									}
								}

							}
							horiz_title = horiz_title_c;
						}
						x += (clip.location().x - horiz_title.location().x);
					}
				}
				int column_pos = grid.resize_column == -1 ? 0 : grid.column_widths.getPosition(grid.resize_column)-clip.xOffset();
				int line_x =  x;
				new_column_width = Math.max(line_x - column_pos, grid.shadow_thickness+DELTA);
				old_column_width = CURRENT_WIDTH(grid, target_column);
			} else {
				old_column_width = CURRENT_WIDTH(grid, target_column);
				new_column_width = old_column_width;
			}

			// A drag of less than DELTA in both dimensions counts as a click. Old width 80 and new
			// 82, with no row change, clears the targets and applies nothing.
			if (Math.abs(new_row_height - old_row_height) < DELTA &&
				Math.abs(new_column_width - old_column_width) < DELTA) {


				grid.resize_row = -999;
				grid.resize_column = -999;
				return false;
			}
			// End listeners get old and proposed sizes, with -999 for a dimension not resized.
			// Each may veto or overwrite the new sizes, and later listeners and the apply step use
			// the overwritten values.
			Vector listeners = grid.resizeCellListeners;
			if (listeners.size() > 0) {
				ResizeCellEvent resizeEvent;
				ResizeCellListener resizeListener;
				int row = grid.resize_row;
				int column = grid.resize_column;
				resizeEvent = new ResizeCellEvent(grid, row, column, type, CURRENT_WIDTH(grid, grid.resize_column), CURRENT_HEIGHT(grid, grid.resize_row));
				resizeEvent.new_row_height = (grid.resize_row != -999) ? new_row_height : -999;
				resizeEvent.new_column_width = (grid.resize_column != -999) ? new_column_width : -999;

				for (int i=0; i<listeners.size(); i++) {
					resizeListener = (ResizeCellListener)
						listeners.elementAt(i);
					resizeListener.resizeCellEnd(resizeEvent);
					if (!resizeEvent.doit) return false;
					new_row_height = resizeEvent.new_row_height;
					new_column_width = resizeEvent.new_column_width;
				}
			}
			if (grid.resize_row != -999 ||
				grid.resize_column != -999) {
				int flags = 0;
				// Grid instances get both sizes with set_property off, gathering their flags, then
				// one setProperty call. Other grids use the local helpers and Property.set.
				if (grid.isGrid == true) {
					Grid Grid = (Grid)grid;
					Grid.set_property = false;
					if (grid.resize_row != -999) {
						Grid.setPixelHeight(grid.resize_row, new_row_height);
						flags |= Grid.property_flags;
					}
					if (grid.resize_column != -999) {
						Grid.setPixelWidth(grid.resize_column, new_column_width);
						flags |= Grid.property_flags;
					}
					Grid.set_property = true;
					Grid.setProperty(flags);
				} else {
					GridBase g = grid;
					if (grid.resize_row != -999) {
						flags |= setPixelHeight(g, grid.resize_row, new_row_height, flags);
					}
					if (grid.resize_column != -999) {
						flags |= setPixelWidth(g, grid.resize_column, new_column_width, flags);
					}
					Property.set(g, flags, 0, 0);
				}
			}
			// Clears the resize so the next MOVE or END is treated as idle until another START.
			grid.resize_row = -999;
			grid.resize_column = -999;

			if (grid.cursor != Frame.DEFAULT_CURSOR) {
				Frame frm = null;
				Component comp = grid;
				while (comp != null) {
					if (comp instanceof Frame) {
						frm = (Frame)comp;
						break;
					} else {
						comp = comp.getParent();
					}
				}

				if (frm != null) {
					frm.setCursor(Frame.DEFAULT_CURSOR);
				}
				grid.cursor = Frame.DEFAULT_CURSOR;
			}
		}
		return true;
	}

}
