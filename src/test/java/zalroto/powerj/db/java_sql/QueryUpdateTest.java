/*
 * Creates a three-row table keyed on id and writes changes back to it through an updatable Query.
 * updatable() builds and opens such a query. rows() reads the table back through a second Query on
 * the same transaction and joins the rows into one string. The tests cover immediate and batch
 * updates, cancelling, a vetoed close, and a QueryListener that rewrites an UPDATE or takes over a
 * DELETE.
 */
package zalroto.powerj.db.java_sql;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalroto.powerj.db.DataRow;
import zalroto.powerj.db.QueryEvent;
import zalroto.powerj.db.QueryListener;
import zalroto.powerj.db.SimpleValue;

public class QueryUpdateTest
{
   String table;
   zalroto.powerj.db.Transaction transaction;

   @Before
   public void setUp() throws Exception
   {
      table = DbTestSupport.unique( "upd" );
      DbTestSupport.sql( "create table " + table + " (id int primary key, name varchar(20), amount double precision)",
         "insert into " + table + " values (1, 'one', 1.5), (2, 'two', 2.5), (3, 'three', 3.5)" );
      transaction = DbTestSupport.connect( DbTestSupport.unique( "trans" ) );
   }

   @After
   public void tearDown() throws Exception
   {
      transaction.destroy( true );
      DbTestSupport.sql( "drop table " + table );
   }

   zalroto.powerj.db.Query updatable()
   {
      zalroto.powerj.db.Query query = transaction.createQuery( DbTestSupport.unique( "q" ) );
      query.setSQL( "select id, name, amount from " + table + " order by id" );
      // Updates, the key column, the column-to-table mapping and the update type are all set
      // before open.
      query.setAllowUpdates( true );
      query.setPrimaryKeyColumns( "id" );
      // The text maps the three columns of the select to the table, in the form "table = columns".
      query.setColumnTableNames( table + " = id,name,amount" );
      query.setUpdateType( zalroto.powerj.db.Query.USE_UPDATE );
      assertTrue( query.open() );
      return (query);
   }

   /** The table's rows as seen by a second Query, "id name amount" separated by "; ". */
   String rows()
   {
      zalroto.powerj.db.Query query = transaction.createQuery( DbTestSupport.unique( "check" ) );
      query.setSQL( "select id, name, amount from " + table + " order by id" );
      assertTrue( query.open() );
      StringBuffer buffer = new StringBuffer();
      // StringBuffer.append writes a null string as "null", which is how a missing amount shows up
      // in the expected text.
      while (query.moveNext())
         buffer.append( buffer.length() > 0 ? "; " : "" ).append( query.getStringValue( 1 ) ).append( ' ' )
            .append( query.getStringValue( 2 ) ).append( ' ' ).append( query.getStringValue( 3 ) );
      query.destroy();
      return (buffer.toString());
   }

   @Test
   public void immediateEditAddDeleteReachTheDatabase() throws Exception
   {
      zalroto.powerj.db.Query query = updatable();
      assertTrue( query.next() );
      assertTrue( query.edit() );
      assertEquals( zalroto.powerj.db.DataSource.EDIT_MODE, query.getEditMode() );
      query.setStringValue( 2, "dropped" );
      // Cancelling drops the edit and restores "one".
      query.cancelAddOrEdit();
      assertEquals( "one", query.getStringValue( 2 ) );

      assertTrue( query.edit() );
      query.setStringValue( 2, "uno" );
      // converted from a string to the column's double
      query.setValue( 3, new SimpleValue( "7.25" ) );
      // The column keeps its SQL type DOUBLE even though a string value was set.
      assertEquals( java.sql.Types.DOUBLE, query.getValue( 3 ).getType() );
      assertTrue( query.getRowChanged() );
      assertTrue( query.update() );
      assertEquals( zalroto.powerj.db.DataSource.READ_MODE, query.getEditMode() );
      DataRow row = query.getDataRow( 0 );
      // After a successful update the row state is 0 and the modified flag on the name column is
      // cleared.
      assertEquals( 0, row.rowState );
      assertEquals( 0, row.columnStates[1] & DataRow.COLUMN_MODIFIED );
      assertEquals( "1 uno 7.25; 2 two 2.5; 3 three 3.5", rows() );

      assertTrue( query.next() );
      // After the delete the cursor is on the next row, id 3.
      assertTrue( query.delete() );
      assertEquals( "3", query.getStringValue( 1 ) );
      assertTrue( query.add( false ) );
      // Only id and name are set, so amount is stored as null.
      query.setValue( 1, new SimpleValue( 4 ) );
      query.setStringValue( 2, "four" );
      assertTrue( query.update() );
      // With rows 1, 3 and 4 left, the new row is the third.
      assertEquals( 3, query.getRow() );
      assertEquals( "1 uno 7.25; 3 three 3.5; 4 four null", rows() );
      assertFalse( query.isUpdatePending() );
      query.destroy();
   }

   @Test
   public void batchUpdatesWaitForBatchUpdateOrAreCancelled() throws Exception
   {
      zalroto.powerj.db.Query query = updatable();
      // In batch mode, update() and delete() only record the change until batchUpdate() is called.
      query.setUpdateMode( zalroto.powerj.db.Query.BATCH_UPDATES );
      query.setBindUpdates( false );
      query.setKeyUpdate( zalroto.powerj.db.Query.KEYS_AND_MODIFIED );
      assertTrue( query.first() );
      // The apostrophe checks that a value sent with binding turned off still reaches the table
      // unchanged, as the expected text shows.
      query.setStringValue( 2, "it's one" );
      assertTrue( query.update() );
      assertTrue( query.next() );
      assertTrue( query.delete() );
      // One modified and one deleted row are pending, and the table itself is still unchanged.
      assertEquals( 1, query.getModifiedRowCount() );
      assertEquals( 1, query.getDeletedRowCount() );
      assertTrue( query.isUpdatePending() );
      assertEquals( "1 one 1.5; 2 two 2.5; 3 three 3.5", rows() );

      // Applies both pending changes: row 1 is renamed and row 2 is removed.
      assertTrue( query.batchUpdate() );
      assertFalse( query.isUpdatePending() );
      assertEquals( "1 it's one 1.5; 3 three 3.5", rows() );

      assertTrue( query.first() );
      query.setStringValue( 2, "not kept" );
      assertTrue( query.update() );
      assertTrue( query.last() );
      assertTrue( query.delete() );
      // Of the two remaining rows, the deleted last one no longer counts.
      assertEquals( 1, query.getRowCount() );
      // Cancelling restores both the deleted row and the old name, and the table is untouched.
      assertTrue( query.cancelBatchUpdate() );
      assertFalse( query.isUpdatePending() );
      assertTrue( query.last() );
      assertEquals( 2, query.getRow() );
      assertTrue( query.first() );
      assertEquals( "it's one", query.getStringValue( 2 ) );
      assertEquals( "1 it's one 1.5; 3 three 3.5", rows() );
      query.destroy();
   }

   @Test
   public void vetoedCloseKeepsThePendingEdit() throws Exception
   {
      zalroto.powerj.db.Query query = updatable();
      query.addQueryListener( new QueryListener()
      {
         public void queryOpening( QueryEvent e ) { }
         public void queryOpened( QueryEvent e ) { }
         // Vetoing the close keeps the query open, in edit mode, with the unsaved value.
         public void queryClosing( QueryEvent e ) { e.setOKToProceed( false ); }
         public void queryClosed( QueryEvent e ) { }
         public void queryUpdatingDatabase( QueryEvent e ) { }
      } );
      assertTrue( query.first() );
      assertTrue( query.edit() );
      query.setStringValue( 2, "uno" );
      query.close();
      assertTrue( query.isOpened() );
      assertEquals( zalroto.powerj.db.DataSource.EDIT_MODE, query.getEditMode() );
      assertEquals( "uno", query.getStringValue( 2 ) );
      query.destroy();
   }

   @Test
   public void listenerRewritesOrTakesOverTheStatement() throws Exception
   {
      zalroto.powerj.db.Query query = updatable();
      final Vector statements = new Vector();
      query.addQueryListener( new QueryListener()
      {
         public void queryOpening( QueryEvent e ) { }
         public void queryOpened( QueryEvent e ) { }
         public void queryClosing( QueryEvent e ) { }
         public void queryClosed( QueryEvent e ) { }
         public void queryUpdatingDatabase( QueryEvent e )
         {
            // The SQL is recorded before the listener changes it, so the list shows the statement
            // as the query built it.
            statements.addElement( e.getSQL() );
            if (e.getOperation() == QueryEvent.DELETE_ROW)
               e.setUpdateHandled( true );
            else
               e.setSQL( e.getSQL().replace( "SET amount = ?", "SET amount = ? * 2" ) );
         }
      } );
      // With name read-only, setting it is ignored and the UPDATE sets only amount.
      query.setReadOnlyColumns( "name" );
      assertTrue( query.first() );
      query.setStringValue( 2, "ignored" );
      query.setValue( 3, new SimpleValue( 10 ) );
      // a value that does not convert is reported and not set
      query.setValue( 3, new SimpleValue( "ten" ) );
      assertNotNull( query.getLastExceptionThrown() );
      // The failed conversion left amount at 10.
      assertEquals( 10.0, query.getValue( 3 ).getDouble(), 0.0 );
      assertTrue( query.update() );
      assertTrue( query.next() );
      assertTrue( query.delete() );

      assertEquals( "[UPDATE " + table + " SET amount = ? WHERE id = ?, DELETE FROM " + table + " WHERE id = ?]",
         statements.toString() );
      // Row 1 keeps its name and has amount 20.0 from the rewritten update, and row 2 survives the
      // handled delete.
      assertEquals( "1 one 20.0; 2 two 2.5; 3 three 3.5", rows() );
      query.destroy();
   }
}
