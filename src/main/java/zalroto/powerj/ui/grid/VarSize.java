/*
 * calc stores a value through setCellValue, then measures the cell's content with Cell.getWidth
 * and Cell.getHeight, using the cell's component when one exists. It compares that size with the
 * inner column width and row height, which exclude margin and shadow on both sides. Before the
 * store it records whether the old content exactly filled that space, so a later shrink can be
 * flagged. Body cells grow both column and row. Column-label cells grow only their column, and
 * row-label cells grow only their row. Everything else is reported through OR'd flag bits.
 */
package zalroto.powerj.ui.grid;

import java.awt.Component;

class VarSize {

	// Sets the cell value and grows the row/column to fit it; returns flags describing the size changes
	static int calc(GridBase grid, int row, int col, Object value, int horizontal, int vertical) {
		int sizing = 0;
		int width = 0;
		int height = 0;
		// hoz[0] and hoz[1] are set to 1 when the old content width or height exactly equalled the
		// inner space.
		int hoz[] = new int[2];
		// while a component is being set, size changes are only flagged, not applied
		boolean in_set_component = grid.isGrid && ((Grid)grid).in_setComponent;

		if (grid.repaint && !in_set_component) {
			if (col < -1) width = 0;
			else if (col == -1) width = grid.row_label_width + (grid.margin_width + grid.shadow_thickness) * 2;
			else width = grid.columns > 0 ? grid.column_widths.getValue(col) : 0;
			// Inner width: a column of 100 with margin 2 and shadow 2 gives 100 - 8 = 92.
			width -= (grid.margin_width + grid.shadow_thickness) * 2;

			Component c = grid.getComponent(row, col);
			if (Cell.getWidth(grid, null, c != null ?c :grid.getCell(row, col), grid.getFont(row, col)) == width) 
				hoz[0] = 1;

			if (row < -1) height = 0;
			else if (row == -1) height = grid.column_label_height + (grid.margin_height + grid.shadow_thickness) * 2;
			else height = grid.rows > 0 ? grid.row_heights.getValue(row) : 0;
			height -= (grid.margin_height + grid.shadow_thickness) * 2;

			c = grid.getComponent(row, col);
			if (Cell.getHeight(grid, null, c != null ? c : grid.getCell(row, col), grid.getFont(row, col)) == height) 
				hoz[1] = 1;
		}

		Component edittableElement = null;

		// While grid.in_setComponent is set, a null value leaves the cell unchanged.
		if (value == null && grid.in_setComponent) {
		} else {
			grid.setCellValue(row, col, value);
		}

		// With repainting off, nothing is measured; needs_recalc is set and 0 is returned.
		if (grid.repaint == false) {
			grid.needs_recalc = true;
			return 0;
		}
		edittableElement = grid.getComponent(row, col);
		int cellWidth = Cell.getWidth(grid, null, (edittableElement != null ) ? edittableElement : grid.getCell(row, col), grid.getFont(row, col));
		edittableElement = grid.getComponent(row, col);
		int cellHeight = Cell.getHeight(grid, null, (edittableElement != null ) ? edittableElement : grid.getCell(row, col), grid.getFont(row, col));

		// This condition reduces to row >= 0 && col >= 0, so the branch handles body cells only.
		// Cells with both indices negative get no flags.
		if ((row>=0 && col>=0) ? true : (row==-1 ? (col>=0 ? true : false) : (col==-1 ? (row >= 0) ? true : false : false)) && row>=0 && col>=0) {

			if (horizontal == 33001) {
				edittableElement = grid.getComponent(row, col);
				int element_width = Cell.getWidth(grid, null, (edittableElement != null) ? edittableElement : grid.getCell(row, col), grid.getFont(row, col));
				// Inside setComponent, 0x8000 is flagged without comparing sizes.
				if (in_set_component) {
					sizing |= 0x8000;
				} else {
					int column_width = (col < -1 ? 0 : (col == -1 ? grid.row_label_width + (grid.margin_width + grid.shadow_thickness) * 2 : 
						grid.columns > 0 ? grid.column_widths.getValue(col) : 0));
					column_width -= (grid.margin_width + grid.shadow_thickness) * 2;		
					if (element_width > column_width)  {
						sizing |= 0x2000;
						// Growth keeps the padding: content 120 with margin 2 and shadow 2 sets
						// the column to 128.
						grid.column_widths.setValue(col, col, element_width + (grid.margin_width + grid.shadow_thickness) * 2);
					} else {
						// 0x8000 is flagged only when the old content exactly filled the column
						// and the new content is narrower. The column itself is not shrunk here.
						if (hoz[0] == 1) {
							if (element_width < width) sizing |= 0x8000;
						}
					}
				}
			}
			if (vertical == 33001) {
				edittableElement = grid.getComponent(row, col);
				int element_height = Cell.getHeight(grid, null, (edittableElement != null) ? edittableElement : grid.getCell(row, col), grid.getFont(row, col));
				if (in_set_component) {
					sizing |= 0x100000;
				} else {
					int row_height = (row < -1 ? 0 : (row == -1 ? grid.column_label_height + (grid.margin_height + grid.shadow_thickness) * 2 : 
						grid.rows > 0 ? grid.row_heights.getValue(row) : 0));
					row_height -= (grid.margin_height + grid.shadow_thickness) * 2;
					if (element_height > row_height) {
						sizing |= 0x1000;
						grid.row_heights.setValue(row, row, element_height + (grid.margin_height + grid.shadow_thickness) * 2);
					} else {	
						if (hoz[1] == 1) {
							if (element_height < height) sizing |= 0x100000;
						}
					}
				}
			}

		} else if ((row == -1 ? (col >= 0 ? true : false) : (col == -1 ? (row >= 0) ? true : false : false)) && row == -1) {

			// Column-label cell (row -1, col >= 0): only its column width can change.
			if (horizontal == 33001) {
				if (in_set_component) {
					sizing |= 0xc000;
				} else {
					int column_width = (col < -1 ? 0 : (col == -1 ? grid.row_label_width + (grid.margin_width + grid.shadow_thickness) * 2 : 
						grid.columns > 0 ? grid.column_widths.getValue(col) : 0));
					column_width -= (grid.margin_width + grid.shadow_thickness) * 2;
					if (cellWidth > column_width) {
						sizing |= 0x2080;
						grid.column_widths.setValue(col, col, cellWidth + (grid.margin_width + grid.shadow_thickness) * 2);
					} else {
						if (hoz[0] == 1) {
							if (cellWidth < width) sizing |= 0x8080;
						}
					}
				}
				edittableElement = grid.getComponent(row, col);
				int element_height = Cell.getHeight(grid, null, (edittableElement != null) ? edittableElement : grid.getCell(row, col), grid.getFont(row, col));
				// A label taller than the inner column_label_height is flagged 0x4080, but the
				// label height is never changed here.
				if (element_height > grid.column_label_height - (grid.margin_height + grid.shadow_thickness) * 2){
					sizing |= 0x4080;
				}
			}
			if (vertical == 33001) {
				if (in_set_component) {
					sizing |= 0x4000;
				} else {
					int row_height = (row < -1 ? 0 : (row == -1 ? grid.column_label_height + (grid.margin_height + grid.shadow_thickness) * 2 : 
						grid.rows > 0 ? grid.row_heights.getValue(row) : 0));
					row_height -= (grid.margin_height + grid.shadow_thickness) * 2;
					if (cellHeight > row_height) {
						sizing |= 0x4080;
					} else {
						if (hoz[1] == 1) {
							if (cellHeight < height)
								sizing |= 0x4080;
						}
					}
				}
			}

		} else if ((row == -1 ? (col >= 0 ? true : false) : (col == -1 ? (row >= 0) ? true : false : false)) && col == -1) {

			// Row-label cell (col -1, row >= 0): only its row height can change, and the width
			// checks below only set flags.
			if (vertical == 33001) {
				if (in_set_component) {
					sizing |= 0x300000;
				} else {
					int row_height = (row < -1 ? 0 : (row == -1 ? grid.column_label_height + (grid.margin_height + grid.shadow_thickness) * 2 : 
						grid.rows > 0 ? grid.row_heights.getValue(row) : 0));
					row_height -= (grid.margin_height + grid.shadow_thickness) * 2;
					if (cellHeight > row_height) {
						sizing |= 0x1080;
						grid.row_heights.setValue(row, row, cellHeight + (grid.margin_height + grid.shadow_thickness) * 2);
					} else {
						if (hoz[1] == 1) {
							if (cellHeight < height)
								sizing |= 0x100080;

						}
					}	
				}
				edittableElement = grid.getComponent(row, col);
				int element_width = Cell.getWidth(grid, null, (edittableElement != null) ? edittableElement : grid.getCell(row, col), grid.getFont(row, col));
				// A label wider than the inner row_label_width is flagged 0x200080, and
				// row_label_width stays as it is.
				if (element_width > grid.row_label_width - (grid.margin_width + grid.shadow_thickness) * 2){
					sizing |= 0x200080;
	    		}
			}
			if (horizontal == 33001) {
				if (in_set_component) {
					sizing |= 0x200000;
				} else {
					int column_width = col < -1 ? 0 : (col == -1 ? 
						grid.row_label_width + (grid.margin_width + grid.shadow_thickness) * 2 : 
						grid.columns > 0 ? grid.column_widths.getValue(col) : 0);
					column_width -= (grid.margin_width + grid.shadow_thickness) * 2;
					if (cellWidth > column_width) {
						sizing |= 0x200080;
					} else {
						if (hoz[0] == 1) {
							if (cellWidth < width)
								sizing |= 0x200080;
						}
					}
				}
			}

		}
		return sizing;
	}

}
