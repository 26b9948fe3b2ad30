/*
 * Builds a property-editor panel of three checkboxes for an AxisMiscWrapper, whose showing,
 * editable and logarithmic flags are arrays indexed by the selected axis radio button. setValue
 * stores the wrapper, replacing null with a new one, and refreshes the boxes through switchItem.
 * Each checkbox toggle writes its state into the matching array at radioSel and fires an unnamed
 * property change.
 */
package jclass.chart.bean;

import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jclass.chart.AxisMiscWrapper;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

/**
* Editor panel for AxisMiscWrapper.
*/
public class AxisMiscEditor extends RadioEditor
         implements ItemListener
{
  protected Checkbox show_cb;
  protected Checkbox edit_cb;
  protected Checkbox log_cb;

  AxisMiscWrapper wrap;

  public AxisMiscEditor()
  {
    super( MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES );
  }
  protected Panel makePropertyPanel()
  {
    GroupPanel p = new GroupPanel(JCChartBundle.string("jclass.chart.Key210"));
    p.setLayout(new GridLayout(1,3));

    show_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key191"));
    edit_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key211"));
    log_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key212"));
    p.add(show_cb);
    p.add(edit_cb);
    p.add(log_cb);

    add("Center", p);

    show_cb.addItemListener(this);
    edit_cb.addItemListener(this);
    log_cb.addItemListener(this);

    return p;
  }
  public void setValue(Object value)
  {
    wrap = (AxisMiscWrapper)value;
    if (wrap == null)
      wrap = new AxisMiscWrapper();
    switchItem(radioG.getSelectedCheckbox());
  }
  protected void switchValues(int sel)
  {
    if (sel < 0 || wrap == null)
      return;

    show_cb.setState(wrap.showing[sel]);
    edit_cb.setState(wrap.editable[sel]);
    log_cb.setState(wrap.logarithmic[sel]);
  }
  public Object getValue()
  {
    return wrap;
  }

  public String getJavaInitializationString()
  {
    return "new jclass.chart.AxisMiscWrapper(" + wrap + ")";
  }
  public Dimension preferredSize()
  {
    Dimension d = super.preferredSize();

    // Width is raised to at least 400, and the height grows by 200 to make room for the checkbox
    // row.
    d.width = Math.max(d.width, 400);
    d.height += 200;
    return d;
  }
  public void itemStateChanged(ItemEvent evt)
  {
    super.itemStateChanged(evt);
    Object obj;
    // The radio checkboxes also pass the instanceof test, but they match none of the three fields
    // below, so they change nothing here.
    if ((obj = evt.getSource()) instanceof Checkbox)
    {
      if (obj == show_cb)
      {
        wrap.showing[radioSel] = show_cb.getState();
        support.firePropertyChange("", null, null);
      }
      else if (obj == edit_cb)
      {
        wrap.editable[radioSel] = edit_cb.getState();
        support.firePropertyChange("", null, null);
      }
      else if (obj == log_cb)
      {
        wrap.logarithmic[radioSel] = log_cb.getState();
        support.firePropertyChange("", null, null);
      }
    }
  }
}
