/*
 * Edits a TitleWrapper that holds a title's text, adjustment and font. makePropertyPanel builds a
 * text field, an adjustment choice and three font choices, and setValue then copies the wrapper's
 * fields into those controls through switchValues. Every edit event goes to checkProperties, which
 * writes only the field tied to the source control back into the same wrapper and fires an unnamed
 * change, so getValue hands out the very object being edited. main shows the editor in a frame so
 * it can be tried by hand.
 */
package jclass.chart.bean;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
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

import jclass.chart.ChartText;
import jclass.chart.JCChartBundle;
import jclass.chart.TitleWrapper;

public class TitleEditor extends BaseEditor implements ItemListener, ActionListener, FocusListener
{
	protected TextField text_tf;
	protected Choice adjust_ch;
	protected Choice fname_ch;
	protected Choice fstyle_ch;
	protected Choice fsize_ch;
	protected GroupPanel this_pn;
	/**
	 * Font names from the toolkit, indexed like the items of fname_ch so that a selection index
	 * maps straight back to a name.
	 */
	private String fname_vals[];
	/**
	 * fstyle_names[i] labels fstyle_vals[i]; a combined style such as bold italic has no entry.
	 */
	private final static String fstyle_names[] = {
		"plain", "bold", "italic"
	};
	private static final int fstyle_vals[] = {
		Font.PLAIN, Font.BOLD, Font.ITALIC
	};
	/**
	 * The point sizes offered, listed by fsize_ch in this order.
	 */
	private static final int fsize_vals[] = {
		3, 5, 8, 10, 12, 14, 18, 24, 28, 30, 32, 36, 48
	};
	String adjust_names[];
	int adjust_vals[];
	TitleWrapper wrap;


	/**
	 * Adjustment names and values come in parallel from ChartText, so adjust_vals[i] matches the
	 * i-th item of adjust_ch.
	 */
	protected void setEnumArrays()
	{
		adjust_names = ChartText.adjust_strings;
		adjust_vals = ChartText.adjust_values;
	}


	protected Panel makePropertyPanel()
	{
		GroupPanel p1 = new GroupPanel(JCChartBundle.string("jclass.chart.Key270"));
		p1.setLayout(new GridLayout(2, 1));
		Container p2 = new GroupPanel(JCChartBundle.string("jclass.chart.Key196"));
		p2.setLayout(new GridBagLayout());
		GridBagConstraints gbag = new GridBagConstraints();
		gbag.gridwidth = 6;
		gbag.gridx = GridBagConstraints.RELATIVE;
		gbag.gridy = 0;
		gbag.anchor = GridBagConstraints.WEST;
		gbag.insets = new Insets(4, 4, 4, 4);

		fname_ch = new Choice();
		fstyle_ch = new Choice();
		fsize_ch = new Choice();
		adjust_ch = new Choice();

		Toolkit t = Toolkit.getDefaultToolkit();
		// Fetched before fname_ch is filled, so item indexes and fname_vals line up.
		fname_vals = t.getFontList();
		setEnumArrays();
		int i;
		for (i = 0; i < fname_vals.length; i++)
			fname_ch.addItem(fname_vals[i]);
		for (i = 0; i < fstyle_names.length; i++)
			fstyle_ch.addItem(fstyle_names[i]);
		for (i = 0; i < fsize_vals.length; i++)
			fsize_ch.addItem(String.valueOf(fsize_vals[i]));
		for (i = 0; i < adjust_names.length; i++)
			adjust_ch.addItem(adjust_names[i]);

		Label fname_lb = new Label(JCChartBundle.string("jclass.chart.Key197"));
		Label fstyle_lb = new Label(JCChartBundle.string("jclass.chart.Key198"));
		Label fsize_lb = new Label(JCChartBundle.string("jclass.chart.Key199"));
		Label text_lb = new Label(JCChartBundle.string("jclass.chart.Key250"));
		Label adjust_lb = new Label(JCChartBundle.string("jclass.chart.Key271"));

		Container text_pn = new Panel();
		text_tf = new TextField(30);

		p2.add(fname_lb, gbag);
		p2.add(fname_ch, gbag);
		p2.add(fstyle_lb, gbag);
		p2.add(fstyle_ch, gbag);
		p2.add(fsize_lb, gbag);
		p2.add(fsize_ch, gbag);
		text_pn.setLayout(new GridBagLayout());
		GridBagConstraints tb = new GridBagConstraints();
		tb.gridwidth = 4;
		tb.gridx = GridBagConstraints.RELATIVE;
		tb.gridy = 0;
		tb.anchor = GridBagConstraints.WEST;
		tb.insets = new Insets(4, 4, 4, 4);
		text_pn.add(text_lb, tb);
		text_pn.add(text_tf, tb);
		text_pn.add(adjust_lb, tb);
		text_pn.add(adjust_ch, tb);

		p1.add(text_pn);
		p1.add(p2);
		add("Center", p1);

		// Text is committed both on Enter and when the field loses focus.
		text_tf.addActionListener(this);
		text_tf.addFocusListener(this);
		adjust_ch.addItemListener(this);
		fname_ch.addItemListener(this);
		fstyle_ch.addItemListener(this);
		fsize_ch.addItemListener(this);

		// Kept so that switchValues can retitle the group with the wrapper's prefix.
		this_pn = p1;
		return p1;
	}


	public void setValue(Object newValue) 
	{
		wrap = (TitleWrapper)newValue;
		// A null value is replaced with a new TitleWrapper, so later edits always have a target.
		if (wrap == null) {
			wrap = new TitleWrapper();
		}
		// Relies on makePropertyPanel having already created the controls and this_pn.
		switchValues();
	}


	protected void switchValues()
	{
		if (wrap == null) {
			return;
		}
		this_pn.setLabel(wrap.prefix + " " + JCChartBundle.string("jclass.chart.Key272"));
		text_tf.setText(wrap.text);
		int i;
		for (i = 0; i < adjust_vals.length; i++) {
			if (wrap.adjust == adjust_vals[i]) {
				adjust_ch.select(i);
				break;
			}
		}
		Font f = wrap.font;
		// With no font, the three font choices keep their current selections.
		if (f == null) return;

		for (i = 0; i < fname_vals.length; i++) {
			if (f.getName().equalsIgnoreCase(fname_vals[i])) {
				fname_ch.select(i);
				break;
			}
		}

		for (i = 0; i < fstyle_vals.length; i++) {
			if (f.getStyle() == fstyle_vals[i]) {
				fstyle_ch.select(i);
				break;
			}
		}

		// A size not in fsize_vals, such as 16, leaves fsize_ch showing its previous size.
		for (i = 0; i < fsize_vals.length; i++) {
			if (f.getSize() == fsize_vals[i]) {
				fsize_ch.select(i);
				break;
			}
		}

	}


	public Object getValue() 
	{
		return (Object)wrap;
	}


	public String getJavaInitializationString() 
	{
		// Relies on the string form of TitleWrapper to supply the constructor arguments.
		return ("new jclass.chart.TitleWrapper(" + wrap + ")");
	}

	public Dimension preferredSize()
	{
		Dimension d = super.preferredSize();
		// For example, a preferred size of 300 by 150 becomes 500 by 350.
		d.width = Math.max(d.width, 500);
		d.height += 200;
		return d;
	}



/*--------------------------------------------------------------------------
 * Item, focus and action events
 *------------------------------------------------------------------------*/
	public void itemStateChanged(ItemEvent event) 
	{
		checkProperties(event.getSource());
	}

	
	public void focusGained(FocusEvent event) 
	{
	}

	
	public void focusLost(FocusEvent event) 
	{
		checkProperties(event.getSource());
	}


	public void actionPerformed(ActionEvent event) 
	{
		checkProperties(event.getSource());
	}


	public void checkProperties(Object obj)
	{
		try
		{
			if (obj == text_tf) {
				wrap.text = text_tf.getText();
			} else if (obj == adjust_ch) {
				wrap.adjust = adjust_vals[adjust_ch.getSelectedIndex()];
			} else if (obj == fname_ch || obj == fstyle_ch || obj == fsize_ch) {
				// Only the attribute of the changed choice is taken from it; the others are kept
				// from the current font, or read from the other choices when there is no font.
				Font f = wrap.font;
				String name = (f == null || obj == fname_ch) ? fname_vals[fname_ch.getSelectedIndex()] : f.getName();
				int style = (f == null || obj == fstyle_ch) ? fstyle_vals[fstyle_ch.getSelectedIndex()] : f.getStyle();
				int size = (f == null || obj == fsize_ch) ? fsize_vals[fsize_ch.getSelectedIndex()] : f.getSize();
				wrap.font = new Font(name, style, size);
			} else {
				// Events from any other source change nothing and fire nothing.
				return;
			}
			support.firePropertyChange("", null, null);
			return;
		}
		catch (Exception e)
		{
			// Any exception is dropped, and no change fires for that edit.
			return;
		}
	}


	public static void main(String args[])
	{
		Frame fm;
		try
		{
			// Loads the frame class by name so the demo needs no compile-time reference to it; on
			// failure it prints the exception and uses a plain Frame.
			fm = (Frame) Class.forName("jclass.chart.customizer.swing.JCustomizerCustomFrame").newInstance();
		}
		catch (Exception e)
		{
			System.out.println(e);
			fm = new Frame();
		}
		TitleEditor ed = new TitleEditor();
		ed.setBackground(Color.lightGray);
		ed.setValue(new TitleWrapper("", "", ""));
		fm.add(ed);
		fm.pack();
		Dimension d = ed.getPreferredSize();
		// Adds 100 and 50 pixels of margin to the editor's preferred size.
		fm.setSize(d.width+100, d.height+50);
		fm.show();
	}
}
