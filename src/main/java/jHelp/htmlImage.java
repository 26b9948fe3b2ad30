/*
 * Lays out and paints one inline image in the formatted help text, sharing cursor state with the
 * other elements through hfc: X is the horizontal pen, Y the current line's bottom, maxY the
 * lowest point drawn on the line, plus the newLine, lineBreak and doBullet flags and the pending
 * link and bookmark data. The constructor and getDim derive the box from the image size, the
 * border and a 4-pixel side margin, with a baseline that depends on the alignment. getDim also
 * stores realSize, which draw reads when a bullet is pending. draw positions, wraps and paints the
 * image and records link regions and bookmarks, while falseY advances the same cursor without
 * painting.
 */
package jHelp;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Vector;

class htmlImage extends htmlObject {
  private int border;
  /**
   * Holds BOTTOM or MIDDLE; with MIDDLE the baseline is half the box height and draw centres the
   * image around it.
   */
  private int align;
  private int imageWidth;
  private int imageHeight;
  private boolean scale;
  private Dimension realSize;
  private Image image;
  private String imageName;

  public final static int BOTTOM = 0;
  public final static int MIDDLE = 1;

  public htmlImage(htmlFormatControl hfc, Image image, String imageName) {
    this.hfc = hfc;
    this.image = image;
    this.imageName = imageName;

    align = BOTTOM;
    border = 0;
    scale = false;

    xy = null;

    if (image != null) {
      // Size is asked from the image with hfc.instance as observer; e.g. a 100x50 image with no
      // border gets width 104, height 50 and baseline 50.
      imageWidth = width = image.getWidth(hfc.instance);
      imageHeight = height = image.getHeight(hfc.instance);

      height = height + 2 * border;

      baseline = height;

      // The extra 4 pixels give side room, since draw paints the image 2 pixels in from X.
      width = width + 4 + 2 * border;
    } else {
      baseline = 0;
      imageWidth = imageHeight = width = height = 0;
    }
  }

  public void setImageWidth(int width) {
  }

  public void setImageHeight(int height) {
  }

  /**
   * Only MIDDLE changes the baseline; any other value is handled like BOTTOM, and nothing changes
   * when there is no image.
   */
  public void setImageAlign(int align) {
    if (image != null) {
      this.align = align;

      if (align == MIDDLE)
        baseline = height / 2;
      else
        baseline = height;
    }
  }

  /**
   * Rebuilds the box from the stored image size; e.g. a 100x50 image with border 3 gets width 106
   * and height 56.
   */
  public void setImageBorder(int border) {
    if (image != null) {
      this.border = border;

      height = imageHeight + 2 * border;
      width = imageWidth + 2 * border;

      if (align == MIDDLE)
        baseline = height / 2;
      else
        baseline = height;
    }
  }

  public synchronized void draw(Graphics g, int maxX, int start, Vector fragsList) {
    if (image == null)
      return;

    g.setFont(hfc.currentFont);
    FontMetrics fm = g.getFontMetrics();

    // At a new paragraph Y drops below the previous line's lowest point by this image's height,
    // plus 14 pixels of spacing; on the very first line (Y is 0) only the 14 is added.
    if (hfc.newLine) {
      hfc.X = 0;
      if (hfc.Y > 0)
        hfc.Y = hfc.maxY + height;
      hfc.Y += 14;

      hfc.newLine = hfc.lineBreak = false;
    }

    // A forced line break moves down the same way as a new paragraph but without the 14-pixel
    // spacing.
    if (hfc.lineBreak) {
      hfc.X = 0;
      hfc.lineBreak = false;
      hfc.Y = hfc.maxY + height;
    }

    // check to see if Y is advance enough to include the height of the image
    if (hfc.Y < height)
      hfc.Y = height;

    // Lines start 3 pixels in plus 25 per indent level, negative indents counting as 0; e.g.
    // indent 2 gives X = 53, and the alignment shift is applied only to text that is not
    // preformatted and whose alignment is not 4.
    if (hfc.X == 0) {
      // If at beginning of the current line.

      hfc.X = 3 + Math.max(0, hfc.indent) * 25;

      if (!hfc.preFormatted && hfc.alignment != 4)
        adjustStartXBasedOnAlignment(maxX, start, fragsList, fm);

      // realSize is set by getDim, so getDim must have run first; bullet type 0 paints a bullet
      // image 12 pixels left of and above the pen, and type 1 draws the number string so it ends
      // half the image height left of X.
      if (hfc.doBullet) {
        int sz = realSize.height;

        // draw the bullet
        hfc.doBullet = false;

        switch (hfc.getBulletType()) {
          case 0:
            g.drawImage(hfc.bullets[hfc.getRoundBullet()], hfc.X - 12, hfc.Y - 12, hfc.instance);

            break;
          case 1:
            String str = hfc.getNumberBullet();
            g.drawString(str, hfc.X - sz / 2 - fm.stringWidth(str), hfc.Y - height + baseline);

            break;
        }
      }
    }

    // Wraps when the box would cross the right margin (maxX minus 25 per right-indent level),
    // except in preformatted text or when the image is wider than maxX; e.g. maxX 400, rightIndent
    // 1, X 300, width 104: 404 > 375, so it moves to the next line, without the 3-pixel offset of
    // a line start.
    if (hfc.X + width > maxX - Math.max(0, hfc.rightIndent) * 25 && !hfc.preFormatted && width <= maxX) {
      hfc.Y = hfc.maxY + height;
      hfc.X = Math.max(0, hfc.indent) * 25;
      // Resetting maxY lets the new line measure its own lowest point.
      hfc.maxY = 0;

      if (hfc.alignment != 4)
        adjustStartXBasedOnAlignment(maxX, start, fragsList, fm);
    }

    // In MIDDLE alignment the image top sits imageHeight/2 above Y - height + baseline, centring
    // the image on that point.
    if (align == MIDDLE) {
      if (border > 0) {
        g.setColor(hfc.fgColor);

        int delta = border;
        // One rectangle per pass, each shifted one pixel, building a frame border pixels thick
        // around the image.
        for (int i = 0; i < border; i++) {
          g.drawRect(hfc.X + 2 + i, hfc.Y - height + baseline - imageHeight / 2 - delta, imageWidth + 2 * delta, imageHeight + 2 * delta);
          delta--;
        }
      }

      if (scale)
        g.drawImage(image, hfc.X + 2 + border, hfc.Y - height + baseline - imageHeight / 2, imageWidth, imageHeight, hfc.instance);
      else
        g.drawImage(image, hfc.X + 2 + border, hfc.Y - height + baseline - imageHeight / 2, hfc.instance);

      // maxY takes the image bottom plus border so the next line starts below it.
      hfc.maxY = Math.max(hfc.maxY, hfc.Y - imageHeight / 2 + imageHeight + border);

      // xy is the top-left of the bordered image, used for the link region and bookmarks below.
      xy = new Point(hfc.X + 2, hfc.Y - height + baseline - imageHeight / 2 - border);
    } else {
      if (border > 0) {
        g.setColor(hfc.fgColor);

        int delta = 2 * border;
        for (int i = 0; i < border; i++) {
          g.drawRect(hfc.X + 2 + i, hfc.Y - height + baseline - imageHeight - delta, imageWidth + delta - i, imageHeight + delta - i);
          delta--;
        }
      }

      if (scale)
        g.drawImage(image, hfc.X + 2 + border, hfc.Y - height + baseline - imageHeight - border, imageWidth, imageHeight, hfc.instance);
      else
        g.drawImage(image, hfc.X + 2 + border, hfc.Y - height + baseline - imageHeight - border, hfc.instance);

      // In BOTTOM alignment the image bottom lies at or above Y, so Y itself is the line's lowest
      // point.
      hfc.maxY = Math.max(hfc.maxY, hfc.Y);

      xy = new Point(hfc.X + 2, hfc.Y - height + baseline - imageHeight - border);
    }

    if (hfc.hyperLink && hfc.hyperLinkString != null) {
      String mURL;

      // Links with these prefixes are kept as written; any other text is resolved by prefixing
      // urlBase, e.g. "page.htm" becomes urlBase followed by "page.htm".
      if (hfc.hyperLinkString.startsWith("#") || hfc.hyperLinkString.startsWith("file:") || hfc.hyperLinkString.startsWith("http:") || hfc.hyperLinkString.startsWith("https:") || hfc.hyperLinkString.startsWith("mailto:") || hfc.hyperLinkString.startsWith("dynamic:"))
        mURL = hfc.hyperLinkString;
      else
        mURL = hfc.urlBase + hfc.hyperLinkString;

      // The clickable area covers the bordered image, leaving out the 4-pixel side margin.
      hfc.links.addElement(new htmlHyperLink(xy, new Dimension(width - 4, imageHeight + 2 * border), mURL));
    }

    // Every bookmark name queued before this image is recorded at the image's top y, emptying the
    // stack.
    while (!hfc.bookmarkStack.empty())
      hfc.bookmarks.addElement(new htmlBookmark(xy.y, (String) hfc.bookmarkStack.pop()));

    // Once links and bookmarks are recorded, xy is reset to the top-left of the whole box, which
    // getYPos reports.
    xy = new Point(hfc.X + 2, hfc.Y - height);

    hfc.X += width;
  }

  // Moves hfc.X so that the line starting at fragsList[start] is centred or
  // pushed to the right edge.
  private void adjustStartXBasedOnAlignment(int maxX, int start, Vector fragsList, FontMetrics fm) {
    // Measuring starts from the current X, so the indent counts as part of the line width.
    int lineWidth = hfc.X;
    htmlObject last = null;

    // Sums widths from fragment start until one ends the line or would pass the right margin; tags
    // add no width and are skipped.
    for (int idx = start; idx < fragsList.size(); idx++) {
      htmlObject obj = (htmlObject) fragsList.elementAt(idx);

      if (obj.endsCurrentLine())
        break;
      if (obj instanceof htmlTag)
        continue;
      if (lineWidth + obj.width > maxX - Math.max(0, hfc.rightIndent) * 25)
        break;

      last = obj;
      lineWidth += obj.width;
    }

    // A last word with no trailing space gets one space width added.
    if (last instanceof htmlWord && !((htmlWord) last).toString().endsWith(" "))
      lineWidth += fm.stringWidth(" ");

    // Alignment 3 gets half the leftover space and any other value all of it, never below 0; e.g.
    // maxX 400, no right indent, lineWidth 240: X grows by 80 or by 160.
    if (hfc.alignment == 3)
      hfc.X += Math.max(0, (maxX - Math.max(0, hfc.rightIndent) * 25 - lineWidth) / 2);
    else
      hfc.X += Math.max(0, maxX - Math.max(0, hfc.rightIndent) * 25 - lineWidth);
  }

  // Advances the layout position the same way draw does, without painting.
  public synchronized void falseY(Graphics g, int maxX, int start, Vector fragsList) {
    if (image == null)
      return;

    g.setFont(hfc.currentFont);
    g.getFontMetrics();

    // Repeats draw's vertical steps; the alignment shift and bullet drawing are not done here.
    if (hfc.newLine) {
      hfc.X = 0;
      if (hfc.Y > 0)
        hfc.Y = hfc.maxY + height;
      hfc.Y += 14;

      hfc.newLine = hfc.lineBreak = false;
    }

    if (hfc.lineBreak) {
      hfc.X = 0;
      hfc.lineBreak = false;
      hfc.Y = hfc.maxY + height;
    }

    // check to see if Y is advance enough to include the height of the image
    if (hfc.Y < height)
      hfc.Y = height;

    if (hfc.X == 0) {
      // If at beginning of the current line.

      hfc.X = 3 + Math.max(0, hfc.indent) * 25;
    }

    if (hfc.X + width > maxX - Math.max(0, hfc.rightIndent) * 25 && !hfc.preFormatted && width <= maxX) {
      hfc.Y = hfc.maxY + height;
      hfc.X = Math.max(0, hfc.indent) * 25;
      hfc.maxY = 0;
    }

    // maxY follows the same formulas as draw for each alignment.
    if (align == MIDDLE)
      hfc.maxY = Math.max(hfc.maxY, hfc.Y - imageHeight / 2 + imageHeight + border);
    else
      hfc.maxY = Math.max(hfc.maxY, hfc.Y);

    hfc.X += width;
  }

  public Dimension getDim(Graphics g) {
    if (image != null) {
      width = imageWidth + 2 * border;
      // getDim adds 3 pixels to the height beyond the constructor's value; e.g. 100x50 with border
      // 2: width 108, height 57, baseline 57, or 28 for MIDDLE.
      height = imageHeight + 2 * border + 3;

      if (align == MIDDLE)
        baseline = height / 2;
      else
        baseline = height;

      width = width + 4;

      realSize = new Dimension(width, height);
    } else {
      width = height = 0;
    }

    return new Dimension(width, height);
  }

  /**
   * The size and baseline setters change nothing when there is no image.
   */
  public void setHeight(int height) {
    if (image != null)
      this.height = height;
  }

  public void setWidth(int width) {
    if (image != null)
      this.width = width;
  }

  public void setBaseline(int baseline) {
    if (image != null)
      this.baseline = baseline;
  }

  public int getBaseline() {
    return baseline;
  }

  /**
   * Returns 0 before the first draw or when there is no image.
   */
  public int getYPos() {
    if (xy != null)
      return xy.y;
    return 0;
  }

  public String toString() {
    return imageName;
  }

  public String getImageName() {
    return imageName;
  }
}
