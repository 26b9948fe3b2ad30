/*
 * Edits an AppearanceWrapper with AWT controls for background and foreground color, border type
 * and width, and the showing and axis bounding flags. makePropertyPanel must run before setValue,
 * because switchValues writes into the controls it creates. setValue keeps the wrapper, and
 * switchValues copies its fields into the controls, hiding the ones that do not apply to the
 * wrapper's thisobj kind. Item, action and focus events all go to checkProperties, which writes
 * the change back into the same wrapper and fires a change event through the inherited support.
 * Color buttons open a ColorDialog, which reads and writes colors through getColor and
 * selectColor, keyed by the button.
 */
package jclass.chart.bean;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jclass.chart.AppearanceWrapper;
import jclass.chart.ChartRegion;
import jclass.chart.JCChartBundle;
import jclass.util.JCUtilConverter;

/**
* This PropertyEditor is used to edit properties of the type <I>AppearanceWrapper</I>.
* It displays controls for changing background color, foreground color,
* border width/type, axis bounding, and showing checkboxes. It presents different subsets
* of properties based on the type of object it is given.
* @see jclass.chart.AppearanceWrapper
*/
public class AppearanceEditor	
  extends BaseEditor
  implements ItemListener, ActionListener, FocusListener, ColorEditable
{
    protected Choice background_ch;
    protected Button background_bt;
    protected Choice foreground_ch;
    protected Button foreground_bt;
    protected Checkbox showing_cb;
    protected Choice bordertype_ch;
    protected TextField borderwidth_tf;
    protected Checkbox axisbounding_cb;
    protected GroupPanel this_pn;
    protected GroupPanel border_pn;

    String[] bordertype_names;
    int[] bordertype_vals;
    /**
     * The last entry, "Custom", has no Color in color_vals. It is chosen when a color matches none
     * of the named ones.
     */
    static String[] color_names =
    {"Black", "Blue", "Cyan", "DarkGray", "Gray",
     "Green", "LightGray", "LightBlue", "Magenta", "Orange",
     "Pink", "Red", "Yellow", "White", "Custom" };
     
    /**
     * Parallel to color_names minus "Custom", so index i in a color Choice matches color_vals[i].
     */
    static Color[] color_vals;

    AppearanceWrapper wrap;
    
    protected void setEnumArrays()
    {
    	/* get the list of names of border types and values */
      	bordertype_names = new String[ChartRegion.border_strings.length];
      	// The names are copied so that appending a suffix does not change the shared ChartRegion
      	// strings. bordertype_vals is the shared array itself and is only read.
      	System.arraycopy(ChartRegion.border_strings,0,bordertype_names,0,ChartRegion.border_strings.length);
      	bordertype_vals = ChartRegion.border_values;
      	String not_used = JCChartBundle.string("jclass.chart.Key183");
      	for (int i=0; i < bordertype_vals.length; i++)
      	{
      		// these border types stay available; all others are marked as not usable
      		if (bordertype_vals[i] == 0 	|| 
      			bordertype_vals[i] == 5 	||
      			bordertype_vals[i] == 3 	||
      			bordertype_vals[i] == 6 	||
      			bordertype_vals[i] == 1)
           		continue;
	        // Names that already contain the marker are not suffixed a second time.
	        if (bordertype_names[i].indexOf(not_used) >= 0)
                	continue;
        	bordertype_names[i] += " - " + not_used;           	
      	}

      	// Rebuilt on every call, although the field is static. Its length is one less than
      	// color_names because "Custom" is excluded.
      	color_vals = new Color[color_names.length-1];
      	for (int i=0; i<color_names.length-1; i++)
      	    color_vals[i] = JCUtilConverter.toColor(color_names[i]);
    }
    
    protected Panel makePropertyPanel()
    {
	GroupPanel pn = new GroupPanel(JCChartBundle.string("jclass.chart.Key184"));
	// Three rows: the two color groups, the border group, and the two checkboxes.
	pn.setLayout(new GridLayout(3, 1));

	background_ch = new Choice();
	foreground_ch = new Choice();
	bordertype_ch = new Choice();

        setEnumArrays();
        
	for (int i=0; i<bordertype_names.length; i++)
	    bordertype_ch.addItem(bordertype_names[i]);

	for (int i=0; i<color_names.length; i++)
	{
	    background_ch.addItem(color_names[i]);
	    foreground_ch.addItem(color_names[i]);
	}

	Panel backforepn = new Panel();
	backforepn.setLayout(new GridLayout(2, 1));

	GroupPanel bapn = new GroupPanel(JCChartBundle.string("jclass.chart.Key185"));
	bapn.setLayout(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();
	c.gridwidth = 2;
	c.gridx = GridBagConstraints.RELATIVE;
	// Each group lays its controls out left to right in one row. For the border group,
	// incrementing gridy below puts the width label and field on a second row.
	c.gridy = 0;
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(4, 4, 4, 4);
	bapn.add(background_ch, c);
	background_bt = new Button(JCChartBundle.string("jclass.chart.Key186"));
	bapn.add(background_bt, c);

	GroupPanel fapn = new GroupPanel(JCChartBundle.string("jclass.chart.Key187"));
	fapn.setLayout(new GridBagLayout());
	GridBagConstraints c0 = new GridBagConstraints();
	c0.gridwidth = 2;
	c0.gridx = GridBagConstraints.RELATIVE;
	c0.gridy = 0;
	c0.anchor = GridBagConstraints.WEST;
	c0.insets = new Insets(4, 4, 4, 4);
	fapn.add(foreground_ch, c0);
	foreground_bt = new Button(JCChartBundle.string("jclass.chart.Key186"));
	fapn.add(foreground_bt, c0);

	backforepn.add(bapn);
	backforepn.add(fapn);
	pn.add(backforepn);

	GroupPanel brdrpn = new GroupPanel(JCChartBundle.string("jclass.chart.Key188"));
	brdrpn.setLayout(new GridBagLayout());
	GridBagConstraints c1 = new GridBagConstraints();
	c1.gridwidth = 2;
	c1.gridx = GridBagConstraints.RELATIVE;
	c1.gridy = 0;
	c1.anchor = GridBagConstraints.WEST;
	c1.insets = new Insets(4, 4, 4, 4);
	Label dummy = new Label(JCChartBundle.string("jclass.chart.Key189"));
	Label dummy2 = new Label(JCChartBundle.string("jclass.chart.Key190"));
	borderwidth_tf = new TextField(5);
	brdrpn.add(dummy, c1);
	brdrpn.add(bordertype_ch, c1);
	c1.gridy++;
	brdrpn.add(dummy2, c1);
	brdrpn.add(borderwidth_tf, c1);

	// Kept so that switchValues can hide the whole border group for wrappers with thisobj 1.
	border_pn = brdrpn;
	pn.add(brdrpn);

	Panel bottompn = new Panel();
	showing_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key191"));
	axisbounding_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key192"));
	bottompn.setLayout(new GridBagLayout());
	GridBagConstraints c2 = new GridBagConstraints();
	c2.gridwidth = 1;
	c2.gridx = GridBagConstraints.RELATIVE;
	c2.gridy = 0;
	c2.anchor = GridBagConstraints.WEST;
	c2.insets = new Insets(4, 4, 4, 4);
	bottompn.add(showing_cb, c2);
	c2.gridy++;
	bottompn.add(axisbounding_cb, c2);

	pn.add(bottompn);    
	this.add("Center", pn);


	/* add some listeners */
	showing_cb.addItemListener(this);
	axisbounding_cb.addItemListener(this);
	borderwidth_tf.addActionListener(this);
	borderwidth_tf.addFocusListener(this);
	bordertype_ch.addItemListener(this);
	background_ch.addItemListener(this);
	background_bt.addActionListener(this);
	foreground_ch.addItemListener(this);
	foreground_bt.addActionListener(this);
	// Kept so that switchValues can relabel the group with the wrapper's prefix.
	this_pn = pn;
	return pn;
    }

    protected String getLiteMessage()
    {
	return JCChartBundle.string("jclass.chart.Key193");
    }
    
    public void setValue(Object value)
    {
	wrap = (AppearanceWrapper)value;
	if (wrap == null)
	    wrap = new AppearanceWrapper();
	switchValues();
    }

    protected void switchValues()
    {
        if (wrap == null)
          return;

	this_pn.setLabel(wrap.prefix + " " + JCChartBundle.string("jclass.chart.Key184"));
	
	// The showing box is hidden and forced on for any thisobj other than 0 or -1.
	if (wrap.thisobj != 0 && wrap.thisobj != -1)
	{
	    showing_cb.setState(true);
	    showing_cb.hide();
	}
	else
	{
	    showing_cb.setState(wrap.showing);
	    showing_cb.show();
	}

	// For thisobj 1, axis bounding is editable and the border group is hidden. For any other kind,
	// axis bounding is forced on and hidden, and the border controls are shown.
	if (wrap.thisobj == 1) 
	{
	    axisbounding_cb.show();
	    axisbounding_cb.setState(wrap.axisbounding);
	    borderwidth_tf.setText(" ");
	    border_pn.hide();
	}
	else
	{
	    axisbounding_cb.setState(true);
	    axisbounding_cb.hide();
	    border_pn.show();
	    borderwidth_tf.setText(String.valueOf(wrap.borderwidth));
	    // If wrap.bordertype matches no entry, the Choice keeps its previous selection.
	    for (int i=0; i<bordertype_vals.length; i++)
	    {
		if (wrap.bordertype == bordertype_vals[i])
		{
		    bordertype_ch.select(i);
		    break;
		}
	    }
	}
	
	boolean match = false;

	if (wrap.background != null)
	{
	    for (int i=0; i<color_vals.length; i++)
	    {
		if (wrap.background.equals(color_vals[i]))
		{
		    background_ch.select(i);
		    match = true;
		    break;
		}
	    }
	    // A background color that matches no named color selects the last item, "Custom". A null
	    // background selects item 0, "Black".
	    if (!match)
	        background_ch.select(background_ch.getItemCount()-1);
	}
	else
	    background_ch.select(0);
	    
	// The foreground handling is the last step, so this early return skips nothing.
	if (wrap.foreground == null)
	{
	    foreground_ch.select(0);
	    return;
	}
	
	match = false;

	for (int i=0; i<color_vals.length; i++)
	{
	    if (wrap.foreground.equals(color_vals[i]))
	    {
	        foreground_ch.select(i);
	        match = true;
	        break;
	    }
	}
	if (!match)
	    foreground_ch.select(foreground_ch.getItemCount()-1);
    }

    public Object getValue() 
    {
	return wrap;
    }

    public String getJavaInitializationString() 
    {
	// Puts wrap's toString output between the constructor parentheses.
	return new StringBuffer("new jclass.chart.AppearanceWrapper(").append(wrap).append(")").toString();
    }		

    public Dimension preferredSize()
    {
	Dimension d = super.preferredSize();
	// For example, a base size of 150 by 40 becomes 200 by 390.
	d.width = Math.max(d.width, 200);
	d.height += 350;
	return d;
    }

    // EVENT PROCESSING

    public void itemStateChanged(ItemEvent ev)
    {
	checkProperties(ev.getSource());
    }

    public void focusGained(FocusEvent ev) 
    {
    }

    public void focusLost(FocusEvent ev)
    {
	// Commits a typed border width when the field loses focus, not only when Enter is pressed.
	checkProperties(ev.getSource());
    }

    public void actionPerformed(ActionEvent ev)
    {
	checkProperties(ev.getSource());
    }

    public void checkProperties(Object src)
    {
	// Exceptions raised in any branch are caught and discarded, so that event ends with no change
	// event.
	try
	{
		if (src == showing_cb)
		{
	    	    wrap.showing = showing_cb.getState();
			support.firePropertyChange("", null, null);
	    	    return;
		}

		else if (src == axisbounding_cb)
		{
	   	    wrap.axisbounding = axisbounding_cb.getState();
			support.firePropertyChange("", null, null);
	    	    return;
		}

            else if (src == borderwidth_tf)
            {
            	String chars = borderwidth_tf.getText();
            	// Empty text restores wrap.bw_def and refreshes the controls. Text that is not an
            	// integer skips the event and lets switchValues put the stored width back. For
            	// example, "12" stores 12.
            	if (chars != null && chars.length() > 0)
            	{
            		try
            		{
		    		wrap.borderwidth = Integer.valueOf(chars).intValue();
            		}
            		catch (NumberFormatException nfe)
            		{
            			switchValues();
            			return;
            		}
            	}
	    	else
	    	{
		    	wrap.borderwidth = wrap.bw_def;
		    	switchValues();
	    	}
			support.firePropertyChange("", null, null);
	    	return;
            }

	    else if (src == bordertype_ch)
	    {
		int sel = bordertype_ch.getSelectedIndex();
	    	boolean is_select = false;
	    	// A border type marked as not usable is refused. A dialog is shown, the selection
	    	// returns to the wrapper's current type, and wrap is left unchanged with no event
	    	// fired.
	    	if (bordertype_names[sel].indexOf(JCChartBundle.string("jclass.chart.Key183")) >= 0)
	    	{
			DisabledDialog ddialog = new DisabledDialog(this, JCChartBundle.string("jclass.chart.Key194"));
			ddialog.show();
			for (int i=0; i<bordertype_vals.length; i++)
		    	{
		        	if (bordertype_vals[i] == wrap.bordertype)
		        	{
		            		is_select = true;
		            		sel = i;
		            		break;
		        	}
		    	}
		    	if (is_select)
		        	bordertype_ch.select(sel);
		    	return;
	    	}	
		wrap.bordertype = bordertype_vals[bordertype_ch.getSelectedIndex()];
			support.firePropertyChange("", null, null);
		return;
	    }
	    
	    else if (src == background_ch)
	    {
		int sel = background_ch.getSelectedIndex();
		// If toColor yields null for the chosen name, nothing changes.
		Color selected = JCUtilConverter.toColor(color_names[sel]);
		if (selected != null)
		    selectColor(selected, background_bt);
		return;
	    }
	    
	    else if (src == foreground_ch)
	    {
		int sel = foreground_ch.getSelectedIndex();
		Color selected = JCUtilConverter.toColor(color_names[sel]);
		if (selected != null)
		    selectColor(selected, foreground_bt);
		return;
	    }
	    
	    else if (src == background_bt)
	    {
           		// The button is passed to the dialog as a key. The dialog reads and stores the
           		// color through getColor and selectColor.
           		ColorDialog cdialog = new ColorDialog(this, JCChartBundle.string("jclass.chart.Key185"), background_bt);
			cdialog.show();
			return;
	    }
		
	    else if (src == foreground_bt)
	    {
           		ColorDialog cdialog = new ColorDialog(this, JCChartBundle.string("jclass.chart.Key187"), foreground_bt);
			cdialog.show();
			return;
	    }
       }
       catch (Exception e) {}
    }
    
    public Color getColor(Component bt_pointer)
    {
	if (bt_pointer == background_bt)
	    return wrap.background;
	else if (bt_pointer == foreground_bt)
	    return wrap.foreground;
	// A component that is not one of the two color buttons gets black.
	return Color.black;
    }

    public void selectColor(Color c, Component bt_pointer)
    {
	if (bt_pointer == background_bt)
	{
	    wrap.background = c;
			support.firePropertyChange("", null, null);
	    // Re-syncs the Choice, which may now switch to a named color or to "Custom".
	    switchValues();
	}
	
	else if (bt_pointer == foreground_bt)
	{
	    wrap.foreground = c;
			support.firePropertyChange("", null, null);
	    switchValues();
	}
    }

    static Frame dialogFrame = null;
    public Frame findParent()
    {
	// Walk up to the enclosing Frame, or fall back to a shared one.
	Container parent = this;
	// Walks up the container chain until it reaches a Frame, for use as the owner of the dialogs.
	while (parent != null && ! (parent instanceof Frame))
	    parent = parent.getParent();
	
	if (parent == null)
	{
	    // When the editor has no Frame ancestor, one hidden Frame is created once and shared by
	    // all instances.
	    if (dialogFrame == null)
		dialogFrame = new Frame();
	    parent = dialogFrame;
	}
	return (Frame) parent;
    }

    // test main method
    public static void main(String args[])
    {
		Frame frame;
		// Uses the customizer frame if it loads by name, and otherwise falls back to a plain Frame
		// after printing the exception.
		try { frame = (Frame)Class.forName("jclass.chart.customizer.swing.JCustomizerCustomFrame").newInstance(); }
		catch (Exception e) { System.out.println(e); frame = new Frame(); }
		
		AppearanceEditor ed = new AppearanceEditor();
		ed.setBackground(Color.lightGray);
		ed.setValue(new AppearanceWrapper("blue", "30-108-92", true, "", 3, true));
		frame.add(ed);
		frame.pack();
		Dimension d = ed.getPreferredSize();
		frame.setSize(d.width+100, d.height+50);
		frame.show();
    }
}
