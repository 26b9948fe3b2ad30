/*
 * Checks, by reading pixels back from the screen through GridWindow, that a Grid paints values,
 * labels and cell attributes inside the bounds it reports, and that adding, deleting and moving
 * rows and columns keeps values, sizes and colours together. Each test builds its grid with the
 * grid helper, opens it in the GridWindow kept in w, and reads the screen only after the window
 * has settled. close disposes that window after every test, so a test that fails midway leaves no
 * frame behind.
 */
package zalroto.powerj.ui.grid;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;

public class GridPaintTest
{
	GridWindow w;

	@After
	public void close()
	{
		if (w != null) w.close();
	}

	/**
	 * Row and column counts come from the array, so it needs at least one row, and the first row's
	 * length sets the column count.
	 */
	private static Grid grid(String[][] cells)
	{
		Grid grid = new Grid();
		grid.setNumRows(cells.length);
		grid.setNumColumns(cells[0].length);
		grid.setCells(cells);
		grid.setTraversable(-997, -997, false);
		grid.setSelectionPolicy(0);
		return grid;
	}

	@Test
	public void valuesLabelsAndWidthsArePaintedInTheirCells() throws Exception
	{
		Grid grid = grid(new String[][] { { "W", "Hello" }, { "Grid cell", "x" }, { "", "last" } });
		grid.setColumnLabels(new String[] { "One", "Two" });
		grid.setRowLabels(new String[] { "a", "b", "c" });
		grid.setPixelWidth(0, 90);
		grid.setPixelWidth(1, 60);
		w = new GridWindow(grid, 300, 200);

		assertEquals(90, w.screenBounds(0, 0).width);
		assertEquals(60, w.screenBounds(1, 1).width);
		// Cell 0,0 has no font of its own here, so its metrics give the expected width of every
		// value checked below.
		FontMetrics fm = grid.getFontMetrics(grid.getFont(0, 0));
		String[][] values = { { "W", "Hello" }, { "Grid cell", "x" } };
		for (int r = 0; r < 2; r++)
			for (int c = 0; c < 2; c++) {
				Rectangle cell = w.screenBounds(r, c);
				Rectangle text = w.text(r, c, Color.black);
				assertNotNull(values[r][c], text);
				assertTrue(values[r][c] + " in " + cell, cell.contains(text));
				// left aligned after the shadow and margin, as wide as the string
				assertEquals(cell.x + grid.shadow_thickness + grid.margin_width, text.x, 2);
				assertEquals(fm.stringWidth(values[r][c]), text.width, 3);
			}
		// Row 2, column 0 holds the empty string, so no black pixels are found there, while column
		// label "One" and row label "c" are painted in black.
		assertNull(w.text(2, 0, Color.black));
		assertNotNull(w.text(-1, 0, Color.black));
		assertNotNull(w.text(2, -1, Color.black));
		// the label row sits above the cells, the label column left of them
		assertTrue(w.screenBounds(-1, 1).y + w.screenBounds(-1, 1).height <= w.screenBounds(0, 1).y);
		assertTrue(w.screenBounds(1, -1).x + w.screenBounds(1, -1).width <= w.screenBounds(1, 0).x);
	}

	@Test
	public void cellAttributesChangeWhatIsPainted() throws Exception
	{
		Grid grid = grid(new String[][] { { "left", "right", "x" }, { "big", "red", "spanned over two" } });
		for (int c = 0; c < 3; c++) grid.setPixelWidth(c, 80);
		w = new GridWindow(grid, 300, 120);
		// Measured before the font change, so that the same value painted later in the 24 point
		// bold font can be compared with it.
		Rectangle plain = w.text(1, 0, Color.black);

		grid.setAlignment(0, 1, 2);
		grid.setBackground(1, 1, Color.red);
		grid.setForeground(1, 1, Color.blue);
		grid.setFont(1, 0, new Font("Dialog", Font.BOLD, 24));
		Vector spans = new Vector();
		spans.addElement(new CellRange(1, 2, 1, 2));
		spans.addElement(new CellRange(0, 2, 1, 2));
		grid.setSpans(spans);
		// Lets the repaint caused by these changes reach the screen before any pixels are read.
		w.settle();

		Rectangle cell = w.screenBounds(0, 1);
		Rectangle right = w.text(0, 1, Color.black);
		// The alignment set on cell 0,1 is checked as flush right: the text ends the shadow and
		// margin short of the cell's right edge.
		assertEquals(cell.x + cell.width - grid.shadow_thickness - grid.margin_width, right.x + right.width, 2);

		Rectangle red = w.screenBounds(1, 1);
		red.grow(-2, -2);
		// Inside a 2 pixel inset, the red background and the box of the blue text together cover
		// the whole cell, and no black text is left there.
		assertEquals(red, w.pixels(red, Color.red).union(w.text(1, 1, Color.blue)).intersection(red));
		assertNull(w.text(1, 1, Color.black));

		Rectangle big = w.text(1, 0, Color.black);
		assertTrue(big.height > plain.height + 4);
		assertTrue(w.screenBounds(1, 0).height > big.height);	// the row grew with its font

		// the span covers both rows of column 2 and shows the value of its first cell
		Rectangle span = w.screenBounds(1, 2);
		// Both cells of column 2 report one rectangle, as tall as the offset at which row 2
		// begins, and only one of the two ranges handed to setSpans is kept.
		assertEquals(w.screenBounds(0, 2), span);
		assertEquals(grid.row_heights.getPosition(2), span.height);
		assertNotNull(w.text(1, 2, Color.black));
		assertEquals(1, grid.getSpans().size());
	}

	@Test
	public void addingDeletingAndMovingKeepsValuesAndSizesInStep() throws Exception
	{
		Grid grid = grid(new String[][] { { "a0", "a1", "a2" }, { "b0", "b1", "b2" }, { "c0", "c1", "c2" } });
		grid.setRowLabels(new String[] { "A", "B", "C" });
		w = new GridWindow(grid, 300, 200);
		grid.setPixelHeight(1, 40);
		grid.setPixelWidth(2, 70);
		grid.setBackground(1, 2, Color.red);

		Vector row = new Vector();
		row.addElement("n0");
		// The new row gets a single value, so its other cells read as empty strings, and old row 1
		// moves to index 2 with its label, 40 pixel height and red background.
		grid.addRow(0, "N", row);
		assertEquals(4, grid.getNumRows());
		assertEquals("n0", grid.getCell(0, 0));
		assertEquals("", grid.getCell(0, 1));
		assertEquals("b1", grid.getCell(2, 1));
		assertEquals("B", grid.getRowLabel(2));
		assertEquals(40, grid.row_heights.getValue(2));
		assertEquals(Color.red, grid.getBackground(2, 2));

		// The arguments read as destination, source and count: column 2 goes to index 0 and takes
		// its 70 pixel width and red cell along.
		assertTrue(grid.moveColumns(0, 2, 1));	// column 2 to the front
		assertEquals("b2", grid.getCell(2, 0));
		assertEquals("b0", grid.getCell(2, 1));
		assertEquals(70, grid.column_widths.getValue(0));
		assertEquals(Color.red, grid.getBackground(2, 0));

		// Destination 4 equals the row count, so row b (index 2 after the insert) goes past the
		// last row, leaving N, a, c, b.
		assertTrue(grid.moveRows(4, 2, 1));	// row b to the end
		assertEquals("b2", grid.getCell(3, 0));
		assertEquals("c2", grid.getCell(2, 0));
		assertEquals(40, grid.row_heights.getValue(3));

		// Deleting N and a leaves c and b; column 2 now holds the original column 1, hence "c1",
		// and each total equals the offset just past the last row or column.
		assertTrue(grid.deleteRows(0, 2));
		assertEquals(2, grid.getNumRows());
		assertEquals("c1", grid.getCell(0, 2));
		assertEquals(40, grid.row_heights.getValue(1));
		assertEquals(grid.row_heights.getPosition(2), grid.cell_total_height);

		assertTrue(grid.deleteColumns(0, 1));
		assertEquals("c0", grid.getCell(0, 0));
		assertEquals(grid.column_widths.getPosition(2), grid.cell_total_width);
		// Only one row exists from index 1 on, so asking to delete five fails.
		assertFalse(grid.deleteRows(1, 5));
		w.settle();
		assertNotNull(w.text(1, 1, Color.black));

		// a block that runs past the stored rows moves up whole, its values with its heights
		w.close();
		grid = grid(new String[][] { { "a" }, { "b" }, { "c" } });
		w = new GridWindow(grid, 300, 200);
		// Rows 3 and 4 hold no values; moving rows 2 and 3 to the front gives c, empty, a, b,
		// empty, and a keeps its 40 pixel height at index 2.
		grid.setNumRows(5);
		grid.setPixelHeight(0, 40);
		assertTrue(grid.moveRows(0, 2, 2));	// row c and an empty row to the front
		assertEquals("c", grid.getCell(0, 0));
		assertEquals("a", grid.getCell(2, 0));
		assertEquals(40, grid.row_heights.getValue(2));
	}
}
