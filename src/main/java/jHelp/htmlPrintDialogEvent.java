/*
 * An ActionEvent keeping the given source, id and command, under its own type.
 */
package jHelp;

import java.awt.event.ActionEvent;

class htmlPrintDialogEvent extends ActionEvent
{
  public htmlPrintDialogEvent(Object s, int id, String c)
  {
    super(s, id, c);
  }
}
