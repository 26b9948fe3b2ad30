/*
 * Runs a three-step wizard that collects settings for an HTML help index, optionally saves them as
 * a serialized project file, and then opens the index-builder dialog. The constructor registers
 * the three panels as p1 to p3 and finds the help pages beside its own class, whether in a jar or
 * a directory. finish checks the entries before anything is built, and help shows whichever page
 * the current step last set.
 */
package jHelp.index;

import jHelp.htmlHelpFrame;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.net.URL;
import java.util.ResourceBundle;

import moondog.dialogs.MessageBox;
import moondog.wizard.WizardFrame;

public final class Wizard extends WizardFrame
{

	IndexNamePanel p1;
	FileSelectionPanel p2;
	htmlHelpFrame help;


	static ResourceBundle resources = 
		ResourceBundle.getBundle("jHelp.index.IndexResources");

	public final void help()
	{
		String helpFile = getHelpFile();
		help.show(helpFile);
	}

	public final void finish()
	{
		// check input...
		String t = p1.getProjectFile();
		if (t.length() == 0)
		{
			MessageBox.showError(this, resources.getString("k27"));
			return;
		}
		t = p1.getIndexFile();
		if (t.length() == 0)
		{
			MessageBox.showError(this, resources.getString("k28"));
			return;
		}
		String s[] = p2.getDocs();
		if (s.length == 0)
		{
			MessageBox.showError(this, resources.getString("k29"));
			return;
		}
		// now create and save the project.
		htmlHelpIndexBuilderProject pr =
			new htmlHelpIndexBuilderProject(p1.getIndexFile(),
				p1.getDocumentPath(), p2.getDocs(), p1.useHeaders(),
				p1.useTitles(), p1.doWordList());
		boolean success = true;
		// The project is saved only when the user confirms the k1 question; declining leaves
		// success true. A failed save calls super.finish(), and the builder dialog is still opened
		// afterwards.
		if (MessageBox.showConfirm(this, resources.getString("k1")))
		{
			success = saveProject();
		}
		if (!success)
			super.finish();
		htmlHelpIndexBuilderDialog dialog =
			new htmlHelpIndexBuilderDialog(this, pr);
		dialog.show();
		dialog.dispose();
	}

	/**
	 * Writes a newly built project object to the path from p1; any failure shows the k2 error and
	 * returns false. The finally block swallows every close error, including the case where the
	 * stream never opened and fileOut is still null.
	 */
	final boolean saveProject()
	{
		boolean success = true;
		FileOutputStream fileOut = null;
		String s = p1.getProjectFile();
		htmlHelpIndexBuilderProject pr =
			new htmlHelpIndexBuilderProject(p1.getIndexFile(),
				p1.getDocumentPath(), p2.getDocs(), p1.useHeaders(),
				p1.useTitles(), p1.doWordList());
		File f = new File(s);
		try
		{
			fileOut = new FileOutputStream(f);
			ObjectOutputStream objOut = new ObjectOutputStream(fileOut);
			objOut.writeObject(pr);
		}
		catch (Exception e)
		{
			MessageBox.showError(this, resources.getString("k2"));
			success = false;
		}
		finally
		{
			try
			{
				fileOut.close();
			}
			catch (Exception e)
			{}
		}
		return success;
	}

	public static final void main(String args[])
	{
		Wizard wiz = new Wizard();
		wiz.setSize(450, 425);
		Dimension size = wiz.getToolkit().getScreenSize();
		wiz.setLocation(((size.width) - 350) / 2, ((size.height) - 425) / 2);
		wiz.setVisible(true);
	}

	private Wizard()
	{
		super(resources.getString("k0"), true);
		Image i = null;

		System.getProperty("user.dir");

		// A missing image leaves null for the name panel instead of failing the constructor;
		// waitForAll blocks until the image has loaded.
		try
		{
			URL url = getClass().getResource("indexwiz.gif");
			i = this.getToolkit().getImage(url);
			MediaTracker tracker = new MediaTracker(this);
			tracker.addImage(i, 0);
			tracker.waitForAll();
		}
		catch (Exception e)
		{
			i = null;
		}

		p1 = new IndexNamePanel(this, i);
		add(p1, "p1");
		p2 = new FileSelectionPanel(this, p1);
		add(p2, "p2");

		add(new ReviewDataPanel(this, p1, p2), "p3");

		// create help...
		String helpBase = null;
		Class c = this.getClass();
		java.net.URL helpURL = null;
		try
		{
			helpURL = c.getResource("panel1.html");
		}
		catch (Exception e)
		{
			helpURL = null;
		}
		if (helpURL != null)
		{
			String base = helpURL.toString();
			int index = base.indexOf("!/");
			int startIndex = base.indexOf("jar:");
			// For jar:file:/a/app.jar!/jHelp/index/panel1.html, the text between "jar:" and "!/"
			// becomes the file path /a/app.jar. Outside a jar, helpBase stays null.
			if ( - 1 != startIndex)
				helpBase = new File(URI.create(base.substring(startIndex + 4, index))).getPath();
		}
		String helpShowBase = null;
		c = this.getClass();
		helpURL = null;
		try
		{
			helpURL = c.getResource("panel1.html");
		}
		catch (Exception e)
		{
			helpURL = null;
		}
		if (helpURL != null)
		{
			String base = helpURL.toString();
			int index = base.indexOf("!/");
			int startIndex = base.indexOf("jar:");
			// In the jar example the show base is the entry prefix jHelp/index/. For a file: URL
			// it is the containing directory as a platform path ending in the separator.
			if ( - 1 != startIndex)
			{
				helpShowBase =
					base.substring(index + 2, base.indexOf("panel1.html"));
			}
			else
			{
				startIndex = base.indexOf("file:");
				if ( - 1 != startIndex)
					helpShowBase =
						new File(URI.create(base.substring(startIndex, base.lastIndexOf('/')))).getPath() +
							File.separator;
			}
		}
		help = new htmlHelpFrame(this, helpBase);
		help.setShowBase(helpShowBase);
		help.setIndexButtonVisible(false);
		help.setPrintButtonVisible(false);
		help.setLocation(10, 10);

	}
}
