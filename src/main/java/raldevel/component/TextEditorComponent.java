/*
 * A Panel that puts an Seditor view in a BorderLayout with a vertical and a horizontal
 * ReservedScrollBar, and passes editing, search, loading, saving and display settings on to that
 * view and its FileBuffer. Each constructor builds the view first and then maps a buffer into it
 * with mapping, which replaces the buffer field that save, search and the undo/redo queries use.
 * Scrollbar events enter through handleEvent and become numbered scrollAction calls on receiver.
 * sizeChange, layout and scrollViewport push content size and offsets back onto the bars. A static
 * block sets up the thread processor, cursor image and language tables when the class is
 * initialised, guarded by inited_.
 */
package raldevel.component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.Toolkit;

/**
 * This is a simple text editor Component class
 * that can be adapted and fit in any application
 * without requiring a strictly enforced paradigm
 * like class derivation or interface implementation
 * to some fancy package.
 * Just connect your simple EditorEventListener to the
 * editor to receive done events or messages.
 */

public class TextEditorComponent extends Panel implements DisplayProperties {
  /**
   * Creates no view, buffer or scrollbars, while the other methods dereference those fields.
   */
  public TextEditorComponent(){}
  
  /**
   * Passes no file name and no listener, so the buffer comes from the two-argument FileBuffer
   * constructor.
   */
  public TextEditorComponent(String language){
    this(null,null,language);
  }
  
  /**
   * The view gets the listener only if it already exists; the field is kept either way for later
   * buffers and messages.
   */
  public void setEditorEventListener(EditorEventListener e){
    editor = e;
    if(text!=null){
      text.setEditorEventListener(editor);
    }
  }
  
  public TextEditorComponent(EditorEventListener e,String language){
    this(null,e,language);
  }
  
  /**
   * The order matters: text must exist before setComponent, which reads scrollbar colours from its
   * display properties, and before mapping, which hands the buffer to it. The file name picks
   * which FileBuffer constructor fills the buffer, and clearChanged at the end resets the modified
   * flag and change stacks so the loaded text counts as unmodified.
   */
  public TextEditorComponent(String filename, EditorEventListener e, String language){
    editor=e;
    Language lang = LanguageManager.getLanguage(language);
    text = new Seditor(e,this,lang);
    setComponent(text);
    receiver = text;
    setLanguage(lang);
    text.setScrollNotice(this);
    if(filename != null){
      buffer = new FileBuffer(this,e,filename);
    }
    else{
      buffer = new FileBuffer(this,e);
    }
    mapping(buffer);
    clearChanged();
    text.requestFocus();
  }
  
  /**
   * Unlike the constructor, this swaps the buffer of a view that is already live, so layoutText
   * recolours and lays out the new content before the change flags are reset.
   */
  public void loadFile(String filename){
    FileBuffer buf = new FileBuffer(this,editor,filename);
    mapping(buf);
    layoutText();
    clearChanged();
  }
  
  /**
   * Same map, layout, clear order as loadFile, reading from the stream instead of a named file.
   */
  public void loadStream(java.io.InputStream is){
    FileBuffer buf = new FileBuffer(this,editor,is);
    mapping(buf);
    layoutText();
    clearChanged();
  }
  
  /**
   * The ReaderBuffer is passed to mapping, which takes a FileBuffer, and goes through the same
   * map, layout, clear order.
   */
  public void loadString(String s){
    ReaderBuffer rb = new ReaderBuffer(this,editor,s);
    mapping(rb);
    layoutText();
    clearChanged();
  }
  
  /**
   * Null is refused with false and the buffer is left untouched; otherwise the buffer writes its
   * text into the given StringBuffer and true is returned.
   */
  public boolean save(StringBuffer textBuffer){
    if(textBuffer == null)
      return false;
    buffer.writeToString(textBuffer);
    return true;
  }
  
  public boolean insertFile(String filename){
    return text.insertFile(filename);
  }
  
  public java.awt.Color getSelectionColor() {
    return selectionColor;
  }

  /**
   * The getter reads this field, while the same colour is also copied onto the view's own
   * selectionColor field.
   */
  public void setSelectionColor(java.awt.Color newSelectionColor) {
    selectionColor = newSelectionColor;
    text.selectionColor = newSelectionColor;
  }
  
  /**
   * Just the negation of the buffer's noMoreRedo test; hasMoreUndo below does the same with
   * noMoreUndo.
   */
  public boolean hasMoreRedo(){
    if(buffer.noMoreRedo())
      return false;
    return true;
  }
  
  public boolean hasMoreUndo(){
    if(buffer.noMoreUndo())
      return false;
    return true;
  }
  
  public void selectAll(){
    text.selectAll();
  }
      
  /**
   * seek/search processing
   */
  public int replaceAll(SearchPattern pattern, String replaceString){
    
    if(text.getAccessControl() == true){ // update not allowed in read only mode
      text.changeAllowed(false); // display the reason in status
      return 0;
    }
    
    // Both values are kept in fields; pattern is static, so this also changes the pattern seen by
    // every other instance.
    this.pattern = pattern;
    this.replaceString = replaceString;
    String s = "replacing "+ pattern.pattern() + " by " + replaceString;
    if(editor != null)
      editor.postMessage(s);
    // Only a positive count marks the buffer changed and notifies the listener, so replacing
    // nothing leaves the change flag as it was. Example: 3 matches gives setChanged,
    // bufferModified and the message "3 occurrences changed".
    int count = buffer.replaceAll(pattern,replaceString);
    if(count > 0){
      buffer.setChanged();
      if(editor != null){
        editor.bufferModified();
      }
    }
    // Recentring and repainting happen even when the count is 0.
    text.centerCursor();
    text.repaintDisplay();
    s = Integer.toString(count) + " occurrences changed";
    if(editor != null)
      editor.postMessage(s);
    return count;
  }
  
  /**
   * The start point is the cursor, unless the cursor lies inside the current selection; then the
   * selection edge in the search direction is used, so the match already selected is stepped over.
   */
  public boolean find(SearchPattern pattern) {
    this.pattern = pattern;
    if(editor != null){
      editor.postMessage("Searching...");
    }
    FilePoint searchPos;
    if (text != null && text.selection != null
          && text.selection.inSelection(text.curPos)) {
      if (pattern.backward()) {
        searchPos = text.selection.start; // for backward search, use the start of selection for search
      } else {
        searchPos = text.selection.end; // for forward search, use the end of selection for search
      }
    } else {
      searchPos = text.curPos; // search from the present cursor position
    }
    // The seek target is the point's lpos plus its offset, e.g. lpos 120 and offset 7 gives 127.
    buffer.seek(searchPos.lpos+searchPos.offset,0); // seek from the start, to the present loc
    try{
      // A SearchException means no match: the selection is switched off, "Not found" is posted and
      // false returned, and foundString keeps the previous match.
      foundString = buffer.search(pattern);
    }
    catch(SearchException se){
      if(editor != null){
        editor.postMessage("Not found");
      }
      text.selection_off();
      return false;
    }
    // When the buffer reports that the search wrapped, searchWrapped is set; this method sets it
    // but does not clear it.
    text.selectFound(foundString, pattern);
    if(foundString.wrapped){
      if(editor != null){
        String searchWrap = " Passing the end of buffer, search wrapped.";
        editor.postMessage(searchWrap);
      }
      searchWrapped = true;
    }
    return true;
  }

  /**
   * Applies the replacement to foundString, so it needs a successful find first. After a wrapped
   * search that returns to replaceStartingLine, replaceStartingColumn moves by the replacement
   * length minus the pattern text length: replacing "ab" with "abcd" adds 2.
   */
  public void replace(String replaceString){
    this.replaceString = replaceString;
    char[] replString = new char[replaceString.length()];
    replaceString.getChars(0,replString.length,replString,0);
    text.applyReplace(foundString, replString);
    if(searchWrapped == true && text.curPos.line == replaceStartingLine){
      // searched wrapped and came back to the same line again
      replaceStartingColumn += replaceString.length() - pattern.pattern().length();
    }
  }
  
  /**
   * Scrap processing
   */
  
  public void cut(){
    // Cut, copy and paste are handled entirely by the view's scrap methods.
    text.cutToScrap();
  }
  
  public void copy(){
    text.copyToScrap();
  }
  
  public void paste(){
    text.pasteFromScrap();
  }
  
  /**
   * delete the entire line and repaint the display
   */
  public void deleteLine(){
    // The view deletes the line, then the whole display is repainted here.
    text.deleteLine();
    text.repaintDisplay();
  }
  
  /**
   * Line text, line count and the change flag come straight from the buffer, not from the view.
   */
  public String getStringAtLine(int lineNumber){
    return (buffer.getStringAtLine(lineNumber));
  }
  
  public char[] getTextAtLine(int lineNumber){
    return (buffer.getTextAtLine(lineNumber));
  }
  
  public int lineCount(){
    return buffer.lineCount();
  }
  
  public boolean hasChanged(){
    return buffer.hasChanged();
  }
  
  /**
   * Writes the buffer to the named file; IOException from the buffer reaches the caller.
   */
  public boolean save(String fn)throws java.io.IOException{
    return buffer.save(fn);
  }
  
  public boolean save(java.io.OutputStream os)throws java.io.IOException{
    return buffer.save(os);
  }

  public String getSelectedString(){
    return text.getSelectedString();
  }
  
  /**
   * Returns the view's curPos object itself; this method makes no copy.
   */
  public FilePoint getCursorLocation(){
    return text.curPos;
  }
  
  /**
   * screen scroll commands
   */
  public void scrollDown(){
    // Each movement method from here to endFile calls selection_off first, so moving the cursor
    // drops any selection; only endLine and endFile repaint afterwards.
    text.selection_off();
    text.godown();
  }
  
  public void scrollUp(){
    text.selection_off();
    text.goup();
  }
  
  public void scrollLineDown(){
    text.selection_off();
    text.scrollDown();
  }
  
  public void scrollLineUp(){
    text.selection_off();
    text.scrollUp();
  }

  public void upLine(){
    text.selection_off();
    text.upArrow();
  }
  
  public void downLine(){
    text.selection_off();
    text.downArrow();
  }
  
  public void rightChar(){
    text.selection_off();
    text.rightArrow();
  }
  
  public void leftChar(){
    text.selection_off();
    text.leftArrow();
  }
  
  public void rightWord(){
    text.selection_off();
    text.rightWord();
  }
  
  public void leftWord(){
    text.selection_off();
    text.leftWord();
  }
  
  public void beginLine(){
    text.selection_off();
    text.beginLine();
  }
  
  public void endLine(){
    text.selection_off();
    text.endLine();
    text.repaintDisplay();
  }
  
  public void beginFile(){
    text.selection_off();
    text.beginFile();
  }
  
  public void endFile(){
    text.selection_off();
    text.endFile();
    text.repaintDisplay();
  }
  
  /**
   * Unlike the movement methods above, this does not call selection_off itself.
   */
  public void gotoLocation(int line, int col){
    text.gotoLocation(line,col);
  }

  public boolean moveCursorToMousePosition(int x, int y, int modifier){
    // Reuses the view's mouseClick handler with no event object and 0 as the last argument; its
    // boolean result is returned as is.
    return text.mouseClick(null,x,y,modifier,0);
  }
  
  public void deleteChar() {
    text.deleteCharacter();
  }
  
  public void enterChar(int c) {
    text.enterCharacter(c);
  }
  
  public void enterNewline(){
    text.enterKey();
  }
  
  public void redo(){
    text.redo();
  }
  
  public void undo(){
    text.undo();
  }
  
  public boolean keyDown(Event evt, int key){
    // Passes the key and the event's modifiers to the view's key handler with -1 as the third
    // argument; returning true tells AWT the event was handled.
    text.key_handler.keyPressed(key,evt.modifiers,-1);
    return true;
  }
  
  public void clearChanged(){
    // The change stacks are reset along with the modified flag, which is why each load method ends
    // here.
    buffer.clearChanged();
    buffer.resetChangeStacks();
  }
  
  public void setChanged(){
    buffer.setChanged();
  }
  
  public void resetEditor(){
    // The view is reset, then redrawn in full.
    text.resetSeditor();
    text.redraw();
  }
  
  public void gotoLocationTop(int lineNumber){
    text.gotoLocationTop(lineNumber);
  }
  
  public void requestFocusText(){
    text.requestFocus();
  }
  
  public void redrawText(){
    text.redraw();
  }
  
  public void appendString(String s){
    text.appendString(s);
  }
    
  public void layoutText(){
    // Colour data in the buffer is rebuilt before the view lays out its text.
    buffer.initColor();
    text.layout();
  }
  
  public void setColorLine(int line){
    text.setColorLine(line);
  }
  
  public void setReadOnly(boolean flag){
    text.setReadOnly(flag);
  }
  
  public boolean isReadOnly(){
    return text.getAccessControl();
  }
  
  public void setLanguage(Language language){
    text.setLanguage(language);
  }
  
  public Language getLanguage(){
    return text.getLanguage();
  }
  
  /**
   * allow a different buffer to be mapped to the view
   */
  protected void mapping(FileBuffer fileBuffer){
         // The field is set before the view maps the buffer, so both refer to the same buffer that
         // save, search and the undo queries use.
         this.buffer = fileBuffer;
         text.mapping(buffer);
  }
  
  /**
     * Returns the Frame in which this component is contained, or null
     * if there is none.
     */
    public Frame getFrame()
    {
        // Traverse up hierarchy until we find an instance of Frame
        for (Component c = this.getParent(); c != null; c = c.getParent())
            if (c instanceof Frame)
                return (Frame)c;

        return null;
    }

  protected void setComponent(Component c)
    {
        // Builds the layout: the component in the centre, the vertical bar east, the horizontal
        // bar south. vBarWidth is taken from the vertical bar's size here and later taken off the
        // horizontal extent.
        center = c;

        setLayout(new BorderLayout());

        if (c != null)
            add("Center", c);

        vsb = new ReservedScrollBar(Scrollbar.VERTICAL,c);
        vsb.setBackgroundColor(getScrollbarBackgroundColor());
        vsb.setForegroundColor(getScrollbarForegroundColor());
        add("East", vsb);
        vBarWidth = vsb.size().width;

        hsb = new ReservedScrollBar(Scrollbar.HORIZONTAL,c);
        hsb.setBackgroundColor(getScrollbarBackgroundColor());
        hsb.setForegroundColor(getScrollbarForegroundColor());
        hsb.tail(true);
        add("South", hsb);

        // This calls the setBackground override below, which needs vsb and hsb, so it has to stay
        // after both bars are created.
        setBackground(new Color(0xccccCC));
    }
  
  /**
   * Forwards scrollbar events to the receiver; actions 1-5 are vertical,
   * 6-10 the matching horizontal ones (line, line, page, page, absolute).
   */
  public boolean handleEvent(Event evt){
         // The event target decides the bar: vertical line, line, page, page and absolute actions
         // are 1 to 5, horizontal ones 6 to 10. Example: SCROLL_PAGE_DOWN from hsb sends
         // scrollAction(9, 0). Any other event id goes on to Panel's default handling.
         switch(evt.id){
              case Event.SCROLL_LINE_UP:
              if(evt.target==vsb)
                receiver.scrollAction(1, 0);
              else
                receiver.scrollAction(6, 0);
              return true;
              
              case Event.SCROLL_LINE_DOWN:
              if(evt.target==vsb)
                receiver.scrollAction(2, 0);
              else
                receiver.scrollAction(7, 0);
              return true;
              
              case Event.SCROLL_PAGE_UP:
              if(evt.target==vsb)
                receiver.scrollAction(3, 0);
              else
                receiver.scrollAction(8, 0);
              return true;
              
              case Event.SCROLL_PAGE_DOWN:
              if(evt.target==vsb)
                receiver.scrollAction(4, 0);
              else
                receiver.scrollAction(9, 0);
              return true;
              
              case Event.SCROLL_ABSOLUTE:
              // Only absolute scrolling passes a position, taken from the Integer in evt.arg; the
              // other actions pass 0.
              int pos = ((Integer)evt.arg).intValue();
              if(evt.target==vsb)
                receiver.scrollAction(5, pos);
              else
                receiver.scrollAction(10, pos);
                return true;
        }
     
    return super.handleEvent(evt);
  }
  
  /**
   * A bar is updated only when its offset really changed. Example: with vValue at 40,
   * scrollViewport(0, 40) leaves vsb alone.
   */
  void scrollViewport(int x, int y){
    if (hValue != x){
      hValue = x;
      hsb.setValue(x);
    }
    if (vValue != y){
      vValue = y;
      vsb.setValue(y);
    }
  }
  
  public void setBackground(Color c){
    // The centre component gets the given colour, while both bars take the panel's resulting
    // background; vsb and hsb must already exist.
    super.setBackground(c);
    if(center != null)
      center.setBackground(c);
    vsb.setBackground(super.getBackground());
    hsb.setBackground(super.getBackground());
  }
  
  
  /**
   * DisplayProperties interface
   */
  public void setScrollbarBackgroundColor(java.awt.Color color){
    // Each colour goes both to the view's display properties, which the getters read, and to both
    // bars, so the two stay in step.
    text.getDisplayProperties().setScrollbarBackgroundColor(color);
    vsb.setBackgroundColor(color);
    hsb.setBackgroundColor(color);
  }
  
  public void setScrollbarForegroundColor(java.awt.Color color){
    text.getDisplayProperties().setScrollbarForegroundColor(color);
    vsb.setForegroundColor(color);
    hsb.setForegroundColor(color);
  }
  
  public java.awt.Color getScrollbarBackgroundColor(){
    return text.getDisplayProperties().getScrollbarBackgroundColor();
  }
  
  public java.awt.Color getScrollbarForegroundColor(){
    return text.getDisplayProperties().getScrollbarForegroundColor();
  }
  
  /**
   * The remaining display setters and getters only reach the view's display properties; nothing is
   * repainted here.
   */
  public void setTabSize(int size){
    text.getDisplayProperties().setTabSize(size);
  }
  
  public int getTabSize(){
    return text.getDisplayProperties().getTabSize();
  }
  
  public void setTextFont(java.awt.Font font){
    text.getDisplayProperties().setTextFont(font);
  }
  
  public java.awt.Font getTextFont(){
    return text.getDisplayProperties().getTextFont();
  }
  
  public void setKeywordFont(java.awt.Font font){
    text.getDisplayProperties().setKeywordFont(font);
  }
  
  public java.awt.Font getKeywordFont(){
    return text.getDisplayProperties().getKeywordFont();
  }
  
  public void setCommentFont(java.awt.Font font){
    text.getDisplayProperties().setCommentFont(font);
  }
  
  public java.awt.Font getCommentFont(){
    return text.getDisplayProperties().getCommentFont();
  }
  
  public void setTypeFont(java.awt.Font font){
    text.getDisplayProperties().setTypeFont(font);
  }
  
  public java.awt.Font getTypeFont(){
    return text.getDisplayProperties().getTypeFont();
  }
  
  public void setConstFont(java.awt.Font font){
    text.getDisplayProperties().setConstFont(font);
  }
  
  public java.awt.Font getConstFont(){
    return text.getDisplayProperties().getConstFont();
  }
  
  public void setBackgroundColor(java.awt.Color color){
    text.getDisplayProperties().setBackgroundColor(color);
  }
  
  public java.awt.Color getBackgroundColor(){
    return text.getDisplayProperties().getBackgroundColor();
  }
  
  public void setStatusColor(java.awt.Color color){
    text.getDisplayProperties().setStatusColor(color);
  }
  
  public java.awt.Color getStatusColor(){
    return text.getDisplayProperties().getStatusColor();
  }
  
  public void setKeywordColor(java.awt.Color color){
    text.getDisplayProperties().setKeywordColor(color);
  }
  
  public java.awt.Color getKeywordColor(){
    return text.getDisplayProperties().getKeywordColor();
  }
  
  public void setCommentColor(java.awt.Color color){
    text.getDisplayProperties().setCommentColor(color);
  }
  
  public java.awt.Color getCommentColor(){
    return text.getDisplayProperties().getCommentColor();
  }
  
  public void setTypeColor(java.awt.Color color){
    text.getDisplayProperties().setTypeColor(color);
  }

  public java.awt.Color getTypeColor(){
    return text.getDisplayProperties().getTypeColor();
  }
  
  public void setConstColor(java.awt.Color color){
    text.getDisplayProperties().setConstColor(color);
  }
  
  public java.awt.Color getConstColor(){
    return text.getDisplayProperties().getConstColor();
  }
  
  /**
   * Takes the new content width and height. With teletypeScroll on, content that grew while its
   * end was on screen is followed: with vHeight 500, vVisible 100 and vValue 400, a new height of
   * 600 passes 400 + 100 >= 500, so after the bars are reset scrollAction(5, 600) is sent.
   */
  void sizeChange(int new_hWidth, int new_vHeight)
    {
        boolean teletypeV = false;
        boolean teletypeH = false;
        int new_vTeletype = 0;
        int new_hTeletype = 0;

        // The old vHeight is compared here, so this test has to come before vHeight is
        // overwritten.
        if (teletypeScroll && new_vHeight > vHeight && vValue + vVisible >= vHeight)
        {
            teletypeV = true;
            new_vTeletype = new_vHeight - vVisible + (hbar ? hBarHeight : 0);
        }

        vHeight = new_vHeight;

        if (teletypeScroll && new_hWidth > hWidth && hValue + hVisible >= hWidth)
        {
            teletypeH = true;
            new_hTeletype = new_hWidth - hVisible + vBarWidth;
        }

        hWidth = new_hWidth;

        TextEditorComponent p = this;
        // Offsets are clamped to the new sizes. Each extent is the visible size minus the other
        // bar, at least 1: vVisible 100 with hBarHeight 15 gives 85. The vertical maximum is at
        // least 1.
        if (p.vValue > p.vHeight)
            p.vValue = p.vHeight;
        if (p.hValue > p.hWidth)
            p.hValue = p.hWidth;

        int vExtent = p.vVisible - (p.hbar ? p.hBarHeight : 0);
        if (vExtent <= 0) vExtent = 1;
        int vMax = p.vHeight <= 0 ? 1 : p.vHeight;
        p.vsb.setValues(p.vValue, vExtent, 0, vMax);

        // The horizontal bar's values are only set while hbar is true.
        if (p.hbar) {
            int hExtent = p.hVisible - p.vBarWidth;
            if (hExtent <= 0) hExtent = 1;
            int hMax = p.hWidth;
            p.hsb.setValues(p.hValue, hExtent, 0, hMax);
        }
        if (teletypeV)
            receiver.scrollAction(5, vHeight);
        if (teletypeH)
            receiver.scrollAction(10, hWidth);
    }

  public void layout()
    {
        // The panel's current size becomes the visible area. The same clamping and bar values as
        // in sizeChange follow, before Panel lays out its children.
        Dimension r = this.size();
        hVisible = r.width;
        vVisible = r.height;

        TextEditorComponent p = this;
        if (p.vValue > p.vHeight)
            p.vValue = p.vHeight;
        if (p.hValue > p.hWidth)
            p.hValue = p.hWidth;

        int vExtent = p.vVisible - (p.hbar ? p.hBarHeight : 0);
        if (vExtent <= 0) vExtent = 1;
        int vMax = p.vHeight <= 0 ? 1 : p.vHeight;
        p.vsb.setValues(p.vValue, vExtent, 0, vMax);

        if (p.hbar) {
            int hExtent = p.hVisible - p.vBarWidth;
            if (hExtent <= 0) hExtent = 1;
            int hMax = p.hWidth;
            p.hsb.setValues(p.hValue, hExtent, 0, hMax);
        }

        super.layout();
    }
  
  static public void initTextEditorComponent()
  {
      // The static block sets inited_ when the class is initialised, so this returns at once
      // whenever that block has finished.
      if (inited_)
          return;

      ThreadProcessor.default_ = new ThreadProcessor(12000);
      ThreadProcessor.default_.start();

      try
      {
          // A failure to create the cursor image is only printed; the language tables are still
          // set up.
          Seditor.cursorImage = Toolkit.getDefaultToolkit().createImage(Seditor.cursorImage1);
      }
      catch (Exception ex)
      {
          System.out.println("Can't load the cursorImage images");
      }

      raldevel.component.TokenTables.initLanguages();
      raldevel.component.LanguageManager.initLanguages();

      inited_ = true;
  }

  /**
   * fields
   */
  protected java.lang.String replaceString = "";
  /**
   * Static, so find and replaceAll in any instance overwrite the pattern shared by all instances.
   */
  protected static SearchPattern pattern;
  /**
   * The range of the last successful find; replace applies to it.
   */
  protected FileRange foundString;
  /**
   * Line and column that replace uses for its wrap adjustment.
   */
  protected int replaceStartingLine;
  protected int replaceStartingColumn;
  protected boolean searchWrapped;
  
  /**
   * The view; receiver below is set to the same object in the main constructor and takes the
   * scrollbar actions.
   */
  protected Seditor text;
  protected FileBuffer buffer;
  protected EditorEventListener editor;
  private Color selectionColor = new Color(170,170,170); // dark light gray color
  
  protected Seditor receiver;

  private Component         center;
  private ReservedScrollBar hsb;
  private ReservedScrollBar vsb;

  /**
   * Vertical offset, visible height, content height and the vertical bar's width; the h fields
   * below hold the horizontal ones.
   */
  private int vValue;
  private int vVisible;
  private int vHeight;
  private int vBarWidth;

  private int hValue;
  private int hVisible;
  private int hWidth;
  private int hBarHeight;

  /**
   * When false, layout and sizeChange leave the horizontal bar's values alone.
   */
  private boolean hbar = true;

  /**
   * Off by default; when on, sizeChange follows content that grows at its end.
   */
  boolean teletypeScroll = false;

  private static boolean inited_ = false;

  // one-time setup of the shared thread processor, cursor image and language tables
  static
  {
      // Runs when the class is initialised and sets inited_, so initTextEditorComponent does not
      // repeat this setup.
      if (!inited_)
      {
          ThreadProcessor.default_ = new ThreadProcessor(12000);
          ThreadProcessor.default_.start();

          try
          {
              Seditor.cursorImage = Toolkit.getDefaultToolkit().createImage(Seditor.cursorImage1);
          }
          catch (Exception ex)
          {
              System.out.println("Can't load the cursorImage images");
          }

          raldevel.component.TokenTables.initLanguages();
          raldevel.component.LanguageManager.initLanguages();

          inited_ = true;
      }
  }
}
