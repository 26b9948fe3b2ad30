/*
 * Drives a shown Grid with the robot's mouse and keys, checking scrolling, selection, editing,
 * sorting, column resizing and a component placed in a cell, together with the events each action
 * sends to its listener. Every test builds rows of "r,c" values with the grid helper, clicks cells
 * through their screen bounds, and records listener events in a vector that the assertions then
 * compare as text. The window is reopened for each test and disposed afterwards, and every robot
 * action settles before anything is checked.
 */
package zalroto.powerj.ui.grid;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.TextComponent;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;

public class GridUseTest
{
	GridWindow w;

	@After
	public void close()
	{
		if (w != null) w.close();
	}

	/** A grid of rows x 3 values "r,c", with column labels. */
	private static Grid grid(int rows)
	{
		Grid grid = new Grid();
		grid.setNumRows(rows);
		grid.setNumColumns(3);
		String[][] cells = new String[rows][3];
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < 3; c++)
				cells[r][c] = r + "," + c;
		grid.setCells(cells);
		grid.setColumnLabels(new String[] { "A", "B", "C" });
		for (int c = 0; c < 3; c++) grid.setPixelWidth(c, 80);
		return grid;
	}

	/**
	 * Clicks the centre of the cell, so the cell must be in view for its screen bounds to mean
	 * anything.
	 */
	private void clickCell(int row, int column) throws Exception
	{
		Rectangle r = w.screenBounds(row, column);
		w.click(r.x + r.width / 2, r.y + r.height / 2);
	}

	@Test
	public void scrollsByScrollbarAndByKeys() throws Exception
	{
		Grid grid = grid(60);
		w = new GridWindow(grid, 280, 150);
		final Vector seen = new Vector();
		grid.addScrollListener(new ScrollListener() {
			public void scrollBegin(ScrollEvent e) { seen.addElement("begin " + e.getValue()); }
			public void scrollEnd(ScrollEvent e) { seen.addElement("end " + e.getValue()); }
		});
		assertTrue(grid.vert_sb.isVisible());
		// No row height is set, so every row is h pixels and an origin of 10 * h puts row 10 at
		// the top.
		int h = grid.row_heights.getValue(0);

		grid.vert_sb.setValue(10 * h, true);
		w.settle();
		assertEquals(10, grid.getTopRow());
		assertEquals(10 * h, grid.clip.vert_origin);
		// One setValue gives exactly one begin and one end event, each carrying the new origin.
		assertEquals("[begin " + 10 * h + ", end " + 10 * h + "]", seen.toString());
		assertNotNull(w.text(10, 0, Color.black));
		assertFalse(grid.isRowVisible(9));

		clickCell(11, 1);
		assertEquals(11, grid.getCurrentCell().row);
		w.key(KeyEvent.VK_PAGE_DOWN);
		assertTrue(grid.getTopRow() > 12);
		int top = grid.getTopRow();
		w.key(KeyEvent.VK_PAGE_UP);
		assertTrue(grid.getTopRow() < top);

		// moving down past the bottom scrolls the current cell into view
		grid.vert_sb.setValue(0, true);
		w.settle();
		clickCell(0, 0);
		// Counts the rows visible from row 0; if rows 0 to 5 show, last is 5, and seven presses of
		// Down move the current cell from 0 to row 7, which must scroll into view.
		int last = 0;
		while (grid.isRowVisible(last + 1)) last++;
		for (int i = 0; i <= last + 1; i++)
			w.key(KeyEvent.VK_DOWN);
		assertEquals(last + 2, grid.getCurrentCell().row);
		assertTrue(grid.isRowVisible(last + 2));
		assertTrue(grid.getTopRow() > 0);
	}

	@Test
	public void selectsCellsRowsAndColumnsAsListenersAllow() throws Exception
	{
		Grid grid = grid(6);
		grid.setFullRowSelection(false);
		w = new GridWindow(grid, 280, 200);
		final Vector seen = new Vector();
		grid.addSelectListener(new SelectListener() {
			public void selectBegin(SelectEvent e) {
				seen.addElement(e.getRow() + "," + e.getColumn());
				// The listener vetoes every selection on row 4, which the click on 4,1 below
				// relies on.
				if (e.getRow() == 4) e.setAllowSelection(false);
			}
			public void selectEnd(SelectEvent e) { }
		});

		clickCell(2, 1);
		assertTrue(seen.contains("2,1"));
		assertTrue(grid.isSelected(2, 1));
		assertFalse(grid.isSelected(2, 0));
		Rectangle cell = w.screenBounds(2, 1);
		// Shrunk by 3 pixels so that only the cell's fill is matched against the selection colour,
		// not its border.
		cell.grow(-3, -3);
		assertNotNull(w.pixels(cell, grid.getSelectedBackground()));

		clickCell(4, 1);	// refused by the listener
		assertTrue(seen.contains("4,1"));
		assertFalse(grid.isSelected(4, 1));

		grid.setFullRowSelection(true);
		clickCell(1, 1);
		assertTrue(grid.isSelected(1, 0));
		assertTrue(grid.isSelected(1, 2));
		// With full row selection, clicking row 1 selects all of its columns and drops the earlier
		// selection of 2,1.
		assertFalse(grid.isSelected(2, 1));

		grid.setFullRowSelection(false);
		grid.setMultipleSelection(true);
		Rectangle label = w.screenBounds(-1, 2);
		// With multiple selection on, a click on column label C selects column 2 in every row, 0
		// to 5, and nothing of column 1.
		w.click(label.x + label.width / 2, label.y + label.height / 2);
		assertTrue(grid.isSelected(0, 2));
		assertTrue(grid.isSelected(5, 2));
		assertFalse(grid.isSelected(5, 1));
	}

	/**
	 * Each character is pressed by its own key code with no shift, so only characters typed
	 * without a modifier arrive as given.
	 */
	private void type(String keys) throws Exception
	{
		for (int i = 0; i < keys.length(); i++) {
			char c = keys.charAt(i);
			w.robot.keyPress(KeyEvent.getExtendedKeyCodeForChar(c));
			w.robot.keyRelease(KeyEvent.getExtendedKeyCodeForChar(c));
		}
		w.settle();
	}

	/**
	 * End puts the caret after the text, then one backspace per character empties the editor,
	 * whatever its length.
	 */
	private void clear() throws Exception
	{
		TextComponent t = w.grid.getTextComponent();
		int n = t.getText().length();
		w.robot.keyPress(KeyEvent.VK_END);
		w.robot.keyRelease(KeyEvent.VK_END);
		for (int i = 0; i < n; i++) {
			w.robot.keyPress(KeyEvent.VK_BACK_SPACE);
			w.robot.keyRelease(KeyEvent.VK_BACK_SPACE);
		}
		w.settle();
	}

	@Test
	public void editsACellCommittingByEnterOrTraversalUnlessVetoed() throws Exception
	{
		Grid grid = grid(5);
		grid.setSelectionPolicy(0);
		w = new GridWindow(grid, 280, 200);
		final Vector seen = new Vector();
		grid.addValidateCellListener(new ValidateCellListener() {
			public void validateCellBegin(ValidateCellEvent e) {
				seen.addElement("begin " + e.getRow() + "," + e.getColumn() + "=" + e.getValue());
				if ("bad".equals(e.getValue())) e.setAllowValue(false);
			}
			public void validateCellEnd(ValidateCellEvent e) {
				seen.addElement("end " + e.getRow() + "," + e.getColumn() + "=" + e.getValue());
			}
		});

		// A click opens the text editor on the cell, over its bounds and holding the cell's value.
		clickCell(1, 1);
		assertTrue(grid.hasText());
		TextComponent text = grid.getTextComponent();
		assertEquals("1,1", text.getText());
		Rectangle cell = w.screenBounds(1, 1);
		assertTrue(cell.intersects(new Rectangle(text.getLocationOnScreen(), text.size())));

		clear();
		type("xy");
		w.key(KeyEvent.VK_ENTER);
		assertEquals("xy", grid.getCell(1, 1));
		assertEquals("[begin 1,1=xy, end 1,1=xy]", seen.toString());

		// The vetoed "bad" is not stored, sends no end event and leaves the editor open; Escape
		// then puts the committed "xy" back.
		clear();
		type("bad");
		w.key(KeyEvent.VK_ENTER);
		assertEquals("xy", grid.getCell(1, 1));
		assertFalse(seen.contains("end 1,1=bad"));
		assertTrue(grid.hasText());

		w.key(KeyEvent.VK_ESCAPE);
		assertEquals("xy", grid.getTextComponent().getText());

		clear();
		type("zz");
		// An arrow key commits the edit just as Enter does, then moves the current cell down to
		// row 2.
		w.key(KeyEvent.VK_DOWN);
		assertEquals("zz", grid.getCell(1, 1));
		assertTrue(seen.contains("end 1,1=zz"));
		assertEquals(2, grid.getCurrentCell().row);

		// "q" goes into the editor now open on 2,1, and Escape discards it without touching the
		// cell.
		type("q");
		w.key(KeyEvent.VK_ESCAPE);
		assertEquals("2,1", grid.getCell(2, 1));
		assertEquals("2,1", grid.getTextComponent().getText());
	}

	@Test
	public void sortsByAColumnLabelClickOrSortByColumn() throws Exception
	{
		Grid grid = grid(4);
		grid.setCell(0, 0, "pear");
		grid.setCell(1, 0, "apple");
		grid.setCell(2, 0, "plum");
		grid.setCell(3, 0, "fig");
		grid.setColumnLabelSort(true);
		grid.setSelectionPolicy(0);
		w = new GridWindow(grid, 280, 200);
		final Vector seen = new Vector();
		grid.addSortListener(new SortListener() {
			public void sort(SortEvent e) { seen.addElement(new Integer(e.getColumn())); }
		});
		// Row 0 holds "pear", so its 30 pixel height shows where that row ends up after sorting.
		grid.setPixelHeight(0, 30);

		Rectangle label = w.screenBounds(-1, 0);
		// Ascending order is apple, fig, pear, plum, so pear's row, with its height and the rest
		// of its values, moves from index 0 to index 2.
		w.click(label.x + label.width / 2, label.y + label.height / 2);
		assertEquals("apple", grid.getCell(0, 0));
		assertEquals("1,1", grid.getCell(0, 1));	// whole rows move
		assertEquals("plum", grid.getCell(3, 0));
		assertEquals(30, grid.row_heights.getValue(2));	// the row height moved with "pear"
		assertEquals("[0]", seen.toString());
		assertNotNull(w.text(0, 0, Color.black));

		// compare reports whether a is longer than b; the result is shortest first, fig, then pear
		// and plum, then apple, and the listener hears a second sort on column 0.
		grid.sortByColumn(0, new SortInterface() {
			public boolean compare(Object a, Object b) {
				return ((String) a).length() > ((String) b).length();
			}
		});
		assertEquals("fig", grid.getCell(0, 0));
		assertEquals("apple", grid.getCell(3, 0));
		assertEquals("[0, 0]", seen.toString());
	}

	@Test
	public void resizesAColumnByDraggingItsLabelBorder() throws Exception
	{
		Grid grid = grid(4);
		grid.setAllowCellResize(2);
		grid.setSelectionPolicy(0);
		w = new GridWindow(grid, 320, 200);
		final Vector seen = new Vector();
		grid.addResizeCellListener(new ResizeCellListener() {
			public void resizeCellBegin(ResizeCellEvent e) { seen.addElement("begin " + e.getColumn()); }
			public void resizeCellEnd(ResizeCellEvent e) { seen.addElement("end"); }
		});
		Rectangle label = w.screenBounds(-1, 0);
		// Presses on the last pixel column inside label A, where its right border can be dragged.
		int x = label.x + label.width - 1, y = label.y + label.height / 2;
		w.robot.mouseMove(x, y);
		w.robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// Six moves of 5 pixels drag the border 30 pixels, so column 0 grows from 80 to about 110
		// while column 1 keeps 80.
		for (int i = 1; i <= 6; i++) w.robot.mouseMove(x + 5 * i, y);
		w.robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		w.settle();
		assertEquals(110, grid.column_widths.getValue(0), 2);
		assertEquals(80, grid.column_widths.getValue(1));
		assertEquals(w.screenBounds(0, 0).x + w.screenBounds(0, 0).width, w.screenBounds(0, 1).x);
		assertTrue(seen.toString(), seen.contains("begin 0"));
	}

	@Test
	public void aComponentInACellMovesWithScrolling() throws Exception
	{
		Grid grid = grid(40);
		grid.setSelectionPolicy(0);
		w = new GridWindow(grid, 280, 150);
		Button b = new Button("go");
		grid.setComponent(5, 1, b);
		w.settle();
		Rectangle cell = w.screenBounds(5, 1);
		assertTrue(b.isShowing());
		assertTrue(cell.contains(new Rectangle(b.getLocationOnScreen(), b.size())));

		int h = grid.row_heights.getValue(0);
		grid.vert_sb.setValue(3 * h, true);
		w.settle();
		// Scrolling by three rows moves the button up by 3 * h on screen, and it sits inside a
		// container that is itself a child of the grid.
		assertEquals(cell.y - 3 * h, b.getLocationOnScreen().y, 2);
		assertEquals(grid, b.getParent().getParent());

		// With row 20 at the top, row 5 is out of view, so the button is hidden.
		grid.vert_sb.setValue(20 * h, true);
		w.settle();
		assertFalse(b.isVisible());
	}
}
