package jHelp;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The query panel's stop words (key k0). The text of this bundle is not
 * shipped: each key answers with the key itself.
 */
public class htmlExcludeWords extends ResourceBundle
{
  protected Object handleGetObject(String key)
  {
    return key;
  }

  public Enumeration getKeys()
  {
    Vector keys = new Vector();
    keys.addElement("k0");
    return keys.elements();
  }
}
