/*
 * Keeps per-axis title settings in an AxisTitleWrapper: text, rotation, placement and font, one
 * entry per radio index in the wrapper's arrays. makePropertyPanel builds the text field and
 * choices and registers this object as their listener. setValue stores the wrapper, and
 * switchValues copies the selected entry into the controls. Edits flow back through
 * checkProperties, which writes the control's value into the entry at radioSel and fires an
 * unnamed property change. Choice positions map to values through parallel arrays, so names and
 * values must stay in the same order.
 */
package jclass.chart.bean;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jclass.chart.AxisTitleWrapper;
import jclass.chart.ChartText;
import jclass.chart.JCAxisTitle;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

/**
 * An editor for the axis title properties in the chart bean.
 */
public class AxisTitleEditor
    extends RadioEditor
    implements ItemListener, ActionListener, FocusListener
{
    /**
     * Constructor
     */
    public AxisTitleEditor () {
	super (MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
    }

    /**
     * Fills the rotation and placement name/value pairs from the chart's tables. makePropertyPanel
     * calls it before filling the choices, and entry i of each names array labels entry i of the
     * matching values array.
     */
    protected void setEnumArrays ()
    {
	rotation_names = ChartText.rotation_strings;
	rotation_vals = ChartText.rotation_values;
	placement_names = JCAxisTitle.anchor_strings;
	placement_vals = JCAxisTitle.anchor_values;
    }

    protected Panel makePropertyPanel ()
    {
	GroupPanel mainPanel = new GroupPanel (JCChartBundle.string ("jclass.chart.Key249"));
	mainPanel.setLayout (new GridLayout (2, 1));

	// Create font panel
	GroupPanel fontPanel = new GroupPanel (JCChartBundle.string ("jclass.chart.Key196"));
	fontPanel.setLayout (new GridBagLayout ());
	GridBagConstraints c = new GridBagConstraints ();
	c.gridwidth = 6;
	c.gridx = GridBagConstraints.RELATIVE; 
	c.gridy = 0;
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets (4,4,4,4);

	// Container panels
	Panel textPanel = new Panel ();
	Panel choicePanel = new Panel ();
	Panel propPanel = new Panel ();
	propPanel.setLayout (new GridLayout (2, 1));
	textPanel.setLayout (new GridBagLayout ());
	GridBagConstraints tc = new GridBagConstraints ();
	tc.gridwidth = 2;
	tc.gridx = GridBagConstraints.RELATIVE; 
	tc.gridy = 0;
	tc.anchor = GridBagConstraints.WEST;
	tc.insets = new Insets (4,4,4,4);

	// For the rotation and placement choices:
	choicePanel.setLayout (new GridBagLayout ());
	GridBagConstraints cc = new GridBagConstraints ();
	cc.gridwidth = 4;
	cc.gridx = GridBagConstraints.RELATIVE; 
	cc.gridy = 0;
	cc.anchor = GridBagConstraints.WEST;
	cc.insets = new Insets (4,4,4,4);

	// Create components
	fname_ch = new Choice ();
	fstyle_ch = new Choice ();
	fsize_ch = new Choice ();
	rotation_ch = new Choice ();
	placement_ch = new Choice ();

	// The names are kept so that a selected index in fname_ch can be mapped back to a font name.
	fname_vals = Toolkit.getDefaultToolkit().getFontList ();
	setEnumArrays ();

	// Fill in set choices
	int i;
	for (i = 0; i < fname_vals.length; i++)
	    fname_ch.addItem (fname_vals[i]);
	for (i = 0; i < fstyle_names.length; i++)
	    fstyle_ch.addItem (fstyle_names[i]);
	for (i = 0; i < fsize_vals.length; i++)
	    fsize_ch.addItem (String.valueOf (fsize_vals[i]));
	for (i = 0; i < rotation_names.length; i++)
	    rotation_ch.addItem (rotation_names[i]);
	for (i = 0; i < placement_names.length; i++)
	    placement_ch.addItem (placement_names[i]);

	// Add in a default string for placement
	placement_ch.addItem (JCChartBundle.string ("jclass.chart.Key219"));

	// Create other labels
	Label fname_lbl = new Label (JCChartBundle.string ("jclass.chart.Key197"));
	Label fstyle_lbl = new Label (JCChartBundle.string ("jclass.chart.Key198"));
	Label fsize_lbl = new Label (JCChartBundle.string ("jclass.chart.Key199"));
	Label text_lbl = new Label (JCChartBundle.string ("jclass.chart.Key250"));
	Label rotation_lbl = new Label (JCChartBundle.string ("jclass.chart.Key201"));
	Label placement_lbl = new Label (JCChartBundle.string ("jclass.chart.Key222"));

	text_tf = new TextField (30);

	// Add labels and components to the panels
	// Font panel
	fontPanel.add (fname_lbl, c);
	fontPanel.add (fname_ch, c);
	fontPanel.add (fstyle_lbl, c);
	fontPanel.add (fstyle_ch, c);
	fontPanel.add (fsize_lbl, c);
	fontPanel.add (fsize_ch, c);

	// Textfield
	textPanel.add (text_lbl, tc);
	textPanel.add (text_tf, tc);

	// Choice
	choicePanel.add (rotation_lbl, cc);
	choicePanel.add (rotation_ch, cc);
	choicePanel.add (placement_lbl, cc);
	choicePanel.add (placement_ch, cc);

	// Property panel
	propPanel.add (textPanel);
	propPanel.add (choicePanel);

	// Add panels to the main
	mainPanel.add (propPanel);
	mainPanel.add (fontPanel);

	// Add the whole thing
	add ("Center", mainPanel);

	// Add in listeners
	text_tf.addActionListener (this);
	text_tf.addFocusListener (this);
	fname_ch.addItemListener (this);
	fstyle_ch.addItemListener (this);
	fsize_ch.addItemListener (this);
	rotation_ch.addItemListener (this);
	placement_ch.addItemListener (this);

	return mainPanel;
    }

    public void setValue (Object o)
    {
	wrap = (AxisTitleWrapper)o;
	if (wrap == null)
	    wrap = new AxisTitleWrapper ();

	// Update the current choices
	switchItem (radioG.getSelectedCheckbox ());
    }

    /**
     * Copies entry radioIndex of the wrapper into the controls; a negative index or no wrapper
     * leaves them untouched. Each choice is found by a linear search for the first equal value.
     * When nothing matches, the choice keeps its previous selection, so one entry can show another
     * entry's leftover setting.
     */
    protected void switchValues (int radioIndex)
    {
	if (radioIndex < 0 || wrap == null)
	    return;

	// Textfield
	text_tf.setText (wrap.text[radioIndex]);

	// Rotation
	for (int i = 0; i < rotation_vals.length; i++)
	{
	    if (wrap.rotation[radioIndex] == rotation_vals[i])
	    {
		rotation_ch.select (i);
		break;
	    }
	}

	// Placement
	if (wrap.placement_isdef[radioIndex])
	    placement_ch.select (placement_vals.length);
	else
	for (int i = 0; i < placement_vals.length; i++)
	{
	    if (wrap.placement[radioIndex] == placement_vals[i])
	    {
		placement_ch.select (i);
		break;
	    }
	}

	// Font
	Font f = wrap.font[radioIndex];
	// A null font leaves all three font choices as they were. Sizes must match exactly: a 16-point
	// font matches no entry of fsize_vals and leaves the size choice unchanged.
	if (f != null)
	{
	    for (int i = 0; i < fname_vals.length; i++)
	    {
		if (f.getName().equalsIgnoreCase (fname_vals[i]))
		{
		    fname_ch.select (i);
		    break;
		}
	    }

	    for (int i = 0; i < fstyle_vals.length; i++)
	    {
		if (f.getStyle() == fstyle_vals[i])
		{
		    fstyle_ch.select (i);
		    break;
		}
	    }

	    for (int i = 0; i < fsize_vals.length; i++)
	    {
		if (f.getSize() == fsize_vals[i])
		{
		    fsize_ch.select (i);
		    break;
		}
	    }
	}
    }

    public Object getValue ()
    {
	return wrap;
    }

    /**
     * Puts the wrapper's toString() inside a constructor call. Before any setValue, wrap is null
     * and the argument text becomes null.
     */
    public String getJavaInitializationString ()
    {
	String temp = null;

	temp = (new StringBuffer ("new jclass.chart.AxisTitleWrapper(")).append (wrap).append (")").toString();

	return temp;
    }

    /**
     * Widens to at least 400 and adds 250 to the height; a superclass size of 350 by 100 becomes
     * 400 by 350.
     */
    public Dimension preferredSize ()
    {
	Dimension d = super.preferredSize ();
	d.width = Math.max (d.width, 400);
	d.height += 250;
	return d;
    }

    public void itemStateChanged (ItemEvent e)
    {
	super.itemStateChanged (e);

	// Check for property change
	Object o;
	if ((o = e.getSource ()) instanceof Choice)
	    checkProperties (o);
    }

    public void focusGained (FocusEvent e) {}

    /**
     * The text field is committed only when it loses focus or Enter fires an action, not on each
     * keystroke.
     */
    public void focusLost (FocusEvent e)
    {
	checkProperties (e.getSource ());
    }

    public void actionPerformed (ActionEvent e)
    {
	checkProperties (e.getSource ());
    }

    /**
     * Routes by source. Every branch writes into the wrapper entry at radioSel and fires a change
     * named "" with both values null; PropertyChangeSupport still delivers it, because it only
     * suppresses events whose old and new values are equal and non-null. Any exception is
     * swallowed and the edit is dropped, for example a null wrap, or a choice with no selection
     * returning index -1.
     */
    public void checkProperties (Object source)
    {
	try
	{
	    if (source == text_tf)
	    {
		wrap.text[radioSel] = text_tf.getText ();
		support.firePropertyChange ("", null, null);
	    }
	    else if (source == rotation_ch)
	    {
		wrap.rotation[radioSel] = rotation_vals[rotation_ch.getSelectedIndex()];
		support.firePropertyChange ("", null, null);
	    }
	    else if (source == placement_ch)
	    {
		// Unlike the text and rotation branches, this one fires only on a real change. With five
		// placement values, index 2 stores placement_vals[2] and clears placement_isdef. Index 5,
		// the default entry, sets placement_isdef and leaves the stored placement value as it was.
		int i = placement_ch.getSelectedIndex();
		if (i < placement_vals.length)
		{
		    if (wrap.placement[radioSel] != placement_vals[i] || wrap.placement_isdef[radioSel])
		    {
			wrap.placement[radioSel] = placement_vals[i];
			wrap.placement_isdef[radioSel] = false;
			support.firePropertyChange ("", null, null);
		    }
		}
		else
		{
		    if (!wrap.placement_isdef[radioSel])
		    {
			wrap.placement_isdef[radioSel] = true;
			support.firePropertyChange ("", null, null);
		    }
		}
	    }
	    else if (source == fname_ch || source == fstyle_ch || source == fsize_ch)
	    {
		// Only the attribute of the changed choice is taken from it; the others are kept from the
		// current font, or read from the other choices when there is no font.
		Font f = wrap.font[radioSel];
		String name = (f == null || source == fname_ch) ? fname_vals[fname_ch.getSelectedIndex()] : f.getName ();
		int style = (f == null || source == fstyle_ch) ? fstyle_vals[fstyle_ch.getSelectedIndex()] : f.getStyle ();
		int size = (f == null || source == fsize_ch) ? fsize_vals[fsize_ch.getSelectedIndex()] : f.getSize ();

		wrap.font[radioSel] = new Font (name, style, size);

		support.firePropertyChange ("", null, null);
	    }
	}
	catch (Exception e) {}
    }

    /* VARIABLES */
    // Components
    protected TextField text_tf;
    protected Choice rotation_ch;
    protected Choice placement_ch;
    protected Choice fname_ch;
    protected Choice fstyle_ch;
    protected Choice fsize_ch;

    // Values
    private String[] fname_vals;
    /**
     * Parallel arrays: position i of the style choice maps to fstyle_vals[i], and fsize_vals
     * supplies both the size choice labels and their point values.
     */
    private final static String[] fstyle_names = new String[] {"plain", "bold", "italic"};
    private final static int[] fstyle_vals = new int[] {Font.PLAIN, Font.BOLD, Font.ITALIC};
    private final static int[] fsize_vals = new int[] {3, 5, 8, 10, 12, 14, 18, 24, 28, 30, 32, 36, 48};

    String[] rotation_names;
    int[] rotation_vals;
    String[] placement_names;
    int[] placement_vals;

    /**
     * Wrapper to hold this info
     */
    AxisTitleWrapper wrap;

    /**
     * Tries to load a frame class by name and falls back to a plain Frame on any failure. It then
     * shows an editor seeded with a wrapper of four empty strings, sized 100 wider and 50 taller
     * than its preferred size.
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

        AxisTitleEditor a = new AxisTitleEditor();
        a.setBackground (Color.lightGray);
        a.setValue (new AxisTitleWrapper ("", "", "", ""));

        f.add (a);
        f.pack();
        Dimension d = a.getPreferredSize();
        f.setSize (d.width + 100, d.height + 50);
        f.show();
    }
}
