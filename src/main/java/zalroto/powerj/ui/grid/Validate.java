/*
 * Validate checks grid cell values against the datatype code the grid reports for each cell,
 * converts String input to that type, and hands the result to every registered
 * ValidateCellListener through validateCellBegin. A listener rejects a value by clearing
 * event.doit. value() judges one cell and returns the verdict. cells() walks a GVector of row
 * GVectors, writes each accepted, converted value back in place, and replaces each rejected one
 * with the grid's current cell value, or null when there is none. Datatype 5 skips both the check
 * and the conversion.
 */
package zalroto.powerj.ui.grid;

import java.util.Date;
import java.util.Vector;

class Validate {

	/**
	 * Returns false before any listener runs when checkValue fails; row, column and changed are
	 * set only after the check passes.
	 */
	static boolean value(Grid grid, ValidateCellEvent event, int row, int column, boolean changed, Object value) {
		event.datatype = grid.getDatatype(row, column);
		event.value = value;
		if (event.datatype != 5 && !checkValue(value, event.datatype))
			return false;
		
		// Only String input is converted, so a non-String that already passed the check, such as a
		// Boolean for datatype 0, goes to listeners unchanged.
		if (value instanceof String && event.datatype != 5)
			event.value = GridConvertUtil.convert((String)value, event.datatype);
			
		event.row = row;
		event.column = column;
		event.changed = changed;
		event.doit = true;

		Vector v = grid.validateCellListeners;	
		// Listeners run in registration order on one shared event, so each sees value and doit as
		// earlier listeners left them, and any one of them can veto.
		for (int i = 0; i < v.size(); i++) ((ValidateCellListener) v.elementAt(i)).validateCellBegin(event);
		
		return event.doit;
	}

	static void cells(Grid grid, GVector data) {
		if (data == null)
			return;
		
		// One event object is reused for every cell.
		ValidateCellEvent event = new ValidateCellEvent(grid);		
		
		for (int row = 0; row < data.size(); row++) {
			GVector v = (GVector)data.elementAt(row);
			// Null rows are skipped and left as they are.
			if (v == null) continue;
			for (int column = 0; column < v.size(); column++) {
				Object value = v.elementAt(column);
				event.datatype = grid.getDatatype(row, column);
				event.value = value;
				boolean doit;
				if (event.datatype != 5 && !checkValue(value, event.datatype))
					doit = false;
				else {				
					if (value instanceof String && event.datatype != 5)
						event.value = GridConvertUtil.convert((String)value, event.datatype);
						
					event.row = row;
					event.column = column;
					event.changed = true;
					event.doit = true;
	
					Vector vector = grid.validateCellListeners;	
					for (int k = 0; k < vector.size(); k++) ((ValidateCellListener) vector.elementAt(k)).validateCellBegin(event);
				
					doit = event.doit;
				}
				if (doit)
					v.setElementAt(column, event.value);
				else {
					// rejected values fall back to the grid's current cell value
					Vector cells = grid.cells;
					GVector vec = null;
					// Falls back to null when grid.cells has no such row or column.
					if (cells != null && cells.size() > row) vec = (GVector) cells.elementAt(row);					
					if (vec != null && vec.size() > column)			
						v.setElementAt(column, (vec.elementAt(column)));
					else
						v.setElementAt(column, null);
				}
			}
		}
	}
	
	/**
	 * "true" and "false" match in any case, but "t" and "f" match only in lower case, so "T" is
	 * rejected.
	 */
	static boolean checkBoolean(String s) {
		if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false") || s.equals("t") || s.equals("f"))
			return true;
		else
			return false;
	}

	static boolean checkValue(Object value, int datatype) {
		// Null is accepted for every datatype, and so is text that UtilConverter.trim reduces to
		// empty.
		if (value == null) return true;
		switch(datatype) {
		case 0:	// specifies the value is Boolean
			if (value instanceof Boolean) return true;
			String s = UtilConverter.trim(value);
			if (s.length() == 0) return true;
			if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false") || s.equals("t") || s.equals("f")) 
				return true;
			else
				return false;
		case 1:	// specifies the value is java.util.Date	
			if (value instanceof Date) return true;
			s = UtilConverter.trim(value);
			if (s.length() == 0) return true;
			try {
				// Date.parse throws on text it cannot read, which rejects the value.
				Date.parse(s);
			} catch(Exception e) {
				return false;
			}
			return true;
			
		case 2:	// specifies the value is java.lang.Double		
			if (value instanceof Double) return true;
			s = UtilConverter.trim(value);
			if (s.length() == 0) return true;
			try {
				Double.valueOf(s).doubleValue();
			} catch(Exception e) {
				return false;
			}
			return true;
			
		case 3: // specifies the value is java.lang.Float
			if (value instanceof Float) return true;
			s = UtilConverter.trim(value);
			if (s.length() == 0) return true;
			try {
				Float.valueOf(s).floatValue();
			} catch(Exception e) {
				return false;
			}
			return true;

		case 4: // specifies the value is int
			if (value instanceof Integer) return true;
			s = UtilConverter.trim(value);
			if (s.length() == 0) return true;
			try {
				// Text such as "3.5" makes Integer.valueOf throw and is rejected.
				Integer.valueOf(s).intValue();
			} catch(Exception e) {
				return false;
			}
			return true;
		// Datatype codes outside 0 to 4 accept anything.
		default: return true;
		}
	}
	
}
