/*
 * Creates a three-row table whose second row has a null note, and connects a new Transaction for
 * each test. Events records QueryListener callbacks in order and can veto opening. The tests open
 * a Query, move around and read it, and check how listeners are notified. A separate test checks
 * that bad SQL leaves the query unopened with the error recorded.
 */
package zalroto.powerj.db.java_sql;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalroto.powerj.db.ConstantDataValue;
import zalroto.powerj.db.CursorEvent;
import zalroto.powerj.db.CursorListener;
import zalroto.powerj.db.DataSource;
import zalroto.powerj.db.DataTargetEvent;
import zalroto.powerj.db.DataTargetListener;
import zalroto.powerj.db.QueryEvent;
import zalroto.powerj.db.QueryListener;

public class QueryTest
{
   String table;
   zalroto.powerj.db.Transaction transaction;

   /**
    * Each callback appends its name to seen; when vetoOpening is set, queryOpening refuses, so
    * open fails.
    */
   static class Events implements QueryListener
   {
      Vector seen = new Vector();
      boolean vetoOpening;

      public void queryOpening( QueryEvent e ) { seen.addElement( "opening" ); if (vetoOpening) e.setOKToProceed( false ); }
      public void queryOpened( QueryEvent e ) { seen.addElement( "opened" ); }
      public void queryClosing( QueryEvent e ) { seen.addElement( "closing" ); }
      public void queryClosed( QueryEvent e ) { seen.addElement( "closed" ); }
      public void queryUpdatingDatabase( QueryEvent e ) { seen.addElement( "updating" ); }
   }

   @Before
   public void setUp() throws Exception
   {
      table = DbTestSupport.unique( "query" );
      DbTestSupport.sql( "create table " + table + " (id int, name varchar(20), amount double precision, born date, note varchar(20))",
         "insert into " + table + " values (1, 'one', 1.5, '2001-01-01', 'first'), (2, 'two', 2.5, '2002-02-02', null), (3, 'three', 3.5, '2003-03-03', 'last')" );
      transaction = DbTestSupport.connect( DbTestSupport.unique( "trans" ) );
   }

   @After
   public void tearDown() throws Exception
   {
      transaction.destroy( true );
      DbTestSupport.sql( "drop table " + table );
   }

   @Test
   public void openMoveReadClose() throws Exception
   {
      zalroto.powerj.db.Query query = transaction.createQuery( DbTestSupport.unique( "q" ) );
      Events events = new Events();
      query.addQueryListener( events );
      query.setSQL( "select id, name, amount, born, note from " + table + " order by id" );
      // With no placeholders and no call escape, the query is a GENERAL_STATEMENT.
      assertEquals( zalroto.powerj.db.Query.GENERAL_STATEMENT, query.getStatementType() );
      assertTrue( query.open() );
      assertTrue( query.isBefore() );

      assertTrue( query.next() );
      assertEquals( 1, query.getRow() );
      // only the rows asked for so far have been fetched
      assertEquals( 1, query.getRowCount() );
      assertEquals( "one", query.getStringValue( 2 ) );
      // The test expects "ID" to find the column id, whatever the case.
      assertEquals( 1, query.getValue( query.findColumn( "ID" ) ).getInt() );
      assertEquals( 1.5, query.getValue( query.findColumn( "amount" ) ).getDouble(), 0.0 );
      assertEquals( java.sql.Date.valueOf( "2001-01-01" ), query.getValue( 4 ).getDate() );

      assertTrue( query.next() );
      ConstantDataValue note = query.getValue( query.findColumn( "note" ) );
      // A SQL null gives a value object whose isNull is true, while getStringValue gives Java
      // null.
      assertTrue( note.isNull() );
      assertNull( query.getStringValue( 5 ) );

      assertTrue( query.last() );
      assertTrue( query.isLast() );
      // Moving to the last row fetches the rest, so the count grows from 1 to 3.
      assertEquals( 3, query.getRowCount() );
      assertEquals( "three", query.getStringValue( 2 ) );
      assertTrue( query.previous() );
      assertEquals( 2, query.getRow() );
      assertTrue( query.first() );
      assertTrue( query.isFirst() );
      // A negative absolute position counts from the end, so -1 is row 3; relative(-2) from there
      // gives row 1.
      assertTrue( query.absolute( -1 ) );
      assertEquals( 3, query.getRow() );
      assertTrue( query.relative( -2 ) );
      assertEquals( 1, query.getRow() );
      // Row 1 + 5 is past the end, so the move fails, leaves the cursor after the last row, and
      // getValue there returns null.
      assertFalse( query.relative( 5 ) );
      assertTrue( query.isAfter() );
      assertNull( query.getValue( 1 ) );
      assertTrue( query.previous() );
      assertEquals( 3, query.getRow() );
      // Position 0 is before the first row; the move returns false but still leaves the cursor
      // there.
      assertFalse( query.absolute( 0 ) );
      assertTrue( query.isBefore() );

      query.close();
      assertFalse( query.isOpened() );
      // Each listener callback fired once, in this order, for one open and one close.
      assertEquals( "[opening, opened, closing, closed]", events.seen.toString() );

      events.vetoOpening = true;
      // The vetoed open returns false and leaves the query closed.
      assertFalse( query.open() );
      assertFalse( query.isOpened() );

      query.destroy();
      assertFalse( transaction.getQueries().hasMoreElements() );
   }

   @Test
   public void targetsAndCursorListenersFollowTheCursor() throws Exception
   {
      zalroto.powerj.db.Query query = transaction.createQuery( DbTestSupport.unique( "q" ) );
      query.setSQL( "select id, name from " + table + " order by id" );
      // Both listeners append to the same Vector, so the list shows their calls interleaved in the
      // order they happened.
      final Vector seen = new Vector();
      final boolean[] veto = new boolean[1];
      query.addDataTargetListener( new DataTargetListener()
      {
         public void dataOpen( DataTargetEvent e ) { seen.addElement( "open" ); }
         public void dataAvailable( DataTargetEvent e ) { seen.addElement( "row" + e.getRow() + ":" + ((DataSource) e.getSource()).getStringValue( 2 ) ); }
         public void dataRequest( DataTargetEvent e ) { seen.addElement( "request" ); }
         public void dataClose( DataTargetEvent e ) { seen.addElement( "close" ); }
         public void dataGuardRow( DataTargetEvent e ) { }
      } );
      query.addCursorListener( new CursorListener()
      {
         public void cursorUpdating( CursorEvent e ) { }
         public void cursorUpdated( CursorEvent e ) { }
         public void cursorMoving( CursorEvent e ) { if (veto[0]) e.setOKToProceed( false ); }
         public void cursorMoved( CursorEvent e ) { seen.addElement( "moved" + e.getReason() ); }
      } );
      assertTrue( query.open() );
      assertTrue( query.moveNext() );
      assertTrue( query.moveLast( false, false ) );
      veto[0] = true;
      assertTrue( query.moveFirst() );
      assertEquals( 3, query.getRow() );
      query.close();
      // Only moveNext produced events, "moved0" and then the row; the test expects nothing from
      // moveLast(false, false), and the vetoed moveFirst leaves the cursor on row 3.
      assertEquals( "[open, moved0, row1:one, close]", seen.toString() );
   }

   @Test
   public void badSqlFailsToOpenAndIsReported()
   {
      zalroto.powerj.db.Query query = transaction.createQuery( DbTestSupport.unique( "q" ) );
      query.setSQL( "select nothing from " + table );
      // The missing column makes open fail, with the SQLException kept as the last exception.
      assertFalse( query.open() );
      assertTrue( query.getLastExceptionThrown() instanceof java.sql.SQLException );
      try
      {
         // With no result set, moving the cursor throws.
         query.next();
         fail( "no result set" );
      }
      catch (Exception expected)
      {
      }
      query.destroy();
   }
}
