package zalroto.powerj.ui.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.Toolkit;
import java.util.Vector;

/* package */
class Text {
	static final int NOPASS = -1;
	static final int CONTAINER = 0;
	static final int SUPER = 1;

	/*
		method:	getString		
		description:
	   		retrieve the string value of a cell
	    arguments:
			grid -> the grid in which we operate
			row  -> the text row
			column -> the text column
	*/
	
	static String getString(GridBase grid, int row, int column){
        Object val = null;
        Object tmp = null;
        String ret_val = null;
        GridBase gridbase = (GridBase)grid;

        // check if the value exists in the vector
		if (row >= 0 && row < gridbase.cells.size() && gridbase.cells.elementAt(row) != null && column >= 0 && column < ((Vector)gridbase.cells.elementAt(row)).size()) {
            val = ((GVector)gridbase.cells.elementAt(row)).elementAt(column);
        }
        else
            val = null;

        // otherwise ask the cell value listeners
        tmp = val;
        if (tmp == null) {
            ValueEvent e = null;

            // so call the callback
            gridbase.in_get_cell = true;

            Vector list = gridbase.cellValueListeners;

            if (gridbase.in_cell_value_cb == false && list.size() > 0) {
                gridbase.in_cell_value_cb = true;
                e = gridbase.callGetCellValueCB(row, column);
                gridbase.in_cell_value_cb = false;

				tmp = val = e.value;
            }

            if (e != null && e.store && val != null)
                SetValue.cell(gridbase, row, column, val, false);

            gridbase.in_get_cell = false;

            tmp = val;
        }

        val = tmp;

        if (val != null) {
            // we should check whether the value is our own GString class
            if (val.getClass().getName().indexOf("GString") != -1) {
                GString gstring = (GString)val;
                ret_val = gstring.getString();
            }
            else
                ret_val = val.toString();
        }
        return ret_val;		
	}
	
	/*
		method: create
		description:
			create the needed text component.
		arguments:
			clip -> the clip container for this text component
			
	*/

	private static TextComponent create(Clip clip, int row, int column){
        Grid grid = (Grid)clip.grid;
        Object val = null;
        Object tmp = null;
        String ret_val = null;

        // check if the value exists in the vector
		if (row >= 0 && row < grid.cells.size() && grid.cells.elementAt(row) != null && column >= 0 && column < ((Vector)grid.cells.elementAt(row)).size()) {
            val = ((GVector)grid.cells.elementAt(row)).elementAt(column);
        }
        else
            val = null;

        // otherwise ask the cell value listeners
        tmp = val;
        if (tmp == null) {
            ValueEvent e = null;

            // so call the callback
            grid.in_get_cell = true;

            Vector list = grid.cellValueListeners;

            if (grid.in_cell_value_cb == false && list.size() > 0) {
                grid.in_cell_value_cb = true;
                e = grid.callGetCellValueCB(row, column);
                grid.in_cell_value_cb = false;

				tmp = val = e.value;
            }

            if (e != null && e.store && val != null)
                SetValue.cell(grid, row, column, val, false);

            grid.in_get_cell = false;

            tmp = val;
        }

        val = tmp;

        if (val != null) {
            tmp = null;

            // we should check whether the value is our own GString class
            if (val.getClass().getName().indexOf("GString") != -1) {
                GString gstring = (GString)val;
                tmp = gstring.getString();
            }
            else
                tmp = val.toString();
        }

		ret_val = (String)tmp;

        boolean multiline;

        if (ret_val != null && ret_val.indexOf('\n') != -1) // if the string has embedded line breaks, force it to multi-line
            multiline = true;
        else
            multiline = grid.getMultiline(row, column);

		TextComponent text = null;

        if (multiline) {  // we should create a multiline text
            if (clip.text_area == null) {
				clip.text_area = new GTextArea();
				clip.text_area.setBackground(Color.white);
            }
            text = clip.text_area;
        }
        else { // just a single line is needed
			if (clip.text_field == null) {
				clip.text_field = new GTextField();
				clip.text_field.setBackground(Color.white);
			}
			text = clip.text_field;
        }		
		
		return text;
	}

	/*
		method: traverse
		description: traverse the text component
		arguments:
			grid -> the grid to be traversed
			event -> current event
	*/
	
	static void traverse(Grid grid, Event event){
		
		// if the cell is not visible then do nothing
		if(!grid.isVisible (grid.edit_row, grid.edit_column)){
			return;
		}
		
		// first move to the target cell
		if(traverse(grid, grid.edit_row, grid.edit_column, false, event, null,true)){	
			// pass the pressed key on to the text of an editable cell
			if (event.id == Event.KEY_PRESS && grid.getEditable(grid.edit_row, grid.edit_column)
					&& grid.text != null && grid.getComponent(grid.edit_row, grid.edit_column) == null){
				TextComponent text = grid.text;
				String str = "";
				keyDown (text, event, event.key);
				str = text.getText();
				if (event.key == 0x7F && str.length() > 0) {  // delete removes the last character
					text.setText(str.substring(0, str.length() - 1));
				}
				
				str = text.getText();
				if (str != null) {
					text.select(str.length(), str.length());
				}				
			}
			
		}
		
	}
	
	
	/*
		method: traverse
		description:
			traverse horizontally or vertically
		arguments:
			grid -> the grid to maneuver in
			row -> the traverse row
			column -> the traverse column
			force -> indicates if need to force the traverse
	*/
	
	static boolean traverse(Grid grid, int row, int column, boolean force, Event event, String cause, boolean set_focus){
		CellPosition spos = new CellPosition();

		// check if any span on this cell
        if (grid.span_list.size() > 0) {
            CellRange supposed_range = null;
            CellPosition supposed_pos = spos;
            CellRange tmp_range = null;
			int supposed_traverse = -999;
            int span_origin = -999;
            int span_traverse = -999;
            int span_member = -999;

            supposed_range = Span.cell_range;

            for (int i = 0; i < grid.span_list.size(); i++) {
				tmp_range = (CellRange)grid.span_list.elementAt(i);

                if (tmp_range.inside(row, column) == true) {
                    // check if the cell is the origin
                    if (row == tmp_range.start_row && column == tmp_range.start_column) {
                        span_origin = i;
                        break;
                    }

                    if (span_member == -999)
                        span_member = i;

                    supposed_traverse = i;

                }  // end if row + column inside
            }

            span_traverse = span_origin;

            if (span_traverse == -999) {
                if (supposed_traverse == -999)
                    span_traverse = -999;
                else
                    span_traverse = span_member;
            }

            if (span_traverse != -999) {
                tmp_range = (CellRange)grid.span_list.elementAt(span_traverse);

                if (supposed_range != null)
                    supposed_range.reshape(tmp_range);

            }  // end if span traverse

            if (span_traverse != -999 && supposed_pos != null) {
                supposed_pos.row = Span.cell_range.start_row;
                supposed_pos.column = Span.cell_range.start_column;
            }

            if (span_traverse != -999) {
                row = supposed_pos.row;
                column = supposed_pos.column;
            }
        }  // end if spans

        // get the edit row and column before moving
        int old_edit_row = grid.edit_row;
        int old_edit_column = grid.edit_column;		

		// move to the correct cell
        if ( TraverseInitial.traverse(grid, row, column, force, event, cause) == false ){
			return false;			
		}

        if (grid.getPeer() != null&&grid.isVisible()) {
            Component comp = null;
            comp = grid.getComponent(row, column);
            if (comp != null) {
                comp.requestFocus();  // if there is UI component - give it the focus
                return true;
            }
			if (cause == null&&!set_focus){
				return true;
			}
			if(cause!=null&&((!cause.equalsIgnoreCase("POINTER"))||(!set_focus))){
				if((old_edit_row != grid.edit_row)||
					(old_edit_column != grid.edit_column)){
						return true;
				}
			}
			
			if(!grid.getEditable(row,column)){
				return true;
			}
					
			
			// get the clip that contains this text
			GridBase gridbase = null;					

			gridbase = grid;
			
			Clip clip = null;
			CellRange cell_range;

				TextComponent new_text = null;
				clip = null;

				if(gridbase != null) {
					for(int i = 0; i < gridbase.clip_list.length; i++) {
						Clip candidate = gridbase.clip_list[i];

					if(candidate.isVisible()) {
						cell_range = candidate.range;

						if(cell_range.start_row != -999) {
							int start_row = cell_range.start_row < cell_range.end_row ?
									cell_range.start_row : cell_range.end_row;

							if(start_row<=row) {
								start_row = cell_range.start_row>
										cell_range.end_row? cell_range.start_row :
										cell_range.end_row;

								if(start_row >= row) {
									int start_col =
											cell_range.start_column <
											cell_range.end_column?
											cell_range.start_column:cell_range
											.end_column;

									if(start_col<=column) {
										start_col = cell_range.start_column>
												cell_range.end_column?
											cell_range.start_column: cell_range
												.end_column;

										if(start_col>=column) {
											clip = candidate;
											break;
										}
									}
								}
							}
						}
					}
				}
			}

			// store the new text
			new_text = create(clip, row, column);	

			if (grid.text != null&&grid.text!=new_text){
				grid.text.hide ();
			}
			grid.text = new_text;
	        // add the text to the clip if it has no parent yet
	        if (new_text.getParent() == null) {
                clip.add(new_text);
            }

			// set text parameters
			boolean ret_val = false;

	    if (new_text == null) {
                ret_val = false;  // target does not exist
            }
			else{
				clip = (Clip)new_text.getParent();
				int row_h = row;
				int column_h = column;
				boolean editable = ((Grid)clip.grid).getEditable(row_h,column_h);

				ret_val = setValues(clip, new_text, row_h, column_h, editable);
			}
			
			if (ret_val){
				new_text.show();
				new_text.requestFocus();  // we should really give the text the focus
			}
			// notify the enter cell listeners
			Vector list = grid.enterCellListeners;

			if (list.size() > 0) {
			EnterCellEvent ece = new EnterCellEvent(grid, row, column, cause);
				for (int i = 0; i < list.size(); i++) {
					EnterCellListener listener = (EnterCellListener)list.elementAt(i);
					listener.enterCellEnd(ece);
				}
			}
        }
		else {
			grid.edit_row = row;
			grid.edit_column = column;
        }
		return true;
	}
	
	/*
		method: setValues
		description:
			set values inside the text component
		
		arguments:
			component: the component at hand
	*/

	static boolean setValues(TextComponent component, int row, int column){
		if (component == null)
			return (false);     /* no proper text */

		Clip clip = (Clip)component.getParent();
		boolean editable = ((Grid)clip.grid).getEditable(row, column);

		return (setValues(clip, component, row, column, editable));
	}
	
	/*
		method: setValues
		description:
			set values inside the text component
		
		arguments:
			clip -> the parent clip of the text
			component: the component at hand
	*/
	static boolean setValues(Clip clip, TextComponent component, int row, int column, boolean editable){
        int height = 0;

        if (component == null)
            return false;  /* no proper text */

        /* get bounds of rectangle */
        Grid grid = (Grid)clip.grid;
		Rectangle cell_rectangle = new Rectangle();
		
		// check for spans
        if (grid.span_list.size() > 0) {
            Dimension span_size = new Dimension();
            CellRange supposed_range = new CellRange();
            int return_code = Span.find(grid, row, column, supposed_range, span_size);

            if (return_code == -999)
                grid.getBoundsInternal(row, column, cell_rectangle);  // so we take it

            else {  // a member of some span
                Point t_offset = new Point(0, 0);
                grid.getPosition(supposed_range.start_row, supposed_range.start_column, t_offset);
                cell_rectangle.reshape(t_offset.x, t_offset.y, span_size.width, span_size.height);
            }

        }
        else
            grid.getBoundsInternal(row, column, cell_rectangle);

        if (cell_rectangle.width == 0 || cell_rectangle.height == 0) {
            // so the cell got hidden  - we should hide our text
            component.hide();
            if(clip!=null) {
				clip.requestFocus();
            }
			Edit.commit(grid, false);  // if the editor lost his cell - commit its changes

            return false;  // we can no longer set values for a non-existing component
        } // if we lost the cell we lost the value inside

        // set the component values only while no row or column is being resized
        if (grid.resize_row == -999 && grid.resize_column == -999) {
		
        component.setEditable(editable);
        component.enable(grid.isEnabled());

            String str;
            Object val = null;;
            Object tmp = null;;

            // check if the value exists in the vector
			boolean true_val = row >= 0 && row < grid.cells.size() && grid.cells.elementAt(row) != null && column >= 0 && column < ((Vector)grid.cells.elementAt(row)).size();

			if (true_val) {
                val = ((GVector)grid.cells.elementAt(row)).elementAt(column);
            }
            else
                val = null;

            // otherwise ask the cell value listeners
            tmp = val;
            boolean no_val = tmp == null;

			if (no_val) {
                ValueEvent e = null;

                // so call the callback
                grid.in_get_cell = true;

                Vector list = grid.cellValueListeners;
                boolean not_in_callback = grid.in_cell_value_cb == false;

    			if (not_in_callback && list.size() > 0) {
                    grid.in_cell_value_cb = true;
                    e = grid.callGetCellValueCB(row, column);
                    grid.in_cell_value_cb = false;
					tmp = val = e.value;
                }

                boolean has_event = e != null;

				if (has_event && e.store && val != null)
                    SetValue.cell(grid, row, column, val, false);

                grid.in_get_cell = false;

                tmp = val;
            }

            val = tmp;

            String ret_val = null;

            if (val != null) {
                // we should check whether the value is our own GString class
                if (val.getClass().getName().indexOf("GString") != -1) {
                    GString gstring = (GString)val;
                    tmp = gstring.getString();
                }
                else
                    tmp = val.toString();
            }

            ret_val = (String)tmp;

            if (ret_val != null)
                component.setText(ret_val);
            else
                component.setText("");

            if (ret_val != null) {
                int length = ret_val.length();

                component.select(length, length);
            }

            // now get the required max length
            clip.max_length = grid.getMaxLength(row, column);

            // get the needed string case
            clip.string_case = grid.getStringCase(row, column);

            // drop the changed flag
            clip.changed = false;
        }

        int x = cell_rectangle.x;
        int y = cell_rectangle.y;
		int width = cell_rectangle.width;
		
        // set bounds
		int java_version = Environment.getJavaVersion();
        Dimension min_size;
		
		if (component instanceof TextField)
            min_size = ((TextField)component).minimumSize(5);
        else {
            if (java_version >= 100 && java_version < 110)
                min_size = ((TextArea)component).minimumSize(2, 5);
            else
                min_size = ((TextArea)component).minimumSize(3, 5);
        } 

		int new_width = Math.max(min_size.width, width);

        width = new_width;
		
        height = Math.max(min_size.height, cell_rectangle.height);

        Component comparent = component.getParent();
        Clip papa = (Clip)comparent;
        Dimension par_size = null;

        if (papa != null) {
            par_size = papa.size();
            boolean too_wide = x + width > par_size.width;

    		if (too_wide) {
    			x = par_size.width - width;
    			if (x < 0)
                    x = 0;
            }

            boolean too_high = y + height > par_size.height;

    		if (too_high) {
    			y = par_size.height - height;
    			if (y < 0)
                    y = 0;
            }
        } 

		Point new_location = new Point(x, y);
        component.reshape(new_location.x, new_location.y, width, height);
		
		return true;
	}
	
	/*
		method: setSize
		description:
			set the size of the text object.
		
		arguments:
			component -> the text component
			x -> x location
			y -> y location
			width -> component width
			height -> component height
	*/
	
	static void setSize(TextComponent component, int x, int y, int width, int height){			
		int java_version = Environment.getJavaVersion();
        Dimension min_size;

		if (component instanceof TextField)
            min_size = ((TextField)component).minimumSize(5);
        else {
            if (java_version >= 100 && java_version < 110)
                min_size = ((TextArea)component).minimumSize(2, 5);
            else
                min_size = ((TextArea)component).minimumSize(3, 5);
		
        }

		int new_width = Math.max(min_size.width, width);
        
		width = new_width;

        height = Math.max(min_size.height, height);

        Component comparent = component.getParent();
        Clip papa = (Clip)comparent;
        Dimension par_size = null;

        if (papa != null) {
            par_size = papa.size();
            boolean too_wide = x + width > par_size.width;

			if (too_wide) {
    			x = par_size.width - width;
    			if (x < 0)
                    x = 0;
            }

            boolean too_high = y + height > par_size.height;

            if (too_high) {
    			y = par_size.height - height;
    			if (y < 0)
                    y = 0;
            }
        }

		Point new_location = new Point(x, y);
        component.reshape(new_location.x, new_location.y, width, height);
	}
	
			
	/*
		method: move
		description:
			move the text component
		arguments:
			component -> the text component
			direction -> 1 for horizontal, 2 for vertical, otherwise to the edit cell
			value -> the new scroll origin
	*/
	
	static void move(TextComponent component, int direction, int value){			
        if (component == null) {
            return;
        }

        Clip clip = (Clip)component.getParent();
        Point loc = new Point(0, 0);
        int x = 0;
        int y = 0;

        switch (direction) {
		case 1:   
                x = component.location().x + clip.horiz_origin - value;  // first case - horizontal movement
                y = component.location().y;
                break;

            case 2:   
                x = component.location().x;
                y = component.location().y + clip.vert_origin - value;  // vertical movement
                break;

            default:
                // get grid location
                Grid grid = (Grid)clip.grid;
                clip.grid.getPosition(grid.edit_row, grid.edit_column, loc);

                if (loc.x == 0x7FFFFFFF)    //if not visible, just return
                    return; 

				x = loc.x;
                y = loc.y;
        }

		component.move(x, y);
	}
	
	/*
		method: flash
		description:
			flash the text component - when the user cannot type anything
		
		arguments:
			component -> the text component
	*/
	
	static void flash(TextComponent component){
        Color foreground = component.getForeground();
        Color background = component.getBackground();

        component.setForeground(background);          // swap the foreground
        component.setBackground(foreground);          // and background colors

        String text = component.getText();

        if (text != null) {
            component.setText(text);
            component.select(text.length(), text.length());
        }

        Toolkit toolkit = component.getToolkit();

        toolkit.sync();
        
		// wait
		try {
			Thread.sleep(250);
		} catch (Exception e){
		}

        component.setBackground(background);
        component.setForeground(foreground);        // revert colors

        if (text != null) {
            component.setText(text);
            component.select(text.length(), text.length());
        }
	}
	
	/*
		method: keyDown
		description:
			operate the text in case the user hits a key on the keyboard
		
		arguments:
			component -> the text component
			event -> the java event
			key -> the virtual key hit by the user
	*/
	    	
	static int keyDown(TextComponent component, Event event, int key) {
        if (key == Event.TAB)
            return 0;

        if (key == Event.ENTER)
            return 1;

        if (key == Event.LEFT || key == Event.RIGHT || key == Event.UP ||
                key == Event.DOWN)
            return 1;

        Clip clip = (Clip)component.getParent();
        char current_char = (char)key;

        if (current_char < 32 || current_char > 126) {
            if (key == 127 || key == 8) { // delete and backspace change the text
                clip.changed = true;
                return 1;
            }
            
			return 0;
        }

        int max_length = clip.max_length;

        if (max_length < 0x7FFFFFFF) {
            String text = component.getText();
            boolean length = text.length() - component.getSelectionEnd() + component.getSelectionStart() >= max_length;

			if (length) {
    			// flash to signal that the maximum length is reached
    			Color foreground = component.getForeground();
                Color background = component.getBackground();
				component.setForeground(background);
                component.setBackground(foreground);

				String str1;
                str1 = component.getText();

				boolean has_text = str1 != null;

				if (has_text) {
                    component.setText(str1);
                    int lh = str1.length();

					component.select(lh, lh);
                }

				Toolkit toolkit = component.getToolkit();

				toolkit.sync();
                
				// wait
                try {
					Thread.sleep(250);
                } catch (Exception e) {
                }

				component.setBackground(background);
                component.setForeground(foreground);

				has_text = str1 != null;

				if (has_text) {
                    component.setText(str1);
                    int lh = str1.length();

					component.select(lh, lh);
                }

				return -1;
            }
		}

		// check for case problems
        int string_case = clip.string_case;

        if (string_case == 2) {
            event.key = Character.toUpperCase(current_char);
        }
        else if (string_case == 1)
            event.key = Character.toLowerCase(current_char);

        clip.changed = true;

        return 1;
	}
}
