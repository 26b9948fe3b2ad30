/*
 * Parses a parameter string into a grid's size, frozen counts, labels and cell values, then marks
 * the grid to recalculate. Each pair is split at its first '=', so a value may itself hold '='.
 */
package zalroto.powerj.ui.grid;

import java.util.StringTokenizer;

/**
 * Sets up a grid from a parameter string: NAME=VALUE pairs separated by
 * ';' or new lines. Names: rows, columns, frozenRows, frozenColumns (numbers),
 * columnLabels, rowLabels (values separated by ','), cells (rows separated
 * by '|', values by ','). Unknown names are ignored.
 */
class Create
{
	static void getParams(Grid grid, String params)
	{
		if (params == null) return;
		// StringTokenizer skips empty pairs between two separators.
		StringTokenizer pairs = new StringTokenizer(params, ";\n");
		while (pairs.hasMoreTokens()) {
			String pair = pairs.nextToken();
			int eq = pair.indexOf('=');
			if (eq < 0) continue;
			String name = pair.substring(0, eq).trim();
			String value = pair.substring(eq + 1);
			// A number that fails to parse drops only that pair, and the pairs after it still
			// apply.
			try {
				if (name.equalsIgnoreCase("rows"))
					grid.setNumRows(Integer.parseInt(value.trim()));
				else if (name.equalsIgnoreCase("columns"))
					grid.setNumColumns(Integer.parseInt(value.trim()));
				else if (name.equalsIgnoreCase("frozenRows"))
					grid.frozen_rows = Integer.parseInt(value.trim());
				else if (name.equalsIgnoreCase("frozenColumns"))
					grid.frozen_columns = Integer.parseInt(value.trim());
				else if (name.equalsIgnoreCase("columnLabels"))
					grid.column_labels = list(value, ",");
				else if (name.equalsIgnoreCase("rowLabels"))
					grid.row_labels = list(value, ",");
				else if (name.equalsIgnoreCase("cells")) {
					// Rows are split at '|' first and then each row at ',', so each row becomes a
					// vector of strings.
					GVector rows = list(value, "|");
					for (int i = 0; i < rows.size(); i++)
						rows.setElementAt(i, list((String) rows.elementAt(i), ","));
					grid.cells = rows;
				}
			}
			catch (NumberFormatException e) {
			}
		}
		// This flag is set even when no pair matched.
		grid.needs_recalc = true;
	}

	private static GVector list(String value, String separator)
	{
		GVector v = new GVector();
		// Separators come back as tokens so that empty fields show up. A separator at the start or
		// right after another adds an empty string, and last starts as the separator to cover the
		// start. For example, ",a,,b" gives "", "a", "", "b", while a trailing separator adds
		// nothing.
		StringTokenizer t = new StringTokenizer(value, separator, true);
		String last = separator;
		while (t.hasMoreTokens()) {
			String s = t.nextToken();
			if (s.equals(separator)) {
				if (last.equals(separator)) v.addElement("");
			}
			else
				v.addElement(s.trim());
			last = s;
		}
		return v;
	}
}
