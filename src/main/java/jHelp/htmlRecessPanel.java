/*
 * Draws a one-pixel sunken edge, dark at top and left and light at bottom and right, and keeps
 * children four pixels inside it.
 */
package jHelp;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A panel drawn sunk into its parent.
 */
class htmlRecessPanel extends Panel
{
  public Insets getInsets()
  {
    return new Insets(4, 4, 4, 4);
  }

  public void paint(Graphics g)
  {
    // Minus one so the right and bottom lines fall on the last pixel.
    int w = getSize().width - 1, h = getSize().height - 1;
    g.setColor(getBackground().darker());
    g.drawLine(0, 0, w, 0);
    g.drawLine(0, 0, 0, h);
    g.setColor(getBackground().brighter());
    g.drawLine(0, h, w, h);
    g.drawLine(w, 0, w, h);
    super.paint(g);
  }
}
