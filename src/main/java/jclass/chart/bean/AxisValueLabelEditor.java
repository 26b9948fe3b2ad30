/*
 * Keeps one block of value-label text per radio index of an AxisValueLabelWrapper and edits it in
 * a single text area. switchValues shows the explanation text followed by the stored labels. Every
 * text change runs checkProperties, which drops lines starting with '#' and stores the rest in the
 * entry at radioSel.
 */
package jclass.chart.bean;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.StringTokenizer;

import jclass.chart.AxisValueLabelWrapper;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

/**
 * An editor for axis value labels in the chart bean.
 */
public class AxisValueLabelEditor
    extends RadioEditor
    implements TextListener
{
    /**
     * Constructor
     */
    public AxisValueLabelEditor () {
	super (MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
    }

    protected Panel makePropertyPanel ()
    {
	GroupPanel mainPanel = new GroupPanel (JCChartBundle.string ("jclass.chart.Key252"));
	mainPanel.setLayout (new GridLayout (1, 1));

	// Create components
	valuelabels_ta = new TextArea (explanation);
	mainPanel.add (valuelabels_ta);

	// Add the whole thing
	add ("Center", mainPanel);

	// Add in listeners
	valuelabels_ta.addTextListener (this);

	return mainPanel;
    }

    public void setValue (Object o)
    {
	wrap = (AxisValueLabelWrapper)o;
	if (wrap == null)
	    wrap = new AxisValueLabelWrapper ();

	// Update the current choices
	if (editString == null)
	{
	    switchItem (radioG.getSelectedCheckbox ());
	}
    }

    protected void switchValues (int radioIndex)
    {
	if (radioIndex < 0 || wrap == null)
	    return;

	// Textarea
	StringBuffer buf = new StringBuffer (explanation);
	buf.append ('\n');
	buf.append (wrap.valuelabels[radioIndex]);
	editString = buf.toString();

	valuelabels_ta.setText (editString);
    }

    public Object getValue ()
    {
	return wrap;
    }

    public String getJavaInitializationString ()
    {
	String temp = null;

	temp = (new StringBuffer ("new jclass.chart.AxisValueLabelWrapper(")).append (wrap).append (")").toString();

	return temp;
    }

    public Dimension preferredSize ()
    {
	Dimension d = super.preferredSize ();
	d.width = Math.max (d.width, 400);
	d.height += 250;
	return d;
    }

    public void textValueChanged (TextEvent e)
    {
	checkProperties (e.getSource ());
    }

    public void checkProperties (Object source)
    {
	try
	{
	    if (source == valuelabels_ta)
	    {
		// Lines starting with '#' are skipped; the explanation is
		// rebuilt when the selected axis is switched.
		editString = valuelabels_ta.getText ();
		// Splitting on both '\n' and '\r' treats CRLF as one break and drops empty lines, since
		// StringTokenizer skips runs of delimiters. Tokens are therefore never empty and charAt(0)
		// cannot fail. For "#note\nA\n\nB" the stored value is "A\nB".
		StringTokenizer tok = new StringTokenizer (editString, "\n\r");
		StringBuffer buf = new StringBuffer ();
		boolean has_tokens = false;
		while (tok.hasMoreTokens ())
		{
		    String line = tok.nextToken ();
		    if (line.charAt (0) != '#')
		    {
			// The flag puts a newline between kept lines, with none before the first or after the
			// last.
			if (!has_tokens)
			    has_tokens = true;
			else
			    buf.append ('\n');
			buf.append (line);
		    }
		}
		wrap.valuelabels[radioSel] = buf.toString();
		support.firePropertyChange ("", null, null);
	    }
	}
	catch (Exception e) {}
    }

    /* VARIABLES */
    // Components
    protected TextArea valuelabels_ta;

    // Final
    public final static String explanation = JCChartBundle.string ("jclass.chart.Key251");

    // String for editing
    String editString;

    /**
     * Wrapper to hold this info
     */
    AxisValueLabelWrapper wrap;

    /**
     * Loads a frame class by name, falling back to a plain Frame, and shows the editor for a
     * wrapper built from an empty string.
     */
    public static void main(String[] args) {
        Frame f;

        try
        {
            f = (Frame)Class.forName("jclass.chart.customizer.swing.JCustomizerCustomFrame").newInstance();
        }
        catch (Exception e)
        {
            System.out.println(e);
            f = new Frame();
        }

        AxisValueLabelEditor a = new AxisValueLabelEditor();
        a.setBackground (Color.lightGray);
        String front = "";
        a.setValue (new AxisValueLabelWrapper (front));

        f.add (a);
        f.pack();
        Dimension d = a.getPreferredSize();
        f.setSize (d.width + 100, d.height + 50);
        f.show();
    }
}
