package jHelp;

/**
 * A found word: its index in the page and the area it was drawn in.
 */
class htmlFoundText
{
  private int index, x, y, width, height;

  public htmlFoundText(int i, int x, int y, int w, int h)
  {
    index = i;
    this.x = x;
    this.y = y;
    width = w;
    height = h;
  }

  public int getX() { return x; }

  public int getY() { return y; }

  public int getWidth() { return width; }

  public int getHeight() { return height; }

  public int getIndex() { return index; }
}
