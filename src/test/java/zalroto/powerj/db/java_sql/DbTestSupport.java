package zalroto.powerj.db.java_sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import zalroto.powerj.db.Transaction;

/**
 * Settings of the test database (system properties db.url, db.user, db.password) and a few
 * shortcuts for the database tests: a connected Transaction, unique table names, plain SQL.
 */
public class DbTestSupport
{
   public static final String URL = System.getProperty( "db.url", "jdbc:postgresql://localhost:5432/zalroto" );
   public static final String USER = System.getProperty( "db.user", "zalroto" );
   public static final String PASSWORD = System.getProperty( "db.password", "zalroto" );

   private static int _counter;

   public static synchronized String unique( String prefix )
   {
      return (prefix + "_" + Long.toString( System.nanoTime(), 36 ) + "_" + (++_counter));
   }

   public static Transaction transaction( String name )
   {
      Transaction transaction = Transaction.createFromDriver( "org.postgresql.Driver", name, false );
      transaction.setDataSource( URL );
      transaction.setUserID( USER );
      transaction.setPassword( PASSWORD );
      return (transaction);
   }

   public static Transaction connect( String name )
   {
      Transaction transaction = transaction( name );
      if (!transaction.connect())
         throw (new IllegalStateException( "cannot connect to " + URL, transaction.getLastExceptionThrown() ));
      return (transaction);
   }

   /** Runs each statement on a connection of its own, with auto-commit. */
   public static void sql( String... statements ) throws Exception
   {
      Connection connection = DriverManager.getConnection( URL, USER, PASSWORD );
      try
      {
         Statement statement = connection.createStatement();
         for (String text : statements)
            statement.execute( text );
         statement.close();
      }
      finally
      {
         connection.close();
      }
   }
}
