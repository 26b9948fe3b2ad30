// Opens a window that shows the rows of a database table through data-bound controls: a
// DBTextField for each column, a DBLabel with the first column and buttons that move the Query.
// Typing in a field and pressing Update writes the row back (the Query finds the row by the key
// columns given as KEY).
// Run: java -cp "target/classes:target/dependency/*" examples/DBControlsExample.java URL USER PASSWORD TABLE [KEY]
//  e.g. ... jdbc:postgresql://localhost:5432/zalroto zalroto zalroto mytable id
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import zalroto.powerj.db.Query;
import zalroto.powerj.db.Transaction;
import zalroto.powerj.ui.DBLabel;
import zalroto.powerj.ui.DBTextField;

public class DBControlsExample
{
	public static void main(String[] args) throws Exception
	{
		if (args.length < 4)
		{
			System.err.println("usage: DBControlsExample URL USER PASSWORD TABLE [KEY]");
			return;
		}
		final Transaction transaction = Transaction.createFromDriver("org.postgresql.Driver", "example", false);
		transaction.setDataSource(args[0]);
		transaction.setUserID(args[1]);
		transaction.setPassword(args[2]);
		if (!transaction.connect())
		{
			System.err.println("cannot connect: " + transaction.getLastExceptionThrown());
			return;
		}
		final Query query = new zalroto.powerj.db.java_sql.Query(transaction, "rows", false);
		query.setSQL("select * from " + args[3]);
		query.setAllowUpdates(true);
		if (args.length > 4)
			query.setPrimaryKeyColumns(args[4]);
		if (!query.open())
		{
			System.err.println("cannot read " + args[3]);
			transaction.disconnect();
			return;
		}

		final Frame frame = new Frame(args[3]);
		DBLabel title = new DBLabel();
		title.setDataColumns(query.getColumn(1).getColumnName());
		title.setDataSource(query);
		Panel fields = new Panel(new GridLayout(0, 2, 4, 4));
		for (int i = 1; i <= query.getColumnCount(); i++)
		{
			String column = query.getColumn(i).getColumnName();
			DBTextField field = new DBTextField(24);
			field.setDataColumns(column);
			field.setDataSource(query);
			fields.add(new Label(column));
			fields.add(field);
		}

		Panel buttons = new Panel(new FlowLayout());
		String[] names = { "First", "Previous", "Next", "Last", "Update" };
		for (int i = 0; i < names.length; i++)
		{
			Button button = new Button(names[i]);
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					String command = e.getActionCommand();
					if (command.equals("First"))
						query.moveFirst(true, true);
					else if (command.equals("Previous"))
						query.movePrevious(true, true);
					else if (command.equals("Next"))
						query.moveNext(true, true);
					else if (command.equals("Last"))
						query.moveLast(true, true);
					else
					{
						try
						{
							query.update();
						}
						catch (Exception ex)
						{
							System.err.println("update failed: " + ex);
						}
					}
				}
			});
			buttons.add(button);
		}

		frame.add("North", title);
		frame.add("Center", fields);
		frame.add("South", buttons);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				frame.dispose();
				query.close();
				transaction.disconnect();
			}
		});
		frame.pack();
		frame.setVisible(true);
		query.moveFirst(true, true);
	}
}
