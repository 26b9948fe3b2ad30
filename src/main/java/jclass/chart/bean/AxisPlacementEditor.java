package jclass.chart.bean;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

import jclass.chart.AxisPlacementWrapper;
import jclass.chart.JCAxis;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

/**
* This class provides change/update AxisPlacement property.
* New bean properties should be added in at the end of this
* class.
*/
public class AxisPlacementEditor extends RadioEditor
                		 implements ItemListener, ActionListener, FocusListener
{
	protected TextField	location_tf;
	protected Choice	placement_ch;
	protected Choice	paxis_ch;
	protected Label		paxis_lb;
	AxisPlacementWrapper	wrap;
	String[]		placement_names;
	int[]			placement_vals;
	String[]		paxis_names;

	public AxisPlacementEditor ()
	{
		super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
	}

	protected void setEnumArrays()
	{
		// axis placement names
		placement_names = new String[JCAxis.placement_strings.length];
		System.arraycopy(JCAxis.placement_strings,
			0, placement_names, 0, JCAxis.placement_strings.length);
		placement_vals = JCAxis.placement_values;

		// append the Key183 marker to every placement name
		// except the one for placement value 0
		String	def = JCChartBundle.string("jclass.chart.Key183");
		for (int i = 0; i < placement_vals.length; i++)
		{
			if (placement_vals[i] != 0)
			{
				if (placement_names[i].indexOf(def) < 0)
					placement_names[i] = placement_names[i] +" - " + def;
			}
		}

		paxis_names = new String[MultiChart.AXIS_RADIO_NAMES.length];
		System.arraycopy(MultiChart.AXIS_RADIO_NAMES,
			0, paxis_names, 0, MultiChart.AXIS_RADIO_NAMES.length);
	}

	protected Panel makePropertyPanel()
	{
		GroupPanel panel = new GroupPanel(JCChartBundle.string("jclass.chart.Key221"));
		panel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridwidth = 2;
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(4,4,4,4);

		// create choice boxes
		placement_ch = new Choice();
		paxis_ch = new Choice();

		// add the list values
		setEnumArrays();
		for (int i=0; i<placement_names.length; i++)
			placement_ch.addItem(placement_names[i]);
		placement_ch.addItem(JCChartBundle.string("jclass.chart.Key219"));
		for (int i=0; i<paxis_names.length; i++)
			paxis_ch.addItem(paxis_names[i]);
		paxis_ch.addItem(JCChartBundle.string("jclass.chart.Key215"));

		// create the labels and the location field
		Label placement_lb = new Label(JCChartBundle.string("jclass.chart.Key222"));
		paxis_lb = new Label(JCChartBundle.string("jclass.chart.Key223"));
		Label location_lb = new Label(JCChartBundle.string("jclass.chart.Key224"));
		location_tf = new TextField(5);

		// layout the components
		panel.add(placement_lb, gbc);
		panel.add(placement_ch, gbc);
		gbc.gridy++;
		panel.add(paxis_lb, gbc);
		panel.add(paxis_ch, gbc);
		gbc.gridy++;
		panel.add(location_lb, gbc);
		panel.add(location_tf, gbc);

		add("Center", panel);

		// add listeners
		placement_ch.addItemListener(this);
		paxis_ch.addItemListener(this);
		location_tf.addActionListener(this);
		location_tf.addFocusListener(this);

		return panel;

	}

	protected String getLiteMessage()
	{
		return (JCChartBundle.string("jclass.chart.Key225"));
	}

	public void setValue(Object val)
	{
		wrap = (AxisPlacementWrapper) val;
		if ( wrap == null )
			wrap = new AxisPlacementWrapper();
		switchItem(radioG.getSelectedCheckbox());
	}

	protected void switchValues (int selection)
	{
		if (selection < 0 || wrap == null)
			return;

		// set the placement value
		for (int i = 0; i < placement_vals.length; i++)
		{
			if (wrap.placement[selection] == placement_vals[i])
			{
				placement_ch.select(i);
				break;
			}
		}

		// Set the paxis value
		setPAxis(wrap.paxis, selection, paxis_names, paxis_ch);

		// Set the editability and values of the other fields
		paxis_ch.setEnabled(!wrap.placement_isdef[selection]);
		location_tf.setText(String.valueOf(wrap.location[selection]));
		location_tf.setEnabled(!wrap.placement_isdef[selection] &&
					wrap.placement[selection] == 4);

		validate();
	}

	public void setPAxis (int[] paxis, int selection, String[] names, Choice ch)
	{
		// -1 selects the trailing entry of the choice
		if(wrap.paxis[selection] == -1)
		{
			ch.select(ch.getItemCount()-1);
		}
		else
		{
			for (int i = 0; i < names.length; i++)
			{
				if (MultiChart.AXIS_RADIO_NAMES[paxis[selection]].equals(names[i]))
					ch.select(i);
			}
		}
	}

	public Object getValue()
	{
		return wrap;
	}

	public String getJavaInitializationString()
	{
		return "new jclass.chart.AxisPlacementWrapper(" + wrap + ")";
	}

	public Dimension preferredSize()
	{
		Dimension size = super.preferredSize();
		size.width = Math.max(size.width, 400);
		size.height += 200;
		return size;
	}

        // Handle item state changed events
	public void itemStateChanged(ItemEvent e)
	{
		super.itemStateChanged(e);
		Object obj  = e.getSource();
		if(obj instanceof Choice)
		{
			checkProperties(obj);
		}
	}

	// Handle focus events for text fields.
	// focusGained(FocusEvent) is invoked when this component gains the keyboard focus.
	// focusLost(FocusEvent) is invoked when this component loses the keyboard focus.
	public void focusGained(FocusEvent event) { }
	public void focusLost(FocusEvent event)
	{
		checkProperties(event.getSource());
	}

	// Handle action event.
	// Invoked when an action occurs.
	public void actionPerformed(ActionEvent event)
	{
		checkProperties(event.getSource());
	}

	// Common routine to deal with setting the properties
	public void checkProperties(Object source)
	{

		try
		{
			if (source == paxis_ch)
			{
				int i = paxis_ch.getSelectedIndex();
				if (i == paxis_names.length)
					wrap.paxis[radioSel] = -1;
				else
					wrap.paxis[radioSel] = i;
				// notify listeners of the change
				support.firePropertyChange("", null, null);
				return;
			}
			else if (source == placement_ch)
			{
				// First, find which item in the chart should be activated
				int	lbl_index = 0;
				boolean	index_found = false;
				int	i;

				// get the selected item
				int selected_index = placement_ch.getSelectedIndex();

				// decide whether the selection has to be rejected
				boolean index_set = false;

				// the default entry sits after all placement names
				if (selected_index >=  placement_vals.length)
				{
					index_set = true;
				}
				else
				if (placement_names[selected_index].indexOf(JCChartBundle.string("jclass.chart.Key183")) >= 0)
				{
					index_set = true;
					DisabledDialog	ddialog = new DisabledDialog(this,
								      JCChartBundle.string("jclass.chart.Key226"));
					ddialog.show();
				}

				if ( index_set == true )
				{
					// get the corresponding value
					for (i = 0; i < placement_vals.length; i++)
					{
						if (placement_vals[i] == wrap.placement[radioSel])
						{
							index_found = true;
							lbl_index = i;
							break;
						}
					}
				}

				// On a rejected selection restore the choice to the current placement
				if ( index_found )
					placement_ch.select(lbl_index);

				selected_index = placement_ch.getSelectedIndex();

				// The trailing entry marks the placement as default
				if (selected_index >= placement_vals.length)
				{
					if (wrap.placement_isdef[radioSel] == false)
					{
						wrap.placement_isdef[radioSel] = true;
						// Fire the property Change event so that customizer field is always updated
						support.firePropertyChange("", null, null);
					}
				}
				else
				{
					if (wrap.placement[radioSel] != placement_vals[selected_index])
					{
						wrap.placement[radioSel] = placement_vals[selected_index];
						wrap.placement_isdef[radioSel] = false;
						// Fire the property Change event so that customizer field is always updated
						support.firePropertyChange("", null, null);
					}
				}

				switchValues(radioSel);
				return;
			}
			if (source != location_tf)
				return;
			setDoubleProperty(location_tf.getText(), wrap.location, radioSel,
									wrap.location_def);
			switchValues(radioSel);
			return;
		}
		catch (Exception e)
		{
			// bad values - ignore
			return;
		}
	}

        // This main method just tests this class in a frame.
        public static void main(String argv[])
        {
		Frame f;
                try
                {
                        f = (Frame) Class.forName("jclass.chart.customizer.swing.JCustomizerCustomFrame").newInstance();
                }
                catch (Exception e)
                {
                      System.out.println(e);
                      f = new Frame();
                }
		AxisPlacementEditor pedit = new AxisPlacementEditor();
		pedit.setBackground(Color.lightGray);
		pedit.setValue(new AxisPlacementWrapper("", "", "(x1 0.0)(x2 0.0)(y1 0.0)(y2 0.0)"));
		f.add(pedit);
		f.pack();
		Dimension s = pedit.getPreferredSize();
		f.setSize(s.width+100, s.height+50);
		f.show();
	}
}
