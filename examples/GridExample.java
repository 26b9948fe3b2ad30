import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import zalroto.powerj.db.Query;
import zalroto.powerj.db.Transaction;
import zalroto.powerj.ui.grid.DBGrid;
import zalroto.powerj.ui.grid.Grid;

/**
 * Opens a Frame with a Grid of a few rows and columns of values, with
 * column and row labels. Click a cell to edit it (Enter keeps the value,
 * Escape drops it), drag a column label's border to resize the column,
 * click a column label to sort by that column. Given a database and a
 * table, a DBGrid below shows the table's rows.
 * Run: java -cp "target/classes:target/dependency/*" examples/GridExample.java [URL USER PASSWORD TABLE] [MILLISECONDS]
 *  e.g. ... jdbc:postgresql://localhost:5432/zalroto zalroto zalroto mytable
 */
public class GridExample
{
	public static void main(String[] args) throws Exception
	{
		final Frame frame = new Frame("Grid");
		frame.setLayout(new GridLayout(0, 1, 0, 6));
		Grid grid = new Grid();
		grid.setNumColumns(3);
		grid.setNumRows(30);
		grid.setColumnLabels(new String[] { "Name", "Town", "Age" });
		String[] names = { "Ada", "Ben", "Cleo", "Dan", "Eve", "Finn" };
		String[] towns = { "Leeds", "York", "Bath", "Ely" };
		String[] labels = new String[30];
		String[][] cells = new String[30][];
		for (int i = 0; i < 30; i++) {
			labels[i] = String.valueOf(i + 1);
			cells[i] = new String[] { names[i % names.length] + " " + (i + 1),
				towns[i % towns.length], String.valueOf(20 + (i * 7) % 50) };
		}
		grid.setRowLabels(labels);
		grid.setCells(cells);
		grid.setDatatype(-997, 2, 4);
		grid.setAlignment(-997, 2, 2);
		grid.setCharWidth(0, 12);
		grid.setBackground(3, 1, Color.yellow);
		grid.setAllowCellResize(1);
		grid.setColumnLabelSort(true);
		grid.setSelectionPolicy(1);
		frame.add(grid);

		Transaction transaction = null;
		Query query = null;
		if (args.length >= 4) {
			transaction = Transaction.createFromDriver("org.postgresql.Driver", "example", false);
			transaction.setDataSource(args[0]);
			transaction.setUserID(args[1]);
			transaction.setPassword(args[2]);
			if (!transaction.connect()) {
				System.err.println("cannot connect: " + transaction.getLastExceptionThrown());
				return;
			}
			query = new zalroto.powerj.db.java_sql.Query(transaction, "rows", false);
			query.setSQL("select * from " + args[3]);
			if (!query.open()) {
				System.err.println("cannot read " + args[3]);
				transaction.disconnect();
				return;
			}
			StringBuffer columns = new StringBuffer();
			for (int i = 1; i <= query.getColumnCount(); i++)
				columns.append(i > 1 ? " " : "").append(query.getColumn(i).getColumnName());
			query.close();
			DBGrid table = new DBGrid();
			table.setDataColumns(columns.toString());
			table.setDataTrackRow(true);
			table.setDataSource(query);
			frame.add(table);
		}

		frame.setSize(420, query == null ? 300 : 560);
		final Transaction t = transaction;
		final Query q = query;
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close(frame, q, t);
			}
		});
		frame.setVisible(true);
		if (query != null) {
			query.open();
			query.moveFirst(true, true);
		}
		if (args.length == 1 || args.length == 5) {
			Thread.sleep(Integer.parseInt(args[args.length - 1]));
			close(frame, q, t);
		}
	}

	static void close(Frame frame, Query query, Transaction transaction)
	{
		frame.dispose();
		if (query != null) query.close();
		if (transaction != null) transaction.disconnect();
	}
}
