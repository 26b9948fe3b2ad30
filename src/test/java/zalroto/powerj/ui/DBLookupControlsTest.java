/*
 * Binds three lookup controls to the dept column of a people query, while a second query over
 * departments supplies their items: each item shows a title and keeps its id as key. The shown
 * item follows the current row's key, and choosing an item writes its key into the row on update.
 * choose is static so that other tests can reuse it to make a choice the way a user's action
 * would.
 */
package zalroto.powerj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalroto.powerj.db.Query;
import zalroto.powerj.db.Transaction;
import zalroto.powerj.db.java_sql.DbTestSupport;

public class DBLookupControlsTest
{
	String people = DbTestSupport.unique("ui_people");
	String depts = DbTestSupport.unique("ui_depts");
	Transaction transaction;
	Query query;
	Query lookup;
	Frame frame;

	@Before
	public void setUp() throws Exception
	{
		DbTestSupport.sql("create table " + depts + " (id varchar(4) primary key, title varchar(20))",
			"insert into " + depts + " values ('d1', 'Sales'), ('d2', 'Research'), ('d3', 'Support')",
			"create table " + people + " (id integer primary key, name varchar(20), dept varchar(4))",
			"insert into " + people + " values (1, 'Ann', 'd2'), (2, 'Bob', 'd3')");
		transaction = DbTestSupport.connect(DbTestSupport.unique("ui_lookup"));
		query = new zalroto.powerj.db.java_sql.Query(transaction, DbTestSupport.unique("ui_people"), false);
		query.setSQL("select id, name, dept from " + people + " order by id");
		query.setAllowUpdates(true);
		// With id as the key, update writes back to the right row.
		query.setPrimaryKeyColumns("id");
		lookup = new zalroto.powerj.db.java_sql.Query(transaction, DbTestSupport.unique("ui_depts"), false);
		lookup.setSQL("select id, title from " + depts + " order by id");
	}

	@After
	public void tearDown() throws Exception
	{
		DBTestTeardown.close(frame, new Query[] { query, lookup }, transaction, people, depts);
	}

	/** Chooses an item the way a user does: the peer selects it and reports the change. */
	static void choose(final java.awt.Component control, final String item) throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				// A Choice selects by text; a List is searched, and each item equal to the text is
				// selected.
				if (control instanceof java.awt.Choice)
				{
					((java.awt.Choice) control).select(item);
				}
				else
				{
					java.awt.List list = (java.awt.List) control;
					for (int i = 0; i < list.getItemCount(); i++)
					{
						if (list.getItem(i).equals(item))
						{
							list.select(i);
						}
					}
				}
				// Programmatic selection raises no item event, so one is dispatched with the
				// chosen text as its item.
				control.dispatchEvent(new ItemEvent((ItemSelectable) control, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
			}
		});
	}

	@Test
	public void lookupsShowTheValueForTheKeyAndStoreTheKeyOfTheChoice() throws Exception
	{
		final DBLookupChoice choice = new DBLookupChoice();
		final DBAWTLookupChoice awtChoice = new DBAWTLookupChoice();
		final DBLookupList list = new DBLookupList();
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				frame = new Frame("DBLookupControlsTest");
				frame.setLayout(new FlowLayout());
				choice.setDataLookupSource(lookup);
				// "id title" names the lookup's key column, then its shown column.
				choice.setDataLookupColumns("id title");
				choice.setDataColumns("dept");
				choice.setDataSource(query);
				awtChoice.setDataLookupSource(lookup);
				awtChoice.setDataLookupColumns("id title");
				awtChoice.setDataColumns("dept");
				awtChoice.setDataSource(query);
				list.setDataLookupSource(lookup);
				list.setDataLookupColumns("id title");
				list.setDataColumns("dept");
				list.setDataSource(query);
				frame.add(choice);
				frame.add(awtChoice);
				frame.add(list);
				frame.setBounds(0, 0, 500, 300);
				frame.setVisible(true);
			}
		});
		assertTrue(query.open());
		assertTrue(query.first());
		// All three departments appear as items, and row 1's key d2 selects Research.
		assertEquals(3, choice.getItemCount());
		assertEquals("Research", choice.getSelectedItem());
		assertEquals("Research", awtChoice.getSelectedItem());
		assertEquals("Research", list.getSelectedItem());
		assertEquals("d2", choice.getSelectedItemKey());
		// Items follow the lookup's order by id, so index 0 is d1.
		assertEquals("d1", list.getItemKey(0));

		assertTrue(query.next());
		// Bob's key d3 shows as Support.
		assertEquals("Support", choice.getSelectedItem());
		assertEquals("Support", awtChoice.getSelectedItem());
		assertEquals("Support", list.getSelectedItem());

		// Choosing a title stores its key in the row.
		int dept = query.findColumn("dept");
		choose(choice, "Sales");
		assertTrue(query.update());
		// Sales' key d1 replaces d3 in the row once update runs.
		assertEquals("d1", query.getStringValue(dept));
		choose(list, "Research");
		assertTrue(query.update());
		assertEquals("d2", query.getStringValue(dept));
		choose(awtChoice, "Support");
		assertTrue(query.update());
		assertEquals("d3", query.getStringValue(dept));
		// A value written through one control is shown by the others bound to the same column.
		assertEquals("Support", choice.getSelectedItem());
	}
}
