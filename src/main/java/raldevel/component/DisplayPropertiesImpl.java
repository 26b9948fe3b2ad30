/*
 * Holds the colors, fonts and tab size an editor view uses to draw tokens, and keeps two lookup
 * tables indexed by token kind. A Language supplies the starting values and tables, or the field
 * defaults apply when the protected constructor is used. Each font setter resizes all five fonts
 * to one size and then rebuilds the font table. The keyword, comment, type and const color setters
 * rebuild the color table. A table index is matched against fixed kind lists for comments,
 * constants and types, and falls back to keyword, type or plain text.
 */
package raldevel.component;

import java.awt.Color;
import java.awt.Font;

class DisplayPropertiesImpl implements DisplayProperties, TokenConst {
    /**
     * These defaults stay in effect only with the protected constructor; the Language constructor
     * replaces every one of them.
     */
    protected Color keywordColor    = new Color(0, 0, 170);
    protected Color commentColor    = new Color(170, 0, 0);
    protected Color constColor      = new Color(200, 90, 0);
    protected Color typeColor       = new Color(128, 0, 170);
    protected Color backgroundColor = new Color(210, 210, 210);
    protected Color statusColor     = new Color(170, 190, 200);

    protected Color scrollbarBackgroundColor = new Color(220, 237, 237);
    protected Color scrollbarForegroundColor = new Color(170, 190, 200);

    protected Font textFont     = new Font("Courier", Font.PLAIN, 12);
    protected Font constFont    = new Font("Courier", Font.PLAIN, 12);
    protected Font commentFont  = new Font("Courier", Font.ITALIC, 12);
    protected Font typeFont     = new Font("Courier", Font.BOLD , 12);
    protected Font keywordFont  = new Font("Courier", Font.BOLD , 12);

    protected int tabSize = 4;

    /**
     * Both tables are indexed by token kind and stay null until the Language constructor copies
     * them or a subclass's alloc method creates them.
     */
    protected Color[] colorTable = null;
    protected Font[]  fontTable  = null;
    protected int baseToken;
    /**
     * When positive, every index at or above it that matches no explicit case gets the type font
     * and color; at zero the type fallback is skipped.
     */
    protected int typeBase;

    protected DisplayPropertiesImpl()
    {
    }

    public DisplayPropertiesImpl(Language aLanguage)
    {
	// Throws ClassCastException for a Language that is not a LanguageImpl.
	LanguageImpl language = (LanguageImpl)aLanguage;
	// The tables are copied into new arrays, so later rebuilds write into this object's arrays and
	// not into the Language's.
	colorTable = new Color[language.getColorTable().length];
	fontTable  = new Font[language.getFontTable().length];
	System.arraycopy(language.getColorTable(), 0, colorTable, 0,
			 colorTable.length);
	System.arraycopy(language.getFontTable(), 0, fontTable, 0,
			 fontTable.length);

	keywordColor = language.getKeywordColor();
	commentColor = language.getCommentColor();
	constColor = language.getConstColor();
	typeColor = language.getTypeColor();
	backgroundColor = language.getBackgroundColor();
	statusColor = language.getStatusColor();

	scrollbarBackgroundColor = language.getScrollbarBackgroundColor();
	scrollbarForegroundColor = language.getScrollbarForegroundColor();

	textFont    = language.getTextFont();
	constFont   = language.getConstFont();
	commentFont = language.getCommentFont();
	typeFont    = language.getTypeFont();
	keywordFont = language.getKeywordFont();

	tabSize = language.getTabSize();
    }

    public void setScrollbarBackgroundColor(Color color) {
	scrollbarBackgroundColor = color;
    }

    public void setScrollbarForegroundColor(Color color) {
	scrollbarForegroundColor = color;
    }

    public Color getScrollbarBackgroundColor() {
	return scrollbarBackgroundColor;
    }

    public Color getScrollbarForegroundColor() {
	return scrollbarForegroundColor;
    }

    /**
     * Only the argument's style and size survive, since the family is always replaced by Courier;
     * the other four fonts keep their own styles but take the new size, so all token fonts share
     * one height.
     */
    public void setTextFont(Font font)
    {
	textFont = font;
	textFont = new Font("Courier", textFont.getStyle(), font.getSize());
	constFont = new Font("Courier", constFont.getStyle(), font.getSize());
	keywordFont = new Font("Courier", keywordFont.getStyle(), font.getSize());
	typeFont = new Font("Courier", typeFont.getStyle(), font.getSize());
	commentFont = new Font("Courier", commentFont.getStyle(), font.getSize());
	setFontTable();
    }

    public Font getTextFont(){return textFont;}

    /**
     * For example, passing a 16-point plain Serif font gives a plain 16-point Courier keyword
     * font, an italic 16-point Courier comment font and a bold 16-point Courier type font; the
     * keyword font's previous bold style is lost.
     */
    public void setKeywordFont(Font font){
 	keywordFont = font;	
	textFont = new Font("Courier", textFont.getStyle(), font.getSize());
	constFont = new Font("Courier", constFont.getStyle(), font.getSize());
	keywordFont = new Font("Courier", keywordFont.getStyle(), font.getSize());
	typeFont = new Font("Courier", typeFont.getStyle(), font.getSize());
	commentFont = new Font("Courier", commentFont.getStyle(), font.getSize());
	setFontTable();
    }

    public Font getKeywordFont(){return keywordFont;}

    public void setCommentFont(Font font){
	commentFont = font;
	textFont = new Font("Courier", textFont.getStyle(), font.getSize());
	constFont = new Font("Courier", constFont.getStyle(), font.getSize());
	keywordFont = new Font("Courier", keywordFont.getStyle(), font.getSize());
	typeFont = new Font("Courier", typeFont.getStyle(), font.getSize());
	commentFont = new Font("Courier", commentFont.getStyle(), font.getSize());
	setFontTable();
    }

    public Font getCommentFont(){return commentFont;}

    public void setTypeFont(Font font){
	typeFont = font;
	textFont = new Font("Courier", textFont.getStyle(), font.getSize());
	constFont = new Font("Courier", constFont.getStyle(), font.getSize());
	keywordFont = new Font("Courier", keywordFont.getStyle(), font.getSize());
	typeFont = new Font("Courier", typeFont.getStyle(), font.getSize());
	commentFont = new Font("Courier", commentFont.getStyle(), font.getSize());
	setFontTable();
    }

    public Font getTypeFont(){return typeFont;}

    public void setConstFont(Font font){
	constFont = font;
	textFont = new Font("Courier", textFont.getStyle(), font.getSize());
	constFont = new Font("Courier", constFont.getStyle(), font.getSize());
	keywordFont = new Font("Courier", keywordFont.getStyle(), font.getSize());
	typeFont = new Font("Courier", typeFont.getStyle(), font.getSize());
	commentFont = new Font("Courier", commentFont.getStyle(), font.getSize());
	setFontTable();
    }

    public Font getConstFont(){return constFont;}

    /**
     * Background and status colors are not part of the color table, so no rebuild is needed.
     */
    public void setBackgroundColor(Color aColor){
	backgroundColor = aColor;
    }

    public Color getBackgroundColor(){return backgroundColor;}

    public void setStatusColor(Color aColor){
	statusColor = aColor;
    }

    public Color getStatusColor(){return statusColor;}

    public void setKeywordColor(Color aColor){
	keywordColor = aColor;
	setColorTable();
    }

    public Color getKeywordColor(){return keywordColor;}

    public void setCommentColor(Color aColor){
	commentColor = aColor;
   	setColorTable();
    }

    public Color getCommentColor(){return commentColor;}

    public void setTypeColor(Color aColor)
    {
	typeColor = aColor;
	setColorTable();
    }

    public Color getTypeColor(){return typeColor;}

    public void setConstColor(Color aColor)
    {
	constColor = aColor;
	setColorTable();
    }

    public Color getConstColor(){return constColor;}

    public Font[] getFontTable() {return fontTable;}

    public Color[] getColorTable() {return colorTable;}

    /**
     * When the tables are still null, a rebuild comes here and throws AbstractMethodError unless a
     * subclass overrides this method to create the array.
     */
    protected void allocColorTable()
    {
	throw new AbstractMethodError();
    }


    protected void allocFontTable()
    {
	throw new AbstractMethodError();
    }
    
    /**
     * Every entry is rewritten on each call, so changing one font also refreshes the entries that
     * take other fonts.
     */
    protected void setFontTable()
    {
	if(fontTable == null) allocFontTable();
	for(int i = 0; i < fontTable.length; i++) {
	    switch(i) {
	    /* comment tokens */
	    case 1:
	    case 3:
	    case 9:
		fontTable[i] = getCommentFont();
		break;
	    /* constant tokens */
	    case 84:
	    case 85:
	    case 86:
	    case 117:
	    case 135:
	    case 153:
		fontTable[i] = getConstFont();
		break;
	    /* type tokens */
	    case 102:
	    case 104:
	    case 108:
	    case 114:
	    case 120:
	    case 130:
	    case 132:
	    case 144:
	    case 156:
		fontTable[i] = getTypeFont();
		break;
	    default:
		// The typeBase test runs before the keyword test, so with typeBase at 120, index 125 takes
		// the type font even though it is above 101.
		if(0 < typeBase && typeBase <= i) {
		    fontTable[i] = getTypeFont();
		} else if(101 <= i) {
		    fontTable[i] = getKeywordFont();
		} else {
		    fontTable[i] = getTextFont();
		}
		break;
	    }
	}
    }

    protected void setColorTable()
    {
	if(colorTable == null) allocColorTable();
	for(int i = 0; i < colorTable.length; i++) {
	    switch(i) {
	    /* comment tokens */
	    case 1:
	    case 3:
	    case 9:
		colorTable[i] = getCommentColor();
		break;
	    /* constant tokens */
	    case 84:
	    case 85:
	    case 86:
	    case 117:
	    case 135:
	    case 153:
		colorTable[i] = getConstColor();
		break;
	    /* type tokens */
	    case 102:
	    case 104:
	    case 108:
	    case 114:
	    case 120:
	    case 130:
	    case 132:
	    case 144:
	    case 156:
		colorTable[i] = getTypeColor();
		break;
	    default:
		if(0 < typeBase && typeBase <= i) {
		    colorTable[i] = getTypeColor();
		} else if(101 <= i) {
		    colorTable[i] = getKeywordColor();
		} else {
		    // Plain text has no color field of its own and is always drawn black.
		    colorTable[i] = Color.black;
		}
		break;
	    }
	}
    }

    public int getTabSize() {
	return tabSize;
    }

    /**
     * The value is stored as given with no range check.
     */
    public void setTabSize(int size) {
	tabSize = size;
    }
}
