/*
 * Repaints one grid column, or every visible column, of a GridBase by calling its paint method for
 * header cells and body cells. The entry point draw works out the column range and then paints, in
 * this order, the column headers (row -1), the row headers (column -1), the body cells, and the
 * frozen rows and columns. Before each paint, a cell that lies in a span from span_list is
 * redirected to that span's start cell. The span is passed to reshape on the shared static
 * Span.cell_range, and the start is then read back from it into a CellPosition. When span_list is
 * empty, every cell is painted at its own position.
 */
package zalroto.powerj.ui.grid;

/**
 * Holds only static helpers; the grid is passed in explicitly as this_ rather than being an
 * instance.
 */
class DrawColumn {
    /**
     * Paints one cell, redirecting it to the start of the span that contains it. Example: with a
     * span over rows 2 to 3 and columns 4 to 5, a call for (3, 5) finds the span as a containing
     * match, reshapes Span.cell_range with it and paints (2, 4). A call for (7, 7), outside every
     * span, paints (7, 7). The caller supplies cpos and gets it back holding the painted position
     * when a span matched.
     */
    private static void draw_cell(GridBase this_, int row, int col, CellPosition cpos) {
        // No spans, so paint directly and leave Span.cell_range and cpos untouched.
        if( this_.span_list.size() == 0 ) {
            this_.paint( row, col );
            return;
        }
		int found = -999;
		int found2 = -999;

		// Span.cell_range is a static shared by every draw helper here; each span match overwrites
		// it through reshape.
		CellRange original_range = Span.cell_range;

		// A span whose start is exactly (row, col) wins and ends the search. Otherwise the
		// earliest containing span in list order is remembered in found2, so a start match later
		// in the list still beats an earlier span that merely contains the cell.
		for( int i = 0 ; i < this_.span_list.size() ; i++ ) {
			CellRange r = (CellRange) this_.span_list.elementAt( i );
			if( r.inside( row, col ) ) {
				if( row == r.start_row && col == r.start_column ) {
					found = i;
					break;
				}
				else {
					if( found2 == -999 ) found2 = i;
				}
			}
		}
		// Fall back to the first containing span; found stays -999 when the cell is in no span.
		if( found == -999 ) {
			if( found2 == -999 ) {
				found = -999;
			}
			else {
				found = found2;
				CellRange check_range = (CellRange) this_.span_list.elementAt( found );
				if( original_range != null ) original_range.reshape( check_range );
			}
		}
		else {
			CellRange check_range = (CellRange) this_.span_list.elementAt( found );
			if( original_range != null ) original_range.reshape( check_range );
		}

        // Must run after the reshape, because the start row and column are read from
        // Span.cell_range, not from the matched span directly.
        if( found != -999 && cpos != null ) {
            cpos.row = Span.cell_range.start_row;
            cpos.column = Span.cell_range.start_column;
        }
        if( found != -999 ) {
            // A spanned cell is always painted at its span's start, so every cell of one span
            // leads to the same paint call.
            this_.paint( cpos.row, cpos.column );
        }
        else {
            this_.paint( row, col );
        }

    }

    // column -998 and -997 draw all visible columns; -997 skips the column headers.
    // Row or column -1 is the header.
    static void draw( GridBase this_, int column ) {
        // Column bounds come from the argument or from the visible columns; row bounds always come
        // from the visible rows.
        int start_column , end_column;
        int top_row , bottom_row;

        // Scratch range filled first by getVisibleColumns and later by getVisibleRows; the column
        // bounds are copied out before it is reused, so the second fill does not disturb them.
        CellRange range = new CellRange();

        // Is gridview visible?
        if( !this_.isVisible() ) return;

		int found = -999;
		int found2 = -999;

		// If drawing all columns, get visible columns.
        if( (column == -998) || (column == -997) ) {
            // Nothing at all is painted if the grid reports no visible columns.
            if( !this_.getVisibleColumns( range ) ) return;

            start_column = range.start_column;
            end_column = range.end_column;
        }
        else {
            // A single column that is scrolled out of view paints nothing, not even the row
            // headers.
            if( !this_.isColumnVisible( column ) ) return;

            start_column = column;
            end_column = column;
        }

        // One position object is reused for every span match in this call; it is written before
        // each read, so no value carries over between cells.
        CellPosition cpos = new CellPosition();

		int i;
		CellRange check_range;
		CellRange original_range;

		// Column headers are painted for -998 and for a single column, but not for -997.
		if( column != -997 ) {

			for( int col = start_column ; col <= end_column ; col++ ) {
				// Header cells use row -1, so spans are matched against row -1 here, and a header
				// cell inside a span is painted at that span's start.
				if( this_.span_list.size() == 0 ) {
					this_.paint( -1, col );
				}
				else {
					found = -999;
					found2 = -999;

					original_range = Span.cell_range;

					for( i = 0 ; i < this_.span_list.size() ; i++ ) {
						check_range = (CellRange) this_.span_list.elementAt( i );
						if( check_range.inside( -1, col ) ) {
							if( -1 == check_range.start_row && col == check_range.start_column ) {
								found = i;
								break;
							}
							else {
								if( found2 == -999 ) found2 = i;
							}
						}
					}
					if( found == -999 ) {
						if( found2 == -999 ) {
							found = -999;
						}
						else {
							found = found2;
							check_range = (CellRange) this_.span_list.elementAt( found );
							if( original_range != null ) original_range.reshape( check_range );
						}
					}
					else {
						check_range = (CellRange) this_.span_list.elementAt( found );
						if( original_range != null ) original_range.reshape( check_range );
					}

					if( found != -999 && cpos != null ) {
						cpos.row = Span.cell_range.start_row;
						cpos.column = Span.cell_range.start_column;
					}
					if( found != -999 ) {
						this_.paint( cpos.row, cpos.column );
					}
					else {
						this_.paint( -1, col );
					}
				}
			}

			// Repaint Frozen Column Headers if this method was called with column == -998
			if( column == -998 ) {

				// Frozen columns are indices 0 to frozen_columns - 1; their headers are repainted
				// only in the -998 case, after the scrolling columns.
				for( int col = 0 ; col < this_.frozen_columns ; col++ ) {
					if( this_.span_list.size() == 0 ) {
						this_.paint( -1, col );
					}
					else {
						found = -999;
						found2 = -999;

						original_range = Span.cell_range;

						for( i = 0 ; i < this_.span_list.size() ; i++ ) {
							check_range = (CellRange) this_.span_list.elementAt( i );
							if( check_range.inside( -1, col ) ) {
								if( -1 == check_range.start_row && col == check_range.start_column ) {
									found = i;
									break;
								}
								else {
									if( found2 == -999 ) found2 = i;
								}
							}
						}
						if( found == -999 ) {
							if( found2 == -999 ) {
								found = -999;
							}
							else {
								found = found2;
								check_range = (CellRange) this_.span_list.elementAt( found );
								if( original_range != null ) original_range.reshape( check_range );
							}
						}
						else {
							check_range = (CellRange) this_.span_list.elementAt( found );
							if( original_range != null ) original_range.reshape( check_range );
						}
	
						if( found != -999 && cpos != null ) {
							cpos.row = Span.cell_range.start_row;
							cpos.column = Span.cell_range.start_column;
						}

						if( found != -999 ) {
							this_.paint( cpos.row, cpos.column );
						}
						else {
							this_.paint( -1, col );
						}
					}
				}

			}

		}		

		// Draw row headers, and cells in the rows
        if( !this_.getVisibleRows( range ) ) return;

        // If no rows are visible the method stops here, after the column headers have already been
        // painted.
        top_row = range.start_row;
        bottom_row = range.end_row;

		// Row headers use column -1 and are painted on every call that gets this far, even when
		// only one column was asked for.
		for( int row = top_row ; row <= bottom_row ; row++ ) {
			if( this_.span_list.size() == 0 ) {
				this_.paint( row, -1 );
			}
			else {
				found = -999;
				found2 = -999;

				original_range = Span.cell_range;

				for( i = 0 ; i < this_.span_list.size() ; i++ ) {
					check_range = (CellRange) this_.span_list.elementAt( i );
					if( check_range.inside( row, -1 ) ) {
						if( row == check_range.start_row && -1 == check_range.start_column ) {
							found = i;
							break;
						}
						else {
							if( found2 == -999 ) found2 = i;
						}
					}
				}
				if( found == -999 ) {
					if( found2 == -999 ) {
						found = -999;
					}
					else {
						found = found2;
						check_range = (CellRange) this_.span_list.elementAt( found );
						if( original_range != null ) original_range.reshape( check_range );
					}
				}
				else {
					check_range = (CellRange) this_.span_list.elementAt( found );
					if( original_range != null ) original_range.reshape( check_range );
				}

				if( found != -999 && cpos != null ) {
					cpos.row = Span.cell_range.start_row;
					cpos.column = Span.cell_range.start_column;
				}
				if( found != -999 ) {
					this_.paint( cpos.row, cpos.column );
				}
				else {
					this_.paint( row, -1 );
				}
			}
		}

		// Headers of the frozen rows 0 to frozen_rows - 1, drawn after the scrolling rows'
		// headers.
		for( int row = 0 ; row < this_.frozen_rows ; row++ ) {
			if( this_.span_list.size() == 0 ) {
				this_.paint( row, -1 );
			}
			else {
				found = -999;
				found2 = -999;

				original_range = Span.cell_range;

				for( i = 0 ; i < this_.span_list.size() ; i++ ) {
					check_range = (CellRange) this_.span_list.elementAt( i );
					if( check_range.inside( row, -1 ) ) {
						if( row == check_range.start_row && -1 == check_range.start_column ) {
							found = i;
							break;
						}
						else {
							if( found2 == -999 ) found2 = i;
						}
					}
				}

				if( found == -999 ) {
					if( found2 == -999 ) {
						found = -999;
					}
					else {
						found = found2;
						check_range = (CellRange) this_.span_list.elementAt( found );
						if( original_range != null ) original_range.reshape( check_range );
					}
				}
				else {
					check_range = (CellRange) this_.span_list.elementAt( found );
					if( original_range != null ) original_range.reshape( check_range );
				}

				if( found != -999 && cpos != null ) {
					cpos.row = Span.cell_range.start_row;
					cpos.column = Span.cell_range.start_column;
				}
				if( found != -999 ) {
					this_.paint( cpos.row, cpos.column );
				}
				else {
					this_.paint( row, -1 );
				}
			}
		}

        // Draw the cells
		for( int col = start_column ; col <= end_column ; col++ ) {
			// Body cells are visited column by column, top to bottom within each column; a span
			// reached through several of its visible cells is painted once per cell, each time at
			// its start.
			for( int row = top_row ; row <= bottom_row ; row++ ) {
				if( this_.span_list.size() == 0 ) {
					this_.paint( row, col );
				}
				else {
					found = -999;
					found2 = -999;

					original_range = Span.cell_range;

					for( i = 0 ; i < this_.span_list.size() ; i++ ) {
						check_range = (CellRange) this_.span_list.elementAt( i );
						if( check_range.inside( row, col ) ) {
							if( row == check_range.start_row && col == check_range.start_column ) {
								found = i;
								break;
							}
							else {
								if( found2 == -999 ) found2 = i;
							}
						}
					}
					if( found == -999 ) {
						if( found2 == -999 ) {
							found = -999;
						}
						else {
							found = found2;
							check_range = (CellRange) this_.span_list.elementAt( found );
							if( original_range != null ) original_range.reshape( check_range );
						}
					}
					else {
						check_range = (CellRange) this_.span_list.elementAt( found );
						if( original_range != null ) original_range.reshape( check_range );
					}
	
					if( found != -999 && cpos != null ) {
						cpos.row = Span.cell_range.start_row;
						cpos.column = Span.cell_range.start_column;
					}
					if( found != -999 ) {
						this_.paint( cpos.row, cpos.column );
					}
					else {
						this_.paint( row, col );
					}
				}			 
			}
		}

        // Frozen rows 0 to frozen_rows - 1 are repainted for the same columns after the body
        // cells.
        if( this_.frozen_rows > 0 ) {

			for( int col = start_column ; col <= end_column ; col++ ) {
				for( int row = 0 ; row < this_.frozen_rows ; row++ ) {
					if( this_.span_list.size() == 0 ) {
						this_.paint( row, col );
					}
					else {
						found = -999;
						found2 = -999;

						original_range = Span.cell_range;

						for( i = 0 ; i < this_.span_list.size() ; i++ ) {
							check_range = (CellRange) this_.span_list.elementAt( i );
							if( check_range.inside( row, col ) ) {
								if( row == check_range.start_row && col == check_range.start_column ) {
									found = i;
									break;
								}
								else {
									if( found2 == -999 ) found2 = i;
								}
							}
						}

						if( found == -999 ) {
							if( found2 == -999 ) {
								found = -999;
							}
							else {
								found = found2;
								check_range = (CellRange) this_.span_list.elementAt( found );
								if( original_range != null ) original_range.reshape( check_range );
							}
						}
						else {
							check_range = (CellRange) this_.span_list.elementAt( found );
							if( original_range != null ) original_range.reshape( check_range );
						}

						if( found != -999 && cpos != null ) {
							cpos.row = Span.cell_range.start_row;
							cpos.column = Span.cell_range.start_column;
						}
						if( found != -999 ) {
							this_.paint( cpos.row, cpos.column );
						}
						else {
							this_.paint( row, col );
						}
					}
				}
			}

		}
        // Frozen columns are repainted only when all columns are drawn: first their cells in the
        // frozen rows through draw_cell, then their cells in the visible rows.
        if( this_.frozen_columns > 0 && ( (column == -998) || (column == -997) ) ) {
			for( int col = 0 ; col < this_.frozen_columns ; col++ ) {
				for( int row = 0 ; row < this_.frozen_rows ; row++ ) {
					// draw_cell writes any span start into the same cpos that the inline loops
					// use.
					draw_cell( this_, row, col, cpos );
				}
				for( int row = top_row ; row <= bottom_row ; row++ ) {
					if( this_.span_list.size() == 0 ) {
						this_.paint( row, col );
					}
					else {
						found = -999;
						found2 = -999;

						original_range = Span.cell_range;

						for( i = 0 ; i < this_.span_list.size() ; i++ ) {
							check_range = (CellRange) this_.span_list.elementAt( i );
							if( check_range.inside( row, col ) ) {
								if( row == check_range.start_row && col == check_range.start_column ) {
									found = i;
									break;
								}
								else {
									if( found2 == -999 ) found2 = i;
								}
							}
						}

						if( found == -999 ) {
							if( found2 == -999 ) {
								found = -999;
							}
							else {
								found = found2;
								check_range = (CellRange) this_.span_list.elementAt( found );
								if( original_range != null ) original_range.reshape( check_range );
							}
						}
						else {
							check_range = (CellRange) this_.span_list.elementAt( found );
							if( original_range != null ) original_range.reshape( check_range );
						}

						if( found != -999 && cpos != null ) {
							cpos.row = Span.cell_range.start_row;
							cpos.column = Span.cell_range.start_column;
						}
						if( found != -999 ) {
							this_.paint( cpos.row, cpos.column );
						}
						else {
							this_.paint( row, col );
						}
					}			 
				}
			}
		}

    }
}
