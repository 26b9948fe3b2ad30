/*
 * Checks WebPBCall against a separate server process run from stubs/WebPBServer.java. It retrieves
 * rows by POST and by GET, reads the column types and values of the result set, and hands a result
 * to a Query. Other tests feed setData the reply text directly: tab-separated rows, then
 * STARTMETADATA and one line per column. Those tests check how empty fields, integers, dates,
 * timestamps and decimals are parsed. startServer runs once before every test and sets the shared
 * url, and stopServer ends the process afterwards.
 */
package zalroto.powerj.webpb.java_sql;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.sql.Types;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import zalroto.powerj.db.java_sql.ExtendedResultSet;

public class WebPBCallTest
{
   static Process server;
   static String url;

   /** Starts the stand-in server of stubs/ on a free loopback port. */
   @BeforeClass
   public static void startServer() throws Exception
   {
      String java = System.getProperty( "java.home" ) + File.separator + "bin" + File.separator + "java";
      // Given port "0", the server reports the port it took on its first line. Standard error is
      // merged in, so an early error line shows up in the assertion message.
      server = new ProcessBuilder( java, "stubs/WebPBServer.java", "0" ).redirectErrorStream( true ).start();
      String line = new BufferedReader( new InputStreamReader( server.getInputStream() ) ).readLine();
      assertTrue( line, (line != null) && line.startsWith( "port " ) );
      // A first line of "port 53211" gives "53211" after its five-character prefix.
      url = "http://localhost:" + line.substring( 5 ).trim();
   }

   @AfterClass
   public static void stopServer() throws Exception
   {
      server.destroy();
      // waitFor makes sure the process has ended before the test run finishes.
      server.waitFor();
   }

   WebPBCall call( String function )
   {
      WebPBCall call = new WebPBCall();
      call.setURL( url );
      call.setServerName( "shop.pbl" );
      call.setObjectName( "n_calc" );
      call.setFunctionName( function );
      return (call);
   }

   @Test
   public void retrieveByPostAndByGet() throws Exception
   {
      WebPBCall call = call( "squares()" );
      call.setArgument( "from", "2" );
      call.setArgument( "note", "sent as form data" );
      call.setArgument( "count", "3" );
      // The error message is the assertion text, so a failed call shows the server's reason. From
      // 2 with count 3 gives the rows n = 2, 3 and 4, so the first row's square is 4.0 and the
      // last label is "row 4".
      assertEquals( call.getErrorMsg(), 3, call.retrieve() );

      ExtendedResultSet rows = (ExtendedResultSet) call.getResultSetObject();
      ResultSetMetaData meta = rows.getMetaData();
      assertEquals( 6, meta.getColumnCount() );
      int[] types = { Types.BIGINT, Types.DOUBLE, Types.VARCHAR, Types.DATE, Types.TIMESTAMP, Types.NUMERIC };
      for (int index = 0; index < types.length; index++)
         assertEquals( meta.getColumnName( index + 1 ), types[index], meta.getColumnType( index + 1 ) );
      // The sixth column is a decimal with precision 10 and scale 2.
      assertEquals( 10, meta.getPrecision( 6 ) );
      assertEquals( 2, meta.getScale( 6 ) );
      assertEquals( "label", meta.getColumnName( 3 ) );

      assertTrue( rows.next() );
      assertEquals( 2L, rows.getLong( "n" ) );
      assertEquals( 4.0, rows.getDouble( 2 ), 0.0 );
      assertTrue( rows.last() );
      assertEquals( "row 4", rows.getString( 3 ) );

      WebPBCall get = call( "echo()" );
      // Without POST, the arguments travel in the URL's query string.
      get.setUsePost( false );
      get.setArgument( "greeting", "hello" );
      assertEquals( get.getErrorMsg(), 1, get.retrieve() );
      rows = (ExtendedResultSet) get.getResultSetObject();
      assertTrue( rows.next() );
      assertEquals( "greeting", rows.getString( 1 ) );
      assertEquals( "hello", rows.getString( 2 ) );

      // A function the server does not know gives -1 in place of a row count.
      assertEquals( -1, call( "nothing()" ).retrieve() );
   }

   @Test
   public void setDataParsesEmptyFieldsNumbersDatesAndDecimals() throws Exception
   {
      WebPBCall call = new WebPBCall();
      // The first row starts with an empty code field and has an empty note. Each metadata line
      // starts with a tab, then name, label, type and further fields, and the last field, true
      // only for price, marks a currency column.
      call.setData( "\t7\t\t2001-02-03\t2001-02-03 04:05:06\t12.50\r\n"
         + "x\t8\ty\t2001-02-04\t2001-02-04 16:05:06\t1.25\r\n"
         + "STARTMETADATA\r\n"
         + "\tcode\tCode\tchar(10)\tt\t10\tfalse\tfalse\tfalse\tfalse\r\n"
         + "\tcount\tCount\tint\tt\t5\tfalse\tfalse\tfalse\tfalse\r\n"
         + "\tnote\tNote\tchar(10)\tt\t10\tfalse\tfalse\tfalse\tfalse\r\n"
         + "\tday\tDay\tdate\tt\t10\tfalse\tfalse\tfalse\tfalse\r\n"
         + "\tstamp\tStamp\ttimestamp\tt\t19\tfalse\tfalse\tfalse\tfalse\r\n"
         + "\tprice\tPrice\tdecimal(8,2)\tt\t10\tfalse\tfalse\tfalse\ttrue\r\n" );

      ExtendedResultSet rows = (ExtendedResultSet) call.getResultSetObject();
      assertEquals( 6, rows.getColumnCount() );
      assertEquals( Types.TIMESTAMP, rows.getColumn( 5 ).getColumnType() );
      assertTrue( rows.getColumn( 6 ).isCurrency() );
      assertTrue( rows.next() );
      assertEquals( "", rows.getString( "code" ) );
      assertEquals( 7, rows.getInt( "count" ) );
      assertEquals( "", rows.getString( "note" ) );
      assertEquals( java.sql.Date.valueOf( "2001-02-03" ), rows.getDate( "day" ) );
      assertEquals( java.sql.Timestamp.valueOf( "2001-02-03 04:05:06" ), rows.getTimestamp( "stamp" ) );
      assertEquals( new BigDecimal( "12.50" ), rows.getBigDecimal( "price" ) );
      assertTrue( rows.next() );
      assertEquals( "x", rows.getString( 1 ) );
      // The hour 16 checks that timestamps are read on a 24-hour clock.
      assertEquals( java.sql.Timestamp.valueOf( "2001-02-04 16:05:06" ), rows.getTimestamp( 5 ) );
      assertFalse( rows.next() );
   }

   @Test
   public void setDataSkipsAnEmptyLineBeforeTheMetaData() throws Exception
   {
      WebPBCall call = new WebPBCall();
      // The empty line between the rows and STARTMETADATA must not become a row.
      call.setData( "x\t8\r\n"
         + "\r\n"
         + "STARTMETADATA\r\n"
         + "\tcode\tCode\tchar(10)\tt\t10\tfalse\tfalse\tfalse\tfalse\r\n"
         + "\tcount\tCount\tint\tt\t5\tfalse\tfalse\tfalse\tfalse\r\n" );

      ExtendedResultSet rows = (ExtendedResultSet) call.getResultSetObject();
      assertTrue( rows.next() );
      assertEquals( 8, rows.getInt( "count" ) );
      assertFalse( "one row only", rows.next() );
   }

   @Test
   public void aQueryGivenTheResultShowsTheRows() throws Exception
   {
      zalroto.powerj.db.Query query = new zalroto.powerj.db.java_sql.Query();
      WebPBCall call = call( "squares()" );
      call.setArgument( "count", "2" );
      // With a consumer set, retrieve passes its result to the Query, which then reads as opened
      // with the same six columns.
      call.setResultSetConsumer( query );
      assertEquals( 2, call.retrieve() );
      assertTrue( query.isOpened() );
      assertEquals( 6, query.getColumnCount() );
      assertTrue( query.next() );
      assertEquals( "row 1", query.getStringValue( query.findColumn( "label" ) ) );
      assertTrue( query.next() );
      assertEquals( 4, query.getValue( 2 ).getInt() );
      assertFalse( query.next() );
      // destroy releases the query once its rows are read.
      query.destroy();
   }
}
