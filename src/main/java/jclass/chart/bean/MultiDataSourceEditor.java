/*
 * Edits each data view's source, which is either a file name or literal data text. A radio pair
 * switches between a text field for the file and a text area for the data and enables only one.
 * The wrapper keeps the active source in data[indx] and the inactive text in data_other[indx], so
 * switching modes swaps which control feeds which array. isFile records the mode and decides where
 * text edits go, and only edits to the active source fire a property change.
 */
package jclass.chart.bean;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;
import jclass.chart.MultiDataSourceWrapper;

public class MultiDataSourceEditor extends RadioEditor implements TextListener, ItemListener {

    TextArea data_ta;
    CheckboxGroup data_cbg;
    Checkbox datafile_cb, dataarea_cb;
    TextField datafile_tf;

    MultiDataSourceWrapper wrap;

public MultiDataSourceEditor()
{
    super(MultiChart.DATA_RADIO_TITLE, MultiChart.DATA_RADIO_NAMES);
}
protected Panel makePropertyPanel() {
    GroupPanel panel = new GroupPanel(JCChartBundle.string("jclass.chart.Key269"));
    panel.setLayout(new GridLayout(1,1));

    panel.add(makeDataEditor());
    add("Center", panel);
    return panel;
}
/**
 * True while the file field is the active source; set by switchValues and by the mode boxes.
 */
boolean isFile = false;
public Panel makeDataEditor()
{
    Panel panel = new Panel();
    Container panel1 = new Panel();
    Container panel2 = new Panel();
    data_ta = new TextArea();
    data_ta.setText("");
    data_cbg = new CheckboxGroup();
    datafile_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key171"),
				data_cbg, false);
    dataarea_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key172"),
				data_cbg, true);
    datafile_tf = new TextField("", 30);

    panel.setLayout(new BorderLayout());
    panel1.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
    panel2.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
    panel1.add(dataarea_cb);
    panel1.add(datafile_cb);
    panel2.add(new Label(JCChartBundle.string("jclass.chart.Key173") + ":"));
    panel2.add(datafile_tf);
    // The area starts as the active source, matching dataarea_cb being checked.
    datafile_tf.setEnabled(false);
    data_ta.setEnabled(true);
    data_ta.addTextListener(this);
    datafile_tf.addTextListener(this);
    datafile_cb.addItemListener(this);
    dataarea_cb.addItemListener(this);

    panel.add(panel1, "North");
    panel.add(data_ta, "Center");
    panel.add(panel2, "South");

    return panel;
}
/**
 * Only the first setValue refreshes the controls; later calls replace the wrapper but leave the
 * controls showing their current contents.
 */
boolean firstTime = true;
public void setValue(Object obj)
{
    wrap = (MultiDataSourceWrapper)obj;
    if (wrap == null)
	wrap = new MultiDataSourceWrapper();
    if (firstTime) {
	switchItem(radioG.getSelectedCheckbox());
	firstTime = false;
    }
}
protected void switchValues(int indx)
{
    if (indx < 0 || wrap == null)
	return;

    // Null or empty data counts as file mode; other text counts as area data when it contains
    // "ARRAY", e.g. "ARRAY 3 2" shows in the area while "data.txt" goes to the file field.
    if (wrap.data[indx] == null || wrap.data[indx].equals(""))
	isFile = true;
    else
	isFile = (wrap.data[indx].indexOf("ARRAY") < 0);
    if (isFile) {
	datafile_tf.setText(wrap.data[indx]);
	data_ta.setText(wrap.data_other[indx]);
	datafile_cb.setState(true);
    }
    else {
	data_ta.setText(wrap.data[indx]);
	datafile_tf.setText(wrap.data_other[indx]);
	dataarea_cb.setState(true);
    }
    // Only the control of the active mode stays editable.
    data_ta.setEnabled(!isFile);
    datafile_tf.setEnabled(isFile);
}
public Object getValue()
{
    return wrap;
}
public String getJavaInitializationString()
{
    return "new jclass.chart.MultiDataSourceWrapper(" + wrap + ")";
}
/**
 * Width is at least 450 pixels and height 350 beyond the superclass size.
 */
public Dimension preferredSize()
{
    Dimension dim = super.preferredSize();
    dim.width = Math.max(dim.width, 450);
    dim.height += 350;
    return dim;
}
public void textValueChanged(TextEvent e)
{
    checkProperties(e.getSource());
}
public void itemStateChanged(ItemEvent e)
{
    super.itemStateChanged(e);
    checkProperties(e.getSource());
}
public void checkProperties(Object source)
{
    try {
	if (source == data_ta) {
	    if (!isFile) {
		// Fires only when the text differs from the stored data, so an event with unchanged text
		// stays silent.
		if (!data_ta.getText().equals(wrap.data[radioSel])) {
		    wrap.data[radioSel] = data_ta.getText();
		    if (support != null)
			support.firePropertyChange("", null, null);
		}
	    }
	    else {
		// Text in the inactive control is kept in data_other without a change event.
		wrap.data_other[radioSel] = data_ta.getText();
	    }
	}
	else if (source == datafile_tf) {
	    if (isFile) {
		wrap.data[radioSel] = datafile_tf.getText();
		if (support != null)
		    support.firePropertyChange("", null, null);
	    }
	    else {
		wrap.data_other[radioSel] = datafile_tf.getText();
	    }
	}
	else if (source == datafile_cb) {
	    datafile_tf.setEnabled(true);
	    data_ta.setEnabled(false);
	    // Switching to file mode makes the file field the stored source and keeps the area text in
	    // data_other so it comes back when switching back.
	    isFile = true;
	    wrap.data[radioSel] = datafile_tf.getText();
	    wrap.data_other[radioSel] = data_ta.getText();
	    if (support != null)
		support.firePropertyChange("", null, null);
	}
	else if (source == dataarea_cb) {
	    data_ta.setEnabled(true);
	    datafile_tf.setEnabled(false);
	    // The reverse swap: the area text becomes the source and the file name moves to
	    // data_other.
	    isFile = false;
	    wrap.data[radioSel] = data_ta.getText();
	    wrap.data_other[radioSel] = datafile_tf.getText();
	    if (support != null)
		support.firePropertyChange("", null, null);
	}
    } catch (Exception bogus) {}
}
}
