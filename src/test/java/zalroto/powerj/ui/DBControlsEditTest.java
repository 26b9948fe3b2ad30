/*
 * Edits rows through a frame of data-bound controls, using a Robot for real mouse clicks and key
 * presses, then calls update and reads each row back over a separate JDBC connection. The main
 * query and the department lookup share one transaction; every control is bound to the main query,
 * and the department choice also to the lookup, whose titles it shows. Each Robot action ends with
 * settle, so the event queue has handled the input before the next assertion.
 */
package zalroto.powerj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalroto.powerj.db.Query;
import zalroto.powerj.db.Transaction;
import zalroto.powerj.db.java_sql.DbTestSupport;

public class DBControlsEditTest
{
	/**
	 * Both table names come from DbTestSupport.unique, and tearDown hands them to
	 * DBTestTeardown.close along with the frame, both queries and the transaction.
	 */
	String table = DbTestSupport.unique("ui_edit");
	String depts = DbTestSupport.unique("ui_edit_depts");
	Transaction transaction;
	Query query;
	Query lookup;
	Frame frame;
	Robot robot;

	@Before
	public void setUp() throws Exception
	{
		DbTestSupport.sql("create table " + depts + " (id varchar(4) primary key, title varchar(20))",
			"insert into " + depts + " values ('d1', 'Sales'), ('d2', 'Research')",
			"create table " + table + " (id integer primary key, name varchar(20), phone varchar(10), flag char(1), dept varchar(4))",
			"insert into " + table + " values (1, 'one', '5551234567', 'N', 'd1'), (2, 'two', '5559876543', 'N', 'd1')");
		transaction = DbTestSupport.connect(DbTestSupport.unique("ui_edit"));
		query = new zalroto.powerj.db.java_sql.Query(transaction, DbTestSupport.unique("ui_edit"), false);
		query.setSQL("select id, name, phone, flag, dept from " + table + " order by id");
		// Updates must be allowed and a key column named: with id as the key, update can find the
		// row it changes.
		query.setAllowUpdates(true);
		query.setPrimaryKeyColumns("id");
		lookup = new zalroto.powerj.db.java_sql.Query(transaction, DbTestSupport.unique("ui_edit_depts"), false);
		lookup.setSQL("select id, title from " + depts + " order by id");
		robot = new Robot();
	}

	@After
	public void tearDown() throws Exception
	{
		DBTestTeardown.close(frame, new Query[] { query, lookup }, transaction, table, depts);
	}

	/**
	 * Three rounds of a 60 ms pause followed by an empty task on the event thread; invokeAndWait
	 * returns only after the events queued ahead of it, and repeating it catches events that
	 * handling those events posts in turn.
	 */
	void settle() throws Exception
	{
		for (int i = 0; i < 3; i++)
		{
			robot.delay(60);
			EventQueue.invokeAndWait(new Runnable() {
				public void run()
				{
				}
			});
		}
	}

	/** Clicks near the right end of the control. */
	void click(Component c) throws Exception
	{
		Point p = c.getLocationOnScreen();
		// Four pixels in from the right edge puts the caret after the existing text, so a typed
		// key is appended.
		robot.mouseMove(p.x + c.getSize().width - 4, p.y + c.getSize().height / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		settle();
	}

	void type(int key) throws Exception
	{
		robot.keyPress(key);
		robot.keyRelease(key);
		settle();
	}

	/** The named columns of the row as the database holds it, joined by spaces. */
	String stored(int id, String columns) throws Exception
	{
		// A new connection reads what the database holds, not what the Query's buffer shows; the
		// result of rs.next() is not checked, so the row must exist.
		Connection connection = DriverManager.getConnection(DbTestSupport.URL, DbTestSupport.USER, DbTestSupport.PASSWORD);
		try
		{
			PreparedStatement select = connection.prepareStatement("select " + columns + " from " + table + " where id = ?");
			select.setInt(1, id);
			ResultSet rs = select.executeQuery();
			rs.next();
			StringBuffer s = new StringBuffer();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
			{
				s.append(i > 1 ? " " : "").append(rs.getString(i));
			}
			return s.toString();
		}
		finally
		{
			connection.close();
		}
	}

	@Test
	public void typedAndChosenChangesReachTheDatabaseOnUpdate() throws Exception
	{
		final DBTextField name = new DBTextField(12);
		final DBMaskedTextField phone = new DBMaskedTextField();
		final DBCheckbox flag = new DBCheckbox("flag");
		final DBLookupChoice dept = new DBLookupChoice();
		final DBList names = new DBList();
		final DBChoice nameChoice = new DBChoice();
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				frame = new Frame("DBControlsEditTest");
				frame.setLayout(new FlowLayout());
				name.setDataColumns("name");
				phone.setInputMask("(###) ###-####");
				phone.setDataColumns("phone");
				flag.setDataColumns("flag");
				flag.setDataValueChecked("Y");
				flag.setDataValueUnchecked("N");
				dept.setDataLookupSource(lookup);
				dept.setDataLookupColumns("id title");
				dept.setDataColumns("dept");
				names.setDataColumns("name");
				nameChoice.setDataColumns("name");
				Component[] controls = { name, phone, flag, dept, names, nameChoice };
				for (int i = 0; i < controls.length; i++)
				{
					((zalroto.powerj.db.DataTarget) controls[i]).setDataSource(query);
					frame.add(controls[i]);
				}
				frame.setBounds(0, 0, 600, 250);
				frame.setVisible(true);
			}
		});
		assertTrue(query.open());
		assertTrue(query.first());
		settle();

		click(name);
		// "one" with the appended x gives "onex".
		type(KeyEvent.VK_X);
		assertEquals("onex", name.getText());
		// The click toggles the flag from its stored N to checked, which update writes as Y.
		click(flag);
		assertTrue(flag.getState());
		// Research is the title of d2, so d2 is what reaches the dept column.
		DBLookupControlsTest.choose(dept, "Research");
		assertTrue(query.update());
		assertEquals("onex 5551234567 Y d2", stored(1, "name, phone, flag, dept"));
		// The lists of all rows show the new value in the row's place.
		assertEquals("onex", names.getItem(0));
		assertEquals("onex", nameChoice.getItem(0));
		assertEquals(2, nameChoice.getItemCount());

		// Moving on shows the next row; a field left alone is not written back.
		assertTrue(query.next());
		assertEquals("two", name.getText());
		click(phone);
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// select(0, 0) puts the caret at the start, so the two typed 4s replace the first
				// two digits: 5559876543 becomes 4459876543, still ten digits without the mask's
				// characters.
				phone.select(0, 0);
			}
		});
		type(KeyEvent.VK_4);
		type(KeyEvent.VK_4);
		assertEquals("4459876543", phone.getText());
		assertTrue(query.update());
		// Name, flag and dept keep row 2's stored values because only the phone was touched.
		assertEquals("two 4459876543 N d1", stored(2, "name, phone, flag, dept"));
	}
}
