/*
 * Drives htmlHelpFrame end to end over a temporary directory of pages that setUp writes: a first
 * page with a heading, a list, a picture and two links, and a long second page whose anchor sits
 * below 60 filler paragraphs. Each test opens the frame through open, then inspects the laid-out
 * page by reading the canvas's private htmlObjects, lastSearchIndex and oldImages fields by
 * reflection. It acts on the page with synthetic mouse presses, button presses and a PrintJob that
 * keeps its pages. Waiting and pressing come from the statically imported htmlTestWindows helpers,
 * and expected texts are looked up in the viewer's own resource bundle.
 */
package jHelp;

import static jHelp.htmlTestWindows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The help viewer as a program uses it: htmlHelpFrame over pages that the
 * test writes (run under Xvfb).
 */
public class htmlHelpFrameTest
{
	/**
	 * The picture is 20 by 20 pixels, which is why the painted page must show exactly 400 red
	 * pixels; "page2.html#late" names the anchor that setUp puts after the filler.
	 */
	static final String PAGE1 = "<HTML><HEAD><TITLE>First page</TITLE></HEAD><BODY>"
		+ "<H1>Welcome</H1><P>Some plain text about the viewer.</P>"
		+ "<UL><LI>one item<LI>two item</UL>"
		+ "<P><IMG SRC=\"pic.png\"> a picture</P>"
		+ "<P><A HREF=\"page2.html\">Next</A> and <A HREF=\"page2.html#late\">Later</A></P>"
		+ "</BODY></HTML>";

	File dir;
	Frame base;
	htmlHelpFrame frame;
	/**
	 * Expected messages, titles and button labels are read from this bundle so that the assertions
	 * follow its texts rather than literals.
	 */
	ResourceBundle res = ResourceBundle.getBundle("jHelp.htmlResources");

	@Before
	public void setUp() throws Exception
	{
		// Each test gets a fresh directory, so pages and zips written by one test are not seen by
		// another.
		dir = Files.createTempDirectory("jhelp").toFile();
		write("page1.html", PAGE1);
		StringBuffer p2 = new StringBuffer("<HTML><TITLE>Second page</TITLE><BODY><H2>Second</H2>");
		// Sixty filler paragraphs make the second page far taller than the 300-pixel frame, so
		// reaching the anchor or a search hit must scroll the canvas and printing must need more
		// than one page.
		for (int i = 0; i < 60; i++)
			p2.append("<P>filler line ").append(i).append("</P>");
		p2.append("<A NAME=\"late\"></A><P>Anchor text here, Case and case.</P><P>Case again</P></BODY></HTML>");
		write("page2.html", p2.toString());
		// Solid red lets the paint check count the picture's pixels exactly: 20 times 20 gives
		// 400.
		BufferedImage pic = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		Graphics g = pic.getGraphics();
		g.setColor(java.awt.Color.red);
		g.fillRect(0, 0, 20, 20);
		g.dispose();
		ImageIO.write(pic, "png", new File(dir, "pic.png"));
		base = new Frame();
		// addNotify gives the owner frame a native peer without showing it, so the viewer and its
		// dialogs have a realised parent.
		base.addNotify();
	}

	@After
	public void tearDown() throws Exception
	{
		cleanUp(dir);
	}

	void write(String name, String text) throws Exception
	{
		FileWriter w = new FileWriter(new File(dir, name));
		w.write(text);
		w.close();
	}

	String path(String name)
	{
		return new File(dir, name).getPath();
	}

	String url(String name) throws Exception
	{
		return new File(dir, name).toURI().toURL().toString();
	}

	// Opens the frame on the page and waits until the page has been drawn.
	void open(String files, String page) throws Exception
	{
		frame = new htmlHelpFrame(base, files, 400, 300);
		frame.show(page);
		// The wait ends once the frame's title is non-empty, and callers read page() only after
		// that.
		waitFor(new Check() { public boolean ok() { return frame.getTitle().length() > 0; } });
	}

	htmlHelpCanvas canvas()
	{
		return frame.hp.canvas;
	}

	htmlVector page() throws Exception
	{
		// htmlObjects is private to htmlHelpCanvas; reflection reads the canvas's list of page
		// objects, which holds htmlWord and htmlImage entries among others.
		Field f = htmlHelpCanvas.class.getDeclaredField("htmlObjects");
		f.setAccessible(true);
		return (htmlVector) f.get(canvas());
	}

	String text() throws Exception
	{
		StringBuffer b = new StringBuffer();
		htmlVector v = page();
		// Only words are joined, each by its own toString; the startsWith check in
		// opensAPageAndLaysItOut expects "WelcomeSome", so the heading's last word is joined
		// without a space.
		for (int i = 0; i < v.size(); i++)
			if (v.elementAt(i) instanceof htmlWord)
				b.append(v.elementAt(i));
		return b.toString();
	}

	htmlWord word(String w) throws Exception
	{
		htmlVector v = page();
		// Words are compared after trim because their text can carry a trailing space; the first
		// match in page order is returned, which findsText relies on to get the "Case" of "Case
		// and".
		for (int i = 0; i < v.size(); i++)
			if (v.elementAt(i) instanceof htmlWord && v.elementAt(i).toString().trim().equals(w))
				return (htmlWord) v.elementAt(i);
		return null;
	}

	Button button(String label)
	{
		// Only the frame's direct children are searched; a button nested inside a panel would not
		// be found and null would be returned.
		Component[] c = frame.getComponents();
		for (int i = 0; i < c.length; i++)
			if (c[i] instanceof Button && ((Button) c[i]).getLabel().equals(label))
				return (Button) c[i];
		return null;
	}

	void click(htmlWord w) throws Exception
	{
		// The press lands 2 pixels into the word and halfway down it; xy is in page coordinates,
		// so the scroll offset getYPos is subtracted. For a word at y 500, height 16, with yPos
		// 300, the event's y is 500 + 8 - 300 = 208.
		final MouseEvent e = new MouseEvent(canvas(), MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK,
			w.xy.x + 2, w.xy.y + w.height / 2 - canvas().getYPos(), 1, false, MouseEvent.BUTTON1);
		// Dispatching on the event thread with invokeAndWait means the canvas has handled the
		// press before click returns; callers still wait for the resulting title afterwards.
		EventQueue.invokeAndWait(new Runnable() { public void run() { canvas().dispatchEvent(e); } });
	}

	// The window showing a message of the viewer, or null.
	static Dialog message()
	{
		return showing(htmlMessageBox.class);
	}

	@Test
	public void opensAPageAndLaysItOut() throws Exception
	{
		open(path("page1.html"), path("page1.html"));
		assertEquals("First page", frame.getTitle());
		// The message argument prints the whole joined text when the prefix does not match.
		assertTrue(text(), text().startsWith("WelcomeSome plain text about the viewer."));

		// the heading is set larger than the text, the list items stand on lines of their own
		htmlWord welcome = word("Welcome"), some = word("Some"), one = word("one"), two = word("two");
		// A taller real size for the heading word shows the H1 was set larger than the paragraph
		// text.
		assertTrue(welcome.getRealSize().height > some.getRealSize().height);
		// Strictly increasing y also requires the paragraph to begin below the heading, not only
		// the list items below each other.
		assertTrue(welcome.xy.y < some.xy.y && some.xy.y < one.xy.y && one.xy.y < two.xy.y);
		assertTrue("list items are indented", one.xy.x > some.xy.x);

		// the page as painted: the picture is drawn in red, the text in black
		BufferedImage shot = new BufferedImage(canvas().getSize().width, canvas().getSize().height, BufferedImage.TYPE_INT_RGB);
		Graphics g = shot.getGraphics();
		canvas().paint(g);
		g.dispose();
		int red = 0, black = 0;
		for (int x = 0; x < shot.getWidth(); x++)
			for (int y = 0; y < shot.getHeight(); y++) {
				// The alpha byte is masked off so only the colour is compared; only pure red
				// 0xff0000 and pure black 0 are counted, so mixed shades such as smoothed text
				// edges fall in neither.
				int rgb = shot.getRGB(x, y) & 0xffffff;
				if (rgb == 0xff0000) red++;
				if (rgb == 0) black++;
			}
		// Exactly 400 red pixels means the 20 by 20 picture was drawn once, whole, unscaled and
		// fully inside the canvas.
		assertEquals(400, red);
		assertTrue(black > 100);

		// a page that is not there shows the viewer's own message
		frame.hp.goTo(path("missing.html"));
		// The wait checks both the text and the title, so it does not end while either still
		// belongs to the first page.
		waitFor(new Check() { public boolean ok() throws Exception { return text().indexOf("Cannot") == 0 && frame.getTitle().equals(res.getString("k24")); } });
		// The page's text is then compared against the k19 resource rather than the literal
		// "Cannot".
		assertTrue(text(), text().startsWith(res.getString("k19")));
		assertEquals(res.getString("k24"), frame.getTitle());
	}

	@Test
	public void followsLinksBackAndForward() throws Exception
	{
		// pages named by "file:" URLs: the links and the picture resolve against them
		open(url("page1.html"), url("page1.html"));
		htmlImage pic = null;
		// The last htmlImage in the page is kept; page one holds a single picture.
		for (int i = 0; i < page().size(); i++)
			if (page().elementAt(i) instanceof htmlImage)
				pic = (htmlImage) page().elementAt(i);
		// The expected 24 is the picture's 20 pixels plus 4, so the check only passes once pic.png
		// was loaded through the page's file: URL.
		assertEquals(20 + 4, pic.width);
		final Button back = button("<"), forward = button(">");
		// At the first page nothing lies behind in the history, so back starts disabled.
		assertFalse(back.isEnabled());

		click(word("Next"));
		waitFor(new Check() { public boolean ok() { return frame.getTitle().equals("Second page"); } });
		// With URL-named pages the current file name is the full file: URL of the link's target.
		assertEquals(url("page2.html"), frame.getCurrentFileName());
		// A link without an anchor opens the new page at its top.
		assertEquals(0, canvas().getYPos());
		assertTrue(back.isEnabled());

		press(back);
		waitFor(new Check() { public boolean ok() { return frame.getTitle().equals("First page"); } });
		assertTrue(forward.isEnabled());
		// Going back re-enables forward and disables back again: one page now lies ahead and none
		// behind.
		assertFalse(back.isEnabled());

		press(forward);
		waitFor(new Check() { public boolean ok() { return frame.getTitle().equals("Second page"); } });
		// Forward then back again leaves the viewer on the first page, the state the anchor link
		// is followed from.
		press(back);
		waitFor(new Check() { public boolean ok() { return frame.getTitle().equals("First page"); } });

		// a link to an anchor in the other page scrolls to it
		click(word("Later"));
		// Later points at page2.html#late; the wait ends once the canvas has scrolled away from
		// the top.
		waitFor(new Check() { public boolean ok() { return canvas().getYPos() > 0; } });
		assertEquals("Second page", frame.getTitle());
		int y = word("Anchor").xy.y;
		// The anchor word must lie inside the visible band from yPos up to yPos plus the canvas
		// height.
		assertTrue(canvas().getYPos() <= y && y < canvas().getYPos() + canvas().getSize().height);
	}

	@Test
	public void readsThePagesFromAZip() throws Exception
	{
		File zip = new File(dir, "help.zip");
		// The zip holds the pages and the picture under bare entry names, so the links in page one
		// resolve to entries of the same zip.
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		String[] names = { "page1.html", "page2.html", "pic.png" };
		for (int i = 0; i < names.length; i++) {
			out.putNextEntry(new ZipEntry(names[i]));
			out.write(Files.readAllBytes(new File(dir, names[i]).toPath()));
			out.closeEntry();
		}
		out.close();

		// The zip's path is given as the frame's file source, and the start page is named by its
		// entry.
		open(zip.getPath(), "page1.html");
		assertEquals("First page", frame.getTitle());
		assertNotNull(word("Welcome"));
		click(word("Next"));
		waitFor(new Check() { public boolean ok() { return frame.getTitle().equals("Second page"); } });
		// Inside a zip the current file name is the bare entry name, not a path or a URL.
		assertEquals("page2.html", frame.getCurrentFileName());
		press(button("<"));
		waitFor(new Check() { public boolean ok() { return frame.getTitle().equals("First page"); } });
	}

	@Test
	public void findsText() throws Exception
	{
		open(path("page2.html"), path("page2.html"));
		// The button labelled with resource k3 opens an htmlSearchDialog owned by the frame, found
		// below among the frame's owned windows that are showing.
		press(button(res.getString("k3")));
		Window[] owned = frame.getOwnedWindows();
		htmlSearchDialog dialog = null;
		for (int i = 0; i < owned.length; i++)
			if (owned[i] instanceof htmlSearchDialog && owned[i].isShowing())
				dialog = (htmlSearchDialog) owned[i];
		assertNotNull(dialog);
		TextField field = null;
		Vector boxes = new Vector(), buttons = new Vector();
		// collect walks the dialog depth first, so the indexes below assume the text field comes
		// before the match-case and whole-word boxes, and the find button before the next button.
		collect(dialog, boxes, buttons);
		field = (TextField) boxes.elementAt(0);
		Checkbox matchCase = (Checkbox) boxes.elementAt(1), wholeWord = (Checkbox) boxes.elementAt(2);
		final Button find = (Button) buttons.elementAt(0), next = (Button) buttons.elementAt(1);

		// match case: "Case" is found at "Case and", then find next goes on to "Case again"
		field.setText("Case");
		matchCase.setState(true);
		press(find);
		// word returns the first "Case" in page order, the one in "Case and case.", which is the
		// hit a case-sensitive search from the top reaches first.
		final htmlWord first = word("Case");
		waitFor(new Check() { public boolean ok() { return canvas().getYPos() > 0; } });
		assertTrue(canvas().getYPos() <= first.xy.y);
		// highlights counts the canvas's oldImages stack; a size of one means exactly one word is
		// marked.
		assertEquals(1, highlights());
		// lastSearchIndex is left one past the hit, so find next starts after it: with "Case" at
		// index i it reads i + 1.
		assertEquals(page().indexOf(first) + 1, lastSearchIndex());
		press(next);
		idle();
		// With match case on, the lowercase "case." is skipped and the next hit is the "Case" just
		// before "again", so lastSearchIndex, one past it, equals the index of "again".
		assertEquals("the second \"Case\"", page().indexOf(word("again")), lastSearchIndex());
		// The earlier mark is replaced rather than added to, so the count stays at one.
		assertEquals(1, highlights());

		// whole word: "Anchor" is a word, "Anch" is none
		field.setText("Anch");
		wholeWord.setState(true);
		press(find);
		// No whole word "Anch" exists, so the search shows a message box instead of scrolling.
		waitFor(new Check() { public boolean ok() { return message() != null; } });
		// The box's labels must contain resource k16, and its title must be resource k20.
		assertTrue(labels(message()).indexOf(res.getString("k16")) >= 0);
		assertEquals(res.getString("k20"), message().getTitle());
		final Dialog box = message();
		// The box's second component is taken as its OK button, and the box must have closed
		// before the next search.
		final Button ok = (Button) box.getComponent(1);
		press(ok);
		waitFor(new Check() { public boolean ok() { return !box.isShowing(); } });

		wholeWord.setState(false);
		matchCase.setState(false);
		field.setText("anch");
		// With both boxes off, lowercase "anch" matches the start of "Anchor", and one highlight
		// appears.
		press(find);
		waitFor(new Check() { public boolean ok() throws Exception { return highlights() == 1; } });
	}

	int lastSearchIndex() throws Exception
	{
		// Reflection reads the canvas's private int lastSearchIndex, the position find next
		// resumes from as findsText's assertions use it.
		Field f = htmlHelpCanvas.class.getDeclaredField("lastSearchIndex");
		f.setAccessible(true);
		return f.getInt(canvas());
	}

	int highlights() throws Exception
	{
		// oldImages is a Stack on the canvas; its size is taken as the number of marked hits.
		Field f = htmlHelpCanvas.class.getDeclaredField("oldImages");
		f.setAccessible(true);
		return ((java.util.Stack) f.get(canvas())).size();
	}

	static void collect(Container c, Vector boxes, Vector buttons)
	{
		// Fields and check boxes go to one list and buttons to the other, each in the order met
		// depth first; every Container found is searched in turn.
		Component[] all = c.getComponents();
		for (int i = 0; i < all.length; i++) {
			if (all[i] instanceof TextField || all[i] instanceof Checkbox)
				boxes.addElement(all[i]);
			if (all[i] instanceof Button)
				buttons.addElement(all[i]);
			if (all[i] instanceof Container)
				collect((Container) all[i], boxes, buttons);
		}
	}

	// A printer that keeps the pages it is given.
	static class Printer extends PrintJob
	{
		/**
		 * Each page image is kept here so the test can scan it after printing.
		 */
		Vector pages = new Vector();
		/**
		 * volatile so the test thread's polling sees ended once end sets it, whichever thread
		 * prints.
		 */
		volatile boolean ended;
		public Graphics getGraphics()
		{
			// Every call opens a new 400 by 600 page and fills it white, so only printed ink reads
			// as black 0.
			BufferedImage page = new BufferedImage(400, 600, BufferedImage.TYPE_INT_RGB);
			pages.addElement(page);
			Graphics g = page.getGraphics();
			g.setColor(java.awt.Color.white);
			g.fillRect(0, 0, 400, 600);
			return g;
		}
		/**
		 * This page size sets the 400 by 600 area whose 50-pixel margins the test checks.
		 */
		public Dimension getPageDimension() { return new Dimension(400, 600); }
		public int getPageResolution() { return 72; }
		public boolean lastPageFirst() { return false; }
		public void end() { ended = true; }
	}

	@Test
	public void printsThePageInSlices() throws Exception
	{
		open(path("page2.html"), path("page2.html"));
		final Printer printer = new Printer();
		// The print dialog is created and shown on the event thread; printing counts as finished
		// only once end sets ended.
		EventQueue.invokeAndWait(new Runnable() {
			public void run()
			{
				new htmlPrintDialog(printer, frame, path("page2.html"), base, null, res).setVisible(true);
			}
		});
		waitFor(new Check() { public boolean ok() { return printer.ended; } });
		// 60 paragraphs do not fit on one page: 400 - 2 * 50 wide, 600 - 2 * 50 high
		assertTrue(printer.pages.size() >= 2);
		// Each page is scanned pixel by pixel for pure black.
		for (int p = 0; p < printer.pages.size(); p++) {
			BufferedImage page = (BufferedImage) printer.pages.elementAt(p);
			int ink = 0;
			for (int x = 0; x < 400; x++)
				for (int y = 0; y < 600; y++)
					if ((page.getRGB(x, y) & 0xffffff) == 0) {
						// With 50-pixel margins the printable area runs x from 50 to 349 and y
						// from 50 to 549, 300 by 500 pixels; any black pixel outside it fails.
						assertTrue("inside the margins", x >= 50 && x < 350 && y >= 50 && y < 550);
						ink++;
					}
			// the last slice may hold only the bottom margin of the page image
			assertTrue("page " + p, ink > 0 || p == printer.pages.size() - 1);
		}
	}
}
