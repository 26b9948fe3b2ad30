/*
 * Builds an AWT search panel over a help index: a term field, a list of index terms, a list of
 * documents for the chosen term and a button that opens the chosen document. The constructor lays
 * out the widgets and then calls readIndex, which reads serialized index entries from an applet
 * code base, an http URL, a local file or a zip entry. It merges neighbouring entries with the
 * same lower-cased term into one word object, kept in data at the same position as its row in
 * topicList. Choosing a term fills docList and docData side by side, and choosing a document calls
 * show or goTo on hf. Typing in the field selects the first term that starts with the typed text.
 */
package jHelp;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipFile;

public final class htmlHelpSearchPanel 
  extends Panel
  implements ActionListener {
    TextField searchField; 
    List topicList;
    List docList;
    Button goButton;
    /**
     * Holds one htmlHelpIndexWord per topicList row, in the same order, so a selected row index is
     * used directly as an index here.
     */
    Vector data;
    /**
     * Parallels the rows of docList; it is replaced with a new Vector each time a term is chosen.
     */
    Vector docData;
    /**
     * Receives navigation requests; only an htmlHelpFrame or an htmlHelpPanel is acted on, and any
     * other type makes document selection do nothing.
     */
    Object hf;
    private ResourceBundle resources;
    /**
     * When null and no earlier branch of readIndex applies, filename is read as a local file;
     * otherwise filename names an entry inside this zip.
     */
    String zipfile;
    String filename;
    /**
     * When this is an Applet, readIndex resolves filename against the applet's code base.
     */
    Object instance;
    
    /**
     * Each shorter constructor delegates to the last one with a jHelp.htmlResources bundle, using
     * the default locale unless one is given.
     */
    public htmlHelpSearchPanel(String filename, Object instance, Object hf) {
	this(filename,instance,hf,null,ResourceBundle.getBundle("jHelp.htmlResources"));
    }
    
    public htmlHelpSearchPanel(String filename, Object instance, Object hf,String zfile) {
	this(filename,instance,hf,zfile,ResourceBundle.getBundle("jHelp.htmlResources"));
    }
    
    public htmlHelpSearchPanel(String filename, Object instance, Object hf,Locale l) {
	this(filename,instance,hf,null,ResourceBundle.getBundle("jHelp.htmlResources",l));
    }
    
    public htmlHelpSearchPanel(String filename, Object instance, Object hf,String zfile,Locale l) {
	this(filename,instance,hf,zfile,ResourceBundle.getBundle("jHelp.htmlResources",l));
    }
 
    /**
     * The bundle must supply k35, k36, k7, k25 and k22; getString is called with these keys during
     * layout and error reporting.
     */
    public htmlHelpSearchPanel(String filename, Object instance, Object hf,String zfile, ResourceBundle l) {
	this.hf = hf;
	this.zipfile = zfile;
	this.filename = filename;
	this.instance = instance;
	this.resources = l;
	
	GridBagLayout      g = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(g);
        
        c.insets = new Insets(0, 10, 0, 10);
        Label topic = new Label(l.getString("k35")); 
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        // c is reused for every component, so this REMAINDER setting carries over and puts each
        // later component on its own row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        g.setConstraints(topic, c);
        add(topic);
	
        searchField = new TextField("", 25);
	c.insets = new Insets(0, 10, 5, 10);
        g.setConstraints(searchField, c);
        add(searchField);
                        
	topicList = new List();
	topicList.addActionListener(this);
	c.insets = new Insets(5, 10, 5, 10);
        c.weightx = 1.0;
        // Only the two lists get vertical weight, so they share any extra height while the labels
        // and button row stay at their preferred height.
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        g.setConstraints(topicList, c);
        add(topicList);
        
        c.insets = new Insets(5, 10, 0, 10);
        Label doc = new Label(l.getString("k36")); 
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        g.setConstraints(doc, c);
        add(doc);
        
        docList = new List();
	docList.addActionListener(this);
	docList.setBackground(new Color(204,255,255));
	c.insets = new Insets(0, 10, 5, 10);
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        g.setConstraints(docList, c);
        add(docList);
        
        goButton = new Button(l.getString("k7"));
        goButton.addActionListener(this);
        // Placing the button at East inside a horizontally filled row pushes it to the right edge.
        Container p = new Panel();
        p.setLayout(new BorderLayout());
        p.add("East", goButton);
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill    = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.CENTER;
        g.setConstraints(p, c);
        add(p);       
        
        // Both vectors must exist before readIndex at the end of the constructor appends to data.
        data = new Vector();
	docData = new Vector();
       
       	// Key listener to read key typed for incremental
        // search.
        KeyAdapter k = new KeyAdapter() {
            // The one adapter serves all three components and branches on the event source.
            public final void keyPressed(KeyEvent evt) {	
		int key = evt.getKeyCode();
		Object o = evt.getSource();
		switch (key) {
		// Enter in either list does the same work as actionPerformed, so the two paths must be
		// kept in step.
		case KeyEvent.VK_ENTER:
		    if (o.equals(topicList)) {
			int i = topicList.getSelectedIndex();
			if (-1 !=i) {
			    htmlHelpIndexWord iword = (htmlHelpIndexWord)data.elementAt(i);
			    docList.removeAll();
			    docData = new Vector();
			    htmlWordVectorItem[] items = iword.getElements();
			    for (int j = 0; j<items.length; j++) {
				docList.addItem(items[j].title);
				docData.addElement(items[j]);
			    }
			    docList.select(0);
			    docList.requestFocus();
			}
			return;
		    }
		    else if (o.equals(docList) ) {
			int i = docList.getSelectedIndex();
			if (-1 != i) {
			    htmlWordVectorItem itm = 
				(htmlWordVectorItem)docData.elementAt(i);
			    if (hf instanceof htmlHelpFrame) {
				((htmlHelpFrame)hf).show(itm.filename,itm.index);
				((htmlHelpFrame)hf).requestFocus();
			    }
			    else if (hf instanceof htmlHelpPanel) {
				((htmlHelpPanel)hf).goTo(itm.filename,itm.index);
				((htmlHelpPanel)hf).requestFocus();
			    }  
			}	 	
			return;
		    }
		    // Enter in the search field goes on to the incremental search.
		    
		default:
		    if (o.equals(searchField)) {
			char c = evt.getKeyChar();
			if ( (int)c != 0) { // Not a meta string like up| down arrows, etc
			    // keyPressed runs before the typed character reaches the field, so appending it
			    // gives the text the field is about to hold: text "ab" plus 'c' searches for
			    // "abc".
			    String key1 = searchField.getText()+c;
			    String word = null;
			    key1 = key1.toLowerCase();
			    int num = topicList.getItemCount();
			    for (int i = 0; i<num; i++) {
				word = topicList.getItem(i);
				word = word.toLowerCase();
				// With rows "apple", "banana", "cherry", the key "b" selects "banana"; the key
				// "bz" passes "banana" (less than "bz") and stops at "cherry" (greater), leaving
				// the selection unchanged.
				if (word.startsWith(key1)) {
				    topicList.select(i);
				    topicList.makeVisible(i);
				    return;
				}
				else if (word.compareTo(key1) >0) {
				    // The sorting order of words means that is string we start
				    // with is before this string we can stop searching.
				    return;  
				}
			    }
			}
		    }
		    return;
		}
	    }
        };
	// The same adapter is registered on each component, which is why keyPressed tests the source.
	searchField.addKeyListener(k);
	topicList.addKeyListener(k);
	docList.addKeyListener(k);
	
	// The index is read synchronously, so construction does not return until loading ends or
	// fails.
	readIndex();
    }
    
    public final void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
    }
    
    /**
     * Scans data in order and returns the first word whose lower-cased term equals word, or null;
     * the caller must pass word in lower case for a match.
     */
    final htmlHelpIndexWord getWordData(String word) {
	htmlHelpIndexWord searchword = null;
	boolean match = false;
	synchronized (data) {
	    int num = data.size();
	    for (int j = 0; j < num; j++) {
		searchword = (htmlHelpIndexWord)data.elementAt(j);
		if (word.equals(searchword.getTerm().toLowerCase())) {
		    match=true;
		    break;
		}
	    }
	}
	// Needed because searchword still holds the last element examined when the loop finishes
	// without a match.
	if (match == false) searchword = null;
	return(searchword);
    }
    
    /**
     * Handles action events from topicList, docList and goButton; an action with no selected row
     * does nothing.
     */
    public final void actionPerformed(ActionEvent evt) {
	Object o = evt.getSource();
	if (o.equals(topicList)) {
	    int i = topicList.getSelectedIndex();
	    if (-1 !=i) {
		htmlHelpIndexWord iword = (htmlHelpIndexWord)data.elementAt(i);
		docList.removeAll();
		docData = new Vector();
		htmlWordVectorItem[] items = iword.getElements();
		for (int j = 0; j<items.length; j++) {
		    docList.addItem(items[j].title);
		    docData.addElement(items[j]);
		}
		docList.select(0);
		docList.requestFocus();
	    }
	}
	else if (o.equals(goButton) || o.equals(docList) ) {
	    int i = docList.getSelectedIndex();
	    if (-1 != i) {
		htmlWordVectorItem itm = 
		    (htmlWordVectorItem)docData.elementAt(i);
		if (hf instanceof htmlHelpFrame) {
		    ((htmlHelpFrame)hf).show(itm.filename,itm.index);
		    ((htmlHelpFrame)hf).requestFocus();
		}
		else if (hf instanceof htmlHelpPanel) {
		    ((htmlHelpPanel)hf).goTo(itm.filename,itm.index);
		    ((htmlHelpPanel)hf).requestFocus();
		}  
	    }	 	
	}
	
    }
   
    // Opens an index stream that only resolves the help index classes and
    // the basic value types they are made of.
    private static ObjectInputStream openIndexStream(InputStream in) throws IOException {
	// Each class named in the stream is checked by isIndexClass before resolving; a rejected name
	// throws InvalidClassException, which readIndex reports like any other read error.
	return new ObjectInputStream(in) {
	    protected Class resolveClass(ObjectStreamClass desc)
		throws IOException, ClassNotFoundException {
		String name = desc.getName();
		if (!isIndexClass(name)) {
		    throw new InvalidClassException(name, "Unexpected class in index");
		}
		return super.resolveClass(desc);
	    }
	    protected Class resolveProxyClass(String[] interfaces)
		throws IOException, ClassNotFoundException {
		// Proxy class descriptors are rejected in every case.
		throw new InvalidClassException("Unexpected proxy class in index");
	    }
	};
    }

    private static boolean isIndexClass(String name) {
	// The "[L" prefix admits arrays of jHelp types as well as the types themselves.
	if (name.startsWith("jHelp.") || name.startsWith("[LjHelp.")) return true;
	// A primitive array descriptor is '[' plus one letter, such as "[I" or "[B".
	if (name.length() == 2 && name.charAt(0) == '[') return true; // primitive arrays
	// Number is listed because the boxed types' serializable superclass is also resolved when
	// their values are read.
	return name.equals("java.lang.String") || name.equals("java.lang.Number")
	    || name.equals("java.lang.Integer") || name.equals("java.lang.Long")
	    || name.equals("java.lang.Short") || name.equals("java.lang.Byte")
	    || name.equals("java.lang.Character") || name.equals("java.lang.Boolean")
	    || name.equals("java.lang.Float") || name.equals("java.lang.Double")
	    || name.equals("[Ljava.lang.String;");
    }

    /**
     * Picks the source in a fixed order: applet code base, then a filename starting with "http:",
     * then a plain file when zipfile is null, otherwise a zip entry; each branch runs the same
     * grouping loop.
     */
    private final void readIndex() {
	if (instance instanceof Applet) {
	    InputStream fis = null;
	    ObjectInputStream is = null;
	    htmlHelpIndexWord idata = null;
	    try {
		fis = new URL(((Applet)instance).
				getCodeBase(), filename).openStream();
		is = openIndexStream(fis);
		String word = "";
		while(true) {
		    // The loop has no exit condition; it ends only on an exception, and EOFException marks
		    // the normal end of the stream.
		    htmlHelpIndexData nextword = (htmlHelpIndexData)(is.readObject());
		    // Grouping relies on entries with the same term being adjacent: "Java" (a.html),
		    // "java" (b.html), "Link" gives two words, "Java" with two documents and "Link" with
		    // one, and the shown term keeps the first spelling.
		    if (!nextword.toString().toLowerCase().equals(word)) {
			// new word being read.
			if (idata !=null) {
			    idata.trimToSize();
			    data.addElement(idata);
			    topicList.addItem(idata.getTerm());
			}
			idata = new htmlHelpIndexWord(nextword.toString(),
							    nextword.getPlainTitle(),
							    nextword.getFileName(),
							    nextword.getIndex());
			word = nextword.toString().toLowerCase();
		    }
		    else { // Another entry of the same word, different file.
			idata.addElement(nextword.getPlainTitle(),
							    nextword.getFileName(),
							    nextword.getIndex());
		    }	
		}
	    }
	    catch (Exception e) {
		// On a non-EOF error the group being built is discarded and only the k25 message is
		// printed; groups already added stay in the list.
		if ((e instanceof EOFException)) {// Normal End-of-file, so save last word
		    if (idata != null) {
			data.addElement(idata);
			topicList.addItem(idata.getTerm());
		    }
		} 
		else {
		    System.out.println(resources.getString("k25")+e.toString());
		}
	    }
	    finally {
		try {
		    // fis is null if opening failed; the resulting exception is swallowed here.
		    fis.close();
		}
		catch (Exception x) { }
	    }
	}   
	else if (filename.startsWith("http:")) {
	    InputStream fis = null;
	    ObjectInputStream is = null;
	    htmlHelpIndexWord idata = null;
	    try {
		fis = new URL(filename).openStream();
		is = openIndexStream(fis);
		String word = "";
		while(true) {
		    htmlHelpIndexData nextword = (htmlHelpIndexData)(is.readObject());
		    if (!nextword.toString().toLowerCase().equals(word)) {
			// new word being read.
			if (idata !=null) {
			    idata.trimToSize();
			    data.addElement(idata);
			    topicList.addItem(idata.getTerm());
			}
			idata = new htmlHelpIndexWord(nextword.toString(),
							    nextword.getPlainTitle(),
							    nextword.getFileName(),
							    nextword.getIndex());
			word = nextword.toString().toLowerCase();
		    }
		    else { // Another entry of the same word, different file.
			idata.addElement(nextword.getPlainTitle(),
							    nextword.getFileName(),
							    nextword.getIndex());
		    }	
		}
	    }
	    catch (Exception e) {
		if ((e instanceof EOFException)) {// Normal End-of-file, so save last word
		    if (idata != null) {
			data.addElement(idata);
			topicList.addItem(idata.getTerm());
		    }
		} 
		else {
		    System.out.println(resources.getString("k25")+e.toString());
		}
	    }
	    finally {
		try {
		    fis.close();
		}
		catch (Exception e) { }
	    }
	}
	else if (zipfile == null) {
	    String fsep;
            // Get the file separator used on this system.
            try {
                // Falls back to "/" when the property cannot be read.
                fsep = System.getProperty("file.separator");
            }
            catch (SecurityException e) {
                System.out.println(resources.getString("k22"));
                fsep = "/";
            }
            // replace the "/" in filename with a "\" if this is Windows.
            filename = filename.replace('/',fsep.charAt(0));
	    FileInputStream fis = null;
	    ObjectInputStream is = null;
	    htmlHelpIndexWord idata = null;
	    try {
		fis = new FileInputStream(filename);
		is = openIndexStream(fis);
		String word = "";
		while(true) {
		    htmlHelpIndexData nextword = (htmlHelpIndexData)(is.readObject());
		    if (!nextword.toString().toLowerCase().equals(word)) {
			// new word being read.
			if (idata !=null) {
			    idata.trimToSize();
			    data.addElement(idata);
			    topicList.addItem(idata.getTerm());
			}
			idata = new htmlHelpIndexWord(nextword.toString(),
							    nextword.getPlainTitle(),
							    nextword.getFileName(),
							    nextword.getIndex());
			word = nextword.toString().toLowerCase();
		    }
		    else { // Another entry of the same word, different file.
			idata.addElement(nextword.getPlainTitle(),
							    nextword.getFileName(),
							    nextword.getIndex());
		    }	
		}
	    }
	    catch (Exception e) {
		if ((e instanceof EOFException)) {// Normal End-of-file, so save last word
		    if (idata != null) {
			data.addElement(idata);
			topicList.addItem(idata.getTerm());
		    }
		} 
		else {
		    System.out.println(resources.getString("k25")+e.toString());
		}
	    }
	    finally {
		try {
		    fis.close();
		}
		catch (Exception x) { }
	    }
	} 
	else {
	    InputStream fis = null;
	    ObjectInputStream is = null;
	    htmlHelpIndexWord idata = null;
	    ZipFile zf = null;
	    try {
		zf = new ZipFile(zipfile);
		// filename here is the entry name inside the zip and is used without separator
		// replacement.
		fis = zf.getInputStream(zf.getEntry(filename));
		is = openIndexStream(fis);
		String word = "";
		while(true) {
		    htmlHelpIndexData nextword = (htmlHelpIndexData)(is.readObject());
		    if (!nextword.toString().toLowerCase().equals(word)) {
			// new word being read.
			if (idata !=null) {
			    idata.trimToSize();
			    data.addElement(idata);
			    topicList.addItem(idata.getTerm());
			}
			idata = new htmlHelpIndexWord(nextword.toString(),
							    nextword.getPlainTitle(),
							    nextword.getFileName(),
							    nextword.getIndex());
			word = nextword.toString().toLowerCase();
		    }
		    else { // Another entry of the same word, different file.
			idata.addElement(nextword.getPlainTitle(),
							    nextword.getFileName(),
							    nextword.getIndex());
		    }	
		}
	    }
	    catch (Exception e) {
		if ((e instanceof EOFException)) {// Normal End-of-file, so save last word
		    if (idata != null) {
			data.addElement(idata);
			topicList.addItem(idata.getTerm());
		    }
		} 
		else {
		    System.out.println(resources.getString("k25")+e.toString());
		}
	    }
	    finally {
		try {
		    fis.close();
		}
		catch (Exception e) { }
		// The zip is closed separately so it is released even when closing the entry stream fails.
		try {
		    zf.close();
		}
		catch (Exception e) { }
	    }
	}
    }
}
