/*
 * Renders the text of a FileBuffer in an AWT panel and turns keys, mouse clicks, drags, scroll
 * actions and popup-menu commands into caret moves, selections and buffer edits. The caret lives
 * in curPos (buffer line, offset in the line, line start lpos, display column), the viewport in
 * displayLine and displayColumn, and the visible grid in snapshot plus the partialLine and
 * partialCol flags, all of which layout computes from the font and the component size. Drawing
 * goes through a row cache: lineStatus records which buffer line each screen row currently shows,
 * changeLine and redraw mark rows stale with -1, and repaintDisplay re-renders only stale rows
 * into the doubleBuffer image before copying it to the screen. mapping must attach a buffer and
 * layout must run before editing or navigation, since most methods dereference buffer and
 * snapshot. Selection ends are ordered by lpos plus offset, and line and column reach the editor
 * listener 1-based.
 */
package raldevel.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Registers itself as the ActionListener of each popup item it creates, and as a FocusListener so
 * that focusLost can pull focus back while holdingFocus is set.
 */
class Seditor extends EventPanel implements Constants, FocusListener,
		ActionListener {

	/**
	 * Returns the current view_, which setLanguage replaces with a new DisplayPropertiesImpl, so a
	 * reference held across a language change goes stale.
	 */
	DisplayProperties getDisplayProperties() {
		return view_;
	}

	/**
	 * The call order matters: curPos must exist before resetSeditor touches it, and textEditor
	 * must be stored before create_popup_menu, which adds the Repeat item only for a
	 * JavaeditorComponent. No buffer is attached here; mapping supplies it, and layout and all
	 * editing need it.
	 */
	Seditor(EditorEventListener editor, TextEditorComponent textEditor,
			Language lang) {
		this.key_handler = null;
		this.view_ = null;
		this.colorLine = -1;
		// Scratch row that formatChars fills with expanded characters before drawing; incLine
		// doubles it on demand, so 300 is only a starting size.
		this.line = new char[300];
		this.popmenu = null;
		this.mark_list = new Vector(20);
		this.editor = editor;
		this.textEditor = textEditor;
		this.lang = lang;
		// A null language falls back to the one LanguageManager returns for "Java", and view_ is
		// built from that resolved language.
		if (lang == null)
			this.lang = lang = LanguageManager.getLanguage("Java");
		this.view_ = new DisplayPropertiesImpl(lang);
		this.is_focused = false;
		this.buffer = null;
		this.selectionColor = new Color(170, 170, 170);
		this.lineStatus = null;
		this.curPos = new FilePoint();
		this.resetSeditor();
		this.wordWrapSwitch = false;
		this.slistener = null;
		this.create_popup_menu();
		this.key_handler = new KeyHandler(textEditor, this);
	}

	/**
	 * While set, focusLost immediately requests focus back, keeping keyboard input on this panel.
	 */
	void hold_focus(boolean t) {
		this.holdingFocus = t;
	}

	/**
	 * The identity check skips rebuilding when the same Language object is passed again. A new
	 * DisplayPropertiesImpl replaces the colours, fonts and tab size; nothing is redrawn here, so
	 * callers repaint afterwards.
	 */
	void setLanguage(Language lang) {
		if (this.lang == lang)
			return;
		this.lang = lang;
		this.view_ = new DisplayPropertiesImpl(lang);
	}

	Language getLanguage() {
		return this.lang;
	}

	/**
	 * Puts the viewport and goal column back at the origin and drops the selection. curPosloc is
	 * cleared without erasing, so the next updateTextCursor draws a fresh caret rather than trying
	 * to hide an old one.
	 */
	void resetSeditor() {
		this.displayLine = 0;
		this.displayColumn = 0;
		this.desiredColumn = 0;
		this.selection = null;
		this.curPos.reset();
		this.curPosloc = null;
	}

	void setEditorEventListener(EditorEventListener e) {
		this.editor = e;
	}

	/**
	 * Stores the scroll listener so later view changes can be reported; if a buffer is already
	 * mapped it gets the same listener, and the listener is told the current display column and
	 * line right away.
	 */
	void setScrollNotice(TextEditorComponent e) {
		this.slistener = e;
		if (this.buffer != null) {
			this.buffer.setScrollNotice(e);
			if (e != null)
				e.scrollViewport(this.displayColumn, this.displayLine);
		}
	}

	/**
	 * Attaches the buffer and passes it the stored scroll listener and the text geometry. Before
	 * the first layout the pixel metrics are still 0, so layout sends setDisplayAttributes again
	 * with real values.
	 */
	public void mapping(FileBuffer buffer) {
		this.buffer = buffer;
		this.buffer.setScrollNotice(this.slistener);
		this.buffer.setDisplayAttributes(leftMargin, 0, this.pixelsPerChar,
				this.pixelsPerLine);
	}

	/**
	 * changeAllowed checks this flag before every edit; the buffer gets the same setting, so a
	 * buffer must already be mapped.
	 */
	void setReadOnly(boolean readOnly) {
		this.accessControl = readOnly;
		this.buffer.setReadOnly(readOnly);
	}

	boolean getAccessControl() {
		return this.accessControl;
	}

	/**
	 * Visible width in characters, counting a partly visible last column. Before layout it reports
	 * 80; with snapshot.width 80 and partialCol 1 it reports 81.
	 */
	int getColumnWidth() {
		if (this.snapshot == null)
			return 80;
		if (this.partialCol != 0)
			return this.snapshot.width + 1;
		else
			return this.snapshot.width;
	}

	/**
	 * These page and window jumps first drop any selection so the old highlight rows are
	 * invalidated before the caret moves.
	 */
	void topWindow() {
		this.selection_off();
		this.gototop();
	}

	void bottomWindow() {
		this.selection_off();
		this.gotoBottom();
	}

	void pageDown() {
		this.selection_off();
		this.godown();
	}

	void pageUp() {
		this.selection_off();
		this.goup();
	}

	void appendChar(int key) {
		switch (key) {
		case 13:
		case '\n':
		case '\uFF0D':
			this.enterKey();
			break;

		case 9:
		case '\uFF09':
			this.tab();
			break;

		default:
			if (key >= 32 && key <= 255)
				this.enterCharacter(key);
			break;
		}
	}

	/**
	 * Feeds the string one character at a time, so a selection present at the start is deleted by
	 * the first character's changeAllowed, and each newline goes through enterKey. A null string
	 * does nothing.
	 */
	void appendString(String s) {
		if (s == null)
			return;
		for (int i = 0; i < s.length(); i++)
			this.appendChar(s.charAt(i));

	}

	/**
	 * Handles scroll requests by code: 1 and 2 move the view one line through scrollDown and
	 * scrollUp, 3 and 4 a page through goup and godown, 5 jumps to the vertical pixel position in
	 * param, 6 and 7 shift one column, 8 and 9 a page of columns, and 10 jumps to the horizontal
	 * pixel position in param. Each branch pulls the caret back inside the new view when it would
	 * fall outside.
	 */
	public void scrollAction(int action, int param) {
		switch (action) {
		case 1:
			this.scrollDown();
			break;

		case 2:
			this.scrollUp();
			break;

		case 3:
			this.goup();
			break;

		case 4:
			this.godown();
			break;

		case 5:
			int yPos = param / this.pixelsPerLine;
			if (this.snapshot != null) {
				// The caret is clamped to the first or last visible row of the new view, and
				// fixupColumn recomputes its offset on that row.
				if (this.curPos.line < yPos) {
					this.curPos.line = yPos;
					this.fixupColumn();
				} else if (this.curPos.line >= (yPos + this.snapshot.height + this.partialLine) - 1) {
					this.curPos.line = (yPos + this.snapshot.height + this.partialLine) - 1;
					this.fixupColumn();
				}
				this.refreshDisplay(yPos);
			}
			break;

		case 6:
			int newColumn = this.displayColumn - 1;
			if (newColumn < 0 || this.snapshot == null)
				break;
			this.displayColumn = newColumn;
			// A horizontal shift changes every row, so the whole row cache is invalidated rather
			// than scrolled.
			for (int ii = 0; ii < this.snapshot.height + this.partialLine; ii++)
				this.lineStatus[ii] = -1;

			// Only the column is clamped here; the caret stays on its line.
			if (this.curPos.column < newColumn)
				this.curPos.column = newColumn;
			else if (this.curPos.column >= (newColumn + this.snapshot.width + this.partialCol) - 1)
				this.curPos.column = (newColumn + this.snapshot.width + this.partialCol) - 1;
			this.refreshDisplay(this.displayLine);
			break;

		case 7:
			newColumn = this.displayColumn + 1;
			// Scrolling right stops once the left edge of the view would reach buffer.maxColumn().
			if (newColumn < this.buffer.maxColumn() && this.snapshot != null) {
				this.displayColumn = newColumn;
				for (int ii = 0; ii < this.snapshot.height + this.partialLine; ii++)
					this.lineStatus[ii] = -1;

				if (this.curPos.column < newColumn)
					this.curPos.column = newColumn;
				else if (this.curPos.column >= (newColumn + this.snapshot.width + this.partialCol) - 1)
					this.curPos.column = (newColumn + this.snapshot.width + this.partialCol) - 1;
				this.refreshDisplay(this.displayLine);
			}
			break;

		case 8:
			if (this.snapshot == null)
				break;
			// A page left moves by the full visible width including the partial column:
			// displayColumn 100 with width 80 and partialCol 1 becomes 19, and anything below 0
			// becomes 0.
			newColumn = this.displayColumn - (this.snapshot.width + this.partialCol);
			if (newColumn < 0)
				newColumn = 0;
			if (this.snapshot != null) {
				this.displayColumn = newColumn;
				for (int ii = 0; ii < this.snapshot.height + this.partialLine; ii++)
					this.lineStatus[ii] = -1;

				if (this.curPos.column < newColumn)
					this.curPos.column = newColumn;
				else if (this.curPos.column >= (newColumn + this.snapshot.width + this.partialCol) - 1)
					this.curPos.column = (newColumn + this.snapshot.width + this.partialCol) - 1;
				this.refreshDisplay(this.displayLine);
			}
			break;

		case 9:
			if (this.snapshot == null)
				break;
			newColumn = this.displayColumn + (this.snapshot.width + this.partialCol);
			// A page right is capped at buffer.maxColumn(), so the view can start no further right
			// than that column.
			if (newColumn >= this.buffer.maxColumn())
				newColumn = this.buffer.maxColumn();
			if (this.snapshot != null) {
				this.displayColumn = newColumn;
				for (int ii = 0; ii < this.snapshot.height + this.partialLine; ii++)
					this.lineStatus[ii] = -1;

				if (this.curPos.column < newColumn)
					this.curPos.column = newColumn;
				else if (this.curPos.column >= (newColumn + this.snapshot.width + this.partialCol) - 1)
					this.curPos.column = (newColumn + this.snapshot.width + this.partialCol) - 1;
				this.refreshDisplay(this.displayLine);
			}
			break;

		case 10:
			// Pixel offset to left column: with pixelsPerChar 8, param 240 gives column 30.
			int xPos = param / this.pixelsPerChar;
			if (this.snapshot != null) {
				this.displayColumn = xPos;
				for (int ii = 0; ii < this.snapshot.height + this.partialLine; ii++)
					this.lineStatus[ii] = -1;

				if (this.curPos.column < xPos)
					this.curPos.column = xPos;
				else if (this.curPos.column >= (xPos + this.snapshot.width + this.partialCol) - 1)
					this.curPos.column = (xPos + this.snapshot.width + this.partialCol) - 1;
				this.refreshDisplay(this.displayLine);
			}
			break;
		}
	}

	/**
	 * Old-style AWT focus callback: records the focus for caret drawing and notifies the editor
	 * listener; returning true marks the event handled.
	 */
	public boolean gotFocus(Event evt, Object obj) {
		this.is_focused = true;
		if (this.editor != null)
			this.editor.gotFocusEvent();
		return true;
	}

	public boolean lostFocus(Event evt, Object what) {
		this.is_focused = false;
		return true;
	}

	/**
	 * The row whose buffer line equals this value is painted with a pink background by
	 * formatChars; -1, the initial value, matches no line.
	 */
	void setColorLine(int line) {
		this.colorLine = line;
	}

	/**
	 * Renders the whole row (start column -1 also clears the left margin), then redraws the caret
	 * if it sits on this row, because the background fill has just painted over it.
	 */
	void displayoneline(Graphics g, int li, boolean startLine) {
		this.formatChars(g, li, -1, this.pwidth, startLine);
		if (this.curPosloc != null && this.curPosloc.y == li - this.displayLine)
			this.drawCursor(g, this.curPosloc.x, this.curPosloc.y,
					this.drawnfocus);
	}

	/**
	 * Called after every store into line; once the next write index reaches the capacity the array
	 * doubles, e.g. at index 300 it grows to 600, so the next write fits.
	 */
	void incLine(int length) {
		if (length < this.line.length)
			return;
		char nl[] = new char[this.line.length * 2];
		System.arraycopy(this.line, 0, nl, 0, this.line.length);
		this.line = nl;
	}

	/**
	 * Draws one buffer line with the same steps as formatChars but without catching exceptions;
	 * see formatChars for how rows, tabs and colour runs are produced.
	 */
	void formatChars0(Graphics g, int li, int startCol, int pixels,
			boolean startLine) {
		if (g == null)
			return;
		char text[] = this.buffer.getoneline(li, 0);
		TextLinePlus sMove = null;
		if (text != null)
			if (this.lang == null || this.lang.getName().equals("Java")
					|| this.lang.getName().equals("C"))
				sMove = this.buffer.fetchPlus(li, startLine);
			else if (!this.lang.getName().equals("Text"))
				sMove = this.buffer.fetchPlus(li, startLine, this.lang);
		int textCol = this.buffer.getonelineOffset();
		Color background;
		if (li == this.colorLine)
			background = Color.pink;
		else
			background = this.view_.getBackgroundColor();
		g.setFont(this.view_.getTextFont());
		if (startCol < 0) {
			g.clearRect(0, (li - this.displayLine) * this.pixelsPerLine,
					leftMargin, this.pixelsPerLine + 1);
			startCol = 0;
		}
		if (background != null) {
			g.setColor(background);
			g.fillRect(leftMargin + startCol * this.pixelsPerChar,
					(li - this.displayLine) * this.pixelsPerLine, pixels,
					this.pixelsPerLine + 1);
			g.setColor(Color.black);
		} else {
			g.clearRect(leftMargin + startCol * this.pixelsPerChar,
					(li - this.displayLine) * this.pixelsPerLine, pixels,
					this.pixelsPerLine + 1);
		}
		this.depositSelection(background, li, g);
		if (text == null) {
			g.drawString("~", 0, (li - this.displayLine) * this.pixelsPerLine
					+ this.ascent);
			return;
		}
		int col = 0;
		int pos = textCol;
		int tabSize = this.view_.getTabSize();
		int tabMask = -tabSize;
		// skip the characters scrolled off to the left
		while (col < this.displayColumn && text[pos] != '\n' && text[pos] != 0) {
			char ch = text[pos++];
			if (ch == '\t') {
				// With tabSize 8 and col 3 this gives (3 + 8) & -8 = 8, the next tab stop; masking
				// finds stops this way only for a power-of-two tab size.
				int col1 = col + tabSize & tabMask;
				if (col1 > this.displayColumn) {
					col = this.displayColumn;
					pos--;
					break;
				}
				col = col1;
			} else if (ch != '\r')
				col++;
		}
		// Columns that cover the pixel width, rounded up: 645 pixels at 8 per character gives 81,
		// so a partly visible last column is still drawn.
		int maxCol = startCol + (pixels + this.pixelsPerChar - 1) / this.pixelsPerChar;
		int lIndex = 0;
		int left = startCol;
		if (sMove == null) {
			do {
				char ch = text[pos];
				if (ch == '\n' || ch == 0)
					break;
				pos++;
				if (ch == '\t') {
					int nextTab = col + tabSize & tabMask;
					for (; col < nextTab
							&& lIndex < this.snapshot.width + this.partialCol; col++) {
						this.line[lIndex] = ' ';
						lIndex++;
						this.incLine(lIndex);
					}

				} else if (ch != '\r') {
					this.line[lIndex] = ch;
					lIndex++;
					col++;
				}
				this.incLine(lIndex);
			} while (lIndex < maxCol);
			if (is_win32)
				g.drawChars(this.line, left, lIndex - left, leftMargin + left
						* this.pixelsPerChar, (li - this.displayLine)
						* this.pixelsPerLine + this.ascent);
			else
				g.drawString(new String(this.line, left, lIndex - left),
						leftMargin + left * this.pixelsPerChar,
						(li - this.displayLine) * this.pixelsPerLine
								+ this.ascent);
			return;
		}
		int sectionNo = 0;
		Token currentSection = null;
		Color colors[] = ((DisplayPropertiesImpl) this.view_).getColorTable();
		Font fonts[] = ((DisplayPropertiesImpl) this.view_).getFontTable();
		Font theFont = this.view_.getTextFont();
		Color currentColor;
		Font currentFont;
		if (sectionNo < sMove.size()) {
			for (; sectionNo < sMove.size(); sectionNo++) {
				currentSection = sMove.token(sectionNo);
				if (sMove.pos(sectionNo) >= pos)
					break;
			}

			if (currentSection != null) {
				currentColor = colors[currentSection.kind];
				currentFont = fonts[currentSection.kind];
			} else {
				currentColor = Color.black;
				currentFont = theFont;
			}
		} else {
			currentColor = Color.black;
			currentFont = theFont;
		}
		g.setColor(Color.black);
		g.setFont(theFont);
		do {
			if (currentSection != null && pos >= sMove.pos(sectionNo)) {
				System.out.println("size " + sMove.size() + " " + sectionNo);
				if (sectionNo < sMove.size())
					currentSection = sMove.token(sectionNo++);
				else
					currentSection = null;
				if (currentSection != null) {
					Color color = colors[currentSection.kind];
					Font font = fonts[currentSection.kind];
					if (color != currentColor || font != currentFont) {
						g.setColor(currentColor);
						g.setFont(currentFont);
						if (is_win32)
							g.drawChars(this.line, left, lIndex - left,
									leftMargin + left * this.pixelsPerChar,
									(li - this.displayLine)
											* this.pixelsPerLine + this.ascent);
						else
							g.drawString(
									new String(this.line, left, lIndex - left),
									leftMargin + left * this.pixelsPerChar,
									(li - this.displayLine)
											* this.pixelsPerLine + this.ascent);
						currentColor = color;
						currentFont = font;
						left = lIndex;
					}
				}
			}
			char ch = text[pos];
			if (ch == '\n' || ch == 0)
				break;
			pos++;
			if (ch == '\t') {
				int nextTab = col + tabSize & tabMask;
				for (; col < nextTab
						&& lIndex < this.snapshot.width + this.partialCol; col++) {
					this.line[lIndex] = ' ';
					lIndex++;
					this.incLine(lIndex);
				}

			} else if (ch != '\r') {
				this.line[lIndex] = ch;
				lIndex++;
				col++;
			}
			this.incLine(lIndex);
		} while (lIndex < maxCol);
		g.setColor(currentColor);
		g.setFont(currentFont);
		if (is_win32)
			g.drawChars(this.line, left, lIndex - left, leftMargin + left
					* this.pixelsPerChar, (li - this.displayLine)
					* this.pixelsPerLine + this.ascent);
		else
			g.drawString(new String(this.line, left, lIndex - left), leftMargin
					+ left * this.pixelsPerChar, (li - this.displayLine)
					* this.pixelsPerLine + this.ascent);
		g.setFont(theFont);
		g.setColor(Color.black);
	}

	/**
	 * Draws buffer line li on screen row li - displayLine into g: background fill, selection band,
	 * then the characters visible from displayColumn onward, with tabs expanded and the text split
	 * into runs by syntax colour. Any exception while drawing is printed and ends this row only,
	 * so paint and repaintDisplay go on with the next row.
	 */
	void formatChars(Graphics g, int li, int startCol, int pixels,
			boolean startLine) {
		try {
			if (g == null)
				return;
			char text[] = this.buffer.getoneline(li, 0);
			TextLinePlus sMove = null;
			// Tokens for colouring: a null language, Java and C use the buffer's built-in
			// fetchPlus, Text gets no tokens, and any other language passes itself to fetchPlus.
			// With no tokens the row takes the single-colour path below.
			if (text != null)
				if (this.lang == null || this.lang.getName().equals("Java")
						|| this.lang.getName().equals("C"))
					sMove = this.buffer.fetchPlus(li, startLine);
				else if (!this.lang.getName().equals("Text"))
					sMove = this.buffer.fetchPlus(li, startLine, this.lang);
			// Index in text where line li begins; the array may run past this line, so every scan
			// stops at '\n' or 0.
			int textCol = this.buffer.getonelineOffset();
			Color background;
			if (li == this.colorLine)
				background = Color.pink;
			else
				background = this.view_.getBackgroundColor();
			g.setFont(this.view_.getTextFont());
			// A negative start column means the whole row, margin included: the margin strip is
			// cleared and drawing starts at column 0.
			if (startCol < 0) {
				g.clearRect(0, (li - this.displayLine) * this.pixelsPerLine,
						leftMargin, this.pixelsPerLine + 1);
				startCol = 0;
			}
			// The band is one pixel taller than pixelsPerLine so no gap is left between rows; a
			// null background colour falls back to clearRect.
			if (background != null) {
				g.setColor(background);
				g.fillRect(leftMargin + startCol * this.pixelsPerChar,
						(li - this.displayLine) * this.pixelsPerLine, pixels,
						this.pixelsPerLine + 1);
				g.setColor(Color.black);
			} else {
				g.clearRect(leftMargin + startCol * this.pixelsPerChar,
						(li - this.displayLine) * this.pixelsPerLine, pixels,
						this.pixelsPerLine + 1);
			}
			// The selection is painted after the background and before the text, so the glyphs end
			// up on top of the highlight.
			this.depositSelection(background, li, g);
			// Rows below the last buffer line show a single "~" at the left edge and are otherwise
			// blank.
			if (text == null) {
				g.drawString("~", 0, (li - this.displayLine)
						* this.pixelsPerLine + this.ascent);
				return;
			}
			int col = 0;
			int pos = textCol;
			int tabSize = this.view_.getTabSize();
			int tabMask = -tabSize;
			// skip the characters scrolled off to the left
			while (col < this.displayColumn && text[pos] != '\n'
					&& text[pos] != 0) {
				char ch = text[pos++];
				if (ch == '\t') {
					int col1 = col + tabSize & tabMask;
					// A tab that straddles the left edge is cut: with tab size 8 and displayColumn
					// 5, a leading tab would jump to 8, so col becomes 5 and pos steps back onto
					// the tab, which is then drawn as the 3 spaces from column 5 to 8.
					if (col1 > this.displayColumn) {
						col = this.displayColumn;
						pos--;
						break;
					}
					col = col1;
				} else if (ch != '\r')
					col++;
			}

			int maxCol = startCol + (pixels + this.pixelsPerChar - 1) / this.pixelsPerChar;
			int lIndex = 0;
			// left marks the first entry of line[] not yet drawn; each flush draws
			// line[left..lIndex) at x = leftMargin + left * pixelsPerChar.
			int left = startCol;
			if (sMove == null) {
				// Plain path: copy characters into line[], expanding tabs to spaces and dropping
				// '\r', until the end of the line or a full row. Tab padding also stops at the
				// visible width, so a tab at the right edge cannot add columns beyond it.
				do {
					char ch = text[pos];
					if (ch == '\n' || ch == 0)
						break;
					pos++;
					if (ch == '\t') {
						int nextTab = col + tabSize & tabMask;
						for (; col < nextTab
								&& lIndex < this.snapshot.width + this.partialCol; col++) {
							this.line[lIndex] = ' ';
							lIndex++;
							this.incLine(lIndex);
						}

					} else if (ch != '\r') {
						this.line[lIndex] = ch;
						lIndex++;
						col++;
					}
					this.incLine(lIndex);
				} while (lIndex < maxCol);
				// is_win32 picks drawChars straight from the array; otherwise a String is built
				// and drawString is used.
				if (is_win32)
					g.drawChars(this.line, left, lIndex - left, leftMargin
							+ left * this.pixelsPerChar, (li - this.displayLine)
							* this.pixelsPerLine + this.ascent);
				else
					g.drawString(new String(this.line, left, lIndex - left),
							leftMargin + left * this.pixelsPerChar,
							(li - this.displayLine) * this.pixelsPerLine
									+ this.ascent);
				return;
			}
			// Coloured path: sectionNo walks the token list in step with pos, and colors and fonts
			// are indexed by token kind, so both tables need an entry for every kind the tokens
			// carry.
			int sectionNo = 0;
			Token currentSection = null;
			Color colors[] = ((DisplayPropertiesImpl) this.view_)
					.getColorTable();
			Font fonts[] = ((DisplayPropertiesImpl) this.view_).getFontTable();
			Font theFont = this.view_.getTextFont();
			Color currentColor;
			Font currentFont;
			// Advance sectionNo to the first token whose position is at or past the first visible
			// character and start in that token's colour and font; with an empty list, black and
			// the text font are used.
			if (sectionNo < sMove.size()) {
				for (; sectionNo < sMove.size(); sectionNo++) {
					currentSection = sMove.token(sectionNo);
					if (sMove.pos(sectionNo) >= pos)
						break;
				}

				if (currentSection != null) {
					currentColor = colors[currentSection.kind];
					currentFont = fonts[currentSection.kind];
				} else {
					currentColor = Color.black;
					currentFont = theFont;
				}
			} else {
				currentColor = Color.black;
				currentFont = theFont;
			}
			g.setColor(Color.black);
			g.setFont(theFont);
			do {
				// When pos reaches the position of the pending token, the next token becomes
				// current. Only when its colour or font differs by reference from the running
				// style is the text collected since left flushed in the old style and a new run
				// started at lIndex, so neighbouring tokens of the same style are drawn in one
				// call.
				if (currentSection != null && pos >= sMove.pos(sectionNo)) {
					if (sectionNo < sMove.size())
						currentSection = sMove.token(sectionNo++);
					else
						currentSection = null;
					if (currentSection != null) {
						Color color = colors[currentSection.kind];
						Font font = fonts[currentSection.kind];
						if (color != currentColor || font != currentFont) {
							g.setColor(currentColor);
							g.setFont(currentFont);
							if (is_win32)
								g.drawChars(
										this.line,
										left,
										lIndex - left,
										leftMargin + left * this.pixelsPerChar,
										(li - this.displayLine)
												* this.pixelsPerLine
												+ this.ascent);
							else
								g.drawString(
										new String(this.line, left, lIndex
												- left), leftMargin + left
												* this.pixelsPerChar,
										(li - this.displayLine)
												* this.pixelsPerLine
												+ this.ascent);
							currentColor = color;
							currentFont = font;
							left = lIndex;
						}
					}
				}
				char ch = text[pos];
				if (ch == '\n' || ch == 0)
					break;
				pos++;
				if (ch == '\t') {
					int nextTab = col + tabSize & tabMask;
					for (; col < nextTab
							&& lIndex < this.snapshot.width + this.partialCol; col++) {
						this.line[lIndex] = ' ';
						lIndex++;
						this.incLine(lIndex);
					}

				} else if (ch != '\r') {
					this.line[lIndex] = ch;
					lIndex++;
					col++;
				}
				this.incLine(lIndex);
			} while (lIndex < maxCol);
			// Flush the last run, then restore black and the plain text font so later drawing on
			// g, such as the caret, is not affected.
			g.setColor(currentColor);
			g.setFont(currentFont);
			if (is_win32)
				g.drawChars(this.line, left, lIndex - left, leftMargin + left
						* this.pixelsPerChar, (li - this.displayLine)
						* this.pixelsPerLine + this.ascent);
			else
				g.drawString(new String(this.line, left, lIndex - left),
						leftMargin + left * this.pixelsPerChar,
						(li - this.displayLine) * this.pixelsPerLine
								+ this.ascent);
			g.setFont(theFont);
			g.setColor(Color.black);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Fills the selected part of row lineno. Middle rows of a selection get the full width pwidth;
	 * the first row starts at the start column and the last row ends at the end column, each only
	 * when that column is inside the view. With start column 10, displayColumn 4 and 8 pixels per
	 * character the band starts 48 pixels in.
	 */
	void depositSelection(Color background, int lineno, Graphics g) {
		if (this.selection == null)
			return;
		if (lineno < this.selection.start.line
				|| lineno > this.selection.end.line)
			return;
		int left = 0;
		if (lineno == this.selection.start.line
				&& this.selection.start.column > this.displayColumn)
			left = (this.selection.start.column - this.displayColumn)
					* this.pixelsPerChar;
		int right = this.pwidth;
		if (lineno == this.selection.end.line
				&& this.selection.end.column < this.displayColumn
						+ this.snapshot.width + this.partialCol)
			right = (this.selection.end.column - this.displayColumn)
					* this.pixelsPerChar;
		// Nothing is drawn when the range is empty or inverted, e.g. when the selection ends left
		// of the visible columns.
		if (left >= right)
			return;
		g.setColor(this.selectionColor);
		g.fillRect(leftMargin + left,
				(lineno - this.displayLine) * this.pixelsPerLine, right - left,
				this.pixelsPerLine + 1);
		g.setColor(Color.black);
	}

	/**
	 * Scrolls so the caret line is in view, then recomputes the caret column from its offset and
	 * scrolls horizontally if needed.
	 */
	void centerCursor() {
		this.centerDisplay();
		this.findCursorColumn(1);
	}

	/**
	 * Invalidates the cached screen row that shows buffer line lineno so the next repaintDisplay
	 * redraws it; lines outside the visible rows and calls before layout are ignored.
	 */
	void changeLine(int lineno) {
		if (this.snapshot == null)
			return;
		if (lineno < this.displayLine)
			return;
		if (lineno >= this.displayLine + this.snapshot.height + this.partialLine)
			return;
		this.lineStatus[lineno - this.displayLine] = -1;
	}

	/**
	 * Invalidates every visible row and repaints at once; preRedraw below does only the
	 * invalidation, for callers that repaint later.
	 */
	public void redraw() {
		if (this.snapshot == null)
			return;
		for (int ii = 0; ii < this.snapshot.height + this.partialLine; ii++)
			this.lineStatus[ii] = -1;

		this.repaintDisplay();
	}

	void preRedraw() {
		if (this.snapshot == null)
			return;
		for (int ii = 0; ii < this.snapshot.height + this.partialLine; ii++)
			this.lineStatus[ii] = -1;

	}

	/**
	 * Blocks until the image is fully prepared. An interrupt or a null image just ends the wait.
	 */
	static void waitForImage(Component comp, Image img) {
		MediaTracker mt = new MediaTracker(comp);
		try {
			mt.addImage(img, 0);
			mt.waitForAll();
		} catch (InterruptedException ie) {
		} catch (NullPointerException npe) {
		}
	}

	/**
	 * Keeps the off-screen image in step with the component size. Returns true when the existing
	 * image still fits; otherwise allocates a new, blank one and returns false, which tells
	 * repaintDisplay it has to paint everything.
	 */
	boolean check_double_buffer() {
		Dimension size = this.size();
		if (this.doubleBuffer != null && size.width == this.currentSize.width
				&& size.height == this.currentSize.height)
			return true;
		Dimension d = this.size();
		Image di = this.createImage(d.width, d.height);
		waitForImage(this, di);
		this.doubleBuffer = di;
		this.currentSize = this.size();
		return false;
	}

	/**
	 * Paints the rows touched by the clip rectangle into the off-screen image, records them in
	 * lineStatus and copies the whole image to the screen. Nothing happens before layout or when
	 * no off-screen image could be made.
	 */
	public void paint(Graphics g) {
		if (this.snapshot == null)
			return;
		this.check_double_buffer();
		if (this.doubleBuffer == null)
			return;
		Graphics gg = this.doubleBuffer.getGraphics();
		Rectangle dirtyRect = gg.getClipRect();
		// On a backslash-separator platform a clip with a coordinate beyond ±50000 is treated as
		// no clip at all.
		if (File.separatorChar == '\\'
				&& dirtyRect != null
				&& (dirtyRect.x > 50000 || dirtyRect.x < -50000
						|| dirtyRect.y > 50000 || dirtyRect.y < -50000))
			dirtyRect = null;
		// Without a clip the whole component is repainted; the clip's y is then clamped at 0 and
		// its height at 20000 pixels.
		if (dirtyRect == null) {
			dirtyRect = this.bounds();
			if (File.separatorChar == '\\')
				dirtyRect.y = 0;
		}
		if (dirtyRect.y < 0)
			dirtyRect.y = 0;
		if (dirtyRect.height > 20000)
			dirtyRect.height = 20000;
		// Dirty pixels to screen rows: with pixelsPerLine 16, y 32 and height 48, rows 2 through 5
		// are drawn (startLine 2, lastLine 2 + 64 / 16 = 6), capped at the number of visible rows.
		int startLine = dirtyRect.y / this.pixelsPerLine;
		int lastLine = startLine
				+ (dirtyRect.height + this.pixelsPerLine) / this.pixelsPerLine;
		if (lastLine > this.snapshot.height + this.partialLine)
			lastLine = this.snapshot.height + this.partialLine;
		for (int li = startLine; li < lastLine; li++) {
			// Only the first row drawn gets startLine true, which formatChars passes on to
			// fetchPlus.
			this.displayoneline(gg, this.displayLine + li, li == startLine);
			this.lineStatus[li] = this.displayLine + li;
		}

		gg.dispose();
		g.drawImage(this.doubleBuffer, 0, 0, this);
	}

	/**
	 * Recomputes the text grid from the current size and font; while the component has no size
	 * nothing changes. Otherwise the row cache is rebuilt with every row stale, the caret is
	 * redrawn and brought into view, and the panel asks for focus.
	 */
	public void layout() {
		this.snapshot = this.calcBoxSize(this.view_.getTextFont());
		if (this.snapshot == null) {
			return;
		} else {
			this.buffer.setDisplayAttributes(leftMargin, 0, this.pixelsPerChar,
					this.pixelsPerLine);
			this.lineStatus = new int[this.snapshot.height + this.partialLine];
			for (int ii = 0; ii < this.lineStatus.length; ii++)
				this.lineStatus[ii] = -1;

			// curPosloc is cleared without erasing because every row, and with it the old caret,
			// will be redrawn.
			this.curPosloc = null;
			this.updateTextCursor();
			this.centerDisplay();
			this.requestFocus();
			return;
		}
	}

	/**
	 * Derives the font metrics and the grid size. Every character is taken to be as wide as 'a',
	 * and each row is one pixel taller than the font height. Example: 650 x 300 pixels with height
	 * 15 and width 8 gives pixelsPerLine 16, 18 full rows plus a partial one (300 % 16 = 12) and
	 * 81 full columns plus a partial one (650 % 8 = 2), so snapshot is 81 x 18. Returns null for a
	 * zero or negative size.
	 */
	Dimension calcBoxSize(Font font) {
		Dimension size = this.size();
		if (size.height <= 0 || size.width <= 0)
			return null;
		this.setFont(font);
		FontMetrics m = this.getFontMetrics(font);
		this.ascent = m.getAscent();
		this.descent = m.getDescent();
		this.pixelsPerLine = m.getHeight() + 1;
		this.pixelsPerChar = m.charWidth('a');
		this.pwidth = size.width - leftMargin;
		if (size.height % this.pixelsPerLine > 0)
			this.partialLine = 1;
		else
			this.partialLine = 0;
		if (this.pwidth % this.pixelsPerChar > 0)
			this.partialCol = 1;
		else
			this.partialCol = 0;
		return new Dimension(this.pwidth / this.pixelsPerChar, size.height
				/ this.pixelsPerLine);
	}

	/**
	 * Extends an existing selection: the click position is computed in curPos only to pick the
	 * anchor, then curPos is restored and mouseExtendSelect does the move. A click before the
	 * selection anchors its end, after it its start; inside, the nearer half decides: with the
	 * selection spanning 100 to 140, a click at 110 lies in the first half ((140 - 100) / 2 = 20 >
	 * 10), so the end stays fixed and the start moves. With no selection the anchor is the caret's
	 * old position.
	 */
	public boolean mouseStartExtendSelect(int x, int y) {
		FilePoint oldPos = new FilePoint();
		oldPos.copy(this.curPos);
		int cy = this.pixelToYChar(y);
		this.curPos.line = this.displayLine + cy;
		// A click in the partially visible bottom row counts as a click on the last full row.
		if (this.partialLine == 1 && this.snapshot.height == cy)
			this.curPos.line--;
		if (this.curPos.line >= this.buffer.lineCount())
			this.curPos.line = this.buffer.lineCount() - 1;
		this.desiredColumn = this.displayColumn + this.pixelToXChar(x);
		this.fixupColumn();
		int rloc = this.relativeLocation();
		if (this.selection == null) {
			this.selection = new Selection(oldPos);
			this.dragStart = this.selection.start;
		} else if (rloc < 0)
			this.dragStart = this.selection.end;
		else if (rloc > 0)
			this.dragStart = this.selection.start;
		else {
			int ss = this.selection.start.lpos
					+ this.selection.start.offset;
			int ee = this.selection.end.lpos + this.selection.end.offset;
			int ssCurPos = this.curPos.lpos + this.curPos.offset;
			if ((ee - ss) / 2 > ssCurPos - ss)
				this.dragStart = this.selection.end;
			else
				this.dragStart = this.selection.start;
		}
		this.curPos = oldPos;
		return this.mouseExtendSelect(x, y);
	}

	/**
	 * Starts a new mouse selection: the clicked location becomes a zero-length selection and the
	 * drag anchor. curPos is then set back to its old value, so the press itself does not move the
	 * caret; mouseExtendSelect moves it while dragging.
	 */
	public boolean mouseStartSelect(Event evt, int x, int y) {
		FilePoint oldPos = new FilePoint();
		oldPos.copy(this.curPos);
		int cy = this.pixelToYChar(y);
		this.curPos.line = this.displayLine + cy;
		if (this.partialLine == 1 && this.snapshot.height == cy)
			this.curPos.line--;
		if (this.curPos.line >= this.buffer.lineCount())
			this.curPos.line = this.buffer.lineCount() - 1;
		this.desiredColumn = this.displayColumn + this.pixelToXChar(x);
		this.changeLine(this.curPos.line);
		this.fixupColumn();
		this.selection_off();
		this.requestFocus();
		this.selection = new Selection(this.curPos);
		this.dragStart = this.selection.start;
		this.curPos = oldPos;
		return true;
	}

	/**
	 * Drags the free edge of the selection to the pointer. If the pointer is before the anchor it
	 * becomes the start and a copy of the anchor the end, otherwise the reverse; start and end
	 * bound the rows whose highlight can change, and only those are invalidated. Returns false,
	 * after moving the caret, when there is no anchor.
	 */
	public boolean mouseExtendSelect(int x, int y) {
		FilePoint oePos = null;
		if (this.selection == null)
			this.selection = new Selection(this.curPos);
		this.curPos.line = this.displayLine + this.pixelToYChar(y);
		if (this.curPos.line >= this.buffer.lineCount())
			this.curPos.line = this.buffer.lineCount() - 1;
		this.desiredColumn = this.displayColumn + this.pixelToXChar(x);
		this.fixupColumn();
		if (this.dragStart == null)
			return false;
		oePos = new FilePoint();
		oePos.copy(this.dragStart);
		int start = 0;
		int end = 0;
		if (this.curPos.lpos + this.curPos.offset < this.dragStart.lpos
				+ this.dragStart.offset) {
			if (this.selection.end == this.dragStart) {
				if (this.curPos.line < this.selection.start.line) {
					start = this.curPos.line;
					end = this.selection.start.line;
				} else {
					start = this.selection.start.line;
					end = this.curPos.line;
				}
			} else {
				start = this.selection.start.line;
				end = this.selection.end.line;
			}
			this.selection.start.copy(this.curPos);
			this.selection.end = oePos;
			this.dragStart = this.selection.end;
		} else {
			if (this.selection.start == this.dragStart) {
				if (this.curPos.line < this.selection.end.line) {
					start = this.curPos.line;
					end = this.selection.end.line;
				} else {
					start = this.selection.end.line;
					end = this.curPos.line;
				}
			} else {
				start = this.selection.start.line;
				end = this.selection.end.line;
			}
			this.selection.start = oePos;
			this.selection.end.copy(this.curPos);
			this.dragStart = this.selection.start;
		}
		for (int li = start; li <= end; li++)
			this.changeLine(li);

		this.normalizeSelection();
		// Dragging onto the bottom visible row scrolls down one line and onto the top row scrolls
		// up one line, so holding the pointer at an edge keeps extending the selection.
		if (this.curPos.line == (this.displayLine + this.snapshot.height + this.partialLine)
				- 1)
			this.refreshDisplay(this.displayLine + 1);
		else if (this.curPos.line == this.displayLine && this.displayLine > 0)
			this.refreshDisplay(this.displayLine - 1);
		else {
			this.updateTextCursor();
			this.repaintDisplay();
		}
		return true;
	}

	/**
	 * Builds the right-click menu. Each item's action command is its label, which actionPerformed
	 * compares against, so relabelling an item also changes what it does. Repeat exists only for a
	 * JavaeditorComponent, the only case where repeatItem is non-null.
	 */
	void create_popup_menu() {
		this.popmenu = new PopupMenu();
		this.popmenu.add(this.undoItem = new MenuItem("Undo"));
		this.popmenu.addSeparator();
		this.popmenu.add(this.cutItem = new MenuItem("Cut"));
		this.popmenu.add(this.pasteItem = new MenuItem("Paste"));
		this.popmenu.add(this.copyItem = new MenuItem("Copy"));
		this.popmenu.addSeparator();
		this.popmenu.add(this.findItem = new MenuItem("Find"));
		this.popmenu.add(this.replaceItem = new MenuItem("Replace"));
		if (this.textEditor instanceof JavaeditorComponent) {
			this.popmenu.add(this.repeatItem = new MenuItem("Repeat"));
			this.repeatItem.addActionListener(this);
		}
		this.popmenu.addSeparator();
		this.popmenu.add(this.selectAllItem = new MenuItem("Select All"));
		this.cutItem.addActionListener(this);
		this.pasteItem.addActionListener(this);
		this.copyItem.addActionListener(this);
		this.findItem.addActionListener(this);
		this.replaceItem.addActionListener(this);
		this.undoItem.addActionListener(this);
		this.selectAllItem.addActionListener(this);
		this.add(this.popmenu);
	}

	/**
	 * Old-style AWT callback; the click count drives the cycle in mouseClick below, and the
	 * modifiers are not used.
	 */
	public boolean mouseClick(Event evt, int x, int y, int clicks,
			int modifiers) {
		return this.mouseClick(x, y, clicks);
	}

	/**
	 * The click count cycles through three modes: 1, 4, 7 clicks place the caret, 2, 5 select the
	 * word, 3, 6 select the line, since (clicks - 1) % 3 maps 4 clicks to 0. The caret first moves
	 * to the clicked cell, clamped to the last buffer line.
	 */
	boolean mouseClick(int x, int y, int clicks) {
		int cx = this.pixelToXChar(x);
		int cy = this.pixelToYChar(y);
		int status = (clicks - 1) % 3;
		this.curPos.line = this.displayLine + cy;
		if (this.partialLine == 1 && cy == this.snapshot.height)
			this.curPos.line--;
		if (this.curPos.line >= this.buffer.lineCount())
			this.curPos.line = this.buffer.lineCount() - 1;
		this.desiredColumn = this.displayColumn + cx;
		this.fixupColumn();
		switch (status) {
		case 0:
			this.selection_off();
			this.updateTextCursor(true);
			this.repaintDisplay();
			break;

		// Word selection: beginWord and endWord move curPos to the first and last word character,
		// offset++ puts the end just past the word, then the caret returns to the clicked
		// position. The listener receives the text of the clicked line.
		case 1:
			FilePoint oldPos = new FilePoint();
			oldPos.copy(this.curPos);
			this.beginWord();
			if (this.selection == null)
				this.selection = new Selection(this.curPos);
			else
				this.selection.start.copy(this.curPos);
			this.endWord();
			this.curPos.offset++;
			this.findCursorColumn(1);
			this.selection.end.copy(this.curPos);
			this.curPos = oldPos;
			if (this.editor != null)
				this.editor.doubleClickLine(this.buffer.getoneline(this.curPos.line, 
						0));
			this.updateTextCursor(true);
			this.repaintDisplay();
			break;

		// Line selection runs from column 0 of the clicked line to column 0 of the next; on the
		// last line the end is the end of that line instead.
		case 2:
			if (this.selection == null)
				this.selection = new Selection(this.curPos);
			else
				this.selection.start.copy(this.curPos);
			this.selection.start.offset = 0;
			this.selection.start.column = 0;
			this.selection.start.lpos = this.buffer.seek(
					this.selection.start.line, 3);
			this.selection.end.copy(this.selection.start);
			this.selection.end.line++;
			if (this.selection.end.line >= this.buffer.lineCount()) {
				oldPos = new FilePoint();
				oldPos.copy(this.curPos);
				this.findCursorColumn(2);
				this.selection.end.copy(this.curPos);
				this.curPos = oldPos;
			} else {
				this.selection.end.lpos = this.buffer.seek(
						this.selection.end.line, 3);
				this.selection.end.offset = 0;
				this.selection.end.column = 0;
			}
			this.updateTextCursor(true);
			this.changeLine(this.curPos.line);
			this.repaintDisplay();
			break;
		}
		this.requestFocus();
		return true;
	}

	/**
	 * Pixel x to caret column relative to displayColumn, rounding to the nearest character
	 * boundary by shifting half a character: with 8-pixel characters and leftMargin 0, x 13 gives
	 * (13 + 4) / 8 = 2. Results past the visible width are clamped to its last column.
	 */
	int pixelToXChar(int x) {
		int cx;
		int pwidthHalf = this.pixelsPerChar / 2;
		if (x < leftMargin - pwidthHalf)
			cx = 0;
		else
			cx = x - (leftMargin - pwidthHalf);
		cx /= this.pixelsPerChar;
		if (cx >= this.snapshot.width + this.partialCol)
			cx = (this.snapshot.width + this.partialCol) - 1;
		return cx;
	}

	/**
	 * Pixel y to screen row by truncation, clamped to the last visible row (the partial one when
	 * present).
	 */
	int pixelToYChar(int y) {
		int cy = y / this.pixelsPerLine;
		if (cy >= this.snapshot.height + this.partialLine)
			cy = (this.snapshot.height + this.partialLine) - 1;
		return cy;
	}

	/**
	 * Moves the view one line further into the file. If the last line is already on screen the
	 * bottom alarm is called instead. A caret on the top row is pushed down one line so it stays
	 * visible.
	 */
	void scrollUp() {
		if (this.snapshot == null)
			return;
		if (this.displayLine + this.snapshot.height + this.partialLine >= this.buffer
				.lineCount()) {
			this.bottomAlarm();
			return;
		}
		if (this.curPos.line <= this.displayLine) {
			this.curPos.line++;
			this.fixupColumn();
		}
		this.refreshDisplay(this.displayLine + 1);
	}

	void scrollDown() {
		if (this.snapshot == null)
			return;
		if (this.displayLine == 0) {
			this.topAlarm();
			return;
		}
		if (this.curPos.line >= (this.displayLine + this.snapshot.height + this.partialLine) - 1) {
			this.curPos.line--;
			this.fixupColumn();
		}
		this.refreshDisplay(this.displayLine - 1);
	}

	/**
	 * Line up keeping the goal column: fixupColumn walks the new line toward desiredColumn. The
	 * view scrolls one line only when the caret leaves the top.
	 */
	void upArrow() {
		if (this.curPos.line == 0) {
			this.topAlarm();
			return;
		}
		this.curPos.line--;
		this.fixupColumn();
		if (this.curPos.line < this.displayLine)
			this.refreshDisplay(this.displayLine - 1);
		else
			this.updateTextCursor(true);
	}

	/**
	 * Line down; the view scrolls once the caret reaches the first row past the full rows, so this
	 * move never leaves the caret on the partial bottom row.
	 */
	void downArrow() {
		if (this.curPos.line == this.buffer.lineCount() - 1) {
			this.bottomAlarm();
			return;
		}
		this.curPos.line++;
		this.fixupColumn();
		if (this.curPos.line >= this.displayLine + this.snapshot.height)
			this.refreshDisplay(this.displayLine + 1);
		else
			this.updateTextCursor(true);
	}

	/**
	 * Jumps to the first and, below, the last full visible row at the goal column, without
	 * scrolling.
	 */
	void gototop() {
		this.curPos.line = this.displayLine;
		this.fixupColumn();
		this.updateTextCursor(true);
	}

	void gotoBottom() {
		this.curPos.line = (this.displayLine + this.snapshot.height) - 1;
		this.fixupColumn();
		this.updateTextCursor(true);
	}

	void goup() {
		int newDisplay = 0;
		if (this.curPos.line >= this.snapshot.height)
			this.curPos.line -= this.snapshot.height;
		else {
			this.topAlarm();
			this.curPos.line = 0;
		}
		if (this.displayLine >= this.snapshot.height)
			newDisplay = this.displayLine - this.snapshot.height;
		else
			newDisplay = 0;
		this.fixupColumn();
		this.refreshDisplay(newDisplay);
	}

	/**
	 * Moves caret and view one page forward. The caret is clamped to the last line with the bottom
	 * alarm; the view stays at 0 when the whole file fits in one page.
	 */
	void godown() {
		int newDisplay = 0;
		int lineCount = this.buffer.lineCount();
		this.curPos.line += this.snapshot.height;
		if (this.curPos.line >= lineCount) {
			this.curPos.line = lineCount - 1;
			this.bottomAlarm();
		}
		if (this.snapshot.height >= lineCount)
			newDisplay = 0;
		else
			newDisplay = this.displayLine + this.snapshot.height;
		this.fixupColumn();
		this.refreshDisplay(newDisplay);
	}

	/**
	 * Places the caret at the given offset; findCursorColumn(1) recomputes the column from that
	 * offset, so the column argument is replaced.
	 */
	void beginLine(int column, int offset) {
		this.curPos.column = column;
		this.curPos.offset = offset;
		this.findCursorColumn(1);
	}

	void beginLine() {
		this.curPos.column = 0;
		this.curPos.offset = 0;
		this.findCursorColumn(1);
	}

	/**
	 * Mode 2 walks to the line end and sets both the offset and the column there.
	 */
	void endLine() {
		this.findCursorColumn(2);
	}

	/**
	 * Moves one character right within the line: a '\r' at the caret is looked past, and nothing
	 * happens at '\n' or at the end of the text, so this never crosses into the next line.
	 */
	void rightArrow() {
		char text[] = this.buffer.getoneline(this.curPos.line, 
				this.curPos.offset);
		int textCol = this.curPos.offset;
		if (text == null)
			return;
		if (text[textCol] == '\r')
			textCol++;
		if (text[textCol] == 0)
			return;
		if (text[textCol] == '\n') {
			return;
		} else {
			this.curPos.offset++;
			this.changeLine(this.curPos.line);
			this.findCursorColumn(1);
			return;
		}
	}

	/**
	 * Moves one character left; at offset 0 nothing happens, so it does not wrap to the previous
	 * line.
	 */
	void leftArrow() {
		if (this.curPos.offset <= 0)
			return;
		this.changeLine(this.curPos.line);
		this.curPos.offset--;
		this.findCursorColumn(1);
	}

	/**
	 * Keyboard selection upward: when the caret is on an edge of the selection that edge follows
	 * it; otherwise a new selection is anchored at the caret and the caret's new position becomes
	 * its start. normalizeSelection swaps the ends if they have crossed and drops the selection if
	 * it has become empty.
	 */
	void dragUp() {
		int startLine = this.curPos.line;
		int startOffset = this.curPos.offset;
		if (this.selection == null)
			this.selection = new Selection(this.curPos);
		if (this.curPos.sameFilePoint(this.selection.start)) {
			this.upArrow();
			if (startOffset != 0)
				this.changeLine(startLine);
			this.selection.start.copy(this.curPos);
			this.changeLine(this.curPos.line);
		} else if (this.curPos.sameFilePoint(this.selection.end)) {
			this.upArrow();
			if (startOffset != 0)
				this.changeLine(startLine);
			this.selection.end.copy(this.curPos);
			this.changeLine(this.curPos.line);
		} else {
			this.selection_off();
			this.selection = new Selection(this.curPos);
			this.upArrow();
			this.selection.start.copy(this.curPos);
		}
		this.normalizeSelection();
	}

	/**
	 * Keyboard selection downward, with the same edge-following rule as dragUp; the row left
	 * behind is always invalidated so its highlight is redrawn.
	 */
	void dragDown() {
		int startLine = this.curPos.line;
		if (this.selection == null)
			this.selection = new Selection(this.curPos);
		if (this.curPos.sameFilePoint(this.selection.end)) {
			this.downArrow();
			this.changeLine(startLine);
			this.selection.end.copy(this.curPos);
			if (this.curPos.offset != 0)
				this.changeLine(this.curPos.line);
		} else if (this.curPos.sameFilePoint(this.selection.start)) {
			this.downArrow();
			this.changeLine(startLine);
			this.selection.start.copy(this.curPos);
			if (this.curPos.offset != 0)
				this.changeLine(this.curPos.line);
		} else {
			this.selection_off();
			this.selection = new Selection(this.curPos);
			this.downArrow();
			this.selection.end.copy(this.curPos);
		}
		this.normalizeSelection();
	}

	/**
	 * Extends the selection one character right: the end edge is preferred when the caret sits on
	 * it, and a new selection anchored at the caret is started when it sits on neither edge.
	 */
	void dragRight() {
		if (this.selection == null) {
			this.selection = new Selection(this.curPos);
			this.rightArrow();
			this.selection.end.copy(this.curPos);
		} else if (this.curPos.sameFilePoint(this.selection.end)) {
			this.rightArrow();
			this.selection.end.copy(this.curPos);
		} else if (this.curPos.sameFilePoint(this.selection.start)) {
			this.rightArrow();
			this.selection.start.copy(this.curPos);
		} else {
			this.selection_off();
			this.selection = new Selection(this.curPos);
			this.rightArrow();
			this.selection.end.copy(this.curPos);
		}
		this.normalizeSelection();
		this.changeLine(this.curPos.line);
	}

	/**
	 * Mirror of dragRight with the start edge preferred; the caret's row is invalidated after the
	 * move.
	 */
	void dragLeft() {
		if (this.selection == null) {
			this.selection = new Selection(this.curPos);
			this.leftArrow();
			this.selection.start.copy(this.curPos);
		} else if (this.curPos.sameFilePoint(this.selection.start)) {
			this.leftArrow();
			this.selection.start.copy(this.curPos);
		} else if (this.curPos.sameFilePoint(this.selection.end)) {
			this.leftArrow();
			this.selection.end.copy(this.curPos);
		} else {
			this.selection_off();
			this.selection = new Selection(this.curPos);
			this.leftArrow();
			this.selection.start.copy(this.curPos);
		}
		this.normalizeSelection();
		this.changeLine(this.curPos.line);
	}

	/**
	 * Moves to the start of the next word on the same line, where a word character is a letter,
	 * digit, '_', '@', '.' or '-'. The first loop skips the rest of the current word, the second
	 * the gap after it; the move stops at the line end without crossing it, and at the end of the
	 * text the bottom alarm is called.
	 */
	void rightWord() {
		char text[] = this.buffer.getoneline(this.curPos.line, 
				this.curPos.offset);
		int textCol = this.curPos.offset;
		if (text == null) {
			this.bottomAlarm();
			return;
		}
		if (text[textCol] == 0) {
			this.bottomAlarm();
			return;
		}
		if (text[textCol] == '\n') {
			return;
		} else {
			do {
				char ch = text[textCol];
				if (!Character.isUpperCase(ch) && !Character.isLowerCase(ch)
						&& !Character.isDigit(ch) && ch != '_' && ch != '@'
						&& ch != '.' && ch != '-')
					break;
				textCol++;
				this.curPos.offset++;
			} while (true);
			for (; text[textCol] != 0 && text[textCol] != '\n'; textCol++) {
				char ch = text[textCol];
				if (Character.isUpperCase(ch) || Character.isLowerCase(ch)
						|| Character.isDigit(ch) || ch == '_' || ch == '@'
						|| ch == '.' || ch == '-')
					break;
				this.curPos.offset++;
			}

			this.findCursorColumn(1);
			return;
		}
	}

	/**
	 * Moves to the start of the current or previous word on the same line. Trace with "foo bar"
	 * and the caret on 'b' (offset 4): 'b' is a word character so step back to the space (3); skip
	 * non-word characters back to 'o' (2); then step back through the word to offset 0, the start
	 * of "foo". At the very start of the file the top alarm is called.
	 */
	void leftWord() {
		char text[] = this.buffer.getoneline(this.curPos.line, 
				this.curPos.offset);
		int textCol = this.buffer.getonelineOffset();
		if (text == null || this.curPos.line == 0 && this.curPos.offset == 0) {
			this.topAlarm();
			return;
		}
		if (this.curPos.offset == 0) {
			return;
		} else {
			char ch = text[textCol];
			if (Character.isUpperCase(ch) || Character.isLowerCase(ch)
					|| Character.isDigit(ch) || ch == '_' || ch == '@'
					|| ch == '.' || ch == '-') {
				textCol--;
				this.curPos.offset--;
			}
			while (this.curPos.offset != 0) {
				ch = text[textCol];
				if (Character.isUpperCase(ch) || Character.isLowerCase(ch)
						|| Character.isDigit(ch) || ch == '_' || ch == '@'
						|| ch == '.' || ch == '-')
					break;
				textCol--;
				this.curPos.offset--;
			}

			if (this.curPos.offset != 0) {
				do {
					textCol--;
					this.curPos.offset--;
					ch = text[textCol];
					if (!Character.isUpperCase(ch) && !Character.isLowerCase(ch)
							&& !Character.isDigit(ch) && ch != '_' && ch != '@'
							&& ch != '.' && ch != '-') {
						// The step landed on a non-word character, so move forward again onto the
						// word's first character.
						this.curPos.offset++;
						break;
					}
				} while (this.curPos.offset != 0);
				this.findCursorColumn(1);
				return;
			}
			this.findCursorColumn(1);
			return;
		}
	}

	/**
	 * Moves back to the first character of the word under or just before the caret. If neither the
	 * character at the caret nor the one before it is a word character, the caret stays.
	 */
	void beginWord() {
		char text[] = this.buffer.getoneline(this.curPos.line, 
				this.curPos.offset);
		int textCol = this.buffer.getonelineOffset();
		if (text == null)
			return;
		if (this.curPos.offset == 0)
			return;
		char currentChar = text[textCol];
		if (!Character.isUpperCase(currentChar)
				&& !Character.isLowerCase(currentChar)
				&& !Character.isDigit(currentChar) && currentChar != '_'
				&& currentChar != '@' && currentChar != '.'
				&& currentChar != '-') {
			char lastChar = text[textCol - 1];
			if (!Character.isUpperCase(lastChar)
					&& !Character.isLowerCase(lastChar)
					&& !Character.isDigit(lastChar) && lastChar != '_'
					&& lastChar != '@' && lastChar != '.' && lastChar != '-')
				return;
		}
		textCol--;
		this.curPos.offset--;
		do {
			char ch = text[textCol];
			if (!Character.isUpperCase(ch) && !Character.isLowerCase(ch)
					&& !Character.isDigit(ch) && ch != '_' && ch != '@'
					&& ch != '.' && ch != '-')
				break;
			if (this.curPos.offset == 0) {
				this.findCursorColumn(1);
				return;
			}
			textCol--;
			this.curPos.offset--;
		} while (true);
		this.curPos.offset++;
		this.findCursorColumn(1);
	}

	/**
	 * Moves forward to the last character of the word under the caret; the loop overshoots by one
	 * and the offset is stepped back. A caret not on a word character stays.
	 */
	void endWord() {
		char text[] = this.buffer.getoneline(this.curPos.line, 
				this.curPos.offset);
		int textCol = this.buffer.getonelineOffset();
		if (text == null)
			return;
		char ch = text[textCol];
		if (!Character.isUpperCase(ch) && !Character.isLowerCase(ch)
				&& !Character.isDigit(ch) && ch != '_' && ch != '@'
				&& ch != '.' && ch != '-')
			return;
		do {
			ch = text[textCol];
			if (!Character.isUpperCase(ch) && !Character.isLowerCase(ch)
					&& !Character.isDigit(ch) && ch != '_' && ch != '@'
					&& ch != '.' && ch != '-')
				break;
			textCol++;
			this.curPos.offset++;
		} while (true);
		this.curPos.offset--;
		this.findCursorColumn(1);
	}

	/**
	 * Moves the caret and view to the very start of the file. The view is redrawn first when it
	 * was scrolled horizontally, since every row then changes.
	 */
	void beginFile() {
		this.curPos.line = 0;
		this.curPos.lpos = 0;
		if (this.displayColumn > 0)
			this.redraw();
		this.curPos.column = 0;
		this.desiredColumn = 0;
		this.displayColumn = 0;
		if (this.slistener != null)
			this.slistener.scrollViewport(leftMargin + this.displayColumn
					* this.pixelsPerChar, this.displayLine * this.pixelsPerLine);
		this.curPos.offset = 0;
		this.findCursorColumn(1);
		this.refreshDisplay(0);
	}

	void endFile() {
		int lineCount = this.buffer.lineCount();
		this.curPos.line = lineCount - 1;
		this.curPos.lpos = this.buffer.seek(this.curPos.line, 3);
		this.endLine();
		if (this.snapshot.height + this.partialLine >= lineCount)
			this.refreshDisplay(0);
		else
			this.refreshDisplay(lineCount - this.snapshot.height);
	}

	/**
	 * Gate run before each edit. A read-only file posts a message and refuses. Otherwise the
	 * listener is told the buffer is modified and any selection is deleted first; when noEdit is
	 * true that deletion is the whole action, so delete, backspace or cut with a selection remove
	 * only the selected text and stop.
	 */
	boolean changeAllowed(boolean noEdit) {
		if (this.accessControl) {
			if (this.editor != null)
				this.editor.postMessage("Readonly file, changes not allowed");
			return false;
		}
		if (this.editor != null)
			this.editor.bufferModified();
		if (this.selection != null) {
			this.deleteBlock();
			if (noEdit)
				return false;
		}
		return true;
	}

	void enterCharacter(int ch) {
		if (!this.changeAllowed(false))
			return;
		// Word wrap: typing a non-space past the visible width moves to the start of the word
		// being typed and breaks the line there with enterKey (unless the word already starts the
		// line), then steps forward by startpos - endpos, the part of the word typed so far, so
		// the new character lands at the word's end on the new line.
		if (this.wordWrapSwitch && this.curPos.column >= this.snapshot.width
				+ this.partialCol && !Character.isSpace((char) ch)) {
			int startpos = this.curPos.lpos + this.curPos.offset;
			this.beginWord();
			int endpos = this.curPos.lpos + this.curPos.offset;
			if (this.curPos.offset != 0)
				this.enterKey();
			if (endpos < startpos) {
				this.curPos.offset += startpos - endpos;
				this.findCursorColumn(1);
			}
		}
		// The character is inserted at the caret's absolute position lpos + offset, then
		// rightArrow moves the caret past it and recomputes the column.
		this.changeLine(this.curPos.line);
		this.buffer.seek(this.curPos.lpos + this.curPos.offset, 0);
		char chars[] = new char[1];
		chars[0] = (char) ch;
		this.buffer.insert(chars, 0, chars.length);
		this.rightArrow();
	}

	void tab() {
		this.enterCharacter(9);
	}

	/**
	 * Splits the line at the caret. Mid-line the buffer's insertLine is used and the caret then
	 * goes to the buffer's indent and offset; at offset 0 a bare '\n' is inserted and the caret
	 * stays at column 0. The rows below are shifted down one row in the off-screen image, and
	 * their cache marks moved to match, instead of redrawing the whole screen.
	 */
	void enterKey() {
		char eolChars[] = { '\n' };
		if (!this.changeAllowed(false))
			return;
		this.buffer.seek(this.curPos.lpos + this.curPos.offset, 0);
		if (this.curPos.offset != 0)
			this.buffer.insertLine();
		else
			this.buffer.insert(eolChars, 0, eolChars.length);
		// Screen row of the caret before the split; when it is not the last row, the rows from the
		// one below it to the bottom are copied down by one.
		int oldLine = this.curPos.line - this.displayLine;
		if (oldLine < this.snapshot.height + this.partialLine - 1)
			this.vScroll(-1, oldLine + 1, this.snapshot.width,
					this.snapshot.height, -1);
		this.changeLine(this.displayLine + this.snapshot.height - 1);
		this.selectiveScroll(oldLine + 1, this.snapshot.height
				+ this.partialLine - 1, -1);
		this.changeLine(this.curPos.line);
		if (this.curPos.offset != 0)
			this.beginLine(this.buffer.getIndent(), this.buffer.getOffset());
		else
			this.beginLine();
		this.downArrow();
	}

	/**
	 * Deletes the character at the caret. Deleting a '\n' joins the next line on, with the length
	 * taken from the buffer's getNextOffset, and the rows below are shifted up one row in the
	 * off-screen image. At the end of the text the bottom alarm is called.
	 */
	void deleteCharacter() {
		if (!this.changeAllowed(true))
			return;
		char text[] = this.buffer.getoneline(this.curPos.line, 
				this.curPos.offset);
		if (text == null) {
			return;
		} else {
			int textCol = this.buffer.getonelineOffset();
			char ch = text[textCol];
			if (ch == 0) {
				this.bottomAlarm();
				return;
			}
			this.buffer.seek(this.curPos.lpos + this.curPos.offset, 0);
			if (ch == '\r') {
				this.buffer.deleteText(1);
				ch = text[textCol];
			}
			int oldLine = this.curPos.line - this.displayLine;
			if (ch != '\n')
				this.buffer.deleteText(1);
			else {
				int next = this.buffer.getNextOffset();
				this.buffer.deleteText(next + 1);
			}
			if (ch == '\n') {
				if (oldLine < this.snapshot.height + this.partialLine - 1)
					this.vScroll(-1, oldLine + 1, this.snapshot.width
							+ this.partialCol, this.snapshot.height, 1);
				this.changeLine(this.displayLine + this.snapshot.height - 1);
				this.selectiveScroll(oldLine, this.snapshot.height
						+ this.partialLine - 1, 1);
			}
			this.changeLine(this.curPos.line);
			return;
		}
	}

	void backspace() {
		if (!this.changeAllowed(true))
			return;
		if (this.curPos.line == 0 && this.curPos.offset == 0) {
			this.topAlarm();
			return;
		}
		if (this.curPos.offset != 0) {
			this.leftArrow();
			this.deleteCharacter();
		} else {
			this.upArrow();
			this.endLine();
			this.deleteCharacter();
		}
	}

	void deleteWord() {
		if (!this.changeAllowed(true))
			return;
	}

	/**
	 * Removes the caret's line including its '\n', counting characters from the line start:
	 * "abc\n" gives 4. The rows below then move up one row in the off-screen image and the caret
	 * column is refit on whatever line now occupies this position.
	 */
	void deleteLine() {
		if (!this.changeAllowed(true))
			return;
		char text[] = this.buffer.getoneline(this.curPos.line, 0);
		if (text == null)
			return;
		int textCol = this.buffer.getonelineOffset();
		int lenLine = 0;
		char currentChar;
		do {
			currentChar = text[textCol];
			textCol++;
			if (currentChar == 0)
				break;
			lenLine++;
		} while (currentChar != '\n');
		if (lenLine != 0) {
			this.buffer.seek(this.curPos.lpos, 0);
			this.buffer.deleteText(lenLine);
			this.changeLine(this.curPos.line);
		}
		int oldLine = this.curPos.line - this.displayLine;
		if (oldLine < this.snapshot.height + this.partialLine - 1) {
			this.hideCursor();
			this.vScroll(-1, oldLine, this.snapshot.width + this.partialCol,
					this.snapshot.height, 1);
		}
		this.changeLine(this.displayLine + this.snapshot.height - 1);
		this.selectiveScroll(oldLine, this.snapshot.height + this.partialLine
				- 1, 1);
		this.fixupColumn();
		this.updateTextCursor(true);
	}

	/**
	 * Copies the selection to the shared clipboard, then lets changeAllowed(true) delete it.
	 */
	void cutToScrap() {
		this.copyToScrap();
		this.changeAllowed(true);
	}

	/**
	 * Deletes the selected range: its length is the difference of the two absolute positions, e.g.
	 * start lpos 100 offset 5 and end lpos 120 offset 2 give 17 characters. The caret goes to the
	 * old start and the whole view is redrawn.
	 */
	void deleteBlock() {
		if (this.selection == null)
			return;
		this.curPos.copy(this.selection.start);
		int startLoc = this.selection.start.lpos + this.selection.start.offset;
		this.buffer.seek(startLoc, 0);
		int length = (this.selection.end.lpos + this.selection.end.offset)
				- startLoc;
		this.buffer.deleteText(length);
		this.selection_off();
		this.centerDisplay();
		this.findCursorColumn(1);
		this.redraw();
	}

	/**
	 * Places the selected text on ClipBoard; the range is computed as in deleteBlock and the text
	 * stays in the buffer.
	 */
	void copyToScrap() {
		if (this.selection == null)
			return;
		int startLoc = this.selection.start.lpos + this.selection.start.offset;
		int length = (this.selection.end.lpos + this.selection.end.offset)
				- startLoc;
		this.buffer.seek(startLoc, 0);
		ClipBoard.put(this.buffer.extract(length));
	}

	/**
	 * Returns the selected text, or null with no selection or when the buffer yields nothing; a
	 * non-String block is turned into text with toString.
	 */
	String getSelectedString() {
		if (this.selection == null)
			return null;
		int startLoc = this.selection.start.lpos + this.selection.start.offset;
		int length = (this.selection.end.lpos + this.selection.end.offset)
				- startLoc;
		this.buffer.seek(startLoc, 0);
		Object block = this.buffer.extract(length);
		if (block == null)
			return null;
		if (block instanceof String)
			return (String) block;
		else
			return block.toString();
	}

	/**
	 * Inserts the clipboard contents at the caret, replacing the selection if there is one. The
	 * caret does not move past the pasted text; the whole view is redrawn.
	 */
	void pasteFromScrap() {
		if (!this.changeAllowed(false))
			return;
		this.buffer.seek(this.curPos.lpos + this.curPos.offset, 0);
		Object block = ClipBoard.get();
		if (block == null) {
			return;
		} else {
			String blocks = null;
			if (block instanceof String) {
				blocks = (String) block;
			} else {
				blocks = block.toString();
				if (blocks == null)
					return;
			}
			this.buffer.merge(blocks);
			this.redraw();
			return;
		}
	}

	/**
	 * Selects a search hit. getLineno reports the line and in-line offset of the buffer's current
	 * position, and lpos is derived as range.offset minus that offset. Example: a 3-character
	 * match at position 205 on a line starting at 200 gives offset 5 and a selection from offset 5
	 * to 8. For a forward search the caret moves to the match end so the next search continues
	 * past it; backward it stays at the match start.
	 */
	void selectFound(FileRange range, SearchPattern pattern) {
		int lineData[] = new int[2];
		this.buffer.getLineno(lineData);
		this.curPos.normal = false;
		this.curPos.line = lineData[0];
		this.curPos.offset = lineData[1];
		this.curPos.lpos = range.offset - this.curPos.offset;
		this.findColumn(this.curPos, 1);
		this.selection_off();
		this.selection = new Selection(this.curPos);
		if (!pattern.backward())
			this.curPos.offset += range.length;
		this.selection.end.offset += range.length;
		this.findColumn(this.selection.end, 1);
		this.centerCursor();
		this.changeLine(this.curPos.line);
		this.repaintDisplay();
	}

	/**
	 * Replaces the matched text and keeps the caret at the end of the replacement: with a
	 * 3-character match, a 5-character replacement and the caret at offset 8 (the match end), it
	 * moves to 10. A selection must exist, because its end is moved to the caret.
	 */
	void applyReplace(FileRange range, char repl[]) {
		this.buffer.seek(range.offset, 0);
		this.curPos.offset -= range.length;
		this.buffer.deleteText(range.length);
		this.buffer.insert(repl, 0, repl.length);
		this.curPos.offset += repl.length;
		this.selection.end.copy(this.curPos);
		this.changeLine(this.curPos.line);
		if (this.editor != null)
			this.editor.bufferModified();
		this.centerCursor();
		this.repaintDisplay();
	}

	/**
	 * Invalidates every row the selection covered before dropping it, so the highlight disappears
	 * on the next repaint.
	 */
	void selection_off() {
		if (this.selection == null)
			return;
		for (int li = this.selection.start.line; li <= this.selection.end.line; li++)
			this.changeLine(li);

		this.selection = null;
	}

	boolean gotoLocation(int line, int column) {
		if (line < 1 || line > this.buffer.lineCount())
			return false;
		FilePoint loc = new FilePoint();
		loc.line = line - 1;
		if (column > 0)
			loc.offset = column - 1;
		else
			loc.offset = 0;
		loc.lpos = this.buffer.seek(loc.line, 3);
		loc.offset = this.buffer.adjustForTab(loc.line, loc.offset);
		this.curPos = loc;
		this.centerDisplay();
		this.findCursorColumn(1);
		this.redraw();
		return true;
	}

	/**
	 * Moves the caret to an absolute text position, converting it to line and offset through the
	 * buffer, and centres it.
	 */
	void gotoTextLocation(int textLoc) {
		int lineData[] = new int[2];
		this.buffer.seek(textLoc, 0);
		this.buffer.getLineno(lineData);
		FilePoint loc = new FilePoint(lineData[0], lineData[1]);
		loc.lpos = this.buffer.seek(lineData[0], 3);
		this.curPos = loc;
		this.centerDisplay();
		this.findCursorColumn(1);
		this.redraw();
	}

	/**
	 * Like gotoLocation with column 1, except that the target line becomes the top row instead of
	 * being centred; out-of-range lines are ignored.
	 */
	void gotoLocationTop(int line) {
		if (line < 1 || line > this.buffer.lineCount()) {
			return;
		} else {
			int column = 1;
			FilePoint loc = new FilePoint();
			loc.line = line - 1;
			if (column > 0)
				loc.offset = column - 1;
			else
				loc.offset = 0;
			loc.lpos = this.buffer.seek(loc.line, 3);
			loc.offset = this.buffer.adjustForTab(loc.line, loc.offset);
			this.curPos = loc;
			this.refreshDisplay(this.curPos.line);
			this.findCursorColumn(1);
			this.redraw();
			return;
		}
	}

	/**
	 * Makes newDisplay the top line. When the new top is less than a screen away, the off-screen
	 * image is scrolled with copyArea and lineStatus shifted to match, so only the uncovered rows
	 * are redrawn. With 30 full rows and a partial one, going from top 40 to 43 copies rows 3 to
	 * 29 up to 0 to 26 and marks rows 27 to 30 stale. A larger jump marks every row stale and an
	 * unchanged top marks none. The scroll listener then gets the content size and the viewport
	 * position in pixels.
	 */
	void refreshDisplay(int newDisplay) {
		int marker = this.snapshot.height + this.partialLine;
		int clear = 0;
		if (newDisplay > this.displayLine - this.snapshot.height
				&& newDisplay < this.displayLine + this.snapshot.height)
			if (newDisplay < this.displayLine) {
				// Scrolling back: the content moves down by marker rows and the top marker rows
				// become stale.
				marker = this.displayLine - newDisplay;
				this.hideCursor();
				this.vScroll(-1, 0, this.snapshot.width + this.partialCol,
						this.snapshot.height, -marker);
				System.arraycopy(this.lineStatus, 0, this.lineStatus, marker,
						this.snapshot.height - marker);
			} else if (newDisplay > this.displayLine) {
				this.hideCursor();
				int scroll = newDisplay - this.displayLine;
				clear = this.snapshot.height - scroll;
				this.vScroll(-1, 0, this.snapshot.width + this.partialCol,
						this.snapshot.height, scroll);
				System.arraycopy(this.lineStatus, scroll, this.lineStatus, 0,
						clear);
			} else
				marker = 0;
		for (int i = clear; i < marker; i++)
			this.lineStatus[i] = -1;

		if (newDisplay < this.displayLine)
			this.displayLine = newDisplay;
		else
			this.displayLine = newDisplay;
		if (this.buffer != null && this.slistener != null)
			this.slistener.sizeChange(this.buffer.maxColumn()
					* this.pixelsPerChar + leftMargin, this.buffer.lineCount()
					* this.pixelsPerLine);
		if (this.slistener != null)
			this.slistener.scrollViewport(leftMargin + this.displayColumn
					* this.pixelsPerChar, this.displayLine * this.pixelsPerLine);
		this.updateTextCursor();
		this.repaintDisplay();
	}

	void topAlarm() {
	}

	void bottomAlarm() {
	}

	void centerDisplay() {
		if (this.snapshot == null)
			return;
		int line = this.curPos.line;
		if (line >= this.displayLine
				&& line < (this.displayLine + this.snapshot.height + this.partialLine) - 1) {
			if (this.buffer.lineCount() <= this.snapshot.height + this.partialLine)
				this.refreshDisplay(0);
			return;
		}
		int newDisplay = 0;
		if (line < (this.snapshot.height + this.partialLine) / 2)
			newDisplay = 0;
		else
			newDisplay = line - (this.snapshot.height + this.partialLine) / 2;
		int lineCount = this.buffer.lineCount();
		if (lineCount >= this.snapshot.height + this.partialLine
				&& newDisplay + this.snapshot.height + this.partialLine > lineCount)
			newDisplay = lineCount - this.snapshot.height - this.partialLine;
		this.updateTextCursor();
		this.refreshDisplay(newDisplay);
	}

	/**
	 * Pixel height of the empty area below the last line: with 31 rows, 50 lines and the top at
	 * 40, 10 lines are shown and 21 * pixelsPerLine is returned. Zero before layout or with no
	 * buffer.
	 */
	int getPaddingHeight() {
		int padHeight = 0;
		if (this.snapshot == null || this.buffer == null)
			return padHeight;
		if (this.buffer.lineCount() - this.displayLine < this.snapshot.height
				+ this.partialLine)
			padHeight = (this.snapshot.height + this.partialLine - (this.buffer
					.lineCount() - this.displayLine))
					* this.pixelsPerLine;
		return padHeight;
	}

	/**
	 * Passing true marks the panel focused first, so the caret is drawn in its focused state even
	 * if no focus event has arrived.
	 */
	void updateTextCursor(boolean gotFocus) {
		if (gotFocus && !this.is_focused)
			this.is_focused = true;
		this.updateTextCursor();
	}

	/**
	 * Draws the caret into the off-screen image, or straight onto the component when there is
	 * none. Nothing happens when it is already drawn at the same cell with the same focus state;
	 * otherwise the old caret is erased and the new cell recorded in curPosloc. The caret's row is
	 * invalidated, so the next repaint re-renders it and displayoneline puts the caret back on
	 * top.
	 */
	void updateTextCursor() {
		Graphics g;
		this.check_double_buffer();
		if (this.doubleBuffer != null)
			g = this.doubleBuffer.getGraphics();
		else
			g = this.getGraphics();
		int cx = this.curPos.column - this.displayColumn;
		int cy = this.curPos.line - this.displayLine;
		if (this.curPosloc != null) {
			if (cx == this.curPosloc.x && cy == this.curPosloc.y
					&& this.drawnfocus == this.is_focused)
				return;
			this.hideCursor();
		}
		this.curPosloc = new Point(cx, cy);
		if (g != null)
			this.drawCursor(g, cx, cy, this.is_focused);
		this.changeLine(this.curPos.line);
		this.drawnfocus = this.is_focused;
	}

	static Image getCursorImg() {
		return cursorImage;
	}

	/**
	 * Builds the shared caret image from the cursorImage1 bytes; this has to run before any caret
	 * is hidden, since hideCursor reads the image's size.
	 */
	static void readCursorImg() {
		try {
			cursorImage = Toolkit.getDefaultToolkit().createImage(cursorImage1);
		} catch (Exception e) {
			System.out.println("Can't load the cursorImage images");
		}
	}

	/**
	 * Erases the caret by clearing an image-sized rectangle in the off-screen image, then
	 * invalidates its row so the text under it is redrawn.
	 */
	synchronized void hideCursor() {
		if (this.curPosloc != null) {
			this.check_double_buffer();
			Graphics g = this.doubleBuffer.getGraphics();
			Image curImage = cursorImage;
			// Same placement as drawCursor: two pixels left of the character cell and six pixels
			// above the row's bottom edge.
			int x = leftMargin + this.curPosloc.x * this.pixelsPerChar - 2;
			int y = (this.curPosloc.y + 1) * this.pixelsPerLine - 6;
			int w = curImage.getWidth(this);
			int h = curImage.getHeight(this);
			if (w > 0 && h > 0) {
				g.clipRect(x, y, w, h);
				g.clearRect(x, y, w, h);
			}
			this.changeLine(this.curPosloc.y + this.displayLine);
			this.curPosloc = null;
		}
	}

	/**
	 * Draws the caret image at the boundary before character column cx of screen row cy: with
	 * 8-pixel characters and 16-pixel rows, cell (3, 2) puts it at x 22, y 42.
	 */
	void drawCursor(Graphics g, int cx, int cy, boolean fvalue) {
		if (g != null)
			g.drawImage(cursorImage, leftMargin + cx * this.pixelsPerChar - 2,
					(cy + 1) * this.pixelsPerLine - 6, this);
	}

	/**
	 * A backslash file separator is taken as the Windows test; formatChars then draws straight
	 * from the char array.
	 */
	static boolean is_win32 = File.separator.equals("\\");

	/**
	 * Scrolls a block of rows in the off-screen image; x of -1 means from the left edge, margin
	 * included.
	 */
	void vScroll(int x, int y, int width, int height, int displacement) {
		this.check_double_buffer();
		this.vScroll(this.doubleBuffer.getGraphics(), x, y, width, height,
				displacement);
	}

	/**
	 * Copies rows y to y + height - 1 by displacement rows: positive moves them up, negative down,
	 * clipped to the full visible rows. Example: y 0, height 30, displacement 3 copies rows 3 to
	 * 29 onto 0 to 26; y 5, height 30, displacement -1 copies rows 5 to 28 onto 6 to 29.
	 */
	void vScroll(Graphics g, int x, int y, int width, int height,
			int displacement) {
		if (displacement > 0) {
			height -= displacement;
			y += displacement;
			if (y + height > this.snapshot.height)
				height = this.snapshot.height - y;
		} else if (y + height - displacement > this.snapshot.height)
			height = this.snapshot.height - (y - displacement);
		width *= this.pixelsPerChar;
		if (x < 0) {
			x = 0;
			width += leftMargin;
		} else {
			x = leftMargin + x * this.pixelsPerChar;
		}
		g.copyArea(x, y * this.pixelsPerLine, width, height
				* this.pixelsPerLine, 0, -displacement * this.pixelsPerLine);
	}

	/**
	 * Keeps start before end by absolute position, swapping the two FilePoint objects when
	 * reversed; a zero-length selection is removed.
	 */
	void normalizeSelection() {
		if (this.selection == null)
			return;
		if (this.selection.start.sameFilePoint(this.selection.end)) {
			this.selection = null;
			return;
		}
		int start = this.selection.start.lpos + this.selection.start.offset;
		int select = this.selection.end.lpos + this.selection.end.offset;
		if (start > select) {
			FilePoint temp = this.selection.start;
			this.selection.start = this.selection.end;
			this.selection.end = temp;
		}
	}

	/**
	 * Where the caret lies relative to the selection: -2 before it, -1 at its start, 1 at its end,
	 * 2 after it, 0 inside; also 0 with no selection or an empty or reversed one.
	 */
	int relativeLocation() {
		if (this.selection == null)
			return 0;
		int selectionStart = this.selection.start.lpos
				+ this.selection.start.offset;
		int selectionEnd = this.selection.end.lpos + this.selection.end.offset;
		if (selectionStart >= selectionEnd)
			return 0;
		int currentLocation = this.curPos.lpos + this.curPos.offset;
		if (currentLocation < selectionStart)
			return -2;
		if (currentLocation == selectionStart)
			return -1;
		if (currentLocation > selectionEnd)
			return 2;
		if (currentLocation == selectionEnd)
			return 1;
		else
			return 0;
	}

	/**
	 * Sets loc.column, the display column, from loc.offset. Mode 1 converts the existing offset;
	 * mode 2 moves to the line end and sets the offset there. Modes 3 to 7 first adjust loc
	 * against the caret: 3 and 5 add or remove one offset for points after the caret on its line,
	 * 4 moves later lines down one and carries points after the caret onto the next line, 6 moves
	 * points more than one line below up one and merges the next line's points onto the caret
	 * line, and 7 moves later lines up and resets points on the caret line to its start without
	 * recomputing a column.
	 */
	public void findColumn(FilePoint loc, int mode) {
		switch (mode) {
		case 3:
			if (loc.line != this.curPos.line
					|| loc.offset <= this.curPos.offset)
				return;
			loc.offset++;
			break;

		case 4:
			if (loc.line > this.curPos.line) {
				loc.line++;
				loc.lpos = this.buffer.seek(loc.line, 3);
				return;
			}
			if (loc.line != this.curPos.line
					|| loc.offset <= this.curPos.offset)
				return;
			loc.offset -= this.curPos.offset;
			loc.line++;
			loc.lpos = this.buffer.seek(loc.line, 3);
			break;

		case 5:
			if (loc.line != this.curPos.line
					|| loc.offset <= this.curPos.offset)
				return;
			loc.offset--;
			break;

		case 6:
			if (loc.line > this.curPos.line + 1) {
				loc.line--;
				loc.lpos = this.buffer.seek(loc.line, 3);
				return;
			}
			if (loc.line != this.curPos.line + 1)
				return;
			loc.offset += this.curPos.offset;
			loc.line--;
			loc.lpos = this.buffer.seek(loc.line, 3);
			break;

		case 7:
			if (loc.line > this.curPos.line) {
				loc.line--;
				loc.lpos = this.buffer.seek(loc.line, 3);
				return;
			}
			if (loc.line == this.curPos.line) {
				loc.column = 0;
				loc.offset = 0;
			}
			return;
		}
		char text[] = this.buffer.getoneline(loc.line, 0);
		if (text == null) {
			loc.column = 0;
			return;
		}
		int textCol = this.buffer.getonelineOffset();
		int targetColumn = 0;
		if (mode == 2)
			targetColumn = 0x7fffffff;
		else
			targetColumn = loc.offset;
		loc.column = 0;
		int tabSize = this.view_.getTabSize();
		int tabMask = -tabSize;
		// Walk offset characters while tracking the column: "ab\tc" with tab size 4 gives columns
		// 1, 2, 4 ((2 + 4) & -4), then 5. A '\r' advances the scan but is not counted.
		while (targetColumn != 0) {
			char currentChar = text[textCol];
			textCol++;
			// In mode 2 targetColumn started at 0x7fffffff, so the characters counted so far are
			// 0x7fffffff - targetColumn, which becomes the line-end offset.
			if (mode == 2 && (currentChar == '\n' || currentChar == 0)) {
				loc.offset = 0x7fffffff - targetColumn;
				break;
			}
			if (currentChar == '\t')
				loc.column = loc.column + tabSize & tabMask;
			else if (currentChar == '\n')
				break;
			else if (currentChar == '\r')
				continue;
			else
				loc.column++;
			targetColumn--;
		}
	}

	/**
	 * Recomputes the caret column and scrolls horizontally to keep it visible: past the left edge
	 * the view starts at the caret; past the right edge the caret ends up in the last visible
	 * column, e.g. width 80 plus a partial column and caret column 100 give displayColumn 20. The
	 * goal column is reset to the caret column, and the listener receives the 1-based line and
	 * column.
	 */
	void findCursorColumn(int mode) {
		if (this.snapshot == null)
			return;
		this.findColumn(this.curPos, mode);
		if (this.curPos.column < this.displayColumn) {
			this.displayColumn = this.curPos.column;
			if (this.slistener != null)
				this.slistener.scrollViewport(leftMargin + this.displayColumn
						* this.pixelsPerChar, this.displayLine
						* this.pixelsPerLine);
			this.redraw();
			this.desiredColumn = this.curPos.column;
		} else if (this.curPos.column >= this.displayColumn + this.snapshot.width
				+ this.partialCol) {
			this.displayColumn = 1 + this.curPos.column
					- (this.snapshot.width + this.partialCol);
			if (this.slistener != null)
				this.slistener.scrollViewport(leftMargin + this.displayColumn
						* this.pixelsPerChar, this.displayLine
						* this.pixelsPerLine);
			this.redraw();
			this.desiredColumn = this.curPos.column;
		} else {
			this.desiredColumn = this.curPos.column;
			this.updateTextCursor();
		}
		if (this.editor != null) {
			this.editor.currentLineChanged(this.curPos.line + 1);
			this.editor.currentColumnChanged(this.curPos.column + 1);
		}
	}

	/**
	 * After a vertical move, refits the caret on its new line: walks from the line start until the
	 * column reaches desiredColumn or the line ends. desiredColumn itself is left alone, so a
	 * caret passing a short line lands at its end and returns to the goal column on a longer one.
	 * A tab can carry it past the goal: desiredColumn 6 on a line starting with a tab of size 8
	 * gives column 8, offset 1. Past the last line the column, goal column and view column all
	 * become 0.
	 */
	void fixupColumn() {
		char text[] = this.buffer.getoneline(this.curPos.line, 0);
		int textCol = this.buffer.getonelineOffset();
		this.curPos.lpos = this.buffer.seek(0, 1);
		int tabSize;
		if (text == null) {
			this.curPos.column = 0;
			int oldDisplayColumn = this.displayColumn;
			this.desiredColumn = this.curPos.column;
			this.displayColumn = this.curPos.column;
			if (this.slistener != null)
				this.slistener.scrollViewport(leftMargin + this.displayColumn
						* this.pixelsPerChar, this.displayLine
						* this.pixelsPerLine);
			if (oldDisplayColumn != 0)
				this.redraw();
			if (this.editor != null) {
				this.editor.currentLineChanged(this.curPos.line + 1);
				this.editor.currentColumnChanged(this.curPos.column + 1);
			}
			return;
		}
		this.curPos.column = 0;
		this.curPos.offset = 0;
		tabSize = this.view_.getTabSize();
		int tabMask = -tabSize;
		while (this.curPos.column < this.desiredColumn) {
			char currentChar = text[textCol];
			textCol++;
			if (currentChar == '\n' || currentChar == 0)
				break;
			if (currentChar == '\t')
				this.curPos.column = this.curPos.column + tabSize & tabMask;
			else if (currentChar == '\r')
				break;
			else
				this.curPos.column++;
			this.curPos.offset++;
		}
		if (this.curPos.column < this.displayColumn) {
			this.displayColumn = this.curPos.column;
			if (this.slistener != null)
				this.slistener.scrollViewport(leftMargin + this.displayColumn
						* this.pixelsPerChar, this.displayLine
						* this.pixelsPerLine);
			this.redraw();
		} else if (this.curPos.column >= this.displayColumn + this.snapshot.width
				+ this.partialCol) {
			this.displayColumn = 1 + this.curPos.column
					- (this.snapshot.width + this.partialCol);
			if (this.slistener != null)
				this.slistener.scrollViewport(leftMargin + this.displayColumn
						* this.pixelsPerChar, this.displayLine
						* this.pixelsPerLine);
			this.redraw();
		}
		if (this.editor != null) {
			this.editor.currentLineChanged(this.curPos.line + 1);
			this.editor.currentColumnChanged(this.curPos.column + 1);
		}
	}

	/**
	 * Keeps the row cache consistent after vScroll moved part of the screen by one row for an
	 * inserted or removed line. The line numbers held in lineStatus stay valid because the
	 * buffer's line numbers moved by the same amount as the pixels; only the stale marks have to
	 * follow the pixels. Positive displacement (rows moved up): a stale row li makes row li - 1
	 * stale and the bottom row is marked, e.g. a join at row 5 with row 9 stale marks row 8.
	 * Negative: marks follow downward and row begin, the newly opened row, is marked.
	 */
	void selectiveScroll(int begin, int end, int displacement) {
		if (displacement > 0) {
			for (int li = begin + displacement; li <= end; li++)
				if (this.lineStatus[li] == -1)
					this.lineStatus[li - displacement] = -1;

			this.lineStatus[end] = -1;
		} else {
			for (int li = begin; li <= end + displacement; li++)
				if (li < this.snapshot.height + this.partialLine
						&& this.lineStatus[li] == -1)
					this.lineStatus[li - displacement] = -1;

			if (begin < this.snapshot.height + this.partialLine)
				this.lineStatus[begin] = -1;
		}
	}

	/**
	 * Repaints through the component's own Graphics.
	 */
	public void repaintDisplay() {
		this.repaintDisplay(this.getGraphics());
	}

	/**
	 * Redraws only rows whose cached line differs from the one that belongs there, which catches
	 * both stale marks and a moved view. When the off-screen image was just recreated, a full
	 * paint fills it first. The result reaches the screen in one drawImage; without an off-screen
	 * image the rows are drawn directly.
	 */
	void repaintDisplay(Graphics g) {
		if (this.snapshot == null) {
			return;
		} else {
			boolean needSelection = false;
			needSelection = this.check_double_buffer();
			int li = 0;
			if (!needSelection)
				this.paint(g);
			if (this.doubleBuffer != null) {
				Graphics gg = this.doubleBuffer.getGraphics();
				li = 0;
				for (int lineno = this.displayLine; li < this.snapshot.height
						+ this.partialLine; lineno++) {
					if (this.lineStatus[li] != lineno) {
						this.displayoneline(gg, lineno, lineno == this.displayLine);
						this.lineStatus[li] = lineno;
					}
					li++;
				}

				g.drawImage(this.doubleBuffer, 0, 0, this);
				return;
			}
			li = 0;
			for (int lineno = this.displayLine; li < this.snapshot.height
					+ this.partialLine; lineno++) {
				if (this.lineStatus[li] != lineno) {
					this.displayoneline(g, lineno, lineno == this.displayLine);
					this.lineStatus[li] = lineno;
				}
				li++;
			}

			return;
		}
	}

	/**
	 * Remembers the caret's line as a mark, keyed by its TextLine object so its line number is
	 * looked up only when the mark is used. A line already marked returns null; new marks go first
	 * and the oldest is dropped beyond Max_Marks. The returned label is "Mark: " plus the line
	 * text with tabs as spaces, cut at the first newline and to Max_Mark_Len characters. A drawn
	 * caret is needed, since the line comes from curPosloc.
	 */
	String pushMark() {
		TextLine line = this.buffer.getLine(this.curPosloc.y + this.displayLine);
		if (line == null)
			return null;
		for (int i = 0; i < this.mark_list.size(); i++) {
			TextLine tl = (TextLine) this.mark_list.elementAt(i);
			if (tl == line)
				return null;
		}

		this.mark_list.insertElementAt(line, 0);
		if (this.mark_list.size() == Max_Marks + 1)
			this.mark_list.removeElementAt(Max_Marks);
		String str = "Mark: " + new String(line.text);
		str = str.replace('\t', ' ');
		if (str.indexOf('\n') > 0)
			str = str.substring(0, str.indexOf('\n'));
		if (str.length() > Max_Mark_Len)
			str = str.substring(0, Max_Mark_Len);
		return str;
	}

	/**
	 * Line number of the i-th newest mark, or -1 past the end; the buffer must be a
	 * MethodFileBuffer.
	 */
	int getMarkLineNo(int i) {
		if (i >= this.mark_list.size())
			return -1;
		else
			return ((MethodFileBuffer) this.buffer)
					.getLineNo((TextLine) this.mark_list.elementAt(i));
	}

	/**
	 * Removes the newest mark and returns its current line number, or -1 when there are none.
	 */
	int popMark() {
		if (this.mark_list.size() == 0)
			return -1;
		TextLine tl = (TextLine) this.mark_list.elementAt(0);
		this.mark_list.removeElementAt(0);
		return ((MethodFileBuffer) this.buffer).getLineNo(tl);
	}

	/**
	 * A non-negative location means something was redone: the caret jumps there, colouring is
	 * rebuilt and the layout recomputed.
	 */
	void redo() {
		int loc = this.buffer.redo();
		if (loc >= 0) {
			this.gotoTextLocation(loc);
			this.buffer.initColor();
			this.layout();
			this.buffer.lastEventSize();
			if (this.editor != null)
				this.editor.bufferModified();
		}
	}

	/**
	 * After an undo the caret jumps to the returned location; once the undo history is exhausted
	 * on a changed buffer, the changed flag is cleared in the buffer and the listener, marking the
	 * text unmodified again.
	 */
	void undo() {
		this.buffer.lastEventWasInsert();
		this.buffer.lastEventSize();
		int loc = this.buffer.undo();
		if (loc >= 0) {
			this.gotoTextLocation(loc);
			this.buffer.initColor();
			this.layout();
			if (this.buffer.noMoreUndo() && this.buffer.hasChanged()) {
				this.buffer.clearChanged();
				if (this.editor != null)
					this.editor.clearChanged();
			}
		}
	}

	/**
	 * Inserts a file's contents at the caret. On IOException false is returned and nothing else is
	 * updated; otherwise the listener is told and colouring and layout are rebuilt.
	 */
	boolean insertFile(String path) {
		this.buffer.seek(this.curPos.lpos + this.curPos.offset, 0);
		try {
			this.buffer.insertFile(path);
		} catch (IOException e) {
			return false;
		}
		if (this.editor != null)
			this.editor.bufferModified();
		this.buffer.initColor();
		this.layout();
		return true;
	}

	/**
	 * Dispatches popup items by label. Find and Replace use a JavaeditorComponent's own handlers
	 * and otherwise open a new search or replace form on the text editor; Repeat does nothing for
	 * other editors.
	 */
	public void actionPerformed(ActionEvent evt) {
		String command = evt.getActionCommand();
		if (command.equals("Cut")) {
			this.cutToScrap();
		} else if (command.equals("Copy")) {
			this.copyToScrap();
		} else if (command.equals("Paste")) {
			this.pasteFromScrap();
		} else if (command.equals("Find")) {
			if (this.textEditor instanceof JavaeditorComponent)
				((JavaeditorComponent) this.textEditor).find();
			else
				new SearchFormImpl(this.textEditor);
		} else if (command.equals("Replace")) {
			if (this.textEditor instanceof JavaeditorComponent)
				((JavaeditorComponent) this.textEditor).replace();
			else
				new ReplaceFormImpl(this.textEditor);
		} else if (command.equals("Repeat")) {
			if (this.textEditor instanceof JavaeditorComponent)
				((JavaeditorComponent) this.textEditor).repeatLast();
		} else if (command.equals("Undo")) {
			this.undo();
		} else if (command.equals("Select All")) {
			this.selectAll();
		}
	}

	/**
	 * Shows the popup at x, y after enabling Cut and Copy only for a non-empty selection, Paste
	 * only for non-empty clipboard text, and Repeat as the editor reports.
	 */
	void invokePopupMenu(int x, int y) {
		boolean noSelection;
		if (this.selection == null) {
			noSelection = true;
		} else {
			int s1 = this.selection.start.lpos + this.selection.start.offset;
			int s2 = this.selection.end.lpos + this.selection.end.offset;
			noSelection = s2 - s1 == 0;
		}

		if (noSelection) {
			cutItem.disable();
			copyItem.disable();
		} else {
			cutItem.enable();
			copyItem.enable();
		}

		Object o = ClipBoard.get();
		if (o == null) {
			pasteItem.disable();
		} else {
			String s;
			if (o instanceof String) {
				s = (String) o;
				if (s.length() == 0)
					pasteItem.disable();
				else
					pasteItem.enable();
			} else {
				s = o.toString();
				if (s == null)
					pasteItem.disable();
				else if (s.length() == 0)
					pasteItem.disable();
				else
					pasteItem.enable();
			}
	
		}
		if ((textEditor instanceof JavaeditorComponent)) {
			if (((JavaeditorComponent) textEditor).lastOperationRepeatable()) {
				repeatItem.enable();
			} else
				repeatItem.disable();
		} else if (repeatItem != null)
			repeatItem.enable();
		popmenu.show(this, x, y);
	}

	/**
	 * Selects from a fresh FilePoint to the end of the last line. The end point is built from the
	 * last line's location plus its length minus one, e.g. a 6-character last line at location 200
	 * gives 205, and its column is the line's width in columns plus 1. Every line is invalidated
	 * so the highlight is drawn.
	 */
	void selectAll() {
		if (selection != null)
			selection_off();
		selection = new Selection(new FilePoint());
		int lastLine = buffer.lineCount() - 1;
		int endOfLastLine = buffer.getLine(lastLine).length;
		if (endOfLastLine > 0)
			endOfLastLine--;
		selection.end = new FilePoint(lastLine, buffer.getLine(lastLine).location
				+ endOfLastLine);
		selection.end.column = buffer.getLine(lastLine).getColumns(
				view_.getTabSize())
				+ 1;
		for (int li = 0; li <= lastLine; li++)
			changeLine(li);

		normalizeSelection();
		updateTextCursor();
		repaintDisplay();
	}

	public void focusGained(FocusEvent e) {
	}

	/**
	 * Pulls focus straight back while hold_focus(true) is in effect.
	 */
	public void focusLost(FocusEvent e) {
		if (holdingFocus) {
			requestFocus();
		}
	}

	/**
	 * A mouse press with the meta modifier, which AWT sets for the right button, opens the popup
	 * after updating Undo, Cut, Copy, Paste and Repeat. drop_first_up then swallows the following
	 * mouse release so it is not handled as an ordinary click; every other event goes to the
	 * superclass.
	 */
	public boolean handleEvent(Event evt) {
		if (evt.id == evt.MOUSE_DOWN && (evt.modifiers & evt.META_MASK) != 0) {
			if (textEditor.hasMoreUndo())
				undoItem.enable();
			else
				undoItem.disable();

			boolean noSelection;
			if (this.selection == null) {
				noSelection = true;
			} else {
				int s1 = this.selection.start.lpos
						+ this.selection.start.offset;
				int s2 = this.selection.end.lpos + this.selection.end.offset;
				noSelection = s2 - s1 == 0;
			}
			if (noSelection) {
				cutItem.disable();
				copyItem.disable();
			} else {
				cutItem.enable();
				copyItem.enable();
			}
			Object o = ClipBoard.get();
			if (o == null) {
				pasteItem.disable();
			} else {
				String s;
				if (o instanceof String) {
					s = (String) o;
					if (s.length() == 0)
						pasteItem.disable();
					else
						pasteItem.enable();
				} else {
					s = o.toString();
					if (s == null)
						pasteItem.disable();
					else if (s.length() == 0)
						pasteItem.disable();
					else
						pasteItem.enable();
				}

			}
			if ((textEditor instanceof JavaeditorComponent)) {
				if (((JavaeditorComponent) textEditor)
						.lastOperationRepeatable()) {
					repeatItem.enable();
				} else {
					repeatItem.disable();
				}
			} else if (repeatItem != null) {
				repeatItem.enable();
			}
			popmenu.show(this, evt.x, evt.y);
			drop_first_up = true;
			return true;
		}
		if (evt.id == Event.MOUSE_UP && drop_first_up) {
			drop_first_up = false;
			return true;
		} else
			return super.handleEvent(evt);
	}

	/**
	 * Pixel x where text begins; all column-to-pixel conversions add it.
	 */
	private static int leftMargin = 0;

	/**
	 * Read-only flag checked by changeAllowed.
	 */
	private boolean accessControl;

	private FileBuffer buffer;

	/**
	 * Caret: line index, offset within the line, lpos as the line's start position in the buffer,
	 * and display column; its absolute position is lpos + offset.
	 */
	FilePoint curPos;

	/**
	 * Buffer line shown on screen row 0.
	 */
	private int displayLine;

	/**
	 * Column the caret aims for on vertical moves; fixupColumn reads it, horizontal moves reset
	 * it.
	 */
	int desiredColumn;

	/**
	 * Display column shown at the left edge of the text area.
	 */
	private int displayColumn;

	/**
	 * Selected range, start before end once normalized; null when nothing is selected.
	 */
	Selection selection;

	/**
	 * Full visible columns (width) and rows (height); null until layout succeeds, and many methods
	 * return early while it is.
	 */
	Dimension snapshot;

	private boolean wordWrapSwitch;

	private EditorEventListener editor;

	private Language lang;

	private TextEditorComponent textEditor;

	/**
	 * Screen cell (column, row relative to the view) where the caret is drawn; null when no caret
	 * is drawn.
	 */
	Point curPosloc;

	private boolean holdingFocus;

	boolean is_focused;

	/**
	 * Focus state the drawn caret was painted with; a mismatch with is_focused forces a redraw.
	 */
	boolean drawnfocus;

	/**
	 * Set when the popup opens so the matching mouse release is swallowed.
	 */
	boolean drop_first_up;

	private char line[];

	/**
	 * Baseline offset from the top of a row, from the font metrics.
	 */
	int ascent;

	int descent;

	/**
	 * Row height: the font height plus one pixel.
	 */
	int pixelsPerLine;

	int pixelsPerChar;

	DisplayProperties view_;

	KeyHandler key_handler;

	int colorLine;

	/**
	 * Fixed end of a mouse selection; mouseExtendSelect moves the other end.
	 */
	FilePoint dragStart;

	/**
	 * Width of the text area in pixels, excluding leftMargin.
	 */
	int pwidth;

	/**
	 * Off-screen image that rows are drawn into before being copied to the screen.
	 */
	Image doubleBuffer;

	/**
	 * Receives content-size and viewport-position changes.
	 */
	TextEditorComponent slistener;

	Color selectionColor;

	/**
	 * For each screen row, the buffer line it currently shows, or -1 when it must be redrawn; its
	 * length is snapshot.height + partialLine.
	 */
	int lineStatus[];

	/**
	 * 1 when a partly visible row remains below the full ones, else 0; partialCol does the same
	 * for columns.
	 */
	int partialLine;

	int partialCol;

	/**
	 * Component size when doubleBuffer was made.
	 */
	Dimension currentSize;

	private PopupMenu popmenu;

	private MenuItem cutItem;

	private MenuItem pasteItem;

	private MenuItem copyItem;

	private MenuItem findItem;

	private MenuItem replaceItem;

	private MenuItem repeatItem;

	private MenuItem undoItem;

	private MenuItem selectAllItem;

	static Image cursorImage = null;

	/**
	 * Marked TextLine objects, newest first, at most Max_Marks.
	 */
	private Vector mark_list;

	static int Max_Marks = 20;

	static int Max_Mark_Len = 40;

	/**
	 * Image bytes that readCursorImg hands to Toolkit.createImage for the caret.
	 */
	static byte cursorImage1[] = { 71, 73, 70, 56, 57, 97, 5, 0, 6, 0, -128, 0,
			0, 0, 0, 0, -1, -1, -1, 33, -7, 4, 1, 0, 0, 1, 0, 44, 0, 0, 0, 0,
			5, 0, 6, 0, 0, 2, 8, 76, 96, -122, 10, -37, -8, -30, 43, 0, 59 };
}
