/*
 * Sends datagrams both ways between two loopback sockets, first by blocking receive and then in
 * asynchronous mode, where arrivals come as data events. The test then switches the mode off,
 * closes both sockets and checks that the package's threads end.
 */
package zalroto.powerj.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.junit.Test;

public class DatagramSocketTest
{
	@Test(timeout = 60000)
	public void datagramsTravelBothWaysAndArriveAsEvents() throws Exception
	{
		Socket a = new Socket();
		assertTrue(a.create(Socket.SockDGRAM));
		int portA = a.getLocalPort();
		assertTrue(portA > 0);

		Socket b = new Socket();
		assertTrue(b.create(Socket.SockDGRAM));
		b.setRemoteHostName("localhost");
		b.setRemotePort(portA);
		// Connecting a datagram socket fixes its peer, so plain send goes to port A.
		assertTrue("a datagram socket connects to its peer", b.connect());
		assertTrue(b.send("one".getBytes()));

		byte[] buf = new byte[32];
		assertEquals(3, a.receive(buf));
		assertEquals("one", new String(buf, 0, 3));
		// Receiving records the sender's port as the remote port, which is where a's reply goes.
		assertEquals(b.getLocalPort(), a.getRemotePort());
		assertTrue("the reply goes to the sender", a.send("two".getBytes(), 3));
		assertEquals(3, b.receive(buf));
		assertEquals("two", new String(buf, 0, 3));

		// Asynchronous mode: arrivals come as events, and no error is raised while waiting.
		final BlockingQueue data = new ArrayBlockingQueue(10);
		final Vector errors = new Vector();
		final Socket peer = a;
		a.addSocketErrorListener(e -> errors.addElement(Byte.valueOf(e.getError())));
		a.addSocketDataArrivalListener(e -> {
			// The event's byte count sizes the buffer, so receive reads the whole datagram.
			byte[] in = new byte[e.getBytesReceived()];
			int n = peer.receive(in);
			data.add(new String(in, 0, n));
		});
		a.setAsynchronous(true);
		// The pause gives the asynchronous mode time to start before the sends.
		Thread.sleep(1500);
		assertTrue(b.send("three".getBytes()));
		assertEquals("three", SocketTest.poll(data));
		assertTrue(b.send("four".getBytes()));
		assertEquals("four", SocketTest.poll(data));
		// No error event may be raised while waiting for data.
		assertEquals("[]", errors.toString());

		// Asynchronous mode is switched off before close so assertNetThreadsEnd can see the
		// threads finish.
		a.setAsynchronous(false);
		a.close();
		b.close();
		SocketTest.assertNetThreadsEnd();
	}
}
