package jHelp.index;

import java.io.Serializable;

/**
 * An index builder project, saved as a .iwp file: the index file to write,
 * the document folder, the HTML files in it to index and the options.
 */
class htmlHelpIndexBuilderProject implements Serializable
{
	private String target;
	private String docDir;
	private String[] sources;
	private boolean headers;
	private boolean titles;
	private boolean words;

	htmlHelpIndexBuilderProject(String t, String d, String[] s, boolean h, boolean ti, boolean w)
	{
		target = t;
		docDir = d;
		sources = s;
		headers = h;
		titles = ti;
		words = w;
	}

	String[] getSources() { return sources; }

	String getTarget() { return target; }

	String getDocDir() { return docDir; }

	boolean useHeaders() { return headers; }

	boolean useTitles() { return titles; }

	boolean doWords() { return words; }
}
