/*
 * Holds the state of a Panel that shows rows under column headings: fonts and colours, headings,
 * rows, per-column sizes and alignments, sorting and multi-select flags, and which rows are
 * selected. Most property setters use one order: skip equal values, fire a vetoable change, store,
 * repaint, then fire the property change. Only createColumns and setNumberOfCols rebuild all three
 * column arrays to one length, and they fire no events. The selected array follows listItems:
 * setListItems, clear and deselectAll size it to the row count, and setSelectedRow replaces it
 * when not in multiple mode.
 */
package symantec.itools.awt;

import java.awt.Color;
import java.awt.Font;
import java.awt.Panel;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import symantec.itools.beans.PropertyChangeSupport;
import symantec.itools.beans.VetoableChangeSupport;
import symantec.itools.util.GeneralUtils;

/**
 * A list of rows in columns under headings: the cells' and headings' fonts
 * and colours, each column's size and alignment (LEFT, CENTER, RIGHT),
 * whether the rows may be sorted and more than one selected.
 */
public class MultiList extends Panel
{
	public static final int LEFT = 0;
	public static final int CENTER = 1;
	public static final int RIGHT = 2;

	protected Font cellFont = null;
	protected Color cellBg = Color.white;
	protected Color cellFg = Color.black;
	protected Color headingBg = Color.lightGray;
	protected Color headingFg = Color.black;
	protected Font headingFont = null;
	/**
	 * headings, columnSizes and columnAlignments are indexed by column. Their setters store the
	 * caller's array as given, so the lengths can differ until createColumns runs.
	 */
	protected String[] headings = new String[0];
	protected String[] listItems = new String[0];
	protected int[] columnSizes = new int[0];
	protected int[] columnAlignments = new int[0];
	protected boolean allowSorting = false;
	protected boolean multipleMode = false;
	/**
	 * One flag per row of listItems; all flags are false after any resize.
	 */
	protected boolean[] selected = new boolean[0];

	private VetoableChangeSupport vetos = new VetoableChangeSupport(this);
	private PropertyChangeSupport changes = new PropertyChangeSupport(this);

	public MultiList()
	{
	}

	public void setCellFont(Font value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(cellFont, value)) {
			Font oldValue = cellFont;
			vetos.fireVetoableChange("CellFont", oldValue, value);
			cellFont = value;
			repaint();
			changes.firePropertyChange("CellFont", oldValue, value);
		}
	}

	public Font getCellFont()
	{
		return cellFont;
	}

	public void setCellBg(Color value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(cellBg, value)) {
			Color oldValue = cellBg;
			vetos.fireVetoableChange("CellBg", oldValue, value);
			cellBg = value;
			repaint();
			changes.firePropertyChange("CellBg", oldValue, value);
		}
	}

	public Color getCellBg()
	{
		return cellBg;
	}

	public void setCellFg(Color value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(cellFg, value)) {
			Color oldValue = cellFg;
			vetos.fireVetoableChange("CellFg", oldValue, value);
			cellFg = value;
			repaint();
			changes.firePropertyChange("CellFg", oldValue, value);
		}
	}

	public Color getCellFg()
	{
		return cellFg;
	}

	public void setHeadingBg(Color value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(headingBg, value)) {
			Color oldValue = headingBg;
			vetos.fireVetoableChange("HeadingBg", oldValue, value);
			headingBg = value;
			repaint();
			changes.firePropertyChange("HeadingBg", oldValue, value);
		}
	}

	public Color getHeadingBg()
	{
		return headingBg;
	}

	public void setHeadingFg(Color value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(headingFg, value)) {
			Color oldValue = headingFg;
			vetos.fireVetoableChange("HeadingFg", oldValue, value);
			headingFg = value;
			repaint();
			changes.firePropertyChange("HeadingFg", oldValue, value);
		}
	}

	public Color getHeadingFg()
	{
		return headingFg;
	}

	public void setHeadingFont(Font value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(headingFont, value)) {
			Font oldValue = headingFont;
			vetos.fireVetoableChange("HeadingFont", oldValue, value);
			headingFont = value;
			repaint();
			changes.firePropertyChange("HeadingFont", oldValue, value);
		}
	}

	public Font getHeadingFont()
	{
		return headingFont;
	}

	public void setHeadings(String[] value) throws PropertyVetoException
	{
		// GeneralUtils.objectsEqual decides whether the new array counts as a change.
		if (!GeneralUtils.objectsEqual(headings, value)) {
			String[] oldValue = headings;
			vetos.fireVetoableChange("Headings", oldValue, value);
			headings = value;
			repaint();
			changes.firePropertyChange("Headings", oldValue, value);
		}
	}

	public String[] getHeadings()
	{
		return headings;
	}

	public void setListItems(String[] value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(listItems, value)) {
			String[] oldValue = listItems;
			vetos.fireVetoableChange("ListItems", oldValue, value);
			listItems = value;
			// value must not be null, since its length sizes the new selection array; every row
			// starts unselected.
			selected = new boolean[value.length];
			repaint();
			changes.firePropertyChange("ListItems", oldValue, value);
		}
	}

	public String[] getListItems()
	{
		return listItems;
	}

	public void setColumnSizes(int[] value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(columnSizes, value)) {
			int[] oldValue = columnSizes;
			vetos.fireVetoableChange("ColumnSizes", oldValue, value);
			columnSizes = value;
			repaint();
			changes.firePropertyChange("ColumnSizes", oldValue, value);
		}
	}

	public int[] getColumnSizes()
	{
		return columnSizes;
	}

	public void setColumnAlignments(int[] value) throws PropertyVetoException
	{
		if (!GeneralUtils.objectsEqual(columnAlignments, value)) {
			int[] oldValue = columnAlignments;
			vetos.fireVetoableChange("ColumnAlignments", oldValue, value);
			columnAlignments = value;
			repaint();
			changes.firePropertyChange("ColumnAlignments", oldValue, value);
		}
	}

	public int[] getColumnAlignments()
	{
		return columnAlignments;
	}

	public void setAllowSorting(boolean value) throws PropertyVetoException
	{
		if (allowSorting != value) {
			Boolean oldValue = new Boolean(allowSorting);
			Boolean newValue = new Boolean(value);
			vetos.fireVetoableChange("AllowSorting", oldValue, newValue);
			allowSorting = value;
			repaint();
			changes.firePropertyChange("AllowSorting", oldValue, newValue);
		}
	}

	public boolean isAllowSorting()
	{
		return allowSorting;
	}

	public void setMultipleMode(boolean value) throws PropertyVetoException
	{
		if (multipleMode != value) {
			Boolean oldValue = new Boolean(multipleMode);
			Boolean newValue = new Boolean(value);
			vetos.fireVetoableChange("MultipleMode", oldValue, newValue);
			multipleMode = value;
			repaint();
			changes.firePropertyChange("MultipleMode", oldValue, newValue);
		}
	}

	public boolean isMultipleMode()
	{
		return multipleMode;
	}

	/**
	 * Makes the list n columns wide, keeping the headings, sizes and
	 * alignments of the columns that stay.
	 */
	public void createColumns(int n)
	{
		// Example: headings {"A","B"}, sizes {50,60} and n 3 give headings {"A","B",""}, sizes
		// {50,60,100} and a LEFT third column. An n of 1 keeps only the first column, and a
		// negative n makes the array allocation throw.
		String[] h = new String[n];
		int[] sizes = new int[n];
		int[] aligns = new int[n];
		for (int i = 0; i < n; i++) {
			h[i] = (i < headings.length) ? headings[i] : "";
			sizes[i] = (i < columnSizes.length) ? columnSizes[i] : 100;
			aligns[i] = (i < columnAlignments.length) ? columnAlignments[i] : LEFT;
		}
		// No vetoable or property change is fired for the new arrays.
		headings = h;
		columnSizes = sizes;
		columnAlignments = aligns;
		repaint();
	}

	public void setNumberOfCols(int n)
	{
		createColumns(n);
	}

	public int getNumberOfCols()
	{
		// This counts headings only, so after setHeadings it can disagree with the other column
		// arrays.
		return headings.length;
	}

	/**
	 * Sets the alignment (LEFT, CENTER or RIGHT) of a column.
	 */
	public void setColumnAlignment(int column, int alignment)
	{
		// Out-of-range columns are ignored without error or event; the array is changed in place.
		if (column >= 0 && column < columnAlignments.length) {
			columnAlignments[column] = alignment;
			repaint();
		}
	}

	/**
	 * Removes all the rows.
	 */
	public void clear()
	{
		listItems = new String[0];
		selected = new boolean[0];
		repaint();
	}

	/**
	 * Returns the index of the first selected row, or -1.
	 */
	public int getSelectedRow()
	{
		// Returns the lowest selected index, even in multiple mode.
		for (int i = 0; i < selected.length; i++)
			if (selected[i])
				return i;
		return -1;
	}

	/**
	 * Selects the given row, and no other unless in multiple mode.
	 */
	public void setSelectedRow(int row)
	{
		// In single mode the old selection is dropped first, even when row is out of range; in
		// multiple mode the row is added. Example: with rows 0 and 2 selected, setSelectedRow(1)
		// leaves only row 1 selected in single mode, but rows 0, 1 and 2 in multiple mode.
		if (!multipleMode)
			selected = new boolean[listItems.length];
		if (row >= 0 && row < selected.length)
			selected[row] = true;
		repaint();
	}

	public void selectAll()
	{
		// Marks every row regardless of multipleMode.
		for (int i = 0; i < selected.length; i++)
			selected[i] = true;
		repaint();
	}

	public void deselectAll()
	{
		// A fresh all-false array sized to the current rows.
		selected = new boolean[listItems.length];
		repaint();
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		// The listener is registered with both the Component and changes, so it hears properties
		// fired through either.
		super.addPropertyChangeListener(l);
		changes.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		super.removePropertyChangeListener(l);
		changes.removePropertyChangeListener(l);
	}

	public void addVetoableChangeListener(VetoableChangeListener l)
	{
		vetos.addVetoableChangeListener(l);
	}

	public void removeVetoableChangeListener(VetoableChangeListener l)
	{
		vetos.removeVetoableChangeListener(l);
	}
}
