/*
 * Makes each Font once and returns that same object to later requests with equal face, style and
 * size.
 */
package jHelp;

import java.awt.Font;
import java.util.Hashtable;

/**
 * Keeps one Font per face, style and size.
 */
class htmlFontCache
{
  private Hashtable fonts = new Hashtable();

  public synchronized Font getCachedFont(String f, int a, int s)
  {
    // The key joins the three arguments, for example Dialog-1-12.
    String key = f + "-" + a + "-" + s;
    Font font = (Font)fonts.get(key);
    if (font == null)
    {
      font = new Font(f, a, s);
      fonts.put(key, font);
    }
    return font;
  }
}
