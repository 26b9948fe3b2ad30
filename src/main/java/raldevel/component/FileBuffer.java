/*
 * Keeps an editable text document as a growable array of TextLine records, each holding its chars,
 * length and absolute start location, plus a cursor (absolute location, line index, line pointer
 * and in-line offset) that seek keeps in step. Loading reads a stream into chars and feeds them
 * through insert. Edits go through insert or deleteText, which record a ChangeDesc on the undo
 * stack, close the redo stack, then call insert2 or deleteText2 to reshape lines, shift later
 * lines with rippleChange and report the new size through scrollNotify. undo and redo replay
 * recorded changes through the same private routines at the recorded location. fetchPlus tokenizes
 * lines on demand and carries block-comment state from line to line, while search and replaceAll
 * scan lines from the cursor and wrap to the top.
 */
package raldevel.component;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * The edit routines keep these rules: slots 0 to lineTotal-1 are filled, each line's location
 * equals the previous line's location plus its length, and textLength is the sum of all lengths.
 * The buffer starts as one line holding only EOF_MARK.
 */
class FileBuffer implements Constants, TokenConst {

	/**
	 * Modes for seek: an absolute char location, an offset from the current location, an offset
	 * from textLength, and the start of a line index.
	 */
	static final int ABS_ADDR = 0;
	static final int REL_ADDR = 1;
	static final int REL_BUFF = 2;
	static final int ABS_LINE = 3;

	/**
	 * Sole char of the empty buffer's last line; textLength counts it, and write and writeToString
	 * drop the final char of the last line.
	 */
	static final char EOF_MARK = '\0';
	/**
	 * Kinds stored in ChangeDesc; only CH_INSERT and CH_DELETE are created here, and undo and redo
	 * treat every kind other than CH_INSERT as a delete.
	 */
	static final int CH_INSERT = 0;
	static final int CH_DELETE = 1;
	static final int CH_INSERT_STREAM = 2;
	static final int CH_DELETE_STREAM = 3;

	protected final static boolean debug_ = false; 
	protected final static boolean debug2_ = false;

	/**
	 * When true, canChange reports false; read sets it when a file could be loaded only in part.
	 */
	private boolean readOnly;

	private boolean changed;
	private TextEditorComponent scrollNotice;

	private int leftMargin;
	private int topMargin;
	private int hpixel;  
	private int vpixel;
	
	/**
	 * Cursor: currentLine is lineText[currentLineno] and currentOffset is location minus that
	 * line's start; currentLine becomes null when seek is given a line index outside the buffer.
	 */
	private TextLine currentLine; 
	private int currentLineno; 
	private int currentOffset;

	private int location;
	protected int lineTotal;
	protected TextLine[] lineText;
	protected int textLength;
	/**
	 * Both are null between emptyBuffer and resetChangeStacks.
	 */
	protected ChangeStack undoStack = null;
	protected ChangeStack redoStack = null;
	/**
	 * Incremented for each recorded edit; the delete and insert pair of one replacement share a
	 * single value.
	 */
	private int serialId;
	   
	private EditorEventListener editor;
	private TextEditorComponent text;
	/**
	 * Cache of the widest line in columns; maxColumn rescans whenever it is not positive, and the
	 * edit routines only raise it.
	 */
	private int maxCols_ = -1; // 存储最大的行大小，!= -1表示已经取得最大值

/*********************/
/** load files *******/
/*********************/
	boolean includeFile(String file) throws IOException {
		// Returns false when text was loaded; when no file is given or it is empty, both change
		// stacks are closed and true is returned. A non-empty load stays on the undo stack as an
		// insert.
		char[] s = null; 
		if (file != null) {
			s = read(new FileInputStream(file));
			insert(s);
			if (editor != null) {
				editor.totalLinesChanged(lineTotal);
			}
		}
		if (s != null && s.length != 0) {
			return false;
		}
		else {
			undoStack.close();
			redoStack.close();
			return true;
		}
	}


	public char[] read(InputStream file)
		throws IOException 
	{
		// Sizes the array from available(), halving it on OutOfMemoryError until an allocation
		// succeeds; a smaller array than asked for means only a prefix is read, so the buffer is
		// made read-only. Reading stops when the array is full or the reader returns nothing more,
		// and the result is trimmed to the chars actually read: a 1000-byte file decoding to 900
		// chars yields a 900-char array.
		InputStreamReader in = new InputStreamReader(file);
		char[] s;
		int size = file.available();
		int prefsize = size;
		for (;;) {
			try {
				s = new char[size];
				break;
			}
			catch (OutOfMemoryError e) {}
			size /= 2;
		}
		if (prefsize != size) {
			if (editor != null) {
				editor.postMessage("OutOfMemory, only part of file is loaded");
			}
			readOnly = true;
		}
		size = 0;
		int n;
		while (size < s.length && (n = in.read(s, size, s.length - size)) > 0) {
			size += n;
		}
		in.close();
		if (size ==  -1) {
			return new char[0];
		}
		else if (size == s.length) {
			return s;
		}
		else {
			char[] newbuff = new char[size];
			System.arraycopy(s, 0, newbuff, 0, size);
			return newbuff;
		}
	}

	boolean includeInput(InputStream file) throws IOException {
		// Same as includeFile for an open stream; true, with both stacks closed, only when nothing
		// was read.
		char[] s = read(file);
		insert(s);
		if (s.length == 0) {
			undoStack.close();
			redoStack.close();
			return true;
		}
		else {
			return false;
		}
	}

	FileBuffer(TextEditorComponent text, EditorEventListener editor) {
		changed = false;
		this.editor = editor;
		this.text = text;
		lineText = null;
		// emptyBuffer sets both change stacks to null, so resetChangeStacks has to run after it
		// before any insert or delete.
		emptyBuffer();
		serialId = 0;
		resetChangeStacks();
	}

	FileBuffer(TextEditorComponent text,
		EditorEventListener editor, String file)
	{
		this(text, editor);
		try {
			// I/O errors are dropped, keeping whatever was inserted; clearChanged then marks the
			// loaded text unmodified, since insert set the changed flag.
			includeFile(file);
		} catch (IOException e) {}
		clearChanged();
	}

	FileBuffer(TextEditorComponent text,
		EditorEventListener editor, InputStream in)
	{
		this(text, editor);
		try {
			includeInput(in);
		} catch (IOException e) {}
		clearChanged();
	}

	public TextLine getLine(int number) {
		// Zero-based, unlike getTextAtLine and getStringAtLine, which take one-based line numbers.
		if (number >=0 && number < lineTotal) {
			return lineText[number];
		}
		return null;
	}

	public TextLine[] getTexts() {
		// Returns the backing array itself; slots from lineTotal upward are not part of the text.
		return lineText;
	}

	public int lineCount() {
		return lineTotal;
	}

	
	public int maxColumn() {
		// Columns are measured with the editor's tab size; a cached value is returned as is until
		// an edit raises it.
		if (maxCols_ > 0) return maxCols_;

		int cols = 0;
		for (int lineNo=0; lineNo < lineTotal; lineNo++) {
			TextLine thisLine;
			thisLine = lineText[lineNo];
			if (cols < thisLine.getColumns(text.getTabSize())) {
				cols = thisLine.getColumns(text.getTabSize());
			}
		}
		maxCols_ = cols;
		return maxCols_;
	}

	public int bytesCount() {
		return textLength;
	}
/*********************/
/** page edit ********/
/*********************/
	void resetChangeStacks() {
		undoStack = new ChangeStack();
		redoStack = new ChangeStack();
	}

	void emptyBuffer() {
		// Resets to a single line holding only EOF_MARK, with room for 32 chars and 32 lines, and
		// puts the cursor at location 0.
		TextLine line = new TextLine();
		line.text = new char[32];
		line.length = 1;
		line.location = 0;
		line.text[0] = EOF_MARK;
		lineText = new TextLine[32];
		lineText[0] = line;
		lineTotal = 1;
		textLength = 1;
		location = 0;
		currentLine = line;
		currentOffset = 0;
		currentLineno = 0;
		clearChanged();
		redoStack = null;
		undoStack = null;
		if (editor != null) {
			editor.totalLinesChanged(lineTotal);
		}
	}

	/**
	    load file as insert
	*/
	public int insertFile(String file) throws IOException {
		// Reads the whole file and inserts it at the cursor as one undoable insert; returns 0 on
		// success.
		insert(read(new FileInputStream(file)));
		return 0;
	}

	protected void insert(char[] ch) {
		insert(ch, 0, ch.length);
	}

	void insert(char[] ch, int offset, int len) {
		// Records the change before applying it: seek(0, REL_ADDR) returns the current location
		// without moving, and that location is where undo later deletes len chars and redo
		// reinserts them. A new edit closes the redo stack.
		serialId++;
		ChangeDesc newone = new ChangeDesc(ch, seek(0, REL_ADDR), len, CH_INSERT, serialId);
		undoStack.push(newone);
		redoStack.close();
		insert2(ch, offset, len);
	}

	void insertLine() {
		char[] ch;
		// Builds a newline followed by the current line's leading spaces and tabs, scanning only
		// up to the cursor, so the new line keeps the indentation. Example: the cursor at offset 6
		// of "    foo" stops the scan at 4 and inserts a newline plus four spaces; at offset 2
		// only two spaces are copied.
		if (currentLine != null) {
			char[] cur = currentLine.text;
			int len;
			if (cur != null) {
				int max = getonelineOffset();
				int i;
				loop:
				for (i=0; i<max; i++) {
					switch (cur[i]) {
					case ' ':
					case '\t':
						break;
					default:
						break loop;
					}
				}
				len = i;
			}
			else {
				len = 0;
			}

			if (len != 0) {
				ch = new char[len+1];
				System.arraycopy(currentLine.text, 0, ch, 1, len);
				ch[0] = '\n';
			}
			else {
				ch = new char[1];
				ch[0] = '\n';
			}
		}
		else {
		    ch = new char[1];
		    ch[0] = '\n';
		}
		insert(ch, 0, ch.length);
	}

	void deleteText(int len) {
		// serialId advances even when nothing is deleted. The text is extracted before deleting so
		// undo can reinsert it at the same location.
		serialId++;
		if (len <= 0) {
			return;
		}
		String str = extract(len);
		ChangeDesc newone = new ChangeDesc(str, seek(0, REL_ADDR), len, CH_DELETE, serialId);
		undoStack.push(newone);
		redoStack.close();
		deleteText2(len);
	}

	int undo() {

		// Moves the popped change to the redo stack and reverses it at its recorded location,
		// returning where the cursor belongs: the start for an undone insert, the end of the
		// reinserted text for an undone delete, or -1 when nothing is left. Each call reverses one
		// ChangeDesc, so a replacement, recorded as a delete then an insert, takes two calls.
		ChangeDesc changeInfo = undoStack.pop();
		int loc;
		if (changeInfo != null) {
			redoStack.push(changeInfo);

			if (changeInfo.kind == CH_INSERT) {
			/** undo an insert by deleting it ***/

					seek(changeInfo.location, ABS_ADDR);
					deleteText2(changeInfo.length);
					loc = changeInfo.location;

			}
			else { /** undo a delete by reinserting it ***/

					seek(changeInfo.location, ABS_ADDR);
					insert2(changeInfo.data, 0, changeInfo.length);
					loc = changeInfo.location + changeInfo.length;
			}
			return loc;
		}
		else {
			return -1;
		}
	}

	int redo() {

		// Mirror of undo: reapplies the change and returns the end of reinserted text or the start
		// of a redone delete, or -1 when the redo stack is empty.
		ChangeDesc changeInfo = redoStack.pop();
		if (changeInfo != null) {
			undoStack.push(changeInfo);

			if (changeInfo.kind == CH_INSERT) {
			/** redo an insert ***/

					seek(changeInfo.location, ABS_ADDR);
					insert2(changeInfo.data, 0, changeInfo.length);
					return changeInfo.location + changeInfo.length;

			}
			else { /** redo a delete ***/

					seek(changeInfo.location, ABS_ADDR);
					deleteText2(changeInfo.length);
					return changeInfo.location;
			}
		}
		else {
			return -1;
		}
	}

	boolean lastEventWasInsert() {
		// Looks only at the top of the undo stack without popping it.
		ChangeDesc changeInfo = undoStack.list;
		if (changeInfo != null) {
			if (changeInfo.kind == CH_INSERT || changeInfo.kind == CH_INSERT_STREAM) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}

	boolean noMoreUndo() {

		if (undoStack.list != null) {
			return false;
		}
		else {
			return true;
		}
	}

	boolean noMoreRedo() {
		if (redoStack.list != null) {
			return false;
		}
		else {
			return true;
		}
	}


	int writeToString(StringBuffer buff) {
		// Appends every line but drops the last char of the last line, which in the empty buffer
		// is EOF_MARK; returns the number of chars appended.
		int writesize = 0;

		for (int lineNo=0; lineNo < lineTotal; lineNo++) {
			int len;
			if (lineNo == (lineTotal-1)) {
				// not return last \n 	
				len = lineText[lineNo].length-1;
			}
			else {
				len = lineText[lineNo].length;
			}
			buff.append(lineText[lineNo].text, 0, len);
			writesize += len;
		} //for
		return writesize;
	}

	int lastEventSize() {

		// Length of the top undo entry, or 0 when there is none.
		ChangeDesc changeInfo = undoStack.list;
		if (changeInfo != null) {
			if (changeInfo.kind != CH_INSERT_STREAM && changeInfo.kind != CH_DELETE_STREAM) {
				return changeInfo.length;
			}
			else {
				return 1;  // stream changes count as one
			}
		}
		else {
			return 0;
		}
	}

	boolean canChange() {
		if (readOnly) {
			return false;
		}
		return true;
	}

	void setReadOnly(boolean flag) {
		readOnly = flag;
	}

	void setChanged() {
		changed = true;
	}

	void clearChanged() {
		changed = false;
	}

	char[] getTextAtLine(int line) {
		// One-based; returns the line's whole backing array, which can extend past its length.
		if (line < 1 || line > lineTotal) {
			return null;
		}
		return lineText[line-1].text;
	}

	public String getStringAtLine(int line) {
		if (line < 1 || line > lineTotal) {
			return null;
		}
		TextLine tl = lineText[line-1];
		// Copies only the line's first length chars.
		return new String(tl.text, 0, tl.length);
	}

/*********************/
/** page draw ********/
/*********************/

	int getNextIndent() {
		// Counts the indent columns of the line after the cursor's line, each tab advancing to the
		// next multiple of 4: two spaces then a tab give 3, rounded by (3+3)>>2<<2 to 4, and a tab
		// at column 4 gives 8. Returns 0 on the last line.
		if (currentLineno+1 < lineTotal) {
			char[] t = lineText[currentLineno+1].text;
			if (t == null) return 0;
			int indent = 0;
			for (int i=0; i<t.length; i++) {
				switch (t[i]) {
				case ' ':
					indent++;
					continue;
				case '\t':
					indent++;
					indent = (indent+3) >> 2 << 2;
					continue;
				}
				break;
			}
			return indent;
		}
		return 0;
	}

	int getNextOffset() {
		// Same scan as getNextIndent but counts whitespace chars, so a tab counts as one.
		if (currentLineno+1 < lineTotal) {
			char[] t = lineText[currentLineno+1].text;
			if (t == null) return 0;
			int offset;
			for (offset=0; offset<t.length; offset++) {
				switch (t[offset]) {
				case ' ':
				case '\t':
					continue;
				}
				break;
			}
			return offset;
		}
		return 0;
	}

	int getIndent() {
		// Indent columns of the cursor's line, with the same fixed 4-column tab stops as
		// getNextIndent rather than the editor's tab size.
		int indent = 0;
		if (currentLine.text == null) {
			return 0;
		}
		for (int i=0; i<currentLine.text.length; i++) {
			switch (currentLine.text[i]) {
			case ' ':
				indent++;
				continue;
			case '\t':
				indent++;
				indent = (indent+3) >> 2 << 2;
				continue;
			}
			break;
		}
		return indent;
	}

	int getOffset() {
		int offset;
		if (currentLine.text == null) {
			return 0;
		}
		for (offset=0; offset<currentLine.text.length; offset++) {
			switch (currentLine.text[offset]) {
			case ' ':
			case '\t':
				continue;
			}
			break;
		}
		return offset;
	}

/*********************/
/** file save ********/
/*********************/
	void tmpsave(String file) throws IOException {
		// Writes without the backup step and without clearing the changed flag.
		write(new FileOutputStream(file));
	}

	boolean save(String file) throws IOException {
		// An empty name returns false. An existing directory or unwritable file raises IOException
		// before anything is touched; otherwise the old file is renamed to name.bak when no backup
		// exists or the backup is writable, then the buffer is written and marked unmodified.
		if (file.length() == 0) {
			return false;
		}
		File f = new File(file);
		if (f.exists()) {
			if (f.isDirectory()) {
				throw new IOException();
			}
			if (!f.canWrite()) {
				throw new IOException();
			}
			File bak = new File(file + ".bak");
			if (!bak.exists() || bak.canWrite()) {
				f.renameTo(bak);
			}
		}
		write(new FileOutputStream(file));
		clearChanged();
		return true;
	}

	boolean save(OutputStream out) throws IOException {
		// A null stream returns false; otherwise the buffer is written, which closes the stream.
		if (out == null) {
			return false;
		}
		else {
			write(out);
			clearChanged();
			return true;
		}
	}


	public int write(OutputStream out) throws IOException {
		// Encodes with the platform default charset; the writer, and with it the given stream, is
		// closed both on success and when a write fails. Returns the chars written, leaving out
		// the last char of the last line.
		OutputStreamWriter output = new OutputStreamWriter(out);
		int writesize = 0;
		int lineNo;
		for (lineNo=0; lineNo < lineTotal; lineNo++) {
			int len;
			if (lineNo == (lineTotal-1)) {
				// not write last \n 	
				len = lineText[lineNo].length-1;
			}
			else {
				len = lineText[lineNo].length;
			}
			
			try { 
				output.write(lineText[lineNo].text, 0, len);
			} catch(IOException e) {
				output.close();
				throw e;
			}
			writesize += len;
		} //for
		output.close();
		return writesize;
	}

/*********************/
/** page buffer ******/
/*********************/

	void insertNewline() {
		// Splits the current line at the cursor without recording an undo entry: the tail becomes
		// a new line after it, the current line gets a newline, the new line starts right after
		// it, and every later line moves down one line and one char.
		setChanged();
		int n = currentLineno + 1;

		adjustLines(currentLineno + 1,1);
		lineText[n] = currentLine.split(currentOffset);
		currentLine.appendNewline();
		lineText[n].location = lineText[n-1].location + lineText[n-1].length;
		scrollNotify();
		rippleChange(n + 1, 1, 1);
		textLength++;
	}

	
	// 删除或添加行数据 ... 
	void adjustLines(int line, int offset) {
		if (offset > 0) {
			if (lineText == null) {
				lineText = new TextLine[32];
			}
			if (lineTotal + offset > lineText.length) {
				TextLine[] newline = new TextLine[lineTotal+offset+512];
				System.arraycopy(lineText, 0, newline, 0, lineTotal);
				lineText = newline;
			}
			if (lineTotal-line > 0) {
				System.arraycopy(lineText, line, lineText, line+offset, lineTotal-line);
			}
		}
		else {
			System.arraycopy(lineText, line-offset, lineText, line, lineTotal-line+offset);
		}
		lineTotal += offset;
		if (editor != null) {
			editor.totalLinesChanged(lineTotal);
		}
	} 

	void scrollNotify() {
		// Reports the content size in pixels: the widest line times char width plus the left
		// margin, and the line count times line height plus the top margin.
		if (scrollNotice != null) {
			scrollNotice.sizeChange(maxColumn()*hpixel+leftMargin,
			lineTotal*vpixel+topMargin);
		}
	}

	void rippleChange(int line, int lineOffset, int charOffset) {
		// Applies a line and char shift to each line from index line to the end, keeping their
		// stored positions in step after an edit above them.
		for (int i=line; i<lineTotal; i++) {
			lineText[i].adjustLineNumber(lineOffset, charOffset);
		}
	}

	int adjustForTab(int line, int offset) {
		if (lineText[line].length == 0) {
			return 0;
		}
		else {
			return lineText[line].adjustForTab(offset, text.getTabSize());
		}
	}

	int seek(int loc, int mode) {
		int left, mid, right;

		// ABS_LINE returns at once with offset 0 in the line, or puts the cursor at textLength
		// with currentLine null when the index is outside the buffer; REL_ADDR with 0 returns the
		// location without recomputing the line. The other modes go on to clamping and the search.
		switch (mode) {
		case ABS_ADDR:
			this.location = loc;
			break;
		case REL_ADDR:
			if (loc != 0) {
				this.location += loc;
				break;
			}
			else {
				return this.location;
			}

		case REL_BUFF:
			this.location = textLength+loc;
			break;

		case ABS_LINE:
			if (loc >= 0 && loc < lineTotal) {
				currentLineno = loc;
				currentLine = lineText[loc];
				currentOffset = 0;
				this.location = lineText[loc].location;
			}
			else {
				// outside the buffer: position at its end without a current line
				this.location = textLength;
				currentLineno = lineTotal-1;
				currentLine = null;
				currentOffset = 0;
			}
			return this.location;
		}
		if (this.location > textLength) {
			this.location = textLength;
		}
		// binary search for the line containing location
		left = 0;
		right = lineTotal;

		do {
			mid = left+(right-left)/2;
			if (location < lineText[mid].location) {
				right = mid;
				continue;
			}
			if (location >= lineText[mid].location+lineText[mid].length) {
				left = mid+1;
				if (left < lineTotal) {
					continue;
				}
				mid = lineTotal-1;
			}
			currentLineno = mid;
			currentLine = lineText[mid];
			currentOffset = location-lineText[mid].location;
			return this.location;
		} while (left <= right);

		throw new NullPointerException();
	}

	char[] getoneline(int lineno, int offset) {
		// Places the cursor offset chars into the line and returns the line's backing array, or
		// null when the line is outside the buffer.
		seek(lineno, ABS_LINE);
		if (currentLine == null) {
			return null;
		}
		this.currentOffset = offset;
		location += offset;
		
		return currentLine.text;
	}

	void initColor() {
		// Marks lines changed so fetchPlus retokenizes them, stopping at the first null slot.
		if (lineText == null) return;
		for (int i=0; i< lineText.length; i++) {
			if (lineText[i] != null) {
				lineText[i].changed = true;
			}
			else {
				return;
			}
		}
	}

	TextLinePlus fetchPlus(int lineno, boolean forwardParse) {
		// Uses the Java language definition.
		return fetchPlus(lineno, forwardParse, LanguageManager.getLanguage("Java"));
	}
	/**
	 *  获取指定行的正文内容.如果当前行的状态修改,则重新分析分析语法
	 */
	TextLinePlus fetchPlus(int lineno, boolean forwardParse, Language language) {

		// The forward parse first settles the block-comment state of the line before lineno: if
		// its cominfo is not set, it is rescanned from the state of the line before it. A line
		// inside a comment with no end mark stays in it (comstart true), a line outside with no
		// start mark stays out (false), and otherwise the line is tokenized and comstart becomes
		// whether its last token is a block comment.
		if (lineno < 0) return null;

		int beginParsing;
		if (forwardParse) {

			int end = lineno - 1;
			
			boolean modify = false;
			boolean isComment = false;
			beginParsing = end;

			if (end >= 0) {
				while (beginParsing < lineno) {
					// skip lines whose comment state is already known
					while (beginParsing < lineno && lineText[beginParsing].cominfo) {
						beginParsing++;
					}

					if (beginParsing > 0) {	// 取前一行的注释状态
						isComment = lineText[beginParsing - 1].comstart;
					}

					while (beginParsing < lineno) {
						if (lineText[beginParsing].cominfo && !modify) {
							// 本行的注释状态是正确的
							break;
						}
						else {
							if (!lineText[beginParsing].cominfo) {
								modify = true;
							}
							String linestr = new String(lineText[beginParsing].text);
							if (isComment) {
								int index = -1;
								StringPair[] comments = language.getCommentMarks();
								if (comments != null && comments.length != 0) {
									for (int i=0; i < comments.length; i++) {
										index = linestr.indexOf(comments[i].end);
										if (index >= 0) {
											break;
										}
									}
								}
								else {
									index = -1;
								}

								if (index >= 0) {
									lineText[beginParsing].plus = new TextLinePlus(
										lineText[beginParsing].text, isComment, language);
									// token kind 1: block comment
									isComment = (lineText[beginParsing].plus.lastToken().kind == 1);
									if (isComment != lineText[beginParsing].comstart) {
										lineText[beginParsing].comstart = isComment;
										modify = true;
									}
								}
								else {
									lineText[beginParsing].comstart = true;
								}

							}
							else {
								int index = -1;
								StringPair[] comments = language.getCommentMarks();
								if (comments != null && comments.length != 0) {
									for (int i=0; i < comments.length; i++) {
									
										index = linestr.indexOf(comments[i].start);
										if (index >= 0) {
											break;
										}
									}
								}
								else {
									index = -1;
								}

								if (index >= 0) { // find the first start comment
									lineText[beginParsing].plus = new TextLinePlus(
										lineText[beginParsing].text, isComment, language);
									isComment = (lineText[beginParsing].plus.lastToken().kind == 1);
									if (lineText[beginParsing].comstart != isComment) {
										lineText[beginParsing].comstart = isComment;
										modify = true;
									}

								}
								else {
									lineText[beginParsing].comstart = false;
								}
							}
							lineText[beginParsing].cominfo = true;
						}
						beginParsing++;
					}
				}
			}
			
			// Retokenizes the target line when the previous line's state was recomputed, the line
			// was edited, or no tokens are cached. If its own end-of-line comment state flips,
			// changed is set to modify, else cleared. After the loop beginParsing equals lineno
			// when lineno is above 0, so the last step marks the target line's state as known.
			if (modify || lineText[lineno].changed || lineText[lineno].plus == null) {
				// 从beginParsing 到 lineno 的注释信息已经被修改，或者当前行的信息被修改
				boolean lastComment = false;
				if (lineno > 0) {
					lastComment = lineText[lineno - 1].comstart;
				}

				lineText[lineno].plus = new TextLinePlus(lineText[lineno].text,
						lastComment,
						language);

				lastComment = getCurrentCom(lineText[lineno].plus, lineno);
				if (lineText[lineno].comstart != lastComment) {
					lineText[lineno].comstart = lastComment;
					lineText[lineno].changed = modify;
				}
				else {
					lineText[lineno].changed = false;
				}

				if (beginParsing >= 0) {
					lineText[beginParsing].cominfo = true;
				}
			}
		}
		else {
			// Backward mode relies on lines being fetched in order: a flip of this line's comment
			// state sets its changed flag, which makes the next line's fetch retokenize, and the
			// previous line's flag is cleared once it has been used.
			if ((lineno > 0 && lineText[lineno - 1].changed) || lineText[lineno].changed
					|| lineText[lineno].plus == null) {

				boolean	modify = lineText[lineno].comstart;
				lineText[lineno].plus = new TextLinePlus(lineText[lineno].text,
						getLastCom(lineno), language);
				lineText[lineno].comstart = getCurrentCom(lineText[lineno].plus, lineno);

				if (modify != lineText[lineno].comstart) {
					lineText[lineno].changed = true;
				}
				else {
					lineText[lineno].changed = false;
				}
				
				lineText[lineno].cominfo = true;
				if (lineno > 0) {
					lineText[lineno - 1].changed = false;
				}
			}
		}

		return lineText[lineno].plus;
	}

	boolean getCurrentCom(TextLinePlus plus, int line) {
		// A line with no tokens inherits the previous line's state; otherwise it ends inside a
		// comment only when its last token is kind 1.
		if (plus == null) {
			return false;
		}
		if (plus.lastToken() == null) {
			return getLastCom(line);
		}
		else {
			if (plus.lastToken().kind == 1) {
				return true;
			}
			else {
				return false;
			}
		}
	}

	boolean getLastCom(int line) {
		if (line == 0) {
			return false;
		} else {
			return lineText[line - 1].comstart;
		}
	}

	int getonelineOffset() {
		return currentOffset;
	}

	String extract(int len) {
		// Collects len chars from the cursor across lines, starting each later line at 0: from
		// offset 3 of "abcde\n", len 5 takes "de\n" and then two chars of the next line. Returns
		// null when len is 0, and stops early at the last line.
		int remaining = len;
		int pos = currentOffset;
		int n;

		int line = currentLineno;
		String s = null;
		while (remaining != 0 && line < lineTotal) {
			n = lineText[line].length-pos;
			if (n > remaining) {
				n = remaining;
			}
			String newstr = new String(lineText[line].text, pos, n);
			if (s != null) {s += newstr;}
			else s = newstr;
			remaining -= n;
			pos = 0;
			line++;
		}
		return s;
	}

	void setScrollNotice(TextEditorComponent scroller) {
		// Sends the current size at once so the scroller starts in step.
		scrollNotice = scroller;
		if (scrollNotice != null) {
			scrollNotice.sizeChange(maxColumn()*hpixel+leftMargin, lineTotal*vpixel+topMargin);
		}
	}

	void setDisplayAttributes(int x, int y, int w, int h) {
		// Stores the margins, char width and line height in pixels that the size reports use.
		leftMargin = x;
		topMargin = y;
		hpixel = w;
		vpixel = h;
		if (scrollNotice != null) {
			scrollNotice.sizeChange(maxColumn()*hpixel+leftMargin, lineTotal*vpixel+topMargin);
		}
	}

	void merge(String s) {
		// Inserts the string at the cursor as one undoable insert.
		insert(s.toCharArray(), 0, s.length());
	}

/*********************/
/** page search ******/
/*********************/
	void getLineno(int[] lineinfo) {
		// Fills lineinfo[0] with the line index and lineinfo[1] with the offset; the array needs
		// at least two slots.
		lineinfo[1] = currentOffset;
		lineinfo[0] = currentLineno;
	}

	FileRange search(SearchPattern pattern) throws SearchException {
		// The backward search begins one char before the cursor, or on the previous line when the
		// cursor is at a line start, and tries each line down to 0 from its last char; then it
		// wraps from the last line back to the cursor line. A hit moves the cursor to the match
		// start and returns its location and the pattern length, with the three-argument FileRange
		// on the wrapped pass. pattern.search reports no match by throwing, which the loops catch.
		if (pattern.backward()) {
			int center = currentOffset-(pattern.pattern().length()+1)/2;
			int offset = currentOffset;
			if (offset > 0 && pattern.pattern().length() >= 1) {
				offset--;
			}
			TextLine t;
			int i = currentLineno;
			if (offset <= 0) {
				i--;
			}
			int rest = pattern.pattern().length();
			for (; i>=0; i--) {
			
			    t = lineText[i];
				if (i != currentLineno) {
					offset = t.length-1;
				}
				try {
					int match = pattern.search(t.text, offset, offset+1);
					int loc = t.location+match;
					seek(loc, ABS_ADDR);
					return new FileRange(loc, rest);
				} catch (SearchException e) {};
			}
			for (i=lineTotal-1; i>=currentLineno; i--) {
				t = lineText[i];
				try {
					int match = pattern.search(t.text, t.length-1, t.length);
					int loc = t.location+match;
					seek(loc, ABS_ADDR);
					return new FileRange(loc, rest, true);
				} catch (SearchException e2) {}
			}
			throw new SearchException();
		}
		else {
			int offset = currentOffset;
			TextLine t;
			int rest = pattern.pattern().length();
			for (int i=currentLineno; i<lineTotal; i++, offset = 0) {
				t = lineText[i];
				try {
					offset = pattern.search(t.text, offset, t.length-offset);
					int loc = t.location+offset;
					seek(loc, ABS_ADDR);
					return new FileRange(loc, rest);
				} catch (SearchException e) {};
			}
			offset = 0;

			for (int i=0; i<lineTotal; i++, offset = 0) {
				if (i > currentLineno) {
					break;
				}
				t = lineText[i];
				try {
					offset = pattern.search(t.text, offset, t.length-offset);
					int loc = t.location+offset;
					seek(loc, ABS_ADDR);
					return new FileRange(loc, rest, true);
				} catch (SearchException e2) {}
			}
			throw new SearchException();
		}
	}

	int replaceAll(SearchPattern pattern, String s) {
		// Replaces on the cursor line and all after it, then on the lines before it, each line
		// from its start. After a line changes, every later line's location moves by its match
		// count times the length difference: two matches replacing a 2-char pattern with 3 chars
		// add 2. Returns the total number of replacements.
		int loc = currentLineno;
		int offset = 0;
		int replNum = 0;
		int changes;
		char[] replaces = new char[s.length()];
		for (int i=0; i< replaces.length; i++) {
			replaces[i] = s.charAt(i);
		}
		int rest = pattern.pattern().length();
		for (int i=currentLineno; i<lineTotal; i++, offset = 0) {
			replNum += (changes = replaceLine(i, offset, pattern, replaces));
			if (changes != 0) {
				for (int j=i+1; j<lineTotal; j++) {
					lineText[j].location += changes*(replaces.length-rest);
				}
			}
		}
		offset = 0;
		for (int i=0; i<lineTotal; i++, offset = 0) {
			if (i >= loc) {
				break;
			}
			replNum += (changes = replaceLine(i, offset, pattern, replaces));
			if (changes != 0) {
				for (int j=i+1; j<lineTotal; j++) {
					lineText[j].location += changes*(replaces.length-rest);
				}
			}
		}
		return replNum;
	}

	public boolean hasChanged() {
		return changed;
	}

	public void renormalize(FilePoint fp) {
		// A normal point is left as is. Otherwise its absolute location lpos+offset is resolved
		// again: lpos 10 and offset 7 over a 5-char line at 10 become the next line's start 15
		// with offset 2. This moves the buffer's cursor.
		if (fp.normal) {
			return;
		} else {
			int absolute = fp.lpos+fp.offset;
			seek(absolute, ABS_ADDR);
			fp.line = currentLineno;
			fp.offset = currentOffset;
			fp.lpos = absolute-fp.offset;
			fp.normal = true;
		}
	}

/** private functions *
 */

	private void insert2(char[] tobeIns, int offset, int length) {

		// Counts the newlines in the text; with none, the text goes into the current line at the
		// cursor. With delta newlines, delta slots open after the current line, the part after the
		// cursor moves to the last new slot, the text through the first newline is inserted at the
		// cursor, each middle slot gets one newline-ended segment, and text after the last newline
		// goes in front of the moved tail. Example: "X\nY\nZ" at offset 2 of "hello" gives
		// "heX\n", "Y\n", "Zllo".
		setChanged();

		int newLine = 0;
		int i = offset;
		for (;i<offset+length; i++) {
			if (tobeIns[i] == '\n') {
				newLine = 1;
				i++;
				break;
			}
		}
		int delta, lastNo;
		if (newLine != 0) {
			int j;
			delta = 1;
			for (j=i; j< offset+length; j++) {
				if (tobeIns[j] == '\n') {
					delta++;
				}
			}

			lastNo = currentLineno+delta;

			adjustLines(currentLineno+1, delta);	/// delta is current newline count

			lineText[lastNo] = currentLine.split(currentOffset);

			currentLine.insert(tobeIns, offset, i-offset, currentOffset, text.getTabSize());
			    // adjust maxCols
			if (maxCols_ < currentLine.getColumns(text.getTabSize())) 
			    maxCols_ = currentLine.getColumns(text.getTabSize());
						
			/// Insert the begin part.

			j = currentLineno+1;
			for(;j < lastNo; j++) {
				int lastNewLine = i;
				Loop:
				for (;i< offset+length; i++) {
					if (tobeIns[i] == '\n') {
						i++;
						break Loop;
					}
				}
				lineText[j] = new TextLine();
				lineText[j].location = lineText[j-1].location+lineText[j-1].length;
				lineText[j].insert(tobeIns, lastNewLine, i-lastNewLine, 0, text.getTabSize());
				// adjust maxCols
				if (maxCols_ < lineText[j].getColumns(text.getTabSize()))
				    maxCols_ = lineText[j].getColumns(text.getTabSize());
			}

			// The tail line starts right after the previous one; changed makes fetchPlus
			// retokenize it.
			lineText[lastNo].location = lineText[lastNo-1].location+lineText[lastNo-1].length;
			lineText[lastNo].changed = true;
			if (i < offset+length) {
				lineText[lastNo].insert(tobeIns, i, offset+length-i, 0, text.getTabSize());

				// adjust maxCols
				if (maxCols_ < lineText[lastNo].getColumns(text.getTabSize())) 
				    maxCols_ = lineText[lastNo].getColumns(text.getTabSize());

			}

		} // no new line
		else { // 如果没有新行，加载此行缓存...
		    currentLine.insert(tobeIns, offset, length, currentOffset, text.getTabSize());
		    
		    // adjust maxCols
		    if (maxCols_ < currentLine.getColumns(text.getTabSize()))
			maxCols_ = currentLine.getColumns(text.getTabSize());
		    
			delta = 0;
			lastNo = currentLineno;
		}


		// Lines after the last touched one shift by delta lines and length chars.
		scrollNotify();
		rippleChange(lastNo+1, delta, length);
		textLength += length;
	}


	/** 删除操作*/
        private void deleteText2(int len) {		
	    // Does nothing when the cursor has no current line, and clamps len to what lies between
	    // the cursor and textLength.
	    if (currentLine == null) return;
		if (location+len > textLength) {
			len = textLength-location;
		}
		int length = len;
		setChanged();

		int lastNo;
		// Strictly less: deleting through the line's last char, its newline, means the next line
		// has to be joined.
		if (currentOffset+len < currentLine.length) {
		// need not adjust lineTotal, stay in one line
			currentLine.delete(currentOffset, len, text.getTabSize());
			textLength -= len;
			lastNo = 0;
		}
		else {
			// Deletes to the end of the current line, then from each following line deletes up to
			// the rest of len and merges what is left into the current line. The loop goes on
			// after len reaches 0 until a merged line had text left, so deleting exactly up to a
			// line end still joins the next line: deleting "de\n" at offset 3 of "abcde\n"
			// followed by "xyz\n" gives "abcxyz\n" and removes one slot.
			int j, n = currentLine.length-currentOffset;
			currentLine.delete(currentOffset, n, text.getTabSize());
			len -= n;
			textLength -= n;
				
			j = currentLineno + 1;
			for (; j<lineTotal; j++) {
				if (len >= lineText[j].length) {	
					n = lineText[j].length;
				}
				else {
					n = len;
				}
				lineText[j].delete(0, n, text.getTabSize());
				textLength -= n;
				len -= n;
				currentLine.merge(currentLineno, lineText[j], text.getTabSize());	// 合并行...
				// adjust maxCols
				if (maxCols_ < currentLine.getColumns(text.getTabSize()))
				    maxCols_ = currentLine.getColumns(text.getTabSize());
				
				if (len == 0 && lineText[j].length != 0) {
					break;
				}
			}
			// Number of slots after the current line that were merged and are now removed.
			lastNo = j-currentLineno;

			adjustLines(currentLineno+1, -(lastNo));
		}
		
		scrollNotify();
		// Later lines move up by the removed line count and back by the deleted length.
		rippleChange(currentLineno+1, -(lastNo), -length);
	}

	private int replaceLine(int currentLine, int offset, SearchPattern pattern, char[] replaces) {
		// Each match moves the cursor fields straight to the match, records the replacement as a
		// delete followed by an insert sharing one serialId, rebuilds the line array around it,
		// and resumes the search just after the inserted text, so replaced text is not searched
		// again. The matched length is taken as the pattern's length. The line's own location is
		// unchanged; replaceAll shifts the later lines.
		int replNum = 0;
		int match;
		TextLine line = lineText[currentLine];
		int lineNo = currentLine;
		int begin = offset;
		int replLen = replaces.length;
		int restLen = pattern.pattern().length();

		char[] newline = null;

	    Match:
		while (begin < line.length) {
			try {
				match = pattern.search(line.text, begin, line.length-begin);
				replNum++;
				int loc = line.location+match;
				this.currentLineno = lineNo;
				this.currentLine = lineText[currentLineno];
				this.location = loc;
				this.currentOffset = location-lineText[currentLineno].location;

				newline = new char[line.length+replaces.length-restLen];

				// each replacement is undone as its own delete and insert
				undoStack.push(new ChangeDesc(new String(line.text, currentOffset, restLen), location, restLen, CH_DELETE, ++serialId));
				undoStack.push(new ChangeDesc(replaces, location, replLen, CH_INSERT, serialId));
				redoStack.close();

				System.arraycopy(line.text, 0, newline, 0, currentOffset);
				System.arraycopy(replaces, 0, newline, currentOffset, replLen);
				// The tail is copied only when chars follow the match.
				if (currentOffset+restLen < line.length) {
				System.arraycopy(line.text, currentOffset+restLen, newline, currentOffset+replLen, line.length-(currentOffset+restLen));
				}
				line.text = newline;
				line.length = line.length+replaces.length-restLen;
				textLength += replaces.length-restLen;
				line.changed = true;
				begin = currentOffset+replLen;
			} catch (SearchException e) {
				break Match;
			}
		} // match
		return replNum;
	}
}
