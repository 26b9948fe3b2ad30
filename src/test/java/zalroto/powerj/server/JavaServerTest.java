/*
 * Starts one JavaServer process for the whole class and then, per check, launches a separately
 * compiled host program with options for form, query, header, repeat and document values. The two
 * nested applications are what the server runs: Greeting exercises the web connection, its session
 * and redirect, and Report exercises the document and a database query. Each test compares the
 * host's printed response, with line endings made uniform, against an exact string or a pattern.
 * startServer must run before any host call, because host needs both the port and the directory of
 * compiled classes that it records.
 */
package zalroto.powerj.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.tools.ToolProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import zalroto.powerj.db.java_sql.DbTestSupport;

/**
 * Runs applications through the start program, JavaServer, with the stand-in web host of
 * stubs/WebHost.java, each in a process of its own; the host is compiled once.
 */
public class JavaServerTest
{
	/** Greets the visitor, counts the visits of its session, or redirects. */
	public static class Greeting extends WebJavaServerApplication
	{
		/**
		 * With a goto query variable the method redirects and returns before it touches the
		 * session, so the redirect response carries no cookie and no body, as the last check of
		 * the first test expects.
		 */
		public void invoke(WebConnection conn, String[] args) throws IOException
		{
			String target = conn.getQueryVariable("goto");
			if (target != null)
			{
				conn.redirect(target);
				return;
			}
			Session session = conn.getSession("SID");
			Integer visits = (Integer) session.getValue("visits");
			// A new session has no visits value, so the first request stores 1; with the host's
			// repeat of 2 the same session is reused, and the second request stores 2.
			visits = Integer.valueOf(visits == null ? 1 : visits.intValue() + 1);
			session.setValue("visits", visits);

			PrintStream page = conn.getPrintStream();
			page.print("<p>Hello " + conn.getFormVariable("name"));
			// The header and result code are set after part of the body is printed, yet the
			// expected output lists them ahead of the body, so the connection must hold the body
			// back until the headers are written.
			conn.setResponseHeader("X-Agent", conn.getHTTPHeader("user-agent"));
			conn.setResultCode(201);
			conn.writeln(" (" + conn.getQueryVariable("lang") + ")</p>");
			conn.write("visit " + visits + (conn.getIsPostMethod() ? " by post" : ""));
		}
	}

	/** Lists the rows of the table that the document's argument names. */
	public static class Report extends DynamoJavaServerApplication
	{
		/**
		 * In the test, the value after the class name, "March", arrives as params[1].
		 */
		public void invoke(DynamoConnection conn, String[] params) throws IOException
		{
			DynamoDocument doc = conn.getDynamoDocument();
			doc.writeln(doc.getValue("heading") + " for " + params[1] + ", document " + doc.getId());
			DynamoQuery query = conn.getDBConnection().createDynamoQuery(
				"select id, name as who from " + doc.getArgument("table") + " order by id");
			doc.writeln(query.getColumnCount() + " columns: " + query.getColumnLabel(1) + ", "
				+ query.getColumnLabel(2));
			while (query.moveNext())
				doc.writeln(query.getString(1) + " " + query.getString(2));
			// The loop leaves the cursor past the last row, so moveLast puts it back on row 3; its
			// id 3 plus 1 gives "next id: 4".
			query.moveLast();
			doc.writeln("last: " + query.getString(2) + " of " + query.getRowCount());
			doc.writeln("next id: " + (query.getInt(1) + 1));

			// New SQL on the same query needs refresh before its result can be read; of ids 1, 2
			// and 3, two are greater than 1, so the count reads 2.
			query.setSQL("select count(*) from " + doc.getArgument("table") + " where id > 1");
			query.refresh();
			query.moveFirst();
			doc.writeln("after the first: " + query.getString(1));
			query.setSQL("select * from no_such_table");
			// A failing statement shows as refresh returning false, a non-zero error code and
			// error text naming the table, which the test reads as three trues.
			doc.write("error: " + !query.refresh() + " " + (query.getErrorCode() != 0) + " "
				+ query.getErrorInfo().contains("no_such_table"));
		}
	}

	/**
	 * Set once in startServer and read by stopServer and by every host call.
	 */
	private static Process _server;
	private static int _port;
	private static File _hostClasses;

	/**
	 * Under Maven Surefire the test classpath is published in this property; otherwise the JVM's
	 * own classpath is used. Both child processes get it, so they can load the applications nested
	 * here.
	 */
	static String classPath()
	{
		return System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
	}

	static String java()
	{
		return System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
	}

	@BeforeClass
	public static void startServer() throws Exception
	{
		_hostClasses = Files.createTempDirectory("webhost").toFile();
		// The compiler's run returns 0 only on success; the source path is relative to the working
		// directory, so the tests must start from the project root.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d",
			_hostClasses.getPath(), "stubs/WebHost.java"));

		// Binding port 0 lets the system pick a free port; the socket is closed again so the
		// server can bind that port.
		java.net.ServerSocket free = new java.net.ServerSocket(0);
		_port = free.getLocalPort();
		free.close();
		_server = new ProcessBuilder(java(), "-cp", classPath(), "zalroto.powerj.server.JavaServer",
			String.valueOf(_port)).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD)
			.start();
		// Polls until the server accepts a connection: up to 101 attempts 100 ms apart, about ten
		// seconds, after which the last connection error is thrown.
		for (int i = 0; ; i++)
		{
			try
			{
				new java.net.Socket("localhost", _port).close();
				break;
			}
			catch (IOException e)
			{
				if (i == 100)
					throw e;
				Thread.sleep(100);
			}
		}
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		_server.destroy();
		_server.waitFor(10, TimeUnit.SECONDS);
		// WebHost is in the default package, so its class files lie directly in the directory;
		// they are removed first because a directory that still holds files cannot be deleted.
		for (File f : _hostClasses.listFiles())
			f.delete();
		_hostClasses.delete();
	}

	/** Runs the stand-in host and returns what it printed. */
	String host(String... args) throws Exception
	{
		// The compiled WebHost comes ahead of the test classes on the classpath, and the database
		// settings are passed as system properties.
		List command = new ArrayList(Arrays.asList(new String[] { java(), "-cp",
			_hostClasses + File.pathSeparator + classPath(),
			"-Ddb.url=" + DbTestSupport.URL, "-Ddb.user=" + DbTestSupport.USER,
			"-Ddb.password=" + DbTestSupport.PASSWORD,
			"WebHost", "-port", String.valueOf(_port) }));
		command.addAll(Arrays.asList(args));
		Process host = new ProcessBuilder(command).redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = host.getInputStream();
		byte[] buf = new byte[4096];
		// Output is drained to end of stream before waiting, so a child that fills its pipe does
		// not block while the test waits for it.
		for (int n; (n = in.read(buf)) > 0; )
			out.write(buf, 0, n);
		assertTrue(host.waitFor(60, TimeUnit.SECONDS));
		assertEquals(out.toString(), 0, host.exitValue());
		return out.toString().replace("\r\n", "\n");
	}

	@Test
	public void webApplicationAnswersWithSessionAndRedirects() throws Exception
	{
		String out = host("-repeat", "2", "-post", "-form", "name=Ada", "-query", "lang=en",
			"-header", "User-Agent=stand-in", Greeting.class.getName());
		// The session id is matched as "SESSION" followed by digits, and the expiry date only by
		// its shape, since it changes with the clock.
		String cookie = "Set-Cookie: SID=SESSION\\d+; expires=\\w{3}, \\d+ \\w{3} \\d{4} [\\d:]+ GMT\n";
		String response = "Status: 201\n" + cookie + "X-Agent: stand-in\n\n<p>Hello Ada \\(en\\)</p>\nvisit ";
		assertTrue(out, out.matches(response + "1 by post\n" + response + "2 by post\n"));
		// one session's cookie value does not lead to the next one's
		java.math.BigInteger first = new java.math.BigInteger(Session.NewCookie().substring(7));
		assertNotEquals(first.add(java.math.BigInteger.ONE), new java.math.BigInteger(Session.NewCookie().substring(7)));

		// A redirect prints only the status and the Location header, then the blank line and an
		// empty body.
		assertEquals("Status: 302\nLocation: /elsewhere\n\n\n",
			host("-query", "goto=/elsewhere", Greeting.class.getName()));
	}

	@Test
	public void reportsAClassOfTheWrongKind() throws Exception
	{
		// Running a Greeting as a dynamo application still gives status 200, with the error text
		// as the page.
		assertEquals("Status: 200\n\nClass " + Greeting.class.getName()
			+ " is not derived from DynamoJavaServerApplication\n\n",
			host("-dynamo", Greeting.class.getName(), "an argument"));
	}

	@Test
	public void dynamoApplicationQueriesTheDatabase() throws Exception
	{
		// The finally block drops the table even when the assertion fails.
		String table = DbTestSupport.unique("server_test");
		Connection db = DriverManager.getConnection(DbTestSupport.URL, DbTestSupport.USER, DbTestSupport.PASSWORD);
		try
		{
			Statement st = db.createStatement();
			st.executeUpdate("create table " + table + " (id integer, name varchar(20))");
			PreparedStatement insert = db.prepareStatement("insert into " + table + " values (?, ?)");
			for (int i = 1; i <= 3; i++)
			{
				insert.setInt(1, i);
				insert.setString(2, new String[] { "Ada", "Grace", "Edsger" }[i - 1]);
				insert.executeUpdate();
			}
			assertEquals("Status: 200\n\n"
				+ "Staff for March, document 1\n"
				+ "2 columns: id, who\n"
				+ "1 Ada\n2 Grace\n3 Edsger\n"
				+ "last: Edsger of 3\n"
				+ "next id: 4\n"
				+ "after the first: 2\n"
				+ "error: true true true\n",
				host("-dynamo", "-docarg", "table=" + table, "-docvalue", "heading=Staff",
					Report.class.getName(), "March"));
		}
		finally
		{
			db.createStatement().executeUpdate("drop table if exists " + table);
			db.close();
		}
	}
}
