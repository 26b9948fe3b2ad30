package jHelp;

import java.awt.Label;

/**
 * One line of centred text that may be changed.
 */
class htmlMessageLine extends Label
{
  public htmlMessageLine(String s)
  {
    super(s, Label.CENTER);
  }

  public void setMessage(String s)
  {
    setText(s);
  }
}
