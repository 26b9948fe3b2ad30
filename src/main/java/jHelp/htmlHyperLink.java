package jHelp;

import java.awt.Dimension;
import java.awt.Point;

/**
 * The area of a drawn link and the reference it leads to.
 */
class htmlHyperLink
{
  private Point xy;
  private Dimension size;
  private String name;

  public htmlHyperLink(Point p, Dimension d, String n)
  {
    xy = p;
    size = d;
    name = n;
  }

  public boolean isHyperLink(int x, int y)
  {
    return x >= xy.x && x < xy.x + size.width && y >= xy.y && y < xy.y + size.height;
  }

  public String getHyperName()
  {
    return name;
  }
}
