package jHelp;

/**
 * A place in the history: a page and the index of the object at its top.
 */
class htmlStackObject
{
  private String fileName;
  private int index;

  public htmlStackObject(String f, int i)
  {
    fileName = f;
    index = i;
  }

  public String getFileName()
  {
    return fileName;
  }

  public int getIndex()
  {
    return index;
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof htmlStackObject))
      return false;
    htmlStackObject so = (htmlStackObject)o;
    return index == so.index && (fileName == null ? so.fileName == null : fileName.equals(so.fileName));
  }

  public int hashCode()
  {
    return (fileName == null ? 0 : fileName.hashCode()) ^ index;
  }
}
