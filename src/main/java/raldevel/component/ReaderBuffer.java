package raldevel.component;

/**
 * A FileBuffer loaded from a string.
 */
class ReaderBuffer extends FileBuffer {

	ReaderBuffer(TextEditorComponent text,
		EditorEventListener editor, String s)
	{
		super(text, editor);
		if (s != null) {
			insert(s.toCharArray());
		}
		clearChanged();
	}
}
