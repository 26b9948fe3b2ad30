package jclass.chart.bean;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

import jclass.chart.AxisOrientationWrapper;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

/**
* This class provides editing of axis orientation property for
* JCChart/MultiAxis bean instances.  New bean
* properties should be added in at the end of this
* class.
*/
public class AxisOrientationEditor extends RadioEditor
{
        AxisOrientationWrapper  wrap;
	protected Label		otheraxis_lb;
	protected AxisOrientationAdapter	editor;

	String	paxis_names[];

	public AxisOrientationEditor ()
	{
		super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
	}

	protected Panel makePropertyPanel()
	{
		GroupPanel panel = new GroupPanel(JCChartBundle.string("jclass.chart.Key213"));
		panel.setLayout(new BorderLayout(1,1));

		// a panel for the paired-axis labels
		Panel compnl = new Panel();
		compnl.setLayout(new GridLayout(1,2));

		// create the labels
		compnl.add(new Label(JCChartBundle.string("jclass.chart.Key214") +
					" : ", Label.RIGHT));
		otheraxis_lb = new Label("  ", Label.LEFT);
		compnl.add(otheraxis_lb);

		// Create the editor
		editor = new AxisOrientationAdapter(this);

		// put everything together
		panel.add("North", compnl);
		panel.add("Center", editor);
		add("Center", panel);

		return panel;

	}

	public void setValue(Object val)
	{
		wrap = (AxisOrientationWrapper) val;
		if ( wrap == null )
			wrap = new AxisOrientationWrapper();
		paxis_names = MultiChart.AXIS_RADIO_NAMES;
		switchItem(radioG.getSelectedCheckbox());
	}

	protected void switchValues (int selection)
	{
		if (selection < 0 || wrap == null)
			return;

		// set the orientation value
		editor.setSelectedValue(wrap.orientation[selection], true, false);

		// set the label
		if (wrap.other_axis_index[selection] >= 0)
		{
			otheraxis_lb.setText(
		   paxis_names[wrap.other_axis_index[selection]]);
		}
		else
		{
			otheraxis_lb.setText(
					JCChartBundle.string("jclass.chart.Key215"));
		}

		validate();
	}

	public Object getValue()
	{
		return wrap;
	}

	public String getJavaInitializationString()
	{
		return "new jclass.chart.AxisOrientationWrapper(" + wrap + ")";
	}

	public Dimension preferredSize()
	{
		Dimension size = super.preferredSize();
		size.width = Math.max(size.width, 300);
		size.height += 300;
		return size;
	}

	// Set the property and do any pairing with/from other axes
	protected void setProperty(int value)
	{
		wrap.orientation[radioSel] = value;
		if (wrap.other_axis_index[radioSel] >= 0)
		{
			wrap.orientation[wrap.other_axis_index[radioSel]] = value;
		}
		wrap.trigger_index = radioSel;
	}

}
