package jHelp;

/**
 * A named anchor (&lt;A NAME=...&gt;) and the y position it was drawn at.
 */
class htmlBookmark
{
  private int y;
  private String name;

  public htmlBookmark(int y, String n)
  {
    this.y = y;
    this.name = n;
  }

  public boolean isHyperName(String a)
  {
    return name != null && name.equals(a);
  }

  public int getYPosition()
  {
    return y;
  }
}
