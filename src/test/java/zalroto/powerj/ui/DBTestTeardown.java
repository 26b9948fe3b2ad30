package zalroto.powerj.ui;

import java.awt.EventQueue;
import java.awt.Frame;

import zalroto.powerj.db.Query;
import zalroto.powerj.db.Transaction;
import zalroto.powerj.db.java_sql.DbTestSupport;

/** The teardown that the data-bound control tests share. */
class DBTestTeardown
{
	/** Disposes of the window (if one was opened), closes the queries and the connection, drops the tables. */
	static void close(final Frame frame, Query[] queries, Transaction transaction, String... tables) throws Exception
	{
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				if (frame != null)
				{
					frame.dispose();
				}
			}
		});
		for (int i = 0; i < queries.length; i++)
		{
			queries[i].close();
		}
		transaction.disconnect();
		transaction.destroy();
		String[] drops = new String[tables.length];
		for (int i = 0; i < tables.length; i++)
		{
			drops[i] = "drop table " + tables[i];
		}
		DbTestSupport.sql(drops);
	}
}
