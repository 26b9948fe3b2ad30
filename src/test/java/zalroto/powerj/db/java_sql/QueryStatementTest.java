/*
 * Creates a table with one column for each common SQL type, holding two rows, and a PL/pgSQL
 * function with two out parameters. Tests then run prepared and callable statements through Query,
 * move through multiple result sets, and feed one Query from another's result set. The last test
 * checks that destroying the Transaction detaches every Query it created. tearDown drops the
 * function by its (int) signature, because PostgreSQL identifies functions by their input argument
 * types.
 */
package zalroto.powerj.db.java_sql;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.Types;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zalroto.powerj.db.DataValue;

public class QueryStatementTest
{
   String table;
   String function;
   zalroto.powerj.db.Transaction transaction;

   @Before
   public void setUp() throws Exception
   {
      table = DbTestSupport.unique( "stmt" );
      function = DbTestSupport.unique( "fn" );
      // The values '\x01' and '\x02' are PostgreSQL hex bytea literals, each one byte long; they
      // match the byte arrays used as parameters below.
      DbTestSupport.sql( "create table " + table + " (id int, name varchar(20), small smallint, big bigint, real4 real, "
            + "dbl double precision, num numeric(8,2), flag boolean, born date, at time, stamp timestamp, bytes bytea)",
         "insert into " + table + " values (1, 'one', 11, 100000000001, 1.5, 1.25, 10.50, true, '2001-01-01', '01:01:01', '2001-01-01 01:01:01', '\\x01'), "
            + "(2, 'two', 22, 200000000002, 2.5, 2.25, 20.50, false, '2002-02-02', '02:02:02', '2002-02-02 02:02:02', '\\x02')",
         "create function " + function + "(a int, out doubled int, out label text) as $$ "
            + "begin doubled := a * 2; label := case when a > 0 then 'positive' end; end $$ language plpgsql" );
      transaction = DbTestSupport.connect( DbTestSupport.unique( "trans" ) );
   }

   @After
   public void tearDown() throws Exception
   {
      transaction.destroy( true );
      DbTestSupport.sql( "drop table " + table, "drop function " + function + "(int)" );
   }

   /**
    * Wraps a plain Java object in a DataValue made by the query, so it can be passed to the typed
    * setParameter overload.
    */
   DataValue value( zalroto.powerj.db.Query query, Object object )
   {
      DataValue value = query.createDataValue();
      value.setObject( object );
      return (value);
   }

   @Test
   public void parametersOfEachTypeSelectTheRow() throws Exception
   {
      zalroto.powerj.db.Query query = transaction.createQuery( DbTestSupport.unique( "q" ) );
      query.setSQL( "select id from " + table + " where name = ? and id = ? and small = ? and big = ? and real4 = ? and dbl = ? "
         + "and num = ? and flag = ? and born = ? and at = ? and stamp = ? and bytes = ?" );
      // The ? placeholders make the query a PREPARED_STATEMENT.
      assertEquals( zalroto.powerj.db.Query.PREPARED_STATEMENT, query.getStatementType() );

      // Each inner array holds one table row's values in column order; 1.5f, 1.25, 2.5f and 2.25
      // are exact in binary, so equality against real and double columns is exact.
      Object[][] rows = {
         { "one", Integer.valueOf( 1 ), Short.valueOf( (short) 11 ), Long.valueOf( 100000000001L ), Float.valueOf( 1.5f ), Double.valueOf( 1.25 ),
           new BigDecimal( "10.50" ), Boolean.TRUE, java.sql.Date.valueOf( "2001-01-01" ), java.sql.Time.valueOf( "01:01:01" ),
           java.sql.Timestamp.valueOf( "2001-01-01 01:01:01" ), new byte[] { 1 } },
         { "two", Integer.valueOf( 2 ), Short.valueOf( (short) 22 ), Long.valueOf( 200000000002L ), Float.valueOf( 2.5f ), Double.valueOf( 2.25 ),
           new BigDecimal( "20.50" ), Boolean.FALSE, java.sql.Date.valueOf( "2002-02-02" ), java.sql.Time.valueOf( "02:02:02" ),
           java.sql.Timestamp.valueOf( "2002-02-02 02:02:02" ), new byte[] { 2 } } };
      // The types line up with the row arrays by index, with BIT used for the boolean column.
      int[] types = { Types.VARCHAR, Types.INTEGER, Types.SMALLINT, Types.BIGINT, Types.REAL, Types.DOUBLE, Types.NUMERIC, Types.BIT,
         Types.DATE, Types.TIME, Types.TIMESTAMP, Types.VARBINARY };

      for (int row = 0; row < rows.length; row++)
      {
         query.setParameter( 1, (String) rows[row][0] );
         query.setParameter( 2, ((Integer) rows[row][1]).intValue() );
         // Parameters 3 to 12 take index + 1, because the first two were set by the typed
         // overloads above.
         for (int index = 2; index < types.length; index++)
            query.setParameter( index + 1, value( query, rows[row][index] ), types[index] );
         // The same query is reopened with new parameters, and each set selects exactly one row,
         // so a second next() fails.
         assertTrue( query.open() );
         assertTrue( query.next() );
         assertEquals( row + 1, query.getValue( 1 ).getInt() );
         assertFalse( query.next() );
      }
      query.destroy();
   }

   @Test
   public void callableStatementReturnsOutParameters() throws Exception
   {
      zalroto.powerj.db.Query query = transaction.createQuery( DbTestSupport.unique( "q" ) );
      // The JDBC {call ...} escape makes it a CALLABLE_STATEMENT.
      query.setSQL( "{call " + function + "(?, ?, ?)}" );
      assertEquals( zalroto.powerj.db.Query.CALLABLE_STATEMENT, query.getStatementType() );
      query.setParameter( 1, 21 );
      assertTrue( query.registerOutParameter( 2, Types.INTEGER ) );
      assertTrue( query.registerOutParameter( 3, Types.VARCHAR ) );
      assertTrue( query.open() );
      // With 21 as input, doubled is 42 and label is 'positive'.
      assertEquals( 42, query.getParameter( 2 ).getInt() );
      assertEquals( "positive", query.getParameter( 3 ).getString() );
      assertFalse( query.wasNullParameter( 3 ) );

      // run again with another value
      query.setParameter( 1, -1 );
      // With -1, doubled is -2 and label is null, which both wasNullParameter and the value's
      // isNull report.
      assertTrue( query.open() );
      assertEquals( -2, query.getParameter( 2 ).getInt() );
      assertTrue( query.wasNullParameter( 3 ) );
      assertTrue( query.getParameter( 3 ).isNull() );
      query.destroy();
   }

   @Test
   public void getMoreResultsMovesToTheNextResult() throws Exception
   {
      zalroto.powerj.db.Query query = transaction.createQuery( DbTestSupport.unique( "q" ) );
      // Two statements in one text: the first gives ids 1 and 2 in one column, the second gives
      // one row with two columns.
      query.setSQL( "select id from " + table + " order by id; select name, id from " + table + " where id = 2" );
      assertTrue( query.open() );
      assertEquals( 1, query.getColumnCount() );
      assertTrue( query.last() );
      assertEquals( 2, query.getRow() );

      // Moves to the second result; the query stays open and now has two columns.
      assertTrue( query.getMoreResults() );
      assertTrue( query.isOpened() );
      assertEquals( 2, query.getColumnCount() );
      assertTrue( query.next() );
      assertEquals( "two", query.getStringValue( 1 ) );
      assertFalse( query.next() );

      // After the last result there are no more, and the query reports 0 columns.
      assertFalse( query.getMoreResults() );
      assertEquals( 0, query.getColumnCount() );
      query.destroy();
   }

   @Test
   public void queryFedFromAnotherQuerysResultSetSharesItsRows() throws Exception
   {
      zalroto.powerj.db.Query first = transaction.createQuery( DbTestSupport.unique( "q" ) );
      first.setSQL( "select id, name from " + table + " order by id" );
      assertTrue( first.open() );
      assertTrue( first.next() );

      zalroto.powerj.db.Query second = transaction.createQuery( DbTestSupport.unique( "q" ) );
      // Row sharing is turned on before the result set is handed over, and assertSame below shows
      // that both queries then return the same row object.
      second.setShareDataRows( true );
      second.setResultSetObject( first.getResultSetObject() );
      assertTrue( second.isOpened() );
      assertEquals( 2, second.getColumnCount() );
      assertTrue( second.last() );
      assertEquals( "two", second.getStringValue( 2 ) );
      assertSame( first.getDataRow( 1 ), second.getDataRow( 1 ) );
      // the first query keeps its own cursor
      assertEquals( 1, first.getRow() );
      assertEquals( "one", first.getStringValue( 2 ) );
      // Destroying the second query leaves the first open and able to move on to row 2.
      second.destroy();
      assertTrue( first.isOpened() );
      assertTrue( first.next() );
      first.destroy();
   }

   @Test
   public void destroyingTheTransactionReleasesEveryQuery() throws Exception
   {
      zalroto.powerj.db.Query[] queries = new zalroto.powerj.db.Query[4];
      for (int index = 0; index < queries.length; index++)
         queries[index] = transaction.createQuery( DbTestSupport.unique( "q" ) );
      // destroy(true) detaches each of the four queries and empties the transaction's query list.
      transaction.destroy( true );
      for (int index = 0; index < queries.length; index++)
         assertNull( queries[index].getTransactionObject() );
      assertFalse( transaction.getQueries().hasMoreElements() );
   }
}
