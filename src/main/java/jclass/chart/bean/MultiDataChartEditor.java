/*
 * Edits the chart type and the x and y axis of one data view at a time: the inherited radio group
 * picks the view, radioSel holds its index, and switchValues loads that view's entries from the
 * MultiDataChartWrapper arrays into three choices. The axis choices list the X and Y names from
 * MultiChart.AXIS_RADIO_NAMES, while the wrapper stores an axis as an index into that full array,
 * so selections are mapped by name both ways. Each change writes into the wrapper at radioSel and
 * fires a property change.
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

import jclass.chart.ChartDataView;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;
import jclass.chart.MultiDataChartWrapper;

public class MultiDataChartEditor extends RadioEditor implements ItemListener {

    Choice charttype_ch, xaxis_ch, yaxis_ch;

    String charttype_names[];
    int charttype_vals[];
    String xaxis_names[];
    String yaxis_names[];
    MultiDataChartWrapper wrap;

public MultiDataChartEditor()
{
    super(MultiChart.DATA_RADIO_TITLE, MultiChart.DATA_RADIO_NAMES);
}
protected void setEnumArrays()
{
    // Each array holds half of AXIS_RADIO_NAMES, so the list needs equally many names starting
    // with 'X' and with 'Y', or a slot stays null or an index runs past the end.
    xaxis_names = new String[MultiChart.AXIS_RADIO_NAMES.length/2];
    yaxis_names = new String[MultiChart.AXIS_RADIO_NAMES.length/2];
    int xj = 0, yj = 0;
    for (int i=0; i<MultiChart.AXIS_RADIO_NAMES.length; i++) {
	if (MultiChart.AXIS_RADIO_NAMES[i].charAt(0) == 'X') {
	    xaxis_names[xj] = MultiChart.AXIS_RADIO_NAMES[i];
	    // Each axis after the first of its letter gets the Key183 suffix, so names like X1, X2
	    // become X1 and "X2 - " plus the suffix; the suffix marks an entry that cannot be chosen.
	    if (xj > 0)
		xaxis_names[xj] += " - " + JCChartBundle.string("jclass.chart.Key183");
	    xj++;
	}
	else if (MultiChart.AXIS_RADIO_NAMES[i].charAt(0) == 'Y') {
	    yaxis_names[yj] = MultiChart.AXIS_RADIO_NAMES[i];
	    if (yj > 0)
		yaxis_names[yj] += " - " + JCChartBundle.string("jclass.chart.Key183");
	    yj++;
	}
    }

    charttype_names = ChartDataView.chartType_strings;
    charttype_vals  = ChartDataView.chartType_values;
}

protected Panel makePropertyPanel() {
    GroupPanel panel = new GroupPanel(JCChartBundle.string("jclass.chart.Key257"));
    panel.setLayout(new GridBagLayout());
    GridBagConstraints gbc=new GridBagConstraints();

    gbc.gridwidth  = 1;
    gbc.gridx      = GridBagConstraints.RELATIVE;
    gbc.gridy      = 0;
    gbc.anchor     = GridBagConstraints.WEST;
    gbc.insets	   = new Insets(4,4,4,4);

    charttype_ch = new Choice();
    xaxis_ch = new Choice();
    yaxis_ch = new Choice();

    setEnumArrays();

    for (int i=0; i<charttype_names.length; i++)
	charttype_ch.addItem(charttype_names[i]);
    for (int i=0; i<xaxis_names.length; i++)
	xaxis_ch.addItem(xaxis_names[i]);
    for (int i=0; i<yaxis_names.length; i++)
	yaxis_ch.addItem(yaxis_names[i]);

    Label l1 = new Label(JCChartBundle.string("jclass.chart.Key258"));
    Label l2 = new Label(JCChartBundle.string("jclass.chart.Key259"));
    Label l3 = new Label(JCChartBundle.string("jclass.chart.Key260"));

    panel.add(l1, gbc);
    panel.add(charttype_ch, gbc);
    gbc.gridy = gbc.gridy + 1;
    panel.add(l2, gbc);
    panel.add(xaxis_ch, gbc);
    gbc.gridy = gbc.gridy + 1;
    panel.add(l3, gbc);
    panel.add(yaxis_ch, gbc);

    charttype_ch.addItemListener(this);
    xaxis_ch.addItemListener(this);
    yaxis_ch.addItemListener(this);

    add("Center", panel);
    return panel;
}
protected String getLiteMessage()
{
    return JCChartBundle.string("jclass.chart.Key261");
}
public void setValue(Object obj)
{
    wrap = (MultiDataChartWrapper)obj;
    if (wrap == null)
	wrap = new MultiDataChartWrapper();
    // Loads the view currently checked in the radio group into the choices.
    switchItem(radioG.getSelectedCheckbox());
}
protected void switchValues(int indx)
{
    // A negative index means no view is selected.
    if (indx < 0 || wrap == null)
	return;

    selectAxis(wrap.xaxis, indx, xaxis_names, xaxis_ch);
    selectAxis(wrap.yaxis, indx, yaxis_names, yaxis_ch);

    for (int i=0; i<charttype_vals.length; i++) {
	if (wrap.charttype[indx] == charttype_vals[i]) 
	    charttype_ch.select(i);
    }
}
private void selectAxis(int axis[], int indx, String arr[], Choice ch)
{
    // A stored -1 means no axis, and the choice keeps its current selection.
    if (axis[indx] == -1) return;

    for (int i=0; i<arr.length; i++) {
	// Turns the stored index into a name and selects the entry with the same text; a suffixed
	// entry never matches.
	if (MultiChart.AXIS_RADIO_NAMES[axis[indx]].equals(arr[i]))
	    ch.select(i);
    }
}
public Object getValue()
{
    return wrap;
}
public String getJavaInitializationString()
{
    return "new jclass.chart.MultiDataChartWrapper(" + wrap + ")";
}
public Dimension preferredSize()
{
    Dimension dim = super.preferredSize();
    dim.width = Math.max(dim.width, 300);
    dim.height += 350;
    return dim;
}
public void itemStateChanged(ItemEvent e)
{
    // The superclass handler runs first; its own sources match none of the branches below.
    super.itemStateChanged(e);
    checkProperties(e.getSource());
}
public void checkProperties(Object source)
{
    try {
	if (source == charttype_ch) {
	    // Stores the chart type for the view being edited, radioSel.
	    wrap.charttype[radioSel] = charttype_vals[charttype_ch.getSelectedIndex()];
	    if (support != null)
		support.firePropertyChange("", null, null);
	}
	else if (source == xaxis_ch) {
	    // Finds the full-list index whose name equals the chosen entry; a suffixed entry matches
	    // none, so the stored axis is left unchanged.
	    int indx = xaxis_ch.getSelectedIndex();
	    for (int i=0; i<MultiChart.AXIS_RADIO_NAMES.length; i++) {
		if (MultiChart.AXIS_RADIO_NAMES[i].equals(xaxis_names[indx]))
		    wrap.xaxis[radioSel] = i;
	    }
	    if (xaxis_names[indx].indexOf(JCChartBundle.string("jclass.chart.Key183")) >= 0) {
		new DisabledDialog(this, JCChartBundle.string("jclass.chart.Key262")).show();
	    }
	    // Resets the choice to the stored axis, which undoes a pick of a suffixed entry after the
	    // notice closes.
	    selectAxis(wrap.xaxis, radioSel, xaxis_names, xaxis_ch);
	    if (support != null)
		support.firePropertyChange("", null, null);
	}
	else if (source == yaxis_ch) {
	    int indx = yaxis_ch.getSelectedIndex();
	    for (int i=0; i<MultiChart.AXIS_RADIO_NAMES.length; i++) {
		if (MultiChart.AXIS_RADIO_NAMES[i].equals(yaxis_names[indx]))
		    wrap.yaxis[radioSel] = i;
	    }
	    if (xaxis_names[indx].indexOf(JCChartBundle.string("jclass.chart.Key183")) >= 0) {
		new DisabledDialog(this, JCChartBundle.string("jclass.chart.Key262")).show();
	    }
	    // Snaps the y choice back to the stored axis, as for x above.
	    selectAxis(wrap.yaxis, radioSel, yaxis_names, yaxis_ch);
	    if (support != null)
		support.firePropertyChange("", null, null);
	}
    } catch (Exception bogus) {}
}
}
