package zalroto.powerj.ui.grid;

import java.beans.PropertyEditorSupport;

/**
 * A property editor for an int property that takes one of a few named
 * values. The Java initialization string is the prefix and the name when a
 * prefix is given, else the number.
 */
public class EnumEditor extends PropertyEditorSupport
{
	String[] strings;
	int[] values;
	String prefix;

	public EnumEditor(String[] strings, int[] values)
	{
		this(strings, values, null);
	}

	public EnumEditor(String[] strings, int[] values, String prefix)
	{
		this.strings = strings;
		this.values = values;
		this.prefix = prefix;
	}

	private int index()
	{
		Object v = getValue();
		if (v instanceof Number) {
			int n = ((Number) v).intValue();
			for (int i = 0; i < values.length; i++)
				if (values[i] == n) return i;
		}
		return -1;
	}

	public String[] getTags()
	{
		return strings;
	}

	public String getAsText()
	{
		int i = index();
		return i < 0 ? String.valueOf(getValue()) : strings[i];
	}

	public void setAsText(String text) throws IllegalArgumentException
	{
		for (int i = 0; i < strings.length; i++) {
			if (strings[i].equals(text)) {
				setValue(new Integer(values[i]));
				return;
			}
		}
		throw new IllegalArgumentException(text);
	}

	public String getJavaInitializationString()
	{
		int i = index();
		if (i < 0 || prefix == null) return String.valueOf(getValue());
		return prefix + strings[i];
	}
}
