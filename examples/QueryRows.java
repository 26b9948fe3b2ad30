/*
 * Configures a Transaction with the PostgreSQL driver and the given URL, user and password,
 * connects it, then opens a Query made by that Transaction and walks it with next(), printing a
 * header of column names and one " | "-joined line per row. A missing argument exits with status
 * 2; a failed connect or open exits with 1 after printing the last exception. The Query is closed
 * before the Transaction is destroyed.
 */
import zalroto.powerj.db.Query;
import zalroto.powerj.db.Transaction;

/**
 * Connects to the database named on the command line, runs a query and prints its rows.
 * Arguments: JDBC-URL USER PASSWORD [SQL]; without SQL the tables of the database are listed.
 */
public class QueryRows
{
    public static void main(String[] args) throws Exception
    {
        if (args.length < 3)
        {
            System.err.println("usage: QueryRows JDBC-URL USER PASSWORD [SQL]");
            System.exit(2);
        }
        Transaction transaction = Transaction.createFromDriver("org.postgresql.Driver", "example", false);
        transaction.setDataSource(args[0]);
        transaction.setUserID(args[1]);
        transaction.setPassword(args[2]);
        if (!transaction.connect())
        {
            System.err.println("cannot connect: " + transaction.getLastExceptionThrown());
            System.exit(1);
        }
        Query query = transaction.createQuery("rows");
        // The default SQL lists every schema and table name, sorted by the first then the second
        // selected column.
        query.setSQL(args.length > 3 ? args[3]
            : "select table_schema, table_name from information_schema.tables order by 1, 2");
        if (!query.open())
        {
            System.err.println("query failed: " + query.getLastExceptionThrown());
            System.exit(1);
        }
        StringBuffer line = new StringBuffer();
        // Columns are numbered from 1; the same StringBuffer is reused, and setLength(0) empties
        // it before each row.
        for (int column = 1; column <= query.getColumnCount(); column++)
            line.append(column > 1 ? " | " : "").append(query.getColumn(column).getColumnName());
        System.out.println(line);
        while (query.next())
        {
            line.setLength(0);
            for (int column = 1; column <= query.getColumnCount(); column++)
                line.append(column > 1 ? " | " : "").append(query.getStringValue(column));
            System.out.println(line);
        }
        // The count is printed only after next() has passed the last row.
        System.out.println("(" + query.getRowCount() + " rows)");
        query.close();
        transaction.destroy(true);
    }
}
