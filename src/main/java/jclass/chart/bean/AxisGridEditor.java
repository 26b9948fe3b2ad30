/*
 * Builds a property-editor panel for an AxisGridWrapper, whose showing, spacing, width and color
 * are arrays indexed by the selected axis radio button. User edits go through checkProperties into
 * the wrapper at radioSel, and each edit fires an unnamed property change or refreshes the widgets
 * through switchValues. Colors come either from the preset choice or from a ColorDialog, and both
 * end up in selectColor. findParent supplies a Frame for such dialogs, even when the editor has no
 * Frame ancestor.
 */
package jclass.chart.bean;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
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

import jclass.chart.AxisGridWrapper;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;
import jclass.util.JCUtilConverter;

/**
* Editor panel for AxisGridWrapper.
*/
public class AxisGridEditor extends RadioEditor
         implements ItemListener, ActionListener, FocusListener, ColorEditable
{
  protected Checkbox showing_cb;
  protected TextField spacing_tf;
  protected TextField width_tf;
  protected Choice color_ch;
  protected Button color_bt;

  /**
   * The last entry, "Custom", has no preset color; it is the choice shown for any color that
   * matches no preset.
   */
  static String[] color_names = { "Black", "Blue", "Cyan",
    "DarkGray", "Gray", "Green", "LightGray", "LightBlue", "Magenta",
    "Orange", "Pink", "Red", "Yellow", "White", "Custom" };

  /**
   * Has one entry fewer than color_names, so index i here matches choice index i for every preset.
   * Because it is static, every makePropertyPanel call rebuilds it for all instances.
   */
  static Color[] color_vals;

  AxisGridWrapper wrap;

  public AxisGridEditor()
  {
    super( MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES );
  }
  protected void setEnumArrays()
  {
    color_vals = new Color[color_names.length-1];
    for (int i=0; i<color_names.length-1; i++)
    {
      color_vals[i] = JCUtilConverter.toColor(color_names[i]);
    }
  }

  protected Panel makePropertyPanel()
  {
    GroupPanel p = new GroupPanel(JCChartBundle.string("jclass.chart.Key205"));
    p.setLayout(new GridLayout(2,1));

    Panel p1 = new GroupPanel(JCChartBundle.string("jclass.chart.Key198"));
    p1.setLayout(new GridBagLayout());
    GridBagConstraints d = new GridBagConstraints();
    d.gridwidth = 6;
    d.gridx = GridBagConstraints.RELATIVE;
    d.gridy = 0;
    d.anchor = GridBagConstraints.WEST;
    d.insets = new Insets(4,4,4,4);

    Panel p2 = new Panel();
    p2.setLayout(new GridBagLayout());
    GridBagConstraints d2 = new GridBagConstraints();
    d2.gridwidth = 4;
    d2.gridx = GridBagConstraints.RELATIVE;
    d2.gridy = 0;
    d2.anchor = GridBagConstraints.WEST;
    d2.insets = new Insets(4,4,4,4);

    color_ch = new Choice();

    setEnumArrays();

    for (int i=0; i<color_names.length; i++)
    {
      color_ch.addItem(color_names[i]);
    }

    Label color_lb = new Label(JCChartBundle.string("jclass.chart.Key206"));
    Label width_lb = new Label(JCChartBundle.string("jclass.chart.Key190"));
    color_bt = new Button(JCChartBundle.string("jclass.chart.Key186"));
    width_tf = new TextField(5);
    showing_cb = new Checkbox(JCChartBundle.string("jclass.chart.Key191"));
    Label spacing_lb = new Label(JCChartBundle.string("jclass.chart.Key208"));
    spacing_tf = new TextField(5);

    p1.add(color_lb, d);
    p1.add(color_ch, d);
    p1.add(color_bt, d);
    p1.add(width_lb, d);
    p1.add(width_tf, d);

    p2.add(showing_cb, d2);
    p2.add(spacing_lb, d2);
    p2.add(spacing_tf, d2);

    p.add(p2);
    p.add(p1);

    add("Center", p);

    showing_cb.addItemListener(this);
    spacing_tf.addActionListener(this);
    spacing_tf.addFocusListener(this);
    width_tf.addActionListener(this);
    width_tf.addFocusListener(this);
    color_ch.addItemListener(this);
    color_bt.addActionListener(this);

    return p;
  }
  public void setValue(Object value)
  {
    wrap = (AxisGridWrapper)value;
    if (wrap == null)
      wrap = new AxisGridWrapper();
    switchItem(radioG.getSelectedCheckbox());
  }
  protected void switchValues(int sel)
  {
    if (sel < 0 || wrap == null)
      return;

    showing_cb.setState(wrap.showing[sel]);
    // Double.MAX_VALUE in spacing is shown as an empty field instead of as the number.
    if (wrap.spacing[sel] != Double.MAX_VALUE)
      spacing_tf.setText(String.valueOf(wrap.spacing[sel]));
    else
      spacing_tf.setText("");
    width_tf.setText(String.valueOf(wrap.width[sel]));

    boolean matches_a_preset = false;

    // A null color shows the first preset, and the method returns before the preset search runs.
    // The text fields have already been refreshed by then.
    if (wrap.color[sel] == null)
    {
      color_ch.select(0);
      return;
    }
    for (int i=0; i<color_vals.length; i++)
    {
      if (wrap.color[sel].equals(color_vals[i]))
      {
        color_ch.select(i);
        matches_a_preset = true;
        break;
      }
    }
    // For example, a color of RGB (10,20,30) matches no preset, so the last item, "Custom", is
    // selected.
    if (!matches_a_preset)
      color_ch.select(color_ch.getItemCount()-1);
  }
  public Object getValue()
  {
    return wrap;
  }
  public String getJavaInitializationString()
  {
    return "new jclass.chart.AxisGridWrapper(" + wrap + ")";
  }
  public Dimension preferredSize()
  {
    Dimension d = super.preferredSize();

    d.width = Math.max(d.width, 500);
    d.height += 200;
    return d;
  }
  public void itemStateChanged(ItemEvent evt)
  {
    super.itemStateChanged(evt);
    // Every source is forwarded, including the radio checkboxes; checkProperties ignores sources
    // that are not its own.
    checkProperties(evt.getSource());
  }
  public void focusGained(FocusEvent evt)
  {}
  public void focusLost(FocusEvent evt)
  {
    checkProperties(evt.getSource());
  }
  public void actionPerformed(ActionEvent evt)
  {
    checkProperties(evt.getSource());
  }
  /**
   * Any exception thrown while parsing or writing is discarded, and the wrapper keeps what had
   * been written before it.
   */
  public void checkProperties(Object obj)
  {
    try
    {
      if (obj == showing_cb)
      {
        wrap.showing[radioSel] = showing_cb.getState();
        support.firePropertyChange("", null, null);
      }
      else if (obj == spacing_tf)
      {
        setDoubleIsDefProperty(spacing_tf.getText(), wrap.spacing,
                               wrap.spacing_isdef, radioSel);
        // Refreshes the fields from the wrapper so they show what was actually stored, for example
        // an empty spacing field for Double.MAX_VALUE.
        switchValues(radioSel);
      }
      else if (obj == width_tf)
      {
        setIntProperty(width_tf.getText(), wrap.width, radioSel, wrap.width_def);
        switchValues(radioSel);
      }
      else if (obj == color_ch)
      {
        int sel = color_ch.getSelectedIndex();
        Color c = JCUtilConverter.toColor(color_names[sel]);
        // Only a non-null conversion is applied; otherwise the wrapper is left unchanged.
        if (c != null)
        {
          selectColor(c, null);
        }
      }
      else if (obj == color_bt)
      {
        (new ColorDialog(this, JCChartBundle.string("jclass.chart.Key209"), null)).show();
      }
    } catch ( Exception ex )
    {
    }
  }
  public Color getColor(Component obj)
  {
    return wrap.color[radioSel];
  }
  /**
   * Writes the color for the current axis, notifies listeners, and then reselects the matching
   * preset or "Custom" through switchValues.
   */
  public void selectColor(Color color, Component dummy)
  {
    wrap.color[radioSel] = color;
    support.firePropertyChange("", null, null);
    switchValues(radioSel);
  }
  static Frame dialogFrame = null;

  /**
   * Walks up the parent chain to the first Frame. Without one, a single static Frame is created on
   * first use and reused by every instance afterwards.
   */
  public Frame findParent()
  {
    Component c = this;

    while ((c != null) && !(c instanceof Frame)) {
        c = c.getParent();
    }
    if (c == null) {
        if (dialogFrame == null) {
            dialogFrame = new Frame();
        }
        c = dialogFrame;
    }
    return (Frame)c;
  }
  public static void main(String[] args)
  {
    Frame f;
    try
    {
      f = (Frame)Class.forName("jclass.chart.customizer.swing.JCustomizerCustomFrame").newInstance();
    } catch (Exception e)
    {
      System.out.println(e);
      f = new Frame();
    }
    AxisGridEditor jc = new AxisGridEditor();
    jc.setBackground(Color.lightGray);
    jc.setValue(new AxisGridWrapper(4));
    f.add(jc);
    f.pack();
    Dimension d = jc.getPreferredSize();
    f.setSize(d.width+100, d.height+50);
    f.show();
  }
}
