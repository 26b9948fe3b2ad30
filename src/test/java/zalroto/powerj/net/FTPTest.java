/*
 * Runs an embedded FTP server on loopback with one user whose home is a temporary folder, then
 * drives the FTP client through logon, directory changes, uploads, listing, download, rename,
 * delete and logoff. Results are checked against both the client's replies and the real files on
 * disk. A fresh server and home folder are set up before each test and stopped after it.
 */
package zalroto.powerj.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Vector;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FTPTest
{
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();

	private FtpServer _server;
	private int _port;
	private File _home;

	@Before
	public void startServer() throws Exception
	{
		// The TemporaryFolder rule deletes this folder after each test, so every test starts with
		// an empty home.
		_home = _folder.newFolder("home");
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port; the actual one is read back after start.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("tester");
		user.setPassword("secret");
		user.setHomeDirectory(_home.getPath());
		// Write permission is needed for the directory creation, uploads, rename and deletes.
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		factory.getUserManager().save(user);
		_server = factory.createServer();
		_server.start();
		_port = factory.getListener("default").getPort();
	}

	@After
	public void stopServer()
	{
		_server.stop();
	}

	/**
	 * Only sets up the client; the logon itself happens in connect.
	 */
	private FTP login(String password)
	{
		FTP ftp = new FTP();
		ftp.setServerName("localhost");
		ftp.setServerPort(_port);
		ftp.setUserName("tester");
		ftp.setUserPassword(password);
		return ftp;
	}

	@Test(timeout = 60000)
	public void transfersFilesAndManagesDirectories() throws Exception
	{
		FTP ftp = login("secret");
		assertTrue(ftp.getLastReply(), ftp.connect());
		// The user's home is its root, so it shows as "/".
		assertEquals("/", ftp.retrieveCurrentDirectory());
		assertTrue(ftp.createDirectory("docs"));
		assertTrue(ftp.changeCurrentDirectory("docs"));
		assertEquals("/docs", ftp.retrieveCurrentDirectory());

		File local = _folder.newFile("local.txt");
		// CRLF line ends are used so the binary transfer can be checked to keep every byte.
		Files.write(local.toPath(), "first line\r\nsecond line\r\n".getBytes());
		assertTrue(ftp.getLastReply(), ftp.putFile(local.getPath(), "a.txt", FTP.TYPE_BINARY, false));
		assertEquals("first line\r\nsecond line\r\n",
			new String(Files.readAllBytes(new File(_home, "docs/a.txt").toPath())));
		// With false, an upload to an existing name fails and leaves FILE_EXISTS_ERROR as the last
		// reply.
		assertFalse("no overwrite", ftp.putFile(local.getPath(), "a.txt", FTP.TYPE_BINARY, false));
		assertEquals(FTP.FILE_EXISTS_ERROR, ftp.getLastReply());
		// The target c.txt does not exist yet, so this upload succeeds.
		assertTrue(ftp.putFile(local.getPath(), "c.txt", FTP.TYPE_BINARY, true));

		// An empty argument lists the current directory, which holds a.txt and c.txt.
		Vector listing = ftp.retrieveDirectoryListing("");
		assertNotNull(listing);
		assertEquals(2, listing.size());
		assertTrue(listing.toString(), listing.elementAt(0).toString().endsWith("a.txt"));

		File copy = new File(_folder.getRoot(), "copy.txt");
		assertTrue(ftp.retrieveFile("a.txt", copy.getPath(), FTP.TYPE_BINARY, false));
		assertEquals("first line\r\nsecond line\r\n", new String(Files.readAllBytes(copy.toPath())));
		// copy.txt exists from the previous retrieve, and with true the retrieve returns false.
		assertFalse("keeps the existing local file", ftp.retrieveFile("c.txt", copy.getPath(), FTP.TYPE_BINARY, true));

		assertTrue(ftp.renameFile("a.txt", "b.txt"));
		assertTrue(new File(_home, "docs/b.txt").exists());
		assertTrue(ftp.deleteFile("b.txt"));
		assertTrue(ftp.deleteFile("c.txt"));
		// A second delete of the same file fails.
		assertFalse(ftp.deleteFile("c.txt"));
		// An empty directory lists as null, not as an empty vector.
		assertNull(ftp.retrieveDirectoryListing(""));
		assertTrue(ftp.changeCurrentDirectory(".."));
		assertTrue(ftp.removeDirectory("docs"));
		assertFalse(new File(_home, "docs").exists());
		assertTrue(ftp.closeConnection());
	}

	@Test(timeout = 60000)
	public void refusesAWrongPassword()
	{
		FTP ftp = login("wrong");
		assertFalse(ftp.connect());
		// After the failed logon, queries return null and the last reply is NO_CONNECTION_ERROR.
		assertNull(ftp.retrieveCurrentDirectory());
		assertEquals(FTP.NO_CONNECTION_ERROR, ftp.getLastReply());
	}
}
