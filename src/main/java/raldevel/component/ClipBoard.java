/*
 * Exchanges plain text with the system clipboard, keeping the last string in a static cache. put
 * writes the string to both, and get reads the clipboard as text, falling back to the cached
 * string when the clipboard returns no contents or they can't be read as a string.
 */
package raldevel.component;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

class ClipBoard implements ClipboardOwner {
	private static String got_string = null;
	static ClipBoard owner = new ClipBoard();
	static Clipboard systemClip = Toolkit.getDefaultToolkit().getSystemClipboard();

	public static Object get() {
		Transferable transferable = systemClip.getContents(owner);
		if (transferable == null)
			return got_string;
		try {
			// Any failure, including non-text contents, leaves the earlier cached string in place.
			got_string = (String) (transferable.getTransferData(DataFlavor.stringFlavor));
		} catch (Exception e) {
		}
		return got_string;
	}

	public static void put(String str) {
		got_string = str;
		Transferable transferable = new StringSelection(got_string);
		systemClip.setContents(transferable, owner);
	}

	/**
	 * Losing ownership needs no action, since the cached string is kept.
	 */
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}

}
