package jHelp;

/**
 * What the search dialog asks for: the text, match case and whole word.
 */
class htmlSearchData
{
  private String searchText;
  private boolean matchCase;
  private boolean wholeWord;

  public htmlSearchData(String s, boolean a, boolean b)
  {
    searchText = s;
    matchCase = a;
    wholeWord = b;
  }

  public String getSearchText() { return searchText; }

  public boolean getMatchCase() { return matchCase; }

  public boolean getWholeWord() { return wholeWord; }
}
