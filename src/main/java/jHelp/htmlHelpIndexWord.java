package jHelp;

import java.util.Vector;

/**
 * A word of the search file and the places (htmlWordVectorItem) that
 * hold it.
 */
class htmlHelpIndexWord extends Vector
{
  private String term;

  htmlHelpIndexWord(String t, String ti, String f, int i)
  {
    term = t;
    addElement(ti, f, i);
  }

  void addElement(String ti, String f, int i)
  {
    addElement(new htmlWordVectorItem(ti, f, i));
  }

  String getTerm()
  {
    return term;
  }

  htmlWordVectorItem[] getElements()
  {
    htmlWordVectorItem[] items = new htmlWordVectorItem[size()];
    copyInto(items);
    return items;
  }
}
