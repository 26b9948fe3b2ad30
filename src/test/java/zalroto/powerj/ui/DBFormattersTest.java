/*
 * Puts a formatter between the query and each of four controls, so values change on their way to
 * the control and change back on their way to the row. Batch update mode keeps edits in the
 * query's rows, where update leaves them and the test reads them back. The padding formatter
 * strips the padding a char(6) column adds and pads what is typed, the mapping formatter swaps
 * codes for words, the custom one changes case through its listener, and the trim formatter strips
 * the label's padded note.
 */
package zalroto.powerj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalroto.powerj.db.ConstantSimpleValue;
import zalroto.powerj.db.CustomFormatter;
import zalroto.powerj.db.DataFormatterEvent;
import zalroto.powerj.db.DataFormatterListener;
import zalroto.powerj.db.PaddingFormatter;
import zalroto.powerj.db.Query;
import zalroto.powerj.db.StringMappingFormatter;
import zalroto.powerj.db.Transaction;
import zalroto.powerj.db.TrimFormatter;
import zalroto.powerj.db.java_sql.DbTestSupport;

public class DBFormattersTest
{
	String table = DbTestSupport.unique("ui_fmt");
	Transaction transaction;
	Query query;
	Frame frame;

	@Before
	public void setUp() throws Exception
	{
		// code and note are char columns, so 'ab' comes back padded to six characters as "ab    "
		// and 'left' padded to eight.
		DbTestSupport.sql("create table " + table + " (id integer primary key, code char(6), status varchar(8), name varchar(20), note char(8))",
			"insert into " + table + " values (1, 'ab', 'A', 'Mixed Case', 'left')");
		transaction = DbTestSupport.connect(DbTestSupport.unique("ui_fmt"));
		query = new zalroto.powerj.db.java_sql.Query(transaction, DbTestSupport.unique("ui_fmt"), false);
		query.setSQL("select id, code, status, name, note from " + table + " order by id");
		query.setAllowUpdates(true);
		// Changes stay in the Query's rows: the test reads them back from there.
		query.setUpdateMode(Query.BATCH_UPDATES);
	}

	@After
	public void tearDown() throws Exception
	{
		DBTestTeardown.close(frame, new Query[] { query }, transaction, table);
	}

	@Test
	public void formattersChangeWhatIsShownAndReadItBack() throws Exception
	{
		final DBTextField code = new DBTextField(8);
		final DBTextField status = new DBTextField(8);
		final DBTextField name = new DBTextField(12);
		final DBLabel note = new DBLabel();
		final PaddingFormatter padding = new PaddingFormatter();
		final StringMappingFormatter mapping = new StringMappingFormatter();
		final CustomFormatter custom = new CustomFormatter();
		final TrimFormatter trim = new TrimFormatter();
		// Shows the name in capitals and stores what is typed in lower case.
		custom.addDataFormatterListener(new DataFormatterListener() {
			public void dataFormatterRead(DataFormatterEvent e)
			{
				// Read goes from the stored value to what the control shows, so "Mixed Case" shows
				// as "MIXED CASE".
				e.setValue(new ConstantSimpleValue(e.getValue().toString().toUpperCase()));
			}

			public void dataFormatterWrite(DataFormatterEvent e)
			{
				e.setValue(new ConstantSimpleValue(e.getValue().toString().toLowerCase()));
			}
		});
		// Each pair maps a stored code to its shown word; on write the word maps back, so typed
		// "inactive" becomes I, as the test expects despite the lower case.
		mapping.setMappings("A=Active;I=Inactive");
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				frame = new Frame("DBFormattersTest");
				frame.setLayout(new FlowLayout());
				code.setDataColumns("code");
				// With no column list, the formatter passes every column of the Query through ("*").
				padding.setDataSource(query);
				code.setDataSource(padding);
				status.setDataColumns("status");
				mapping.setDataSource(query);
				status.setDataSource(mapping);
				name.setDataColumns("name");
				custom.setDataSource(query);
				name.setDataSource(custom);
				note.setDataColumns("note");
				trim.setDataSource(query);
				note.setDataSource(trim);
				frame.add(code);
				frame.add(status);
				frame.add(name);
				frame.add(note);
				frame.setBounds(0, 0, 500, 100);
				frame.setVisible(true);
			}
		});
		assertTrue(query.open());
		assertTrue(query.first());
		assertEquals("ab    ", query.getStringValue(query.findColumn("code")));
		// The padding formatter shows "ab" without the trailing spaces that the row holds.
		assertEquals("ab", code.getText());
		assertEquals("Active", status.getText());
		assertEquals("MIXED CASE", name.getText());
		// Trim removes the padding of the char(8) note, so the label shows "left".
		assertEquals("left", note.getText());

		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				code.setText("xyz");
				status.setText("inactive");
				name.setText("New Name");
			}
		});
		assertTrue(query.update());
		// On write "xyz" is padded back to six characters: three letters plus three spaces.
		assertEquals("xyz   ", query.getStringValue(query.findColumn("code")));
		assertEquals("I", query.getStringValue(query.findColumn("status")));
		assertEquals("new name", query.getStringValue(query.findColumn("name")));
		// After update the controls show the new values, read back through their formatters.
		assertEquals("Inactive", status.getText());
		assertEquals("NEW NAME", name.getText());

		// A value with no mapping passes through, trimmed; a longer one is cut to the column.
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				status.setText(" X ");
				code.setText("abcdefgh");
			}
		});
		assertTrue(query.update());
		assertEquals("X", query.getStringValue(query.findColumn("status")));
		// Eight letters against a width of six leave "abcdef".
		assertEquals("abcdef", query.getStringValue(query.findColumn("code")));
	}
}
