/*
 * Turns one raw HTML tag string into a numeric tag ID, then applies that tag's effect to the
 * formatting state in hfc, which is shared with the other items being laid out. The constructor
 * classifies the tag. It marks block tags as ending the current line with a width of -1. It also
 * updates a few hfc fields right away: hyperlink and preformatted flags, BASEFONT size and face,
 * and BODY colours. getDim is the measuring pass: it pushes and pops font face, size and style on
 * hfc's stacks and refreshes the cached font metrics, so the text that follows is measured in the
 * right font. draw repeats those font changes on the Graphics and also handles alignment, lists,
 * anchors, colours and horizontal rules. Both passes change the same stacks, so sizes, faces and
 * alignments are restored correctly only if tags are processed in document order with their
 * opening and closing tags paired.
 */
package jHelp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Stack;
import java.util.Vector;

/**
 * A tag item in the rendered stream. It never draws text itself: it takes no vertical space, and
 * its width is 0 for inline tags and -1 for tags that break the line.
 */
class htmlTag extends htmlObject implements htmlTagConstants
{
	/**
	 * Raw tag text as passed in, including angle brackets. It is parsed again in draw and getDim
	 * to read attributes, and toString returns it.
	 */
	private String tag;
	/**
	 * Chosen once in the constructor and used by the switch statements in draw and getDim. It
	 * stays 0 for unrecognised tags and for BODY and BASEFONT, which draw handles by testing the
	 * tag text instead.
	 */
	private int tagID;
	/**
	 * Parser created at construction. getDim reuses it to read FONT attributes, while draw
	 * declares its own local parser that shadows this field.
	 */
	private htmlTagParser htp;
	/**
	 * Static, so one cache serves every tag instance. Every font change in this class calls
	 * getCachedFont with the current face, style bits and point size.
	 */
	private static htmlFontCache fc = new htmlFontCache();

	
	/**
	 * Classifies the tag by case-insensitive comparison. Tags listed with exact names must match
	 * with no attributes (for example "<B>"). Tags tested with startsWith accept attributes after
	 * the name. The first branch that matches wins.
	 */
	public htmlTag(htmlFormatControl hfc, String tag)
	{
		this.hfc = hfc;
		this.tag = tag;
		
		htp = new htmlTagParser();
		
		baseline = 0;
		height = 0;
		width = 0;
		
		// Non-breaking spaces are turned into ordinary spaces so that a tag such as "<a" + NBSP +
		// "href=..." still passes the prefix tests that expect a plain space, like "<a " or "<p ".
		String s = tag.replace('\u00A0', ' ');
		// An anchor with HREF gets ID 19 and switches hfc.hyperLink on during construction. An
		// anchor with only NAME gets ID 20. An anchor with neither keeps the default ID 0, so draw
		// ignores it.
		if (s.toLowerCase().startsWith("<a "))
		{
			htp.setNewTag(s);
			String n;
			String title;
			if ((n = htp.getAttributeString("HREF")) != null)
			{
				tagID = 19;
			
				hfc.hyperLink = true;
			}
			else if ((title = htp.getAttributeString("NAME")) != null)
			{
				tagID = 20;
			}
		}
		else if (s.equalsIgnoreCase("<P>") || s.toLowerCase().startsWith("<p "))
		{
			// Block-level tags set endCurrentLine and width -1. getDim returns width as the
			// Dimension width, so the layout code that calls it receives -1 for these tags.
			endCurrentLine = true;
			width = -1;
			tagID = 2;
		}
		else if (s.equalsIgnoreCase("</P>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 56;
		}
		else if (s.equalsIgnoreCase("<CENTER>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 3;
		}
		else if (s.equalsIgnoreCase("</CENTER>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 4;
		}
		else if (s.equalsIgnoreCase("<DIV>") || s.toLowerCase().startsWith("<div "))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 57;
		}
		else if (s.equalsIgnoreCase("</DIV>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 58;
		}
		else if (s.equalsIgnoreCase("<H1>") || s.toLowerCase().startsWith("<h1 "))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 5;
		}
		else if (s.equalsIgnoreCase("</H1>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 8;
		}
		else if (s.equalsIgnoreCase("<H2>") || s.toLowerCase().startsWith("<h2 "))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 6;
		}
		else if (s.equalsIgnoreCase("</H2>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 8;
		}
		else if (s.equalsIgnoreCase("<H3>") || s.toLowerCase().startsWith("<h3 "))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 7;
		}
		else if (s.equalsIgnoreCase("</H3>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 8;
		}
		else if (s.equalsIgnoreCase("<H4>") || s.toLowerCase().startsWith("<h4 "))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 50;
		}
		else if (s.equalsIgnoreCase("</H4>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 8;
		}
		else if (s.equalsIgnoreCase("<H5>") || s.toLowerCase().startsWith("<h5 "))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 51;
		}
		else if (s.equalsIgnoreCase("</H5>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 8;
		}
		else if (s.equalsIgnoreCase("<H6>") || s.toLowerCase().startsWith("<h6 "))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 52;
		}
		else if (s.equalsIgnoreCase("</H6>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 8;
		}
		else if (s.equalsIgnoreCase("<BR>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 1;
		}
		else if (s.equalsIgnoreCase("<I>"))
		{
			// <I> and <EM> share ID 9, and their closing tags share ID 10, so they behave the
			// same.
			tagID = 9;
		}
		else if (s.equalsIgnoreCase("</I>"))
		{
			tagID = 10;
		}
		else if (s.equalsIgnoreCase("<EM>"))
		{
			tagID = 9;
		}
		else if (s.equalsIgnoreCase("</EM>"))
		{
			tagID = 10;
		}
		else if (s.equalsIgnoreCase("<B>"))
		{
			tagID = 11;
		}
		else if (s.equalsIgnoreCase("</B>"))
		{
			tagID = 12;
		}
		else if (s.equalsIgnoreCase("<STRONG>"))
		{
			tagID = 11;
		}
		else if (s.equalsIgnoreCase("</STRONG>"))
		{
			tagID = 12;
		}
		else if (s.equalsIgnoreCase("<SMALL>"))
		{
			tagID = 13;
		}
		else if (s.equalsIgnoreCase("</SMALL>"))
		{
			tagID = 14;
		}
		else if (s.equalsIgnoreCase("<TT>"))
		{
			tagID = 15;
		}
		else if (s.equalsIgnoreCase("</TT>"))
		{
			tagID = 16;
		}
		else if (s.equalsIgnoreCase("<BLOCKQUOTE>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 17;
		}
		else if (s.equalsIgnoreCase("</BLOCKQUOTE>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 18;
		}
		else if (s.equalsIgnoreCase("<DL>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 28;
		}
		else if (s.equalsIgnoreCase("<DT>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 29;
		}
		else if (s.equalsIgnoreCase("<DD>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 30;
		}
		else if (s.equalsIgnoreCase("</DL>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 31;
		}
		else if (s.toLowerCase().startsWith("<ul"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 24;
		}
		else if (s.equalsIgnoreCase("</UL>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 25;
		}
		else if (s.toLowerCase().startsWith("<ol"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 54;
		}
		else if (s.equalsIgnoreCase("</OL>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 55;
		}
		else if (s.toLowerCase().startsWith("<li"))
		{
			endCurrentLine = true;
			tagID = 26;
		}
		else if (s.toLowerCase().startsWith("<menu"))
		{
			endCurrentLine = true;
			tagID = 46;
		}
		else if (s.equalsIgnoreCase("</MENU>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 47;
		}
		else if (s.toLowerCase().startsWith("<dir"))
		{
			endCurrentLine = true;
			tagID = 42;
		}
		else if (s.equalsIgnoreCase("</DIR>"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 43;
		}
		else if (s.toLowerCase().startsWith("<pre"))
		{
			// The preformatted flag is set here, during construction, as well as again by draw and
			// getDim when the same tag is processed.
			endCurrentLine = true;
			tagID = 48;
			hfc.preFormatted = true;
		}
		else if (s.toLowerCase().startsWith("</pre"))
		{
			endCurrentLine = true;
			tagID = 49;
			hfc.preFormatted = false;
		}
		else if (s.equalsIgnoreCase("<listing>"))
		{
			endCurrentLine = true;
			tagID = 48;
			hfc.preFormatted = true;
		}
		else if (s.equalsIgnoreCase("</listing>"))
		{
			endCurrentLine = true;
			tagID = 49;
			hfc.preFormatted = false;
		}
		else if (s.toLowerCase().startsWith("<base "))
		{
			htp.setNewTag(s);
			String n;
			if ((n = htp.getAttributeString("HREF")) != null)
			{
				tagID = 53;
			}
		}
		else if (s.equalsIgnoreCase("</A>"))
		{
			tagID = 21;
			hfc.hyperLink = false;
		}
		else if (s.toLowerCase().startsWith("<font "))
		{
			// FONT gets its ID whatever attributes it carries. SIZE, COLOR and FACE are read
			// later, in draw and getDim.
			tagID = 22;
		}
		else if (s.equalsIgnoreCase("</font>"))
		{
			tagID = 23;
		}
		else if (s.toLowerCase().startsWith("<hr"))
		{
			endCurrentLine = true;
			width = -1;
			tagID = 27;
		}
		else if (s.toLowerCase().startsWith("<basefont "))
		{
			htp.setNewTag(s);
			Integer size;
			if ((size = htp.getAttributeInt("SIZE")) != null && hfc.fontSizeStack.empty())
			{
				hfc.fontSize = 6 + (2 * size.intValue());
				hfc.defaultFontSize = hfc.fontSize;
			}
			
			String face;
			if ((face = htp.getAttributeString("FACE")) != null && hfc.fontFaceStack.empty())
			{
				hfc.fontFace = face;
				hfc.defaultFontFace = hfc.fontFace;
			}
		}
		else if (s.toLowerCase().startsWith("<body"))
		{
			htp.setNewTag(s);
			Color bg;
			if ((bg = htp.getAttributeColor("BGCOLOR")) != null)
			{
				hfc.bgColor = bg;
			}
			else
			{
				hfc.bgColor = htmlFormatDefaults.DEFAULTBACKGROUND;
			}
			
			Color fg;
			if ((fg = htp.getAttributeColor("TEXT")) != null)
			{
				hfc.fgColor = fg;
			}
			else
			{
				hfc.fgColor = htmlFormatDefaults.DEFAULTCOLOR;
			}
			
			Color lc;
			if ((lc = htp.getAttributeColor("LINK")) != null)
			{
				hfc.linkColor = lc;
			}
			else
			{
				hfc.linkColor = htmlFormatDefaults.DEFAULTLINK;
			}
		}
		else if (s.toLowerCase().startsWith("<index"))
		{
			tagID = 61;
		}
		else if (s.equalsIgnoreCase("</index>"))
		{
			tagID = 62;
		}
		else if (s.toLowerCase().startsWith("<keyword "))
		{
			tagID = 60;
		}
		else if (s.toLowerCase().startsWith("<underline "))
		{
			tagID = 63;
		}
		else if (s.toLowerCase().equals("<s>"))
		{
			tagID = 64;
		}
		else if (s.toLowerCase().equals("</s>"))
		{
			tagID = 65;
		}
		else
		{
			// Any other tag gets ID 0, which draw and getDim both treat as a no-op.
			tagID = 0;
		}
	}

	/**
	 * Applies the tag during painting by changing hfc and g. It is synchronized on this tag
	 * object. bbWidth is used only to size the horizontal rule.
	 */
	public synchronized void draw(Graphics g, int bbWidth, int bbHeight, Vector hyperlinks)
	{
		// A fresh local parser that shadows the field, so attribute reads here do not depend on
		// state left by the constructor.
		htmlTagParser htp = new htmlTagParser();
		// BODY and BASEFONT have tagID 0, so they are detected by their text before the switch.
		// Here BODY overrides a colour only when the attribute is present, with no reset to
		// defaults, and then sets g to the foreground colour.
		if (tag.toLowerCase().startsWith("<body "))
		{
			htp.setNewTag(tag);
			Color bgColor;
			if ((bgColor = htp.getAttributeColor("BGCOLOR")) != null)
			{
				hfc.bgColor = bgColor;
			}
	
			Color fontColor;		
			if ((fontColor = htp.getAttributeColor("TEXT")) != null)
			{
				hfc.fgColor = fontColor;
			}
			Color lc;
			if ((lc = htp.getAttributeColor("LINK")) != null)
			{
				hfc.linkColor = lc;
			}
			g.setColor(hfc.fgColor);	
		}
		else if (tag.toLowerCase().startsWith("<basefont "))
		{
			htp.setNewTag(tag);
			Integer size;
			// Uses the same 6 + 2 * SIZE mapping as the constructor but does not update
			// defaultFontSize or defaultFontFace.
			if ((size = htp.getAttributeInt("SIZE")) != null && hfc.fontSizeStack.empty())
			{
				hfc.fontSize = 6 + (2 * size.intValue());
			}
			
			String face;
			if ((face = htp.getAttributeString("FACE")) != null && hfc.fontFaceStack.empty())
			{
				hfc.fontFace = face;
			}
			
			// The font is rebuilt and set on g even if neither attribute was applied, so g always
			// ends up with hfc's current face, style and size.
			hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize); 
			g.setFont(hfc.currentFont);
		}
	
		switch (tagID)
		{
			case 1: // <BR>
				hfc.lineBreak = true;
				break;
			// Draws an etched rule: it moves down 15 pixels and draws a line in the background
			// colour darkened twice, then one pixel lower a line in the background colour
			// brightened twice. With bbWidth 400 each line runs from x=3 to x=3+400-3-1=399. maxY
			// then follows the rule, and X returns to 0 for the next content.
			case 27: // <HR>
				{
				hfc.lineBreak = true;
				hfc.Y += 15;
				hfc.X = 3;
				g.setColor(hfc.bgColor.darker().darker());
				g.drawLine(hfc.X, hfc.Y, hfc.X + bbWidth - 3 - 1, hfc.Y);
				hfc.Y++;
				g.setColor(hfc.bgColor.brighter().brighter());
				g.drawLine(hfc.X, hfc.Y, hfc.X + bbWidth - 3 - 1, hfc.Y);
				hfc.Y += 0;
				hfc.maxY = hfc.Y;
				hfc.X = 0;
				g.setColor(hfc.fgColor);
				}
				break;
			// Indents by one step on both sides and saves the current size before switching to 13
			// points. </BLOCKQUOTE> pops that saved size.
			case 17: // <BLOCKQUOTE>
				hfc.lineBreak = true;
				hfc.indent++;
				hfc.rightIndent++;
				hfc.fontSizeStack.push(new Integer(hfc.fontSize));
				hfc.fontSize = 13;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				break;
			case 18: // </BLOCKQUOTE>
				hfc.lineBreak = true;
				hfc.indent--;
				hfc.rightIndent--;
				if (!hfc.fontSizeStack.empty())
					hfc.fontSize = ((Integer)hfc.fontSizeStack.pop()).intValue();
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				break;
			// popFont, popColor and popFace allow only one saved level each. A nested FONT whose
			// SIZE, COLOR or FACE arrives while that flag is already set leaves the value
			// unchanged, and the first </FONT> restores the outer value.
			case 22: // <FONT>
				{
				htp.setNewTag(tag);
				Integer size;
				if ((size = htp.getAttributeInt("SIZE")) != null && hfc.popFont == false)
				{
					hfc.fontSizeStack.push(new Integer(hfc.fontSize));
					String sizeString = htp.getAttributeString("SIZE");
					// With parsed value n, a SIZE starting with a sign is relative: current 12 and
					// "+1" gives 12 + 2 = 14. Without a sign it is absolute: "3" gives 6 + 6 = 12.
					if (sizeString.startsWith("+") || sizeString.startsWith("-"))
						hfc.fontSize = hfc.fontSize + (2 * size.intValue());
					else
						hfc.fontSize = 6 + (2 * size.intValue());
					hfc.popFont = true;
				}
	
				Color fontColor;		
				if ((fontColor = htp.getAttributeColor("COLOR")) != null && hfc.popColor == false)
				{
					hfc.fontColorStack.push(hfc.fgColor);
					hfc.fgColor = fontColor;
					hfc.popColor = true;
					g.setColor(hfc.fgColor);
				}
	
				String face;
				if ((face = htp.getAttributeString("FACE")) != null && hfc.popFace == false)
				{
					hfc.fontFaceStack.push(hfc.fontFace);
					hfc.fontFace = face;
					hfc.popFace = true;
				}
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				}
				break;
			// Pops only the values whose flags show they were pushed by the matching FONT. It then
			// clears each flag so the next FONT can push again.
			case 23: // </FONT>
				{
				if (hfc.popFont == true)
				{
					hfc.popFont = false;
					if (!hfc.fontSizeStack.empty())
						hfc.fontSize = ((Integer)hfc.fontSizeStack.pop()).intValue();
				}
				if (hfc.popColor == true)
				{
					hfc.popColor = false;
					if (!hfc.fontColorStack.empty())
						hfc.fgColor = (Color)hfc.fontColorStack.pop();
					g.setColor(hfc.fgColor);
				}
				if (hfc.popFace == true)
				{
					hfc.popFace = false;
					if (!hfc.fontFaceStack.empty())
						hfc.fontFace = (String)hfc.fontFaceStack.pop();
				}
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				}
				break;
			// Pushes the marker "HREF" so </A> can tell a link from other anchors. It saves the
			// current text colour before switching to the link colour and records the link target
			// in hyperLinkString.
			case 19: // <A HREF>
				{
				hfc.hyperLink = true;
				hfc.anchorStack.push("HREF");
	
				hfc.fontColorStack.push(hfc.fgColor);
				hfc.fgColor = hfc.linkColor;
			
				htp.setNewTag(tag);
				String n;
				if ((n = htp.getAttributeString("HREF")) != null)
					hfc.hyperLinkString = n;
				else
					hfc.hyperLinkString = null;
				g.setColor(hfc.fgColor);
				}
				break;
			// The colour is restored only when the top marker is "HREF" and a link is still
			// active. The marker itself is popped whenever the stack is not empty.
			case 21: // </A>
				{
				if (!hfc.anchorStack.empty())
				{
					String s = (String)hfc.anchorStack.peek();
					if (s.equals("HREF") && hfc.hyperLink == true)
					{
						if (!hfc.fontColorStack.empty())
							hfc.fgColor = (Color)hfc.fontColorStack.pop();
						hfc.hyperLink = false;
						g.setColor(hfc.fgColor);
					}
		
					hfc.anchorStack.pop();
				}
				}
				break;
			// A named anchor only records its name on bookmarkStack. It does not touch anchorStack
			// or colours.
			case 20: // <A NAME>
				{
				htp.setNewTag(tag);
				String n;
				if ((n = htp.getAttributeString("NAME")) != null)
				{
					hfc.bookmarkStack.push(n);
				}
				}	
				break;
			// Requests a new line rather than a line break. An alignment is pushed only when ALIGN
			// is present. It maps RIGHT to 59, CENTER to 3 and anything else to 4.
			case 2: // <P>
				{
				hfc.newLine = true;
				htp.setNewTag(tag);
				String a;
				if ((a = htp.getAttributeString("ALIGN")) != null)
				{
					hfc.paraAlign.push(a.toUpperCase());
					if (((String)hfc.paraAlign.peek()).equals("RIGHT"))
						hfc.alignment = 59;
					else if (((String)hfc.paraAlign.peek()).equals("CENTER"))
						hfc.alignment = 3;
					else
						hfc.alignment = 4;
				}
				}
				break;
			// Resets to alignment 4 and pops one paragraph alignment. It then re-derives the
			// alignment: an open paragraph alignment wins over an open div alignment. Example:
			// <div align=center><p align=right>...</p> pops RIGHT, the paragraph stack is empty,
			// the div top is CENTER, so alignment becomes 3.
			case 56: // </P>
				hfc.lineBreak = true;
				hfc.alignment = 4;
				if (!hfc.paraAlign.isEmpty())
					hfc.paraAlign.pop();
				if (!hfc.paraAlign.isEmpty())
				{
					if (((String)hfc.paraAlign.peek()).equals("RIGHT"))
						hfc.alignment = 59;
					else if (((String)hfc.paraAlign.peek()).equals("CENTER"))
						hfc.alignment = 3;
					else
						hfc.alignment = 4;
				}
				else if (!hfc.divAlign.isEmpty())
				{
					if (((String)hfc.divAlign.peek()).equals("RIGHT"))
						hfc.alignment = 59;
					else if (((String)hfc.divAlign.peek()).equals("CENTER"))
						hfc.alignment = 3;
					else
						hfc.alignment = 4;
				}
				break;
			// CENTER pushes onto the same stack as DIV, so </CENTER> and </DIV> each pop one entry
			// from it and restore whatever is beneath.
			case 3: // <CENTER>
				hfc.lineBreak = true;
				hfc.alignment = 3;
				hfc.divAlign.push("CENTER");
				break;
			case 4: // </CENTER>
				hfc.lineBreak = true;
				hfc.alignment = 4;
				if (!hfc.divAlign.isEmpty())
					hfc.divAlign.pop();
				if (!hfc.paraAlign.isEmpty())
				{
					if (((String)hfc.paraAlign.peek()).equals("RIGHT"))
						hfc.alignment = 59;
					else if (((String)hfc.paraAlign.peek()).equals("CENTER"))
						hfc.alignment = 3;
					else
						hfc.alignment = 4;
				}
				else if (!hfc.divAlign.isEmpty())
				{
					if (((String)hfc.divAlign.peek()).equals("RIGHT"))
						hfc.alignment = 59;
					else if (((String)hfc.divAlign.peek()).equals("CENTER"))
						hfc.alignment = 3;
					else
						hfc.alignment = 4;
				}
				break;
			// A DIV without ALIGN pushes a copy of the enclosing div alignment, or LEFT at the top
			// level, so its </DIV> still has an entry to pop. In that case the current alignment
			// is left unchanged.
			case 57: // <DIV>
			{
				hfc.lineBreak = true;
				htp.setNewTag(tag);
				String a;
				if ((a = htp.getAttributeString("ALIGN")) != null)
				{
					hfc.divAlign.push(a.toUpperCase());
					if (((String)hfc.divAlign.peek()).equals("RIGHT"))
						hfc.alignment = 59;
					else if (((String)hfc.divAlign.peek()).equals("CENTER"))
						hfc.alignment = 3;
					else
						hfc.alignment = 4;
				}
				else
					hfc.divAlign.push(hfc.divAlign.isEmpty() ? "LEFT" : hfc.divAlign.peek());
			}
				break;
			case 58: // </DIV>
				hfc.lineBreak = true;
				hfc.alignment = 4;
				if (!hfc.divAlign.isEmpty())
					hfc.divAlign.pop();
				if (!hfc.paraAlign.isEmpty())
				{
					if (((String)hfc.paraAlign.peek()).equals("RIGHT"))
						hfc.alignment = 59;
					else if (((String)hfc.paraAlign.peek()).equals("CENTER"))
						hfc.alignment = 3;
					else
						hfc.alignment = 4;
				}
				else if (!hfc.divAlign.isEmpty())
				{
					if (((String)hfc.divAlign.peek()).equals("RIGHT"))
						hfc.alignment = 59;
					else if (((String)hfc.divAlign.peek()).equals("CENTER"))
						hfc.alignment = 3;
					else
						hfc.alignment = 4;
				}
				break;
			// Saves size and style together so the shared closing ID 8 can restore both. H1 to H3
			// add bold to the existing style. H4 to H6 replace the style outright.
			case 5: // <H1>
				{
				hfc.newLine = true;
				hfc.fontSizeStack.push(new Integer(hfc.fontSize));
				hfc.fontAttributeStack.push(new Integer(hfc.fontAttribute));
				hfc.fontSize = 26;
				hfc.fontAttribute = hfc.fontAttribute | Font.BOLD;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				// Heading alignment is pushed onto its own stack. The closing tag pops it but
				// re-derives the alignment from the paragraph and div stacks only.
				htp.setNewTag(tag);
				String a;
				if ((a = htp.getAttributeString("ALIGN")) != null)
				{
					hfc.headAlign.push(a.toUpperCase());
					if (((String)hfc.headAlign.peek()).equals("RIGHT"))
						hfc.alignment = 59;
					else if (((String)hfc.headAlign.peek()).equals("CENTER"))
						hfc.alignment = 3;
					else
						hfc.alignment = 4;
				}	
				}
				break;
			case 6: // <H2>
				{
				hfc.newLine = true;
				hfc.fontSizeStack.push(new Integer(hfc.fontSize));
				hfc.fontAttributeStack.push(new Integer(hfc.fontAttribute));
				hfc.fontSize = 22;
				hfc.fontAttribute = hfc.fontAttribute | Font.BOLD;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				htp.setNewTag(tag);
				String a;
				if ((a = htp.getAttributeString("ALIGN")) != null)
				{
					hfc.headAlign.push(a.toUpperCase());
					if (((String)hfc.headAlign.peek()).equals("RIGHT"))
						hfc.alignment = 59;
					else if (((String)hfc.headAlign.peek()).equals("CENTER"))
						hfc.alignment = 3;
					else
						hfc.alignment = 4;
				}
				}
				break;
			case 7: // <H3>
				{
				hfc.newLine = true;
				hfc.fontSizeStack.push(new Integer(hfc.fontSize));
				hfc.fontAttributeStack.push(new Integer(hfc.fontAttribute));
				hfc.fontSize = 18;
				hfc.fontAttribute = hfc.fontAttribute | Font.BOLD;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				htp.setNewTag(tag);
				String a;
				if ((a = htp.getAttributeString("ALIGN")) != null)
				{
					hfc.headAlign.push(a.toUpperCase());
					if (((String)hfc.headAlign.peek()).equals("RIGHT"))
						hfc.alignment = 59;
					else if (((String)hfc.headAlign.peek()).equals("CENTER"))
						hfc.alignment = 3;
					else
						hfc.alignment = 4;
				}
				}
				break;
			case 50: // <H4>
				{
				hfc.newLine = true;
				hfc.fontSizeStack.push(new Integer(hfc.fontSize));
				hfc.fontAttributeStack.push(new Integer(hfc.fontAttribute));
				hfc.fontSize = 14;
				hfc.fontAttribute = Font.BOLD;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				htp.setNewTag(tag);
				String a;
				if ((a = htp.getAttributeString("ALIGN")) != null)
				{
					hfc.headAlign.push(a.toUpperCase());
					if (((String)hfc.headAlign.peek()).equals("RIGHT"))
						hfc.alignment = 59;
					else if (((String)hfc.headAlign.peek()).equals("CENTER"))
						hfc.alignment = 3;
					else
						hfc.alignment = 4;
				}
				}
				break;
			case 51: // <H5>
				{
				hfc.newLine = true;
				hfc.fontSizeStack.push(new Integer(hfc.fontSize));
				hfc.fontAttributeStack.push(new Integer(hfc.fontAttribute));
				hfc.fontSize = 14;
				hfc.fontAttribute = Font.BOLD | Font.ITALIC;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				htp.setNewTag(tag);
				String a;
				if ((a = htp.getAttributeString("ALIGN")) != null)
				{
					hfc.headAlign.push(a.toUpperCase());
					if (((String)hfc.headAlign.peek()).equals("RIGHT"))
						hfc.alignment = 59;
					else if (((String)hfc.headAlign.peek()).equals("CENTER"))
						hfc.alignment = 3;
					else
						hfc.alignment = 4;
				}
				}
				break;
			case 52: // <H6>
				{
				hfc.newLine = true;
				hfc.fontSizeStack.push(new Integer(hfc.fontSize));
				hfc.fontAttributeStack.push(new Integer(hfc.fontAttribute));
				hfc.fontSize = 14;
				hfc.fontAttribute = Font.ITALIC;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				htp.setNewTag(tag);
				String a;
				if ((a = htp.getAttributeString("ALIGN")) != null)
				{
					hfc.headAlign.push(a.toUpperCase());
					if (((String)hfc.headAlign.peek()).equals("RIGHT"))
						hfc.alignment = 59;
					else if (((String)hfc.headAlign.peek()).equals("CENTER"))
						hfc.alignment = 3;
					else
						hfc.alignment = 4;
				}
				}
				break;
			// Restores the size and style saved by the opening heading, pops one heading
			// alignment, then applies the same paragraph-over-div fallback that </P> uses.
			case 8: // </H1> .. </H6>
				hfc.lineBreak = true;
	
				if (!hfc.fontSizeStack.empty())
					hfc.fontSize = ((Integer)hfc.fontSizeStack.pop()).intValue();
				if (!hfc.fontAttributeStack.empty())
					hfc.fontAttribute = ((Integer)hfc.fontAttributeStack.pop()).intValue();
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				if (!hfc.headAlign.isEmpty())
					hfc.headAlign.pop();
				hfc.alignment = 4;
				if (!hfc.paraAlign.isEmpty())
				{
					if (((String)hfc.paraAlign.peek()).equals("RIGHT"))
						hfc.alignment = 59;
					else if (((String)hfc.paraAlign.peek()).equals("CENTER"))
						hfc.alignment = 3;
					else
						hfc.alignment = 4;
				}
				else if (!hfc.divAlign.isEmpty())
				{
					if (((String)hfc.divAlign.peek()).equals("RIGHT"))
						hfc.alignment = 59;
					else if (((String)hfc.divAlign.peek()).equals("CENTER"))
						hfc.alignment = 3;
					else
						hfc.alignment = 4;
				}
				break;
			// The grouped case labels run the same handler. The previous style is saved so the
			// matching closing case can restore it exactly instead of just clearing the italic
			// bit.
			case 9: // <I>, <EM>
			case 32:
				{
				hfc.fontAttributeStack.push(new Integer(hfc.fontAttribute));
				hfc.fontAttribute = hfc.fontAttribute | Font.ITALIC;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				}
				break;
			case 10: // </I>, </EM>
			case 33:
				if (!hfc.fontAttributeStack.empty())
					hfc.fontAttribute = ((Integer)hfc.fontAttributeStack.pop()).intValue();
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				break;
			case 11: // <B>, <STRONG>
				{
				hfc.fontAttributeStack.push(new Integer(hfc.fontAttribute));
				hfc.fontAttribute = hfc.fontAttribute | Font.BOLD;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				}
				break;
			case 12: // </B>, </STRONG>
				if (!hfc.fontAttributeStack.empty())
					hfc.fontAttribute = ((Integer)hfc.fontAttributeStack.pop()).intValue();
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				break;
			case 13: // <SMALL>
				{
				hfc.fontSizeStack.push(new Integer(hfc.fontSize));
				hfc.fontSize = 12;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				}
				break;
			case 14: // </SMALL>
				if (!hfc.fontSizeStack.empty())
					hfc.fontSize = ((Integer)hfc.fontSizeStack.pop()).intValue();
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				break;
			// Saves the current face and forces "MONOSPACED". The grouped closing cases pop the
			// saved face.
			case 15: // <TT> and other monospaced tags
			case 34:
			case 38:
			case 40:
				{
				hfc.fontFaceStack.push(hfc.fontFace);
				hfc.fontFace = "MONOSPACED";
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				}
				break;
			case 16: // </TT> and other monospaced end tags
			case 35:
			case 39:
			case 41:
				if (!hfc.fontFaceStack.empty())
					hfc.fontFace = (String)hfc.fontFaceStack.pop();
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				break;
			case 36:
				{
				hfc.fontAttributeStack.push(new Integer(hfc.fontAttribute));
				hfc.fontAttribute = hfc.fontAttribute | Font.ITALIC | Font.BOLD;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				}
				break;
			case 37:
				if (!hfc.fontAttributeStack.empty())
					hfc.fontAttribute = ((Integer)hfc.fontAttributeStack.pop()).intValue();
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				break;
			// defListStack holds one Boolean per open DL. false means that level has not yet added
			// its indent step.
			case 28: // <DL>
				hfc.newLine = true;
				hfc.defListStack.push(new Boolean(false));
				break;
			// Ensures a line break unless a new line is already pending. It turns every false
			// entry into true, adding one indent step for each, then marks the top level false
			// again and removes one step, so the term sits one level left of its description.
			// Trace for a fresh DL at indent 0: [false] gives indent 1, then [false] and indent 0.
			case 29: // <DT>
				if (!hfc.defListStack.empty())
				{
					if (hfc.newLine == false)
						hfc.lineBreak = true;
					Stack temp = new Stack();
					while (!hfc.defListStack.empty())
					{
						Boolean j = (Boolean)hfc.defListStack.pop();
						if (j.booleanValue() == false)
							hfc.indent++;
						temp.push(new Boolean(true));
					}
					hfc.defListStack = temp;
				
					if (!hfc.defListStack.empty())
						hfc.defListStack.pop();
					hfc.defListStack.push(new Boolean(false));
					hfc.indent--;
				}
				break;
			// Turns every pending false entry into true, adding one indent step for each. After a
			// <DT> on a fresh list this moves indent from 0 to 1, so the description is indented
			// under its term.
			case 30: // <DD>
				if (!hfc.defListStack.empty())
				{
					hfc.lineBreak = true;
					Stack temp = new Stack();
					while (!hfc.defListStack.empty())
					{
						Boolean j = (Boolean)hfc.defListStack.pop();
						if (j.booleanValue() == false)
							hfc.indent++;
						temp.push(new Boolean(true));
					}
					hfc.defListStack = temp;
				}
				break;
			// Removes the indent step only if the closing level had applied one (top is true),
			// then drops the level.
			case 31: // </DL>
				if (!hfc.defListStack.empty())
				{
					hfc.newLine = true;
					if (((Boolean)hfc.defListStack.peek()).booleanValue() == true)
						hfc.indent--;
					hfc.defListStack.pop();
				}
				break;
			// UL pushes a bullet flag, the ROUND bullet type and a null placeholder on
			// roundBulletCount, keeping that stack paired with the list. </UL> pops all three.
			case 24: // <UL>
				{
				hfc.lineBreak = true;
				hfc.indent++;
				hfc.inList++;
				hfc.listBullets.push(new Boolean(true));
				hfc.bulletType.push(ROUND);
				hfc.roundBulletCount.push(null);
				}
				break;
			case 54: // <OL>
				{
				hfc.lineBreak = true;
				hfc.indent++;
				hfc.inList++;
				hfc.listBullets.push(new Boolean(true));
				hfc.bulletType.push(NUMBER);
		
				htp.setNewTag(tag);
				Integer o;
				// The numbering for OL starts at the START attribute when it parses as an integer,
				// otherwise at 1.
				if ((o = htp.getAttributeInt("START")) == null)
					hfc.numberBulletCount.push(new Integer(1));
				else
					hfc.numberBulletCount.push(o);
				}
				break;
			// Outside any list an <LI> does nothing here. Inside a list it copies the innermost
			// list's bullet flag into doBullet and breaks the line.
			case 26: // <LI>
				if (hfc.inList > 0)
				{
					if (!hfc.listBullets.empty())
						hfc.doBullet = ((Boolean)hfc.listBullets.peek()).booleanValue();
					hfc.lineBreak = true;
				}
				break;
			// MENU and DIR indent like lists but push false as the bullet flag, so their items get
			// no bullet. They push no bullet type, and their closers pop none.
			case 46: // <MENU>
				{
				hfc.lineBreak = true;
				hfc.indent++;
				hfc.inList++;
				hfc.listBullets.push(new Boolean(false));
				}
				break;
			case 47: // </MENU>
				hfc.lineBreak = true;
				hfc.indent--;
				hfc.inList--;
				if (!hfc.listBullets.empty())
					hfc.listBullets.pop();
				break;
			case 42: // <DIR>
				{
				hfc.lineBreak = true;
				hfc.indent++;
				hfc.inList++;
				hfc.listBullets.push(new Boolean(false));
				}
				break;
			case 43: // </DIR>
				hfc.lineBreak = true;
				hfc.indent--;
				hfc.inList--;
				if (!hfc.listBullets.empty())
					hfc.listBullets.pop();
				break;
			case 25: // </UL>
				hfc.lineBreak = true;
				hfc.indent--;
				hfc.inList--;
				if (!hfc.listBullets.empty())
					hfc.listBullets.pop();
				if (!hfc.bulletType.empty())
					hfc.bulletType.pop();
				if (!hfc.roundBulletCount.empty())
					hfc.roundBulletCount.pop();
				break;
			case 55: // </OL>
				hfc.lineBreak = true;
				hfc.indent--;
				hfc.inList--;
				if (!hfc.listBullets.empty())
					hfc.listBullets.pop();
				if (!hfc.bulletType.empty())
					hfc.bulletType.pop();
				if (!hfc.numberBulletCount.empty())
					hfc.numberBulletCount.pop();
				break;
			// Saves the face, switches to "MONOSPACED" and sets preFormatted. </PRE> and
			// </LISTING> pop the face and clear the flag.
			case 48: // <PRE>, <LISTING>
				{
				hfc.newLine = true;
				hfc.fontFaceStack.push(hfc.fontFace);
				hfc.fontFace = "MONOSPACED";
				hfc.preFormatted = true;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				}
				break;
			case 49: // </PRE>, </LISTING>
				hfc.newLine = true;
				if (!hfc.fontFaceStack.empty())
					hfc.fontFace = (String)hfc.fontFaceStack.pop();
				hfc.preFormatted = false;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				break;
			// Stores the BASE HREF in urlBase, replacing any earlier value.
			case 53: // <BASE>
			{
				htp.setNewTag(tag);
				String be;
				if ((be = htp.getAttributeString("HREF")) != null)
					hfc.urlBase = be;
			}
				break;
			case 0:
			case 61:
			case 62:
			case 60:
				// ignore
				break;
			// The word "off" anywhere in the lower-cased tag text turns underlining off. For
			// example "<underline off>" gives false, while "<underline on>" gives true.
			case 63: // <UNDERLINE>
				if (-1 != tag.toLowerCase().indexOf("off"))
				{
					hfc.underline = false;
				} else {
					hfc.underline = true;
				}
				break;
			case 64: // <S>
				hfc.strikethrough = true;
				break;
			case 65: // </S>
				hfc.strikethrough = false;
				break;
		}
	}
	
	/**
	 * Forwards to draw with the same arguments, so it has exactly the same effects on hfc and g.
	 */
	public void falseY(Graphics g, int bbWidth, int bbHeight, Vector hyperlnks)
	{
		draw(g, bbWidth, bbHeight, hyperlnks);
	}
	
	/**
	 * Measuring pass. It repeats the font-changing cases of draw and, after each change, stores
	 * the new FontMetrics, height, maximum ascent and maximum descent on hfc so that text items
	 * measured later use them. Colours, alignment, anchors and list markers are not handled here.
	 * The result is this tag's width with a height of 0.
	 */
	public Dimension getDim(Graphics g)
	{
		switch(tagID)
		{
			case 48: // <PRE>, <LISTING>
			{
				hfc.fontFaceStack.push(hfc.fontFace);
				hfc.fontFace = "MONOSPACED";
				hfc.preFormatted = true;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
			}
				break;
			case 49: // </PRE>, </LISTING>
				if (!hfc.fontFaceStack.empty())
					hfc.fontFace = (String)hfc.fontFaceStack.pop();
				hfc.preFormatted = false;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
				break;
			case 15: // <TT> and other monospaced tags
			case 34:
			case 38:
			case 40:
				{
				hfc.fontFaceStack.push(hfc.fontFace);
				hfc.fontFace = "MONOSPACED";
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
				}
				break;
			case 16: // </TT> and other monospaced end tags
			case 35:
			case 39:
			case 41:
				if (!hfc.fontFaceStack.empty())
					hfc.fontFace = (String)hfc.fontFaceStack.pop();
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
				break;
			case 9: // <I>, <EM>
			case 32:
				{
				hfc.fontAttributeStack.push(new Integer(hfc.fontAttribute));
				hfc.fontAttribute = hfc.fontAttribute | Font.ITALIC;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
				}
				break;
			case 10: // </I>, </EM>
			case 33:
				if (!hfc.fontAttributeStack.empty())
					hfc.fontAttribute = ((Integer)hfc.fontAttributeStack.pop()).intValue();
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
				break;
			case 11: // <B>, <STRONG>
				{
				hfc.fontAttributeStack.push(new Integer(hfc.fontAttribute));
				hfc.fontAttribute = hfc.fontAttribute | Font.BOLD;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
				}
				break;
			case 12: // </B>, </STRONG>
				if (!hfc.fontAttributeStack.empty())
					hfc.fontAttribute = ((Integer)hfc.fontAttributeStack.pop()).intValue();
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
				break;
			case 13: // <SMALL>
				{
				hfc.fontSizeStack.push(new Integer(hfc.fontSize));
				hfc.fontSize = 12;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
				}
				break;
			case 14: // </SMALL>
				if (!hfc.fontSizeStack.empty())
					hfc.fontSize = ((Integer)hfc.fontSizeStack.pop()).intValue();
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
				break;
			case 22: // <FONT>
				{
				// Reuses the field parser, pointing it at this tag's text before reading SIZE and
				// FACE. FONT COLOR is not read in this pass, so popColor is left alone.
				htp.setNewTag(tag);
				Integer size;
				if ((size = htp.getAttributeInt("SIZE")) != null && hfc.popFont == false)
				{
					hfc.fontSizeStack.push(new Integer(hfc.fontSize));
					String sizeString = htp.getAttributeString("SIZE");
					if (sizeString.startsWith("+") || sizeString.startsWith("-"))
						hfc.fontSize = hfc.fontSize + (2 * size.intValue());
					else
						hfc.fontSize = 6 + (2 * size.intValue());
					hfc.popFont = true;
				}
	
				String face;
				if ((face = htp.getAttributeString("FACE")) != null && hfc.popFace == false)
				{
					hfc.fontFaceStack.push(hfc.fontFace);
					hfc.fontFace = face;
					hfc.popFace = true;
				}
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
				}
				break;
			// Restores only size and face, matching what the FONT case above can push in this
			// pass.
			case 23: // </FONT>
				{
				if (hfc.popFont == true)
				{
					hfc.popFont = false;
					if (!hfc.fontSizeStack.empty())
						hfc.fontSize = ((Integer)hfc.fontSizeStack.pop()).intValue();
				}
				if (hfc.popFace == true)
				{
					hfc.popFace = false;
					if (!hfc.fontFaceStack.empty())
						hfc.fontFace = (String)hfc.fontFaceStack.pop();
				}
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
				}
				break;
			case 5: // <H1>
				{
				hfc.fontSizeStack.push(new Integer(hfc.fontSize));
				hfc.fontAttributeStack.push(new Integer(hfc.fontAttribute));
				hfc.fontSize = 26;
				hfc.fontAttribute = hfc.fontAttribute | Font.BOLD;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
				}
				break;
			case 6: // <H2>
				{
				hfc.fontSizeStack.push(new Integer(hfc.fontSize));
				hfc.fontAttributeStack.push(new Integer(hfc.fontAttribute));
				hfc.fontSize = 22;
				hfc.fontAttribute = hfc.fontAttribute | Font.BOLD;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
				}
				break;
			case 7: // <H3>
				{
				hfc.fontSizeStack.push(new Integer(hfc.fontSize));
				hfc.fontAttributeStack.push(new Integer(hfc.fontAttribute));
				hfc.fontSize = 18;
				hfc.fontAttribute = hfc.fontAttribute | Font.BOLD;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
				}
				break;
			case 50: // <H4>
				{
				hfc.fontSizeStack.push(new Integer(hfc.fontSize));
				hfc.fontAttributeStack.push(new Integer(hfc.fontAttribute));
				hfc.fontSize = 14;
				hfc.fontAttribute = Font.BOLD;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
				}
				break;
			case 51: // <H5>
				{
				hfc.fontSizeStack.push(new Integer(hfc.fontSize));
				hfc.fontAttributeStack.push(new Integer(hfc.fontAttribute));
				hfc.fontSize = 14;
				hfc.fontAttribute = Font.BOLD | Font.ITALIC;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
				}
				break;
			case 52: // <H6>
				{
				hfc.fontSizeStack.push(new Integer(hfc.fontSize));
				hfc.fontAttributeStack.push(new Integer(hfc.fontAttribute));
				hfc.fontSize = 14;
				hfc.fontAttribute = Font.ITALIC;
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
				}
				break;
			case 8: // </H1> .. </H6>
				if (!hfc.fontSizeStack.empty())
					hfc.fontSize = ((Integer)hfc.fontSizeStack.pop()).intValue();
				if (!hfc.fontAttributeStack.empty())
					hfc.fontAttribute = ((Integer)hfc.fontAttributeStack.pop()).intValue();
				hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
				g.setFont(hfc.currentFont);
				hfc.fm = g.getFontMetrics();
				hfc.fmHeight = hfc.fm.getHeight();
				hfc.fmMaxAscent = hfc.fm.getMaxAscent();
				hfc.fmMaxDescent = hfc.fm.getMaxDescent();
				break;
	        // Changes indent and size for measuring but does not request a line break, unlike the
	        // BLOCKQUOTE case in draw.
	        case 17: // <BLOCKQUOTE>
	                hfc.indent++;
	                hfc.rightIndent++;
	                hfc.fontSizeStack.push(new Integer(hfc.fontSize));
	                hfc.fontSize = 13;
					hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
					g.setFont(hfc.currentFont);
					hfc.fm = g.getFontMetrics();
					hfc.fmHeight = hfc.fm.getHeight();
					hfc.fmMaxAscent = hfc.fm.getMaxAscent();
					hfc.fmMaxDescent = hfc.fm.getMaxDescent();
	                break;
	        case 18: // </BLOCKQUOTE>
	                hfc.indent--;
	                hfc.rightIndent--;
	                if (!hfc.fontSizeStack.empty())
	                        hfc.fontSize = ((Integer)hfc.fontSizeStack.pop()).intValue();
					hfc.currentFont = fc.getCachedFont(hfc.fontFace, hfc.fontAttribute, hfc.fontSize);
					g.setFont(hfc.currentFont);
					hfc.fm = g.getFontMetrics();
					hfc.fmHeight = hfc.fm.getHeight();
					hfc.fmMaxAscent = hfc.fm.getMaxAscent();
					hfc.fmMaxDescent = hfc.fm.getMaxDescent();
					break;
	        // In this pass these list tags change only the line break, indent and list depth. The
	        // bullet stacks are updated only in draw.
	        case 24: // <UL>, <DIR>, <MENU>
	        case 42:
	        case 46:
	                hfc.lineBreak = true;
	                hfc.indent++;
	                hfc.inList++;
	                break;
	        case 25: // </UL>, </DIR>, </MENU>
	        case 43:
	        case 47:
	                hfc.lineBreak = true;
	                hfc.indent--;
	                hfc.inList--;
	                break;
	        default:
	                break;
		}

		// Returns 0 for inline tags or -1 for line-ending tags, as set in the constructor. The
		// height is always 0.
		return new Dimension(width, 0);
	}

	/**
	 * Stores 0 whatever value is passed in.
	 */
	public void setHeight(int height)
	{
		this.height = 0;
	}
	
	/**
	 * The constructor and setBaseline both store 0 here.
	 */
	public int getBaseline()
	{
		return this.baseline;
	}
	
	public void setBaseline(int baseline)
	{
		this.baseline = 0;
	}
	
	/**
	 * Returns the raw tag text, brackets included, as given to the constructor.
	 */
	public String toString()
	{
		return tag;
	}

	/**
	 * Exposes the code chosen in the constructor, so callers can tell tags apart without parsing
	 * the text again.
	 */
	public int getTagID()
	{
		return tagID;
	}
}
