/*
 * Property editor whose custom editor is this panel: a titled grid of image radio buttons in one
 * ButtonGroup. The value is the index of the selected button. init must run before any value
 * method, since it creates the button array. A user click reaches itemStateChanged, setValue comes
 * from the caller, and both routes meet in setCurrentButton. That method marks the chosen button
 * with its border and fires a property change. getJavaInitializationString turns the index into
 * enum text through strings, values and a prefix.
 */
package jclass.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jclass.util.JCUtilConverter;

public class RadioButtonImageEditor
	extends JPanel
	implements PropertyEditor, ItemListener
{
	// the images shown on the radio buttons
	transient Image images[];

	/**
	 * strings and values are the lookup tables passed to JCUtilConverter.fromEnum when the index
	 * is turned into text.
	 */
	String strings[];

	int values[];
	/**
	 * Prefix placed before the enum text in the generated initialization string.
	 */
	String prepend = "";
	int rows;
	int cols;
	int numImages;
	boolean upperCaseEnum = true;

	private JPanel orientPanel;
	/**
	 * Holds the JRadioButtons as Objects in image order; the position in this array is the
	 * property value.
	 */
	private Object radioButtons[];
	private JRadioButton currentButton;
	protected PropertyChangeSupport support;

	public RadioButtonImageEditor()
	{
		support = new PropertyChangeSupport(this);
	}

	/**
	* Invoke this method to initialize the Radiobuttonimageeditor class
	*/
	public void init(int N, String strings[], int values[], Image images[],
					 int R, int C, String prepend)
	{
		// images must hold at least N entries, because init() builds one button for each index
		// from 0 to N-1.
		this.numImages = N;
		this.strings = strings;
		this.values = values;
		this.images = images;
		this.rows = R;
		this.cols = C;
		this.prepend = prepend;
		init();
	}

	protected void init()
	{
		// A 1x1 grid makes the titled inner panel fill the whole editor.
		setLayout(new GridLayout(1, 1));
		setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));

		orientPanel = new JPanel();
		orientPanel.setBorder(BorderFactory.createTitledBorder(JCChartBundle.string("jclass.chart.Key174")));
		// Buttons flow into a rows-by-cols grid in array order, so index 0 sits at the top left.
		orientPanel.setLayout(new GridLayout(rows, cols));

		radioButtons = new Object[numImages];
		ButtonGroup bg = new ButtonGroup();

		for (int i = 0; i < numImages; i++)
		{
			AbstractButton rb = new JRadioButton(new ImageIcon(images[i]));
			radioButtons[i] = rb;
			bg.add(rb);
			orientPanel.add(rb);
			rb.addItemListener(this);
		}
		add(orientPanel);
	}

	/** Set the property value by parsing a given String. */
	public void setAsText(String text) throws IllegalArgumentException
	{
	}

	/** to indicate whether this type can be represented as a string */
	public String getAsText()
	{
		return null;
	}

	public String[] getTags()
	{
		return null;
	}

	/** This should return a fragment of Java code that can be used to
	    initialize a variable with the current property value. */
	public String getJavaInitializationString()
	{
		Object value = getValue();
		if (value == null)
		{
			return "NULL";
		}
		else
		{
			// When upperCaseEnum is set, the converter's text is upper-cased before the prefix is
			// added.
			if (upperCaseEnum)
				return prepend + getValueAsText().toUpperCase();
			else
				return prepend + getValueAsText();
		}
	}

	/**
	 * Determines whether the class will honor the paintValue method.
	 */
	public boolean isPaintable()
	{
		return true;
	}

	/**
	 * Paint a representation of the value into a given area of screen
	 * real estate.
	 */
	public void paintValue(Graphics gfx, Rectangle box)
	{
		String text = JCChartBundle.string("jclass.chart.Key163");
		if (text == null)
		{
			text = new String("");
		}
		FontMetrics fm = gfx.getFontMetrics();
		// Centres the text vertically using the font ascent. For example, height 20 and ascent 12
		// give ypos 4, so the baseline lands at box.y + 16.
		int ypos = (box.height - fm.getAscent()) / 2;

		gfx.drawString(text, box.x, box.y + box.height - ypos);
	}


	public Component getCustomEditor()
	{
		return this;
	}

	public boolean supportsCustomEditor()
	{
		return true;
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		support.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		support.removePropertyChangeListener(l);
	}

	protected String getValueAsText()
	{
		// Uses the selected button's index, which is -1 when nothing is selected, as the key for
		// the enum conversion.
		return JCUtilConverter.fromEnum(getButtonIndex(currentButton),
										strings, values);
	}

	public Object getValue()
	{
		return new Integer(getButtonIndex(currentButton));
	}

	public void setValue(Object value)
	{
		// An index outside the button range makes getRadioButton return null, which
		// setCurrentButton ignores, so the selection stays as it was.
		setCurrentButton(getRadioButton(((Number)value).intValue()), true);
	}

	public void itemStateChanged(ItemEvent evt)
	{
		if (evt.getSource() instanceof JRadioButton)
		{
			JRadioButton b = (JRadioButton) evt.getSource();
			// Three cases are skipped: a button that is already current, and the deselect event
			// that ButtonGroup sends to the previously selected button. Only newly selected
			// buttons change the value.
			if (b == null)
				return;
			if (b == currentButton)
				return;
			if (!b.isSelected())
				return;
			setCurrentButton(b, true);
		}
	}

	/**
	 * currentButton is assigned before setSelected(true) runs. The item event that setSelected may
	 * raise then sees b == currentButton and returns early, so the change fires only once.
	 * PropertyChangeSupport delivers the event even though old and new are both null.
	 */
	protected void setCurrentButton(JRadioButton b, boolean fire)
	{
		if (b != null)
		{
			if (currentButton != null)
			{
				currentButton.setBorderPainted(false);
			}
			b.setBorderPainted(true);
			currentButton = b;
			currentButton.setSelected(true);
			if (fire)
				support.firePropertyChange("", null, null);
		}
	}

	protected int getButtonIndex(JRadioButton b)
	{
		// Linear search by identity; returns -1 for null or for a button not in the array.
		int index = -1;
		for (int i = 0; i < radioButtons.length; i++)
		{
			if (radioButtons[i] == b)
			{
				index = i;
				break;
			}
		}
		return index;
	}

	protected JRadioButton getRadioButton(int index)
	{
		JRadioButton b = null;
		// Works as a bounds-checked lookup, returning null for a negative index or one at or past
		// the array length.
		for (int i = 0; i < radioButtons.length; i++)
		{
			if (i == index)
			{
				b = (JRadioButton) radioButtons[i];
				break;
			}
		}
		return b;
	}

	public static void main(String[] args)
	{
		JFrame frame;
		try
		{
			// Tries a customizer frame class by reflection and falls back to a plain JFrame on any
			// failure. It then shows an AxesOrientationEditor sized to its preferred size plus 100
			// by 50 pixels.
			frame = (JFrame) Class.forName("jclass.chart.customizer.swing.JCustomizerCustomFrame").newInstance();
		}
		catch (Exception e)
		{
			System.out.println(e);
			frame = new JFrame();
		}
		JComponent jc = new AxesOrientationEditor();
		jc.setBackground(Color.lightGray);
		frame.getContentPane().add(jc);
		frame.pack();
		Dimension size = jc.getPreferredSize();
		frame.setSize(size.width + 100, size.height + 50);
		frame.show();
	}
}
