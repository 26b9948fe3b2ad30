/*
 * Holds one word of help-page text and places it on the page. The constructor replaces
 * character-entity sequences and can add a trailing space. getDim measures the word with font
 * metrics cached on the shared hfc. draw then paints the word at the shared cursor hfc.X/hfc.Y and
 * handles wrapping, alignment, bullets, strikethrough, link areas and bookmarks, while falseY
 * makes the same cursor moves without painting. Width and height stay -1 and realSize stays null
 * until getDim runs, so layout depends on getDim being called first.
 */
package jHelp;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The word part of the htmlObject.
 */
class htmlWord
   extends htmlObject
   {
   /**
    * Text that is actually drawn: the constructor argument after entity replacement, plus a
    * trailing space when one was requested.
    */
   private String word;
   /**
    * Cached measurement, null until the first getDim call; later getDim calls return this same
    * object.
    */
   private Dimension realSize;
   /**
    * Descent and ascent copied from the font metrics in getDim; they place the underline, the
    * strikethrough and the clickable link rectangle.
    */
   private int maxDescent;
   private int maxAscent;

   /**
    * Marks a word that is a lone space, set only when no space was added; outside preformatted
    * text, draw and falseY drop such a word where a line would start or wrap.
    */
   private boolean isSpace;
   /**
    * Length of the constructor's argument, taken before entity replacement and before any added
    * space.
    */
   private int wordLen;
   /**
    * Table shared by all words: each property name is a sequence to find and its value is the text
    * that replaces it.
    */
   private static htmlSpecialCharacters hsChar = new htmlSpecialCharacters();

   /**
    * The constructor for htmlWord:
    * 
    * @param hfc
    *           The formatting information for this object.
    * @param word
    *           The word used by the object.
    * @param addSpace
    *           Add a space after the word when drawn?
    */
   public htmlWord(htmlFormatControl hfc, String word, boolean addSpace)
      {
      this.hfc = hfc;
      this.word = word;
      this.height = -1;
      this.width = -1;
      this.xy = null;
      realSize = null;
      // Only words containing '&' are scanned, and every table key is replaced throughout the word
      // in turn.
      if(-1!=word.indexOf("&"))
         { // => this *could* be a character sequence
         Enumeration e = hsChar.propertyNames();
         while(e.hasMoreElements())
            {
            String C = (String)e.nextElement();
            // A key with no value maps to "", so the sequence is simply removed.
            String D = hsChar.getProperty(C, "");
            int start = 0;
            int getIdx;
            int L = C.length();
            int H = this.word.length();
            if(this.word!=null)
               {
               if(-1==(getIdx=this.word.indexOf(C, start)))
                  {
                  continue;
                  }
               else
                  {
                  StringBuffer newWord = new StringBuffer();
                  // Copies the text before each match, appends the replacement and resumes after
                  // the key; for a 4-character key at index 1 of a 6-character word, start becomes
                  // 5 and the final character is appended as the tail.
                  do
                     {
                     newWord.append(this.word.substring(start,getIdx));
                     newWord.append(D);
                     start = getIdx+L;
                     }
                  while((start<H) && (-1!=(getIdx=this.word.indexOf(C, start))));
                  if(start<H)
                     newWord.append(this.word.substring(start));
                  this.word = newWord.toString();
                  }
               }
            }
         { // run extra checks for very strange entries
            int start = 0;
            int getIdx;
            String C = "&#38;";
            int L = C.length();
            int H = this.word.length();
            if(this.word!=null)
               {
               if(-1==(getIdx=this.word.indexOf(C, start)))
                  {
                  }
               else
                  {
                  StringBuffer newWord = new StringBuffer();
                  do
                     {
                     newWord.append(this.word.substring(start,getIdx));
                     newWord.append("&");
                     start = getIdx+L;
                     }
                  while((start<H) && (-1!=(getIdx=this.word.indexOf(C, start))));
                  if(start<H)
                     newWord.append(this.word.substring(start));
                  this.word = newWord.toString();
                  }
               }
         }
         { // run extra checks for very strange entries
            int start = 0;
            int getIdx;
            String C = "&amp;";
            int L = C.length();
            int H = this.word.length();
            if(this.word!=null)
               {
               if(-1==(getIdx=this.word.indexOf(C, start)))
                  {
                  }
               else
                  {
                  StringBuffer newWord = new StringBuffer();
                  do
                     {
                     newWord.append(this.word.substring(start,getIdx));
                     newWord.append("&");
                     start = getIdx+L;
                     }
                  while((start<H) && (-1!=(getIdx=this.word.indexOf(C, start))));
                  if(start<H)
                     newWord.append(this.word.substring(start));
                  this.word = newWord.toString();
                  }
               }
         }
         }
      // The added space counts in the measured width, so the next word on the line starts after
      // it.
      if(addSpace)
         {
         this.word = this.word+" ";
         }
      else
      if(this.word==" ")
         isSpace=true;
      
      wordLen=word.length();
      }

   /**
    * Gets the dimension of this object.
    */
   public Dimension getDim(Graphics g)
      {
      // Measures once; the metrics are stored on hfc, so every word sharing that hfc uses the font
      // that was current when the first one was measured, until hfc.fm is cleared.
      if(realSize==null)
         {
         if(hfc.fm==null)
            {
            g.setFont(hfc.currentFont);
            hfc.fm = g.getFontMetrics();
            hfc.fmHeight = hfc.fm.getHeight();
            hfc.fmMaxAscent = hfc.fm.getMaxAscent();
            hfc.fmMaxDescent = hfc.fm.getMaxDescent();
            }
         width = hfc.fm.stringWidth(word);
         height = hfc.fmHeight;
         // With baseline equal to height, draw's y of hfc.Y - height + baseline is just hfc.Y, so
         // hfc.Y acts as the text baseline unless setBaseline changes it.
         baseline = height;
         realSize = new Dimension(width,height);
         maxDescent = hfc.fmMaxDescent;
         maxAscent = hfc.fmMaxAscent;
         }
      return realSize;
      }

   /**
    * Sets the height of this object.
    */
   public void setHeight(int height)
      {
      this.height = height;
      }

   /**
    * Sets the baseline height for this object.
    */
   public void setBaseline(int baseline)
      {
      this.baseline = baseline;
      }

   /**
    * Gets the baseline height for this object.
    */
   public int getBaseline()
      {
      return baseline;
      }

   /**
    * Gets the real size for this object.
    */
   public Dimension getRealSize()
      {
      // Returns null until getDim has run.
      return realSize;
      }
      
   /**
    * Gets the maximum number of pixels below the baseline
    * of this object.
    */
   public int getMaxDescent()
      {
      return maxDescent;
      }
      
   /**
    * Gets the text of this object as a string.
    */
   public String toString()
      {
      return word;
      }

   /**
    * Draws the word and updates all formatting.
    * 
    * @param g
    *           The graphics context to draw to.
    * @param screenWidth
    *           The width to draw in.
    */
   public void draw(Graphics g, int screenWidth, int selectedIndex, Vector objects)
      {
      // A pending paragraph break starts a new line below the tallest point of the previous line
      // (maxY) plus this word's height, with an extra 14-pixel gap; on the first line (Y of 0)
      // only the gap applies.
      if(hfc.newLine)
         {
         if((hfc.preFormatted)||(!isSpace))
            {
            hfc.X = 0;
            if(hfc.Y>0) hfc.Y=hfc.maxY+height;
            hfc.Y+=14;
            hfc.newLine=hfc.lineBreak=false;
            }
         else
            return;
         }
      // A plain line break moves down in the same way but adds no gap.
      if(hfc.lineBreak)
         {
         if((hfc.preFormatted)||(!isSpace))
            {
            hfc.X = 0;
            hfc.lineBreak = false;
            hfc.Y=hfc.maxY+height;
            }
         else
            return;
         }
      // Keeps the first line from being drawn above the top edge.
      if(hfc.Y<height) hfc.Y=height;
      if(hfc.X==0)
         {
         if((hfc.preFormatted)||(!isSpace))
            {
            // Left margin is 3 pixels plus 25 per indent level, and a negative indent counts as 0.
            hfc.X += 3+25*Math.max(0,hfc.indent);
            // Preformatted text and alignment 4 stay at the left margin; any other alignment
            // measures the coming line to offset it.
            if((hfc.preFormatted)||(hfc.alignment==4)){} // do not do anything
            else
               {
               boolean finished = false;
               int Q = hfc.X;
               htmlObject lastObject = null;
               // Sums the widths from this word onward until an object ends the line or the next
               // one would pass the right limit; tags add no width.
               int i=selectedIndex;
               while((i<objects.size())&&(!finished))
                  {
                  htmlObject HO = (htmlObject)objects.elementAt(i);
                  if(HO.endsCurrentLine())
                     finished=true;
                  else
                  if(HO instanceof htmlTag)
                     {
                     }
                  else
                  if(Q+HO.width>screenWidth-25*Math.max(0,hfc.rightIndent))
                     finished=true;
                  else
                     {
                     lastObject = (htmlObject)objects.elementAt(i);
                     Q+=HO.width;
                     }
                  i++;
                  }
               // Adds one space width when the last word that fits has no trailing space. With
               // screenWidth 400, no right indent and Q 300, alignment 3 adds 50 to X, and any
               // other value adds 100.
               if(lastObject instanceof htmlWord)
                  if(!((htmlWord)lastObject).word.endsWith(" "))
                     Q+=g.getFontMetrics().stringWidth(" ");
               if(hfc.alignment==3)
                  hfc.X+=Math.max(0,(screenWidth-25*Math.max(0,hfc.rightIndent)-Q)/2);
               else
                  hfc.X+=Math.max(0,screenWidth-25*Math.max(0,hfc.rightIndent)-Q);
               }
            // The bullet is drawn once, left of the first word of the item, and the flag is then
            // cleared; this reads realSize, so getDim must already have run.
            if(hfc.doBullet)
               {
               int bulletSize = this.realSize.height;
               hfc.doBullet=false;
               switch(hfc.getBulletType())
                  {
                  case 0 : // round bullet
                     g.drawImage(hfc.bullets[hfc.getRoundBullet()],hfc.X-12,hfc.Y-8,hfc.instance);
                     break;
                  case 1 : // numeric bullet
                     String numBullet = hfc.getNumberBullet();
                     FontMetrics fm = g.getFontMetrics();
                     // The number ends half a line height to the left of the word, on the same
                     // baseline.
                     g.drawString(numBullet, hfc.X-(bulletSize/2)-fm.stringWidth(numBullet), hfc.Y-height+baseline);
                     break;
                  }
               }
            }
         else
           return; 
         }
      // Wraps when the word would pass the right limit, except in preformatted text, and a lone
      // space at that point is dropped. The new line goes below maxY, maxY is reset, and the same
      // alignment offset is applied again.
      if(((hfc.X+width>screenWidth-25*Math.max(0,hfc.rightIndent))&&(!hfc.preFormatted)))
         {
         if(isSpace) return;
         hfc.Y=hfc.maxY+height;
         hfc.X=0;
         hfc.maxY=0;
         hfc.X += 3+25*Math.max(0,hfc.indent);

         if(hfc.alignment != 4)
            {
            boolean finished = false;
            int Q = hfc.X;
            htmlObject lastObject = null;
            int i=selectedIndex;
            while((i<objects.size())&&(!finished))
               {
               htmlObject HO = (htmlObject)objects.elementAt(i);
               if(HO.endsCurrentLine())
                  finished=true;
               else
               if(HO instanceof htmlTag)
                  { }
               else
               if(Q+HO.width>screenWidth-25*Math.max(0,hfc.rightIndent))
                  finished=true;
               else
                  {
                  lastObject = (htmlObject)objects.elementAt(i);
                  Q+=HO.width;
                  }
               i++;
               }
            if(lastObject instanceof htmlWord)
               if(!((htmlWord)lastObject).word.endsWith(" "))
                  Q+=g.getFontMetrics().stringWidth(" ");
            if(hfc.alignment==3)
               hfc.X+=Math.max(0,(screenWidth-25*Math.max(0,hfc.rightIndent)-Q)/2);
            else
               hfc.X+=Math.max(0,screenWidth-25*Math.max(0,hfc.rightIndent)-Q);
            }
         }
      g.drawString(word,hfc.X, hfc.Y - height + baseline);
      if(hfc.strikethrough)
         {
         // The strike line sits one third of the max ascent above the baseline, and bold text gets
         // a second line one pixel lower.
         g.drawLine(hfc.X, hfc.Y - height + baseline - maxAscent/3, hfc.X + width, hfc.Y - height + baseline - maxAscent/3);
         if(g.getFont().isBold())
            g.drawLine(hfc.X, hfc.Y - height + baseline - maxAscent/3 + 1, hfc.X + width, hfc.Y - height + baseline - maxAscent/3 + 1);
         }
      // Top-left corner of the word; bookmarks use its y.
      xy = new Point(hfc.X, hfc.Y-height);
      if((hfc.hyperLink)&&(null!=hfc.hyperLinkString))
         {
         String hLink;
         // Anchors and links with a listed scheme are kept as given, and any other link is taken
         // as relative and prefixed with urlBase.
         if((hfc.hyperLinkString.startsWith("#")) || (hfc.hyperLinkString.startsWith("file:")) || (hfc.hyperLinkString.startsWith("http:")) || (hfc.hyperLinkString.startsWith("https:")) || (hfc.hyperLinkString.startsWith("mailto:")) || (hfc.hyperLinkString.startsWith("dynamic:")))
            hLink = hfc.hyperLinkString;
         else
            hLink =hfc.urlBase+hfc.hyperLinkString;
         // Underline is drawn only inside this link branch, at max descent below the baseline.
         if(hfc.underline)
            {
            g.drawLine(hfc.X, hfc.Y-height+baseline + maxDescent,hfc.X+width, hfc.Y-height+baseline + maxDescent);
            if(g.getFont().isBold())
                g.drawLine(hfc.X, hfc.Y-height+baseline + maxDescent + 1,hfc.X+width, hfc.Y-height+baseline + maxDescent + 1);
            }
         // Records a clickable area spanning the word's width from the top of the ascent to the
         // bottom of the descent.
         hfc.links.addElement(new htmlHyperLink(new Point(hfc.X,hfc.Y-height+baseline-maxAscent),new Dimension(width,maxAscent+maxDescent),hLink));
         }
      // Every bookmark waiting on the stack is anchored at this word's top, and the stack ends up
      // empty.
      while(!hfc.bookmarkStack.empty())
         hfc.bookmarks.addElement(new htmlBookmark(xy.y,(String)hfc.bookmarkStack.pop()));
      // maxY keeps the lowest baseline on the line for the next line break, and X advances by the
      // width, with the -1 width from before getDim counted as 0.
      hfc.maxY=Math.max(hfc.maxY,hfc.Y);
      hfc.X += Math.max(0,width);
      } // end of draw

   /**
    * Makes the same newline, line-break, margin and wrap moves on hfc as draw, but does not paint.
    * It also applies no alignment offset, bullet, strikethrough, link area or bookmark.
    */
   public void falseY(Graphics g, int screenWidth, int selectedIndex, Vector objects)
      {
      if(hfc.newLine)
         {
         if((hfc.preFormatted)||(!isSpace))
            {
            hfc.X = 0;
            if(hfc.Y>0) hfc.Y=hfc.maxY+height;
            hfc.Y+=14;
            hfc.newLine=hfc.lineBreak=false;
            }
         else
            return;
         }
      if(hfc.lineBreak)
         {
         if((hfc.preFormatted)||(!isSpace))
            {
            hfc.X = 0;
            hfc.lineBreak = false;
            hfc.Y=hfc.maxY+height;
            }
         else
            return;
         }
      if(hfc.Y<height) hfc.Y=height;
      if(hfc.X==0)
         {
         if((hfc.preFormatted)||(!isSpace))
            hfc.X += 3+25*Math.max(0,hfc.indent);
         else
            return; 
         }
      if(((hfc.X+width>screenWidth-25*Math.max(0,hfc.rightIndent))&&(!hfc.preFormatted)))
         {
         if(isSpace) return;
         hfc.Y=hfc.maxY+height;
         hfc.X=0;
         hfc.maxY=0;
         hfc.X += 3+25*Math.max(0,hfc.indent);
         }
      hfc.maxY=Math.max(hfc.maxY,hfc.Y);
      hfc.X += Math.max(0,width);
      } // end of falseY
   }
