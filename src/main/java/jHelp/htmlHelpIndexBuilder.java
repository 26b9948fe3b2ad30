package jHelp;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.Vector;

import jHelp.index.htmlQSortAlgorithm;

/**
 * Builds the help index files from HTML pages.
 *
 * The index file holds htmlHelpIndexData entries sorted by term, read by
 * htmlHelpIndexPanel. Its terms come from the private tags
 * &lt;INDEX NAME="term"&gt; ... &lt;/INDEX&gt; (an entry that nests the
 * entries inside it, up to 12 levels) and &lt;KEYWORD NAME="term"&gt;, and,
 * when asked for, from the headings and the titles of the pages. Each entry
 * leads to the page and the place (index of the page's first word after the
 * tag) where it stands.
 *
 * The search file (when asked for) holds one htmlHelpIndexData per word and
 * page, sorted by word, with the place of the word's first occurrence: read
 * by htmlHelpSearchPanel and htmlHelpQueryPanel. It is named after the index
 * file: help.idx gives help_search.idx.
 *
 * Progress messages (htmlResources k40-k51) go to the action listeners as
 * the action command.
 */
public class htmlHelpIndexBuilder
{
	// Levels of nested index entries that htmlHelpIndexPanel shows.
	static final int MAXNEST = 12;

	// The HTML files found by listDirectory.
	private static Vector found = new Vector();

	private String target;
	private String docDir;
	private String[] sources;
	private boolean headers;
	private boolean titles;
	private boolean words;
	private Object instance;
	private ResourceBundle resources;
	private ActionListener actionListener = null;
	private volatile boolean cancelled;

	// instance: the Component the pages are read with (as in htmlHelpFrame)
	public htmlHelpIndexBuilder(String target, String docDir, String[] sources,
		boolean headers, boolean titles, boolean words, Object instance)
	{
		this.target = target;
		this.docDir = docDir == null ? "" : docDir;
		this.sources = sources;
		this.headers = headers;
		this.titles = titles;
		this.words = words;
		this.instance = instance;
		resources = ResourceBundle.getBundle("jHelp.htmlResources");
	}

	// Adds the HTML files of the directory and its subdirectories to the
	// files found.
	static void listDirectory(String d)
	{
		String[] files = new File(d).list(new HtmlHelpIndexBuilderClosure());
		for (int i = 0; files != null && i < files.length; i++)
			found.addElement(new File(d, files[i]).getPath());
	}

	// The search file written beside the index file.
	public static String getSearchFile(String target)
	{
		String base = target.toLowerCase().endsWith(".idx") ? target.substring(0, target.length() - 4) : target;
		return base + "_search.idx";
	}

	public void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	// Stops the build before the next page.
	public void cancel()
	{
		cancelled = true;
	}

	private void message(String key, String s)
	{
		if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this, 0, resources.getString(key) + s));
	}

	// Builds the files; returns false when cancelled or a file cannot be written.
	public boolean build()
	{
		String[] names = sources;
		if (names == null || names.length == 0)
		{
			// no files named: every HTML file under the document folder
			String root = new File(docDir.length() == 0 ? "." : docDir).getPath();
			synchronized (found)
			{
				found.removeAllElements();
				listDirectory(root);
				names = new String[found.size()];
				for (int i = 0; i < names.length; i++)
					names[i] = ((String)found.elementAt(i)).substring(root.length() + 1);
			}
		}

		Vector entries = new Vector();
		Vector wordEntries = new Vector();
		for (int f = 0; f < names.length && !cancelled; f++)
		{
			String name = names[f].replace(File.separatorChar, '/');
			File file = docDir.length() == 0 ? new File(names[f]) : new File(docDir, names[f]);
			if (!file.isFile())
			{
				message("k48", name);
				continue;
			}
			message("k43", name);
			parse(new htmlVector(null, instance, file.getPath(), resources), name, entries, wordEntries);
		}
		if (cancelled)
			return false;

		message("k44", target);
		Object[] index = new Object[entries.size()];
		entries.copyInto(index);
		htmlQSortAlgorithm.sort(index);
		message("k46", target);
		if (!write(target, index))
			return false;

		if (words)
		{
			String searchFile = getSearchFile(target);
			message("k51", searchFile);
			Object[] list = new Object[wordEntries.size()];
			wordEntries.copyInto(list);
			htmlQSortAlgorithm.sort(list);
			message("k49", searchFile);
			if (!write(searchFile, list))
				return false;
		}
		message("k40", "");
		return true;
	}

	private boolean write(String fileName, Object[] data)
	{
		ObjectOutputStream out = null;
		try
		{
			out = new ObjectOutputStream(new FileOutputStream(fileName));
			for (int i = 0; i < data.length; i++)
				out.writeObject(data[i]);
			out.close();
			return true;
		}
		catch (Exception e)
		{
			message("k48", fileName + " (" + e + ")");
			try { out.close(); } catch (Exception x) {}
			return false;
		}
	}

	// Reads the index entries and the words of one page.
	private void parse(htmlVector v, String name, Vector entries, Vector wordEntries)
	{
		String title = v.getTitle();
		Stack nest = new Stack();
		Vector pending = new Vector();
		Hashtable pageWords = new Hashtable();
		StringBuffer heading = null;
		int headingIndex = -1;

		if (titles && title != null && title.trim().length() > 0)
			entries.addElement(new htmlHelpIndexData(title.trim(), title, name, 0, true));

		for (int i = 0; i < v.size(); i++)
		{
			Object o = v.elementAt(i);
			if (o instanceof htmlTag)
			{
				htmlTag t = (htmlTag)o;
				switch (t.getTagID())
				{
					case 61: // <INDEX>
						if (nest.size() >= MAXNEST)
						{
							message("k41", t.toString());
							nest.push(null);
							break;
						}
						nest.push(term(t));
						pending.addElement(join(nest));
						break;
					case 62: // </INDEX>
						if (nest.empty())
							message("k41", t.toString());
						else
							nest.pop();
						break;
					case 60: // <KEYWORD>
						if (nest.size() >= MAXNEST)
						{
							// a thirteenth level: more than htmlHelpIndexPanel reads
							message("k41", t.toString());
							break;
						}
						nest.push(term(t));
						pending.addElement(join(nest));
						nest.pop();
						break;
					case 5: case 6: case 7: case 50: case 51: case 52: // <H1> .. <H6>
						if (headers)
						{
							heading = new StringBuffer();
							headingIndex = -1;
						}
						break;
					case 8: // </H1> .. </H6>
						if (heading != null && heading.toString().trim().length() > 0)
							entries.addElement(new htmlHelpIndexData(heading.toString().trim(), title, name, headingIndex, true));
						heading = null;
						break;
				}
				continue;
			}
			if (!(o instanceof htmlWord) || o.toString().trim().length() == 0)
				continue;

			// the first word after a tag is the place its entries lead to
			for (int p = 0; p < pending.size(); p++)
				entries.addElement(new htmlHelpIndexData((String)pending.elementAt(p), title, name, i, true));
			pending.removeAllElements();
			if (heading != null)
			{
				if (headingIndex < 0)
					headingIndex = i;
				heading.append(o.toString());
			}
			if (words)
			{
				String w = word(o.toString());
				if (w != null && pageWords.get(w) == null)
					pageWords.put(w, new Integer(i));
			}
		}
		for (int p = 0; p < pending.size(); p++)
			entries.addElement(new htmlHelpIndexData((String)pending.elementAt(p), title, name, Math.max(0, v.size() - 1), true));
		if (!nest.empty())
			message("k41", name);

		for (Enumeration e = pageWords.keys(); e.hasMoreElements(); )
		{
			String w = (String)e.nextElement();
			wordEntries.addElement(new htmlHelpIndexData(w, title, name, ((Integer)pageWords.get(w)).intValue(), false));
		}
	}

	// The term of an INDEX or KEYWORD tag: its NAME, or else the rest of the tag.
	private static String term(htmlTag t)
	{
		String tag = t.toString();
		String s = new htmlTagParser(tag).getAttributeString("NAME");
		if (s == null)
		{
			int space = tag.indexOf(' ');
			s = space < 0 ? "" : tag.substring(space + 1, tag.length() - 1);
			s = s.replace('"', ' ');
		}
		return s.trim();
	}

	private static String join(Stack nest)
	{
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < nest.size(); i++)
		{
			if (i > 0)
				b.append(htmlHelpIndexData.DELIM);
			b.append((String)nest.elementAt(i));
		}
		return b.toString();
	}

	// The word as the search file keeps it: lower case, without the
	// punctuation round it; null if it has no letter.
	private static String word(String s)
	{
		int a = 0, b = s.length();
		while (a < b && !Character.isLetterOrDigit(s.charAt(a)))
			a++;
		while (b > a && !Character.isLetterOrDigit(s.charAt(b - 1)))
			b--;
		s = s.substring(a, b).toLowerCase();
		for (int i = 0; i < s.length(); i++)
			if (Character.isLetter(s.charAt(i)))
				return s;
		return null;
	}
}
