/*
 * Drives stream and datagram sockets over loopback, first with blocking calls and then in
 * asynchronous mode, where host resolution, connects, sends, arrivals and errors come back as
 * events posted onto blocking queues. The helpers give a port nothing listens on, wait at most ten
 * seconds for a queued event, and check that the package's threads end once asynchronous mode is
 * switched off. Each test also checks the error codes left by refused or invalid calls.
 */
package zalroto.powerj.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SocketTest
{
	/** A port on loopback that nothing listens on. */
	static int freePort() throws Exception
	{
		// Binding to port 0 takes a free port, and closing at once leaves nothing listening there,
		// so a connect to it is refused.
		java.net.ServerSocket s = new java.net.ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	static Object poll(BlockingQueue q) throws InterruptedException
	{
		// Waits up to 10 seconds; a null result means no event arrived, and the assertion fails.
		Object o = q.poll(10, TimeUnit.SECONDS);
		assertNotNull("event expected", o);
		return o;
	}

	/** Every thread the net package started must end once its sockets are switched off. */
	static void assertNetThreadsEnd() throws InterruptedException
	{
		// Every live thread whose class belongs to the net package gets up to 5 seconds to end.
		for (Thread t : Thread.getAllStackTraces().keySet())
		{
			if (t.getClass().getName().startsWith("zalroto.powerj.net."))
			{
				t.join(5000);
				assertFalse(t + " still runs", t.isAlive());
			}
		}
	}

	@Test(timeout = 60000)
	public void synchronousStreamSockets() throws Exception
	{
		ServerSocket server = new ServerSocket();
		assertTrue(server.create());
		int port = server.getLocalPort();
		assertTrue(port > 0);

		Socket client = new Socket();
		assertTrue(client.create(Socket.SockSTREAM));
		client.setRemoteHostName("localhost");
		client.setRemotePort(port);
		assertTrue(client.connect());
		Socket peer = server.accept();
		assertNotNull(peer);

		assertTrue(client.send("hello".getBytes()));
		byte[] buf = new byte[64];
		// The limit of 5 reads exactly the five bytes sent.
		assertEquals(5, peer.receive(buf, 5));
		assertEquals("hello", new String(buf, 0, 5));
		assertTrue(peer.send("ok".getBytes()));
		assertEquals(2, client.receive(buf));
		assertEquals("ok", new String(buf, 0, 2));
		// Connecting an already connected socket fails with SockEIsConnected.
		assertFalse("a connected socket cannot connect again", client.connect());
		assertEquals(SocketExceptionCode.SockEIsConnected, client.getLastError());
		// a type change drops the old connection, so the new datagram socket can connect
		client.setType(Socket.SockDGRAM);
		// After the type change, connect succeeds again.
		assertTrue("the new socket is not connected yet", client.connect());

		assertTrue(client.close());
		assertTrue(peer.close());
		assertTrue(server.close());

		Socket refused = new Socket();
		refused.create(Socket.SockSTREAM);
		refused.setRemoteHostName("localhost");
		refused.setRemotePort(freePort());
		assertFalse(refused.connect());
		// A refused stream connect fails with SockEIO, and a later send fails with
		// SockENotConnected.
		assertEquals(SocketExceptionCode.SockEIO, refused.getLastError());
		assertFalse("not connected", refused.send("x".getBytes()));
		assertEquals(SocketExceptionCode.SockENotConnected, refused.getLastError());
	}

	@Test(timeout = 60000)
	public void asynchronousStreamSocketsRaiseEvents() throws Exception
	{
		final BlockingQueue events = new ArrayBlockingQueue(20);
		final BlockingQueue data = new ArrayBlockingQueue(20);
		final ServerSocket server = new ServerSocket();
		// Holds the peer accepted inside the listener, since a lambda can only capture final
		// locals.
		final Socket[] peer = new Socket[1];
		assertTrue(server.create());
		server.addSocketConnectionRequestListener(e -> {
			// The peer is accepted and given its data listener before "request" is posted, so the
			// peer can receive once that event is seen.
			peer[0] = server.accept();
			peer[0].addSocketDataArrivalListener(d -> {
				byte[] buf = new byte[d.getBytesReceived()];
				int n = peer[0].receive(buf);
				data.add(new String(buf, 0, n));
			});
			events.add("request");
		});
		server.setAsynchronous(true);

		Socket client = new Socket();
		client.create(Socket.SockSTREAM);
		client.setAsynchronous(true);
		client.addSocketHostResolvedListener(e -> events.add("resolved " + e.getHostAddr().isLoopbackAddress()));
		client.addSocketConnectListener(e -> events.add("connect"));
		client.addSocketSendCompleteListener(e -> events.add("sent"));
		client.setRemoteHostName("localhost");
		// In asynchronous mode, setting the host name resolves it and raises an event, here for a
		// loopback address.
		assertEquals("resolved true", poll(events));
		client.setRemotePort(server.getLocalPort());
		assertTrue(client.connect());
		assertEquals("connect", poll(events));
		assertEquals("request", poll(events));

		assertTrue(client.send("ping".getBytes()));
		assertEquals("sent", poll(events));
		assertEquals("ping", poll(data));

		// A refused connection comes back as an error event.
		Socket refused = new Socket();
		refused.create(Socket.SockSTREAM);
		refused.setRemoteHostName("localhost");
		refused.setRemotePort(freePort());
		refused.setAsynchronous(true);
		refused.addSocketErrorListener(e -> events.add("error " + e.getError()));
		// An asynchronous connect returns true at once; the refusal arrives later as an error
		// event carrying SockEIO.
		assertTrue(refused.connect());
		assertEquals("error " + SocketExceptionCode.SockEIO, poll(events));

		// Asynchronous mode is switched off on every socket so their threads can end.
		refused.setAsynchronous(false);
		client.setAsynchronous(false);
		peer[0].setAsynchronous(false);
		server.setAsynchronous(false);
		// a closed server's monitor ends and raises no error
		server.addSocketErrorListener(e -> events.add("server error " + e.getError()));
		server.close();
		assertNetThreadsEnd();
		assertNull(events.poll(1500, TimeUnit.MILLISECONDS));
		client.close();
		peer[0].close();
	}
}
