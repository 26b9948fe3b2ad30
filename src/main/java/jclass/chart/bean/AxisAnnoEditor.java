/*
 * Builds a property-editor panel for an AxisAnnoWrapper, which stores annotation method, rotation,
 * font and gap in arrays indexed by the selected axis radio button. makePropertyPanel fills the
 * choices from parallel name/value arrays, so a choice's index always equals the index into its
 * value array. setValue stores the wrapper and refreshes the widgets through switchItem. User
 * edits reach checkProperties, which writes the chosen value into the wrapper at radioSel and
 * fires an unnamed property change.
 */
package jclass.chart.bean;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jclass.chart.AxisAnnoWrapper;
import jclass.chart.JCAxis;
import jclass.chart.JCChartBundle;
import jclass.chart.MultiChart;

/**
* Editor panel for AxisAnnoWrapper.
*/
public class AxisAnnoEditor extends RadioEditor
         implements ItemListener, ActionListener, FocusListener
{
  protected Choice annometh_ch;
  protected Choice annorot_ch;
  protected Choice fname_ch;
  protected Choice fstyle_ch;
  protected Choice fsize_ch;
  protected TextField gap_tf;

  /**
   * Font names from the default toolkit; the index in fname_ch is the index here.
   */
  private String[] fname_vals;
  private static final String[] fstyle_names = { "plain", "bold", "italic" };
  private static final int[] fstyle_vals = { Font.PLAIN, Font.BOLD, Font.ITALIC };
  private static final int[] fsize_vals = { 3,5,8,10,12,14,18,24,28,30,32,36,48 };

  String[] annometh_names;
  int[] annometh_vals;
  String[] annorot_names;
  int[] annorot_vals;

  AxisAnnoWrapper wrap;

  public AxisAnnoEditor()
  {
    super( MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES );
  }

  protected void setEnumArrays()
  {
    // The names are copied because the loop below appends a suffix, and editing JCAxis's shared
    // array in place would change it for every other user. The value arrays are shared, not
    // copied.
    annometh_names = new String[JCAxis.annotationMethod_strings.length];
    System.arraycopy(JCAxis.annotationMethod_strings, 0, annometh_names, 0, JCAxis.annotationMethod_strings.length);
    annometh_vals = JCAxis.annotationMethod_values;
    String s = JCChartBundle.string("jclass.chart.Key183");
    for (int i=0; i<annometh_vals.length; i++)
    {
      // The indexOf test keeps a repeat call from appending the suffix twice.
      if (annometh_vals[i] == 2 && annometh_names[i].indexOf(s) < 0)
      {
        annometh_names[i] = annometh_names[i] + " - " + s;
      }
    }
    annorot_names = JCAxis.annRotation_strings;
    annorot_vals = JCAxis.annRotation_values;
  }

  protected Panel makePropertyPanel()
  {
    GroupPanel p = new GroupPanel(JCChartBundle.string("jclass.chart.Key195"));
    p.setLayout(new GridLayout(2,1));

    Panel p1 = new GroupPanel(JCChartBundle.string("jclass.chart.Key196"));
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
    d2.gridwidth = 6;
    d2.gridx = GridBagConstraints.RELATIVE;
    d2.gridy = 0;
    d2.anchor = GridBagConstraints.WEST;
    d2.insets = new Insets(4,4,4,4);

    fname_ch = new Choice();
    fstyle_ch = new Choice();
    fsize_ch = new Choice();
    annometh_ch = new Choice();
    annorot_ch = new Choice();

    // Must be set before switchValues runs, because switchValues reads fname_vals to find the font
    // name.
    fname_vals = Toolkit.getDefaultToolkit().getFontList();

    // Runs before the loops below, which read the name arrays that it fills.
    setEnumArrays();

    for (int i=0; i<fname_vals.length; i++)
    {
      fname_ch.addItem(fname_vals[i]);
    }
    for (int i=0; i<fstyle_names.length; i++)
    {
      fstyle_ch.addItem(fstyle_names[i]);
    }
    for (int i=0; i<fsize_vals.length; i++)
    {
      fsize_ch.addItem(String.valueOf(fsize_vals[i]));
    }
    for (int i=0; i<annometh_names.length; i++)
    {
      annometh_ch.addItem(annometh_names[i]);
    }
    for (int i=0; i<annorot_names.length; i++)
    {
      annorot_ch.addItem(annorot_names[i]);
    }


    Label fname_lb = new Label(JCChartBundle.string("jclass.chart.Key197"));
    Label fstyle_lb = new Label(JCChartBundle.string("jclass.chart.Key198"));
    Label fsize_lb = new Label(JCChartBundle.string("jclass.chart.Key199"));
    Label method_lb = new Label(JCChartBundle.string("jclass.chart.Key200"));
    Label rotation_lb = new Label(JCChartBundle.string("jclass.chart.Key201"));
    Label gap_lb = new Label(JCChartBundle.string("jclass.chart.Key202"));
    gap_tf = new TextField(5);

    p1.add(fname_lb, d);
    p1.add(fname_ch, d);
    p1.add(fstyle_lb, d);
    p1.add(fstyle_ch, d);
    p1.add(fsize_lb, d);
    p1.add(fsize_ch, d);

    p2.add(method_lb, d2);
    p2.add(annometh_ch, d2);
    p2.add(rotation_lb, d2);
    p2.add(annorot_ch, d2);
    p2.add(gap_lb, d2);
    p2.add(gap_tf, d2);

    // p2 (method, rotation, gap) is added first, so it sits in the top row of the 2x1 grid, above
    // the font group.
    p.add(p2);
    p.add(p1);

    add("Center", p);

    fname_ch.addItemListener(this);
    fstyle_ch.addItemListener(this);
    fsize_ch.addItemListener(this);
    annometh_ch.addItemListener(this);
    annorot_ch.addItemListener(this);
    gap_tf.addActionListener(this);
    gap_tf.addFocusListener(this);

    return p;
  }

  protected String getLiteMessage()
  {
    return JCChartBundle.string("jclass.chart.Key203");
  }

  public void setValue(Object value)
  {
    wrap = (AxisAnnoWrapper)value;
    // A null value is replaced with a fresh wrapper, so later writes through
    // wrap.annometh[radioSel] and the others never hit a null wrapper.
    if (wrap == null)
      wrap = new AxisAnnoWrapper();
    switchItem(radioG.getSelectedCheckbox());
  }

  protected void switchValues(int sel)
  {
    if (sel < 0 || wrap == null)
      return;

    // When a stored value matches no entry, the choice keeps whatever it showed for the previous
    // axis; the same holds for each loop below.
    for (int i=0; i<annometh_vals.length; i++)
    {
      if (wrap.annometh[sel] == annometh_vals[i])
      {
        annometh_ch.select(i);
        break;
      }
    }
    for (int i=0; i<annorot_vals.length; i++)
    {
      if (wrap.annorot[sel] == annorot_vals[i])
      {
        annorot_ch.select(i);
        break;
      }
    }

    Font f = wrap.font[sel];
    if (f != null)
    {
      // Font names are compared without regard to case; for example, "dialog" matches a toolkit
      // entry "Dialog".
      for (int i=0; i<fname_vals.length; i++)
      {
        if (f.getName().equalsIgnoreCase(fname_vals[i]))
        {
          fname_ch.select(i);
          break;
        }
      }

      // Only plain, bold and italic are listed, so a bold-italic font matches none of them and the
      // style choice is left as it was. Likewise, a size such as 11 matches nothing in fsize_vals.
      for (int i=0; i<fstyle_vals.length; i++)
      {
        if (f.getStyle() == fstyle_vals[i])
        {
          fstyle_ch.select(i);
          break;
        }
      }

      for (int i=0; i<fsize_vals.length; i++)
      {
        if (f.getSize() == fsize_vals[i])
        {
          fsize_ch.select(i);
          break;
        }
      }
    }

    gap_tf.setText(String.valueOf(wrap.gap[sel]));
  }

  public Object getValue()
  {
    return wrap;
  }
  public String getJavaInitializationString()
  {
    return "new jclass.chart.AxisAnnoWrapper(" + wrap + ")";
  }
  public Dimension preferredSize()
  {
    Dimension d = super.preferredSize();

    // Width is raised to at least 500; for example, a super width of 420 becomes 500, while 620
    // stays 620.
    d.width = Math.max(d.width, 500);
    d.height += 250;
    return d;
  }

  public void itemStateChanged(ItemEvent evt)
  {
    super.itemStateChanged(evt);
    Object obj;
    // The radio checkboxes are handled by super; only this class's choices go to checkProperties.
    if ((obj = evt.getSource()) instanceof Choice)
    {
      checkProperties(obj);
    }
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
   * Dispatches on the widget that changed. Any exception, such as an index of -1 from a choice
   * with no selection, is discarded, and the wrapper keeps whatever had been written up to that
   * point.
   */
  public void checkProperties(Object obj)
  {
    try
    {
      if (obj == annometh_ch)
      {
        boolean foundPrevious = false;
        int index = -1;
        // method 2 is disabled here: show a notice and go back to the previous method
        if (annometh_vals[annometh_ch.getSelectedIndex()] == 2)
        {
          (new DisabledDialog(this,
                  JCChartBundle.string("jclass.chart.Key204"))).show();
          // Searches for the axis's stored method so the choice can go back to it. If the stored
          // method is not in the list, foundPrevious stays false, and the selected value 2 is
          // written on the next step.
          for (int i=0; i<annometh_vals.length; i++)
          {
            if (annometh_vals[i] == wrap.annometh[radioSel])
            {
              foundPrevious = true;
              index = i;
              break;
            }
          }
        }
        if (foundPrevious)
        {
          annometh_ch.select(index);
        }
        // Runs in every case, so after a revert it rewrites the previous value.
        wrap.annometh[radioSel] = annometh_vals[annometh_ch.getSelectedIndex()];
        // The empty name and null old/new values signal that something changed without saying
        // what.
        support.firePropertyChange("", null, null);
      }
      else if (obj == annorot_ch)
      {
        wrap.annorot[radioSel] = annorot_vals[annorot_ch.getSelectedIndex()];
        support.firePropertyChange("", null, null);
      }
      else if (obj == fname_ch || obj == fstyle_ch || obj == fsize_ch)
      {
        // Only the attribute of the changed choice is taken from it; the others are kept from the
        // current font, or read from the other choices when there is no font.
        Font f = wrap.font[radioSel];
        String name = (f == null || obj == fname_ch) ? fname_vals[fname_ch.getSelectedIndex()] : f.getName();
        int style = (f == null || obj == fstyle_ch) ? fstyle_vals[fstyle_ch.getSelectedIndex()] : f.getStyle();
        int size = (f == null || obj == fsize_ch) ? fsize_vals[fsize_ch.getSelectedIndex()] : f.getSize();
        wrap.font[radioSel] = new Font(name, style, size);

        support.firePropertyChange("", null, null);
      }
      else if (obj == gap_tf)
      {
        setIntProperty(gap_tf.getText(), wrap.gap, radioSel, wrap.gap_def);
        // Rewrites gap_tf from wrap.gap, so the field shows the value that was actually stored.
        switchValues(radioSel);
      }
    } catch ( Exception ex )
    {
    }
  }

  public static void main(String[] args)
  {
    Frame f;
    try
    {
      // Tries a customizer frame loaded by reflection and falls back to a plain Frame when loading
      // fails.
      f = (Frame)Class.forName("jclass.chart.customizer.swing.JCustomizerCustomFrame").newInstance();
    } catch (Exception e)
    {
      System.out.println(e);
      f = new Frame();
    }

    AxisAnnoEditor jc = new AxisAnnoEditor();
    jc.setBackground(Color.lightGray);
    jc.setValue(new AxisAnnoWrapper(
                        "(x1 value_labels)(x2 value)(y1 time_labels)(y2 value_labels)", "","",
                        "(x1 0)(x2 3)(y1 2)(y2 4)"));
    f.add(jc);
    f.pack();
    Dimension d = jc.getPreferredSize();
    f.setSize(d.width+100, d.height+50);
    f.show();
  }
}
