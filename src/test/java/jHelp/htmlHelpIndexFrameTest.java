/*
 * Writes htmlHelpIndexData entries straight into index and search files with ObjectOutputStream
 * and checks that htmlHelpIndexFrame lists them and follows them. setUp writes three 80-line
 * pages; each test opens htmlHelpFrame on page A, then the index frame through the viewer's Index
 * button. The shared checks follow: checkIndexPanel for nesting and going to an entry,
 * checkFindPanel for the word and page lists, and checkQueryPanel for a query. The same checks run
 * with absolute file names and with bare entry names inside a zip, where prefix is empty.
 */
package jHelp;

import static jHelp.htmlTestWindows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.List;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The help index (htmlHelpIndexFrame) over index and search files written
 * with the index classes' own serialization, opened from the viewer's
 * Index button (run under Xvfb).
 */
public class htmlHelpIndexFrameTest
{
	File dir;
	Frame base;
	htmlHelpFrame help;
	htmlHelpIndexFrame index;

	@Before
	public void setUp() throws Exception
	{
		dir = Files.createTempDirectory("jhelpidx").toFile();
		String[] pages = { "a", "b", "c" };
		for (int i = 0; i < pages.length; i++) {
			StringBuffer p = new StringBuffer("<HTML><TITLE>Page " + pages[i].toUpperCase() + "</TITLE><BODY>");
			// Each line is four words, so every page holds 320 words and entry positions up to 200
			// fall well below its top.
			for (int j = 0; j < 80; j++)
				p.append("<P>line ").append(j).append(" of ").append(pages[i]).append("</P>");
			FileWriter w = new FileWriter(new File(dir, pages[i] + ".html"));
			w.write(p.append("</BODY></HTML>").toString());
			w.close();
		}
		base = new Frame();
		base.addNotify();
	}

	@After
	public void tearDown() throws Exception
	{
		cleanUp(dir);
	}

	static htmlHelpIndexData entry(String term, String title, String file, int index)
	{
		return new htmlHelpIndexData(term, title, file, index, true);
	}

	static void write(OutputStream to, htmlHelpIndexData[] entries) throws Exception
	{
		// All entries go through one ObjectOutputStream; flush rather than close keeps the
		// underlying stream open, which lets the zip test go on to closeEntry and the next entry.
		ObjectOutputStream out = new ObjectOutputStream(to);
		for (int i = 0; i < entries.length; i++)
			out.writeObject(entries[i]);
		out.flush();
	}

	// The index: keywords in the order the builder writes them, nested by "\n".
	htmlHelpIndexData[] indexEntries(String prefix)
	{
		// A "\n" in the term separates nesting levels: "Colours\nBlue\nDark" is Dark under Blue
		// under Colours, shown with two indents of five spaces.
		return new htmlHelpIndexData[] {
			entry("Colours", "Page A", prefix + "a.html", 0),
			entry("Colours\nBlue", "Page B", prefix + "b.html", 120),
			entry("Colours\nBlue\nDark", "Page C", prefix + "c.html", 200),
			entry("Shapes", "Page C", prefix + "c.html", 0),
		};
	}

	// The search file: one entry per word and place, sorted by word.
	htmlHelpIndexData[] searchEntries(String prefix)
	{
		// Six entries but three distinct words; the find panel lists each word once, and choosing
		// beta lists its two pages.
		return new htmlHelpIndexData[] {
			entry("alpha", "Page A", prefix + "a.html", 10),
			entry("alpha", "Page B", prefix + "b.html", 10),
			entry("alpha", "Page C", prefix + "c.html", 10),
			entry("beta", "Page A", prefix + "a.html", 12),
			entry("beta", "Page B", prefix + "b.html", 50),
			entry("k0", "Page C", prefix + "c.html", 11),
		};
	}

	/**
	 * Depth-first search for the first component of the given class, testing a child before
	 * descending into it; returns null when none exists, which the index-only test uses to see
	 * there is no search panel.
	 */
	static Component find(Container c, Class type)
	{
		Component[] all = c.getComponents();
		for (int i = 0; i < all.length; i++) {
			if (type.isInstance(all[i]))
				return all[i];
			if (all[i] instanceof Container) {
				Component f = find((Container) all[i], type);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	// Opens the viewer, then the index from its Index button.
	void open(String files, String page, String indexFile, String searchFile, String zip) throws Exception
	{
		help = new htmlHelpFrame(base, files, 400, 300);
		help.show(page);
		// The index frame is built around help before the Index button is acted on, and the wait
		// requires it to be showing; zip stays null unless the files come from a zip.
		index = new htmlHelpIndexFrame("Help index", indexFile, searchFile, base, help, zip);
		act(button(help, "Index"));
		waitFor(new Check() { public boolean ok() { return index.isShowing(); } });
	}

	// Chooses the entry and waits for its page.
	void choose(List list, int item, Button go, final String title) throws Exception
	{
		list.select(item);
		act(go);
		waitFor(new Check() { public boolean ok() { return help.getTitle().equals(title); } });
	}

	void checkIndexPanel(String prefix) throws Exception
	{
		htmlHelpIndexPanel panel = (htmlHelpIndexPanel) find(index, htmlHelpIndexPanel.class);
		String[] items = panel.topicList.getItems();
		assertEquals(4, items.length);
		assertEquals("Colours     (Page A)", items[0]);
		assertEquals("     Blue     (Page B)", items[1]);
		assertEquals("          Dark     (Page C)", items[2]);
		assertEquals("Shapes     (Page C)", items[3]);
		// Item 2 is Dark, whose entry points to word 200 of Page C, so the viewer must open that
		// page and scroll.
		choose(panel.topicList, 2, panel.goButton, "Page C");
		assertEquals(prefix + "c.html", help.getCurrentFileName());
		assertTrue("scrolled to the entry", help.hp.canvas.getYPos() > 0);
		// Going back to Page A leaves the viewer on a page none of the later checks choose, so
		// their title waits can only end on the new page.
		choose(panel.topicList, 0, panel.goButton, "Page A");
	}

	void showTab(int i) throws Exception
	{
		((jHelp.tabs.TabPanel) find(index, jHelp.tabs.TabPanel.class)).setCurrentPanelNdx(i);
		idle();
	}

	void checkFindPanel(String prefix) throws Exception
	{
		showTab(1);
		htmlHelpSearchPanel find = (htmlHelpSearchPanel) find(index, htmlHelpSearchPanel.class);
		// alpha, beta and k0 make three distinct words out of the six search entries.
		assertEquals(3, find.topicList.getItemCount());
		assertEquals("beta", find.topicList.getItem(1));
		find.topicList.select(1);
		// Acting on the word list fills docList with the titles of the pages holding the selected
		// word.
		act(find.topicList);
		assertEquals(2, find.docList.getItemCount());
		assertEquals("Page A", find.docList.getItem(0));
		assertEquals("Page B", find.docList.getItem(1));
		choose(find.docList, 1, find.goButton, "Page B");
		assertEquals(prefix + "b.html", help.getCurrentFileName());
	}

	void checkQueryPanel(String prefix) throws Exception
	{
		showTab(2);
		htmlHelpQueryPanel query = (htmlHelpQueryPanel) find(index, htmlHelpQueryPanel.class);
		// "k0" is a stop word: page C, where it stands next to "alpha", is not lifted by it
		query.searchField.setText("alpha k0 beta");
		act(query.searchButton);
		// Pages A and B each hold both alpha and beta and come first; Page C holds only alpha
		// besides k0 and comes last.
		String[] hits = query.topicList.getItems();
		assertEquals(3, hits.length);
		assertEquals("Page A", hits[0]);
		assertEquals("Page B", hits[1]);
		assertEquals("Page C", hits[2]);
		choose(query.topicList, 1, query.goButton, "Page B");
		assertEquals(prefix + "b.html", help.getCurrentFileName());
	}

	@Test
	public void indexAloneListsNestedKeywordsAndShowsTheirPages() throws Exception
	{
		File idx = new File(dir, "help.idx");
		// Only the index file is written; the search file is passed as null.
		FileOutputStream out = new FileOutputStream(idx);
		write(out, indexEntries(dir.getPath() + File.separator));
		out.close();
		open(new File(dir, "a.html").getPath(), new File(dir, "a.html").getPath(), idx.getPath(), null, null);
		assertNotNull(find(index, htmlHelpIndexPanel.class));
		// Without a search file no search panel is created.
		assertEquals(null, find(index, htmlHelpSearchPanel.class));
		checkIndexPanel(dir.getPath() + File.separator);
	}

	@Test
	public void findAndQueryTabs() throws Exception
	{
		String prefix = dir.getPath() + File.separator;
		File idx = new File(dir, "help.idx"), words = new File(dir, "words.idx");
		FileOutputStream out = new FileOutputStream(idx);
		write(out, indexEntries(prefix));
		out.close();
		out = new FileOutputStream(words);
		write(out, searchEntries(prefix));
		out.close();
		open(prefix + "a.html", prefix + "a.html", idx.getPath(), words.getPath(), null);
		jHelp.tabs.TabPanel tabs = (jHelp.tabs.TabPanel) find(index, jHelp.tabs.TabPanel.class);
		// With both files there are three tabs, the third labelled Query.
		assertEquals(3, tabs.getPanelLabels().length);
		assertEquals("Query", tabs.getPanelLabels()[2]);
		checkIndexPanel(prefix);
		checkFindPanel(prefix);
		checkQueryPanel(prefix);
	}

	@Test
	public void readsTheIndexFromAZip() throws Exception
	{
		File zip = new File(dir, "help.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		String[] pages = { "a.html", "b.html", "c.html" };
		for (int i = 0; i < pages.length; i++) {
			out.putNextEntry(new ZipEntry(pages[i]));
			out.write(Files.readAllBytes(new File(dir, pages[i]).toPath()));
			out.closeEntry();
		}
		// The index and search files sit in the zip beside the pages, with entry names that carry
		// no directory.
		out.putNextEntry(new ZipEntry("help.idx"));
		write(out, indexEntries(""));
		out.closeEntry();
		out.putNextEntry(new ZipEntry("words.idx"));
		write(out, searchEntries(""));
		out.closeEntry();
		out.close();
		// The zip path is passed as the viewer's files and again as the index frame's zip, while
		// the index files and start page are named by entry.
		open(zip.getPath(), "a.html", "help.idx", "words.idx", zip.getPath());
		checkIndexPanel("");
		checkFindPanel("");
		checkQueryPanel("");
	}
}
