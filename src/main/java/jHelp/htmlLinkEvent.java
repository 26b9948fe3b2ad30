package jHelp;

import java.util.EventObject;

/**
 * A link chosen in the page: its reference.
 */
public class htmlLinkEvent extends EventObject
{
  private String command;

  public htmlLinkEvent(Object s, int id, String c)
  {
    super(s);
    command = c;
  }

  public String getLinkCommand()
  {
    return command;
  }
}
