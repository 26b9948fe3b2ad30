/*
 * Runs the relay server on a background thread and talks to it over real sockets with the line
 * protocol a client uses, checking the replies to connect, table listing, SQL execution, caching
 * and driver mapping. startServer subclasses Server to capture the instance as soon as
 * parseOptions runs, then polls until its server socket exists before any test uses the port. Each
 * exchange opens a fresh socket, writes every line, shuts down output and reads characters until
 * the server closes. One table with three rows, one of them with a null name, is shared by all
 * tests and dropped in stopServer after Cache.expireAll.
 */
package zalroto.powerj.dbrelay;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.OutputStream;
import java.net.Socket;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import zalroto.powerj.db.java_sql.DbTestSupport;

public class ServerTest
{
   /** A driver for "jdbc:relaytest:" URLs that hands them to the test database. */
   public static class RelayTestDriver implements Driver
   {
      /**
       * Per the JDBC Driver contract, returning null for a URL it does not accept lets
       * DriverManager try other drivers.
       */
      public Connection connect( String url, Properties info ) throws SQLException
      {
         // Only the prefix of the relaytest URL matters; the connection goes to the test database
         // with the caller's properties, such as user and password.
         return (acceptsURL( url ) ? DriverManager.getConnection( DbTestSupport.URL, info ) : null);
      }
      public boolean acceptsURL( String url ) { return (url.startsWith( "jdbc:relaytest:" )); }
      public DriverPropertyInfo[] getPropertyInfo( String url, Properties info ) { return (new DriverPropertyInfo[0]); }
      public int getMajorVersion() { return (1); }
      public int getMinorVersion() { return (0); }
      public boolean jdbcCompliant() { return (false); }
      public java.util.logging.Logger getParentLogger() { return (null); }
   }

   static Server server;
   static Thread serverThread;
   static String table = DbTestSupport.unique( "relay" );

   @BeforeClass
   public static void startServer() throws Exception
   {
      // The one-element array is both the holder for the server instance and the lock, since the
      // anonymous classes can only capture final locals.
      final Server[] started = new Server[1];
      serverThread = new Thread()
      {
         public void run()
         {
            // Building the Server is the whole of the thread's run, so the thread lasts as long as
            // the constructor runs. The -map pair is what mapReplacesTheDriverTheClientNames
            // depends on.
            new Server( new String[] { "-p", "0", "-t", "5", "-map", "com.example.MissingDriver", RelayTestDriver.class.getName() } )
            {
               public boolean parseOptions( String[] args )
               {
                  synchronized (started)
                  {
                     // Publishing this before delegating lets the test thread get the instance
                     // while the constructor is still running.
                     started[0] = this;
                     started.notifyAll();
                  }
                  return (super.parseOptions( args ));
               }
            };
         }
      };
      serverThread.setDaemon( true );
      serverThread.start();
      synchronized (started)
      {
         // Waits at most 100 rounds of 100 ms; the loop re-checks the holder, so a notify that
         // arrives before the wait is not lost.
         for (int wait = 0; (started[0] == null) && (wait < 100); wait++)
            started.wait( 100 );
      }
      assertNotNull( started[0] );
      server = started[0];
      // The server socket is set after parseOptions, so it is polled separately, up to 100 × 50
      // ms.
      for (int wait = 0; (server._serverSocket == null) && (wait < 100); wait++)
         Thread.sleep( 50 );
      assertNotNull( server._serverSocket );

      // Rows (1,'one'), (2,'two') and (3,null) are what the select, listing and cache tests assert
      // against.
      DbTestSupport.sql( "create table " + table + " (id int, name varchar(20))",
         "insert into " + table + " values (1, 'one'), (2, 'two'), (3, null)" );
   }

   @AfterClass
   public static void stopServer() throws Exception
   {
      // Closing the server socket and joining for at most 5 seconds comes before the table is
      // dropped.
      Cache.expireAll();
      server._serverSocket.close();
      serverThread.join( 5000 );
      DbTestSupport.sql( "drop table " + table );
   }

   /** Sends the lines as a client does and returns the replies, up to the server closing. */
   static String talk( String... lines ) throws Exception
   {
      Socket socket = new Socket( "localhost", server._serverSocket.getLocalPort() );
      // Any read that blocks longer than 20 s throws, failing the test instead of hanging it.
      socket.setSoTimeout( 20000 );
      OutputStream out = socket.getOutputStream();
      for (String line : lines)
         out.write( (line + "\n").getBytes( "UTF-16LE" ) );
      out.flush();
      // Shutting down output lets the server see end of input after the last line, and the read
      // loop ends on EOFException once the server closes its side.
      socket.shutdownOutput();
      DataInputStream in = new DataInputStream( socket.getInputStream() );
      StringBuffer replies = new StringBuffer();
      try
      {
         while (true)
            replies.append( in.readChar() );
      }
      catch (EOFException end)
      {
      }
      socket.close();
      return (replies.toString());
   }

   /**
    * Builds a CONNECT block: the CONNECT line with driver and URL, user and password as
    * PROPNAME/PROPVALUE pairs, any extra lines, then ENDCONNECT. With no extras that is six lines.
    */
   static String[] connect( String driver, String password, String... more )
   {
      Vector lines = new Vector();
      lines.addElement( "CONNECT: " + driver + " " + DbTestSupport.URL );
      lines.addElement( "PROPNAME: user" );
      lines.addElement( "PROPVALUE: " + DbTestSupport.USER );
      lines.addElement( "PROPNAME: password" );
      lines.addElement( "PROPVALUE: " + password );
      for (String line : more)
         lines.addElement( line );
      lines.addElement( "ENDCONNECT" );
      return ((String[]) lines.toArray( new String[0] ));
   }

   static String[] session( String[] connect, String... commands )
   {
      // Concatenates the connect block and the commands in order, connect first.
      String[] lines = new String[connect.length + commands.length];
      System.arraycopy( connect, 0, lines, 0, connect.length );
      System.arraycopy( commands, 0, lines, connect.length, commands.length );
      return (lines);
   }

   @Test
   public void connectOrAnErrorListForARefusedLogin() throws Exception
   {
      // Only the connect answers here: the whole reply is one SUCCESS line, so TEST and DISCONNECT
      // add no text.
      assertEquals( "SUCCESS\n", talk( session( connect( "org.postgresql.Driver", DbTestSupport.PASSWORD ), "TEST", "DISCONNECT" ) ) );

      String reply = talk( connect( "org.postgresql.Driver", "wrong" + DbTestSupport.PASSWORD ) );
      // A refused login comes back as an ERRORLIST block opening with an ERROR line.
      assertTrue( reply, reply.startsWith( "ERRORLIST\nERROR: " ) );
      assertTrue( reply, reply.endsWith( "ENDERRORLIST\n" ) );
   }

   @Test
   public void listTables() throws Exception
   {
      String reply = talk( session( connect( "org.postgresql.Driver", DbTestSupport.PASSWORD ),
         "LISTTABLES", "NAME: " + table, "TYPE: TABLE", "ENDLISTTABLES", "DISCONNECT" ) );
      // The first SUCCESS answers CONNECT and the second LISTTABLES, followed by a TABLE block
      // whose single row holds the table name.
      assertTrue( reply, reply.startsWith( "SUCCESS\nSUCCESS\nTABLE\n" ) );
      assertTrue( reply, reply.contains( "ROWCOUNT: 1\n" ) );
      assertTrue( reply, reply.contains( "STRING: " + table + "\n" ) );
      assertTrue( reply, reply.endsWith( "ENDTABLE\n" ) );
   }

   @Test
   public void executeASelectWithParameterAndLimitAndAnUpdate() throws Exception
   {
      // Per the PostgreSQL driver, stringtype=unspecified sends string parameters untyped so the
      // server can compare them with the int column. With the parameter 0, ids 1, 2 and 3 all
      // match, and MAXROWS 2 keeps only 1 and 2, as the expected reply shows. The update matches
      // no row and still yields a TABLE with zero columns and zero rows.
      String reply = talk( session( connect( "org.postgresql.Driver", DbTestSupport.PASSWORD, "PROPNAME: stringtype", "PROPVALUE: unspecified" ),
         "EXECUTE", "SQL: select id, name from " + table, "where id > ? or name is null", "order by id", "SETPARAMETER |0",
         "MAXROWS: 2", "ENDEXECUTE",
         "EXECUTE", "SQL: update " + table + " set name = name where id = 0", "ENDEXECUTE", "DISCONNECT" ) );
      assertEquals( "SUCCESS\nSUCCESS\nTABLE\nCOLUMNCOUNT: 2\n"
         + "COLUMN: NAME='id' COLUMNDISPLAYSIZE=11 SQLTYPE=INTEGER \n"
         + "COLUMN: NAME='name' COLUMNDISPLAYSIZE=20 SQLTYPE=VARCHAR \n"
         + "ROWCOUNT: 2\nROW: 1\nSTRING: 1\nSTRING: one\nROW: 2\nSTRING: 2\nSTRING: two\nENDTABLE\n"
         + "SUCCESS\nTABLE\nCOLUMNCOUNT: 0\nROWCOUNT: 0\nENDTABLE\n", reply );
   }

   @Test
   public void cachesServeARepeatedRequestUntilFlushed() throws Exception
   {
      // The same connect lines are sent for all three sessions; the other session differs only in
      // its ApplicationName value.
      String[] cached = connect( "org.postgresql.Driver", DbTestSupport.PASSWORD, "PROPNAME: ApplicationName", "PROPVALUE: cached" );
      String select = "SQL: select name from " + table + " where id = 3";
      String first = talk( session( cached, "EXECUTE", select, "ENDEXECUTE", "DISCONNECT" ) );
      assertTrue( first, first.contains( "ROW: 1\nNULL\n" ) );
      // Changes the row straight in the database, bypassing the relay.
      DbTestSupport.sql( "update " + table + " set name = 'three' where id = 3" );
      try
      {
         // the cached connection still holds the cached result
         String second = talk( session( cached, "EXECUTE", select, "ENDEXECUTE", "DISCONNECT" ) );
         assertEquals( first, second );

         // another client flushes the cache
         talk( session( connect( "org.postgresql.Driver", DbTestSupport.PASSWORD, "PROPNAME: ApplicationName", "PROPVALUE: other" ),
            "FLUSHCACHE", "DISCONNECT" ) );
         // After the other session's FLUSHCACHE, the same request sees the updated value.
         String third = talk( session( cached, "EXECUTE", select, "ENDEXECUTE", "DISCONNECT" ) );
         assertTrue( third, third.contains( "ROW: 1\nSTRING: three\n" ) );
      }
      finally
      {
         // Puts the null name back for the other tests that read this table.
         DbTestSupport.sql( "update " + table + " set name = null where id = 3" );
      }
   }

   @Test
   public void mapReplacesTheDriverTheClientNames() throws Exception
   {
      // no driver for the URL is loaded until the mapped one is
      String[] unmapped = connect( "com.example.OtherMissingDriver", DbTestSupport.PASSWORD );
      // The URL is switched to the relaytest prefix; an unmapped driver name gets an ERRORLIST,
      // while the mapped name is served by RelayTestDriver and succeeds.
      unmapped[0] = "CONNECT: com.example.OtherMissingDriver jdbc:relaytest:db";
      assertTrue( talk( unmapped ).startsWith( "ERRORLIST\n" ) );

      String[] mapped = connect( "com.example.MissingDriver", DbTestSupport.PASSWORD );
      mapped[0] = "CONNECT: com.example.MissingDriver jdbc:relaytest:db";
      assertEquals( "SUCCESS\n", talk( session( mapped, "DISCONNECT" ) ) );
   }
}
