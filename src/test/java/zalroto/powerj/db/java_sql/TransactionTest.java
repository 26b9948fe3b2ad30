/*
 * Checks the JDBC-backed transaction through its public API. A listener records each lifecycle
 * event name and can veto any step whose name appears in its veto string, so the tests can check
 * both the order of events and that a veto stops the step. Transactions come from DbTestSupport
 * under unique names, and each test destroys its transaction when done. The last test creates a
 * real table, finds it through listTables and drops it in a finally block.
 */
package zalroto.powerj.db.java_sql;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import zalroto.powerj.db.DataSource;
import zalroto.powerj.db.TransactionEvent;
import zalroto.powerj.db.TransactionListener;
import zalroto.powerj.event.ExceptionEvent;
import zalroto.powerj.event.ExceptionListener;

public class TransactionTest
{
   /** Records each step and vetoes the ones named in veto. */
   static class Steps implements TransactionListener
   {
      /**
       * Holds event names in arrival order; the final assertion compares its toString form, a
       * bracketed comma-separated list, with the expected trace.
       */
      Vector seen = new Vector();
      /**
       * Searched as a substring for each step name, so it can name several steps at once; the test
       * resets it to empty to let every step proceed.
       */
      String veto = "";

      void step( String name, TransactionEvent event )
      {
         // The name is recorded before the veto check, so a vetoed step still shows up in the
         // trace.
         seen.addElement( name );
         if (veto.indexOf( name ) >= 0)
            event.setOKToProceed( false );
      }

      public void transactionConnecting( TransactionEvent e ) { step( "connecting", e ); }
      public void transactionConnected( TransactionEvent e ) { step( "connected", e ); }
      public void transactionDisconnecting( TransactionEvent e ) { step( "disconnecting", e ); }
      public void transactionDisconnected( TransactionEvent e ) { step( "disconnected", e ); }
      public void transactionCommitting( TransactionEvent e ) { step( "committing", e ); }
      public void transactionCommitted( TransactionEvent e ) { step( "committed", e ); }
      public void transactionRollingBack( TransactionEvent e ) { step( "rollingback", e ); }
      public void transactionRolledBack( TransactionEvent e ) { step( "rolledback", e ); }
   }

   @Test
   public void connectCommitRollbackDisconnect() throws Exception
   {
      String name = DbTestSupport.unique( "trans" );
      zalroto.powerj.db.Transaction transaction = DbTestSupport.transaction( name );
      // The factory must hand back the java_sql subclass of the abstract Transaction.
      assertTrue( transaction instanceof Transaction );
      // Creating the transaction registers it under its name; after destroy the same lookup yields
      // null.
      assertSame( transaction, zalroto.powerj.db.Transaction.findByName( name, true ) );

      Steps steps = new Steps();
      transaction.addTransactionListener( steps );
      assertTrue( transaction.connect() );
      assertTrue( transaction.isConnected() );

      transaction.setAutoCommit( false );
      assertFalse( transaction.getAutoCommit() );
      assertTrue( transaction.commit() );
      assertTrue( transaction.rollback() );

      // With committing vetoed, commit returns false, and the trace gains "committing" with no
      // "committed" after it.
      steps.veto = "committing";
      assertFalse( transaction.commit() );
      steps.veto = "disconnecting";
      // A vetoed disconnect leaves the connection open, so "disconnecting" appears twice in the
      // trace, once for each attempt.
      transaction.disconnect();
      assertTrue( transaction.isConnected() );
      steps.veto = "";
      transaction.disconnect();
      assertFalse( transaction.isConnected() );

      assertEquals( "[connecting, connected, committing, committed, rollingback, rolledback, committing, "
         + "disconnecting, disconnecting, disconnected]", steps.seen.toString() );
      transaction.destroy();
      assertNull( zalroto.powerj.db.Transaction.findByName( name, true ) );
   }

   @Test
   public void connectVetoedOrWithWrongPasswordFails()
   {
      zalroto.powerj.db.Transaction transaction = DbTestSupport.transaction( DbTestSupport.unique( "trans" ) );
      Steps steps = new Steps();
      steps.veto = "connecting";
      transaction.addTransactionListener( steps );
      assertFalse( transaction.connect() );
      // A veto is not an error, so no exception is recorded for the refused connect.
      assertNull( transaction.getLastExceptionThrown() );

      // Removing the listener keeps the next connect from being vetoed, so the failure that
      // follows comes from the bad password alone.
      transaction.removeTransactionListener( steps );
      transaction.setPassword( "wrong" + DbTestSupport.PASSWORD );
      assertFalse( transaction.connect() );
      assertFalse( transaction.isConnected() );
      assertTrue( transaction.getLastExceptionThrown() instanceof java.sql.SQLException );

      final Vector reported = new Vector();
      transaction.addExceptionListener( new ExceptionListener()
      {
         public void exceptionThrown( ExceptionEvent event )
         {
            reported.addElement( event.getException() );
         }
      } );
      // With an exception listener registered, the same failure is delivered to it exactly once,
      // wrapped as a DataSourceException.
      assertFalse( transaction.connect() );
      assertEquals( 1, reported.size() );
      assertTrue( reported.elementAt( 0 ) instanceof DataSourceException );
      transaction.destroy();
   }

   @Test
   public void listTablesFindsTheTestTable() throws Exception
   {
      String table = DbTestSupport.unique( "tables" );
      DbTestSupport.sql( "create table " + table + " (id int)" );
      zalroto.powerj.db.Transaction transaction = DbTestSupport.connect( DbTestSupport.unique( "trans" ) );
      try
      {
         // Catalog and schema are null, the name pattern uses the SQL % wildcard, and only objects
         // of type TABLE are listed.
         DataSource tables = transaction.listTables( null, null, "tables%", new String[] { "TABLE" } );
         assertNotNull( tables );
         int nameColumn = tables.findColumn( "TABLE_NAME" );
         boolean found = false;
         while (tables.next())
            found |= table.equals( tables.getStringValue( nameColumn ) );
         assertTrue( found );
         assertTrue( tables.isAfter() );
         tables.close();
      }
      finally
      {
         // Runs even when an assertion fails, so neither the transaction nor the table is left
         // behind.
         transaction.destroy();
         DbTestSupport.sql( "drop table " + table );
      }
   }
}
