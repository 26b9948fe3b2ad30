/*
 * Repaints the part of a GridBase named by a CellRange, limited to what is visible. draw first
 * repaints row or column headers when the range covers whole rows, whole columns or a header
 * strip. It then paints the body cells, then the frozen rows and columns, and finally the start
 * cell of any span in the range whose start is scrolled out of view. With spans present, each cell
 * goes through draw_cell, which redirects a spanned cell to its span's start via the shared static
 * Span.cell_range. Without spans, the body is painted by a single visible Clip instead.
 */
package zalroto.powerj.ui.grid;

/**
 * Static helpers only; the grid is passed in as this_.
 */
class DrawRange {
    /**
     * Scratch range shared by every call; draw is a static synchronized method, so it locks the
     * class and two calls cannot fill this at once.
     */
    private static CellRange temp_range = new CellRange();

    /**
     * Paints one cell, or the start cell of the span containing it. A span starting exactly at
     * (row, col) is preferred; otherwise the earliest containing span in list order is used.
     * Example: with a span over rows 0 to 1 in column -1, a call for (1, -1) paints (0, -1). It
     * makes its own CellPosition and is package-visible so draw can call it.
     */
    static void draw_cell(GridBase this_, int row, int col) {
        if( this_.span_list.size() == 0 ) {
            this_.paint( row, col );
            return;
        }
        CellPosition cpos = new CellPosition();

		int found = -999;
		int found2 = -999;

		// Span.cell_range is static and shared; each match reshapes it, and its start is read back
		// below.
		CellRange original_range = Span.cell_range;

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

        // Read only after the reshape, since the position comes from Span.cell_range.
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

    // Row or column -1 is the header.
    synchronized static void draw( GridBase this_, CellRange range ) {
        // Apart from frozen cells and off-screen span starts at the end, only positions inside the
        // visible window are visited; range filters which of those are drawn.
        CellRange visible_range;

        // Is visible?
        if( !this_.isVisible() ) return;

        visible_range = this_.getVisibleCells();
        // Nothing is drawn when the grid reports no visible cells.
        if( visible_range == null ) return;

        int start_row = visible_range.start_row;
        int end_row = visible_range.end_row;
        int start_column = visible_range.start_column;
        int end_column = visible_range.end_column;

		// Repaint Row Headers
        if( range.end_column == Integer.MAX_VALUE ) {
            // An end_column of Integer.MAX_VALUE marks a range running to the last column, so the
            // headers of its rows are repainted, frozen rows first.
            if( this_.frozen_rows > 0 ) {
				for( int row = 0 ; row < this_.frozen_rows ; row++ ) {
					// inRowRange2 picks the frozen rows the range covers; the span lookup below
					// repeats draw_cell's, with column -1.
					if( range.inRowRange2( row ) ) {
						if( this_.span_list.size() == 0 ) {
							this_.paint( row, -1 );
						}
						else {
							CellPosition cpos = new CellPosition();

							int found = -999;
							int found2 = -999;

							CellRange original_range = Span.cell_range;

							for( int i = 0 ; i < this_.span_list.size() ; i++ ) {
								CellRange r = (CellRange) this_.span_list.elementAt( i );
								if( r.inside( row, -1 ) ) {
									if( row == r.start_row && -1 == r.start_column ) {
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
									CellRange check_range = (CellRange) this_.span_list.elementAt( found );
									if( original_range != null ) original_range.reshape( check_range );
								}
							}
							else {
								CellRange check_range = (CellRange) this_.span_list.elementAt( found );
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
				}
			}
            // Then the headers of the visible rows in the range.
            for( int row = start_row ; row <= end_row ; row++  ) {
				if( range.inRowRange2( row ) ) {
					if( this_.span_list.size() == 0 ) {
						this_.paint( row, -1 );
					}
					else {
						CellPosition cpos = new CellPosition();

						int found = -999;
						int found2 = -999;

						CellRange original_range = Span.cell_range;

						for( int i = 0 ; i < this_.span_list.size() ; i++ ) {
							CellRange r = (CellRange) this_.span_list.elementAt( i );
							if( r.inside( row, -1 ) ) {
								if( row == r.start_row && -1 == r.start_column ) {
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
								CellRange check_range = (CellRange) this_.span_list.elementAt( found );
								if( original_range != null ) original_range.reshape( check_range );
							}
						}
						else {
							CellRange check_range = (CellRange) this_.span_list.elementAt( found );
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
			}
		}

        // Did the change include all the rows?
        // If so, repaint the column headers.
        if( range.end_row == Integer.MAX_VALUE ) {
            // An end_row of Integer.MAX_VALUE is treated the same way for columns: frozen column
            // headers first, then visible ones, each through draw_cell with row -1.
            if( this_.frozen_columns > 0 ) {
				for( int col = 0 ; col < this_.frozen_columns ; col++ ) {
					if( range.inColumnRange2( col ) ) {
						draw_cell( this_, -1, col );
					}
				}
			}
            for( int col = start_column ; col <= end_column ; col++ ) {
                if( range.inColumnRange2( col ) ) {
                    draw_cell( this_, -1, col );
                }
            }
        }

        // Did the change include paint column headers?
        if( (range.start_row == -1) && (range.end_row == -1) ) {
            // A range confined to row -1 is a strip of column headers; only the header cells
            // inside it are drawn, visible ones before frozen ones.
            for( int col = start_column ; col <= end_column ; col++ ) {
                if( range.inside( -1, col ) ) {
                    draw_cell( this_, -1, col );
                }
            }
			if( this_.frozen_columns > 0 ) {
				for( int col = 0 ; col < this_.frozen_columns ; col++ ) {
					if( range.inside( -1, col ) ) {
						draw_cell( this_, -1, col );
					}
				}
			}
        }

        // Did the change include paint row headers?
        if( (range.start_column == -1) && (range.end_column == -1) ) {
            // Likewise, a range confined to column -1 is a strip of row headers, drawn for the
            // visible rows and then for the frozen rows.
            for( int row = start_row ; row <= end_row ; row++ ) {
                if( range.inside( row, -1 ) ) {
                    if( this_.span_list.size() == 0 ) {
                        this_.paint( row, -1 );
                    }
                    else {
                        CellPosition cpos = new CellPosition();

						int found = -999;
						int found2 = -999;

						CellRange original_range = Span.cell_range;

						for( int i = 0 ; i < this_.span_list.size() ; i++ ) {
							CellRange r = (CellRange) this_.span_list.elementAt( i );
							if( r.inside( row, -1 ) ) {
								if( row == r.start_row && -1 == r.start_column ) {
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
								CellRange check_range = (CellRange) this_.span_list.elementAt( found );
								if( original_range != null ) original_range.reshape( check_range );
							}
						}
						else {
							CellRange check_range = (CellRange) this_.span_list.elementAt( found );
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
            }
			if( this_.frozen_rows > 0 ) {
				for( int row = 0 ; row < this_.frozen_rows ; row++ ) {
					if( range.inside( row, -1 ) ) {
						if( this_.span_list.size() == 0 ) {
							this_.paint( row, -1 );
						}
						else {
							CellPosition cpos = new CellPosition();

							int found = -999;
							int found2 = -999;

							CellRange original_range = Span.cell_range;

							for( int i = 0 ; i < this_.span_list.size() ; i++ ) {
								CellRange r = (CellRange) this_.span_list.elementAt( i );
								if( r.inside( row, -1 ) ) {
									if( row == r.start_row && -1 == r.start_column ) {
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
									CellRange check_range = (CellRange) this_.span_list.elementAt( found );
									if( original_range != null ) original_range.reshape( check_range );
								}
							}
							else {
								CellRange check_range = (CellRange) this_.span_list.elementAt( found );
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
				}
			}
        }

        // With spans, draw each visible cell of the range on its own

        if( this_.span_list.size() != 0 ) {
            // Each visible cell inside the range is drawn on its own so that span redirection
            // applies.
            for( int row = start_row ; row <= end_row ; row++ ) {
                for( int col = start_column ; col <= end_column ; col++ ) {
                    if( range.inside( row, col ) ) {
                        draw_cell( this_, row, col );
                    }
                }
            }
        }
        else {

            // Without spans, let the visible clip covering the top-left
            // visible cell of the range paint the visible part of the range.

            temp_range.start_row = Math.min( range.start_row, range.end_row );
            // Normalise the range so a reversed one still works: rows 8 to 3 become start_row 3
            // and end_row 8. The result goes into the shared temp_range.
            temp_range.end_row = Math.max( range.start_row, range.end_row );
            temp_range.start_column = Math.min( range.start_column, range.end_column );
            temp_range.end_column = Math.max( range.start_column, range.end_column );

            // If the normalised range lies wholly off-screen, no body cell is painted here.
            if( temp_range.overlaps( visible_range ) ) {
                // Get intersection of paint range and visible range
                CellRange range2 = temp_range.intersection( visible_range );

                // Top-left cell of the intersection
                int row = range2.start_row;
                // Only this one cell is used to choose a clip; the chosen clip then receives the
                // whole intersection.
                int col = range2.start_column;

                // Check to see if we are over a clip
                Clip clip = null;


                // Scan visible clips in list order and take the first whose range, normalised like
                // above, contains (row, col).
                for( Clip lclip : this_.clip_list ) {
                    if( !lclip.isVisible() ) continue;
                    CellRange lrange = lclip.range;
                    int check_start_row = lrange.start_row;
                    // A clip whose start_row is -999 is skipped.
                    if( check_start_row == -999 ) continue;
                    else {
                        int check_min_row;
                        // Row bounds are taken in either order: a clip with rows 10 to 4 gives a
                        // min of 4 and a max of 10, so row 6 falls inside.
                        if( check_start_row < lrange.end_row ) check_min_row = lrange.start_row;
                        else check_min_row = lrange.end_row;

                        int check_max_row;
                        if( check_start_row > lrange.end_row ) check_max_row = lrange.start_row;
                        else check_max_row = lrange.end_row;

                        if( (check_min_row <= row) && (check_max_row >= row) ) {
                            int check_min_column;
                            if( lrange.start_column < lrange.end_column ) check_min_column = lrange.start_column;
                            else check_min_column = lrange.end_column;

                            int check_max_column;
                            if( lrange.start_column > lrange.end_column ) check_max_column = lrange.start_column;
                            else check_max_column = lrange.end_column;

                            // The column test uses the same min/max rule; the first clip passing
                            // both tests ends the scan, and if none passes, no clip is painted.
                            if( (check_min_column <= col) && (check_max_column >= col) ) {
                                clip = lclip;
                                break;
                            }
                        }
                    }
                }

                // Paint the clip
                if( clip != null ) clip.paint( range2 );
            }

        }
        // Can have frozen cells and paint on them

        for( int row = start_row ; row <= end_row ; row++ ) {
            // Frozen columns 0 to frozen_columns - 1 in the visible rows are drawn through
            // draw_cell whether or not spans exist; with none, draw_cell just paints the cell.
            for( int col = 0 ; col < this_.frozen_columns ; col++ ) {
                if( range.inside( row, col ) ) draw_cell( this_, row, col );
            }
        }
        if( this_.frozen_rows > 0 ) {
            // Frozen rows get their cells in the visible columns drawn, then the corner cells
            // shared with the frozen columns.
            for( int row = 0 ; row < this_.frozen_rows ; row++ ) {
                for( int col = start_column ; col <= end_column ; col++ ) {
                    if( range.inside( row, col ) ) draw_cell( this_, row, col );
                }
                for( int col = 0 ; col < this_.frozen_columns ; col++ ) {
                    if( range.inside( row, col ) ) draw_cell( this_, row, col );
                }
            }
        }

        // Search the span list for intersections with the paint range
        // and paint spans whose start cell is not visible

        for( int i = 0 ; i < this_.span_list.size() ; i++ ) {
            // Spans that intersect the range but start off-screen get their start cell drawn
            // explicitly, since the loops above only visit visible or frozen positions.
            CellRange r = (CellRange) this_.span_list.elementAt( i );
            if( range.intersects( r ) ) {
                // Calling draw_cell with the span's own start gives an exact-start match, so no
                // search for a merely containing span is needed.
                if( !this_.isVisible( r.start_row, r.start_column ) ) {
                    draw_cell( this_, r.start_row, r.start_column );
                }
            }
        }

    }
}
