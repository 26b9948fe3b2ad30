package jHelp.index;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the files whose names end in one of the given extensions
 * (in any case).
 */
class FileFilter implements FilenameFilter
{
	private String[] extensions;

	FileFilter(String[] e)
	{
		extensions = e;
	}

	public boolean accept(File d, String n)
	{
		String name = n.toLowerCase();
		for (int i = 0; i < extensions.length; i++)
			if (name.endsWith(extensions[i].toLowerCase()) && new File(d, n).isFile())
				return true;
		return false;
	}
}
