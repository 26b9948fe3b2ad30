/*
 * Serves one text file from a loopback HttpServer whose handler echoes the request's Accept header
 * and protocol back as response headers. That lets the tests see what the HTTP and Internet
 * clients really sent. It covers header add and replace flags, header lookup, reading the body,
 * closing and reusing a connection, building and cracking URLs, and opening a URL.
 */
package zalroto.powerj.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class HTTPTest
{
	private HttpServer _server;
	private int _port;

	@Before
	public void startServer() throws Exception
	{
		// Port 0 picks a free port; per HttpServer, a backlog of 0 means the system default.
		_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		_server.createContext("/hello.txt", exchange -> {
			byte[] body = "Hello, world".getBytes();
			String accept = exchange.getRequestHeaders().getFirst("Accept");
			// The Accept value comes back as X-Accept, or "none" when the request had none.
			exchange.getResponseHeaders().set("X-Accept", accept == null ? "none" : accept);
			exchange.getResponseHeaders().set("X-Protocol", exchange.getProtocol());
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		_server.start();
		_port = _server.getAddress().getPort();
	}

	@After
	public void stopServer()
	{
		_server.stop(0);
	}

	static String readAll(Internet source) throws Exception
	{
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		// The 5-byte buffer forces several reads: the 12-byte body comes as 5, 5 and 2 bytes, and
		// the loop stops on the first read of 0 or less.
		byte[] buf = new byte[5];
		for (int n; (n = source.readFile(buf)) > 0; )
			all.write(buf, 0, n);
		return all.toString();
	}

	@Test(timeout = 60000)
	public void getThroughHTTPRequest() throws Exception
	{
		HTTP http = new HTTP();
		http.setServerName("localhost");
		http.setServerPort(_port);
		assertTrue(http.connect());
		assertTrue(http.openRequest("/hello.txt", "GET", "HTTP/1.0"));
		// Flag 0 adds the header; ADD_IF_NEW then refuses because Accept exists, and REPLACE swaps
		// its value, which is why the server echoes text/plain.
		assertTrue(http.addRequestHeader("Accept", "text/html", 0));
		assertFalse("added once only", http.addRequestHeader("Accept", "text/xml", HTTP.HTTP_ADDREQ_FLAG_ADD_IF_NEW));
		assertTrue(http.addRequestHeader("Accept", "text/plain", HTTP.HTTP_ADDREQ_FLAG_REPLACE));
		assertTrue(http.sendRequest());
		// The status line may name HTTP/1.0 or 1.1.
		assertTrue(http.getLastReply(), http.getLastReply().matches("HTTP/1\\.\\d 200 OK"));

		assertEquals("text/plain", http.queryInfo("X-Accept"));
		assertEquals("12", http.queryInfo("content-length"));
		// A header missing from the response is reported as "Unknown".
		assertEquals("Unknown", http.queryInfo("X-Missing"));
		assertEquals("Hello, world", readAll(http));
		assertTrue(http.closeRequest());
		assertTrue(http.closeConnection());
		// A second close fails and leaves NO_CONNECTION_EXISTS as the last reply.
		assertFalse(http.closeConnection());
		assertEquals(HTTP.NO_CONNECTION_EXISTS, http.getLastReply());
		// after closeRequest the same object serves a new request with headers
		// with no version given, the request names one that carries headers and a status line
		assertTrue(http.connect());
		assertTrue(http.openRequest("/hello.txt", "GET", ""));
		assertTrue(http.addRequestHeader("Accept", "text/html", 0));
		assertTrue(http.sendRequest());
		// With no version given, the server sees the request as HTTP/1.0.
		assertEquals("HTTP/1.0", http.queryInfo("X-Protocol"));
		assertEquals("Hello, world", readAll(http));
		assertTrue(http.closeConnection());

		// without queryInfo, readFile starts at the body too
		HTTP plain = new HTTP();
		plain.setServerName("localhost");
		plain.setServerPort(_port);
		assertTrue(plain.connect());
		assertTrue(plain.openRequest("/hello.txt", "GET", "HTTP/1.0"));
		assertTrue(plain.sendRequest());
		assertEquals("Hello, world", readAll(plain));
		assertTrue(plain.closeConnection());
	}

	@Test(timeout = 60000)
	public void openURLFromCrackedParts() throws Exception
	{
		// The protocol is trimmed, and the ref is appended after '#'.
		String url = Internet.createURL(" http ", "localhost", _port, "/hello.txt", "top");
		assertEquals("http://localhost:" + _port + "/hello.txt#top", url);
		// A blank host yields an empty URL.
		assertEquals("", Internet.createURL("http", " ", 80, "/", ""));

		URLComponents parts = Internet.crackURL(new URL(url));
		Internet internet = new Internet();
		internet.setProtocolName(parts._protocol.toUpperCase());
		internet.setServerName(parts._host);
		internet.setServerPort(parts._port);
		internet.setFile(parts._file);
		internet.setRef(parts._ref);
		assertEquals("top", internet.getRef());
		assertTrue(internet.openURL());
		// The available count equals the 12-byte body.
		assertEquals(12, internet.queryDataAvailable());
		assertEquals("Hello, world", readAll(internet));
		internet.closeURL();

		internet.setFile("/missing.txt");
		// A path the server does not serve makes openURL return false.
		assertFalse(internet.openURL());
	}
}
