/*
 * Scrolls a grid by one page, based on an AWT event and an action name. It finds the grid and clip
 * from the event target: the grid itself, a Clip, a text component inside a Clip, or a child of a
 * grid or clip. It stores both in the shared grid and clip fields.
 */
package zalroto.powerj.ui.grid;

import java.awt.Component;
import java.awt.Event;
import java.awt.TextComponent;

// ScrollAction performs the scroll action.

  // Scrolls the grid by one page in the direction given by <action>
  // (PAGELEFT, PAGERIGHT, PAGEUP or PAGEDOWN) if the matching
  // scrollbar is visible.

class ScrollAction extends Action
{

  static boolean scroll(Event evt, String action)
  {
    clip = null;
    boolean valid;
    if (evt.target instanceof GridBase)
    {
      grid = (GridBase) evt.target;
      valid = true;
    } else if (evt.target instanceof Clip)
    {
      clip = (Clip) evt.target;
      grid = clip.grid;
      valid = true;
    } else if ((evt.target instanceof TextComponent) && (((Component) evt.target).getParent()) instanceof Clip)
    {
      clip = (Clip) ((Component) evt.target).getParent();
      grid = clip.grid;
      valid = true;
    } else if (((Component) evt.target).getParent() instanceof GridBase)
    {
      grid = (GridBase) ((Component) evt.target).getParent();
      clip = null;
      valid = true;
    } else if (((Component) evt.target).getParent() instanceof Clip)
    {
      clip = (Clip) ((Component) evt.target).getParent();
      grid = clip.grid;
      valid = true;
    } else valid = false;

    // When no Clip was found, the grid's own clip is used, so clip is never left null once the
    // target is accepted.
    if (valid)
    {
      if (clip == null) clip = grid.clip;
      valid = true;
    } else
      valid = false;

    if (!valid) return false;

    if (!grid.repaint) return false;

    // PAGELEFT and PAGERIGHT pick the horizontal scrollbar; any other action name picks the
    // vertical one.
    boolean left = action.equals("PAGELEFT") || action.equals("PAGERIGHT");
    GScrollbar sb = (left) ? grid.horiz_sb : grid.vert_sb;
    if ((sb != null) && sb.isVisible())
    {
      int newval;
      // PAGELEFT and PAGEUP step back. With value 40 and page increment 10, PAGEUP asks for 30 and
      // PAGEDOWN for 50.
      if (action.equals("PAGELEFT") || action.equals("PAGEUP")) newval = sb.getValue() - sb.getPageIncrement();
      else newval = sb.getValue() + sb.getPageIncrement();
      sb.setValue(newval, true);
      return true;
    } else return false;
  }

}
