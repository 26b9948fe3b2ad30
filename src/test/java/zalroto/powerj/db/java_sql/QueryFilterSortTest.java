/*
 * Each test creates a five-row table, with ids 1 to 5 and amount equal to ten times the id, and
 * connects a new Transaction. It then defines a Query that reads the table ordered by id. The
 * tests filter rows by expression or through a FilterListener, re-sort them with a
 * RowComparisonListener, and search for rows. ids() walks the visible rows and joins their ids
 * into one string, which the assertions compare. tearDown destroys the transaction first and then
 * drops the table.
 */
package zalroto.powerj.db.java_sql;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalroto.powerj.db.Expression;
import zalroto.powerj.db.FilterEvent;
import zalroto.powerj.db.FilterListener;
import zalroto.powerj.db.RowComparisonEvent;
import zalroto.powerj.db.RowComparisonListener;

public class QueryFilterSortTest
{
   String table;
   zalroto.powerj.db.Transaction transaction;
   zalroto.powerj.db.Query query;

   @Before
   public void setUp() throws Exception
   {
      // Unique names let repeated or overlapping runs share the database without clashing.
      table = DbTestSupport.unique( "filt" );
      DbTestSupport.sql( "create table " + table + " (id int, name varchar(20), amount int)",
         "insert into " + table + " values (1, 'one', 10), (2, 'two', 20), (3, 'three', 30), (4, 'four', 40), (5, 'five', 50)" );
      transaction = DbTestSupport.connect( DbTestSupport.unique( "trans" ) );
      query = transaction.createQuery( DbTestSupport.unique( "q" ) );
      query.setSQL( "select id, name, amount from " + table + " order by id" );
   }

   @After
   public void tearDown() throws Exception
   {
      // Done before the drop, so the table is removed only after this test's transaction and its
      // queries are released.
      transaction.destroy( true );
      DbTestSupport.sql( "drop table " + table );
   }

   /** The ids of the cached rows in order, fetching all of them. */
   String ids() throws Exception
   {
      StringBuffer buffer = new StringBuffer();
      // before() puts the cursor ahead of row 1, so the loop visits every visible row and ends
      // past the last one.
      query.before();
      while (query.next())
         buffer.append( query.getStringValue( 1 ) );
      return (buffer.toString());
   }

   @Test
   public void filterAsFetchedAndRefilterWithListener() throws Exception
   {
      // #3 is the third column, amount; above 25 leaves amounts 30, 40 and 50, that is ids 3, 4
      // and 5, with two rows hidden.
      query.setFilter( "#3 > 25" );
      assertTrue( query.open() );
      assertEquals( "345", ids() );
      assertEquals( 2, query.getFilteredRowCount() );
      // a number is a constant on either side, though it could be a column number
      query.setFilter( "id > 3" );
      // refilter applies the new filter to the rows already cached, without reopening.
      assertTrue( query.refilter() );
      assertEquals( "45", ids() );
      // With the operands swapped the result is the same, ids 4 and 5.
      query.setFilter( "3 < id" );
      assertTrue( query.refilter() );
      assertEquals( "45", ids() );
      // the filter text built from an expression parses back to the same filter
      query.setFilterExpression( Expression.parseExpression( "#1 > 1 AND #1 < 4", query ) );
      query.setFilter( query.getFilter() );
      assertTrue( query.refilter() );
      // Rows with 1 < id < 4 are 2 and 3.
      assertEquals( "23", ids() );

      query.addFilterListener( new FilterListener()
      {
         public void filterRowFetched( FilterEvent event )
         {
            // keep row 1 whatever the filter says
            if (((zalroto.powerj.db.DataRow) event.getDataRow()).columnValues[0].getIntNoThrow() == 1)
               event.setFiltered( false );
         }
      } );
      // Names that start with t are two and three, plus five; the listener also keeps row 1, so
      // only row 4 is hidden, giving "1235" and a count of 1.
      query.setFilter( "#2 LIKE 't%' OR #2 = 'five'" );
      assertTrue( query.refilter() );
      assertEquals( "1235", ids() );
      assertEquals( 1, query.getFilteredRowCount() );

      // A null filter shows every row again and the hidden count drops to 0.
      query.setFilter( null );
      assertTrue( query.refilter() );
      assertEquals( "12345", ids() );
      assertEquals( 0, query.getFilteredRowCount() );
   }

   @Test
   public void sortKeepsTheCursorOnItsRowAndAsksTheListeners() throws Exception
   {
      assertTrue( query.open() );
      // The cursor is on id 2 ("two"), and the bookmark records that row.
      assertTrue( query.absolute( 2 ) );
      Object bookmark = query.getBookmark();

      // By name ascending the order is five, four, one, three, two, that is ids 5 4 1 3 2, so the
      // cursor follows "two" to row 5.
      query.setSort( "#2 A" );
      assertTrue( query.resort() );
      assertEquals( 5, query.getRow() );
      assertEquals( "two", query.getStringValue( 2 ) );
      assertEquals( "54132", ids() );
      // The bookmark still finds id 2 after the sort, so it points at the row, not at a position.
      assertTrue( query.moveBookmark( bookmark ) );
      assertEquals( "2", query.getStringValue( 1 ) );

      // A one-element array lets the anonymous listener change the count.
      final int[] calls = new int[1];
      query.addRowComparisonListener( new RowComparisonListener()
      {
         public void rowComparisonPerformed( RowComparisonEvent event )
         {
            calls[0]++;
            // turn the order around
            event.setComparisonResult( -event.getComparisonResult() );
         }
      } );
      query.setSort( "#3 A" );
      assertTrue( query.resort() );
      assertTrue( calls[0] > 0 );
      assertEquals( "54321", ids() );
   }

   @Test
   public void searchFindsARowAndCanMoveThere() throws Exception
   {
      assertTrue( query.open() );
      // the search reaches the rows not fetched yet
      assertEquals( 3, query.search( "#2 = 'three'", 1, 5 ) );
      // 0 means no row matched, while -1 comes back for the condition that cannot be parsed.
      assertEquals( 0, query.search( "#2 = 'six'", 1, 5 ) );
      assertEquals( -1, query.search( "#2 =", 1, 5 ) );
      // backward from row 5 to row 1, the last match first
      assertEquals( 3, query.search( "#3 <= 30", 5, 1 ) );

      assertTrue( query.first() );
      // forward, leaving the cursor on the row found
      assertEquals( 4, query.search( "#3 >= 40", 0x1 | 0x8 ) );
      assertEquals( 4, query.getRow() );
      // backward from row 4 with wraparound
      assertEquals( 5, query.search( "#3 > 40", 0x4 ) );
   }
}
