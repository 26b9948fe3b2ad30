package jHelp;

import java.util.EventObject;

/**
 * A link chosen in the page: its reference.
 */
public class htmlLinkEvent extends EventObject
{
  private int id;
  private String command;

  public htmlLinkEvent(Object s, int id, String c)
  {
    super(s);
    this.id = id;
    command = c;
  }

  public int getID()
  {
    return id;
  }

  public String getLinkCommand()
  {
    return command;
  }
}
