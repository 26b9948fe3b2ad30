/*
 * Drives the index builder wizard with AWT events, as a user would. setUp writes two small HTML
 * pages into a new temporary folder, starts the wizard through its main method and waits until its
 * window shows; tearDown disposes every window and deletes the folder. Each test fills the first
 * page, presses the wizard's buttons and answers its message boxes through the shared helpers. One
 * test follows the whole path to a saved project and built index files and reads them back. The
 * other gives a folder that does not exist and checks that nothing is written, that Cancel asks
 * first and that Help opens.
 */
package jHelp.index;

import static jHelp.htmlTestWindows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.nio.file.Files;

import jHelp.htmlHelpIndexBuilder;
import jHelp.htmlHelpIndexPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The index builder wizard driven through its pages as a user does (run
 * under Xvfb).
 */
public class WizardTest
{
	/**
	 * Created fresh for each test; it holds the source pages, the saved project and the index
	 * files, and tearDown deletes all of it.
	 */
	File dir;
	/**
	 * The showing wizard window; the tests read its page fields p1 and p2 and its help window
	 * directly.
	 */
	Wizard wizard;

	@Before
	public void setUp() throws Exception
	{
		dir = Files.createTempDirectory("jhelpwiz").toFile();
		String[] pages = { "a", "b" };
		for (int i = 0; i < pages.length; i++) {
			FileWriter w = new FileWriter(new File(dir, pages[i] + ".html"));
			// Each page has one title, one H1 heading and one KEYWORD, so the first test expects
			// four index entries from two pages, from "Heading a     (Page a)" to "Key b     (Page
			// b)".
			w.write("<HTML><HEAD><TITLE>Page " + pages[i] + "</TITLE></HEAD><BODY><H1>Heading " + pages[i]
				+ "</H1><KEYWORD NAME=\"Key " + pages[i] + "\"><P>Some words of " + pages[i] + ".</P></BODY></HTML>");
			w.close();
		}
		// main does not return the window, so the test polls until a showing Wizard appears.
		Wizard.main(new String[0]);
		waitFor(new Check() { public boolean ok() { return find() != null; } });
		wizard = find();
	}

	@After
	public void tearDown() throws Exception
	{
		cleanUp(dir);
	}

	/**
	 * Only a showing Wizard counts, so a disposed window from an earlier test is passed over.
	 */
	static Wizard find()
	{
		Window[] all = Window.getWindows();
		for (int i = 0; i < all.length; i++)
			if (all[i] instanceof Wizard && all[i].isShowing())
				return (Wizard) all[i];
		return null;
	}

	// Answers the message box now showing with the given button; returns its text.
	static String answer(String label) throws Exception
	{
		waitFor(new Check() { public boolean ok() { return showing(moondog.dialogs.MessageBox.class) != null; } });
		final Dialog box = showing(moondog.dialogs.MessageBox.class);
		// The text is read before pressing, because the box stops showing once it is answered.
		String text = labels(box);
		press(button(box, label));
		// Waiting until it hides keeps the next answer from finding this same box again.
		waitFor(new Check() { public boolean ok() { return !box.isShowing(); } });
		return text;
	}

	void fillFirstPage(String docDir) throws Exception
	{
		// Focus leaving the project field fills in the index name from the
		// project, so the field must not hold the focus while the page is filled.
		EventQueue.invokeAndWait(new Runnable() { public void run() { wizard.p1.directory.requestFocusInWindow(); } });
		waitFor(new Check() { public boolean ok() { return !wizard.p1.project.isFocusOwner(); } });
		// The project and the index name get the same path, so the build writes help.iwp and
		// help.idx into the temporary folder.
		wizard.p1.project.setText(new File(dir, "help").getPath());
		wizard.p1.indexName.setText(new File(dir, "help").getPath());
		wizard.p1.directory.setText(docDir);
	}

	@Test
	public void buildsTheIndexThroughItsPages() throws Exception
	{
		fillFirstPage(dir.getPath());
		press(button(wizard, "Next >"));
		// the second page lists the HTML files of the folder
		waitFor(new Check() { public boolean ok() { return wizard.p2.availableFiles.getItemCount() == 2; } });
		// getHelpFile names the help page of the current page, and the test uses it to tell which
		// page is showing.
		assertEquals("panel2.html", wizard.getHelpFile());
		press(wizard.p2.selectButton);
		press(wizard.p2.addButton);
		assertEquals(2, wizard.p2.getDocs().length);
		press(button(wizard, "Next >"));
		assertEquals("panel3.html", wizard.getHelpFile());

		// Finish first asks whether to save the project; answering Yes leads on to the build log
		// dialog.
		press(button(wizard, "Finish"));
		assertEquals("k1", answer("Yes"));   // save the project
		waitFor(new Check() { public boolean ok() { return showing(htmlHelpIndexBuilderDialog.class) != null; } });
		final Dialog log = showing(htmlHelpIndexBuilderDialog.class);
		final Button ok = button(log, "OK");
		// OK is pressed only after it becomes enabled; pressing it earlier would not close the
		// log.
		waitFor(new Check() { public boolean ok() { return ok.isEnabled(); } });
		press(ok);
		waitFor(new Check() { public boolean ok() { return !log.isShowing(); } });

		// the project is saved
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, "help.iwp")));
		// The project is read back as a serialized object from the .iwp file.
		htmlHelpIndexBuilderProject project = (htmlHelpIndexBuilderProject) in.readObject();
		in.close();
		String idx = new File(dir, "help.idx").getPath();
		assertEquals(idx, project.getTarget());
		assertEquals(2, project.getSources().length);
		assertTrue(project.useHeaders() && project.doWords());

		// and the index files are built
		htmlHelpIndexPanel index = new htmlHelpIndexPanel(idx, null, null);
		// The panel's third child is the list of index entries.
		String[] items = ((java.awt.List) index.getComponent(2)).getItems();
		assertEquals(4, items.length);
		assertEquals("Heading a     (Page a)", items[0]);
		assertEquals("Key b     (Page b)", items[3]);
		assertTrue(new File(htmlHelpIndexBuilder.getSearchFile(idx)).length() > 0);
		// The wizard stays open after a successful build.
		assertTrue(wizard.isShowing());
	}

	@Test
	public void refusesAMissingFolderAndAsksBeforeCancelling() throws Exception
	{
		fillFirstPage(new File(dir, "none").getPath());
		press(button(wizard, "Next >"));
		waitFor(new Check() { public boolean ok() { return wizard.p2.availableFiles.getItemCount() == 1; } });
		assertEquals("k16", wizard.p2.availableFiles.getItem(0));
		press(button(wizard, "Finish"));
		// With no files, Finish only shows a message; neither the project nor the index is
		// written.
		assertEquals("k29", answer("OK"));   // no files to index
		assertTrue(!new File(dir, "help.iwp").exists() && !new File(dir, "help.idx").exists());

		press(button(wizard, "Cancel"));
		// Answering No to the cancel question leaves the wizard open.
		answer("No");
		assertTrue(wizard.isShowing());
		press(button(wizard, "< Back"));
		assertEquals("panel1.html", wizard.getHelpFile());

		// Help shows the page's help, found beside the classes
		press(button(wizard, "Help"));
		// The title may arrive after the help window shows, so the wait also needs a non-empty
		// title.
		waitFor(new Check() { public boolean ok() { return wizard.help.isShowing() && wizard.help.getTitle().length() > 0; } });
		assertEquals("Index wizard: names and options", wizard.help.getTitle());
	}
}
