/*
 * Offers an integer enum property as a grid of radio buttons, each beside an image, for use as a
 * bean property editor that is also its own custom editor panel. init(...) stores the parallel
 * arrays and the grid size, then builds one checkbox per image in a shared group, with values[i]
 * as the enum value for button i. A selection arrives either from setValue, which also checks the
 * matching button, or from a click through itemStateChanged. Both paths store selectedValue and
 * fire an unnamed property change. getJavaInitializationString turns the value back into its name
 * through strings and values, with prepend in front.
 */
package jclass.chart.bean;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import jclass.chart.JCChartBundle;
import jclass.util.JCString;
import jclass.util.JCStringComponent;
import jclass.util.JCUtilConverter;

public class RadioButtonImageEditor extends Panel implements PropertyEditor, ItemListener
{						
	/**
	 * Parallel with values: images[i] is shown next to the button whose enum value is values[i],
	 * and only the first nimages entries are used.
	 */
	transient Image images[];
	/**
	 * strings and values are passed together to JCUtilConverter.fromEnum to map the selected value
	 * to its name.
	 */
	String strings[];
	int values[];

	//Add a prefix to the value returned by getJavaInitializationString().
	String prepend = "";
	int rows, cols, nimages;
	boolean upperCaseEnum = true;

	/**
	 * Current enum value; it stays 0 until setValue or a click sets it.
	 */
	int selectedValue;
	Checkbox cbList[];
	CheckboxGroup orientBox;
	protected PropertyChangeSupport support = new PropertyChangeSupport(this);

	/**
	 * Must be called before the editor is shown or setValue is used, because cbList and orientBox
	 * are created only here. Every array must hold at least n entries, and r by c is the grid
	 * size.
	 */
	public void init(int n, String strs[], int vals[], Image img[], int r, int c, String pre)
	{
		nimages = n;
		strings = strs;
		values = vals;
		images = img;
		rows = r;
		cols = c;
		prepend = pre;
		init();
	}


	protected void init()
	{
		int i;

		setLayout(new GridLayout(1, 1));

		Container p1 = null;
		p1 = new jclass.beans.GroupPanel(JCChartBundle.string("jclass.chart.Key174"));
		p1.setLayout(new GridLayout(rows, cols));

		// Each image is wrapped in a JCString with empty text so that JCStringComponent can render
		// it.
		Object[] targets = new Object[nimages];

		JCString jcs;
		for (i = 0; i < nimages; i++) {
			jcs = new JCString("");
			jcs.add(images[i]);
			targets[i] = jcs;
		}

		orientBox = new CheckboxGroup();
		cbList = new Checkbox[targets.length];
		// Every checkbox shares orientBox, so checking one unchecks the rest; the loop index i
		// links a button to values[i].
		for (i = 0; i < cbList.length; i++) {
			Container py = new Panel();
			py.setLayout(new FlowLayout());
			cbList[i] = new Checkbox();
			cbList[i].setCheckboxGroup(orientBox);
			py.add(cbList[i]);
			cbList[i].addItemListener(this);
			py.add(new JCStringComponent((JCString) targets[i]));
			p1.add(py);
		}
		add(p1);
	}


	public void setAsText(String text) throws IllegalArgumentException 
	{
	}


	public String getAsText()
	{
		return "Click to edit...";
	}


	public String[] getTags()
	{
		return null;
	}


	public String getJavaInitializationString()
	{
		String s;
		if (getValue() == null) {
			s = "NULL";
		} else if (upperCaseEnum) {
			s = prepend + getValueAsText().toUpperCase();
		} else {
			s = prepend + getValueAsText();
		}
		return s;
	}


	public boolean isPaintable()
	{
		return true;
	}


	public void paintValue(Graphics gfx, Rectangle rc)
	{
		// Draws a fixed bundle string rather than the current value, roughly centred vertically:
		// for rc.height 20 and ascent 12, y is 4, so the baseline sits 4 pixels above the bottom.
		String valueString = JCChartBundle.string("jclass.chart.Key163");
		if (valueString == null)
			valueString = new String("");
		FontMetrics fm = gfx.getFontMetrics();
		int y = (rc.height - fm.getAscent()) / 2;
		gfx.drawString(valueString, rc.x, (rc.y+rc.height)-y);
	}



	public Component getCustomEditor()
	{
		return this;
	}


	public boolean supportsCustomEditor()
	{
		return true;
	}


	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		support.addPropertyChangeListener(listener);
	}


	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		support.removePropertyChangeListener(listener);
	}


	/**
	 * Always returns a new Integer, never null.
	 */
	public Object getValue()
	{
		return (Object)new Integer(selectedValue);
	}


	protected String getValueAsText()
	{
		return JCUtilConverter.fromEnum(selectedValue, strings, values);
	}


	/**
	 * Casts to Number, so any numeric wrapper works; it checks the matching button and then fires
	 * a change.
	 */
	public void setValue(Object newValue)
	{
		// enum is being stored as a wrapped Integer object:
		setSelectedValue((((Number)newValue).intValue()), true, true);
	}


	/** The selected value can be set either by the user selecting
	 * an option or by calling setValue. If the latter, we need
	 * to set the radio button to match the value.
	 * If this comes from a user action, the checkbox
	 * should not be touched since the user selected it.
	 */
	protected void setSelectedValue(int newValue, boolean fromSetValue)
	{
		// When no entry in values equals the new value, selectedValue is still stored but the
		// checked button stays as it was.
		selectedValue = newValue;
		if (fromSetValue) {
			for(int i = 0; i < cbList.length; i++) {
				if(values[i] == selectedValue) {
					orientBox.setSelectedCheckbox(cbList[i]);
					break;
				}
			}
		}
	}


	protected void setSelectedValue(int newValue, boolean fromSetValue, boolean firePropertyChange)
	{
		setSelectedValue(newValue, fromSetValue);
		if (firePropertyChange) {
			// The property name and both values carry no information, so listeners learn only that
			// something changed and must call getValue again.
			support.firePropertyChange("", null, null);
		}
	}


	public void itemStateChanged(ItemEvent event)
	{
		if(! (event.getSource() instanceof Checkbox)) {
			return;
		}
			
		Checkbox cb = (Checkbox) event.getSource();
		if(cb == null) {
			return;
		}

		boolean setting = false;
		// Deselection events are ignored; only the newly checked button carries the new value.
		if(cb.getState()) {
			setting = true;
		}

		if(! setting) {
			return;
		}
		if(cb.getCheckboxGroup() == orientBox) {
			for(int i = 0; i < cbList.length; i++) {
				if(cbList[i] == cb) {
					// fromSetValue is false because the user has already checked this button.
					setSelectedValue(values[i], false, true);
					return;
				}
			}
		}
	}
}
