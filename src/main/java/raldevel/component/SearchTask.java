/*
 * Runnable that calls the editor's find with one pattern, queued by the Find form on a worker.
 */
package raldevel.component;

class SearchTask implements Runnable {
	private TextEditorComponent ed;
	private SearchPattern pattern;

	public SearchTask(TextEditorComponent ed, SearchPattern pattern) {
		this.ed = ed;
		this.pattern = pattern;
	}

	public void run() {
		ed.find(pattern);
	}
}
