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

import jclass.chart.AxisOriginWrapper;
import jclass.chart.JCAxis;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

/**
* Editor used for the Origin property for axes.
* New bean properties should be added in at the end of this
* class.
*/
public class AxisOriginEditor extends RadioEditor
                        implements ItemListener, ActionListener, FocusListener
{
	AxisOriginWrapper	wrap;
	protected TextField	origin_tf;
	protected Choice	placement_ch;
	String[]		placement_names;
	int[]			placement_vals;

	public AxisOriginEditor ()
	{
		super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
	}

	protected void setEnumArrays()
	{
		// placement_names
		placement_names = new String[JCAxis.originPlacement_strings.length];
		System.arraycopy(JCAxis.originPlacement_strings, 0, placement_names,
			0, JCAxis.originPlacement_strings.length);
		// placement_vals
		placement_vals = JCAxis.originPlacement_values;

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
	}

	protected Panel makePropertyPanel()
	{
		GroupPanel panel = new GroupPanel(JCChartBundle.string("jclass.chart.Key216"));
		panel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridwidth = 2;
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(4,4,4,4);

		// declare all the components
		placement_ch = new Choice();
		Label origin_lb = new Label(JCChartBundle.string("jclass.chart.Key217"));
		Label placement_lb =  new Label(JCChartBundle.string("jclass.chart.Key218"));
		origin_tf = new TextField(5);

		// add the list values
		setEnumArrays();
		for (int i=0; i<placement_names.length; i++)
			placement_ch.addItem(placement_names[i]);
		placement_ch.addItem(JCChartBundle.string("jclass.chart.Key219"));

		// layout the components
		panel.add(origin_lb, gbc);
		panel.add(origin_tf, gbc);
		gbc.gridy++;
		panel.add(placement_lb, gbc);
		panel.add(placement_ch, gbc);

		add("Center", panel);

		// add listeners
		origin_tf.addActionListener(this);
		origin_tf.addFocusListener(this);
		placement_ch.addItemListener(this);
		return panel;
	}

	protected String getLiteMessage()
	{
		return (JCChartBundle.string("jclass.chart.Key220"));
	}

	public void setValue(Object val)
	{
		wrap = (AxisOriginWrapper) val;
		if ( wrap == null )
			wrap = new AxisOriginWrapper();
		// just call this as if the item changed to new value
		switchItem(radioG.getSelectedCheckbox());
	}

	protected void switchValues (int selection)
	{
		if (selection < 0 || wrap == null)
			return;

		// update values of text fields
		if (wrap.origin[selection] != Double.MAX_VALUE)
			origin_tf.setText(String.valueOf(wrap.origin[selection]));
		else
			origin_tf.setText("");

		// update values of combo boxes
		for (int i = 0; i  <placement_vals.length; i++)
		{
			if (wrap.placement[selection] == placement_vals[i])
			{
				placement_ch.select(i);
				break;
			}
		}

		placement_ch.setEnabled(wrap.origin_isdef[selection]);
	}

	public Object getValue()
	{
		return wrap;
	}

	public String getJavaInitializationString()
	{
		return "new jclass.chart.AxisOriginWrapper(" + wrap + ")";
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
			if(source == origin_tf)
			{
				DisabledDialog	ddialog = new DisabledDialog(this,
							JCChartBundle.string("jclass.chart.Key296"));
				ddialog.show();
				origin_tf.setText(String.valueOf(wrap.origin[radioSel]));
				setDoubleIsDefProperty(origin_tf.getText(), wrap.origin,
									wrap.origin_isdef, radioSel);
				switchValues(radioSel);
				return;
			}
			if (source != placement_ch)
				return;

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
								JCChartBundle.string("jclass.chart.Key296"));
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
			{
				placement_ch.select(lbl_index);
				selected_index = lbl_index;
			}

			// ALWAYS set true when the selected index is >= size of the main placement_vals array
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
				// only update when the placement actually changed
				if (wrap.placement[radioSel] != placement_vals[selected_index])
				{
					wrap.placement[radioSel] = placement_vals[selected_index];
					wrap.placement_isdef[radioSel] = false;

					// Fire the property Change event so that customizer field is always updated
					support.firePropertyChange("", null, null);
				}
			}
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
		AxisOriginEditor elabel =new AxisOriginEditor();
		elabel.setBackground(Color.lightGray);
		elabel.setValue(new AxisOriginWrapper("", ""));
		f.add(elabel);
		f.pack();
		Dimension s = elabel.getPreferredSize();
		f.setSize(s.width+100, s.height+50);
		f.show();
	}
}
