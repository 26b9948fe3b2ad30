package jHelp;

import java.io.Serializable;
import java.util.Vector;

class htmlHelpIndexData implements Serializable
{
	public static final transient char DELIM = '\n';
	public static final transient String DELIM_STR = "\n";

	// The help index item
	private String term;
	// The file containing the help item
	private String fileTitle;
	private String fileName;
	// The anchor index 
	private int index;
	// Whether file title is to be shown
	private boolean showTitle;

	// Zero-argument constructor
	public htmlHelpIndexData()
	{
		term = new String("");
		fileTitle = new String("");
		fileName = new String("");
		index = -1;
	}

	// Constructor
	public htmlHelpIndexData(String term, String fileTitle, String fileName, int index, boolean showTitle)
	{
		this.term = term;
		this.fileTitle = fileTitle;
		this.fileName = fileName;
		this.index = index;
		this.showTitle = showTitle;
	}

	// Return the help term
	public String toString()
		{ return term; }

	// Returns the title in parentheses, or empty string if the title is not shown
	public String getTitle()
	{
		return (showTitle ? new StringBuffer("(").append(fileTitle).append(")").toString() : "");
	}

	// Returns the title
	public String getPlainTitle()
		{ return fileTitle; }

	// Return the anchor index
	public int getIndex()
		{ return index; }

	// Return the file name
	public String getFileName()
		{ return fileName; }

	// Parse a list of terms into Vector class
	public static Vector parseTerm(String t)
	{
		Vector v = new Vector();
		int loc, index=0;
		while(-1 != (loc = t.indexOf(DELIM,index)))
		{
			v.addElement(t.substring(index,loc));
			index = loc + 1;
		}
		if(index < t.length())
			v.addElement(t.substring(index));
		return v;
	}
}
