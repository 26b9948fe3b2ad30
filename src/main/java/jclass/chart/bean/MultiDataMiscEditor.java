/*
 * Edits the showing, showinglegend, drawfront and autolabel flags of one data view at a time with
 * four checkboxes. The inherited radio group chooses the view, and switchValues copies that view's
 * booleans from the MultiDataMiscWrapper into the boxes. Each box change is written back at
 * radioSel and fires a property change, except autolabel, which is forced off.
 */
package jclass.chart.bean;

import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;
import jclass.chart.MultiDataMiscWrapper;

public class MultiDataMiscEditor extends RadioEditor implements ItemListener {

    Checkbox showing_cb, showinglegend_cb, drawfront_cb, autolabel_cb;

    MultiDataMiscWrapper wrap;

public MultiDataMiscEditor()
{
    super(MultiChart.DATA_RADIO_TITLE, MultiChart.DATA_RADIO_NAMES);
}
protected Panel makePropertyPanel() {
    GroupPanel panel1 = new GroupPanel(JCChartBundle.string("jclass.chart.Key263"));
    // Four rows of one column stack the boxes vertically.
    panel1.setLayout(new GridLayout(4,1));
    showing_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key191"));
    showinglegend_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key264"));
    drawfront_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key265"));
    autolabel_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key266"));

    panel1.add(showing_cb);
    panel1.add(showinglegend_cb);
    panel1.add(drawfront_cb);
    panel1.add(autolabel_cb);

    showing_cb.addItemListener(this);
    showinglegend_cb.addItemListener(this);
    drawfront_cb.addItemListener(this);
    autolabel_cb.addItemListener(this);

    add("Center", panel1);
    return panel1;
}
protected String getLiteMessage()
{
    return JCChartBundle.string("jclass.chart.Key267");
}
public void setValue(Object obj)
{
    wrap = (MultiDataMiscWrapper)obj;
    if (wrap == null)
	wrap = new MultiDataMiscWrapper();
    // Shows the flags of the view currently checked in the radio group.
    switchItem(radioG.getSelectedCheckbox());
}
protected void switchValues(int indx)
{
    // A negative index means no view is selected.
    if (indx < 0 || wrap == null)
	return;

    // Each wrapper field is an array indexed by view, so indx must lie within its length.
    showing_cb.setState(wrap.showing[indx]);
    showinglegend_cb.setState(wrap.showinglegend[indx]);
    drawfront_cb.setState(wrap.drawfront[indx]);
    autolabel_cb.setState(wrap.autolabel[indx]);
}
public Object getValue()
{
    return wrap;
}
public String getJavaInitializationString()
{
    return "new jclass.chart.MultiDataMiscWrapper(" + wrap + ")";
}
/**
 * Width is at least 300 pixels and height 350 beyond the superclass size.
 */
public Dimension preferredSize()
{
    Dimension dim = super.preferredSize();
    dim.width = Math.max(dim.width, 300);
    dim.height += 350;
    return dim;
}
public void itemStateChanged(ItemEvent e)
{
    // The superclass handles its own sources first; those match no branch below.
    super.itemStateChanged(e);
    checkProperties(e.getSource());
}
public void checkProperties(Object source)
{
    try {
	if (source == showing_cb) {
	    wrap.showing[radioSel] = showing_cb.getState();
	    if (support != null)
		support.firePropertyChange("", null, null);
	}
	else if (source == showinglegend_cb) {
	    wrap.showinglegend[radioSel] = showinglegend_cb.getState();
	    if (support != null)
		support.firePropertyChange("", null, null);
	}
	else if (source == drawfront_cb) {
	    wrap.drawfront[radioSel] = drawfront_cb.getState();
	    if (support != null)
		support.firePropertyChange("", null, null);
	}
	else if (source == autolabel_cb) {
	    // The option is disabled: show a notice and reset the box.
	    boolean properties = true;
	    boolean enableprops = false;
	    new DisabledDialog(this, JCChartBundle.string("jclass.chart.Key268")).show();
	    if (properties)
		autolabel_cb.setState(enableprops);
	    // Since the box was just cleared, the stored autolabel for this view becomes false
	    // whatever the user clicked.
	    wrap.autolabel[radioSel] = autolabel_cb.getState();
	    if (support != null)
		support.firePropertyChange("", null, null);
	}
    } catch (Exception bogus) {}
}
}
