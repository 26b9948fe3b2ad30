package jHelp;

/**
 * One place a word of the search file stands: the document and the index
 * of the word in it.
 */
class htmlWordVectorItem
{
  String title, filename;
  int index;

  htmlWordVectorItem(String title, String filename, int index)
  {
    this.title = title;
    this.filename = filename;
    this.index = index;
  }
}
