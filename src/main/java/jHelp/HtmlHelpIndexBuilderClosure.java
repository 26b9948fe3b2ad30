/*
 * Filters a listing to names ending in .htm or .html, in any case, while passing each subdirectory
 * to htmlHelpIndexBuilder.listDirectory and rejecting it.
 */
package jHelp;

import java.io.File;
import java.io.FilenameFilter;

// Accepts HTML files and descends into subdirectories
final class HtmlHelpIndexBuilderClosure implements FilenameFilter
{
	public final boolean accept(File dir, String fileName)
	{
		File f = new File(dir,fileName);
		if(f.isDirectory())
		{
			htmlHelpIndexBuilder.listDirectory(f.toString());
			return false;
		}
		if((fileName.toLowerCase()).endsWith(".htm") ||
			(fileName.toLowerCase()).endsWith(".html"))
			return true;
		return false;
	}
}
