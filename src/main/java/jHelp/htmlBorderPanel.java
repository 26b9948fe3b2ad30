/*
 * Paints an etched frame as two rectangles offset by one pixel, in a darker and a brighter shade
 * of the background, and reports 6-pixel insets so laid-out children sit inside it.
 */
package jHelp;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A panel with an etched border round its contents.
 */
class htmlBorderPanel extends Panel
{
  public Insets getInsets()
  {
    return new Insets(6, 6, 6, 6);
  }

  public void paint(Graphics g)
  {
    // For a width of 100, w is 99: the dark rectangle spans x 2 to 96, the light one x 3 to 97.
    int w = getSize().width - 1, h = getSize().height - 1;
    g.setColor(getBackground().darker());
    g.drawRect(2, 2, w - 5, h - 5);
    g.setColor(getBackground().brighter());
    g.drawRect(3, 3, w - 5, h - 5);
    super.paint(g);
  }
}
