/*
 * Runs htmlHelpIndexBuilder over pages written into a temporary directory, then reads its output
 * back through htmlHelpIndexFrame, htmlHelpIndexPanel and htmlHelpSearchPanel. Page a.html holds
 * an H2 heading, 60 filler lines and an INDEX with a nested KEYWORD, and sub/b.html holds a bare
 * KEYWORD, so the result covers nesting and a subdirectory. Every action event a builder fires
 * appends its command to log, which the tests search for resource messages. The second test feeds
 * bad nesting, a missing page and a cancelled build.
 */
package jHelp;

import static jHelp.htmlTestWindows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ResourceBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The index builder writes the index and search files that the help index
 * panels read back (run under Xvfb).
 */
public class htmlHelpIndexBuilderTest
{
	File dir;
	Frame base;
	ResourceBundle res = ResourceBundle.getBundle("jHelp.htmlResources");
	/**
	 * Gathers the action commands of every builder made in a test, in the order they arrive.
	 */
	final StringBuffer log = new StringBuffer();

	@Before
	public void setUp() throws Exception
	{
		dir = Files.createTempDirectory("jhelpbld").toFile();
		StringBuffer a = new StringBuffer("<HTML><HEAD><TITLE>Page A</TITLE></HEAD><BODY>"
			+ "<H2>Colours</H2><P>Alpha, beta and gamma.</P>");
		// The filler lines push the INDEX block far enough down that going to its Blue entry must
		// scroll the viewer.
		for (int i = 0; i < 60; i++)
			a.append("<P>line ").append(i).append("</P>");
		a.append("<INDEX NAME=\"Paint\"><KEYWORD NAME=\"Blue\"><P>Blue paint here.</P></INDEX></BODY></HTML>");
		page("a.html", a.toString());
		// b.html lives in a subdirectory so the stored name sub/b.html can be checked.
		new File(dir, "sub").mkdir();
		page("sub/b.html", "<HTML><HEAD><TITLE>Page B</TITLE></HEAD><BODY><KEYWORD NAME=\"Shapes\">Beta shapes.</BODY></HTML>");
		base = new Frame();
		base.addNotify();
	}

	@After
	public void tearDown() throws Exception
	{
		cleanUp(dir);
	}

	void page(String name, String text) throws Exception
	{
		FileWriter w = new FileWriter(new File(dir, name));
		w.write(text);
		w.close();
	}

	htmlHelpIndexBuilder builder(String idx, String[] sources, boolean words)
	{
		// words decides whether the search file is written too, as the missing search file in the
		// second test shows.
		htmlHelpIndexBuilder b = new htmlHelpIndexBuilder(idx, dir.getPath(), sources, true, false, words, base);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				log.append(e.getActionCommand());
			}
		});
		return b;
	}

	@Test
	public void writesTheFilesThatTheIndexPanelsRead() throws Exception
	{
		String idx = new File(dir, "help.idx").getPath();
		// getSearchFile derives the search file from the index name: "help.idx" becomes
		// "help_search.idx" in the same directory.
		String words = htmlHelpIndexBuilder.getSearchFile(idx);
		assertEquals(new File(dir, "help_search.idx").getPath(), words);
		// Sources are given with File.separator, while the names read back from the index use "/",
		// as the sub/b.html checks below show.
		assertTrue(builder(idx, new String[] { "a.html", "sub" + File.separator + "b.html" }, true).build());
		// The last message the builder sends is resource k40.
		assertTrue(log.toString(), log.toString().endsWith(res.getString("k40")));

		htmlHelpFrame help = new htmlHelpFrame(base, null, 400, 300);
		// The viewer is given the pages' directory, ending in the separator, as a base for the
		// relative names the index stores.
		help.setShowBase(dir.getPath() + File.separator);
		htmlHelpIndexFrame frame = new htmlHelpIndexFrame("Index", idx, words, base, help);

		// the index: headings, keywords nested in INDEX, sorted; each leads to its place
		htmlHelpIndexPanel index = (htmlHelpIndexPanel) htmlHelpIndexFrameTest.find(frame, htmlHelpIndexPanel.class);
		// Items read "term     (title)" with five spaces before the title; Blue, nested one level
		// inside INDEX Paint, gets five more spaces in front.
		String[] items = index.topicList.getItems();
		assertEquals(4, items.length);
		assertEquals("Colours     (Page A)", items[0]);
		assertEquals("Paint     (Page A)", items[1]);
		assertEquals("     Blue     (Page A)", items[2]);
		assertEquals("Shapes     (Page B)", items[3]);
		assertEquals("sub/b.html", ((htmlHelpIndexData) index.data.elementAt(3)).getFileName());

		// Item 2 is Blue, which lies below the filler lines of Page A.
		index.topicList.select(2);
		act(index.goButton);
		// Polls up to 200 times at 25 ms, five seconds, until Page A is shown and scrolled.
		for (int i = 0; i < 200 && !("Page A".equals(help.getTitle()) && help.hp.canvas.getYPos() > 0); i++)
			Thread.sleep(25);
		assertEquals("Page A", help.getTitle());
		assertTrue("scrolled to the keyword", help.hp.canvas.getYPos() > 0);
		htmlWord blue = null;
		java.lang.reflect.Field f = htmlHelpCanvas.class.getDeclaredField("htmlObjects");
		f.setAccessible(true);
		htmlVector page = (htmlVector) f.get(help.hp.canvas);
		// The entry's getIndex is a position in the canvas's htmlObjects list; the object there
		// must be the word "Blue ", trailing space included.
		blue = (htmlWord) page.elementAt(((htmlHelpIndexData) index.data.elementAt(2)).getIndex());
		assertEquals("Blue ", blue.toString());

		// the search file: each word once per document that holds it, sorted
		((jHelp.tabs.TabPanel) htmlHelpIndexFrameTest.find(frame, jHelp.tabs.TabPanel.class)).setCurrentPanelNdx(1);
		htmlHelpSearchPanel find = (htmlHelpSearchPanel) htmlHelpIndexFrameTest.find(frame, htmlHelpSearchPanel.class);
		// "beta" occurs in a.html ("Alpha, beta") and, lowercased, in sub/b.html ("Beta shapes"),
		// so it has two entries with a.html first.
		htmlWordVectorItem[] beta = find.getWordData("beta").getElements();
		assertEquals(2, beta.length);
		assertEquals("a.html", beta[0].filename);
		assertEquals("Page B", beta[1].title);
		assertEquals("sub/b.html", beta[1].filename);
		// "paint" occurs only in a.html, so it has one entry there.
		assertEquals(1, find.getWordData("paint").size());
		assertEquals("alpha", find.topicList.getItem(0));
		// Strictly increasing items mean the word list is sorted and holds no word twice.
		for (int i = 1; i < find.topicList.getItemCount(); i++)
			assertTrue(find.topicList.getItem(i - 1).compareTo(find.topicList.getItem(i)) < 0);
	}

	@Test
	public void reportsBadNestingAndMissingPagesAndStopsWhenCancelled() throws Exception
	{
		// A stray </INDEX> comes before any INDEX; then 13 INDEX tags open inside each other, and
		// at i == 11, the twelfth level, a KEYWORD is opened inside it.
		StringBuffer deep = new StringBuffer("<HTML><BODY></INDEX>");
		for (int i = 0; i < 13; i++)
			deep.append("<INDEX NAME=\"level").append(i).append(i == 11 ? "\">x <KEYWORD NAME=\"deep\">" : "\">x ");
		for (int i = 0; i < 13; i++)
			deep.append("</INDEX>");
		page("c.html", deep.append("</BODY></HTML>").toString());
		String idx = new File(dir, "c.idx").getPath();
		// build still returns true though one source is missing and the nesting is wrong; the
		// faults are only reported through log.
		assertTrue(builder(idx, new String[] { "c.html", "none.html" }, false).build());
		String messages = log.toString();
		// Each report is a resource message followed by the offending name or tag: k48 with
		// none.html, k41 with the refused tag.
		assertTrue(messages, messages.contains(res.getString("k48") + "none.html"));
		assertTrue(messages, messages.contains(res.getString("k41") + "</INDEX>"));
		assertTrue(messages, messages.contains(res.getString("k41") + "<INDEX NAME=\"level12\">"));
		assertTrue(messages, messages.contains(res.getString("k41") + "<KEYWORD NAME=\"deep\">"));
		// With words false no search file is written.
		assertFalse(new File(htmlHelpIndexBuilder.getSearchFile(idx)).exists());
		// Only level0 to level11 become items: level12 and the keyword inside level11 are refused.
		htmlHelpIndexPanel index = new htmlHelpIndexPanel(idx, null, null);
		// 12 levels nest, the thirteenth is refused
		assertEquals(12, index.topicList.getItemCount());
		// c.html has no TITLE, so its entries show resource k24 as the title.
		assertEquals("level0     (" + res.getString("k24") + ")", index.topicList.getItem(0));

		File other = new File(dir, "d.idx");
		htmlHelpIndexBuilder b = builder(other.getPath(), new String[] { "a.html" }, false);
		// Cancelling before build makes build return false and leaves no index file behind.
		b.cancel();
		assertFalse(b.build());
		assertFalse(other.exists());
	}
}
