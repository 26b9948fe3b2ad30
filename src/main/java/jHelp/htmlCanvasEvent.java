/*
 * An ActionEvent subtype that only passes its source, id and command on to ActionEvent.
 */
package jHelp;

import java.awt.event.ActionEvent;

class htmlCanvasEvent extends ActionEvent
{
  public htmlCanvasEvent(Object s, int id, String c)
  {
    super(s, id, c);
  }
}
