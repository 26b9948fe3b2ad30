package jHelp;

/**
 * A document found by a query, with its score.
 */
class htmlHitItem
{
  String title, filename;
  int index;
  boolean checked;
  float score;
  int separation;

  htmlHitItem(String t, String f, int i)
  {
    title = t;
    filename = f;
    index = i;
  }
}
