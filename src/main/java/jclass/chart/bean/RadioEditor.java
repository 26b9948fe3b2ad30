/*
 * Abstract bean property editor that shows a row of radio buttons above a property panel supplied
 * by a subclass, with a version and message strip at the bottom. The constructor copies the option
 * names, marks every option from the third on with a bundle suffix, and builds the layout through
 * init, which calls the abstract makePropertyPanel. A click goes through itemStateChanged to
 * switchItem, which records the index and calls the abstract switchValues. Options from index 2 on
 * show a dialog and fall back to the earlier choice. The set*Property helpers parse text into one
 * element of a caller's array and fire an unnamed change only when the stored value actually
 * changes.
 */
package jclass.chart.bean;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import jclass.beans.LiteComponent;
import jclass.chart.JCChartBundle;
import jclass.chart.JCVersion;

public abstract class RadioEditor extends Panel implements PropertyEditor, ItemListener 
{
	protected PropertyChangeSupport support = new PropertyChangeSupport(this);
	protected CheckboxGroup radioG;
	protected Checkbox radioB[];
	private LiteComponent lite;

	/**
	 * Index of the last accepted option. It is -1 until switchItem accepts a button, and init's
	 * initial check of button 0 does not change it.
	 */
	int radioSel = -1;
	String radioNames[];
	String radioTitle, propertyTitle;

	/**
	 * Holds the object given to setValue; getValue returns it unchanged and
	 * getJavaInitializationString quotes it.
	 */
	Object valueObj;


	public RadioEditor(String rname, String[] list) 
	{		
		
		int i;

		// The list is copied so that adding the suffix below does not alter the caller's array.
		radioNames = new String[list.length];
		System.arraycopy(list, 0, radioNames, 0, list.length);
		String dname = JCChartBundle.string("jclass.chart.Key183");
		// Starts at 2 to match itemStateChanged, which refuses options from index 2 on. A name
		// that already contains the suffix is left alone, so no name is suffixed twice.
		for (i = 2; i < radioNames.length; i++) {
			if (radioNames[i].indexOf(dname) < 0)
				radioNames[i] = radioNames[i] + " - " + dname;
		}
		radioTitle = rname;
		// init runs from this constructor, so a subclass's makePropertyPanel is called before that
		// subclass's own field initializers and constructor body have run.
		init();
	}


	protected void init()
	{
		if (radioNames == null) 
			return;

		setLayout(new BorderLayout());

		Container p1 = new GroupPanel(radioTitle);
		// One row, with a column for each option.
		p1.setLayout(new GridLayout(1, radioNames.length));
		
		radioG = new CheckboxGroup();
		radioB = new Checkbox[radioNames.length];
		for (int i = 0; i < radioNames.length; i++) {
			radioB[i] = new Checkbox(radioNames[i]);
			radioB[i].setCheckboxGroup(radioG);
			p1.add(radioB[i]);	
			radioB[i].addItemListener(this);
		}
		// Button 0 starts checked.
		radioG.setSelectedCheckbox(radioB[0]);

		add("North", p1);

		Panel p2 = makePropertyPanel();
		if (p2 != null)
			add("Center", p2);

		// When getLiteMessage returns null, the version string is shown without the " : "
		// separator.
		String s = getLiteMessage();
		lite = new LiteComponent(JCVersion.getVersionString() + 
		    ((s != null) ? " : "  : ""), s, true);
		add("South", lite);
	}


	protected String getLiteMessage()
	{
		return JCChartBundle.string("jclass.chart.Key253");
	}


	protected abstract Panel makePropertyPanel();

	public void setValue(Object newValue) 
	{
		valueObj = newValue;
	}


	/**
	 * Does nothing if cb is not one of radioB; otherwise it stores the index of cb and passes it
	 * to switchValues.
	 */
	protected void switchItem(Checkbox cb) 
	{
		if (radioB == null)
			return;
		// find which radio button has changed
		for (int i = 0; i < radioB.length; i++) {
			if (cb == radioB[i]) {
				radioSel = i;
				switchValues(radioSel);
				break;
			}
		}
	}


	protected abstract void switchValues(int sel);


	public Object getValue() 
	{
		return (Object)valueObj;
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
	};


	public String getJavaInitializationString() 
	{
		// Wraps the toString of valueObj in double quotes, so a value whose text is abc yields
		// "abc" with the quotes included.
		String s = ("\"" + valueObj + "\"");
		return s;
	}


	public Dimension preferredSize()
	{
		// The 200 width is overwritten, so the size is always 500 by 100.
		Dimension d = new Dimension(200, 0);
		d.width = 500;
		d.height = 100;
		return d;
	}


	public boolean isPaintable()
	{
		return true;
	}


	public void paintValue(Graphics gfx, Rectangle rc)
	{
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


	public void itemStateChanged(ItemEvent event) 
	{
		Object obj;
		Checkbox cb;

		if ((obj = event.getSource()) instanceof Checkbox) {
			cb = (Checkbox) obj;
			// Only SELECTED events are acted on, so the uncheck of the previous button is ignored.
			if (event.getStateChange() == ItemEvent.SELECTED) {
				boolean disab = false;
				for (int i = 0; i < radioB.length; i++) {
					if (cb != radioB[i])
						continue;
					// Options from the third one on are disabled; restore the previous choice.
					if (i >= 2) {
						(new DisabledDialog(this, 
						JCChartBundle.string("jclass.chart.Key262"))).show();
						// Falls back to the previously accepted button so that the group shows it
						// checked again.
						cb = radioB[radioSel];
						disab = true;
					}
					break;
				}
				if (disab) {
					cb.setState(true);
				}
				// switchItem also runs for a restored button, so switchValues receives the earlier
				// index again.
				switchItem(cb);
			}
		}
	}


	/**
	 * Set property value, and record if it is default value or not.  If
	 * it is null (no title), it is considered a default.
	 *
	 * @param s		The input string
	 * @param sink	The target field
	 */
	public void setIntIsDefProperty(String s, int sink[], boolean def[], int index)
	{
		// Blank or all-space input counts as null. For example, " 7 " becomes 7: if sink[index]
		// held 3, it becomes 7, def[index] turns false and one change fires, while a second call
		// with 7 fires nothing.
		s = checkForEmptyString(s);
		if(s == null) {
			if(!def[index]) {
				def[index] = true;
				// Integer.MAX_VALUE marks the slot as defaulted, and a change fires only when the
				// slot was not already defaulted.
				sink[index] = Integer.MAX_VALUE;
				support.firePropertyChange("", null, null);
			}
		} else {
			// Non-numeric text makes Integer.valueOf throw NumberFormatException, which reaches
			// the caller and leaves sink and def as they were.
			int val = Integer.valueOf(s).intValue();
			if(val != sink[index]) {
				sink[index] = val;
				def[index] = false;
				support.firePropertyChange("", null, null);
			}
		}
	}


	/**
	 * Assign an integer property to a field.
	 *
	 * @param s		The input string
	 * @param sink	The field to assign to
	 * @param index	the index in sink
	 */
	public void setIntProperty(String s, int sink[], int index)
	{
		// Blank input stores 0.
		setIntProperty(s, sink, index, 0);
	}


/**
	 * Assign an integer property to a field.
	 *
	 * @param s		The input string
	 * @param sink	The field to assign to
	 * @param index	the index in sink
	 * @param defValue	the integer default value if s is null
	 */
	public void setIntProperty(String s, int sink[], int index, int defValue)
	{
		s = checkForEmptyString(s);
		// For example, a blank s with defValue 5 stores 5, and fires once only if the slot held
		// something else.
		int val = defValue;
		if(s != null) {
			val = Integer.valueOf(s).intValue();
		}
		if(val != sink[index]) {
			sink[index] = val;
			support.firePropertyChange("", null, null);
		}
	}


	/**
	 * Set property value, and record if it is default value or not.  If
	 * it is null (no value), it is considered a default.
	 *
	 * @param s		The input string
	 * @param sink	The target field
	 */
	public void setDoubleIsDefProperty(String s, double sink[], boolean def[], int index)
	{
		s = checkForEmptyString(s);
		if(s == null) {
			if(!def[index]) {
				def[index] = true;
				// Double.MAX_VALUE serves as the defaulted marker here, in the same way
				// Integer.MAX_VALUE does for int slots.
				sink[index] = Double.MAX_VALUE;
				support.firePropertyChange("", null, null);
			}
		} else {
			double val = Double.valueOf(s).doubleValue();
			// The comparison is exact, and NaN never equals itself, so parsing "NaN" stores the
			// value and fires on every call.
			if(val != sink[index]) {
				sink[index] = val;
				def[index] = false;
				support.firePropertyChange("", null, null);
			}
		}
	}


	/**
	 * Assign a double property to a field.
	 *
	 * @param s		The input string
	 * @param sink	The field to assign to
	 * @param index	the index in sink
	 */
	public void setDoubleProperty(String s, double sink[], int index)
	{
		// Blank input stores 0.0.
		setDoubleProperty(s, sink, index, 0.0);
	}


	/**
	 * Assign a double property to a field.
	 *
	 * @param s			The input string
	 * @param sink		The field to assign to
	 * @param index		the index in sink
	 * @param defValue	The double default value if base string is null.
	 */
	public void setDoubleProperty(String s, double sink[], int index, double defValue)
	{
		s = checkForEmptyString(s);
		double val = defValue;
		if(s != null) {
			val = Double.valueOf(s).doubleValue();
		}
		if(val != sink[index]) {
			sink[index] = val;
			support.firePropertyChange("", null, null);
		}
	}


	/**
	 * Set property value, and record if it is default value or not.  If
	 * it is null (no title), it is considered a default.
	 *
	 * @param s		The input string
	 * @param sink	The target field
	 */
	public void setStringIsDefProperty(String s, String sink[], boolean def[], int index)
	{
		s = checkForEmptyString(s);
		if(s == null) {
			if(!def[index]) {
				def[index] = true;
				// The empty string is the defaulted marker for text slots.
				sink[index] = "";
				support.firePropertyChange("", null, null);
			}
		} else {
			String val = s;
			// Uses equals rather than identity, so entering the same text again fires nothing.
			if(!val.equals(sink[index])) {
				sink[index] = val;
				def[index] = false;
				support.firePropertyChange("", null, null);
			}
		}
	}


	/**
	 * checkForEmptyString()
	 *	Strip a string of spaces to determine if it is visibly empty.
	 *
	 *
	 */
	public String checkForEmptyString(String in)
	{
		// For example, "   " trims to length 0 and yields null, while " a " yields "a".
		String out = (in == null) ? null : in.trim();
		if((out == null) || (out.length() == 0)) {
			out = null;
		}
		return out;
	}
}
