/*
 * Edits a legend's orientation and anchor through two choices built from parallel name and value
 * arrays on JCLegend. setValue takes a LegendWrapper, or a new one for null, and switchValues
 * selects the matching entries. Each user selection writes the matching value back into the
 * wrapper and fires a property change. makePropertyPanel must run before setValue, since
 * switchValues uses the arrays and choices it creates.
 */
package jclass.chart.bean;

import java.awt.Choice;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jclass.chart.JCChartBundle;
import jclass.chart.JCLegend;
import jclass.chart.LegendWrapper;

public class LegendEditor extends BaseEditor implements ItemListener {

    Choice orientation_ch, anchor_ch;

    String orientation_names[];
    int orientation_vals[];
    String anchor_names[];
    int anchor_vals[];

    LegendWrapper wrap;

/**
 * Names and values are parallel arrays: choice index i shows names[i] and stands for vals[i].
 */
protected void setEnumArrays()
{
    orientation_names = JCLegend.orientation_strings;
    orientation_vals  = JCLegend.orientation_values;

    anchor_names = JCLegend.anchor_strings;
    anchor_vals  = JCLegend.anchor_values;
}

protected Panel makePropertyPanel() {
    GroupPanel panel = new GroupPanel(JCChartBundle.string("jclass.chart.Key254"));
    panel.setLayout(new GridBagLayout());
    GridBagConstraints gbc=new GridBagConstraints();

    gbc.gridwidth  = 1;
    gbc.gridx      = GridBagConstraints.RELATIVE;
    gbc.gridy      = 0;
    gbc.anchor     = GridBagConstraints.NORTH;
    gbc.insets	   = new Insets(4,4,4,4);

    orientation_ch = new Choice();
    anchor_ch = new Choice();

    // The arrays must be filled before the loops below read their lengths.
    setEnumArrays();

    for (int i=0; i<orientation_names.length; i++)
	orientation_ch.addItem(orientation_names[i]);
    for (int i=0; i<anchor_names.length; i++)
	anchor_ch.addItem(anchor_names[i]);

    Label l1 = new Label(JCChartBundle.string("jclass.chart.Key255"));
    Label l2 = new Label(JCChartBundle.string("jclass.chart.Key256"));

    panel.add(l1, gbc);
    panel.add(orientation_ch, gbc);
    // Starts the second row; gridx RELATIVE places each component right of the previous one in the
    // same row.
    gbc.gridy = gbc.gridy + 1;
    panel.add(l2, gbc);
    panel.add(anchor_ch, gbc);

    orientation_ch.addItemListener(this);
    anchor_ch.addItemListener(this);

    add("Center", panel);
    return panel;
}
public void setValue(Object obj)
{
    wrap = (LegendWrapper)obj;
    if (wrap == null)
	wrap = new LegendWrapper();
    switchValues();
}
/**
 * Selects the index whose value equals the wrapper's, e.g. an orientation equal to
 * orientation_vals[2] selects item 2; with no match the previous selection stays.
 */
protected void switchValues()
{
    if (wrap == null)
	return;
    for (int i=0; i<orientation_vals.length; i++) {
	if (wrap.orientation == orientation_vals[i])
	    orientation_ch.select(i);
    }
    for (int i=0; i<anchor_vals.length; i++) {
	if (wrap.anchor == anchor_vals[i])
	    anchor_ch.select(i);
    }
}
public Object getValue()
{
    return wrap;
}
/**
 * Generated source passes the wrapper's string form as the constructor argument.
 */
public String getJavaInitializationString()
{
    return "new jclass.chart.LegendWrapper(" + wrap + ")";
}
/**
 * Width is at least 300 pixels and height 200 beyond the superclass size.
 */
public Dimension preferredSize()
{
    Dimension dim = super.preferredSize();
    dim.width = Math.max(dim.width, 300);
    dim.height += 200;
    return dim;
}
public void itemStateChanged(ItemEvent e)
{
    checkProperties(e.getSource());
}
/**
 * Maps the selected index back to its value through the parallel array, then fires an unnamed
 * change with null values so listeners re-read getValue(); any exception thrown here is caught and
 * dropped.
 */
public void checkProperties(Object source)
{
    try {
	if (source == orientation_ch) {
	    wrap.orientation = orientation_vals[orientation_ch.getSelectedIndex()];
	    if (support != null)
		support.firePropertyChange("", null, null);
	}
	else if (source == anchor_ch) {
	    wrap.anchor = anchor_vals[anchor_ch.getSelectedIndex()];
	    if (support != null)
		support.firePropertyChange("", null, null);
	}
    } catch (Exception bogus) {}
}
}
