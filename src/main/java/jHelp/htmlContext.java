package jHelp;

/**
 * A link split into its page and its "#anchor" (null when it has none).
 */
class htmlContext
{
  private String fileName;
  private String context;

  public htmlContext(String f, String c)
  {
    fileName = f;
    context = c;
  }

  public String getFileName()
  {
    return fileName;
  }

  public String getContext()
  {
    return context;
  }
}
