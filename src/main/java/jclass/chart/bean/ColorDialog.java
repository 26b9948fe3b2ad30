/*
 * Shows a modal dialog for typing the red, green and blue values of the color a ColorEditable
 * holds for a tag component. Each change to a field rebuilds the color from all three fields and
 * repaints the ColorSample preview. OK hands the preview color and the tag back through
 * selectColor, while Cancel and the window close box only hide and dispose the dialog.
 */
package jclass.chart.bean;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import jclass.chart.JCChartBundle;

/**
 * This class is a dialog that allows for accurate input of colors using
 * a RGB scheme.
 *<p>
 * <b>Required Arguments.</b>
 *<br>
 * Required arguments for ColorDialog: the ColorEditable, a tag.
 *<br>
 * <b>Optional Arguments.</b>
 *<br>
 * These arguments are optional.  If not set, the editor takes defaults:
 *<ul>
 * <li> Title - a default title is assigned.
 *</ul>
 */
public class ColorDialog extends Dialog implements ActionListener, TextListener
{
    /************
    * Constructor
    ************/
    ColorDialog (ColorEditable ce, String title, Component t)
    {
	// ce is used before any check, so it must be non-null; a null title falls back to a bundle
	// string.
	super (ce.findParent (), (title != null) ? title : JCChartBundle.string ("jclass.chart.Key206"), 
	    true);

	// Set up values
	editor = ce;
	tag = t;
	Color c = editor.getColor (tag);
	// A missing color starts the three fields at 0, 0, 0.
	if (c == null)
	    c = Color.black;

	// Get the values
	red = new TextField (String.valueOf (c.getRed ()), 4);
	green = new TextField (String.valueOf (c.getGreen ()), 4);
	blue = new TextField (String.valueOf (c.getBlue ()), 4);

	// Main panel
	GroupPanel mainpanel = new GroupPanel (JCChartBundle.string ("jclass.chart.Key283"));
	mainpanel.setLayout (new GridBagLayout ());
	GridBagConstraints c1 = new GridBagConstraints ();
	c1.gridwidth = 2;
	c1.gridx = GridBagConstraints.RELATIVE;
	c1.gridy = 1;
	c1.anchor = GridBagConstraints.NORTHWEST;
	c1.insets.top = c1.insets.left = c1.insets.right = c1.insets.bottom = 4;
	Label red_label = new Label ("Red");
	mainpanel.add (red_label, c1);
	mainpanel.add (red, c1);
	c1.gridy += 1;
	Label green_label = new Label ("Green");
	mainpanel.add (green_label, c1);
	mainpanel.add (green, c1);
	c1.gridy += 1;
	Label blue_label = new Label ("Blue");
	mainpanel.add (blue_label, c1);
	mainpanel.add (blue, c1);
	
	// ColorSample panel
	sample = new ColorSample (c);
	Panel color_panel = new Panel ();
	color_panel.setLayout (new FlowLayout (FlowLayout.RIGHT));
	color_panel.add (sample);

	// Button panel
	b_ok = new Button (JCChartBundle.string ("jclass.chart.Key284"));
	Button b_cancel = new Button (JCChartBundle.string ("jclass.chart.Key285"));
	Panel buttonPanel = new Panel ();
	buttonPanel.setLayout (new FlowLayout (FlowLayout.RIGHT));
	buttonPanel.add (b_ok);
	buttonPanel.add (b_cancel);
	
	// Add components to dialog and pack it.
	setLayout (new BorderLayout (10, 4));
	add ("Center", mainpanel);
	add ("East", color_panel);
	add ("South", buttonPanel);
	// Listeners are added after the fields hold their starting text, so setting that text does not
	// rebuild the preview.
	red.addTextListener (this);
	green.addTextListener (this);
	blue.addTextListener (this);
	b_cancel.addActionListener (this);
	b_ok.addActionListener (this);
	pack ();
    }

    /**********************
     * ActionEvent Listener
     **********************/
    public void actionPerformed (ActionEvent e)
    {
	// Only OK passes the color back. It is read from the preview, so it is the clamped value the
	// user saw.
	if (e.getSource () == b_ok)
	    editor.selectColor (sample.getColor (), tag);

	// on OK or cancel, hide and dispose of the dialog.
	setVisible (false);
	dispose ();
    }

    /**********************
     * Event Listener
     **********************/
    public boolean handleEvent (Event e)
    {
	switch (e.id)
	{
	// In the old event model, WINDOW_DESTROY comes from the close box; the event still goes on to
	// the superclass.
	case Event.WINDOW_DESTROY:
	    // on close we hide and dispose dialog.
	    setVisible (false);
	    dispose ();
	    break;
	}
	return super.handleEvent (e);
    }

    /**********************
     * TextEvent Listener
     **********************/
    public void textValueChanged (TextEvent e)
    {
	sample.setColor (new Color (getColor (red), getColor (green), getColor (blue)));
    }

    /**
     * Parses one field and clamps it to 0..255: "300" gives 255 and "-5" gives 0. Text that is not
     * a plain integer, such as "" or " 12" with a space, gives 0.
     */
    private int getColor(TextField tf)
    {
	try
	{
	    int color;
	    color = new Integer (tf.getText ()).intValue ();
	    if (color < 0)
		color = 0;
	    if (color > 255)
		color = 255;
	    return color;
	}
	catch (NumberFormatException nfe)
	{
	    return 0;
	}
    }

    /************************
     * Member Variables
     ************************/
    ColorEditable editor;
    /**
     * Passed unchanged to getColor and selectColor, so the editable knows which color is meant.
     */
    Component tag;
    private TextField red;
    private TextField green;
    private TextField blue;
    private ColorSample sample;
    private Button b_ok;
}
