package jHelp;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * The part of the page image that a highlight covers, kept to draw back.
 */
class htmlOldImage
{
  private Image image;
  private int x, y, width, height;

  public htmlOldImage(Image i, int x, int y, int w, int h)
  {
    image = i;
    this.x = x;
    this.y = y;
    width = w;
    height = h;
  }

  public void draw(Graphics g, ImageObserver o)
  {
    g.drawImage(image, x, y, width, height, o);
  }
}
