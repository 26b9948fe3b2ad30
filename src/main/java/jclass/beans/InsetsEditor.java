/*
 * Turns an Insets value into the text "top, left, bottom, right" and back, and into Java source
 * that rebuilds it. setAsText reads exactly the form that getAsText writes.
 */
package jclass.beans;

import java.awt.Insets;
import java.beans.PropertyEditorSupport;
import java.util.StringTokenizer;

/**
 * The editor of an Insets property, as its top, left, bottom and right
 * sizes separated by commas.
 */
public class InsetsEditor extends PropertyEditorSupport {

    public String getAsText() {
	Insets i = (Insets) getValue();
	// A null value shows as empty text, not as four zeros.
	if (i == null)
	    return "";
	return i.top + ", " + i.left + ", " + i.bottom + ", " + i.right;
    }

    public void setAsText(String text) throws IllegalArgumentException {
	// Both the comma and the space are delimiters, and runs of them are skipped. So "1, 2, 3, 4",
	// "1,2,3,4" and "1 2 3 4" all give the same four tokens.
	StringTokenizer t = new StringTokenizer(text, ", ");
	int[] v = new int[4];
	// A missing token or a token that is not an integer both end up as IllegalArgumentException,
	// carrying the whole text.
	try {
	    for (int i = 0; i < 4; i++)
		v[i] = Integer.parseInt(t.nextToken());
	} catch (Exception e) {
	    throw new IllegalArgumentException(text);
	}
	// A fifth token is rejected, so exactly four integers are accepted.
	if (t.hasMoreTokens())
	    throw new IllegalArgumentException(text);
	setValue(new Insets(v[0], v[1], v[2], v[3]));
    }

    public String getJavaInitializationString() {
	Insets i = (Insets) getValue();
	if (i == null)
	    return "null";
	// Reuses getAsText, so Insets(1, 2, 3, 4) becomes "new java.awt.Insets(1, 2, 3, 4)". The order
	// top, left, bottom, right is the order the Insets constructor takes.
	return "new java.awt.Insets(" + getAsText() + ")";
    }
}
