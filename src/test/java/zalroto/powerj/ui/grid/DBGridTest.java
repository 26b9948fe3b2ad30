/*
 * Binds a DBGrid to a Query over a newly created four-row table and checks that the grid shows the
 * rows, follows the query's cursor, and reflects edits, deletes, adds, filters and sorts. setUp
 * creates the table, connection, query and a GridWindow holding the grid, and opens the query only
 * once the grid is bound to it; tearDown takes these down in reverse. stored reads the table over
 * a separate JDBC connection while shown reads the grid's cells, so comparing the two tells what
 * reached the database and what the grid displays.
 */
package zalroto.powerj.ui.grid;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalroto.powerj.db.Query;
import zalroto.powerj.db.Transaction;
import zalroto.powerj.db.java_sql.DbTestSupport;

public class DBGridTest
{
	String table = DbTestSupport.unique("grid_rows");
	Transaction transaction;
	Query query;
	DBGrid grid;
	GridWindow w;

	@Before
	public void setUp() throws Exception
	{
		DbTestSupport.sql("create table " + table + " (id integer primary key, name varchar(20), amount integer)",
			"insert into " + table + " values (1, 'one', 10), (2, 'two', 20), (3, 'three', 30), (4, 'four', 40)");
		transaction = DbTestSupport.connect(DbTestSupport.unique("grid"));
		query = new zalroto.powerj.db.java_sql.Query(transaction, DbTestSupport.unique("grid"), false);
		query.setSQL("select id, name, amount from " + table + " order by id");
		// Updates are allowed, keyed on id, with all three columns mapped to the table, so that
		// edits can be written back with update statements.
		query.setAllowUpdates(true);
		query.setPrimaryKeyColumns("id");
		query.setColumnTableNames(table + " = id,name,amount");
		query.setUpdateType(Query.USE_UPDATE);
		grid = new DBGrid();
		grid.setDataColumns("id name amount");
		grid.setDataTrackRow(true);
		grid.setDataSource(query);
		w = new GridWindow(grid, 320, 200);
		// The query is opened only after setDataSource, and moveFirst puts its cursor on the first
		// row.
		assertTrue(query.open());
		assertTrue(query.moveFirst(true, true));
		w.settle();
	}

	@After
	public void tearDown() throws Exception
	{
		w.close();
		query.close();
		transaction.disconnect();
		transaction.destroy();
		DbTestSupport.sql("drop table " + table);
	}

	/** The rows of the table in id order: the named columns joined by spaces, rows by ';'. */
	String stored(String columns) throws Exception
	{
		// A new connection is opened on each call and closed in finally, so the table is read
		// outside the query's own transaction.
		Connection connection = DriverManager.getConnection(DbTestSupport.URL, DbTestSupport.USER, DbTestSupport.PASSWORD);
		try {
			ResultSet rs = connection.createStatement().executeQuery("select " + columns + " from " + table + " order by id");
			StringBuffer s = new StringBuffer();
			while (rs.next()) {
				if (s.length() > 0) s.append(';');
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					s.append(i > 1 ? " " : "").append(rs.getString(i));
			}
			return s.toString();
		}
		finally {
			connection.close();
		}
	}

	/** The grid's rows: the values of each row joined by spaces, rows by ';'. */
	String shown()
	{
		StringBuffer s = new StringBuffer();
		for (int r = 0; r < grid.getNumRows(); r++) {
			if (r > 0) s.append(';');
			for (int c = 0; c < grid.getNumColumns(); c++)
				s.append(c > 0 ? " " : "").append(grid.getCell(r, c));
		}
		return s.toString();
	}

	@Test
	public void showsTheRowsAndLabelsAndFollowsTheCursor() throws Exception
	{
		assertEquals(3, grid.getNumColumns());
		assertEquals("id", grid.getColumnLabel(0));
		assertEquals("amount", grid.getColumnLabel(2));
		assertEquals("1 one 10;2 two 20;3 three 30;4 four 40", shown());
		// The amount column comes back as an Integer, not as text.
		assertEquals(new Integer(20), grid.getCell(1, 2));
		assertNotNull(w.text(2, 1, Color.black));
		assertNotNull(w.text(-1, 1, Color.black));

		// moveAbsolute counts from 1 and grid rows count from 0, so query row 3 is grid row 2.
		assertTrue(query.moveAbsolute(3, true, true));
		w.settle();
		assertEquals(2, grid.getCurrentCell().row);
		assertTrue(query.moveFirst(true, true));
		w.settle();
		assertEquals(0, grid.getCurrentCell().row);
	}

	private void clickCell(int row, int column) throws Exception
	{
		Rectangle r = w.screenBounds(row, column);
		w.click(r.x + r.width / 2, r.y + r.height / 2);
	}

	private void type(String keys) throws Exception
	{
		for (int i = 0; i < keys.length(); i++) {
			// Each character is sent as its key code without shift, so only characters typed by a
			// single key, such as "x", come out as intended.
			int code = KeyEvent.getExtendedKeyCodeForChar(keys.charAt(i));
			w.robot.keyPress(code);
			w.robot.keyRelease(code);
		}
		w.settle();
	}

	/** Closes and opens the query again, as a program does to apply new settings. */
	private void reopen() throws Exception
	{
		query.close();
		assertTrue(query.open());
		assertTrue(query.moveFirst(true, true));
		w.settle();
	}

	@Test
	public void editsAddsAndDeletesReachTheDatabaseOnUpdate() throws Exception
	{
		// With row tracking on, clicking a cell in grid row 1 moves the query to row 2.
		clickCell(1, 1);
		assertEquals(2, query.getRow());
		assertTrue(grid.hasText());
		// End puts the caret after "two", so typing "x" gives "twox"; Enter ends the edit, and
		// only query.update writes the change to the table.
		w.key(KeyEvent.VK_END);
		type("x");
		w.key(KeyEvent.VK_ENTER);
		assertEquals("twox", grid.getCell(1, 1));
		assertTrue(query.update());
		assertEquals("1 one;2 twox;3 three;4 four", stored("id, name"));

		assertTrue(query.moveAbsolute(1, true, true));
		// The delete reaches the table at once, and the grid drops the row after settling.
		assertTrue(query.delete());
		w.settle();
		assertEquals("2 twox;3 three;4 four", stored("id, name"));
		assertEquals("2 twox 20;3 three 30;4 four 40", shown());

		assertTrue(query.add(false));
		// Column numbers here start at 1; the following update inserts the new row.
		query.setStringValue(1, "5");
		query.setStringValue(2, "five");
		query.setStringValue(3, "50");
		assertTrue(query.update());
		assertEquals("2 twox;3 three;4 four;5 five", stored("id, name"));
		w.settle();
		assertEquals("2 twox 20;3 three 30;4 four 40;5 five 50", shown());
	}

	@Test
	public void theQuerysFilterAndSortShowInTheGrid() throws Exception
	{
		zalroto.powerj.db.Filterable filtered = (zalroto.powerj.db.Filterable) query;
		zalroto.powerj.db.Sortable sorted = (zalroto.powerj.db.Sortable) query;
		// "#3" names the third column, amount, so only the rows with amounts 20, 30 and 40 remain;
		// the filter applies when the query is reopened.
		filtered.setFilter("#3 > 15");
		reopen();
		assertEquals("2 two 20;3 three 30;4 four 40", shown());

		// Sorting on column 2, name, orders the rows as four, three, two.
		sorted.setSort("#2 A");
		assertTrue(sorted.resort());
		w.settle();
		assertEquals("4 four 40;3 three 30;2 two 20", shown());
		assertEquals("id", grid.getColumnLabel(0));
		assertNotNull(w.text(2, 1, Color.black));

		// Clearing the filter brings back "one", which the sort still in force places between
		// "four" and "three".
		filtered.setFilter(null);
		assertTrue(filtered.refilter());
		w.settle();
		assertEquals("4 four 40;1 one 10;3 three 30;2 two 20", shown());
	}
}
