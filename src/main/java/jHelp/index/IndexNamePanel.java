package jHelp.index;

import java.awt.Checkbox;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.ResourceBundle;

import moondog.dialogs.MessageBox;
import moondog.widgets.EnterButton;
import moondog.widgets.ImageCanvas;
import moondog.wizard.WizardFrame;

/**
 * Input panel for the input files
 */
class IndexNamePanel extends Panel implements ActionListener {
	/**
	 * Project file
	 */
	TextField project;
	/**
	 * Index file name
	 */
	TextField indexName;
	/**
	 * Directory containing the HTML pages
	 */
	TextField directory;
	/**
	 * Select a project file
	 */
	EnterButton browsePrjButton;
	/**
	 * Select the location of a index file
	 */
	EnterButton browseButton;
	/**
	 * Parent wizard
	 */
	WizardFrame wf;
	
	/**
	 * To make the page title headers
	 */
	Checkbox includeHeaders;
	/**
	 * Include title section
	 */
	Checkbox includeTitles;
	/**
	 * Index the all the words of the page
	 */
	Checkbox doWords;
	/**
	 * Resources
	 */
	static ResourceBundle resources = ResourceBundle
			.getBundle("jHelp.index.IndexResources");
	
	/**
	 * Create the IndexNamePanel
	 * @param wiz The parent wizard
	 * @param logoImage The logo of the indexer
	 */
	public IndexNamePanel (final WizardFrame wiz, final Image logoImage) {
		wf = wiz;
		FocusAdapter adapter = new FocusAdapter () {
			public final void focusLost (final FocusEvent e) {
				getProjectData ();
			}
		};
		ImageCanvas l = new ImageCanvas (logoImage);
		project = new TextField ("*.iwp", 25);
		project.addKeyListener (wiz.getKeyListener ());
		project.addFocusListener (adapter);
		indexName = new TextField ("*.idx", 25);
		indexName.addKeyListener (wiz.getKeyListener ());
		directory = new TextField (System.getProperty ("user.dir"), 25);
		directory.addKeyListener (wiz.getKeyListener ());
		browseButton = new EnterButton (IndexNamePanel.resources
				.getString ("k3"), this, wiz.getKeyListener ());
		browsePrjButton = new EnterButton (IndexNamePanel.resources
				.getString ("k3"), this, wiz.getKeyListener ());
		includeHeaders = new Checkbox (IndexNamePanel.resources
				.getString ("k4"), true);
		includeHeaders.addKeyListener (wiz.getKeyListener ());
		includeTitles = new Checkbox (IndexNamePanel.resources
				.getString ("k5"), false);
		includeTitles.addKeyListener (wiz.getKeyListener ());
		doWords = new Checkbox (IndexNamePanel.resources.getString ("k31"), true);
		doWords.addKeyListener (wiz.getKeyListener ());

		GridBagLayout gridbag = new GridBagLayout ();
		GridBagConstraints c = new GridBagConstraints ();
		setLayout (gridbag);

		// Construct each label and components.
		// And force column widths by filling a row
		// with constrained items.
		// First row
		c.insets = new Insets (0, 0, 0, 0);
		c.weighty = 0.0;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		gridbag.setConstraints (l, c);
		add (l);
		// next Row
		c.insets = new Insets (5, 0, 0, 0); // top padding
		c.weighty = 0.0;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.WEST;
		Label label1 = new Label (IndexNamePanel.resources.getString ("k6"));
		gridbag.setConstraints (label1, c);
		add (label1);
		// next Row
		c.insets = new Insets (0, 0, 0, 5); // right padding
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints (project, c);

		add (project);
		c.insets = new Insets (0, 0, 0, 0);
		c.weighty = 0.0;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.EAST;
		gridbag.setConstraints (browsePrjButton, c);
		add (browsePrjButton);
		// next Row
		c.insets = new Insets (5, 0, 0, 0); // top padding
		c.weighty = 0.0;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.WEST;
		Label label2 = new Label (IndexNamePanel.resources.getString ("k7"));
		gridbag.setConstraints (label2, c);
		add (label2);
		// next Row
		c.insets = new Insets (0, 0, 0, 5); // right padding
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints (indexName, c);
		add (indexName);
		c.insets = new Insets (0, 0, 0, 0);
		c.weighty = 0.0;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.EAST;
		gridbag.setConstraints (browseButton, c);
		add (browseButton);
		// next Row
		c.insets = new Insets (5, 0, 0, 0); // top padding
		c.weighty = 0.0;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.WEST;
		Label label3 = new Label (IndexNamePanel.resources.getString ("k8"));
		gridbag.setConstraints (label3, c);
		add (label3);
		// next Row
		c.insets = new Insets (0, 0, 5, 5); // bottom padding
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints (directory, c);
		add (directory);
		c.insets = new Insets (5, 0, 0, 0); // top padding
		c.weighty = 0.0;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints (includeHeaders, c);
		add (includeHeaders);
		// next Row
		c.insets = new Insets (5, 0, 0, 0); // top padding
		c.weighty = 0.0;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints (includeTitles, c);
		add (includeTitles);
		// next Row
		c.insets = new Insets (5, 0, 0, 0); // top padding
		c.weighty = 0.0;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints (doWords, c);
		add (doWords);
	}
	
	/**
	 * Set the bounds for this panel
	 * @param x X position
	 * @param y Y position
	 * @param w Width
	 * @param h Height
	 */
	public void setBounds (final int x, final int y, final int w, final int h) {
		super.setBounds (x, y, w, h);
		wf.setHelpFile ("panel1.html");

	}
	
	/**
	 * Action events
	 * @param e Event
	 */
	public void actionPerformed (final ActionEvent e) {
		Object ob = e.getSource ();
		String value = null;
		if (ob.equals (browseButton)) {
			value = this.selectIndexFile ();
			if (value != null)
				indexName.setText (value);
		}
		else if ((ob.equals (browsePrjButton))
				&& ((value = this.selectProjectFile ()) != null)) {
			project.setText (value);
			getProjectData ();
		}
	}
	
	/**
	 * @return file path for indexes.
	 */
	public String selectIndexFile () {
		String indexFile = null;
		FileDialog fd = new FileDialog (wf, IndexNamePanel.resources
				.getString ("k9"));
		String dir = this.getIndexFile ();
		int x = dir.lastIndexOf (File.separator);
		if (x != -1)
			fd.setDirectory (dir.substring (0, x));
		fd.setFile ("*.idx");
		fd.show ();
		if ((fd.getDirectory () != null) && (fd.getFile () != null)) {
			indexFile = new StringBuffer (String.valueOf (fd.getDirectory ()))
					.append (fd.getFile ()).toString ();
			this.setDocumentPath (fd.getDirectory ());
		}
		fd.dispose ();
		return indexFile;
	}
	
	/**
	 * @return file path for projects.
	 */
	public String selectProjectFile () {
		String projectFile = null;
		FileDialog fd = new FileDialog (wf, IndexNamePanel.resources
				.getString ("k10"));
		fd.setFile ("*.iwp");
		fd.show ();
		if ((fd.getDirectory () != null) && (fd.getFile () != null)) {
			projectFile = new StringBuffer (String.valueOf (fd.getDirectory ()))
					.append (fd.getFile ()).toString ();
		}
		fd.dispose ();
		return projectFile;
	}
	
	/**
	 * @return document path.
	 */
	public String getDocumentPath () {
		return directory.getText ().trim ();
	}
	
	/**
	 * Set the document path
	 * @param dir Document path
	 */
	public void setDocumentPath (final String dir) {
		directory.setText (dir);
	}
	
	/**
	 * @return Name of Index file
	 */
	public String getIndexFile () {
		String ret = indexName.getText ().trim ();
		if (ret.endsWith ("*.idx"))
			ret = "";
		else if ((ret.length () > 0) && !ret.endsWith (".idx"))
			ret = new StringBuffer (String.valueOf (ret)).append (".idx")
					.toString ();
		return ret;
	}
	
	/**
	 * Set the settings of the index file
	 * @param indexName Name of the index file
	 */
	public void setIndexFile (final String indexName) {
		this.indexName.setText (indexName);
	}
	
	/**
	 * @return Name of project files.
	 */
	public String getProjectFile () {
		String ret = project.getText ().trim ();
		if (ret.endsWith ("*.iwp"))
			ret = "";
		else if ((ret.length () > 0) && !ret.endsWith (".iwp"))
			ret = new StringBuffer (String.valueOf (ret)).append (".iwp")
					.toString ();
		return ret;
	}
	
	/**
	 * @return if header tagging is enabled.
	 */
	public boolean useHeaders () {
		return includeHeaders.getState ();
	}
	
	/**
	 * Set header tagging
	 * @param use If headers will be used or not
	 */
	public void setHeaders (final boolean use) {
		includeHeaders.setState (use);
	}
	
	/**
	 * @return if title tagging is enabled.
	 */
	public boolean useTitles () {
		return includeTitles.getState ();
	}
	
	/**
	 * Set title tagging
	 * @param use If title will be used or not
	 */
	public void setTitles (final boolean use) {
		includeTitles.setState (use);
	}
	
	/**
	 * @return if whole document indexing is enabled.
	 */
	public boolean doWordList () {
		return doWords.getState ();
	}
	
	/**
	 * Set whole document indexing
	 * @param use If whole document will be indexed
	 */
	public void setWordList (final boolean use) {
		doWords.setState (use);
	}
	
	/**
	 * Get of the data from a project file
	 */
	public void getProjectData () {
		FileInputStream f_in = null;
		ObjectInputStream obj_in = null;
		File idxFile = new File (project.getText ().trim ());
		if (!idxFile.exists ()) {
			String name = idxFile.getPath ();
			int x = name.lastIndexOf (File.separator);
			if (x != -1) {
				setIndexFile (new StringBuffer (String.valueOf (name.substring (
						0, x))).append (File.separator).append ("*.idx")
						.toString ());
				setDocumentPath (name.substring (0, x));
			}
			return; // no project here, just return
		}

		htmlHelpIndexBuilderProject project = null;
		try {
			// Open the file
			f_in = new FileInputStream (idxFile);

			// Read object using ObjectInputStream
			obj_in = new ObjectInputStream (f_in);
			obj_in.setObjectInputFilter (ObjectInputFilter.Config
					.createFilter ("jHelp.index.*;java.lang.*;java.util.*;!*"));

			// Read the object
			project = (htmlHelpIndexBuilderProject) obj_in.readObject ();
		}

		catch (Exception e) {
			MessageBox.showError (wf, idxFile.getPath () + ": " + e);
			return; // got a bad problem here
		}

		finally {
			try {
				f_in.close ();
			}
			catch (Exception e) {
			}
		}
		setIndexFile (project.getTarget ());
		setDocumentPath (project.getDocDir ());
		setHeaders (project.useHeaders ());
		setTitles (project.useTitles ());
		setWordList (project.doWords ());
	}
}
