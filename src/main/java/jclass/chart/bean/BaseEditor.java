/*
 * Works as an AWT panel that is its own PropertyEditor custom editor. The constructor runs init,
 * which places the subclass's property panel in the center and a LiteComponent along the bottom.
 * Value, text and painting methods return fixed defaults that subclasses override. Listeners
 * registered here are kept in support, and subclasses fire their changes through it.
 */
package jclass.chart.bean;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import jclass.beans.LiteComponent;
import jclass.chart.JCChartBundle;
import jclass.chart.JCVersion;

/**
 * A base class for property editors that can easily be made to fit
 * into an outer tab window.  The base class simply has a lite
 * component on the bottom of the editor.
 */

public abstract class BaseEditor
    extends Panel
    implements PropertyEditor
{
    /**
     * Construct a base editor 
     */
    public BaseEditor ()
    {
	super ();
	// init runs inside this constructor, so a subclass's makePropertyPanel executes before that
	// subclass's own field initializers. Any field it assigns must have no initializer, or it is
	// reset after makePropertyPanel returns. support is already set, because this class's
	// initializers run before this body.
	init ();
    }

    /**
     * Initialize the layout, add the base components
     */
    protected void init ()
    {
	setLayout (new BorderLayout ());
	Panel p = makePropertyPanel ();
	// A null panel leaves the center empty.
	if (p != null)
	    add ("Center", p);
	String s = getLiteMessage ();
	// The separator is added only when there is a message; a null message gives the version string
	// alone.
	lite = new LiteComponent (JCVersion.getVersionString () + (s != null ? " : " : ""), s, true);
	add ("South", lite);
    }

    /**
     * This method is overrided by subclasses to fill out the variable
     * space in a BorderLayout.
     */
    protected abstract Panel makePropertyPanel ();

    /**
     * If this implementation supports the lite message method, overrided
     * this in the subclass returning what kind of lite you desire.
     */
    protected String getLiteMessage ()
    {
	return JCChartBundle.string ("jclass.chart.Key253");
    }

    /**
     * Set the value of this editor.  This panel acts as the in-place
     * editor
     */
    public void setValue (Object o)
    {
	valueObj = o;
    }
    

    /**
     * Indicate that we can edit our value from this component.
     */
    public boolean supportsCustomEditor ()
    {
	return true;
    }

    /**
     * Return a string representation of our value.
     */
    public String getAsText ()
    {
	return "Click to edit...";
    }

    /**
     * Setting the value from text is ignored.
     */
    public void setAsText (String text) throws IllegalArgumentException {}

    /**
     * We don't present a list of choices.
     */
    public String[] getTags ()
    {
	// Returning null tells the property sheet there is no list of tags to offer.
	return null;
    }

    /**
     * Return our value.
     */
    public Object getValue ()
    {
	return valueObj;
    }

    /**
     * Return the Java initialization string for our value.
     */
    public String getJavaInitializationString ()
    {
	String temp = null;

	// The value's string form goes between quotes as it is. A value abc gives abc in quotes, and
	// null gives null in quotes.
	temp = (new StringBuffer ("\"")).append (valueObj).append ("\"").toString();

	return temp;
    }

    /**
     * Can we use paintValue ?
     */
    public boolean isPaintable ()
    {
	return true;
    }

    /**
     * Paint our text string in the given rectangle. 
     */
    public void paintValue (Graphics gfx, Rectangle box)
    {
	String text = JCChartBundle.string ("jclass.chart.Key163");

	if (text == null)
	    text = new String ("");

	FontMetrics fm = gfx.getFontMetrics ();
	// Centers the text vertically: for a 20-pixel box and ascent 12, margin is 4 and the baseline
	// sits 16 pixels below box.y.
	int margin = (box.height - fm.getAscent ()) /2;
	gfx.drawString (text, box.x, box.y + box.height - margin);
    }

    /**
     * Returns the arbitrary Component that provides a customized value.
     */
    public Component getCustomEditor ()
    {
	return this;
    }

    /**
     * Returns a preferred size for this editor instance.
     */
    public Dimension preferredSize ()
    {
	Dimension d = new Dimension (200, 0);

	d.width = 350;
	d.height = 100;

        return d;
    }
    
    /**
     * Add a Property Change Listener.
     */
    public void addPropertyChangeListener (PropertyChangeListener listener)
    {
	support.addPropertyChangeListener (listener);
    }

    /**
     * Remove a Property Change Listener.
     */
    public void removePropertyChangeListener (PropertyChangeListener listener)
    {
	support.removePropertyChangeListener (listener);
    }

    /* VARIABLES */
    // Lite message component
    private LiteComponent lite;

    // Other
    protected PropertyChangeSupport support = new PropertyChangeSupport (this); 
    Object valueObj;
}
