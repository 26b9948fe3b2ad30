package jHelp.index;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.ResourceBundle;

import moondog.widgets.EnterButton;
import moondog.wizard.WizardFrame;

/**
 * Panel to select index input files
 */
class FileSelectionPanel extends Panel implements ActionListener {
	/**
	 * Add file button
	 */
	EnterButton addButton;
	/**
	 * Remove file button
	 */
	EnterButton removeButton;
	/**
	 * Select all file button
	 */
	EnterButton selectButton;
	/**
	 * Refresh file button
	 */
	EnterButton refreshButton;
	/**
	 * All possible documents list
	 */
	List availableFiles;
	/**
	 * Selected list of documents
	 */
	List currentFiles;
	/**
	 * Path of the documents
	 */
	String path;
	/**
	 * Parent wizard
	 */
	WizardFrame wf;
	/**
	 * Filtered extension
	 */
	String[] extensions = { ".htm", ".html" };
	/**
	 * Filter for the documents
	 */
	FileFilter filter;
	/**
	 * Access to the index panel
	 */
	IndexNamePanel ip;
	/**
	 * Resources
	 */
	static ResourceBundle resources = ResourceBundle
			.getBundle("jHelp.index.IndexResources");
	
	/**
	 * Creates a new instance of FileSelectionPanel
	 * @param wiz Parent wizard
	 * @param inp Parent input panel
	 */
	public FileSelectionPanel (final WizardFrame wiz, final IndexNamePanel inp) {
		wf = wiz;
		ip = inp;
		filter = new FileFilter (extensions);

		KeyAdapter keyAdapter = new KeyAdapter () {
			public final void keyPressed (final KeyEvent e) {
				Object ob = e.getSource ();
				if (e.getKeyCode () == KeyEvent.VK_ENTER) {
					if (ob.equals (availableFiles))
						addFiles ();
					else if (ob.equals (currentFiles))
						removeFiles ();
				}
			}
		};
		addButton = new EnterButton (FileSelectionPanel.resources
				.getString ("k11"), this, wiz.getKeyListener ());
		removeButton = new EnterButton (FileSelectionPanel.resources
				.getString ("k12"), this, wiz.getKeyListener ());
		selectButton = new EnterButton (FileSelectionPanel.resources
				.getString ("k13"), this, wiz.getKeyListener ());
		refreshButton = new EnterButton (FileSelectionPanel.resources
				.getString ("k33"), this, wiz.getKeyListener ());
		availableFiles = new List (8, true);
		availableFiles.addActionListener (this);
		availableFiles.addKeyListener (keyAdapter);
		currentFiles = new List (8, true);
		currentFiles.addActionListener (this);
		currentFiles.addKeyListener (keyAdapter);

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
		c.anchor = GridBagConstraints.WEST;
		Label l = new Label (FileSelectionPanel.resources.getString ("k14"));
		gridbag.setConstraints (l, c);
		add (l);
		// next Row
		c.insets = new Insets (0, 0, 5, 5); // bottom padding
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints (availableFiles, c);
		add (availableFiles);
		Panel buttonPanel = new Panel (new GridLayout (3, 1, 5, 5));
		buttonPanel.add (addButton);
		buttonPanel.add (selectButton);
		buttonPanel.add (refreshButton);

		c.insets = new Insets (0, 0, 5, 0); // bottom padding
		c.weighty = 0.0;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints (buttonPanel, c);
		add (buttonPanel);
		// first row
		c.insets = new Insets (0, 0, 0, 0);
		c.weighty = 0.0;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.WEST;
		l = new Label (FileSelectionPanel.resources.getString ("k15"));
		gridbag.setConstraints (l, c);
		add (l);
		// second row
		c.insets = new Insets (0, 0, 5, 5); // bottom padding
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = 1;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints (currentFiles, c);
		add (currentFiles);
		c.insets = new Insets (0, 0, 5, 0); // bottom padding
		c.weighty = 0.0;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints (removeButton, c);
		add (removeButton);
	}
	
	/**
	 * Set the bounds of the panel
	 * @param x X position
	 * @param y Y position
	 * @param w Width
	 * @param h Height
	 */
	public void setBounds (final int x, final int y, final int w, final int h) {
		super.setBounds (x, y, w, h);
		if ((this.path == null) || !ip.getDocumentPath ().equals (this.path)) {
			this.path = ip.getDocumentPath ();
			this.availableFiles.removeAll ();
			this.currentFiles.removeAll ();
			this.readProjData ();
			this.addButton.setEnabled (false);
			this.removeButton.setEnabled (false);
			this.selectButton.setEnabled (false);
			this.refreshButton.setEnabled (false);
			this.getFiles ();
		}
		else {
			this.availableFiles.removeAll ();
			this.addButton.setEnabled (false);
			this.removeButton.setEnabled (false);
			this.selectButton.setEnabled (false);
			this.getFiles ();
		}
		wf.setHelpFile ("panel2.html");
	}
	
	/**
	 * Read the project if present
	 */
	public void readProjData () {
		FileInputStream f_in = null;
		ObjectInputStream obj_in = null;
		File proj = new File (ip.getProjectFile ());
		if (!proj.exists ())
			return; // no project here, just return

		htmlHelpIndexBuilderProject project = null;
		try {

			// Open the file
			f_in = new FileInputStream (proj);

			// Read object using ObjectInputStream
			obj_in = new ObjectInputStream (f_in);
			obj_in.setObjectInputFilter (ObjectInputFilter.Config
					.createFilter ("jHelp.index.*;java.lang.*;java.util.*;!*"));

			// Read the object
			project = (htmlHelpIndexBuilderProject) obj_in.readObject ();
		}
		catch (Exception e) {
			return; // got a bad problem here
		}

		finally {
			try {
				f_in.close ();
			}
			catch (Exception e) {
			}
		}
		String oFiles[] = project.getSources ();
		setDocs (oFiles);
	}
	
	/**
	 * Add a file to the index
	 */
	public void addFiles () {
		String toAdd[] = availableFiles.getSelectedItems ();
		for (int x = 0; x < toAdd.length; x++) {
			availableFiles.remove (toAdd[x]);
			currentFiles.addItem (toAdd[x]);
		}
		if (currentFiles.getItemCount () > 0)
			removeButton.setEnabled (true);
		if (availableFiles.getItemCount () == 0) {
			addButton.setEnabled (false);
			selectButton.setEnabled (false);
		}
	}
	
	/**
	 * Remove a file from the index
	 */
	public void removeFiles () {
		String toRemove[] = currentFiles.getSelectedItems ();
		for (int x = 0; x < toRemove.length; x++) {
			currentFiles.remove (toRemove[x]);
			availableFiles.addItem (toRemove[x]);
		}
		if (availableFiles.getItemCount () > 0) {
			addButton.setEnabled (true);
			selectButton.setEnabled (true);
		}
		if (currentFiles.getItemCount () == 0) {
			removeButton.setEnabled (false);
		}
	}
	
	/**
	 * Action events
	 * @param e Event
	 */
	public void actionPerformed (final ActionEvent e) {
		Object ob = e.getSource ();
		if (ob.equals (selectButton))
			for (int x = 0; x < availableFiles.getItemCount (); x++)
				availableFiles.select (x);
		if (ob.equals (addButton) || ob.equals (availableFiles))
			addFiles ();
		if (ob.equals (removeButton) || ob.equals (currentFiles))
			removeFiles ();
		if (ob.equals (refreshButton)) {
			this.availableFiles.removeAll ();
			this.addButton.setEnabled (false);
			this.removeButton.setEnabled (false);
			this.selectButton.setEnabled (false);
			this.getFiles ();
		}
	}
	
	/**
	 * Method to get a list of files in the indicated directory
	 */
	public void getFiles () {
		File dir = new File (path);
		if (!dir.isDirectory ()) {
			availableFiles.addItem (FileSelectionPanel.resources.getString ("k16"));
			availableFiles.setEnabled (false);
			currentFiles.setEnabled (false);
			path = null;
			return;
		}

		availableFiles.setEnabled (true); 
		currentFiles.setEnabled (true);
		refreshButton.setEnabled (true);
		String[] filelist = null;
		try {
			filelist = dir.list (filter);
			if (filelist == null) {
				ip.setDocumentPath ("..".concat (File.separator));
				path = ip.getDocumentPath ();
				dir = new File (path);
				filelist = dir.list (filter);
			}
			for (int x = 0; x < filelist.length; x++) {
				boolean inList = false;
				for (int y = 0; y < currentFiles.getItemCount (); y++)
					if (currentFiles.getItem (y).equals (filelist[x])) {
						inList = true;
						break;
					}
				if (!inList)
					availableFiles.addItem (filelist[x]);
			}
			for (int x = 0; x < currentFiles.getItemCount (); x++) {
				boolean inList = false;
				String item = currentFiles.getItem (x);
				for (int y = 0; y < filelist.length; y++)
					if (item.equals (filelist[y])) {
						inList = true;
						break;
					}
				if (!inList) {
					currentFiles.remove (item);
					x--;
				}
			}
		}
		catch (Exception e) {
		}
		if (availableFiles.getItemCount () > 0) {
			addButton.setEnabled (true);
			selectButton.setEnabled (true);
		}
		if (currentFiles.getItemCount () > 0)
			removeButton.setEnabled (true);
	}
	
	/**
	 * Get the documents
	 * @return List of selected documents
	 */
	public String[] getDocs () {
		return currentFiles.getItems ();
	}
	
	/**
	 * Set the list of selected documents
	 * @param files Selected documents
	 */
	public void setDocs (final String[] files) {
		currentFiles.removeAll ();
		for (int x = 0; x < files.length; x++)
			currentFiles.addItem (files[x]);
	}
	
	/**
	 * Definition of the path
	 * @param p Path 
	 */
	public void setPath (final String p) {
		path = p;
	}
}
