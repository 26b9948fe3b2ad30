package jHelp;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;

/**
 * This class contains all of the attributes that control how text is formatted.
 *
 */
class htmlFormatControl implements htmlFormatDefaults, htmlTagConstants {
  public java.util.Vector links = new java.util.Vector();
  public java.util.Vector bookmarks = new java.util.Vector();
  public int X;
  public int Y;
  public int maxY;
  
  //
  // flags and alignments
  //
  public int alignment = 4;
  public boolean lineBreak;
  public boolean newLine;
  public int indent;
  public int rightIndent;
  public boolean preFormatted;
  public boolean popFont;
  public boolean popColor;
  public boolean popFace;
  public boolean doBullet;
  public int inList;
  
  //
  //Color information
  //
  public Color fgColor = DEFAULTCOLOR;
  public Color bgColor = DEFAULTBACKGROUND;
  public Color linkColor = DEFAULTLINK;
  
  //
  //Font control attributes
  //
  public int fontSize = 14;
  public int fontAttribute = Font.PLAIN;
  public String fontFace = "SERIF";
  
  //
  //All of the stacks for tracking the setups of the above controls
  public java.util.Stack fontSizeStack = new java.util.Stack();
  public java.util.Stack fontAttributeStack = new java.util.Stack();
  public java.util.Stack fontFaceStack = new java.util.Stack();
  public java.util.Stack fontColorStack = new java.util.Stack();
  public java.util.Stack listBullets = new java.util.Stack();
  public java.util.Stack defListStack = new java.util.Stack();
  public java.util.Stack bulletType = new java.util.Stack();
  public java.util.Stack roundBulletCount = new java.util.Stack();
  public java.util.Stack numberBulletCount = new java.util.Stack();
  public java.util.Stack anchorStack = new java.util.Stack();
  public java.util.Stack bookmarkStack = new java.util.Stack();
  public boolean hyperLink;
  public String hyperLinkString;
  public String urlBase = "";
  
  //Font information
  public Font currentFont = null;
  public FontMetrics fm = null;
  public int fmHeight;
  public int fmMaxAscent;
  public int fmMaxDescent;
  private String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  public java.util.Stack divAlign = new java.util.Stack();
  public java.util.Stack paraAlign = new java.util.Stack();
  public java.util.Stack headAlign = new java.util.Stack();
  public String defaultFontFace = "SERIF";
  public int defaultFontSize = 14;
  public int defaultFontStyle = Font.PLAIN;
  public Image[] bullets;
  public Container instance;
  public boolean underline = true;
  public boolean strikethrough = false;
/**
 * Formatting control defaults.
 */
  public htmlFormatControl(Container instance) {
    fontSize = defaultFontSize;
    fontAttribute = defaultFontStyle;
    fontFace = defaultFontFace;
    this.instance = instance;
    if(instance != null)
      bullets = htmlBullets.getImages(instance);
  }
  /**
   * Returns the bullet type on top of the stack, or -1 if there is none.
   * @return int
   */
  public int getBulletType() {
    int type;
    if(!bulletType.empty()) {
      type = ((Integer)bulletType.peek()).intValue();
    }
    else {
      type = -1;
    }
    return  type;
  }
/**
 * Controls what number to send for number bullets
 */
  public String getNumberBullet() {
    String outstr = "";
    try {
      int mods = numberBulletCount.size();
      int obullet = ((Integer)numberBulletCount.pop()).intValue();
      numberBulletCount.push(new Integer(obullet+1));

      while( mods > 3) {
        mods -= 3;
      }
      switch (mods) {
        case 1:
          outstr = Integer.toString(obullet) + ".";
          break;

        case 2:
          outstr = letters.substring(obullet - 1,obullet) + ".";
          break;

        case 3:
          outstr = letters.substring(obullet - 1,obullet).toLowerCase() + ".";
          break;
      }
    } catch (Exception ex) { outstr = "";
    } finally {
    }
    return outstr;
  }
/**
 * Returns round bullet to use.
 */
  public int getRoundBullet() {
    int outstr = -1;
    try {
      int mods = roundBulletCount.size();

      while( mods > 4) {
        mods -= 4;
      }
      // indices into the images from htmlBullets.getImages
      switch(mods) {
        case 1:
          outstr = 0;
          break;
        case 2:
          outstr = 2;
          break;
        case 3:
          outstr = 1;
          break;
        case 4:
          outstr = 3;
          break;
      }
    } catch (Exception ex){outstr = -1;
    } finally {
    }
    return outstr;
  }
  /**
   * Resets the format controls to startup values for a document.
   */
  public void reset() {
    X = 0;
    Y = 0;
    maxY = 0;

    //
    //flags and alignments
    //
    lineBreak = false;
    newLine = false;
    alignment = 4;
    indent = 0;
    rightIndent = 0;
    preFormatted = false;
    popFont = false;
    popColor = false;
    popFace = false;
    doBullet = false;
    inList = 0;
    hyperLink = false;

    //
    //Clear Stacks for this document.
    //
    java.util.Stack stack;
    stack = fontSizeStack; while(!stack.empty()) { stack.pop(); }
    stack = fontAttributeStack; while(!stack.empty()) { stack.pop(); }
    stack = fontFaceStack; while(!stack.empty()) { stack.pop(); }
    stack = listBullets; while(!stack.empty()) { stack.pop(); }
    stack = defListStack; while(!stack.empty()) { stack.pop(); }
    stack = bulletType; while(!stack.empty()) { stack.pop(); }
    stack = roundBulletCount; while(!stack.empty()) { stack.pop(); }
    stack = numberBulletCount; while(!stack.empty()) { stack.pop(); }
    stack = anchorStack; while(!stack.empty()) { stack.pop(); }
    stack = bookmarkStack; while(!stack.empty()) { stack.pop(); }
    //
    //Font information
    //
    fontSize = defaultFontSize;
    fontAttribute = defaultFontStyle;
    fontFace = defaultFontFace;
    currentFont = new Font(fontFace, fontAttribute, fontSize);
    fm = null;
    fmMaxDescent = 0;
    fmMaxAscent = 0;
    fmHeight = 0;
    //
    //Clear Stacks for this document.
    //
    stack = fontColorStack; while(!stack.empty()) { stack.pop(); }
    //
    //Colors for the top level
    //
    fgColor = DEFAULTCOLOR;
    bgColor = DEFAULTBACKGROUND;
    urlBase = "";
    //
    //Document is fresh, so no links yet.
    //
    links.removeAllElements();
    bookmarks.removeAllElements();
    //
    //Clear alignment Stacks
    //
    stack = divAlign; while(!stack.empty()) { stack.pop(); }
    stack = paraAlign; while(!stack.empty()) { stack.pop(); }
    stack = headAlign; while(!stack.empty()) { stack.pop(); }
    //
    // Restore the text decorations
    underline = true;
    strikethrough = false;
  } // end of reset()
/**
 * Releases the link and bookmark lists.
 * @exception java.lang.Throwable - The exception.
 */
  protected void finalize() throws java.lang.Throwable {

    if(links != null)
      links.removeAllElements();
    if(bookmarks != null)
      bookmarks.removeAllElements();
    
    links = null;
    bookmarks = null;
  }
} // end of class htmlFormatControl
