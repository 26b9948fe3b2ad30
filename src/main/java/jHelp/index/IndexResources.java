package jHelp.index;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The wizard's texts, keys k0 to k33. Their text is not shipped: each key
 * answers with the key itself.
 */
public class IndexResources extends ResourceBundle
{
	protected Object handleGetObject(String key)
	{
		return key;
	}

	public Enumeration getKeys()
	{
		Vector keys = new Vector();
		for (int i = 0; i <= 33; i++)
			keys.addElement("k" + i);
		return keys.elements();
	}
}
