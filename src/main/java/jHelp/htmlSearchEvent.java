package jHelp;

import java.awt.event.ActionEvent;

/**
 * Sent by the search dialog: id 0 closed, 1 find, 2 find next.
 */
class htmlSearchEvent extends ActionEvent
{
  private htmlSearchData data;

  public htmlSearchEvent(Object s, int id, htmlSearchData d)
  {
    super(s, id, d == null ? null : d.getSearchText());
    data = d;
  }

  public htmlSearchData getData()
  {
    return data;
  }
}
