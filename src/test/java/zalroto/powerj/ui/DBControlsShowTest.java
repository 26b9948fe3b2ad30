/*
 * Checks that controls bound to a read-only query show the current row's column and follow the
 * cursor as it moves. Each test builds its frame on the event thread, binds the controls through
 * bind, then opens the query and steps through its two rows. The list-style controls hold every
 * row's value as an item and, with row tracking on, select the cursor's row; choosing an item
 * moves the query to that row.
 */
package zalroto.powerj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ItemEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalroto.powerj.db.Query;
import zalroto.powerj.db.Transaction;
import zalroto.powerj.db.java_sql.DbTestSupport;

public class DBControlsShowTest
{
	String table = DbTestSupport.unique("ui_show");
	Transaction transaction;
	Query query;
	Frame frame;

	@Before
	public void setUp() throws Exception
	{
		// Row 1's note holds a line break, so the multi-line controls can be checked for keeping
		// it; flags Y and N cover both checkbox states.
		DbTestSupport.sql("create table " + table + " (id integer primary key, name varchar(20), note varchar(80), flag char(1), phone varchar(10))",
			"insert into " + table + " values (1, 'one', 'first\nrow', 'Y', '5551234567'), (2, 'two', 'second', 'N', '5559876543')");
		transaction = DbTestSupport.connect(DbTestSupport.unique("ui_show"));
		query = new zalroto.powerj.db.java_sql.Query(transaction, DbTestSupport.unique("ui_show"), false);
		query.setSQL("select id, name, note, flag, phone from " + table + " order by id");
	}

	@After
	public void tearDown() throws Exception
	{
		DBTestTeardown.close(frame, new Query[] { query }, transaction, table);
	}

	@Test
	public void controlsShowTheirColumnOfTheCurrentRow() throws Exception
	{
		final DBLabel label = new DBLabel();
		final DBTextField field = new DBTextField(10);
		final DBTextArea area = new DBTextArea(3, 20);
		final DBMultiLineLabel lines = new DBMultiLineLabel();
		final DBCheckbox check = new DBCheckbox("flag");
		final DBMaskedTextField phone = new DBMaskedTextField();
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				frame = new Frame("DBControlsShowTest");
				frame.setLayout(new FlowLayout());
				label.setDataColumns("name");
				field.setDataColumns("name");
				area.setDataColumns("note");
				lines.setDataColumns("note");
				check.setDataColumns("flag");
				check.setDataValueChecked("Y");
				check.setDataValueUnchecked("N");
				phone.setInputMask("(###) ###-####");
				phone.setDataColumns("phone");
				DBControlsShowTest.this.bind(new java.awt.Component[] { label, field, area, lines, check, phone });
				frame.setBounds(0, 0, 500, 300);
				frame.setVisible(true);
			}
		});
		assertTrue(query.open());
		assertTrue(query.first());
		assertEquals("one", label.getText());
		assertEquals("one", field.getText());
		assertEquals("first\nrow", area.getText());
		assertEquals("first\nrow", lines._text);
		assertTrue(check.getState());
		// The masked text shows the stored digits through the mask "(###) ###-####", while getText
		// for row 2 gives the bare ten digits.
		assertEquals("(555) 123-4567", phone.getMaskedText());

		assertTrue(query.next());
		assertEquals("two", label.getText());
		assertEquals("two", field.getText());
		assertEquals("second", area.getText());
		assertEquals("second", lines._text);
		// N matches the unchecked value, so the box is cleared.
		assertEquals(false, check.getState());
		assertEquals("5559876543", phone.getText());
	}

	@Test
	public void listsHoldEveryRowAndFollowTheCursor() throws Exception
	{
		final DBChoice choice = new DBChoice();
		final DBAWTChoice awtChoice = new DBAWTChoice();
		final DBList list = new DBList();
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				frame = new Frame("DBControlsShowTest");
				frame.setLayout(new FlowLayout());
				choice.setDataColumns("name");
				// With row tracking on, the selection follows the query's current row.
				choice.setDataTrackRow(true);
				awtChoice.setDataColumns("name");
				awtChoice.setDataTrackRow(true);
				list.setDataColumns("name");
				list.setDataTrackRow(true);
				DBControlsShowTest.this.bind(new java.awt.Component[] { choice, awtChoice, list });
				frame.setBounds(0, 0, 500, 300);
				frame.setVisible(true);
			}
		});
		assertTrue(query.open());
		assertTrue(query.first());
		// Items hold every row, in the query's order by id, not only the current row.
		assertEquals(2, choice.getItemCount());
		assertEquals("two", choice.getItem(1));
		assertEquals(2, awtChoice.getItemCount());
		assertEquals(2, list.getItemCount());
		assertEquals(0, choice.getSelectedIndex());
		assertEquals(0, list.getSelectedIndex());

		assertTrue(query.next());
		assertEquals(1, choice.getSelectedIndex());
		assertEquals(1, awtChoice.getSelectedIndex());
		assertEquals(1, list.getSelectedIndex());

		// Choosing an item moves the Query to its row.
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// In AWT, select alone sends no item event, so the event a user's choice would
				// raise is dispatched by hand.
				choice.select(0);
				choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, "one", ItemEvent.SELECTED));
			}
		});
		// Rows count from 1, so item 0 is row 1.
		assertEquals(1, query.getRow());
		assertEquals("one", query.getStringValue(query.findColumn("name")));
		assertEquals(0, list.getSelectedIndex());
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				list.select(1);
				// The list's item event carries the index, here 1, which moves the query to row 2;
				// awtChoice then selects index 1 as well.
				list.dispatchEvent(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, new Integer(1), ItemEvent.SELECTED));
			}
		});
		assertEquals(2, query.getRow());
		assertEquals(1, awtChoice.getSelectedIndex());
		// Past the last row the choices clear their selection without failing the move.
		assertFalse(query.next());
	}

	/**
	 * Must run on the event thread once frame exists: each control is bound to the query as a
	 * DataTarget and then added to the frame.
	 */
	void bind(java.awt.Component[] controls)
	{
		for (int i = 0; i < controls.length; i++)
		{
			((zalroto.powerj.db.DataTarget) controls[i]).setDataSource(query);
			frame.add(controls[i]);
		}
	}
}
