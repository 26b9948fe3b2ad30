/*
 * Shows the wizard's review step: an HTML summary of the settings entered on the name panel and
 * the file-selection panel. The summary is rebuilt from those panels' current values on every call
 * to setBounds, so changes made on earlier steps appear when this panel is laid out again. At the
 * same moment it points the wizard's help at panel3.html. All labels come from the IndexResources
 * bundle.
 */
package jHelp.index;

import jHelp.htmlHelpPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.ResourceBundle;

import moondog.wizard.WizardFrame;

class ReviewDataPanel extends Panel
{

	IndexNamePanel inp;
	FileSelectionPanel fsp;
	htmlHelpPanel status;
	WizardFrame wf;

	static ResourceBundle resources = ResourceBundle.getBundle(
		"jHelp.index.IndexResources");

	public ReviewDataPanel(WizardFrame wf, IndexNamePanel inp,
		FileSelectionPanel fsp)
	{
		this.inp = inp;
		this.fsp = fsp;
		this.wf = wf;

		status = new htmlHelpPanel(wf, null);

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		this.setLayout(gb);
		gbc.insets = new Insets(0, 0, 0, 0);

		// The HTML panel is the only child and takes all extra space in both directions.
		gbc.weighty = 1.0;gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(status, gbc);
		add(status);
	}

	/**
	 * Rebuilding here, rather than once in the constructor, keeps the report in step with later
	 * edits on the other panels.
	 */
	public void setBounds(int a, int b, int c, int d)
	{
		super.setBounds(a, b, c, d);
		createReport();
		wf.setHelpFile("panel3.html");
	}

	public void createReport()
	{
		String s = "<html><body bgcolor=lightGray>";
		// Project File
		s += ("<p><font face=sansserif color=blue>"
		+ resources.getString("k17")
		+ "</font><br><tt>");
		String t = inp.getProjectFile();
		// An empty path is shown as the k24 placeholder rather than a blank line; the index file
		// and document path below follow the same rule.
		if (t.length() == 0)
			t = resources.getString("k24");
		s += (t + "</tt></p>");
		// Index File
		s += ("<p><font face=sansserif color=blue>"
		+ resources.getString("k18")
		+ "</font><br>");
		t = inp.getIndexFile();
		if (t.length() == 0)
			t = resources.getString("k24");
		s += ("<tt>" + t + "</tt></p>");
		// Document Path
		s += ("<p><font face=sansserif color=blue>"
		+ resources.getString("k19")
		+ "</font><br>");
		t = inp.getDocumentPath();
		if (t.length() == 0)
			t = resources.getString("k24");
		s += ("<tt>" + t + "</tt></p>");
		// save headers
		s += ("<p><font face=sansserif color=blue>"
		+ resources.getString("k20")
		+ "</font><tt>");
		// Each boolean option prints the k25 text when true and the k26 text when false.
		if (inp.useHeaders())
			s += resources.getString("k25");
		else
			s += resources.getString("k26");
		s += "</tt></p>";
		// save titles
		s += ("<p><font face=sansserif color=blue>"
		+ resources.getString("k21")
		+ "</font><tt>");
		if (inp.useTitles())
			s += resources.getString("k25");
		else
			s += resources.getString("k26");
		s += "</tt></p>";
		// save word list
		s += ("<p><font face=sansserif color=blue>"
		+ resources.getString("k32")
		+ "</font><tt>");
		if (inp.doWordList())
			s += resources.getString("k25");
		else
			s += resources.getString("k26");
		s += "</tt></p>";
		// index these doc files...
		s += ("<p><font face=sansserif color=blue>"
		+ resources.getString("k22")
		+ "</font><br><ul>");
		String paths[] = fsp.getDocs();
		for (int i = 0; i < paths.length; i++)
			s += ("<li><tt>" + paths[i] + "</tt></li>");
		s += "</ul>";
		// With zero documents the list stays empty, giving "<ul></ul>", and the k23 message is
		// appended after it.
		if (paths.length == 0)
			s += ("<tt>" + resources.getString("k23") + "</tt>");
		s += "</body></html>";
		status.setText(s);
	}
}
