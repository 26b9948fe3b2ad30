/*
 * Shows a modal notice with a message and an OK button, parented to the Frame that holds the given
 * component. The static previous remembers the first dialog built since the last close. Closing
 * any dialog, through OK or the close box, hides it and previous, then clears previous.
 */
package jclass.chart.bean;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import jclass.chart.JCChartBundle;

/**
 * A splash dialog that is shown on disabled pieces.
 *<p>
 * 
 *<b>Arguments.</b>
 *<br>This class has two required arguments - the supercomponent of
 * this component and the message to show.
 */
public class DisabledDialog extends Dialog
    implements WindowListener, ActionListener
{
    /*********
    * Constructor
    **********/
    public DisabledDialog (Component supercomp, String message)
    {
	super (getFrame (supercomp), JCChartBundle.string ("jclass.chart.Key286"), true);
	// previous is set only when empty, so a later dialog built before any close does not replace
	// the remembered one.
	if (previous == null)
	    previous = this;
	this.supercomp = supercomp;
	addWindowListener (this);
	setLayout (new BorderLayout ());

	// Information panel
	Component msg = new Label (message);
	add ("North", msg);

	// Button panel
	Panel buttonPanel = new Panel ();
	Button button = new Button (JCChartBundle.string ("jclass.chart.Key284"));
	buttonPanel.setLayout (new FlowLayout ());
	buttonPanel.add ("Center", button);
	add ("South", buttonPanel);

	// Sizing and centering
	Dimension b = button.getPreferredSize();
	Dimension m = msg.getPreferredSize();
	// Size and screen-centered position are estimated from the button and label plus 30 pixels.
	// pack() later resizes the dialog to its layout, while the location stays as computed.
	setSize (b.width+m.width+30, b.height+m.height+30);
	Dimension d = this.supercomp.getToolkit ().getScreenSize ();
	setLocation ((d.width -(b.width +m.width+30)) / 2, (d.height - (b.height +m.height+30)) / 2);

	button.addActionListener (this);
	pack ();
    }

    /*********
     * Window listeners
     *********/
    static DisabledDialog previous = null;
    public void windowClosing (WindowEvent e)
    {
	hide ();
	if (previous != null)
	    previous.hide ();
	previous = null;
    }
    public void windowActivated (WindowEvent e) {}
    public void windowClosed (WindowEvent e) {}
    public void windowDeactivated (WindowEvent e) {}
    public void windowDeiconified (WindowEvent e) {}
    public void windowIconified (WindowEvent e) {}
    public void windowOpened (WindowEvent e) {}

    /*********
     * Action listeners
     *********/
    public void actionPerformed (ActionEvent e)
    {
	hide ();
	if (previous != null)
	    previous.hide ();
	previous = null;
    }

    // Method for getting the frame.
    static Frame getFrame (Component c)
    {
	// Climbs getParent with next one step behind prev. For a label in a panel in a Frame, next
	// goes label, label, panel, Frame, and that Frame is returned. A null component, or a chain
	// that ends without a Frame, yields a new Frame.
	Component prev = c;
	Component next = c;

	// Side-step to climb the parents
	while (next != null && !(next instanceof Frame))
	{
	    next = prev;
	    if (prev == null)
		return new Frame ();
	    prev = prev.getParent ();
	}

	if (next == null)
	    next = new Frame ();
	return (Frame) next;
    }

    Component supercomp;
}
