package jclass.chart;

import java.beans.PropertyEditorSupport;

/**
 * The base of the chart's editors of a property that takes one of a fixed
 * set of values: its names (the chart's string table) are the editor's
 * tags and text, its values (the chart's value table) what is set.
 */
public abstract class ChoiceEditor extends PropertyEditorSupport {
    protected String[] strings;
    protected long[] values;
    /** Whether the property is a long, not an int. */
    protected boolean isLong;

    protected ChoiceEditor(String[] strings, int[] values) {
	this.strings = strings;
	this.values = new long[values.length];
	for (int i = 0; i < values.length; i++)
	    this.values[i] = values[i];
    }

    protected ChoiceEditor(String[] strings, long[] values) {
	this.strings = strings;
	this.values = values;
	isLong = true;
    }

    public String[] getTags() {
	return strings;
    }

    public String getAsText() {
	Object v = getValue();
	if (v instanceof Number)
	    for (int i = 0; i < values.length; i++)
		if (values[i] == ((Number) v).longValue())
		    return strings[i];
	return null;
    }

    public void setAsText(String text) throws IllegalArgumentException {
	for (int i = 0; i < strings.length; i++)
	    if (strings[i].equalsIgnoreCase(text.trim())) {
		setValue(isLong ? (Object) Long.valueOf(values[i]) : (Object) Integer.valueOf((int) values[i]));
		return;
	    }
	throw new IllegalArgumentException(text);
    }

    public String getJavaInitializationString() {
	Object v = getValue();
	return v == null ? "0" : v + (isLong ? "L" : "");
    }
}
