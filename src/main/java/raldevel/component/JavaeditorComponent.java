/*
 * Builds an editor component from a Seditor view and a FileBuffer, with the Language picked by
 * page name. The component remembers whether search or replace ran last so that repeatLast can run
 * it again.
 */
package raldevel.component;

import java.io.IOException;
import java.io.InputStream;

public class JavaeditorComponent extends TextEditorComponent {
    protected static final int OP_NONE = 0;
    protected static final int OP_SEARCH = 1;
    protected static final int OP_REPLACE = 2;
    /**
     * Starts at OP_NONE as an int default, so repeatLast does nothing until find or replace runs.
     */
    protected int lastOperation;

    public JavaeditorComponent(String pageName)
    {
	this(null, null, pageName);
    }

    public JavaeditorComponent(EditorEventListener aEditor, String pageName)
    {
	this(null, aEditor, pageName);
    }

    public JavaeditorComponent(String fileName, EditorEventListener aEditor,
			       String pageName)
    {
	super();
	editor = aEditor;
	Language l = LanguageManager.getLanguage(pageName);
	// The view is created, installed as component and key receiver, and given the language before
	// any buffer is mapped to it.
	text = new Seditor(editor, this, l);
	setComponent(text);
	receiver = text;
	setLanguage(l);
	text.setScrollNotice(this);
	if(fileName != null) {
	    buffer = new FileBuffer(this, editor, fileName);
	} else {
	    buffer = new FileBuffer(this, editor);
	}
	mapping(buffer);
	// Change tracking is cleared after mapping, so a freshly opened or empty buffer is not
	// reported as modified.
	clearChanged();
	text.requestFocus();
    }

    public void loadFile(String fileName)
    {
	// Files loaded later go into a MethodFileBuffer rather than the plain FileBuffer built by the
	// constructor.
	mapping(new MethodFileBuffer(this, editor, fileName));
	layoutText();
	clearChanged();
    }

    public void loadStream(InputStream in) {
	mapping(new MethodFileBuffer(this, editor, in));
	layoutText();
	clearChanged();
    }
    
    public String pushMark() {
	return text.pushMark();
    }
    
    public int popMark() {
	return text.popMark();
    }

    public int getMarkLineNo(int markNo) {
	return text.getMarkLineNo(markNo);
    }


    public TextLine[] getTexts()
    {
	return buffer.getTexts();
    }

    /**
     * the text buffer is written to the specified temporal file.
     */
    public void tmpsave(String fileName) throws IOException {
	buffer.tmpsave(fileName);
    }

    public FileBuffer getBuffer()
    {
	return buffer;
    }
    
    /**
     * A operation performed most latest is repeated. Currently it supports
     * replace and find.
     */
    public void repeatLast()
    {
	switch(lastOperation) {
	case OP_REPLACE:
	    replace();
	    break;

	case OP_SEARCH:
	    // This reruns the stored pattern through the one-argument find without opening a dialog,
	    // unlike the no-argument find.
	    find(pattern);
	    break;

	case OP_NONE: /* FALLTHROUGH */
	default:
	    /* do nothing */
	    break;
	}
    }

    public void replace()
    {
	// When access control is set, only changeAllowed(false) runs, and lastOperation and the
	// starting position are left unchanged.
	if(text.getAccessControl()) {
	    text.changeAllowed(false);
	    return;
	}
	lastOperation = OP_REPLACE;
	searchWrapped = false;
	// The cursor position is saved before the form opens, together with a cleared wrap flag.
	replaceStartingLine = text.curPos.line;
	replaceStartingColumn = text.curPos.column;
	new ReplaceFormImpl(this);
    }

    public void find()
    {
	lastOperation = OP_SEARCH;
	new SearchFormImpl(this);
    }

    boolean lastOperationRepeatable()
    {
	if(lastOperation == OP_SEARCH || lastOperation == OP_REPLACE) {
	    return true;
	}
	return false;
    }
}
