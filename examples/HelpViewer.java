import java.awt.Frame;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;

import jHelp.htmlHelpFrame;
import jHelp.htmlHelpIndexFrame;

/**
 * Opens the jHelp viewer (htmlHelpFrame) on an HTML page, or on a page in a
 * .zip/.jar of pages; with an index file (and a search file) made by the
 * index builder wizard, the Index button opens the help index. Closing the
 * viewer ends the program.
 *
 *   HelpViewer PAGE.html [INDEX.idx [SEARCH.idx]]
 *   HelpViewer HELP.zip START.html [INDEX.idx [SEARCH.idx]]
 */
public class HelpViewer
{
	public static void main(String[] args)
	{
		if (args.length == 0) {
			System.err.println("usage: HelpViewer PAGE.html [INDEX [SEARCH]] | HelpViewer HELP.zip START.html [INDEX [SEARCH]]");
			System.exit(2);
		}
		String files = new File(args[0]).getAbsolutePath();
		String lower = files.toLowerCase();
		boolean zip = lower.endsWith(".zip") || lower.endsWith(".jar");
		String start = zip ? args[1] : new File(files).getName();
		int rest = zip ? 2 : 1;

		// The viewer draws its pages with the base Frame's images.
		Frame base = new Frame();
		base.addNotify();

		htmlHelpFrame help = new htmlHelpFrame(base, files, 600, 500);
		// pages named by the index are found beside the first page
		if (!zip)
			help.setShowBase(new File(files).getParent() + File.separator);
		if (args.length > rest) {
			String search = args.length > rest + 1 ? args[rest + 1] : null;
			// the frame makes itself the viewer's index
			new htmlHelpIndexFrame("Index", args[rest], search, base, help, zip ? files : null);
		}
		help.addComponentListener(new ComponentAdapter() {
			public void componentHidden(ComponentEvent e)
			{
				System.exit(0);
			}
		});
		help.show(start);
	}
}
